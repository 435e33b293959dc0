/*
 * A start screen fragment whose four buttons move the navigation controller to the top manga, top
 * anime, search manga and search anime pages.
 */
package xyz.priravex.aniki.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import xyz.priravex.aniki.R

class HomePage : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.home_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /*
         This code leads you to the other fragments by clicking the button.
        */
        view.findViewById<Button>(R.id.button_top_manga).setOnClickListener {
            // Each action id must start from HomePage in the navigation graph, because navigating
            // with an action that is not available from the current destination throws.
            findNavController().navigate(R.id.action_HomePage_to_TopMangaPage)
        }
        view.findViewById<Button>(R.id.button_top_anime).setOnClickListener {
            findNavController().navigate(R.id.action_HomePage_to_TopAnimePage)
        }
        view.findViewById<Button>(R.id.button_search_manga).setOnClickListener {
            findNavController().navigate(R.id.action_HomePage_to_SearchMangaPage)
        }
        view.findViewById<Button>(R.id.button_search_anime).setOnClickListener {
            findNavController().navigate(R.id.action_HomePage_to_SearchAnimePage)
        }
    }
}
