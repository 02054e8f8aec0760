package com.example.other.play

import androidx.recyclerview.widget.RecyclerView
import com.example.config.model.ChatItem

/**
 * The call chat's events: a new message scrolls [chatList] to it, an image opens full screen.
 */
class PlayChatCallback(
    private val chatList: RecyclerView,
    private val activity: PlayVideoNewActivity
) : PlayChatAdapter.ChatCallback {

    override fun onMessageInserted(position: Int) {
        chatList.scrollToPosition(position)
    }

    override fun onImageClick(item: ChatItem) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.showImageDetail(item)
        }
    }
}
