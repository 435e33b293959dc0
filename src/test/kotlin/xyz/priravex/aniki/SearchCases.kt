/*
 * Holds the tests shared by the anime and manga search screens. A subclass passes the home button
 * that opens its screen, its detail activity, the kind used to build intent extra keys, and two
 * queries. Each query is paired with what it should show: full card texts for the button query,
 * titles for the keyboard one. Every test launches the app afresh through launchApp.
 */
package xyz.priravex.aniki

import android.app.Activity
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import xyz.priravex.aniki.presentation.view.activity.MainActivity

/** A search screen (anime or manga): a query by the button or the keyboard, and an empty one;
 * leaving before the matches arrive; and a detail that the API does not have. */
abstract class SearchCases(
    private val homeButton: Int,
    private val detail: Class<out Activity>,
    private val kind: String,
    private val query: Pair<String, List<String>>,
    private val keyboardQuery: Pair<String, List<String>>) {

    /**
     * Returns once the navigation to the search screen has run, with no query sent yet.
     */
    protected fun openSearch(): MainActivity = launchApp().apply { tap(homeButton) }

    @Test
    fun aQuerySentByTheButtonOrTheKeyboardShowsTheMatchesAndAnEmptyOneTheError() {
        val app = openSearch()
        app.search(query.first)
        waitFor { app.cardTitles().isNotEmpty() }
        assertEquals(query.second, app.cardTexts())

        app.search(keyboardQuery.first, byKeyboard = true)
        waitFor { app.cardTitles() == keyboardQuery.second }

        app.search("")
        // ApiStub answers any query shorter than three characters with status 400, and the screen
        // is expected to report that as this Snackbar.
        waitFor { "API ERROR : Verify your internet connection or your query." in app.snackbars() }
    }

    @Test
    fun leavingBeforeTheMatchesArriveThenSearchingAgainShowsTheNewMatches() {
        val app = launchApp()
        // tapOnly runs the click and its navigation but nothing else that is queued, so the first
        // query's answer is still pending when the screen is left.
        app.tapOnly(homeButton)
        app.findViewById<TextInputEditText>(R.id.tiet_query).setText(query.first)
        app.tapOnly(R.id.button_query)
        app.tapOnly(R.id.button_home)
        // This full tap runs everything queued, the late answer included, before the second search
        // is sent.
        app.tap(homeButton)
        app.search(keyboardQuery.first)
        waitFor { app.cardTitles() == keyboardQuery.second }
    }

    @Test
    fun aDetailThatTheApiDoesNotHaveShowsTheErrorToast() {
        // The extra keys are built from kind, as a card would set them: for anime they are
        // theanimeid and theanimeenddate.
        launchDetail(detail, "the${kind}id" to "999", "the${kind}enddate" to "null")
        assertEquals("API ERROR : is not successful", latestToast())
    }
}
