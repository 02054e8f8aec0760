/*
 * Chooses each chat row's view type as a layout id based on the message's type, and
 * LiveRoomChatAdapter registers the same ids as layouts. Text, entry, gift and follow messages,
 * plus any unlisted type such as official or title messages, use the generic chat layout.
 */
package com.example.other.liveroom.adapter

import app.constants.LiveMessageTypes
import com.example.config.model.liveroom.LiveMessage
import com.example.other.R
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate

class ViewTypeProvider : BaseMultiTypeDelegate<LiveMessage>() {
    override fun getItemType(data: List<LiveMessage>, position: Int): Int {
        // A position past the end of the list, or a null message, falls back to the generic chat
        // layout.
        if (position < data.size) {
            val liveMessage: LiveMessage? = data[position]
            // Only the first matching branch counts, and each listed type appears in exactly one
            // branch.
            return if (liveMessage?.messageType == LiveMessageTypes.textKey || liveMessage?.messageType == LiveMessageTypes.enterLiveKey || liveMessage?.messageType == LiveMessageTypes.giftKey || liveMessage?.messageType == LiveMessageTypes.followKey) {
                R.layout.liveroom_chat_item
            } else if (liveMessage?.messageType == LiveMessageTypes.inviteFollowKey) {
                com.example.config.R.layout.item_follow_tip_view
            } else if (liveMessage?.messageType == LiveMessageTypes.inviteGuardKey) {
                com.example.config.R.layout.item_guard_tip_view
            } else if (liveMessage?.messageType == LiveMessageTypes.inviteGiftsKey || liveMessage?.messageType == LiveMessageTypes.sysInviteGiftsKey) {
                com.example.config.R.layout.item_gift_invite_view
            } else if (liveMessage?.messageType == LiveMessageTypes.luckyGiftAwardMsgKey) {
                R.layout.liveroom_chat_award_item
            } else if (liveMessage?.messageType == LiveMessageTypes.becomeFansLiveMsgKey || liveMessage?.messageType == LiveMessageTypes.guardSuccessLiveMsgKey) {
                R.layout.liveroom_chat_joinfans_item
            } else if (liveMessage?.messageType == LiveMessageTypes.sendLuckyBoxKey) {
                R.layout.item_liveroom_send_lucky_box
            } else {
                R.layout.liveroom_chat_item
            }
        }
        return com.example.other.R.layout.liveroom_chat_item
    }
}
