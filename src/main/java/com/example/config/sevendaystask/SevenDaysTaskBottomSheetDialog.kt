/*
 * getIntentData reads the auto-show flag that newInstance stores in the arguments. initView fills
 * the common hint layout and leaves only the title and the go button visible.
 */
package com.example.config.sevendaystask

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.config.R
import com.example.config.dialog.BaseBottomSheetDialog

/**
 * The seven-days task sheet of a call's banner: its title and a button to the tasks screen
 * ([SevenDaysTaskActivity]); [autoShow] tells whether it opened by itself.
 */
class SevenDaysTaskBottomSheetDialog : BaseBottomSheetDialog() {

    private var autoShow = false

    override fun getIntentData(args: Bundle?) {
        // Missing arguments, as when the sheet is built without newInstance, read as false.
        autoShow = args?.getBoolean(ARG_AUTO_SHOW) ?: false
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.hint_title).text = getString(R.string.seven_days_task_title)
        root.findViewById<TextView>(R.id.hint_ok).apply {
            text = getString(R.string.popu_hint_go)
            setOnClickListener {
                // The sheet is dismissed before the activity starts. The state-loss variant lets
                // the tap work even after the host has saved its state.
                dismissAllowingStateLoss()
                startActivity(Intent(requireContext(), SevenDaysTaskActivity::class.java))
            }
        }
        // The common layout has parts used by other hints; every one this sheet doesn't use is
        // hidden.
        listOf(R.id.hint_content, R.id.hint_cancel, R.id.hint_close, R.id.hint_image, R.id.hint_list, R.id.hint_input, R.id.hint_extra)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
    }

    companion object {
        private const val ARG_AUTO_SHOW = "ARG_AUTO_SHOW"

        @JvmStatic
        fun newInstance(autoShow: Boolean): SevenDaysTaskBottomSheetDialog = SevenDaysTaskBottomSheetDialog().apply {
            arguments = Bundle().apply { putBoolean(ARG_AUTO_SHOW, autoShow) }
        }
    }
}
