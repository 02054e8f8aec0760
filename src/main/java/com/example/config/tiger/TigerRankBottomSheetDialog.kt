/*
 * Shows a fixed title and a fixed empty-ranking message on the common hint layout and hides every
 * other part. getInstance stores the type in the arguments, and getIntentData reads it back into
 * type.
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
 * The winners' ranking of a game ([getInstance] with its RankTypes type). The app has no ranking
 * data for it yet, so the sheet says so.
 */
class TigerRankBottomSheetDialog : BaseBottomSheetDialog() {

    private var type: String? = null

    override fun getIntentData(args: Bundle?) {
        // Missing arguments leave type null.
        type = args?.getString(ARG_TYPE)
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.hint_title).text = getString(R.string.tiger_rank_title)
        root.findViewById<TextView>(R.id.hint_content).text = getString(R.string.tiger_rank_empty)
        // The ok, cancel and close buttons are hidden as well, so nothing inside the sheet
        // dismisses it.
        listOf(R.id.hint_ok, R.id.hint_cancel, R.id.hint_close, R.id.hint_image, R.id.hint_list, R.id.hint_input, R.id.hint_extra)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
    }

    companion object {
        private const val ARG_TYPE = "ARG_TYPE"

        @JvmStatic
        fun getInstance(type: String): TigerRankBottomSheetDialog = TigerRankBottomSheetDialog().apply {
            arguments = Bundle().apply { putString(ARG_TYPE, type) }
        }
    }
}
