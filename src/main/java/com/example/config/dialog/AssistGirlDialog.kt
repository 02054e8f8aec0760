/*
 * Shows a confirm dialog on the shared popu_hint_common layout, filling its title, content, OK and
 * cancel views and hiding the rest. newInstance stores ratio and leftCount in the arguments,
 * getIntentData reads them back into fields, and initView formats them into the description.
 * Either button dismisses the dialog and then calls the matching Listener method.
 */
package com.example.config.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.config.R

/**
 * Asks whether to help the girl: a gift that counts [ratio] times for her, with [leftCount]
 * helps left. OK and cancel go to the [Listener].
 */
class AssistGirlDialog : BaseDialogFragment() {

    interface Listener {
        fun onOk()
        fun onCancel()
    }

    private var listener: Listener? = null
    private var ratio = 0.0
    private var leftCount = 0

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun getIntentData(args: Bundle?) {
        // If the arguments or keys are missing, the values fall back to 0.0 and 0, and the text
        // shows those values.
        ratio = args?.getDouble(ARG_RATIO) ?: 0.0
        leftCount = args?.getInt(ARG_LEFT) ?: 0
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.hint_title).text = getString(R.string.assist_girl_title)
        // ratio is passed as a string, so 1.5 shows as "1.5" and a whole value such as 2.0 still
        // shows as "2.0"; leftCount goes in as an Int.
        root.findViewById<TextView>(R.id.hint_content).text = getString(R.string.assist_girl_desc, ratio.toString(), leftCount)
        root.findViewById<TextView>(R.id.hint_ok).apply {
            text = getString(R.string.ok)
            setOnClickListener {
                // The dialog is dismissed before the listener runs. With no listener set, the
                // button only closes the dialog.
                dismissAllowingStateLoss()
                listener?.onOk()
            }
        }
        root.findViewById<TextView>(R.id.hint_cancel).apply {
            text = getString(R.string.cancel)
            setOnClickListener {
                dismissAllowingStateLoss()
                listener?.onCancel()
            }
        }
        // The layout is shared with other dialogs, so the parts this one does not use are hidden.
        listOf(R.id.hint_close, R.id.hint_image, R.id.hint_list, R.id.hint_input, R.id.hint_extra)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
    }

    companion object {
        private const val ARG_RATIO = "ARG_RATIO"
        private const val ARG_LEFT = "ARG_LEFT"

        @JvmStatic
        fun newInstance(ratio: Double, leftCount: Int): AssistGirlDialog = AssistGirlDialog().apply {
            arguments = Bundle().apply {
                putDouble(ARG_RATIO, ratio)
                putInt(ARG_LEFT, leftCount)
            }
        }
    }
}
