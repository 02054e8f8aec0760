/*
 * Presenter for the author profile screen: it takes requests from AuthorView, calls ApiProvider or
 * the AuthorVideoManager repository, and passes results back through view methods. Shared state
 * (the current girl, card list, couple nickname and free moments count) is filled by the
 * loadGirlDetail and loadAuthorContents callbacks, read through getters, and used by the gift,
 * unlock and report flows. Sent gifts and invites follow one path: on server code 0 the returned
 * chat item is written to the GreenDao chat table on a worker thread, its index is stored as the
 * author's read position in KvStore, and an RxBus event goes out. The constructor registers itself
 * as view.presenter, and the unlock calls expect girl to be set already, by a load callback or
 * setGirl.
 */
package com.example.other.author

import api.ApiProvider
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.ThreadUtils
import com.example.config.ToastHelper
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.AllCardList
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.ChatItemDao
import com.example.config.model.CommonResponse
import com.example.config.model.ConsumeLogModel
import com.example.config.model.CpOutfitConfigBean
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.VideoListModel
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.CpNicknameBean
import com.example.config.model.util.GreenDaoManager
import androidx.fragment.app.Fragment
import com.example.config.dialog.ReportDialog
import com.hwangjr.rxbus.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import app.constants.GiftSource as GiftSource2
import app.constants.ItemCategories
import app.constants.LiveFeatureKeys
import app.constants.MessageTypes
import app.constants.PrefKeys
import app.constants.RewardKeys
import w1.GiftEntranceType

