package com.example.other.liveroom

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiProvider
import app.constants.ConnectStates
import app.constants.GiftConstants
import app.constants.GiftSource
import app.constants.HomeRoomKeys
import app.constants.RoomTypes
import app.constants.VideoCallKeys
import cc.ChatNavigator
import com.bumptech.glide.Glide
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.DelayHelper
import com.example.config.ToastHelper
import com.example.config.base.BaseActivity
import com.example.config.coin.AddActivity
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.MsgList
import com.example.config.model.PictureScanResult
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.UserInfo
import com.example.config.model.ToLiveData
import com.example.other.PrivacySetting.PrivacySettingActivity
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.chat.detail.ChatFragment
import com.example.other.chat.list.ChatListFragment
import com.example.other.databinding.ActivityLiveRoomBinding
import com.example.other.dialog.LiveRoomMoreFeaturesBottomSheetDialog
import com.example.other.liveroom.giftrank.LiveGiftRankBottomDialogFragment
import com.example.other.liveroom.pkwinrank.PKWinsRankBottomSheetDialog
import com.example.other.liveroom.adapter.LiveRoomChatAdapter
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import gift.GiftAnimationItem
import gift.GiftAnimationRequest
import gift.GiftSenderInfo
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import o2.ActivityNavigator
import o2.GiftAnimator
import upload.ScreenShotUploader

