/*
 * Shows a top-anime list with Home, previous, next and pull-to-refresh controls, and sends each
 * action to a TopAnimeController. Results come back through showList, showError and showText. The
 * controller gets the inflated view in onCreateView, before the fragment has its own view.
 */
package xyz.priravex.aniki.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import xyz.priravex.aniki.R
import xyz.priravex.aniki.presentation.controller.TopAnimeController
import xyz.priravex.aniki.presentation.model.TopAnime
import xyz.priravex.aniki.presentation.view.adapter.TopAnimeAdapter

@Suppress("DEPRECATION")
class TopAnimeFragment : Fragment() {

    /**
     * Assigned in onCreateView, before any listener in onViewCreated can use it.
     */
    lateinit var controller: TopAnimeController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.top_anime_page, container, false)
        controller = TopAnimeController()
        // During onCreateView the fragment's view is still unset, so the view is passed in
        // directly.
        controller.onStart(this, view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.button_home).setOnClickListener {
            findNavController().navigate(R.id.action_TopAnimePage_to_HomePage)
        }

        view.findViewById<Button>(R.id.button_prev).setOnClickListener {
            controller.onButtonPrevClick()
        }

        view.findViewById<Button>(R.id.button_next).setOnClickListener {
            controller.onButtonNextClick()
        }

        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.swiperefresh)
        refresh.setOnRefreshListener {
            controller.updateList()
            // The spinner is turned off as soon as updateList returns, not when new rows appear.
            refresh.isRefreshing = false
        }
    }

    /**
     * Takes the view as a parameter, so it works with the one passed to onStart. Each call builds
     * a fresh adapter over animeList.
     */
    fun showList(view: View, animeList: List<TopAnime>) {
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(view.context)
            adapter = TopAnimeAdapter(animeList)
            (adapter as TopAnimeAdapter).notifyDataSetChanged()

        }
    }

    /**
     * requireView throws when the fragment has no view, so this is only safe while the view
     * exists.
     */
    fun showError() {
        Snackbar.make(requireView(), "API ERROR : Verify your internet connection.", Snackbar.LENGTH_LONG)
            .setAction("Action", null).show()
    }

    /**
     * Uses a short snackbar for arbitrary status text, unlike the long one in showError.
     */
    fun showText(text: String) {
        Snackbar.make(requireView(), text, Snackbar.LENGTH_SHORT)
            .setAction("Action", null).show()
    }
}
