/*
 * Lets the user type an anime query and run it with either the query button or the keyboard search
 * key. Both paths read the text field, close the keyboard and hand the text to
 * SearchAnimeController. The controller is created and given this fragment in onCreateView, before
 * onViewCreated wires the buttons, so it exists when the first query arrives. Outcomes are
 * displayed through showList, which puts a new SearchAnimeAdapter on the recycler view, or through
 * showError, which shows a long snackbar.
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
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

import xyz.priravex.aniki.R
import xyz.priravex.aniki.presentation.controller.SearchAnimeController
import xyz.priravex.aniki.presentation.model.SearchAnime
import xyz.priravex.aniki.presentation.view.activity.MainActivity
import xyz.priravex.aniki.presentation.view.adapter.SearchAnimeAdapter

class SearchAnimeFragment : Fragment() {

    lateinit var controller: SearchAnimeController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.search_anime_page, container, false)
        controller = SearchAnimeController()
        controller.onStart(this)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.button_home).setOnClickListener {
            findNavController().navigate(R.id.action_SearchAnimePage_to_HomePage)
        }

        view.findViewById<Button>(R.id.button_query).setOnClickListener {
            val searchString = view.findViewById<TextInputEditText>(R.id.tiet_query).text.toString()
            hideKeyboard()
            controller.updateList(searchString)
        }

        view.findViewById<TextInputEditText>(R.id.tiet_query).setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            return@OnEditorActionListener if (actionId== EditorInfo.IME_ACTION_SEARCH){
                val searchString = view.findViewById<TextInputEditText>(R.id.tiet_query).text.toString()
                hideKeyboard()
                controller.updateList(searchString)
                true
            } else false
        })

    }

    private fun hideKeyboard() {
        // The cast requires the host activity to be MainActivity. When no view has focus there is
        // no window token to use, so the keyboard is left alone.
        val activity: MainActivity = activity as MainActivity
        val view: View? = activity.currentFocus
        if (view != null) {
            val imm: InputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun showList(view: View, animeList: List<SearchAnime>) {
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        // Each call installs a fresh adapter and layout manager, so earlier results are replaced
        // rather than merged, and an empty list simply shows no rows.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager =
            LinearLayoutManager(view.context)
        recyclerView.adapter = SearchAnimeAdapter(animeList)
        var adapter: SearchAnimeAdapter = recyclerView.adapter as SearchAnimeAdapter
        adapter.notifyDataSetChanged()
    }

    fun showError() {
        Snackbar.make(
            requireView(),
            "API ERROR : Verify your internet connection or your query.",
            Snackbar.LENGTH_LONG
        ).setAction("Action", null).show()
    }
}
