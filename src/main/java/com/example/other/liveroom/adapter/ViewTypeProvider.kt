package com.example.other.liveroom.adapter

import app.constants.LiveMessageKeys2 as LiveMessageType
import com.example.config.model.liveroom.LiveMessage
import com.example.other.R
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate as MultiItemAdapter

class ViewTypeProvider : MultiItemAdapter<LiveMessage>() {
    /**
     * Returns a layout id as the view type, matching the ids registered in the adapter
     * constructor. Text, enter, gift and follow messages share the chat-item layout. Unknown types
     * and out-of-range positions also fall back to it, and the adapter then collapses the unknown
     * ones.
     */
    override fun getItemType(data: List<LiveMessage>, position: Int): Int {
        if (position < data.size) {
            val liveMessage: LiveMessage? = data[position]
            return if (liveMessage?.messageType == LiveMessageType.textKey || liveMessage?.messageType == LiveMessageType.enterLiveKey || liveMessage?.messageType == LiveMessageType.giftKey || liveMessage?.messageType == LiveMessageType.followKey) {
                R.layout.liveroom_chat_item
            } else if (liveMessage?.messageType == LiveMessageType.inviteFollowKey) {
                com.example.config.R.layout.item_follow_tip_view
            } else if (liveMessage?.messageType == LiveMessageType.inviteGuardKey) {
                com.example.config.R.layout.item_guard_tip_view
            } else if (liveMessage?.messageType == LiveMessageType.inviteGiftsKey || liveMessage?.messageType == LiveMessageType.sysInviteGiftsKey) {
                com.example.config.R.layout.item_gift_invite_view
            } else if (liveMessage?.messageType == LiveMessageType.luckyGiftAwardMsgKey) {
                R.layout.liveroom_chat_award_item
            } else if (liveMessage?.messageType == LiveMessageType.becomeFansLiveMsgKey || liveMessage?.messageType == LiveMessageType.guardSuccessLiveMsgKey) {
                R.layout.liveroom_chat_joinfans_item
            } else if (liveMessage?.messageType == LiveMessageType.sendLuckyBoxKey) {
                R.layout.item_liveroom_send_lucky_box
            } else {
                R.layout.liveroom_chat_item
            }
        }
        return com.example.other.R.layout.liveroom_chat_item
    }
}