/**
 * A girl's live room, opened with her Girl or her live item (see [start]). It shows the streamer,
 * the room chat, and the room's actions: gifts (panel, banners, big-gift animation), follow,
 * messages (the chat list and a chat inside the room), calling her, the "more" features, the gift
 * and PK ranks, and the moderation screenshots; another girl's room replaces this one on "NEXT_LIVE_ROOM_WITH_GIRL_INFO".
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

    class EnterLive(var streamerInfo: UserInfo?, var hostList: List<Host>? = null)

    /** A host seat of a party room: who sits there and whether the seat holds a host. */
    class Host(var udid: String?, var hasHost: Boolean?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityLiveRoomBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        viewBinding.chatList.layoutManager = LinearLayoutManager(this)
        viewBinding.chatList.adapter = LiveRoomChatAdapter(mutableListOf())
        giftAnimator.addGiftView(ActivityNavigator(viewBinding.flGiftAnimationContainer))
        viewBinding.hangOut.setOnClickListener { finish() }
        viewBinding.giftBox.setOnClickListener { initGiftPan(enterLive?.streamerInfo) }
        viewBinding.msgIv.setOnClickListener { showPrivateMsgList() }
        viewBinding.videoCallIcon.setOnClickListener { girl?.let { callGirl(it) } }
        viewBinding.follow.setOnClickListener { follow() }
        viewBinding.ivMoreTool.setOnClickListener {
            LiveRoomMoreFeaturesBottomSheetDialog.newInstance(MoreFeaturesClickListener(this))
                .show(supportFragmentManager, "LiveRoomMoreFeaturesBottomSheetDialog")
        }
        viewBinding.liveGiftRankLayout.setOnClickListener {
            enterLive?.streamerInfo?.udid?.let {
                LiveGiftRankBottomDialogFragment.newInstance(it).show(supportFragmentManager, "LiveGiftRankBottomDialogFragment")
            }
        }
        viewBinding.pkRank.setOnClickListener {
            PKWinsRankBottomSheetDialog().apply { listener = PKWinsRankGiftListener(this@LiveRoomActivity) }
                .show(supportFragmentManager, "PKWinsRankBottomSheetDialog")
        }
        enter(intent)
    }

    private fun enter(intent: Intent) {
        girl = intent.getSerializableExtra(EXTRA_GIRL) as? Girl
        val item = intent.getSerializableExtra(EXTRA_ITEM) as? LiveRecommendItem
        val streamer = item?.streamerInfo ?: girl?.let { userInfoOf(it) }
        enterLive = EnterLive(streamer)
        if (girl == null && streamer != null) {
            girl = Girl(streamer.udid, streamer.nickname).apply {
                udid = streamer.udid
                avatar = streamer.avatar
            }
        }
        item?.roomInfo?.roomType?.let { roomType = it }
        binding?.userName?.text = streamer?.nickname
        binding?.author?.text = streamer?.nickname
        binding?.userAvatar?.let { Glide.with(this).load(streamer?.avatar).circleCrop().into(it.getAvatarIv()) }
    }

    private fun userInfoOf(girl: Girl) = UserInfo().apply {
        udid = if (girl.udid.isNullOrEmpty()) girl.authorId else girl.udid
        nickname = girl.nickname
        avatar = girl.avatar ?: girl.avatarList?.firstOrNull()?.url
        gender = girl.gender
        age = girl.age ?: 0
    }

    @Subscribe(tags = [Tag("NEXT_LIVE_ROOM_WITH_GIRL_INFO")], thread = EventThread.MAIN_THREAD)
    fun nextLiveRoom(data: ToLiveData) {
        val next = data.girl ?: return
        giftPanDialog = null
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

    private fun follow() {
        val udid = enterLive?.streamerInfo?.udid ?: return
        compositeDisposable?.add(ApiProvider.followAuthor(udid).subscribe({
            if (it.code == 0) binding?.follow?.visibility = View.GONE else ToastHelper.show(it.msg ?: "")
        }, { ToastHelper.show(it.message ?: "") }))
    }

    /** Opens the gift panel for [streamerInfo] on panel tab [tab]. */
    fun initGiftPan(streamerInfo: UserInfo? = enterLive?.streamerInfo, tab: Int = 0) {
        if (isFinishing || isDestroyed) return
        val dialog = giftPanDialog ?: GiftPanDialog2.newInstance(GiftSource.getRoom()).also { created ->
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

    /** Sends [gift] to the streamer when the user has the coins; otherwise the coin page opens. */
    fun checkAvailableNumSendGift(gift: GiftModel) {
        val toId = enterLive?.streamerInfo?.udid ?: return
        val config = CommonConfig.instance
        if (gift.coins > config.coinBalance()) {
            startActivity(Intent(this, AddActivity::class.java))
            return
        }
        val content = config.gson().toJson(gift)
        compositeDisposable?.add(ApiProvider.sendGiftMessage(content, GIFT_MSG_TYPE, toId, false).subscribe({
            if (it.code == 0) {
                config.deductCoins(gift.coins)
                giftPanDialog?.decreaseStoreItem(gift)
                RxBus.get().post("UPDATE_TASK", config.coinBalance().toString())
                val message = LiveMessage().apply {
                    senderInfo = UserInfo().apply { nickname = config.getUserNickname() }
                    receiverInfo = enterLive?.streamerInfo
                }
                if (!showBigGiftMp4Animation(gift)) showSmallGiftAnimation(message, gift)
            } else {
                ToastHelper.show(it.msg ?: "")
            }
        }, { ToastHelper.show(it.message ?: "") }))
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

    /** Asks to join the streamer's mic: the request state is shown in the mic area. */
    fun mikeClick() {
        binding?.mikeGp?.visibility = View.VISIBLE
        binding?.connectStatusTv?.text = connectMikeStatus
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
        DelayHelper.post(object : IZegoPublisherTakeSnapshotCallback {
            override fun onPublisherTakeSnapshotResult(error: Int, image: Bitmap?) {
                val bitmap = image ?: return
                ScreenShotUploader.upload(bitmap, this@LiveRoomActivity) { url -> url?.let { scan(it) } }
            }
        })
    }

    private fun scan(imageUrl: String) {
        compositeDisposable?.add(ApiProvider.api.pictureScan(imageUrl, VideoCallKeys.getVideoCallShot())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val result = response.data as PictureScanResult?
                if (response.code == 0 && result != null && !isFinishing) {
                    PopuWindowsHint.showCivilizedBehaviorReminder(this, result.remindText ?: "", result.countdown ?: 0)
                }
            }, { it.printStackTrace() }))
    }

    override fun onDestroy() {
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
