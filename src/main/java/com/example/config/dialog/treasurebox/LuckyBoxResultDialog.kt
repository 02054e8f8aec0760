/*
 * Shows a treasure-box result in the shared hint layout: a fixed title, the box's free gifts one
 * per line, and an OK button. Only the model travels in the fragment arguments. The listener is a
 * plain field that the host sets after creating the dialog.
 */
package com.example.config.dialog.treasurebox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.config.R
import com.example.config.dialog.BaseDialogFragment
import com.example.config.model.LuckyBoxModel

/**
 * What a treasure box held: its free gifts, and a confirm button that hands the result to the
 * [LuckyBoxResultListener] (which sends the gift and closes this dialog).
 */
class LuckyBoxResultDialog : BaseDialogFragment() {

    interface LuckyBoxResultListener {
        fun onConfirm()
    }

    var listener: LuckyBoxResultListener? = null
    private var model: LuckyBoxModel? = null

    override fun getIntentData(args: Bundle?) {
        model = args?.getSerializable(ARG_MODEL) as? LuckyBoxModel
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.hint_title).text = getString(R.string.lucky_box_result_title)
        // Each free gift takes one line, named by giftName, then name, then an empty string. No
        // model or no list gives empty text.
        root.findViewById<TextView>(R.id.hint_content).text =
            model?.freeGiftList?.joinToString("\n") { it.giftName ?: it.name ?: "" } ?: ""
        root.findViewById<TextView>(R.id.hint_ok).apply {
            text = getString(R.string.ok)
            // onConfirm returns Unit, so the elvis branch runs only when no listener is set, and
            // then OK simply closes the dialog.
            setOnClickListener { listener?.onConfirm() ?: dismissAllowingStateLoss() }
        }
        // Every part of the shared layout except the title, content and OK is hidden.
        listOf(R.id.hint_cancel, R.id.hint_close, R.id.hint_image, R.id.hint_list, R.id.hint_input, R.id.hint_extra)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
    }

    companion object {
        private const val ARG_MODEL = "ARG_MODEL"

        @JvmStatic
        fun newInstance(model: LuckyBoxModel?): LuckyBoxResultDialog = LuckyBoxResultDialog().apply {
            arguments = Bundle().apply { putSerializable(ARG_MODEL, model) }
        }
    }
}
