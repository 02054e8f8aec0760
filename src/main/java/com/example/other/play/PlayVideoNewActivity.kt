package com.example.other.play

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.CountDownTimer
import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.viewpager.widget.ViewPager
import com.example.config.ActivityStackManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.LinkClickUtils
import com.example.config.R
import com.example.config.ViewUtils
import com.example.config.adapter.GiftMenuAdapter
import com.example.config.base.BasePayActivity
import com.example.config.databinding.DiscountCardCallingBinding
import com.example.config.databinding.DiscountCardWaitingBinding
import com.example.config.dialog.AssistGirlDialog
import com.example.config.dialog.HalfScreenWebDialog
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.luckygift.LuckyGiftBottomPop
import com.example.config.model.AssistGirlInfo
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.sevendaystask.SevenDaysTaskBottomSheetDialog
import com.example.config.view.BuyCountDownPopup
import com.example.config.view.BuyEasyPopupNew
import com.example.config.view.BuyEasyVipPopup
import com.example.other.chat.ChatTipAdapter
import com.example.other.databinding.ActivityPlayNewBinding
import com.qmuiteam.qmui.widget.popup.b_2
import app.constants.TaskWindowNames
import keyboard.ActivityCallback
import keyboard.KeyboardHeightProvider
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoVideoStreamType
import game.GameController
import notify.AllStationNotifyController
import gift.ActivityNavigator
import gift.GiftAnimator
import gift.GiftInviteControl
import popup.PopupBuilder
import common.LogActions
import common.PageUrlProvider
import common.UserSession

/**
 * 视频通话页
 */
