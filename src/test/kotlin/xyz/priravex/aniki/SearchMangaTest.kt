/*
 * Runs the shared search cases on the manga search screen and adds a detail test. Cards read as
 * "title|rank|score", so "Glass Tide||9.2" shows that a search card has no rank. "CROWN" matching
 * "Hollow Crown" shows that case is ignored.
 */
package xyz.priravex.aniki

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.priravex.aniki.presentation.view.activity.DetailSearchMangaActivity

@RunWith(RobolectricTestRunner::class)
class SearchMangaTest : SearchCases(
    R.id.button_search_manga,
    DetailSearchMangaActivity::class.java,
    "manga",
    "glass" to listOf("Glass Tide||9.2", "Glass Tide Returns||8.8"),
    "CROWN" to listOf("Hollow Crown")) {

    @Test
    fun aTappedResultOpensItsDetailWithDatesCutAndUnknownWhereMissingAndABlankStartDateWhereNull() {
        val app = openSearch()
        app.search("lantern")
        waitFor { app.cardTitles().isNotEmpty() }
        val detail = app.openCard("Lantern Road", DetailSearchMangaActivity::class.java)
        // Chapters read 45, while the missing volumes and end date read Unknown. The start date
        // keeps only its date part.
        assertEquals(
            listOf("Lantern Road", "9.0", "202", "https://example.org/manga/202", "45", "Unknown", "2019-03-01", "Unknown"),
            listOf(R.id.tv_detail_title, R.id.tv_detail_score, R.id.tv_detail_id, R.id.tv_url, R.id.tv_chapters,
                R.id.tv_volumes, R.id.tv_start_date, R.id.tv_end_date).map { detail.text(it) })
        // Rank, synopsis and background are read only once the synopsis has arrived; the missing
        // background then reads Unknown.
        waitFor { detail.text(R.id.tv_synopsis).isNotEmpty() }
        assertEquals(listOf("2", "A courier walks a road lit by lanterns.", "Unknown"),
            listOf(R.id.tv_detail_rank, R.id.tv_synopsis, R.id.tv_background).map { detail.text(it) })

        app.search("loom")
        waitFor { app.cardTitles() == listOf("Winter Loom") }
        // A result whose start date is null leaves that field blank instead of showing Unknown.
        assertEquals("", app.openCard("Winter Loom", DetailSearchMangaActivity::class.java).text(R.id.tv_start_date))
    }
}
