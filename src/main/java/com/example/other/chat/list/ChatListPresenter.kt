package com.example.other.chat.list

import com.example.config.model.MsgList
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads the chat list from [ChatHistoryRepository] and hands it to [view], with the total unread
 * count for the Message tab; pin and delete go to the backend and then to the view (after a delete
 * the list and the count load again). [entranceType] tells which screen the list is shown in (home
 * or live room).
 */
class ChatListPresenter(private val view: ChatListView, private val entranceType: String?) : IChatListPresenter {

    private val repository = ChatHistoryRepository.getInstance()

    override fun loadMsgList(page: Int) {
        val disposable = repository.loadConversations()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                view.hideRefresh()
                RxBus.get().post("UPDATE_UNREAD", list.sumOf { it.unreadCount }.toString())
                if (list.isEmpty()) view.showNoData() else view.updateMsgList(list)
            }, {
                view.hideRefresh()
                view.showError()
            })
        view.getmCompositeDisposable().add(disposable)
    }

    override fun pinChat(chat: MsgList.ItemList, pinFlag: Boolean) {
        val id = chat.user?.id ?: return
        val disposable = repository.pin(id, pinFlag)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) view.updatePinChat(chat, pinFlag) else view.showError()
            }, { view.showError() })
        view.getmCompositeDisposable().add(disposable)
    }

    override fun deleteChat(chat: MsgList.ItemList) {
        val id = chat.user?.id ?: return
        val disposable = repository.delete(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code != 0) return@subscribe view.showError()
                view.deleteChat(chat)
                loadMsgList(0)
            }, { view.showError() })
        view.getmCompositeDisposable().add(disposable)
    }
}
