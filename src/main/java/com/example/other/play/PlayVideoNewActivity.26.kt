package com.example.other.play

import a2.ApiProvider
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ViewClickUtils
import com.example.config.ActivityStackManager
import com.example.config.ToastHelper
import com.example.config.ZegoManager
import com.example.config.model.AssistGirlInfo
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.DebugLog
import com.example.config.adapter.GiftMenuAdapter
import com.example.config.base.BasePayActivity
import com.example.config.databinding.DiscountCardCallingBinding
import com.example.config.databinding.DiscountCardWaitingBinding
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.dialog.gift.lucky.LuckyGiftResultHelper
import com.example.config.follow.FollowModule
import com.example.config.view.BuyEasyPopupNew
import com.example.other.chat.ChatTipAdapter
import com.example.other.databinding.ActivityPlayNewBinding
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.qmuiteam.qmui.widget.popup.b_2

import h2.ActivityCallback
import h2.KeyboardHeightProvider

import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoVideoStreamType
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoPublisherConfig

import n2.GameController

import o1.AllStationNotifyController

import o2.GiftInviteControl
import ob.PopupBuilder
import app.constants.ItemCategories

/**
 * Video call screen that pulls the remote stream and publishes the local camera through the Zego
 * engine.
 */
class PlayVideoNewActivity : BasePayActivity(), PlayVideoView, ActivityCallback {

    companion object {
        private val TAG: String = PlayVideoNewActivity::class.java.simpleName
    }

    lateinit var adapter: ChatTipAdapter

    var allStationNotifyController: AllStationNotifyController? = null

    var assistGirlInfo: AssistGirlInfo? = null

    var bannerImageLoader: BannerImageLoader? = null

    var binding: ActivityPlayNewBinding? = null

    var blurIndex = 0
    var blurTimer: CountDownTimer? = null

    var buyVipAndCoinPopup: BuyEasyPopupNew? = null

    var cardId: Int? = null

    var chatId = 0

    var commonTimer: CountDownTimer? = null

    var connectStartTime = 0L
    var connectUsedTime = 0L

    var connectingPayDialogRunnalbe: Runnable? = null

    var connectingStartTime = 0L

    var consumeCount = 0

    var consumePerVideoCall: Boolean = false

    var consumeTime = 0

    var currentBean: VideoCallBean? = null

    var currentSudMgId: Long? = null

    var discountCardCallingBinding: DiscountCardCallingBinding? = null
    var discountCardWaitingBinding: DiscountCardWaitingBinding? = null

    var engine: ZegoExpressEngine? = null  // 即构引擎

    var eventHandler: IZegoEventHandler? = null

    var exitDecreasePopup: b_2? = null

    var exitDecreasePopupRootView: View? = null

    var followModule: FollowModule? = null

    var freeFinishTipPopup: PopupBuilder? = null

    var freePlayPopup: b_2? = null

    var freePopupIcon: ImageView? = null

    var gameController: GameController? = null

    var getCoinsPerMinSC = 0

    var giftInviteControl: GiftInviteControl? = null

    var giftMenuAdatper: GiftMenuAdapter? = null

    var giftPanDialog: GiftPanDialog2? = null

    var giftStartTimer: CountDownTimer? = null

    var girl: Girl? = null

    var hasClickBlurLike = false
    var hasClickConnectLike = false

    var hasConnected = false

    var hasHungOut = false
    var hasLoadHistory = false

    var hasPaid = false

    var hasPaidForChatGirl = false

    var hasPermission: Boolean = false //获取相机和录音权限

    var hasShowBlur = false

    var hasShowCoinsRunOut = false

    var hasUnlock = false
    var hasUnlockMock = false

    var hasUser = false

    lateinit var imagePopup: b_2

    var isCoinNotEnough = false

    var isForward = false

    var isFreeWithChatGirl = false

    var isFreeWithChatGirlVideoCall = false

    var isFromVertical = false

    var isHideSelfCamera = false

    // 输入框展示状态
    var isKeyBoardShowed = false

    var keyboardHeightProvider: KeyboardHeightProvider? = null

    var freeTime = -1

    var inputMessageIsShow = false

    var followStatus: String = ""

    var enterEffectRunnable: Runnable = Runnable { }

    var videoCallType: String = ""

    var consumeTimeNode = 0

    var fromId = 0

    var authorType: String = ""

    var gender: String = ""

    var from: String = ""

    var udid: String = ""

    var cardType: String = ""

    var fromSource = ""

    var hisStreamId: String = ""

    var zegoVideoStreamType: ZegoVideoStreamType? = null

    @Subscribe(tags = [Tag("COIN_OUT_POP")], thread = EventThread.MAIN_THREAD)
    fun openCoinFinishPop(action: String) {
        // The bus event is ignored while this screen is not in front, so no popup opens behind
        // another activity.
        if (isFront()) {
            openCoinFinishPop()
        }
    }

