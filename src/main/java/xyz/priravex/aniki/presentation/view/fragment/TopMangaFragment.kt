/*
 * Mirrors the top-anime screen for manga, using a TopMangaController to handle Home, previous,
 * next and pull-to-refresh. Results come back through showList, showError and showText. The
 * controller is created and started in onCreateView with the inflated view, because the fragment
 * has no view of its own yet.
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
import xyz.priravex.aniki.presentation.controller.TopMangaController
import xyz.priravex.aniki.presentation.model.TopManga
import xyz.priravex.aniki.presentation.view.adapter.TopMangaAdapter

@Suppress("DEPRECATION")
class TopMangaFragment : Fragment() {

    /**
     * Assigned in onCreateView, and later used by every click and refresh listener.
     */
    lateinit var controller: TopMangaController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.top_manga_page, container, false)
        controller = TopMangaController()
        // Passes the view explicitly, because requireView would throw while onCreateView is still
        // running.
        controller.onStart(this, view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.button_home).setOnClickListener {
            findNavController().navigate(R.id.action_TopMangaPage_to_HomePage)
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
            // Stops the spinner right after updateList returns, whether or not new data has
            // arrived.
            refresh.isRefreshing = false
        }
    }

    /**
     * Replaces the whole list every call, with a new layout manager and a new TopMangaAdapter over
     * mangaList. An empty list leaves the RecyclerView blank.
     */
    fun showList(view: View, mangaList: List<TopManga>) {
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(view.context)
            adapter = TopMangaAdapter(mangaList)
            (adapter as TopMangaAdapter).notifyDataSetChanged()

        }
    }

    /**
     * requireView throws IllegalStateException if the view has already been destroyed.
     */
    fun showError() {
        Snackbar.make(requireView(), "API ERROR : Verify your internet connection.", Snackbar.LENGTH_LONG)
            .setAction("Action", null).show()
    }

    /**
     * Displays caller-supplied text in a short snackbar.
     */
    fun showText(text: String) {
            Snackbar.make(requireView(), text, Snackbar.LENGTH_SHORT)
                .setAction("Action", null).show()
        }
}
