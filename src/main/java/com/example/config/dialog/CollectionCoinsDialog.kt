/*
 * Shows a CommandModel's title and description on the popu_hint_common layout, with a fixed coins
 * image and a single OK button that dismisses the dialog. newInstance puts the model into the
 * arguments, getIntentData casts it back, and initView reads its data.
 */
package com.example.config.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.example.config.R
import com.example.config.model.CommandModel

/**
 * The coins-to-collect notice: the command's title and description, the coins image, and OK.
 */
class CollectionCoinsDialog : BaseDialogFragment() {

    private var model: CommandModel? = null

    override fun getIntentData(args: Bundle?) {
        model = args?.getSerializable(ARG_MODEL) as? CommandModel
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        val data = model?.data
        // A missing model, data object or field shows as empty text rather than failing.
        root.findViewById<TextView>(R.id.hint_title).text = data?.title ?: ""
        root.findViewById<TextView>(R.id.hint_content).text = data?.desc ?: ""
        root.findViewById<ImageView>(R.id.hint_image).apply {
            // The image comes from a bundled drawable, not from the model.
            setImageResource(R.drawable.coins)
            visibility = View.VISIBLE
        }
        root.findViewById<TextView>(R.id.hint_ok).apply {
            text = getString(R.string.ok)
            setOnClickListener { dismissAllowingStateLoss() }
        }
        // Only title, content, image and OK stay visible; the other shared-layout views are
        // hidden.
        listOf(R.id.hint_cancel, R.id.hint_close, R.id.hint_list, R.id.hint_input, R.id.hint_extra)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
    }

    companion object {
        private const val ARG_MODEL = "ARG_MODEL"

        @JvmStatic
        fun newInstance(model: CommandModel): CollectionCoinsDialog = CollectionCoinsDialog().apply {
            arguments = Bundle().apply { putSerializable(ARG_MODEL, model) }
        }
    }
}
