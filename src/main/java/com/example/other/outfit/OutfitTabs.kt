package com.example.other.outfit

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.constants.CoupleKeys
import com.example.config.click
import com.example.other.R

/**
 * The tabs of the outfit pages, one per outfit type, the selected one in the accent colour.
 */
internal object OutfitTabs {

    private val names = linkedMapOf(
        CoupleKeys.getRideKey() to R.string.outfit_type_ride,
        CoupleKeys.getAvatarFrameKey() to R.string.outfit_type_avatar_frame,
        CoupleKeys.cpAvatarKey to R.string.outfit_type_cp_avatar,
        CoupleKeys.cpNicknameKey to R.string.outfit_type_cp_nickname
    )

    /** The type a page opens on: the one asked for if it is an outfit type, else the first. */
    fun typeOf(asked: String?): String = if (asked in names) asked!! else names.keys.first()

    fun show(tabs: LinearLayout, selected: String, onSelect: (String) -> Unit) {
        tabs.removeAllViews()
        tabs.visibility = View.VISIBLE
        val padding = (10 * tabs.resources.displayMetrics.density).toInt()
        names.forEach { (type, name) ->
            tabs.addView(TextView(tabs.context).apply {
                setText(name)
                setPadding(padding, padding, padding, padding)
                setTextColor(Color.parseColor(if (type == selected) "#FF4E68" else "#8C8C8C"))
                click { onSelect(type) }
            })
        }
    }
}
