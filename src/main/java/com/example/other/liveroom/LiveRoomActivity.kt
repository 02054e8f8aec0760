package com.example.other.liveroom

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiProvider
import app.constants.ConnectStates
import app.constants.GiftConstants
import app.constants.GiftSource
import app.constants.HomeRoomKeys
import app.constants.ItemCategories
import app.constants.LiveMessageTypes
import app.constants.RoomTypes
import app.constants.VideoCallKeys
import cc.ChatNavigator
import com.bumptech.glide.Glide
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ZegoEngineHelper
import com.example.config.ThreadUtils
import com.example.config.ToastHelper
import com.example.config.ViewUtils
import com.example.config.ZegoManager
import com.example.config.base.BaseActivity
import com.example.config.coin.AddActivity
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.Girl
import com.example.config.model.MsgList
import com.example.config.model.PictureScanResult
import com.example.config.model.ToLiveData
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.GiftMessage
import com.example.config.model.liveroom.LivePk
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.LiveRoomInfo
import com.example.config.model.liveroom.UserInfo
import com.example.other.PrivacySetting.PrivacySettingActivity
import com.example.other.R
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.chat.detail.ChatFragment
import com.example.other.chat.list.ChatListFragment
import com.example.other.databinding.ActivityLiveRoomBinding
import com.example.other.dialog.LiveRoomMoreFeaturesBottomSheetDialog
import com.example.other.dialog.PKWinsNoRewardsDialog
import com.example.other.dialog.PKWinsRewardsDialog
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import com.example.other.liveroom.adapter.PKTopUsersAdapter
import com.example.other.liveroom.adapter.RankTopAdapter
import com.example.other.liveroom.giftrank.LiveGiftRankBottomDialogFragment
import com.example.other.liveroom.pkwinrank.PKWinsRankBottomSheetDialog
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import gift.GiftAnimationItem
import gift.GiftAnimationRequest
import gift.GiftSenderInfo
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoRoomConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import o2.GiftBannerSlot
import o2.GiftAnimator
import org.json.JSONObject
import tracking.UserSession
import upload.ScreenShotUploader
import kotlin.jvm.internal.Ref

/**
 * A girl's live room, opened with her Girl or her live item (see [start]). On entry the backend
 * gives the room (host, viewers, chat so far, tasks, top givers, a PK under way) and the host's
 * stream plays through the real-time engine. The room's actions: the chat (send a line), gifts
 * (panel, banners, big and lucky animations, the buy popup when coins are short), follow, the
 * chat list and a chat inside the room, calling her, the "more" features (clear screen, messages,
 * joining the mic with its moderation screenshots, tasks, outfits), the gift rank, the host's
 * tasks and gift records, and the PK with its result. Another girl's room replaces this one on
 * "NEXT_LIVE_ROOM_WITH_GIRL_INFO"; leaving stops the stream and tells the backend.
 */
class LiveRoomActivity : BaseActivity() {

    val TAG: String = LiveRoomActivity::class.java.simpleName

    var binding: ActivityLiveRoomBinding? = null

    /** The room entered: its streamer and, in a party, its hosts. */
    var enterLive: EnterLive? = null

    /** The room kind (RoomTypes), e.g. a restricted room. */
    var roomType: String? = RoomTypes.liveRoomType

    var connectMikeStatus: String = ConnectStates.none

    var rechargeTriggerPage: String? = PAGE

    /** Turns the game-center entry back to its still icon after its GIF has played. */
    val gameCenterRunnable = Runnable { binding?.gameCenterIv?.setImageResource(R.drawable.icon_live_game) }

    private var girl: Girl? = null
    private var giftPanDialog: GiftPanDialog2? = null
    private val giftAnimator = GiftAnimator()
    private val chatAdapter = LiveRoomChatAdapter(mutableListOf())
    private val rankTopAdapter = RankTopAdapter { openGiftRank() }

    /** The room as the backend last described it. */
    var roomInfo: LiveRoomInfo? = null
        private set
    private var playingStream: String? = null
    private var engineRoom: String? = null
    private var pkClockRunning = false
    private var specialOfferTimer: SpecialOfferCountdownTimer? = null
    private var screenshotTimer: ScreenshotCountdownTimer? = null

