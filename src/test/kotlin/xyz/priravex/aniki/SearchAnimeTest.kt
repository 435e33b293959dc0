package xyz.priravex.aniki

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.priravex.aniki.presentation.view.activity.DetailSearchAnimeActivity
import xyz.priravex.aniki.presentation.view.activity.MainActivity

@RunWith(RobolectricTestRunner::class)
class SearchAnimeTest {

    private fun openSearch(): MainActivity = launchApp().apply { tap(R.id.button_search_anime) }

    @Test
    fun aQuerySentByTheButtonOrTheKeyboardShowsTheMatchesAndAnEmptyOneTheError() {
        val app = openSearch()
        app.search("star")
        waitFor { app.cardTitles().isNotEmpty() }
        assertEquals(listOf("Star Harbor||9.1", "Star Harbor: Drift||8.7"), app.cardTexts())

        app.search("GARDEN", byKeyboard = true)
        waitFor { app.cardTitles() == listOf("Iron Garden") }

        app.search("")
        waitFor { "API ERROR : Verify your internet connection or your query." in app.snackbars() }
    }

    @Test
    fun aTappedResultOpensItsDetailWithDatesCutAndUnknownWhereMissing() {
        val app = openSearch()
        app.search("drift")
        waitFor { app.cardTitles().isNotEmpty() }
        val detail = app.openCard("Star Harbor: Drift", DetailSearchAnimeActivity::class.java)
        assertEquals(
            listOf("Star Harbor: Drift", "8.7", "103", "https://example.org/anime/103", "Unknown", "2023-10-01", "Unknown"),
            listOf(R.id.tv_detail_title, R.id.tv_detail_score, R.id.tv_detail_id, R.id.tv_url, R.id.tv_episodes,
                R.id.tv_start_date, R.id.tv_end_date).map { detail.text(it) })
        waitFor { detail.text(R.id.tv_synopsis).isNotEmpty() }
        assertEquals(listOf("3", "The harbor drifts away from its old orbit."),
            listOf(R.id.tv_detail_rank, R.id.tv_synopsis).map { detail.text(it) })
    }

    @Test
    fun aDetailThatTheApiDoesNotHaveShowsTheErrorToast() {
        launchDetail(DetailSearchAnimeActivity::class.java, "theanimeid" to "999", "theanimestartdate" to "2000-01-01T00:00:00+00:00",
            "theanimeenddate" to "null")
        assertEquals("API ERROR : is not successful", latestToast())
    }
}
