/*
 * Caches the views of one chat list row so an adapter can bind them without repeated lookups, and
 * exposes the row's avatar frame through AvatarFrameHolder. Every field is resolved once, in the
 * constructor, from the row view passed in.
 */
package com.example.other.chat.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.view.AvatarFrameView
import com.example.config.view.svgaframe.AvatarFrameHolder
import com.example.other.R

class ChatListViewHolder(view: View) : RecyclerView.ViewHolder(view), AvatarFrameHolder {
    /**
     * The explicit casts here, like the non-null declared types below, make construction fail if
     * the row layout lacks one of these ids or holds a different view type under it.
     */
    val icon: AvatarFrameView = view.findViewById<View>(R.id.icon) as AvatarFrameView
    val icon_live: ImageView = view.findViewById<View>(R.id.icon_live) as ImageView
    val status: AppCompatTextView = view.findViewById<View>(R.id.status) as AppCompatTextView
    val name: AppCompatTextView = view.findViewById<View>(R.id.name) as AppCompatTextView
    val msg: AppCompatTextView = view.findViewById<View>(R.id.msg) as AppCompatTextView
    val time: AppCompatTextView = view.findViewById<View>(R.id.time) as AppCompatTextView
    var play_ll: LinearLayout = view.findViewById(R.id.chat_play_ll)
    var play_img: AppCompatImageView = view.findViewById(R.id.chat_play_img)
    var play_txt: AppCompatTextView = view.findViewById(R.id.chat_play_txt)
    var vAccount: ImageView = view.findViewById(R.id.iv_chat_vaccount)
    var vHeaderAccount: ImageView = view.findViewById(R.id.iv_header_vaccount)
    var item_top: ImageView = view.findViewById(R.id.item_top)
    var pay_pal_cl: ConstraintLayout = view.findViewById(R.id.pay_pal_cl)
    var coins_tv: TextView = view.findViewById(R.id.coins_tv)

    override val avatarView: AvatarFrameView?
        get() = icon

    /**
     * This row has no second avatar, so the holder reports none for the left slot.
     */
    override val leftAvatarView: AvatarFrameView?
        get() = null
}
