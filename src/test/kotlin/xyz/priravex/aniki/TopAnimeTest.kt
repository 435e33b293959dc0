/*
 * Runs the shared top-list cases for anime, with page one of four cards and page two of two, and
 * adds a detail test. The 1000dp screen height lets a RecyclerView, which lays out only the rows
 * that fit, hold every card of a page as a child, and those children are all that cardTexts reads.
 */
package xyz.priravex.aniki

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import xyz.priravex.aniki.presentation.view.activity.DetailTopAnimeActivity

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class TopAnimeTest : TopListCases(
    R.id.button_top_anime,
    DetailTopAnimeActivity::class.java,
    "anime",
    listOf("Star Harbor|1|9.1", "Iron Garden|2|8.9", "Star Harbor: Drift|3|8.7", "Moonlit Relay|4|8.5"),
    listOf("Paper Comet|5|8.3", "Silent Orchard|6|8.1")) {

    @Test
    fun aTappedCardOpensItsDetailWhichIsReadFromTheCacheWhenOpenedAgain() {
        val app = openList()
        val detail = app.openCard("Star Harbor: Drift", DetailTopAnimeActivity::class.java)
        // Unlike the search detail, this one shows the start date in full, with its time and
        // offset.
        assertEquals(
            listOf("103", "Star Harbor: Drift", "3", "8.7", "Unknown", "2023-10-01T00:00:00+00:00", "Unknown", "https://example.org/anime/103"),
            listOf(R.id.tv_detail_id, R.id.tv_detail_title, R.id.tv_detail_rank, R.id.tv_detail_score, R.id.tv_episodes,
                R.id.tv_start_date, R.id.tv_end_date, R.id.tv_url).map { detail.text(it) })
        waitFor { detail.text(R.id.tv_synopsis).isNotEmpty() }
        assertEquals("The harbor drifts away from its old orbit.", detail.text(R.id.tv_synopsis))

        // What the cache holds is shown, though the API gives otherwise.
        val cache = detail.getSharedPreferences("sp_anime", 0)
        // The stored detail for id 103 is edited in place. commit writes it before returning, so
        // the activity opened next reads the edited copy.
        cache.edit().putString("103", cache.getString("103", null)!!.replace("The harbor", "Cached: the harbor")).commit()
        val again = app.openCard("Star Harbor: Drift", DetailTopAnimeActivity::class.java)
        // No wait is needed: the stored synopsis is already shown once setup returns.
        assertEquals("Cached: the harbor drifts away from its old orbit.", again.text(R.id.tv_synopsis))
    }
}
