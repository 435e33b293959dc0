/*
 * Runs the shared search cases on the anime search screen and adds a detail test. Cards read as
 * "title|rank|score", so "Star Harbor||9.1" means that a search card shows no rank. "GARDEN"
 * matching "Iron Garden" shows that case is ignored.
 */
package xyz.priravex.aniki

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.priravex.aniki.presentation.view.activity.DetailSearchAnimeActivity

@RunWith(RobolectricTestRunner::class)
class SearchAnimeTest : SearchCases(
    R.id.button_search_anime,
    DetailSearchAnimeActivity::class.java,
    "anime",
    "star" to listOf("Star Harbor||9.1", "Star Harbor: Drift||8.7"),
    "GARDEN" to listOf("Iron Garden")) {

    @Test
    fun aTappedResultOpensItsDetailWithDatesCutAndUnknownWhereMissingAndABlankStartDateWhereNull() {
        val app = openSearch()
        app.search("drift")
        waitFor { app.cardTitles().isNotEmpty() }
        val detail = app.openCard("Star Harbor: Drift", DetailSearchAnimeActivity::class.java)
        // The start date keeps only its date part, and the missing episodes and end date read
        // Unknown.
        assertEquals(
            listOf("Star Harbor: Drift", "8.7", "103", "https://example.org/anime/103", "Unknown", "2023-10-01", "Unknown"),
            listOf(R.id.tv_detail_title, R.id.tv_detail_score, R.id.tv_detail_id, R.id.tv_url, R.id.tv_episodes,
                R.id.tv_start_date, R.id.tv_end_date).map { detail.text(it) })
        // Rank and synopsis are read only once the synopsis has arrived, which comes after the
        // fields checked above.
        waitFor { detail.text(R.id.tv_synopsis).isNotEmpty() }
        assertEquals(listOf("3", "The harbor drifts away from its old orbit."),
            listOf(R.id.tv_detail_rank, R.id.tv_synopsis).map { detail.text(it) })

        app.search("orchard")
        waitFor { app.cardTitles() == listOf("Silent Orchard") }
        // A result whose start date is null leaves that field blank rather than showing Unknown.
        assertEquals("", app.openCard("Silent Orchard", DetailSearchAnimeActivity::class.java).text(R.id.tv_start_date))
    }
}