    class EnterLive(var streamerInfo: UserInfo?, var hostList: List<Host>? = null)

    /** A host seat of a party room: who sits there and whether the seat holds a host. */
    class Host(var udid: String?, var hasHost: Boolean?)

    /** The engine's events for this room: the host's first frame ends the loading; the user's stream joins the mic. */
    private val engineHandler = object : IZegoEventHandler() {
        override fun onDebugError(errorCode: Int, funcName: String, info: String) {
            CommonConfig.instance.liveEventHandler()?.onDebugError(errorCode, funcName, info)
        }

        override fun onRoomStateUpdate(roomID: String, state: ZegoRoomState, errorCode: Int, extendedData: JSONObject) {
            CommonConfig.instance.liveEventHandler()?.onRoomStateUpdate(roomID, state, errorCode, extendedData)
        }

        override fun onPlayerRenderVideoFirstFrame(streamID: String) {
            if (streamID == playingStream) binding?.loadingIv?.visibility = View.GONE
        }

        override fun onPublisherStateUpdate(streamID: String, state: ZegoPublisherState, errorCode: Int, extendedData: JSONObject) {
            if (state == ZegoPublisherState.PUBLISHING && connectMikeStatus == ConnectStates.connecting) onMikeConnected()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityLiveRoomBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        viewBinding.chatList.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        viewBinding.chatList.adapter = chatAdapter
        chatAdapter.manager = supportFragmentManager
        chatAdapter.setOnLiveRoomChatItemClickListener(object : LiveRoomChatAdapter.ChatItemClickListener {
            override fun onProfileClick(girl: Girl) = openProfile(girl)

            override fun onFollowClick(girl: Girl) = follow(girl.udid)

            override fun onGuardClick(girl: Girl, position: Int?) {}

            override fun onLuckyBoxClick(luckyBoxId: Int?) {}
        })
        viewBinding.rvRankTop.adapter = rankTopAdapter
        giftAnimator.addGiftView(GiftBannerSlot(viewBinding.flGiftAnimationContainer))
        viewBinding.hangOut.setOnClickListener { finish() }
        viewBinding.send.setOnClickListener { sendMessage() }
        viewBinding.inputMsg.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEND).also { if (it) sendMessage() }
        }
        viewBinding.giftBox.setOnClickListener { initGiftPan(enterLive?.streamerInfo) }
        viewBinding.msgIv.setOnClickListener { showPrivateMsgList() }
        viewBinding.videoCallIcon.setOnClickListener { girl?.let { callGirl(it) } }
        viewBinding.follow.setOnClickListener { follow(enterLive?.streamerInfo?.udid) }
        viewBinding.ivMoreTool.setOnClickListener {
            LiveRoomMoreFeaturesBottomSheetDialog.newInstance(MoreFeaturesClickListener(this))
                .show(supportFragmentManager, "LiveRoomMoreFeaturesBottomSheetDialog")
        }
        viewBinding.liveGiftRankLayout.setOnClickListener { openGiftRank() }
        viewBinding.taskProgressCl.setOnClickListener {
            roomInfo?.let { LiveGirlTaskBottomSheetDialog.newInstance(it).show(supportFragmentManager, "LiveGirlTaskBottomSheetDialog") }
        }
        viewBinding.pkRank.setOnClickListener {
            PKWinsRankBottomSheetDialog().apply { listener = PKWinsRankGiftListener(this@LiveRoomActivity) }
                .show(supportFragmentManager, "PKWinsRankBottomSheetDialog")
        }
        viewBinding.disconnectMikeIv.setOnClickListener { stopMike() }
        showSpecialOffer()
        enter(intent)
    }

    private fun enter(intent: Intent) {
        girl = intent.getSerializableExtra(EXTRA_GIRL) as? Girl
        val item = intent.getSerializableExtra(EXTRA_ITEM) as? LiveRecommendItem
        val streamer = item?.streamerInfo ?: girl?.let { userInfoOf(it) }
        enterLive = EnterLive(streamer)
        item?.roomInfo?.roomType?.let { roomType = it }
        showHost(streamer)
        CommonConfig.instance.setLiveRoomOpen(true)
        compositeDisposable.add(ApiProvider.enterLiveRoom(streamer?.udid, item?.roomInfo?.liveId ?: 0).subscribe({
            val info = it.data
            if (it.code == 0 && info != null) showRoom(info) else ToastHelper.show(it.msg ?: "")
        }, { ToastHelper.show(it.message ?: "") }))
    }

    private fun userInfoOf(girl: Girl) = UserInfo().apply {
        udid = if (girl.udid.isNullOrEmpty()) girl.authorId else girl.udid
        nickname = girl.nickname
        avatar = girl.avatar ?: girl.avatarList?.firstOrNull()?.url
        gender = girl.gender
        age = girl.age ?: 0
    }

    private fun showHost(streamer: UserInfo?) {
        if (girl == null && streamer != null) {
            girl = Girl(streamer.udid, streamer.nickname).apply {
                udid = streamer.udid
                avatar = streamer.avatar
            }
        }
        binding?.userName?.text = streamer?.nickname
        binding?.author?.text = streamer?.nickname
        binding?.userAvatar?.let { Glide.with(this).load(streamer?.avatar).circleCrop().into(it.getAvatarIv()) }
        binding?.ivBg?.let { Glide.with(this).load(streamer?.avatar).placeholder(R.drawable.live_blur).into(it) }
    }

    /** Shows the room the backend gave: host, viewers, the chat so far, and plays her stream. */
    private fun showRoom(info: LiveRoomInfo) {
        val streamer = info.streamerInfo
        enterLive?.streamerInfo = streamer
        info.roomInfo?.roomType?.let { roomType = it }
        showHost(streamer)
        binding?.follow?.visibility = if (streamer?.followed == true) View.GONE else View.VISIBLE
        chatAdapter.addGirlData(streamer)
        chatAdapter.roomType = roomType ?: RoomTypes.liveRoomType
        updateRoom(info)
        info.roomInfo?.let { startStream(it.roomId, it.streamId) }
    }

    /** The room's changing parts: viewers, chat, the host's first task, top givers, the PK. */
    private fun updateRoom(info: LiveRoomInfo) {
        roomInfo = info
        binding?.liveLike?.text = getString(R.string.live_room_viewers, info.viewerCount)
        chatAdapter.updateHistoryMsg(ArrayList(info.messages ?: emptyList()))
        scrollChatToEnd()
        info.tasks?.firstOrNull()?.let { task ->
            binding?.taskNum?.text = "${task.title} ${task.currentValue}/${task.targetValue}"
            binding?.taskProgress?.progress = ((task.process ?: 0.0).coerceIn(0.0, 1.0) * 100).toInt()
        }
        rankTopAdapter.update(info.topUsers ?: arrayListOf())
        showPk(info.pk)
    }

    /** Asks the backend for the room again (after a gift: chat, tasks, ranks and PK scores change). */
    private fun refreshRoom() {
        compositeDisposable.add(ApiProvider.getLiveRoom(enterLive?.streamerInfo?.udid).subscribe({
            val info = it.data
            if (it.code == 0 && info != null) updateRoom(info)
        }, { it.printStackTrace() }))
    }

    private fun scrollChatToEnd() {
        if (chatAdapter.itemCount > 0) binding?.chatList?.scrollToPosition(chatAdapter.itemCount - 1)
    }

    /** Joins the room on the engine (creating the engine if no screen has yet) and plays the host's stream. */
    private fun startStream(roomId: String, streamId: String) {
        if (ZegoExpressEngine.getEngine() == null) {
            ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM)
            val config = CommonConfig.instance.config()
            ZegoExpressEngine.createEngine(config.appId(), config.appSign(), false, ZegoScenario.GENERAL, application, null)
        }
        CommonConfig.instance.setZegoEventHandler(engineHandler)
        stopStream()
        engineRoom = roomId
        playingStream = streamId
        binding?.loadingIv?.visibility = View.VISIBLE
        ZegoEngineHelper.openRoom(roomId, ZegoRoomConfig())
        binding?.liveStreamCamera?.let {
            ZegoEngineHelper.startPlaying(streamId, ZegoCanvas(it), CommonConfig.instance.getStreamBaseUrl())
        }
    }

    private fun stopStream() {
        playingStream?.let { ZegoEngineHelper.stopStream(it) }
        engineRoom?.let { ZegoEngineHelper.getZegoEngine()?.logoutRoom(it) }
        playingStream = null
        engineRoom = null
    }

    /** Sends the line typed to the room's chat; it shows once the backend has it. */
    private fun sendMessage() {
        val text = binding?.inputMsg?.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        compositeDisposable.add(ApiProvider.sendLiveMessage(enterLive?.streamerInfo?.udid, text).subscribe({
            val message = it.data
            if (it.code == 0 && message != null) {
                binding?.inputMsg?.setText("")
                chatAdapter.insertMsg(message, true)
                scrollChatToEnd()
            } else {
                ToastHelper.show(it.msg ?: "")
            }
        }, { ToastHelper.show(it.message ?: "") }))
    }

    @Subscribe(tags = [Tag("NEXT_LIVE_ROOM_WITH_GIRL_INFO")], thread = EventThread.MAIN_THREAD)
    fun nextLiveRoom(data: ToLiveData) {
        val next = data.girl ?: return
        leave()
        giftPanDialog = null
        girl = null
        chatAdapter.clearAllData()
        enter(Intent().putExtra(EXTRA_GIRL, next).putExtra(EXTRA_CHANNEL, data.inputChannel))
    }

    @Subscribe(tags = [Tag("OPEN_LIVE_ROOM_DETAIL_CHAT")], thread = EventThread.MAIN_THREAD)
    fun openChatInRoom(item: MsgList.ItemList) {
        val args = Bundle().apply {
            putString(ChatDetailActivity.ARG_AUTHOR_ID, item.user?.id ?: item.user?.udid)
            putString(ChatDetailActivity.ARG_NICKNAME, item.user?.nickname)
        }
        binding?.privateMsgDetailRootFl?.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.private_msg_detail_fl, ChatFragment.newInstance(args))
            .commitAllowingStateLoss()
    }

    private fun follow(udid: String?) {
        udid ?: return
        compositeDisposable.add(ApiProvider.followAuthor(udid).subscribe({
            if (it.code == 0) {
                if (udid == enterLive?.streamerInfo?.udid) binding?.follow?.visibility = View.GONE
            } else {
                ToastHelper.show(it.msg ?: "")
            }
        }, { ToastHelper.show(it.message ?: "") }))
    }

    private fun openProfile(girl: Girl) {
        startActivity(Intent(this, AuthorDetailActivity::class.java).apply {
            with(AuthorFragment.Companion) {
                putExtra(getArgAuthorUdid(), girl.udid)
                putExtra(getArgAuthorName(), girl.nickname)
                putExtra(getArgAuthorAvator(), girl.avatar)
            }
        })
    }

    private fun openGiftRank() {
        enterLive?.streamerInfo?.udid?.let {
            LiveGiftRankBottomDialogFragment.newInstance(it).show(supportFragmentManager, "LiveGiftRankBottomDialogFragment")
        }
    }

    /** Opens the gift panel for [streamerInfo] on panel tab [tab]. */
    fun initGiftPan(streamerInfo: UserInfo? = enterLive?.streamerInfo, tab: Int = 0) {
        if (isFinishing || isDestroyed) return
        giftPanDialog?.takeIf { it.isAdded }?.let {
            it.setIndex(tab)
            return
        }
        val dialog = GiftPanDialog2.newInstance(GiftSource.getRoom()).also { created ->
            created.setGiftClickListener { gift ->
                checkAvailableNumSendGift(gift)
                created.dismiss()
            }
            giftPanDialog = created
        }
        dialog.setIndex(tab)
        dialog.setGirl(girl)
        dialog.setCgName(streamerInfo?.nickname)
        dialog.setCgAvatar(streamerInfo?.avatar)
        dialog.show(supportFragmentManager)
    }

    /**
     * Sends [gift] to the streamer: coins go, the chat shows it, its animation plays and the room's
     * ranks, tasks and PK are asked for again. Without the coins the buy popup opens instead.
     */
    fun checkAvailableNumSendGift(gift: GiftModel) {
        val toId = enterLive?.streamerInfo?.udid ?: return
        val config = CommonConfig.instance
        val price = gift.coins * gift.giftNum.coerceAtLeast(1)
        if (price > config.coinBalance()) {
            showBuyPop()
            return
        }
        val content = config.gson().toJson(gift)
        compositeDisposable.add(ApiProvider.sendGiftMessage(content, GIFT_MSG_TYPE, toId, false).subscribe({
            when (it.code) {
                0 -> {
                    config.deductCoins(price)
                    giftPanDialog?.decreaseStoreItem(gift)
                    RxBus.get().post("UPDATE_TASK", config.coinBalance().toString())
                    val sent = it.data?.content?.let { json -> config.gson().fromJson(json, GiftModel::class.java) }
                    gift.realLuckyGiftIds = sent?.realLuckyGiftIds
                    showGiftAnimation(gift)
                    refreshRoom()
                }
                NO_COINS -> showBuyPop()
                else -> ToastHelper.show(it.msg ?: "")
            }
        }, { ToastHelper.show(it.message ?: "") }))
    }

    private fun showGiftAnimation(gift: GiftModel) {
        val message = LiveMessage().apply {
            messageType = LiveMessageTypes.giftKey
            senderInfo = UserInfo().apply {
                udid = UserSession.udid
                nickname = CommonConfig.instance.getUserNickname()
                avatar = CommonConfig.instance.getUserAvatar()
            }
            receiverInfo = enterLive?.streamerInfo
            giftMessage = GiftMessage().apply {
                giftId = gift.id
                giftName = gift.name
                giftNum = gift.giftNum.coerceAtLeast(1)
            }
        }
        if (gift.giftType == ItemCategories.luckyCategory && !isFinishing && !isDestroyed) {
            GiftAnimDialog.createInstance(gift.name ?: "").apply {
                setListener(GiftAnimCompleteListener(gift, this@LiveRoomActivity, message))
            }.show(supportFragmentManager)
        } else if (!showBigGiftMp4Animation(gift)) {
            showSmallGiftAnimation(message, gift)
        }
    }

    /** The buy popup for coins; buying reopens the gift panel. Without one, the coin page opens. */
    private fun showBuyPop() {
        val shown = Ref.BooleanRef()
        val dismiss = RechargeDismissListener(shown, this)
        val popup = ViewUtils.buildBuyEasyPopup(
            this, PAGE, 0, 0, "", BuyPopClickCallback(true, this), ViewUtils.PopDismissListener { dismiss.onDismiss() },
            object : BillingRepository.BuyCallBack {}, "", "", "", PAGE,
            enterLive?.streamerInfo?.udid ?: "", enterLive?.streamerInfo?.avatar ?: "", "", "", 0
        )
        if (popup == null) {
            startActivity(Intent(this, AddActivity::class.java))
            return
        }
        popup.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        shown.element = true
    }

    /** Plays the full-screen animation of a big gift; false when [gift] is not a big one. */
    fun showBigGiftMp4Animation(gift: GiftModel): Boolean {
        val name = gift.name ?: return false
        if (name !in arrayOf(GiftConstants.bigGiftNameOne, GiftConstants.bigGiftNameTwo, GiftConstants.bigGiftNameThree)) return false
        if (isFinishing || isDestroyed) return false
        GiftAnimDialog.createInstance(name).show(supportFragmentManager)
        return true
    }

    /** Shows the gift banner of [gift] sent in [message]. */
    fun showSmallGiftAnimation(message: LiveMessage, gift: GiftModel) {
        if (isDestroyed) return
        val request = GiftAnimationRequest()
        request.setItem(GiftAnimationItem(gift.id.toString(), gift.name, gift.imageUrl, if (gift.giftNum > 0) gift.giftNum else 1, false))
        request.setSender(
            GiftSenderInfo(
                message.senderInfo?.udid, message.receiverInfo?.udid,
                message.senderInfo?.nickname, message.receiverInfo?.nickname,
                message.senderInfo?.avatar ?: "", "", 0, 0, message.senderInfo?.avatarFrameOutfitId
            )
        )
        giftAnimator.play(request)
    }

    /** The PK bar: both sides' top givers and scores, and the clock; when it runs out the result is asked for. */
    private fun showPk(pk: LivePk?) {
        val b = binding ?: return
        b.pkTopUsersLayout.visibility = if (pk == null) View.GONE else View.VISIBLE
        b.pkRank.visibility = b.pkTopUsersLayout.visibility
        if (pk == null) {
            b.paidClockView.release()
            pkClockRunning = false
            return
        }
        b.leftPkTopUsersRv.adapter = PKTopUsersAdapter(R.layout.item_pk_top_user, pk.topUsers, false)
        b.rightPkTopUsersRv.adapter = PKTopUsersAdapter(R.layout.item_pk_top_user, pk.otherTopUsers, true)
        b.myWinningStreakTv.text = pk.score.toString()
        b.toWinningStreakTv.text = "${pk.otherScore} ${pk.otherInfo?.nickname ?: ""}"
        if (pk.seconds <= 0) {
            requestPkResult()
        } else if (!pkClockRunning) {
            pkClockRunning = true
            b.paidClockView.visibility = View.VISIBLE
            b.paidClockView.setCountDownMills(pk.seconds) { requestPkResult() }
        }
    }

    /** The PK's result: her side won, with a reward for the user or none; lost, said in a toast. */
    private fun requestPkResult() {
        compositeDisposable.add(ApiProvider.getLivePkResult(enterLive?.streamerInfo?.udid).subscribe({
            showPk(null)
            val reward = it.data
            if (isFinishing || isDestroyed) return@subscribe
            if (it.code != 0) {
                ToastHelper.show(it.msg ?: "")
            } else if (reward?.card != null) {
                PKWinsRewardsDialog.newInstance(reward).apply { myListener = RewardCardListener(this@LiveRoomActivity) }
                    .show(supportFragmentManager)
            } else {
                PKWinsNoRewardsDialog.newInstance().show(supportFragmentManager)
            }
        }, { it.printStackTrace() }))
    }

    /** A limited coin offer: shown with its countdown until it runs out. */
    private fun showSpecialOffer() {
        val offer = CommonConfig.instance.countDownSkuModel() ?: return
        binding?.specialOfferNew?.visibility = View.VISIBLE
        specialOfferTimer = SpecialOfferCountdownTimer(offer.expireTime - System.currentTimeMillis(), this).also { it.start() }
    }

    /** Opens the chat with [girl]. */
    fun toMessage(girl: Girl) {
        startActivity(Intent(this, ChatDetailActivity::class.java).apply {
            putExtra(ChatDetailActivity.ARG_AUTHOR_ID, girl.authorId ?: girl.udid)
            putExtra(ChatDetailActivity.ARG_NICKNAME, girl.nickname)
            putExtra(ChatDetailActivity.ARG_AVATAR, girl.avatarList?.firstOrNull()?.url ?: girl.avatar)
            putExtra(ChatDetailActivity.ARG_GIRL, girl)
        })
    }

    /** Starts a video call with [girl]. */
    fun callGirl(girl: Girl) {
        ChatNavigator.instance.openChat(this, girl, PAGE, -1, true)
    }

    /** Shows the user's chat list inside the room. */
    fun showPrivateMsgList() {
        binding?.privateMsgRootFl?.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.private_msg_fl, ChatListFragment.newInstance(1, HomeRoomKeys.getRoomLive()))
            .commitAllowingStateLoss()
    }

    /** Joins the streamer's mic: the user's camera is published, and shown, while the state says so. */
    fun mikeClick() {
        val b = binding ?: return
        b.mikeGp.visibility = View.VISIBLE
        b.liveUserCameraCl.visibility = View.VISIBLE
        b.connectStatusTv.setText(R.string.live_room_mic_connecting)
        val canvas = ZegoCanvas(b.liveUserCamera)
        ZegoManager.startPreview(canvas)
        ZegoEngineHelper.getZegoEngine()?.startPublishingStream(MIC_STREAM_PREFIX + CommonConfig.instance.getUserId())
    }

    private fun onMikeConnected() {
        connectMikeStatus = ConnectStates.instance.connectSuccess
        binding?.connectStatusTv?.setText(R.string.live_room_mic_on)
        screenshotTimer = ScreenshotCountdownTimer(Ref.LongRef().apply { element = SCREENSHOT_INTERVAL_MS }, this, Ref.IntRef())
            .also { it.start() }
    }

    private fun stopMike() {
        screenshotTimer?.cancel()
        screenshotTimer = null
        if (connectMikeStatus != ConnectStates.none) {
            ZegoEngineHelper.getZegoEngine()?.stopPublishingStream()
            ZegoEngineHelper.getZegoEngine()?.stopPreview()
        }
        connectMikeStatus = ConnectStates.none
        binding?.mikeGp?.visibility = View.GONE
        binding?.liveUserCameraCl?.visibility = View.GONE
    }

    /** Opens the settings of the party seat [host] (the user's own seat). */
    fun partySetting(host: Host) {
        startActivity(Intent(this, PrivacySettingActivity::class.java))
    }

    fun updateLiveGiftBoxShowDot(show: Boolean) {
        binding?.redDotGiftBox?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Takes a picture of the user's pushed stream and has the server check it. */
    fun saveScreenshotFromPushStream() {
        ZegoEngineHelper.takeSnapshot(object : IZegoPublisherTakeSnapshotCallback {
            override fun onPublisherTakeSnapshotResult(error: Int, image: Bitmap?) {
                val bitmap = image ?: return
                ScreenShotUploader.upload(bitmap, this@LiveRoomActivity) { url -> url?.let { scan(it) } }
            }
        })
    }

    private fun scan(imageUrl: String) {
        compositeDisposable.add(ApiProvider.api.pictureScan(imageUrl, VideoCallKeys.getVideoCallShot())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val result = response.data as PictureScanResult?
                if (response.code == 0 && result != null && !isFinishing) {
                    PopuWindowsHint.showCivilizedBehaviorReminder(this, result.remindText ?: "", result.countdown ?: 0)
                }
            }, { it.printStackTrace() }))
    }

    /** Back closes the chat, then the chat list, before it leaves the room. */
    override fun onBackPressedCompat() {
        val b = binding
        when {
            b?.privateMsgDetailRootFl?.visibility == View.VISIBLE -> b.privateMsgDetailRootFl.visibility = View.GONE
            b?.privateMsgRootFl?.visibility == View.VISIBLE -> b.privateMsgRootFl.visibility = View.GONE
            else -> super.onBackPressedCompat()
        }
    }

    /** Leaves the room: off the mic, the stream stopped, the backend told. */
    private fun leave() {
        stopMike()
        stopStream()
        showPk(null)
        enterLive?.streamerInfo?.udid?.let { ApiProvider.leaveLiveRoom(it) }
    }

    override fun onDestroy() {
        leave()
        // After the engine's own reports of the leaving, which are already on their way.
        ThreadUtils.post { CommonConfig.instance.removeZegoEventHandler(engineHandler) }
        CommonConfig.instance.setLiveRoomOpen(false)
        specialOfferTimer?.cancel()
        binding?.gameCenterIv?.removeCallbacks(gameCenterRunnable)
        giftAnimator.release()
        super.onDestroy()
    }

    companion object {
        private const val PAGE = "live_room"
        private const val GIFT_MSG_TYPE = "gift"
        private const val EXTRA_GIRL = "EXTRA_GIRL"
        private const val EXTRA_ITEM = "EXTRA_ITEM"
        private const val EXTRA_CHANNEL = "EXTRA_CHANNEL"

        /** The backend's answer when the user's coins don't cover a gift. */
        private const val NO_COINS = 2
        private const val MIC_STREAM_PREFIX = "mic_"
        /** How often the user's stream is pictured for moderation while on the mic. */
        private const val SCREENSHOT_INTERVAL_MS = 30_000L

        /** Opens the live room of [girl] or of the live item [item], entered from [channel]. */
        @JvmStatic
        fun start(context: Context, girl: Girl?, item: LiveRecommendItem?, channel: String) {
            context.startActivity(
                Intent(context, LiveRoomActivity::class.java)
                    .putExtra(EXTRA_GIRL, girl)
                    .putExtra(EXTRA_ITEM, item)
                    .putExtra(EXTRA_CHANNEL, channel)
            )
        }
    }
}
