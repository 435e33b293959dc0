package xyz.priravex.aniki

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ApiStub
import xyz.priravex.aniki.presentation.view.activity.MainActivity

/** Launches the app from its launcher activity, with the API stand-in serving. */
fun launchApp(): MainActivity {
    ApiStub.baseUrl
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper, letting the stand-in answer in between, until [done] holds. */
fun waitFor(done: () -> Boolean) {
    val deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos()
    while (true) {
        idle()
        if (done()) return
        assertTrue("timed out", System.nanoTime() < deadline)
        Thread.sleep(10)
    }
}

fun Activity.tap(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/**
 * Taps [id] and carries out the navigation that it asks for, but runs nothing else that is queued,
 * so an answer from the API waits until the next idle().
 */
fun MainActivity.tapOnly(id: Int) {
    findViewById<View>(id).performClick()
    navHost.childFragmentManager.executePendingTransactions()
}

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

private val MainActivity.navHost: Fragment
    get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

/** The fragment that the navigation host shows now. */
val MainActivity.screen: Fragment
    get() = navHost.childFragmentManager.primaryNavigationFragment!!

private val Activity.cards: List<View>
    get() = findViewById<RecyclerView>(R.id.recycler_view).let { list -> (0 until list.childCount).map(list::getChildAt) }

/** The cards of the list as "title|rank|score". */
fun Activity.cardTexts(): List<String> = cards.map { card ->
    listOf(R.id.tv_title, R.id.tv_rank, R.id.tv_score).joinToString("|") { card.findViewById<TextView>(it).text }
}

fun Activity.cardTitles(): List<String> = cardTexts().map { it.substringBefore('|') }

/** The texts of the Snackbars on the screen. */
fun Activity.snackbars(): List<String> {
    val found = mutableListOf<String>()
    fun visit(view: View) {
        if (view.id == com.google.android.material.R.id.snackbar_text) found += (view as TextView).text.toString()
        if (view is ViewGroup) (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
    }
    visit(window.decorView)
    return found
}

/**
 * Lets the Snackbars on the screen time out, so that the next one shows at once: Material holds a
 * Snackbar that waits behind another only weakly, and a garbage collection meanwhile drops it.
 */
fun letSnackbarsTimeOut() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

/** Types [query] into the search field and sends it with the Search button, or with the keyboard's search key. */
fun Activity.search(query: String, byKeyboard: Boolean = false) {
    val field = findViewById<TextInputEditText>(R.id.tiet_query)
    field.setText(query)
    if (byKeyboard) field.onEditorAction(EditorInfo.IME_ACTION_SEARCH) else findViewById<View>(R.id.button_query).performClick()
    idle()
}

/** Starts a detail screen straight from an intent with these extras, as a card would. */
fun <T : Activity> launchDetail(type: Class<T>, vararg extras: Pair<String, String>): T {
    ApiStub.baseUrl
    val intent = Intent(RuntimeEnvironment.getApplication(), type)
    extras.forEach { (key, value) -> intent.putExtra(key, value) }
    return Robolectric.buildActivity(type, intent).setup().get()
}

fun latestToast(): String {
    waitFor { ShadowToast.getTextOfLatestToast() != null }
    return ShadowToast.getTextOfLatestToast()
}

/** Taps the card titled [title] and starts the activity that it asks for, as the system would. */
fun <T : Activity> Activity.openCard(title: String, type: Class<T>): T {
    cards.first { it.findViewById<TextView>(R.id.tv_title).text == title }.performClick()
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/**
 * Drags a finger down the view, as a user pulls a list to refresh it. The spinner's animation, at
 * whose end the list is told to refresh, runs only where Robolectric draws for real: in NATIVE
 * graphics mode, with ShadowView.setUseRealDrawTraversals(true) before the app starts.
 */
fun swipeDown(view: View) {
    val x = view.width / 2f
    val start = SystemClock.uptimeMillis()
    fun touch(action: Int, step: Int) =
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10L, action, x, 10f + step * 40f, 0))
    touch(MotionEvent.ACTION_DOWN, 0)
    (1..10).forEach { touch(MotionEvent.ACTION_MOVE, it) }
    touch(MotionEvent.ACTION_UP, 10)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