class AuthorPresenterImpl(
    private val repository: AuthorVideoManager,
    private val view: AuthorView,
    argFrom: String
) : AuthorPresenter {
    /**
     * Set in init from the GreenDao session; sent messages returned by the server are stored here.
     */
    private val chatItemDao: ChatItemDao // 表名映射类
    /**
     * pageIndex is only read, so every loadAuthorContents call asks the repository for page 0 with
     * pageSize 10 items.
     */
    private var pageIndex = 0
    private val pageSize = 10
    /**
     * Replaced by setGirl, the repository's updateAuthor callback and loadGirlDetail; read by
     * buildConsumeLog, reportDialog and both unlock paths.
     */
    private var girl: Girl? = null//当前选中的author
    private var girlUdid: String = ""
    private var authorFrom: String = ""
    /**
     * These three are written only after a successful gift send, from the chat item the server
     * returned.
     */
    private var lastChatId = 0
    private var lastChatItem: ChatItem? = null //最后一条消息
    private var lastSendTime = 0L
    private var availableCardList: ArrayList<AllCardList>? = null
    private var cpNickname: CpNicknameBean? = null
    /**
     * Starts at 0 and is nullable because loadGirlDetail and onNicknameLoaded copy the server
     * value as is, null included.
     */
    private var openMomentsNum: Int? = 0
    override fun getOpenMomentsNum(): Int? {
        return openMomentsNum
    }

    /**
     * @param girlInfo Girl
     * @return ConsumeLogModel
     */
    private fun buildConsumeLog(girlInfo: Girl?): ConsumeLogModel {
        val given = ConsumeLogModel()
        given.girlUdid = girlUdid

        // The id prefers authorId and falls back to udid, then "": authorId "" with udid "u1"
        // gives "u1", and a null girlInfo gives "".
        given.girlUdid = if (girlInfo?.authorId.isNullOrEmpty()) {
            girlInfo?.udid ?: ""
        } else {
            girlInfo?.authorId ?: ""
        }
        // Every field falls back to "" so a null girl still yields a complete log model.
        given.girlCountry = girlInfo?.locale ?: ""
        given.cgLibrary = girlInfo?.cgLibrary ?: ""
        given.cgLibrary = girlInfo?.cgLibrary ?: ""
        return given
    }

    /**
     * Both values come from CommonConfig; an equal balance counts as enough.
     */
    override fun hasEnoughCoins(): Boolean {
        return CommonConfig.instance.coinBalance() >= CommonConfig.instance.requiredCoins()
    }

    /**
     * Builds an invite message whose content is the JSON of a ChatContentModel, sends it, and
     * stores the server's copy only when the reply code is 0.
     */
    override fun sendCoupleNicknameInvite(outfitId: Int, authorId: String, expireTime: Long, girlAwardGems: Int) {
        val chatItem = ChatItem()
        chatItem.msgType = MessageTypes.inviteMsgType
        chatItem.fromId = "-1"

        val contentModel = ChatContentModel()
        contentModel.type = MessageTypes.cpNicknameInviteType
        contentModel.msg = "Inviting you to wear couple nickname"
        contentModel.outfitId = outfitId
        contentModel.expireTime = expireTime
        contentModel.girlAwardGems = girlAwardGems

        // If CommonConfig has no Gson instance this is null and an empty string is sent as the
        // message body.
        val gson = CommonConfig.instance.gson()?.toJson(contentModel)

        chatItem.contentModel = contentModel
        chatItem.content = gson

        ApiProvider.sendMessage(gson ?: "", chatItem.msgType, authorId, "", "")
            .subscribe({
                // Only code 0 counts as success; any other code ends here without a toast or a
                // stored message.
                if (it.code == 0) {
                    // Tagging the returned item with authorId files it under this author's
                    // conversation when it is stored.
                    it.data.dbAuthorId = authorId
                    // The database write runs through ThreadUtils.execute, off the subscriber's
                    // thread.
                    ThreadUtils.execute {
                        //执行数据库操作
                        chatItemDao?.insertOrReplace(it.data)
                    }
                    // The returned item's index becomes this author's read position in the chat
                    // cache.
                    KvStore.getInstance(PrefKeys.chatCacheKey).localAuthorRead("" + authorId, it.data.index.toLong())
                    // Listeners of this RxBus tag reload the message list with the new invite.
                    RxBus.get().post("UPDATE_MSG_LIST_DATA", "")
                }
            }, {
                ToastHelper.showToast("Send invite failed")
                it.printStackTrace()
            })
    }

    override fun getAvailableCardList(): ArrayList<AllCardList>? {
        return availableCardList
    }

    init {
        chatItemDao = GreenDaoManager.getInstance().getmDaoSession().chatItemDao
        this.authorFrom = argFrom
        this.view.presenter = this
    }

    fun onFirstVideo(video: Video) {
    }

    override fun getCpNickname(): CpNicknameBean? {
        return cpNickname
    }

    override fun sendGift(authorId: String, authorType: String, gift: GiftModel) {
        //查询余额
        if (CommonConfig.instance.coinBalance() < gift.coins && gift.costType == RewardKeys.coinsKey) {
            ToastHelper.showToast("No coins")
            view.showBuyPop("coinsBuyGift", 1, true, false)
            return
        }

        val chatItem = ChatItem()
        chatItem.fromId = "-1"
        chatItem.msgType = "gift"
        chatItem.sendTime = System.currentTimeMillis()
        // The count is forced to 1 before serialising, so the payload always describes a single
        // gift.
        gift.giftNum = 1
        val gson = CommonConfig.instance.gson()?.toJson(gift)
        chatItem.content = gson

        ApiProvider.sendGiftMessage(gson ?: "", chatItem.msgType, authorId, true)
            .subscribe({
                if (it.code == 0) {
                    // The view gets the locally built item at once; the server's item is the one
                    // stored in the database.
                    view.insertMsg(chatItem, true)
                    val chatItemTemp = it.data
                    // Coins are deducted locally and a consume log is sent only for coin gifts.
                    if (gift.costType == RewardKeys.coinsKey) {
                        CommonConfig.instance.deductCoins(gift.coins)
                        val consumeLog = buildConsumeLog(girl)
                        consumeLog.num = gift.coins
                        consumeLog.source_channel = LiveFeatureKeys.giftKey
                        // Entrance type: a gift from the author page logs authorPage, other
                        // non-normal categories log their own giftType, and a normal gift from
                        // elsewhere leaves it unset.
                        if (gift.giftSource == GiftSource2.fromAuthor) {
                            consumeLog.giftSendEntranceType = GiftEntranceType.authorPage
                        } else if (gift.giftType != ItemCategories.INSTANCE.normalCategory) {
                            consumeLog.giftSendEntranceType = gift.giftType
                        }
                        consumeLog.gift_name = gift.name ?: ""
                        UmengLogger.logConsume(consumeLog)
                    }
                    // Task listeners receive the balance after the deduction, as a string.
                    RxBus.get().post("UPDATE_TASK", CommonConfig.instance.coinBalance().toString())

                    chatItemTemp.dbAuthorId = authorId
                    ThreadUtils.execute { chatItemDao.insertOrReplace(chatItemTemp) }

                    KvStore.getInstance(PrefKeys.chatCacheKey).localAuthorRead(authorId, chatItemTemp.index.toLong())

                    // The server's item, not the local one, supplies the last chat id and send
                    // time.
                    this.lastChatItem = chatItemTemp
                    lastChatId = chatItemTemp.chatId
                    lastSendTime = chatItemTemp.sendTime

                    view.showSendGiftSuccess(gift)
                    ToastHelper.showToast("Send gift succeed")
                }
            }, {
                ToastHelper.showToast("Send gift failed")
                it.printStackTrace()
            })
    }

    override fun playVideo(video: Video, playType: Int) {
        view.navigatePlayVideo(video, playType)
    }

    /**
     * Loads one page of the author's videos through the repository; the callback also delivers
     * author info, outfit config, fans and nickname data.
     */
    override fun loadAuthorContents(authorId: String, videoid: String) {

        repository.loadVideos(
            pageIndex,
            pageSize,
            authorId,
            videoid,
            object : AuthorVideoManager.AuthorVideoCallback {
                // The list reaches the view even when empty; only a non-empty list is logged and
                // passed to onFirstVideo.
                override fun onItemsLoaded(videoList: ArrayList<Video>) {
                    view.showVideos(videoList)
                    if (videoList.size > 0) {
                        for (video in videoList) {
                            DebugLog.debug("cache video", "" + video.playUrlList?.firstOrNull())
                        }
                        onFirstVideo(videoList[0])
                    }
                }

                override fun onFailure() {
                    view.showError()
                }

                // Every branch replaces girl and refreshes the author info. Only the last, an
                // existing girl whose gift list is not known to be empty, also refreshes spin info
                // when the screen was opened from spin.
                override fun updateAuthor(girl: Girl) {
                    if (this@AuthorPresenterImpl.girl == null) {
                        this@AuthorPresenterImpl.girl = girl
                        view.updateAuthorInfo()
                    } else if (this@AuthorPresenterImpl.girl?.giftInfo != null && this@AuthorPresenterImpl.girl?.giftInfo?.giftInfoList?.isEmpty() == true) {
                        this@AuthorPresenterImpl.girl = girl
                        view.updateAuthorInfo()
                    } else {
                        this@AuthorPresenterImpl.girl = girl
                        view.updateAuthorInfo()
                        if (authorFrom == AuthorFragment.ARG_FROM_SPIN) {
                            this@AuthorPresenterImpl.girl = girl
                            view.updateSpinInfo()
                        }
                    }

                    // Moments are shown in every branch, from the girl just received.
                    view.showMoment(girl.momentList)
                }

                override fun onOutfitLoaded(outfitConfig: CpOutfitConfigBean?) {
                    view.cpOutfitConfig(outfitConfig)
                }

                override fun onFansListLoaded(fansContentList: List<Girl.FansContentBean>?) {
                    view.showFansContents(fansContentList)
                }

                // Both values are only stored; screens read them later through getCpNickname and
                // getOpenMomentsNum.
                override fun onNicknameLoaded(cpNicknameBean: CpNicknameBean?, openMomentsFreeNumber: Int?) {
                    this@AuthorPresenterImpl.cpNickname = cpNicknameBean
                    this@AuthorPresenterImpl.openMomentsNum = openMomentsFreeNumber
                }
            }
        )
    }

    override fun loadGirlDetail(girlUdid: String, isShowGallery: Int) {

        ApiProvider.getGirlDetail(girlUdid, isShowGallery, true, true, object : Observer<Any> {
            override fun onSubscribe(disposable: Disposable) {
                // The subscription joins the view's composite disposable so it can be disposed
                // together with the view.
                view.getmCompositeDisposable()?.add(disposable)
            }

            override fun onError(e: Throwable) {
                view.showError()
            }

            override fun onNext(any: Any) {
                // onNext assumes the response is a VideoListModel; any other type throws a
                // ClassCastException here.
                val result = any as VideoListModel
                if (result.girlInfo != null) {
                    availableCardList = result.availableCardList
                    cpNickname = result.cpNicknameBean
                    openMomentsNum = result.girlOpenMomentsNum

                    view.showMoment(result.girlInfo?.momentList)
                    view.showFansContents(result.fansContentList)

                    // Same rule as updateAuthor: an existing girl whose gift list is not known to
                    // be empty also gets the spin refresh. Both branches copy avatarFrameOutfitId
                    // onto the new girl.
                    if (girl != null && girl?.giftInfo?.giftInfoList?.isEmpty() != true) {
                        girl = result.girlInfo
                        girl?.avatarFrameOutfitId = result.avatarFrameOutfitId
                        view.updateAuthorInfo()
                        if (authorFrom == AuthorFragment.ARG_FROM_SPIN) {
                            girl = result.girlInfo
                            view.updateSpinInfo()
                        }
                    } else {
                        girl = result.girlInfo
                        girl?.avatarFrameOutfitId = result.avatarFrameOutfitId
                        view.updateAuthorInfo()
                    }

                    view.cpOutfitConfig(result.cpOutfitConfigBean)
                } else {
                    view.showError()
                }
                result.itemList?.let { itemList ->
                    view.showVideos(itemList as ArrayList<Video>)
                    if (itemList.isNotEmpty()) {
                        onFirstVideo(itemList[0])
                    }
                }

                // Recommendations are shown even when girlInfo was missing.
                view.showRecommend(result.similarGirls, result.similarGirlsCount)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Asks the server to unlock the author; on code 0 the cached girl is marked unlocked and the
     * view is told, so girl must be set before this call.
     */
    override fun unlockAuthor(authorId: String) {
        ApiProvider.unlockAuthor(authorId, object : Observer<Any> {
            override fun onSubscribe(disposable: Disposable) {
                view.getmCompositeDisposable()?.add(disposable)
            }

            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
                ToastHelper.showToast("unlock failed ,please try again")
            }

            override fun onNext(any: Any) {
                val result: CommonResponse = any as CommonResponse
                if (result.code != 0) {
                    ToastHelper.showToast("unlock failed ,please try again")
                    return
                }
                girl!!.locked = false
                notifyUnlocked(girl!!)
            }
        })
    }

    /**
     * Same as unlockAuthor, but shows a progress toast first and, on success, records a
     * "coinsPerUnLock" consume log built from the current girl.
     */
    override fun unlockAuthorAndCharge(authorId: String) {
        ToastHelper.showToast("Unlocking ...")
        ApiProvider.unlockAuthor(authorId, object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {
                view.getmCompositeDisposable()?.add(d)
            }

            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
                ToastHelper.showToast("unlock failed ,please try again")
            }

            override fun onNext(t: Any) {
                val result: CommonResponse = t as CommonResponse
                if (result.code != 0) {
                    ToastHelper.showToast("unlock failed ,please try again")
                    return
                }
                girl!!.locked = false
                // The anonymous observer reaches the private buildConsumeLog through the
                // companion's consumeLogFor.
                CommonConfig.instance.logConsume(
                    "coinsPerUnLock",
                    authorId,
                    consumeLogFor(this@AuthorPresenterImpl, girl)
                )
                notifyUnlocked(girl!!)
            }
        })
    }

    /**
     * Called when the screen no longer needs the repository's loading.
     */
    override fun releaseRepository() {
        repository.markFinished()
    }

    fun notifyUnlocked(girl: Girl) {
        view.unlockView(girl)
    }

    override fun getGirl(): Girl? {
        return girl
    }

    override fun setGirl(girl: Girl?) {
        this.girl = girl
    }

    fun getView(): AuthorView {
        return view
    }

    fun getAuthorFrom(): String {
        return authorFrom
    }

    fun setOpenMomentsNum(openMomentsNum: Int?) {
        this.openMomentsNum = openMomentsNum
    }

    fun setCpNickname(cpNickname: CpNicknameBean?) {
        this.cpNickname = cpNickname
    }

    fun setAvailableCardList(availableCardList: ArrayList<AllCardList>?) {
        this.availableCardList = availableCardList
    }

    /**
     * Only onNext reacts, passing the response cast to WhatsAppResponse to the view; subscribe,
     * error and complete do nothing.
     */
    override fun getWhatsapp(authorId: String) {
        ApiProvider.getWhatsapp(authorId, object : Observer<Any> {
            override fun onSubscribe(disposable: Disposable) {

            }

            override fun onNext(any: Any) {
                val response = any as WhatsAppResponse
                view.updateWhatsapp(response)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

        })
    }

    /**
     * A blocked girl cannot be called: a toast tells so. Otherwise [onReady] runs.
     */
    override fun checkAccountStatus(girl: Girl, onReady: () -> Unit) {
        // blocked is nullable; only true stops the call, while null or false runs onReady.
        if (girl.blocked == true) {
            ToastHelper.showToast("Blocked")
            return
        }
        onReady()
    }

    /**
     * Opens the report dialog for the shown girl over the profile.
     */
    override fun reportDialog() {
        // The dialog needs a Fragment that is currently added, so other view types or a detached
        // fragment do nothing.
        val fragment = view as? Fragment ?: return
        if (!fragment.isAdded) return
        // udid is preferred over authorId; with neither set no dialog opens.
        val udid = girl?.udid ?: girl?.authorId ?: return
        ReportDialog.newInstance(udid, REPORT_SCENE).show(fragment.childFragmentManager, "ReportDialog")
    }

    /**
     * Buying a couple outfit invites the girl to wear the couple nickname of that outfit.
     */
    override fun buyCpOutfitProp(outfitId: Int?, girl: Girl, type: String, source: String) {
        // A null outfitId, or a girl with neither authorId nor udid, sends nothing; authorId is
        // preferred here.
        val id = outfitId ?: return
        // The invite goes out with expireTime 0 and girlAwardGems 0.
        sendCoupleNicknameInvite(id, girl.authorId ?: girl.udid ?: return, 0L, 0)
    }

    /**
     * Sends the couple-nickname outfit [outfitId] to [authorId] as an invite message.
     */
    override fun sendCpNicknameOutfit(outfitId: Int, authorId: String, price: Long, status: Int) {
        // The invite goes out with expireTime 0 and girlAwardGems 0, so only outfitId and authorId
        // reach the message.
        sendCoupleNicknameInvite(outfitId, authorId, 0L, 0)
    }

    companion object {
        /**
         * Scene value passed to ReportDialog by reportDialog.
         */
        private const val REPORT_SCENE = "author"

        @JvmStatic
        fun consumeLogFor(presenter: AuthorPresenterImpl, girl: Girl?): ConsumeLogModel {
            return presenter.buildConsumeLog(girl)
        }
    }
}
