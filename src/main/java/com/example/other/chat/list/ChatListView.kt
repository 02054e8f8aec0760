package com.example.other.chat.list

import com.example.config.model.Girl
import com.example.config.model.MsgList
import io.reactivex.disposables.CompositeDisposable

/**
 * MVP view of the chat list: what [IChatListPresenter] pushes into the screen.
 */
interface ChatListView {

    var presenter: IChatListPresenter

    fun getmCompositeDisposable(): CompositeDisposable

    fun updateMsgList(itemList: List<MsgList.ItemList>)

    fun updateLiveList(itemList: MutableList<Girl>?, showMoreLiving: Boolean?)

    fun updatePinChat(chat: MsgList.ItemList, pinFlag: Boolean)

    fun deleteChat(chat: MsgList.ItemList)

    fun updateLikeMeIcon(iconUrl: String)

    fun showNoData()

    fun hideRefresh()

    fun showError()
}
