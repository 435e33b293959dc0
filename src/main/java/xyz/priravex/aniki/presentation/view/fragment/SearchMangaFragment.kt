/*
 * Runs a manga search screen. Both the query button and the keyboard's search key pass the typed
 * text to a SearchMangaController, and results come back through showList or showError. The
 * controller is created in onCreateView, before onViewCreated attaches the listeners that use it.
 */
package xyz.priravex.aniki.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import xyz.priravex.aniki.R
import xyz.priravex.aniki.presentation.controller.SearchMangaController
import xyz.priravex.aniki.presentation.model.SearchManga
import xyz.priravex.aniki.presentation.view.activity.MainActivity
import xyz.priravex.aniki.presentation.view.adapter.SearchMangaAdapter

@Suppress("DEPRECATION")
class SearchMangaFragment : Fragment() {

    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var controller: SearchMangaController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.search_manga_page, container, false)
        // Each run of onCreateView replaces the controller with a new one.
        controller = SearchMangaController()
        controller.onStart(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.button_home).setOnClickListener {
            findNavController().navigate(R.id.action_SearchMangaPage_to_HomePage)
        }

        view.findViewById<Button>(R.id.button_query).setOnClickListener {
            // The text is read before the keyboard is hidden. An empty field yields an empty query
            // string rather than null.
            val query: String = view.findViewById<TextInputEditText>(R.id.tiet_query).text.toString()
            hideKeyboard()
            controller.updateList(query)
        }

        // Returning true consumes only IME_ACTION_SEARCH. Any other editor action returns false,
        // so the default handling still happens.
        view.findViewById<TextInputEditText>(R.id.tiet_query).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query: String = view.findViewById<TextInputEditText>(R.id.tiet_query).text.toString()
                hideKeyboard()
                controller.updateList(query)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

    }

    /**
     * The host must be MainActivity or the cast fails. If no view has focus, there is no window
     * token to hide the keyboard from, so it returns early.
     */
    private fun hideKeyboard() {
        val activity: MainActivity = (activity as MainActivity)
        val view: View = activity.currentFocus ?: return
        val inputMethodManager = (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Uses the view it is given instead of requireView. Each call installs a new layout manager
     * and a new adapter, so mangaList replaces the old rows.
     */
    fun showList(view: View, mangaList: List<SearchManga>) {
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(view.context)
            adapter = SearchMangaAdapter(mangaList)
            (adapter as SearchMangaAdapter).notifyDataSetChanged()

        }
    }

    /**
     * requireView throws IllegalStateException when the fragment has no view, so this works only
     * while the view exists.
     */
    fun showError() {
        Snackbar.make(requireView(), "API ERROR : Verify your internet connection or your query.", Snackbar.LENGTH_LONG)
            .setAction("Action", null).show()
    }
}