    @Subscribe(tags = [Tag("OPEN_NEW_LUCKY_GIFT")], thread = EventThread.MAIN_THREAD)
    fun openGiftPopToTab(arg: String?) {
        initGiftPan(1)
    }

    /**
     * 本地摄像头预览
     */
    fun previewUserCamera() {
        if (hasPermission) {
            // Preview starts only after camera and audio permission; the binding must be set, or
            // the non-null assertion throws.
            val canvas = ZegoCanvas(binding?.liveUserCamera!!)
            canvas.viewMode = ZegoViewMode.ASPECT_FILL
            ZegoManager.startPreview(canvas)
        }
    }

    /**
     * 即构拉流
     *
     * @param streamId
     */
    fun pullStream(streamId: String, roomId: String) {
        DebugLog.info(TAG, "pull StreamId:$streamId")
        // Throws if the binding is not yet set, so call this only after the layout is bound.
        val playCanvas = ZegoCanvas(binding?.liveStreamCamera!!)
        playCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        val playerConfig = ZegoPlayerConfig()
        playerConfig.roomID = roomId

        engine?.startPlayingStream(streamId, playCanvas, playerConfig)
        // The video layer is set only after playback starts for this stream id;
        // zegoVideoStreamType may still be null here.
        engine?.setPlayStreamVideoType(streamId, zegoVideoStreamType)

        // Both speaker and microphone are unmuted whenever a remote stream starts playing.
        engine?.muteSpeaker(false)
        engine?.muteMicrophone(false)
    }

    /**
     * 即构推流
     */
    fun pushStream(streamId: String) {
        // An empty id never reaches the engine; in debug builds a toast marks the skipped publish.
        if (streamId.isEmpty()) {
            ToastHelper.showDebugToast("push StreamId is empty")
            return
        }

        // 推流房间ID
        val publishConfig = ZegoPublisherConfig()
        // The publish room comes from the shared config, not from the roomId that pullStream
        // receives.
        publishConfig.roomID = CommonConfig.getInstance().getRoomId()
        engine?.startPublishingStream(streamId, publishConfig, ZegoPublishChannel.MAIN)


        ToastHelper.showDebugToast("push StreamId:" + streamId)

        DebugLog.info(TAG, "push StreamId:$streamId")
    }

    override fun replaceMsg(itemList: List<ChatItem>, needArrange: Boolean) {
        if (needArrange) {
            ToastHelper.showDebugToast("need arrange again")
            // History reloads only when the configured author types contain this author; a null
            // list or a missing author hides the input box instead.
            if (CommonConfig.getInstance().getLoadHistoryAuthorTypes() != null && CommonConfig.getInstance()
                    .getLoadHistoryAuthorTypes()!!.contains(authorType)
            ) {
                getPresenter()?.loadHistory(authorType)
            } else {
                binding?.editFake?.visibility = View.GONE
            }
        } else {
            (binding?.chatList?.adapter as PlayChatAdapter?)?.let {
                runOnUiThread { replaceMsgOnUi(it, itemList, this) }
            }
        }
    }

    fun requestPlayStart() {
        // 仅以下通话类型上报开始
        if (videoCallType != "subZego"
            && videoCallType != "freeZego"
            && videoCallType != "payZego"
            && videoCallType != "freeVideo"
            && videoCallType != "payVideo"
        ) {
            return
        }
        ApiProvider.requestPlayStart(udid, videoCallType, cardId)
        // Only a non-null, non-negative card id is broadcast as used; the start report above is
        // still sent with a null or negative id.
        cardId?.takeIf { it >= 0 }?.let {
            RxBus.get().post("UPDATE_CARD_USED", it)
        }
    }

    override fun sendNewLuckyGiftSuccess(
        gift: GiftModel?,
        awardCoins: Int?,
    ) {
        // A null gift is ignored; only new lucky gifts trigger the combo event.
        if (gift == null) return
        // 弹出礼物连击
        if (gift.giftType == ItemCategories.newLuckyCategory) {
            RxBus.get().post("LUCKY_GIFT_SHOW_COMBO", gift)
            // 如果有中奖，弹出中奖结果提示
            if ((awardCoins ?: 0) > 0) {
                LuckyGiftResultHelper.showResultDelayed(this, gift, awardCoins)
            }
        }
    }

    fun setBlueTip(str: String) {
        // Only "freeTip" changes the view; "giftTip" and any other value leave the tip untouched.
        if ("freeTip" == str) {
            binding?.freeTipTv?.text = ActivityStackManager.getAppContext()
                .getString(R.string.activity_play_new_tv8)
            binding?.freeTipLayout?.setVisibility(View.VISIBLE)
            binding?.freeTipLayout?.let {
                // The click is debounced by ViewClickUtils and acts only when the clicked view is
                // the free tip layout.
                ViewClickUtils.singleClick(it) { layout ->
                    if (layout.id == R.id.free_tip_layout) {
                        showFreePlayPopup()
                    }
                }
            }
        } else if ("giftTip" == str) {
        }
    }

}
