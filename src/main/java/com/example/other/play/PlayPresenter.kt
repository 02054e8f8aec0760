/*
 * Keeps the call's chat state (girl, her ids, room id, chat id) and turns the screen's requests
 * into repository and API calls whose results go back to the view. History is read or stored on
 * the io thread and then shown. Those subscriptions and the girl-detail lookups go into `loads`,
 * which cancelLoad clears. Text and gift sends, WhatsApp and follow requests are held by the
 * view's composite instead, so cancelLoad leaves them running. A sent item is stored locally only
 * after the backend answers with code 0. A gift is first checked against the coin balance and is
 * deducted locally only on success.
 */
package com.example.other.play

import api.ApiProvider
import com.example.config.CommonConfig
import com.example.config.GiftManager as GiftImageLoader
import com.example.config.ToastHelper
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import com.hwangjr.rxbus.RxBus
import follow.FollowModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Presenter of the video-call screen's chat: sends messages and gifts to the girl of the call,
 * keeps them in the local history and shows the history, and follows the chat room state the
 * screen reports (room id, chat id).
 */
class PlayPresenter(
    private val repository: PlayRepository,
    private val view: PlayVideoView
) : PlayView {

    /**
     * Background history work and detail lookups; cleared by cancelLoad, onViewStop,
     * touchLiveCancel and hideLoading.
     */
    private val loads = CompositeDisposable()
    private var girl: Girl? = null
    /**
     * Empty until set; getGirlId then falls back to authorUdid.
     */
    private var authorId: String = ""
    private var authorUdid: String = ""
    private var roomId: String? = null
    private var chatId: Int? = null
    private var hideMsgWindow = false

    override fun getRoomId(): String? = roomId

    /**
     * Example: authorId "" and udid "u1" gives "u1"; authorId "42" gives "42" whatever the udid
     * is.
     */
    override fun getGirlId(): String = authorId.ifEmpty { authorUdid }

    override fun getAuthorId(): String = authorId

    override fun setAuthorId(authorId: String) {
        this.authorId = authorId
    }

    override fun setAuthorUdid(udid: String) {
        authorUdid = udid
    }

    override fun setGirl(girl: Girl) {
        this.girl = girl
    }

    override fun updateGirlInfo(girl: Girl?) {
        // A null result keeps the girl already held.
        if (girl != null) this.girl = girl
    }

    /** The screen reports the chat room of the call: the other side's id and the chat id. */
    override fun updateRoomInfo(anotherId: String?, chatId: Int?, hideMsgWindow: Boolean?) {
        // The room id takes anotherId even when it is null, so a report without one clears it.
        roomId = anotherId
        this.chatId = chatId
        // A null flag counts as false.
        this.hideMsgWindow = hideMsgWindow == true
    }

    /** The call is connected, or the chat room gave the call's chat. */
    override fun isConnected(): Boolean = (chatId ?: 0) > 0 || CommonConfig.instance.isVideoConnected()

    /**
     * A missing girl or showFree not true means the chat is not free.
     */
    override fun isFreeChat(): Boolean = girl?.showFree == true

    /**
     * Chat is open if any of the three holds, e.g. a free girl before the call connects.
     */
    override fun isChatEnabled(): Boolean = isConnected() || isFreeChat() || isVip()

    override fun isVip(): Boolean = CommonConfig.instance.isVip()

    // ---- history

    override fun loadHistory(authorType: String?) {
        // Both overloads reach the same request; the page and loading arguments do not change it.
        loadHistory(authorType, false)
    }

    override fun loadHistory(nextPage: String?, showLoading: Boolean) {
        val id = getGirlId()
        // With neither id known there is nothing to ask for, so no request is made.
        if (id.isEmpty()) return
        // repository.history blocks on the network, so it runs inside fromCallable on io; the list
        // replaces the view's messages on the main thread, and a failure is only printed.
        loads.add(Observable.fromCallable { repository.history(id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.replaceMsg(it, false) }, { it.printStackTrace() }))
    }

    override fun refreshList() {
        loadHistory(null, false)
    }

    /** History the chat room delivered for chat [chatId] with [anotherId]: stored, then shown. */
    override fun onHistoryLoaded(anotherId: String?, chatId: Int, history: HistoryListModel?) {
        // A null history or item list ends here: nothing is stored or shown.
        val items = history?.itemList ?: return
        // Only a positive id is taken, so a 0 from the room keeps a chat id already known.
        if (chatId > 0) this.chatId = chatId
        // Read now, on the calling thread, so every item is stored under the girl current at
        // delivery.
        val id = getGirlId()
        // The items are written one by one on io, and only after all are written does the view get
        // the list.
        loads.add(Observable.fromCallable { items.forEach { repository.save(id, it) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.replaceMsg(items, false) }, { it.printStackTrace() }))
    }

    override fun cancelLoad() {
        // clear, unlike dispose, leaves the composite usable, so later loads can still be added.
        loads.clear()
    }

    override fun onViewStop() {
        cancelLoad()
    }

    override fun touchLiveCancel() {
        cancelLoad()
    }

    // ---- messages

    override fun addMsg(chatItem: ChatItem) {
        val id = getGirlId()
        // The save runs in the background and the message is shown at once, without waiting for
        // it; a failed save is only printed.
        loads.add(Observable.fromCallable { repository.save(id, chatItem) }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() }))
        view.insertMsg(chatItem, true)
    }

    override fun removeMsg(id: String?) {
        // A null or non-numeric id is ignored; the delete runs on the calling thread.
        id?.toLongOrNull()?.let { repository.deleteById(it) }
    }

    override fun deleteMsg(chatItem: ChatItem) {
        repository.delete(chatItem)
    }

    override fun updateMsgStatus(chatItem: ChatItem, isOpenMsg: Boolean) {
        // insertOrReplace in the repository overwrites the stored row with the item's new state.
        repository.save(getGirlId(), chatItem)
    }

    override fun sendMessage(item: ChatItem) {
        send(item, insertFirst = false)
    }

    override fun sendConnectedMessage(item: ChatItem) {
        send(item, insertFirst = true)
    }

    private fun send(item: ChatItem, insertFirst: Boolean) {
        val toId = getGirlId()
        // A send time already set is kept; 0 means unset and becomes the current time.
        if (item.sendTime == 0L) item.sendTime = System.currentTimeMillis()
        // A connected message appears before the server answers; a plain one appears only after
        // success (see onNext).
        if (insertFirst) view.insertMsg(item, true)
        repository.sendMessage(item, toId, chatId).subscribe(object : Observer<com.example.config.model.CommonResponseT<ChatItem>> {
            override fun onSubscribe(d: Disposable) {
                // Held by the view's composite, so cancelLoad does not stop a send.
                view.getmCompositeDisposable()?.add(d)
            }

            override fun onNext(response: com.example.config.model.CommonResponseT<ChatItem>) {
                // A non-zero code shows the server's text and nothing is stored or inserted.
                if (response.code != 0) {
                    showTip(response.msg ?: "")
                    return
                }
                // The server's copy is preferred; without one the local item is stored.
                val sent = response.data ?: item
                repository.save(toId, sent)
                if (!insertFirst) view.insertMsg(sent, true)
            }

            override fun onError(e: Throwable) {
                showTip(e.message ?: "")
            }

            override fun onComplete() {}
        })
    }

    override fun sendLiveText(url: String, text: String, msgType: String, type: Int) {
        val content = ChatContentModel()
        content.type = msgType
        content.text = text
        val item = ChatItem()
        item.msgType = msgType
        item.contentModel = content
        // The content model is also kept as JSON in content, which is what repository.sendMessage
        // sends.
        item.content = CommonConfig.instance.gson().toJson(content)
        sendMessage(item)
    }

    /** The say-hello reply was sent from the screen; its reply panel closes. */
    override fun sendHelloReply(pageUrl: String?) {
        // A notice (showNotice) takes this path as well, so it also closes the panel.
        view.updateSayHelloMsgShow(false)
    }

    override fun showNotice(message: String?) {
        sendHelloReply(message)
    }

    override fun showTip(msg: String?) {
        // Null or empty text shows no toast.
        if (!msg.isNullOrEmpty()) ToastHelper.show(msg)
    }

    override fun showLuckyDialog(richTextStr: String?) {
        showTip(richTextStr)
    }

    override fun hideLoading() {
        cancelLoad()
    }

    override fun updateUnreadCount(totalUnread: Long?, unreadUpdateCount: Int?) {
        // A null total is posted as "0".
        RxBus.get().post("UPDATE_UNREAD_MSG_COUNT", (totalUnread ?: 0L).toString())
    }

    // ---- gifts

    override fun canSendGift(giftItem: ChatItem?, giftInfo: GiftModel): Boolean =
        CommonConfig.instance.coinBalance() >= giftInfo.coins

    override fun sendGift(
        giftType: String?,
        giftId: String?,
        giftModel: GiftModel,
        giftNum: Int,
        totalPrice: Long,
        useDiscount: Boolean,
        activityId: String?,
        singleGiftCallBack: ((Any?) -> Any?)?,
        activityTag: String?
    ) {
        // The cast checks only that the callback is a one-argument function; anything else becomes
        // null and no result is reported.
        @Suppress("UNCHECKED_CAST")
        val callback = singleGiftCallBack as? (Boolean) -> Unit
        // Sent to the girl of the call with no reward id; a null gift type becomes "".
        sendGift(getGirlId(), giftType ?: "", giftModel, giftNum, rewardId = null, useDiscount, activityId, callback, activityTag)
    }

    override fun sendGift(
        authorId: String,
        authorType: String?,
        giftModel: GiftModel,
        giftNum: Int,
        rewardId: Long?,
        useDiscount: Boolean,
        activityId: String?,
        singleGiftCallBack: ((Boolean) -> Unit)?,
        activityTag: String?
    ) {
        // A count of 0 or less is treated as 1.
        val count = if (giftNum > 0) giftNum else 1
        // Example: 3 gifts of 20 coins cost 60.
        val cost = giftModel.coins * count
        // With too few coins the buy popup opens, the caller gets false and no request is sent.
        if (CommonConfig.instance.coinBalance() < cost) {
            view.showBuyPop("coinsBuyGift", 1, true, false, false, true)
            singleGiftCallBack?.invoke(false)
            return
        }
        // The count is written into the model before it is serialised, so the sent content carries
        // it.
        giftModel.giftNum = count
        val content = CommonConfig.instance.gson().toJson(giftModel)
        repository.sendGift(content, authorId).subscribe(object : Observer<com.example.config.model.CommonResponseT<ChatItem>> {
            override fun onSubscribe(d: Disposable) {
                view.getmCompositeDisposable()?.add(d)
            }

            override fun onNext(response: com.example.config.model.CommonResponseT<ChatItem>) {
                if (response.code != 0) {
                    showTip(response.msg ?: "")
                    singleGiftCallBack?.invoke(false)
                    return
                }
                // Coins are deducted locally by the full cost, and the new balance is posted on
                // UPDATE_TASK.
                CommonConfig.instance.deductCoins(cost)
                RxBus.get().post("UPDATE_TASK", CommonConfig.instance.coinBalance().toString())
                val sent = response.data
                // The returned message is stored only when the server gave one; the animation runs
                // with it or with null.
                if (sent != null) repository.save(authorId, sent)
                view.showGiftAnimation(giftModel, sent)
                singleGiftCallBack?.invoke(true)
            }

            override fun onError(e: Throwable) {
                showTip(e.message ?: "")
                singleGiftCallBack?.invoke(false)
            }

            override fun onComplete() {}
        })
    }

    /** The gift panel has sent [giftModel] to [girlId]; it is shown in the chat. */
    override fun sendGiftMsg(girlId: String?, giftId: String?, giftModel: GiftModel) {
        val item = ChatItem()
        // Built as a message from the current user, so it shows on the user's side; addMsg stores
        // it under getGirlId, not under girlId.
        item.msgType = PlayRepository.MSG_TYPE_GIFT
        item.fromId = CommonConfig.instance.userId().toString()
        item.sendTime = System.currentTimeMillis()
        item.content = CommonConfig.instance.gson().toJson(giftModel)
        addMsg(item)
    }

    /**
     * Buys the game option [amount] of the call [fromType]: the option's gift [sendString] is
     * sent with coins, titled [sendStringVip].
     */
    override fun buyItem(
        amount: Long,
        fromType: String?,
        callback: ((Any?) -> Any?)?,
        sendString: String?,
        sendStringVip: String?
    ) {
        @Suppress("UNCHECKED_CAST")
        val result = callback as? (Boolean) -> Unit
        // sendString must parse as a gift id known to the gift manager; otherwise the caller gets
        // false and nothing is sent.
        val gift = sendString?.toLongOrNull()?.let { GiftImageLoader.findGiftById(it) }
        if (gift == null) {
            result?.invoke(false)
            return
        }
        // One gift goes to the girl of the call, with fromType as the activity id and
        // sendStringVip as the tag.
        sendGift(getGirlId(), "", gift, 1, rewardId = amount, false, fromType, result, sendStringVip)
    }

    // ---- WhatsApp, follow, girl

    override fun getWhatsapp(girlId: String) {
        ApiProvider.getWhatsapp(girlId, object : Observer<WhatsAppResponse> {
            override fun onSubscribe(d: Disposable) {
                view.getmCompositeDisposable()?.add(d)
            }

            override fun onNext(response: WhatsAppResponse) {
                view.updateWhatsapp(response)
            }

            // A failure leaves the view unchanged.
            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
    }

    override fun requestWhatsapp(authorId: String) {
        ApiProvider.getGirlDetail(authorId, 0, false, false, object : Observer<com.example.config.model.VideoListModel> {
            override fun onSubscribe(d: Disposable) {
                // Unlike getWhatsapp, this lookup is in `loads` and ends with cancelLoad.
                loads.add(d)
            }

            override fun onNext(model: com.example.config.model.VideoListModel) {
                // The number is passed only when the girl's info marks it unlocked; otherwise the
                // view gets null.
                view.updateWhatsapp(model.girlInfo.whatsAppNum.takeIf { model.girlInfo.unLockWhatsappNum })
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
    }

    override fun favLiveAuthor(authorId: String, url: String, type: Int, isLive: Boolean) {
        view.getmCompositeDisposable()?.add(ApiProvider.followAuthor(authorId).subscribe({
            // Only code 0 marks the held girl liked and posts FOLLOW_EVENT; other codes show the
            // server's text.
            if (it.code == 0) {
                girl?.liked = true
                RxBus.get().post("FOLLOW_EVENT", FollowModel(true, authorId))
            } else {
                showTip(it.msg ?: "")
            }
        }, { showTip(it.message ?: "") }))
    }

    override fun loadGirlInfo(girlId: String?) {
        // A null or empty id makes no request.
        if (girlId.isNullOrEmpty()) return
        ApiProvider.getGirlDetail(girlId, 0, false, false, object : Observer<com.example.config.model.VideoListModel> {
            override fun onSubscribe(d: Disposable) {
                loads.add(d)
            }

            override fun onNext(model: com.example.config.model.VideoListModel) {
                // Goes through updateGirlInfo, so a null girl keeps the one held.
                updateGirlInfo(model.girlInfo)
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
    }
}
