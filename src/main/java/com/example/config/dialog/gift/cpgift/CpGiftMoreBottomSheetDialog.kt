/*
 * Builds the CP-gift explainer in a shared hint layout from three values that newInstance puts in
 * the arguments and getIntentData reads back. initView then fills it: the girl's name and avatar
 * on top, a text with the love level and love value, and a horizontal row of level dots. The dot
 * levels come from the config's gift list as it stands when the dialog opens. Tapping a dot writes
 * that level's gift names into the extra line, and OK dismisses.
 */
package com.example.config.dialog.gift.cpgift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.ItemCategories
import com.bumptech.glide.Glide
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.model.Girl

/**
 * About CP gifts, opened from the gift panel's love-level area: the girl ([cgName], [cgAvatar]),
 * the love level with her and what CP gifts do, and a dot for each love level CP gifts ask for
 * ([LevelDotAdapter]; those up to hers reached). A tapped dot names the gifts of its level.
 */
class CpGiftMoreBottomSheetDialog : BaseBottomSheetDialog() {

    private var loveInfo: Girl.LoveInfo? = null
    private var cgAvatar: String? = null
    private var cgName: String? = null

    /**
     * A love info that is absent or of another type becomes null through the safe cast, so the
     * text below shows level and value as 0.
     */
    override fun getIntentData(args: Bundle?) {
        loveInfo = args?.getSerializable(ARG_LOVE_INFO) as? Girl.LoveInfo
        cgAvatar = args?.getString(ARG_AVATAR)
        cgName = args?.getString(ARG_NAME)
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        // A null name leaves the title empty instead of keeping the layout's own text.
        root.findViewById<TextView>(R.id.hint_title).text = cgName ?: ""
        // No avatar hides the image slot entirely. A failed load shows the round default icon
        // instead.
        root.findViewById<ImageView>(R.id.hint_image).let { image ->
            if (cgAvatar.isNullOrEmpty()) {
                image.visibility = View.GONE
            } else {
                image.visibility = View.VISIBLE
                Glide.with(image).load(cgAvatar).error(R.drawable.default_icon_round).into(image)
            }
        }
        root.findViewById<TextView>(R.id.hint_content).text = getString(
            R.string.cp_gift_more_desc, loveInfo?.loveLevel ?: 0, loveInfo?.loveValue ?: 0
        )
        // OK only closes the dialog. dismissAllowingStateLoss lets it close even after the host's
        // state was saved.
        root.findViewById<TextView>(R.id.hint_ok).apply {
            text = getString(R.string.ok)
            setOnClickListener { dismissAllowingStateLoss() }
        }
        // The shared hint layout also has cancel, close and input parts, which this dialog leaves
        // unused.
        listOf(R.id.hint_cancel, R.id.hint_close, R.id.hint_input)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
        // Only CP gifts with a minimum love level above 0 get a dot, so gifts with no level
        // requirement never appear.
        val cpGifts = CommonConfig.instance.getGiftList().orEmpty()
            .filter { it.giftType == ItemCategories.getCpCategory() && it.minLoveLevel > 0 }
        // Example: minimum levels 3, 1, 3 and 5 give the dots [1, 3, 5], with each level once and
        // the lowest first.
        val levels = cpGifts.map { it.minLoveLevel }.distinct().sorted()
        val extra = root.findViewById<TextView>(R.id.hint_extra)
        // Stays empty until a dot is tapped.
        extra.text = ""
        // The adapter gets its own copy of the levels and the girl's level (0 without love info).
        // The click handler maps positions back through levels, so both lists must keep the same
        // order.
        val dots = LevelDotAdapter(R.layout.item_level_dot, levels.toMutableList(), loveInfo?.loveLevel ?: 0)
        // For level 3 with gifts named A and B, the line shows the level string with "A, B". A
        // gift without a name adds an empty entry.
        dots.setOnItemChildClickListener { _, _, position ->
            val level = levels[position]
            extra.text = getString(R.string.cp_gift_level_gifts, level,
                cpGifts.filter { it.minLoveLevel == level }.joinToString { it.name ?: "" })
        }
        // The dot list is created in code and added to the layout's hint_list container, laid out
        // left to right.
        root.findViewById<ViewGroup>(R.id.hint_list).addView(RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = dots
        })
    }

    companion object {
        private const val ARG_LOVE_INFO = "ARG_LOVE_INFO"
        private const val ARG_AVATAR = "ARG_AVATAR"
        private const val ARG_NAME = "ARG_NAME"

        @JvmStatic
        fun newInstance(loveInfo: Girl.LoveInfo?, cgAvatar: String?, cgName: String?): CpGiftMoreBottomSheetDialog =
            CpGiftMoreBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_LOVE_INFO, loveInfo)
                    putString(ARG_AVATAR, cgAvatar)
                    putString(ARG_NAME, cgName)
                }
            }
    }
}
