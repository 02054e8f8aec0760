package com.example.other.chat.list

import api.ApiProvider
import app.constants.PrefKeys
import com.example.config.KvStore
import com.example.config.model.ChatItem
import com.example.config.model.CommonResponse
import com.example.config.model.MsgList
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observable

/**
 * The chats from the backend: the chat list (each chat by its latest message, pinned ones first),
 * a chat's messages, pin and delete. What the user has read is kept on the device, per author id,
 * as the index of the last message read; a chat's unread count is how far its latest message is
 * past that mark, none when the latest message is the user's own.
 */
class ChatHistoryRepository private constructor() {

    private val readMarks: KvStore
        get() = KvStore.getInstance(PrefKeys.chatCacheKey)

    /**
     * The chat room reports that chat [chatId] has new messages up to [maxSeq] (the latest unread
     * sent at [unreadMsgTime]); the chat list reloads.
     */
    fun launchLoadHistory(maxSeq: Int, unreadMsgTime: Long, chatId: String) {
        RxBus.get().post("UPDATE_MSG_LIST_DATA", chatId)
    }

    /** The chats, each with its unread count. */
    fun loadConversations(): Observable<List<MsgList.ItemList>> =
        ApiProvider.api.loadMsgList().map { list ->
            val items: List<MsgList.ItemList> = list.itemList ?: emptyList()
            items.forEach { item ->
                val read = if (item.lastMsgFromUid == USER_FROM_ID) item.maxSeq
                    else item.user?.id?.let { readMarks.getLong(it) } ?: 0L
                item.unreadCount = (item.maxSeq - read).coerceAtLeast(0L).toInt()
            }
            items
        }

    /** The messages of the chat with [authorId], oldest first. */
    fun history(authorId: String): Observable<List<ChatItem>> =
        ApiProvider.api.loadHistory(authorId).map { it.itemList ?: emptyList() }

    /** The user has read the chat with [authorId] up to the message [index]. */
    fun markRead(authorId: String, index: Long) {
        if (index > readMarks.getLong(authorId)) readMarks.localAuthorRead(authorId, index)
    }

    fun pin(authorId: String, pin: Boolean): Observable<CommonResponse> = ApiProvider.api.pinChat(authorId, pin)

    fun delete(authorId: String): Observable<CommonResponse> = ApiProvider.api.deleteChat(authorId)

    companion object {
        /** The sender id of the user's own messages. */
        private const val USER_FROM_ID = "-1"

        private val instance = ChatHistoryRepository()

        @JvmStatic
        fun getInstance(): ChatHistoryRepository = instance
    }
}
