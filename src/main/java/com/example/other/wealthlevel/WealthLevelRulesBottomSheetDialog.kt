/*
 * Bottom sheet that shows the wealth level rules on the same plain_page layout as the rules
 * activity. [newInstance] stores the tab in the fragment's arguments. [onViewCreated] reads it
 * back and shows it as the detail text.
 */
package com.example.other.wealthlevel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.other.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Plain sheet of the wealth level's rules and tasks: shows its title and the tab it was opened on.
 */
class WealthLevelRulesBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.plain_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_wealth_level_rules)
        // When the sheet is created without [newInstance], the arguments are null and the detail
        // stays empty.
        view.findViewById<TextView>(R.id.page_detail).text = arguments?.getString(ARG_TAB)
    }

    companion object {
        private const val ARG_TAB = "ARG_TAB"

        @JvmStatic
        fun newInstance(tab: String) = WealthLevelRulesBottomSheetDialog().apply {
            // The tab goes in the arguments rather than a field, so it survives when the system
            // recreates the fragment.
            arguments = Bundle().apply { putString(ARG_TAB, tab) }
        }
    }
}
