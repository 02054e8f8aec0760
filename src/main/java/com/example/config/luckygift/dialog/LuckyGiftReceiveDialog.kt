/*
 * Shows a popup listing the gifts that a lucky gift turned into for a given nickname, reusing the
 * common hint layout. newInstance packs the gift list and the nickname into the fragment
 * arguments, and getIntentData reads them back into the two fields. initView then fills the title,
 * an optional line naming the nickname, one row per gift and an OK button that dismisses the
 * popup, and hides the layout's other controls.
 */
package com.example.config.luckygift.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.example.config.GiftManager
import com.example.config.R
import com.example.config.dialog.BaseDialogFragment
import com.example.config.model.gift.GiftModel

/**
 * What a lucky gift turned into: the gifts [nickname] received, one row each with its image and
 * name, and OK.
 */
class LuckyGiftReceiveDialog : BaseDialogFragment() {

    private var gifts: List<GiftModel> = emptyList()
    private var nickname: String? = null

    override fun getIntentData(args: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        gifts = (args?.getSerializable(ARG_GIFTS) as? ArrayList<GiftModel>) ?: emptyList()
        nickname = args?.getString(ARG_NICKNAME)
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.hint_title).text = getString(R.string.lucky_gift_receive_title)
        root.findViewById<TextView>(R.id.hint_content).text =
            nickname?.takeIf { it.isNotEmpty() }?.let { getString(R.string.lucky_gift_receive_to, it) } ?: ""
        val list = root.findViewById<LinearLayout>(R.id.hint_list)
        list.visibility = View.VISIBLE
        // Image side of 48 dp converted to pixels: at density 2.0 this is 96 px.
        val size = (48 * resources.displayMetrics.density).toInt()
        gifts.forEach { gift ->
            val row = LinearLayout(requireContext())
            row.orientation = LinearLayout.HORIZONTAL
            val image = ImageView(requireContext())
            GiftManager.loadGiftImage(gift, image)
            row.addView(image, LinearLayout.LayoutParams(size, size))
            val name = TextView(requireContext())
            // Falls back to name when giftName is null.
            name.text = gift.giftName ?: gift.name
            row.addView(name)
            list.addView(row)
        }
        root.findViewById<TextView>(R.id.hint_ok).apply {
            text = getString(R.string.ok)
            // Dismissing with state loss allowed avoids the exception a plain dismiss throws once
            // the host has saved its state.
            setOnClickListener { dismissAllowingStateLoss() }
        }
        // Hides the controls of the shared layout that this popup does not use.
        listOf(R.id.hint_cancel, R.id.hint_close, R.id.hint_image, R.id.hint_input, R.id.hint_extra)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
    }

    companion object {
        private const val ARG_GIFTS = "ARG_GIFTS"
        private const val ARG_NICKNAME = "ARG_NICKNAME"

        @JvmStatic
        fun newInstance(gifts: List<GiftModel>?, nickname: String?): LuckyGiftReceiveDialog =
            LuckyGiftReceiveDialog().apply {
                arguments = Bundle().apply {
                    // Copied into an ArrayList because getIntentData casts the stored value back
                    // to ArrayList. A null list is stored as an empty one.
                    putSerializable(ARG_GIFTS, ArrayList(gifts ?: emptyList()))
                    putString(ARG_NICKNAME, nickname)
                }
            }
    }
}
