/*
 * Holds the views of a chat message row, looked up once by id when the holder is built, so binding
 * code can show, hide or fill parts without searching again. Most fields come in groups for one
 * kind of message: locked media, translation, gift sending and cancelling, payment prompts,
 * greetings, gift requests, lucky gifts and live-room text. Avatar and header parts come in pairs,
 * a plain set and a matching set with a _left suffix. The holder meets AvatarFrameHolder by
 * returning the two avatar fields.
 */
package com.example.other.chat

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.example.config.view.AvatarFrameView
import com.example.config.view.svgaframe.AvatarFrameHolder
import com.example.other.R

class ChatViewHolder constructor(view: View) : RecyclerView.ViewHolder(view), AvatarFrameHolder {
    /**
     * findViewById returns null when the inflated layout has no view with that id. These fields
     * use platform types, so a missing view only fails later, when the field is used.
     */
    var icon = view.findViewById<AvatarFrameView>(R.id.icon)
    var name = view.findViewById<AppCompatTextView>(R.id.msg)
    var lockedTip = view.findViewById<AppCompatTextView>(R.id.locked_tip)
    var unlock_price_tip = view.findViewById<AppCompatTextView>(R.id.unlock_price_tip)
    var translate_switch = view.findViewById<AppCompatTextView>(R.id.translate_switch)
    var img = view.findViewById<ImageView>(R.id.img)
    var play = view.findViewById<ImageView>(R.id.play)
    var lock = view.findViewById<ImageView>(R.id.lock)
    /**
     * Reads icon on every access, so if icon is reassigned, AvatarFrameHolder sees the new view.
     * If icon is null, this non-null property throws when it is read.
     */
    override val avatarView: AvatarFrameView
        get() = icon
    var mask = view.findViewById<View>(R.id.mask)
    var msg_layout = view.findViewById<View>(R.id.msg_layout)
    var translate_layout = view.findViewById<View>(R.id.translate_layout)
    var translate_icon = view.findViewById<View>(R.id.translate_icon)
    var translate_progress = view.findViewById<ProgressBar>(R.id.translate_progress)
    var phone_icon_layout = view.findViewById<ConstraintLayout>(R.id.phone_icon_layout)
    var video_msg = view.findViewById<AppCompatTextView>(R.id.video_msg)
    var icon_left = view.findViewById<AvatarFrameView>(R.id.icon_left)
    /**
     * Same as avatarView, but for icon_left. A row without the left avatar throws here rather than
     * when the holder is built.
     */
    override val leftAvatarView: AvatarFrameView
        get() = icon_left
    var content_left = view.findViewById<ConstraintLayout>(R.id.content_left)
    var img_left = view.findViewById<ImageView>(R.id.img_left)
    var tv_left_gift_content = view.findViewById<TextView>(R.id.tv_left_gift_content)
    var gift_tips = view.findViewById<TextView>(R.id.gift_tips)
    var content = view.findViewById<ConstraintLayout>(R.id.content)
    var progress = view.findViewById<ProgressBar>(R.id.progress)
    /**
     * All fields are var, so binding code can reassign them; only the two avatar properties pick
     * up such changes.
     */
    var cancel = view.findViewById<TextView>(R.id.cancel)

    var hasSendGift = view.findViewById<TextView>(R.id.tv_chat_has_send_gift)
    var sendAlert = view.findViewById<ImageView>(R.id.iv_chat_alert)
    var tv_tip_pic = view.findViewById<TextView>(R.id.tv_tip_pic)
    var iv_chat_alert_pic = view.findViewById<ImageView>(R.id.iv_chat_alert_pic)
    var cancelGift = view.findViewById<ImageView>(R.id.cancel_gift_iv)
    var cancelGiftTipTv = view.findViewById<TextView>(R.id.cancel_gift_tip_tv)
    var reply_hint = view.findViewById<TextView>(R.id.reply_hint)
    var tv_feedback_wait_tips = view.findViewById<TextView>(R.id.tv_feedback_wait_tips)
    var msg_layout_pay = view.findViewById<ConstraintLayout>(R.id.msg_layout_pay)
    var msg_pay = view.findViewById<AppCompatTextView>(R.id.msg_pay)
    var min_recharger_money = view.findViewById<TextView>(R.id.min_recharger_money)
    var extra_coins_tv = view.findViewById<TextView>(R.id.extra_coins_tv)
    var cl_hello = view.findViewById<ConstraintLayout>(R.id.cl_hello)
    var iv_hello = view.findViewById<ImageView>(R.id.iv_hello)
    var tv_hello = view.findViewById<TextView>(R.id.tv_hello)
    var cl_ask_gift = view.findViewById<ConstraintLayout>(R.id.cl_ask_gift)
    var tv_gift = view.findViewById<TextView>(R.id.tv_gift)
    var iv_gift = view.findViewById<ImageView>(R.id.iv_gift)

    var tv_gift_send = view.findViewById<TextView>(R.id.tv_gift_send)
    var tv_live_room_desc = view.findViewById<TextView>(R.id.tv_live_room_desc)
    var new_lucky_gift_layout = view.findViewById<ConstraintLayout>(R.id.new_lucky_layout)
    var new_lucky_gift_count = view.findViewById<TextView>(R.id.gift_count)
    var new_lucky_gift_x = view.findViewById<ImageView>(R.id.gift_count_x)
    var new_lucky_gift_img = view.findViewById<ImageView>(R.id.new_lucky_gift_img)

    /**
     * This header group has love level, guard image, charm count and image, and nickname. The
     * group at top_ll_left repeats the same parts with a _left suffix, so binding code must update
     * the set that matches the avatar it shows.
     */
    var top_ll = view.findViewById<LinearLayout>(R.id.top_ll)
    var love_level_tv = view.findViewById<TextView>(R.id.love_level_tv)
    var guard_image = view.findViewById<ImageView>(R.id.guard_image)
    var charm_ll = view.findViewById<RelativeLayout>(R.id.charm_ll)
    var charm_num = view.findViewById<TextView>(R.id.charm_num)
    var charm_img = view.findViewById<ImageView>(R.id.charm_img)
    var nickname = view.findViewById<TextView>(R.id.nickname)

    /**
     * This group mirrors top_ll one field for one field, so a part added to one group needs its
     * counterpart in the other and in the layout.
     */
    var top_ll_left = view.findViewById<LinearLayout>(R.id.top_ll_left)
    var love_level_tv_left = view.findViewById<TextView>(R.id.love_level_tv_left)
    var guard_image_left = view.findViewById<ImageView>(R.id.guard_image_left)
    var charm_ll_left = view.findViewById<RelativeLayout>(R.id.charm_ll_left)
    var charm_num_left = view.findViewById<TextView>(R.id.charm_num_left)
    var charm_img_left = view.findViewById<ImageView>(R.id.charm_img_left)
    var nickname_left = view.findViewById<TextView>(R.id.nickname_left)

    /**
     * 群聊的标记
     */
    var group_host = view.findViewById<TextView>(R.id.group_host)
}
