/*
 * Shows a couple-outfit offer on the popu_hint_common layout, choosing an avatar or a nickname
 * outfit by the config's type. newInstance puts the Girl and the CpOutfitConfigBean into the
 * arguments as Serializable values, and getIntentData casts them back. initView picks the matching
 * outfit id, looks up its image through OutfitLookup and loads it with Glide. The unlock and close
 * actions go to the MyDialogInterface listener.
 */
package com.example.config.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.constants.ProfileFeatureKeys
import com.bumptech.glide.Glide
import com.example.config.OutfitLookup
import com.example.config.R
import com.example.config.model.CpOutfitConfigBean
import com.example.config.model.Girl
import com.example.other.author.CommProjUtil

/**
 * Offers a locked couple outfit with [girl]: the CP nickname or the CP avatar frame (by the
 * config's type), its picture, and "unlock" (the listener's submit) or close.
 */
class BuyCpOutfitTabDialog : BaseDialogFragment() {

    private var girl: Girl? = null
    private var config: CpOutfitConfigBean? = null
    private var listener: CommProjUtil.MyDialogInterface? = null

    fun setMyListener(listener: CommProjUtil.MyDialogInterface?) {
        this.listener = listener
    }

    override fun getIntentData(args: Bundle?) {
        // The as? casts leave a field null when its key is absent or holds another type, and
        // initView then falls back to empty text and id -1.
        girl = args?.getSerializable(ARG_GIRL) as? Girl
        config = args?.getSerializable(ARG_CONFIG) as? CpOutfitConfigBean
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        val isAvatar = config?.type == ProfileFeatureKeys.coupleAvatar
        // Any type other than coupleAvatar, including a null config, takes the nickname id. A null
        // config or id gives -1; for example, type coupleAvatar with cpAvatorOutfitId null yields
        // -1.
        val outfitId = (if (isAvatar) config?.cpAvatorOutfitId else config?.cpNicknameOutfitId) ?: -1
        root.findViewById<TextView>(R.id.hint_title).text =
            getString(if (isAvatar) R.string.cp_outfit_avatar else R.string.cp_outfit_nickname)
        root.findViewById<TextView>(R.id.hint_content).text = getString(R.string.cp_outfit_desc, girl?.nickname ?: "")
        val image = root.findViewById<ImageView>(R.id.hint_image)
        val url = OutfitLookup.INSTANCE.findOutfitById(outfitId)?.imageUrl
        // With no matching outfit or no image URL, the picture is hidden and the dialog shows only
        // text.
        if (url.isNullOrEmpty()) {
            image.visibility = View.GONE
        } else {
            image.visibility = View.VISIBLE
            Glide.with(image).load(url).into(image)
        }
        root.findViewById<TextView>(R.id.hint_ok).apply {
            text = getString(R.string.cp_outfit_unlock)
            // Unlock does not dismiss the dialog here; closing after the submit is left to the
            // listener.
            setOnClickListener { listener?.onSubmitClick("") }
        }
        root.findViewById<View>(R.id.hint_close).apply {
            visibility = View.VISIBLE
            // With no listener, the ?. call yields null, so the elvis branch dismisses the dialog.
            // With a listener, the dismiss runs only if onCloseClick returns null.
            setOnClickListener { listener?.onCloseClick("") ?: dismissAllowingStateLoss() }
        }
        // Unlike the other dialogs on this layout, this one keeps close visible and hides cancel.
        listOf(R.id.hint_cancel, R.id.hint_list, R.id.hint_input, R.id.hint_extra)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
    }

    companion object {
        private const val ARG_GIRL = "ARG_GIRL"
        private const val ARG_CONFIG = "ARG_CONFIG"

        @JvmStatic
        fun newInstance(girl: Girl, config: CpOutfitConfigBean): BuyCpOutfitTabDialog = BuyCpOutfitTabDialog().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_GIRL, girl)
                putSerializable(ARG_CONFIG, config)
            }
        }
    }
}
