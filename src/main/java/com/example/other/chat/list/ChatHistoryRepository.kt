package com.example.other.chat.list

import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.MsgList
import com.example.config.model.util.GreenDaoManager
import com.hwangjr.rxbus.RxBus

/**
 * The conversations of the chat list, kept in the local message table (ChatItem, one row per
 * message, dbAuthorId naming the other side). Each conversation is shown by its latest message;
 * the people's names and avatars are remembered from the list items the app has seen, and pinned
 * conversations come first.
 */
class ChatHistoryRepository private constructor() {

    private val users = HashMap<String, MsgList.ItemList.User>()
    private val pinned = LinkedHashSet<String>()

    private val chatItemDao: ChatItemDao?
        get() = GreenDaoManager.getInstance().getmDaoSession()?.chatItemDao

    /**
     * The chat room reports that chat [chatId] has new messages up to [maxSeq] (the latest unread
     * sent at [unreadMsgTime]); the chat list reloads.
     */
    fun launchLoadHistory(maxSeq: Int, unreadMsgTime: Long, chatId: String) {
        RxBus.get().post("UPDATE_MSG_LIST_DATA", chatId)
    }

    /** Keeps the name and avatar of [item]'s user for later loads. */
    fun remember(item: MsgList.ItemList) {
        val user = item.user ?: return
        val id = user.id ?: user.udid ?: return
        users[id] = user
    }

    /** One item per conversation, newest first, pinned ones on top. */
    @Synchronized
    fun loadConversations(): List<MsgList.ItemList> {
        val dao = chatItemDao ?: return emptyList()
        val messages: List<ChatItem> = dao.queryBuilder().orderDesc(ChatItemDao.Properties.SendTime).list()
        val latest = LinkedHashMap<String, ChatItem>()
        for (message in messages) {
            val authorId = message.dbAuthorId ?: continue
            if (!latest.containsKey(authorId)) latest[authorId] = message
        }
        val items = latest.map { (authorId, message) ->
            MsgList.ItemList().apply {
                chatId = message.chatId
                sendTime = message.sendTime
                content = message.content
                translateStr = message.translateStr
                lastMsgFromUid = message.fromId
                user = users[authorId] ?: MsgList.ItemList.User().apply { id = authorId }
                needTop = pinned.contains(authorId)
            }
        }
        return items.sortedByDescending { it.needTop }
    }

    fun setPinned(authorId: String, pin: Boolean) {
        if (pin) pinned.add(authorId) else pinned.remove(authorId)
    }

    /** Deletes every stored message of the conversation with [authorId]. */
    @Synchronized
    fun delete(authorId: String) {
        val dao = chatItemDao ?: return
        dao.queryBuilder().where(ChatItemDao.Properties.DbAuthorId.eq(authorId)).buildDelete().executeDeleteWithoutDetachingEntities()
        dao.detachAll()
        pinned.remove(authorId)
    }

    companion object {
        private val instance = ChatHistoryRepository()

        @JvmStatic
        fun getInstance(): ChatHistoryRepository = instance
    }
}
