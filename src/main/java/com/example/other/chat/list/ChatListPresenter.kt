package com.example.other.chat.list

import com.example.config.model.MsgList
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads the chat list from [ChatHistoryRepository] off the main thread and hands it to [view];
 * pin and delete change the repository and then the view. [entranceType] tells which screen the
 * list is shown in (home or live room).
 */
class ChatListPresenter(private val view: ChatListView, private val entranceType: String?) : IChatListPresenter {

    private val repository = ChatHistoryRepository.getInstance()

    override fun loadMsgList(page: Int) {
        val disposable = Observable.fromCallable { repository.loadConversations() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                view.hideRefresh()
                if (list.isEmpty()) view.showNoData() else view.updateMsgList(list)
            }, {
                view.hideRefresh()
                view.showError()
            })
        view.getmCompositeDisposable().add(disposable)
    }

    override fun pinChat(chat: MsgList.ItemList, pinFlag: Boolean) {
        repository.remember(chat)
        idOf(chat)?.let { repository.setPinned(it, pinFlag) }
        view.updatePinChat(chat, pinFlag)
    }

    override fun deleteChat(chat: MsgList.ItemList) {
        val id = idOf(chat) ?: return
        val disposable = Observable.fromCallable { repository.delete(id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.deleteChat(chat) }, { view.showError() })
        view.getmCompositeDisposable().add(disposable)
    }

    private fun idOf(chat: MsgList.ItemList): String? = chat.user?.id ?: chat.user?.udid
}
