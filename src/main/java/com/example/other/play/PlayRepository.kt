package com.example.other.play

import api.ApiProvider
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.CommonResponseT
import com.example.config.model.util.GreenDaoManager
import io.reactivex.Observable

/**
 * Data of the call chat: messages go to the backend, which keeps the conversation the history is
 * read from; every message of a chat is also kept in the local message table under the other
 * side's id.
 */
class PlayRepository private constructor() {

    private val chatItemDao: ChatItemDao?
        get() = GreenDaoManager.getInstance().getmDaoSession()?.chatItemDao

    fun history(authorId: String): List<ChatItem> =
        ApiProvider.api.loadHistory(authorId).blockingFirst().itemList ?: emptyList()

    fun save(authorId: String, item: ChatItem) {
        item.dbAuthorId = authorId
        chatItemDao?.insertOrReplace(item)
    }

    fun delete(item: ChatItem) {
        if (item.id != null) chatItemDao?.delete(item)
    }

    fun deleteById(id: Long) {
        chatItemDao?.deleteByKey(id)
    }

    fun sendMessage(item: ChatItem, toId: String, chatId: Int?): Observable<CommonResponseT<ChatItem>> =
        ApiProvider.sendMessage(item.content, item.msgType, toId, chatId?.toString(), item.translateStr)

    fun sendGift(content: String, toId: String): Observable<CommonResponseT<ChatItem>> =
        ApiProvider.sendGiftMessage(content, MSG_TYPE_GIFT, toId, false)

    companion object {
        const val MSG_TYPE_GIFT = "gift"

        @JvmField
        val instance = PlayRepository()
    }
}
