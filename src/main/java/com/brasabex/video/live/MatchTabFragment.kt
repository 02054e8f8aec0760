/*
 * Builds the Call tab's container in code and places the match page in it as a child fragment when
 * the tab is first created.
 */
package com.brasabex.video.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * The "Call" tab of the home screen: hosts the random-match page ([MatchXFragment]).
 */
class MatchTabFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = CONTAINER_ID }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment is recreated, the child manager already restores the page, so the page
        // is added only when none is found.
        if (childFragmentManager.findFragmentById(CONTAINER_ID) == null) {
            // commitNow runs the transaction at once, so the page exists when onViewCreated
            // returns.
            childFragmentManager.beginTransaction()
                .replace(CONTAINER_ID, MatchXFragment.newInstance())
                .commitNow()
        }
    }

    companion object {
        /**
         * Generated once when the companion loads, so every instance in the process uses the same
         * id.
         */
        private val CONTAINER_ID = View.generateViewId()

        @JvmStatic
        fun newInstance() = MatchTabFragment()
    }
}