class PlayVideoNewActivity :
    BasePayActivity(),
    PlayVideoView,
    ActivityCallback {
    private var chatId: Int = 0

    private var fromId: Int = -1

    private var pageUrl: String? = ""

    private var authorType: String? = "mock" // 女主播类型

    private var partyType: String? = "" // 派对类型

    private var gender: String? = "female"

    private var from: String? = ""

    private var udid: String? = ""

    private var sourceChannel: String? = ""

    private var cardType: String? = ""

    private var fromSource: String? = ""

    private var consumeCount = 0
    lateinit var adapter: ChatTipAdapter
    private var consumeTime = 0
    private var assistCountDownTimer: android.os.CountDownTimer? = null

    private var needStay = false
    private var xHeight = 0
    private var isKeyboardShow = false
    private var isKeyBoardShowed = false
    private var isLeaveRoom = false
    private var hasUser = false
    private var hasUnlockMock = false
    private var hasClickConnectLike = false
    private var isHideSelfCamera = false
    private var isFromVertical = false
    private var isForward = false
    private var currentSudMgId: Long? = null
    private var sudGaming = false
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    internal var binding: ActivityPlayNewBinding? = null
    private var consumeTimer: CountDownTimer? = null
    private var timeCountTimer: CountDownTimer? = null
    private var timeCountLong = 0
    private var cancelTimer: CountDownTimer? = null
    private var blurTimer: CountDownTimer? = null
    private var consumePerVideoCall = false
    private var hasHungOut = false // 是否挂断
    private var loading: Dialog? = null // 白屏loading
    private var videoStartTime = 0L
    private var connectingStartTime = 0L
    private var connectStartTime = 0L
    private var connectUsedTime = 0L
    private var zegoStartTime = 0L
    private var subZegoEndTime = 0L
    private var freeTime = -1 // 多次通话剩余的自由通话时间
    private var isSendLogVideoCallEnd = false
    private var videoCallGirlId = ""

    private var currentBean: VideoCallBean? = null // 当前视频播放bean

    // 当前视频播放girl
    private var girl: Girl? = null
    private var stopPage = ""
    private var isExitOnConnecting = false
    /**
     * Created together with the activity, so each call screen has its own GiftAnimator rather than
     * a shared one.
     */
    private var giftAnimator: GiftAnimator = GiftAnimator()

    private var invitingGirl2: Girl? = null
    private var zegoLoginRoomIdList: java.util.ArrayList<String> = java.util.ArrayList()

    private var connectingWaitTimer: android.os.CountDownTimer? = null

    // 不足且钻豆不足
    private var notEnoughBeforePlayPop: BuyEasyPopupNew? = null

    // 免费匹配新挽留弹窗
    private var buyCountDownPopNewOne: BuyCountDownPopup? = null

    private var toAddCoin = false

    private var hasPermission: Boolean = false

    // 是否点赞虚化头像
    private var hasClickBlurLike = false
    private var allStationNotifyController: AllStationNotifyController? = null

    private var isTanchuang = false
    private var notifyRootView: View? = null

    private var isOppositeHungOut = false

    companion object {
        val IS_THREESOME = "IS_THREESOME"
        private const val TAG = "PlayVideo_camera"
        private const val ARG_PARAM_PARTY_TYPE = "ARG_PARAM_PARTY_TYPE"
        private const val ARG_PARAM_FROM = ""
        private const val ARG_PARAM_AUTHOR_ID = "author_id_str"
        private const val ARG_PARAM_AUTHOR_UDID = "author_udid"
        private const val ARG_PARAM_AUTHOR_SOURCE_CHANNEL = "author_SGSDGS"
        private const val ARG_PARAM_AUTHOR_GENDER = "author_gender"
        private const val ARG_PARAM_CHATID = "chat_id"
        private const val ARG_PARAM_AUTHOR_TYPE = "author_type"
        private const val ARG_PARAM_DATA = "argsdgwgd"
        private const val ARG_PARAM_VIDEO = "argdfsgd"
        private const val ARG_PARAM_PAGE_URL = "page_url"

        // 上一次弹出动图礼物动画的时间
        private var gameAnimateLastShowTm: Long = 0
        /**
         * 3 * 60 * 1000L = 180000 ms, which is 3 minutes. It lives in the companion object, as
         * does gameAnimateLastShowTm, so the interval is shared by every instance of this
         * activity, not reset per call.
         */
        private var gameAnimateShowMinInterval = 3 * 60 * 1000L

        private val UNLOCK_TYPE_DEFAULT = 0
        private const val UNLOCK_TYPE_2 = 2
        private const val UNLOCK_TYPE_3 = 3
        val ARG_MUST_THIS_GIRL = "ARG_MUST_THIS_GIRL"
        val IS_FROM_VERTICAL = "IS_FROM_VERTICAL"
        val CARD_ID = "CARD_ID"
    }

    lateinit var presenter: ChatPresenter
    private var hasConnected: Boolean = false
    private var isTimerRuning = false

    private var isFreeTime = false
    private var payVideoListItemIndex = 0
    private var hasShowCoinsRunOut = false
    private var getCoinsPerMinSC = 0
    private var isFreeWithChatGirlVideoCall = false

    private var assistGirlInfo: AssistGirlInfo? = null
    private var bannerImageLoader: BannerImageLoader? = null
    private var blurIndex = 0
    private var buyEasyVipPopups: BuyEasyVipPopup? = null
    private var buyPopAuthorCountry: String? = null
    private var buyPopAuthor_id: String? = null
    private var buyPopBtnStr: String? = null
    private var buyPopBuyCallBack: BillingRepository.BuyCallBack? = null
    private var buyPopBuyLabelStr: String? = null
    private var buyPopBuyReason: String? = null
    private var buyPopBuyType: String? = null
    private var buyPopCheckBoxStr: String? = null
    private var buyPopClickCallBack: ViewUtils.ClickCallBack? = null
    private var buyPopGirlIconUrl: String? = null
    private var buyPopIndex: Int? = null
    private var buyPopNotEnoughBtStr: String? = null
    private var buyPopNotEnoughStr: String? = null
    private var buyPopPendingType: String? = null
    private var buyPopType: Int? = null
    private var buyVipAndCoinPopup: BuyEasyPopupNew? = null
    private var cardId: Int? = null
    private var commonTimer: CountDownTimer? = null
    private var connectingPayDialogRunnalbe: Runnable? = null
    private var connectingWaitSec = 0
    private var discountCardCallingBinding: DiscountCardCallingBinding? = null
    private var discountCardWaitingBinding: DiscountCardWaitingBinding? = null
    private var engine: ZegoExpressEngine? = null
    private var eventHandler: IZegoEventHandler? = null
    private var exitDecreasePopup: b_2? = null
    private var exitDecreasePopupRootView: View? = null
    private var firstGift: ActivityNavigator? = null
    private var followModule: FollowModule? = null
    private var freeFinishTipPopup: PopupBuilder? = null
    private var freePlayPopup: b_2? = null
    private var freePopupIcon: ImageView? = null
    internal lateinit var gameAnimator: ObjectAnimator
    private var gameController: GameController? = null
    private var gameStartTimer: CountDownTimer? = null
    private var giftInviteControl: GiftInviteControl? = null
    private var giftMenuAdatper: GiftMenuAdapter? = null
    private var giftPanDialog: GiftPanDialog2? = null
    private var giftStartTimer: CountDownTimer? = null
    private var hasLoadHistory = false
    private var hasPaid = false
    private var hasPaidForChatGirl = false
    private var hasShowBlur = false
    private var hasUnlock = false
    lateinit var imagePopup: b_2
    private var isCoinNotEnough = false
    private var isFreeWithChatGirl = false
    private var isShowChildReportHint = false
    private var isShowedFreeMatchRankingPop = false
    private var isShowedGiftGuide = false
    private var isShowedSpecialPop = false
    private var isThreesome = false
    private var isVideoFirstFrame = false
    private var liveStartTime = 0L
    private var loadFailed = false
    private var mGiftPopup: b_2? = null
    private var mustThisGirl = false
    private var nodeConfirmPop: PopupWindow? = null
    private var playCallComingRunnable: Runnable? = null
    private var secondGift: ActivityNavigator? = null
    private var sendTipRunnable: Runnable? = null
    private var showFreeHintPopupWindows: PopupWindow? = null
    private var skillTimer: CountDownTimer? = null
    private var startLeaveTimer: CountDownTimer? = null
    private var stopPlayRunnable: Runnable? = null
    private var threesomeRejectedHideRunnable: Runnable? = null
    private var threesomeRejectedTimeoutRunnable: Runnable? = null
    private var unlockType = 0

    /**
     * Runs gameAnimator, which is lateinit. It must be assigned before this runnable is posted, or
     * the call throws UninitializedPropertyAccessException.
     */
    private var gameAnimatorRunnable: Runnable = Runnable {
        gameAnimator.start()
    }
    private var inputMessageIsShow = true
    private var followStatus = "Follow"
    private var rechargeTriggerPage = ""
    private var rechargePreviousPage = ""
    /**
     * This lambda refers to animator, which is declared further down. That works because the body
     * only runs after construction, once every property initializer has finished.
     */
    private var enterEffectRunnable: Runnable = Runnable {
        animator.start()
    }

    /**
     * Kotlin runs init blocks in declaration order with the property initializers. This one runs
     * after the fields above it and before those below it, so setPAGE must not depend on the later
     * fields.
     */
    init {
        setPAGE("live_chat")
    }

    /**
     * Maps an Int key to its pending timing-message runnable, so each one can be found and removed
     * on its own.
     */
    private var videoTimingMsgRunnableMap: ArrayMap<Int, Runnable> = ArrayMap()
    private var videoCallType = ""
    private val callDurationSet = HashSet<String>()
    /**
     * Read from CommonConfig once, when the activity is constructed. Later config changes are not
     * seen unless this field is reassigned.
     */
    private var consumeTimeNode = CommonConfig.getInstance().getConsumeTimeNode()
    private val animator = AnimatorSet()
    private var randomIcon = R.drawable.boy1
    private var roomId = ""
    private var streamId = ""
    private var hisStreamId = ""
    private var pullStreamId = ""
    private var pullUserId = ""
    private var pullUserName = ""
    private val LIVE_EXIT = "HANG_OUT_LIVE_CHAT"
    private var zegoVideoStreamType = ZegoVideoStreamType.SMALL
    private var callHistoryGirlIdList = ArrayList<String>()

    private fun assistGirl(authorId: String, ratio: Double, leftCount: Int) {
        // Skip once the activity is finishing or destroyed, so no dialog is attached to a dying
        // activity.
        if (isFinishing || isDestroyed) {
            return
        }
        val dialog = AssistGirlDialog.newInstance(ratio, leftCount)
        dialog.setListener(object : AssistGirlDialog.Listener {
            override fun onOk() {
                // The gift is sent with the same ratio the dialog was built with, so the user
                // confirms exactly what was shown.
                giftInviteControl?.sendGift(authorId, ratio)
            }

            override fun onCancel() {
            }
        })
        dialog.show(supportFragmentManager)
    }

    private fun bannerInit() {
        // Runs before the early returns below. Banner visibility is refreshed even when the option
        // list is empty or the binding is gone.
        checkUpdateBannerVisibility()
        val tempActivityOptionList =
            currentBean?.tempActivityOptionList?.takeIf { it.isNotEmpty() } ?: return
        val banner = binding?.banner ?: return

        // An anonymous subclass with no overrides, so BannerImageLoader's own loading behaviour is
        // used as is.
        bannerImageLoader = object : BannerImageLoader() {}
        binding?.banner?.setImageLoader(bannerImageLoader)
        binding?.banner?.setImages(tempActivityOptionList)
        binding?.banner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding?.banner?.setOnBannerListener { pos ->
            val option = tempActivityOptionList[pos] ?: return@setOnBannerListener
            when (option.activityName) {
                TaskWindowNames.newcomerTaskName -> {
                    SevenDaysTaskBottomSheetDialog.newInstance(false)
                        .show(supportFragmentManager, "SevenDaysTaskBottomSheetDialog")
                    UmengLogger.logClickEvent(PageUrlProvider.getPageUrl(), girl, LogActions.getCurrentAction(), "ICON", "REDIRECT", SensorsLogSender.Events.click_7days_task)
                }
                TaskWindowNames.quizName -> {
                    // Dialogs open on whatever activity is currently on top, not necessarily this
                    // one. Nothing is shown if there is none.
                    ActivityStackManager.getCurrentAppCompatActivity()?.let {
                        // The quiz entry assumes a non-null url. A null url throws
                        // NullPointerException here.
                        HalfScreenWebDialog.newInstance(option.url!!)
                            .show(it.supportFragmentManager)
                    }
                }
                TaskWindowNames.luckyGiftWindowName -> {
                    // 幸运礼物横幅跳转弹窗
                    ActivityStackManager.getCurrentAppCompatActivity()?.let { activity ->
                        LuckyGiftBottomPop.newInstance(context = activity, enterFrom = UserSession.getEnterFrom()).showAt(
                            activity.window.decorView,
                            Gravity.BOTTOM,
                            0,
                            0
                        )
                    }
                }
                else -> {
                    // Empty, null or non-"http" links go to LinkClickUtils.openLink. Anything
                    // starting with "http", which includes "https", opens in a half-screen web
                    // dialog instead.
                    if (option.url.isNullOrEmpty() || !option.url.startsWith("http")) {
                        LinkClickUtils.openLink("", option.url, false)
                    } else {
                        ActivityStackManager.getCurrentAppCompatActivity()?.let {
                            // The !! cannot throw in this branch, because the condition above
                            // already rules out a null or empty url.
                            HalfScreenWebDialog.newInstance(option.url!!)
                                .show(it.supportFragmentManager)
                        }
                    }
                }
            }
        }
        // Auto-play is turned on here, with a 3000 ms page delay set on the next line. start()
        // comes last so the banner begins only after images, loader, listeners and style are all
        // in place.
        banner.isAutoPlay(true)
        binding?.banner?.setDelayTime(3000)
        banner.setBannerStyle(1)
        binding?.banner?.start()
    }
}
