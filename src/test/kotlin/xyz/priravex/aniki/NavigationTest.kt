/*
 * Checks that the app opens on HomePage with its four buttons labelled in order, and that each of
 * those buttons navigates to its own fragment whose home button returns to HomePage. Both tests
 * find the current screen through the navigation host's primary fragment, as AppDriver's screen
 * property reads it.
 */
package xyz.priravex.aniki

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.priravex.aniki.presentation.view.fragment.HomePage
import xyz.priravex.aniki.presentation.view.fragment.SearchAnimeFragment
import xyz.priravex.aniki.presentation.view.fragment.SearchMangaFragment
import xyz.priravex.aniki.presentation.view.fragment.TopAnimeFragment
import xyz.priravex.aniki.presentation.view.fragment.TopMangaFragment

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    @Test
    fun launchShowsHomeWithItsFourButtons() {
        val app = launchApp()

        assertTrue(app.screen is HomePage)
        assertEquals(
            listOf("Top Manga", "Top Anime", "Search Manga", "Search Anime"),
            listOf(R.id.button_top_manga, R.id.button_top_anime, R.id.button_search_manga, R.id.button_search_anime)
                .map { app.text(it) })
    }

    @Test
    fun eachHomeButtonOpensItsScreenWhoseHomeButtonComesBack() {
        val app = launchApp()
        // A map keeps the order in which its entries are listed, so the four screens are visited
        // in that order, and each round begins and ends on HomePage.
        val screens = mapOf(
            R.id.button_top_manga to TopMangaFragment::class,
            R.id.button_top_anime to TopAnimeFragment::class,
            R.id.button_search_manga to SearchMangaFragment::class,
            R.id.button_search_anime to SearchAnimeFragment::class)

        for ((button, screen) in screens) {
            app.tap(button)
            // The classes are compared for equality, so a subclass of the expected fragment would
            // fail here.
            assertEquals(screen, app.screen::class)
            // A top list's answer is waited for, so that it does not arrive after the test has ended.
            if (button == R.id.button_top_manga || button == R.id.button_top_anime) waitFor { app.cardTitles().isNotEmpty() }

            // The home button of every screen, top list or search, carries the same id,
            // button_home.
            app.tap(R.id.button_home)
            assertTrue(app.screen is HomePage)
        }
    }
}
