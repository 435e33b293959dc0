/*
 * Shared tests for the top anime and top manga lists. A subclass supplies its home button, its
 * detail activity, its kind, and the "title|rank|score" texts of page one and page two. The tests
 * cover paging with next and prev, pull to refresh, the last loaded page kept in the sp_<kind>
 * preferences, leaving before page one arrives, and a detail id the API lacks.
 */
package xyz.priravex.aniki

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowView
import xyz.priravex.aniki.presentation.view.activity.MainActivity

/**
 * NATIVE graphics, together with the real draw traversals set below, lets the refresh spinner run
 * the animation that swipeDown relies on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
/** A top list (anime or manga): its pages, its refresh and its cache;
 * leaving before page one arrives; and a detail that the API does not have. */
abstract class TopListCases(
    private val homeButton: Int,
    private val detail: Class<out Activity>,
    private val kind: String,
    private val pageOne: List<String>,
    private val pageTwo: List<String>) {

    /**
     * This runs before each test and so before launchApp starts the activity, which is when the
     * setting has to be in place.
     */
    @Before
    fun drawForReal() = ShadowView.setUseRealDrawTraversals(true)

    /**
     * Waits until at least one card shows, so every caller starts with page one loaded.
     */
    protected fun openList(): MainActivity = launchApp().apply {
        tap(homeButton)
        waitFor { cardTitles().isNotEmpty() }
    }

    @Test
    fun showsPageOneAsCardsThenTheLastLoadedPageFromTheCacheWhenOpenedAgain() {
        val app = openList()
        assertEquals(pageOne, app.cardTexts())

        app.tap(R.id.button_next)
        waitFor { app.cardTexts() == pageTwo }
        app.tap(R.id.button_home)
        app.tap(homeButton)
        // The API would answer page 1 here: page 2 can come only from the cache.
        waitFor { app.cardTitles().isNotEmpty() }
        // Page two in full proves that the stored list was used, because a fresh answer would be
        // page one.
        assertEquals(pageTwo, app.cardTexts())
    }

    @Test
    fun nextAndPrevTurnPagesSwipeReloadsPageOneAndPastTheLastPageIsAnError() {
        val app = openList()
        // The Snackbar is checked with no wait, so it must be shown as soon as the tap is handled.
        app.tap(R.id.button_prev)
        assertTrue("You're already on page 1. (If you're actually not, refresh the list.)" in app.snackbars())

        // Lets the page-one Snackbar expire, so that the "Page 2" one shows at once instead of
        // waiting behind it.
        letSnackbarsTimeOut()
        app.tap(R.id.button_next)
        waitFor { app.cardTexts() == pageTwo && "Page 2 has been loaded." in app.snackbars() }
        app.tap(R.id.button_prev)
        waitFor { app.cardTexts() == pageOne }

        app.tap(R.id.button_next)
        waitFor { app.cardTexts() == pageTwo }
        // A second page of only two cards means six entries. With pages of four, page 3 skips
        // eight entries and comes out empty, so ApiStub answers 404 and the list keeps page two.
        app.tap(R.id.button_next)
        waitFor { "API ERROR : Verify your internet connection." in app.snackbars() }
        assertEquals(pageTwo, app.cardTexts())

        letSnackbarsTimeOut()
        // Pulling down goes back to page one whatever page is shown.
        swipeDown(app.findViewById(R.id.swiperefresh))
        waitFor { app.cardTexts() == pageOne && "Data refreshed" in app.snackbars() }
    }

    @Test
    fun leavingBeforePageOneArrivesKeepsItInTheCacheForTheNextVisit() {
        val app = launchApp()
        // The home button is tapped before page one's answer is handled, so that answer arrives
        // after the list screen is gone.
        app.tapOnly(homeButton)
        app.tapOnly(R.id.button_home)
        // The key is built from kind; for anime it is jsonAnimeList in sp_anime. It must appear
        // even though the screen has been left.
        waitFor { app.getSharedPreferences("sp_$kind", 0).contains("json${kind.replaceFirstChar(Char::uppercase)}List") }
        app.tap(homeButton)
        // No wait is needed: page one is already there from the stored list as the screen opens.
        assertEquals(pageOne, app.cardTexts())
    }

    @Test
    fun aDetailThatTheApiDoesNotHaveShowsTheErrorToast() {
        // Only the id extra is set here, whereas the search detail test also passes an end date.
        launchDetail(detail, "the${kind}id" to "999")
        assertEquals("API ERROR : is not successful", latestToast())
    }
}
