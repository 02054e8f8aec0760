/*
 * Fills the common hint layout with the rules title and text. It keeps only the ok button, which
 * dismisses the sheet, and hides the rest; there are no arguments to read.
 */
package com.example.config.tiger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.config.R
import com.example.config.dialog.BaseBottomSheetDialog

/**
 * The rules of the slot game.
 */
class TigerRulesNewBottomSheetDialog : BaseBottomSheetDialog() {

    override fun getIntentData(args: Bundle?) {
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.hint_title).text = getString(R.string.tiger_rules_title)
        root.findViewById<TextView>(R.id.hint_content).text = getString(R.string.tiger_rules)
        root.findViewById<TextView>(R.id.hint_ok).apply {
            text = getString(R.string.ok)
            // Dismissing with state loss lets the tap work even after the host has saved its
            // state.
            setOnClickListener { dismissAllowingStateLoss() }
        }
        // The other parts of the shared layout serve other hints.
        listOf(R.id.hint_cancel, R.id.hint_close, R.id.hint_image, R.id.hint_list, R.id.hint_input, R.id.hint_extra)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
    }

    companion object {
        /** A new rules sheet. */
        @JvmStatic
        val instance: TigerRulesNewBottomSheetDialog
            get() = TigerRulesNewBottomSheetDialog()
    }
}
