/*
 * Runs the shared top-list cases for manga, with page one of four cards and page two of two, and
 * adds a detail test. The 1000dp height lets the RecyclerView lay out every card of a page as a
 * child, since cardTexts reads only those children. The detail test shows that a detail once
 * loaded is read back from sp_manga.
 */
package xyz.priravex.aniki

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import xyz.priravex.aniki.presentation.view.activity.DetailTopMangaActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class TopMangaTest : TopListCases(
    R.id.button_top_manga,
    DetailTopMangaActivity::class.java,
    "manga",
    listOf("Glass Tide|1|9.2", "Lantern Road|2|9.0", "Glass Tide Returns|3|8.8", "Hollow Crown|4|8.6"),
    listOf("Copper Fox|5|8.4", "Winter Loom|6|8.2")) {

    @Test
    fun aTappedCardOpensItsDetailWhichIsReadFromTheCacheWhenOpenedAgain() {
        val app = openList()
        val detail = app.openCard("Lantern Road", DetailTopMangaActivity::class.java)
        // Unlike the search detail, this one shows the start date in full, with its time and
        // offset; the missing volumes and end date read Unknown.
        assertEquals(
            listOf("202", "Lantern Road", "2", "9.0", "Unknown", "2019-03-01T00:00:00+00:00", "Unknown", "https://example.org/manga/202"),
            listOf(R.id.tv_detail_id, R.id.tv_detail_title, R.id.tv_detail_rank, R.id.tv_detail_score, R.id.tv_volumes,
                R.id.tv_start_date, R.id.tv_end_date, R.id.tv_url).map { detail.text(it) })
        waitFor { detail.text(R.id.tv_synopsis).isNotEmpty() }
        // Chapters, synopsis and background are read once the synopsis has arrived; the missing
        // background reads Unknown.
        assertEquals(
            listOf("45", "A courier walks a road lit by lanterns.", "Unknown"),
            listOf(R.id.tv_chapters, R.id.tv_synopsis, R.id.tv_background).map { detail.text(it) })

        // What the cache holds is shown, though the API gives otherwise.
        val cache = detail.getSharedPreferences("sp_manga", 0)
        // The stored detail for id 202 is edited in place. commit writes it before returning, so
        // the activity opened next sees the edit.
        cache.edit().putString("202", cache.getString("202", null)!!.replace("A courier", "Cached: a courier")).commit()
        val again = app.openCard("Lantern Road", DetailTopMangaActivity::class.java)
        // The edited synopsis is there with no wait, so it was set from the stored copy by the
        // time setup returned.
        assertEquals("Cached: a courier walks a road lit by lanterns.", again.text(R.id.tv_synopsis))
    }
}
