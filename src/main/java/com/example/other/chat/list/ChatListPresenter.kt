package com.example.other.chat.list

import api.ApiProvider
import app.constants.HomeRoomKeys
import com.example.config.model.Girl
import com.example.config.model.MsgList
import com.example.config.model.liveroom.ChatGirlRoomInfo
import com.example.config.model.liveroom.LiveRecommendItem
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads the chat list from [ChatHistoryRepository] and hands it to [view], with the total unread
 * count for the Message tab, and outside the live room the live-now strip (the hosts of the first
 * live rooms, and "more" when there are others); pin and delete go to the backend and then to the
 * view (after a delete the list and the count load again). [entranceType] tells which screen the
 * list is shown in (home or live room).
 */
class ChatListPresenter(private val view: ChatListView, private val entranceType: String?) : IChatListPresenter {

    private val repository = ChatHistoryRepository.getInstance()

    override fun loadMsgList(page: Int) {
        if (page == 0 && entranceType != HomeRoomKeys.getRoomLive()) loadLiveList()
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

    private fun loadLiveList() {
        val disposable = ApiProvider.api.livingList(0, LIVE_STRIP_SIZE + 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page ->
                val girls = page.itemList.orEmpty().map { it.host() }
                view.updateLiveList(girls.take(LIVE_STRIP_SIZE).toMutableList(), girls.size > LIVE_STRIP_SIZE)
            }, { view.updateLiveList(null, false) })
        view.getmCompositeDisposable().add(disposable)
    }

    /** The room's host as the strip shows her: live, or partying in the room's party. */
    private fun LiveRecommendItem.host() = Girl().also { girl ->
        girl.udid = streamerInfo?.udid
        girl.nickname = streamerInfo?.nickname
        girl.avatar = streamerInfo?.avatar
        girl.gender = streamerInfo?.gender
        girl.age = streamerInfo?.age
        girl.girlOnlineStatus = liveStatus
        if (liveStatus == "Partying") girl.partyRoomInfo = ChatGirlRoomInfo(partyId = roomInfo?.liveId)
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

    companion object {
        private const val LIVE_STRIP_SIZE = 5
    }
}
