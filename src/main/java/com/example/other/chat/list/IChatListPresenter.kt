package com.example.other.chat.list

import com.example.config.model.MsgList

/**
 * Presenter of the chat list: loads the conversations, pins and deletes them.
 */
interface IChatListPresenter {

    fun loadMsgList(page: Int)

    fun pinChat(chat: MsgList.ItemList, pinFlag: Boolean)

    fun deleteChat(chat: MsgList.ItemList)
}
