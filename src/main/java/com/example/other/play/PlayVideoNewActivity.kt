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
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import app.constants.TaskWindowNames
import keyboard.KeyboardHeightObserver
import keyboard.KeyboardHeightProvider
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoVideoStreamType
import n2.GameController
import o1.AllStationNotifyController
import o2.GiftBannerSlot
import o2.GiftAnimator
import o2.GiftInviteControl
import popup.PopupBuilder
import tracking.LogActions
import w1.PageUrlProvider
import tracking.UserSession
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.VideoCacheManager
import com.example.config.PriceFormatter
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import app.constants.LiveFeatureKeys
import app.constants.UserStatuses
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.request.RequestListener
import com.example.config.R as ConfigR
import com.example.config.clickThrottle
import com.example.config.view.CenterImageSpan
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.example.config.DensityUtils as DisplayUtil
import effect.EntryEffectHelper
import logging.LogFunctions
import constants.SourceChannels
import constants.SourceChannels as SourceKeys
import me.jessyan.autosize.utils.AutoSizeUtils
import tracking.ChatSources
import android.net.Uri
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.DebugLog
import com.example.config.GiftManager as GiftImageLoader
import com.example.config.dialog.PhoneNumberDialog
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.CommandModel
import com.example.config.model.gift.GiftModel
import com.example.other.CallNotifyManager
import com.hwangjr.rxbus.RxBus
import org.json.JSONObject
import app.constants.CommandTypes
import app.constants.HideUiTypes
import app.constants.LinkUrlProvider
import app.constants.MessageTypes
import app.constants.VideoChatTypes
import w1.LogKeys
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.config.dialog.gift.GiftDataFragment
import com.example.config.DensityUtils
import com.example.config.ToastHelper
import com.example.config.clickWithDebounce
import com.example.config.model.gift.GiftMenuModel
import com.example.config.view.SpaceItemDecoration
import java.util.ArrayList
import app.constants.GiftSource
import app.constants.GiftSource as GiftSource2
import app.constants.ItemCategories
import constants.RoomExitTypes
import app.constants.GuardHelper
import app.constants.LiveKey
import app.constants.PageModuleKeys
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarImageLoader
import com.example.config.AuthorImageListener
import com.example.config.CountryNameResolver
import com.example.config.view.CircleCropTransform
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomMode
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoStreamQualityLevel
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import svga.SvgaLoader
import com.opensource.svgaplayer.SVGAVideoEntity
import app.constants.CallStateKeys
import constants.NetworkKeys
import common.CallHangUpReasons
import android.graphics.Color
import com.example.config.setOnClick
import com.example.config.view.CircleTextProgressbar.CountdownListener
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.ViewClickUtils
import com.example.config.ActivityHelper
import com.example.config.model.game.LiveMoreItemModel
import com.example.config.view.RoundOutlineProvider
import org.json.JSONException
import app.constants.GameType
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.example.config.base.CallConnectManager
import com.example.config.TextUtils2
import com.example.config.ThreadUtils as HandlerUtils
import com.example.config.GameLauncher
import com.example.config.ZegoEngineHelper
import tracking.UserSession as UserSessionProvider
import app.constants.VipFeatureKeys
import constants.UserInfoManager
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.constants.BlurRemoveKeys
import app.constants.ReportReasons
import app.constants.VideoMatchKeys
import api.ApiProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.example.config.CachingGlideUrl
import com.example.config.GlideUtils
import com.example.config.view.BlurBitmapTransform
import im.zego.zegoexpress.entity.ZegoRoomConfig
import jp.wasabeef.glide.transformations.BlurTransformation
import android.view.ViewGroup
import com.example.config.DensityUtils as DimenUtils
import com.example.config.model.MatchChatGirl
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.example.cache.PlayerVideoCallBack
import com.example.config.DebugLog as Logger
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.CallHistoryDaoUtils
import com.tencent.bugly.crashreport.CrashReport
import app.constants.CallTypeLabels
import app.constants.GiftConstants
import org.jetbrains.anko.textColorResource
import com.example.config.model.GameOptionEntity
import popup.BasePopup
import androidx.core.content.ContextCompat
import com.example.config.base.PopButtonClickListener
import app.constants.BuyPopPendingTypes
import gift.GiftAnimationItem
import gift.GiftAnimationRequest
import gift.GiftSenderInfo
import android.content.Intent
import com.example.coin.ui.add.AddVipActivity
import com.example.config.KvStore
import com.example.other.pkcall.dialog.SelectPkGirlBottomSheetDialog
import com.example.other.pkcall.dialog.StartPkDialog
import app.constants.PrefKeys
import upload.ScreenShotUploader
import android.os.Bundle
import android.text.Spannable
import android.text.style.UnderlineSpan
import android.widget.TextView
import app.constants.BusyKeys
import com.example.other.R as OtherR
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.pkcall.PKCallActivity
import com.example.other.pkcall.PKCallFragment
import org.jetbrains.anko.textResource
import com.example.config.model.ConsumeLogModel
import app.constants.RewardKeys
import app.constants.TriggerSource
import w1.GiftEntranceType
import com.example.config.model.LoveInfoUpdateBean
import com.example.config.model.LuckyGiftList
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import androidx.core.view.isVisible
import anim.EntryAnimHelper
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import kotlin.math.abs
import com.example.config.ZegoManager
import com.example.config.dialog.gift.lucky.LuckyGiftResultHelper
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoPublisherConfig
import android.text.TextUtils
import android.widget.RelativeLayout
import com.example.config.ActivityStackManager as ContextProvider
import android.animation.Animator
import com.example.config.GlideUtils as ImageLoader
import com.example.config.click
import follow.FollowModel
import freehint.FreeHintListener
import freehint.FreeHintModel
import freehint.FreeHintPopups
import com.example.config.TimeFormatter
import org.jetbrains.anko.backgroundResource
import com.example.config.model.HistoryListModel
import com.example.config.model.WhatsAppResponse
import kotlin.jvm.internal.Ref
import android.content.Context
import com.example.config.model.GiftWall
import com.youth.banner.loader.ImageLoaderInterface

/**
 * 视频通话页
 */
class PlayVideoNewActivity :
    BasePayActivity(),
    PlayVideoView,
    KeyboardHeightObserver {
    private var chatId: Int = 0

    private var fromId: Int = -1

    private var pageUrl: String = ""

    private var authorType: String? = "mock" // 女主播类型

    private var partyType: String? = "" // 派对类型

    private var gender: String? = "female"

    private var from: String? = ""

    private var udid: String = ""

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
        const val ARG_PARAM_PARTY_TYPE = "ARG_PARAM_PARTY_TYPE"
        const val ARG_PARAM_FROM = ""
        const val ARG_PARAM_AUTHOR_ID = "author_id_str"
        const val ARG_PARAM_AUTHOR_UDID = "author_udid"
        const val ARG_PARAM_AUTHOR_SOURCE_CHANNEL = "author_SGSDGS"
        const val ARG_PARAM_AUTHOR_GENDER = "author_gender"
        const val ARG_PARAM_CHATID = "chat_id"
        const val ARG_PARAM_AUTHOR_TYPE = "author_type"
        const val ARG_PARAM_DATA = "argsdgwgd"
        const val ARG_PARAM_VIDEO = "argdfsgd"
        const val ARG_PARAM_PAGE_URL = "page_url"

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

        // The extras as the incoming-call popup names them
        fun girlKey() = ARG_PARAM_DATA
        fun positionKey() = ARG_PARAM_VIDEO
        fun sourceKey() = ARG_PARAM_FROM
        fun libraryKey() = ARG_PARAM_AUTHOR_TYPE
        fun genderKey() = ARG_PARAM_AUTHOR_GENDER
        fun authorIdKey() = ARG_PARAM_AUTHOR_ID
        fun entranceKey() = ARG_PARAM_AUTHOR_SOURCE_CHANNEL
        fun udidKey() = ARG_PARAM_AUTHOR_UDID
    }

    lateinit var presenter: PlayView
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
    private var exitDecreasePopup: QMUIPopup? = null
    private var exitDecreasePopupRootView: View? = null
    private var firstGift: GiftBannerSlot? = null
    private var followModule: FollowModule? = null
    private var freeFinishTipPopup: PopupBuilder? = null
    private var freePlayPopup: QMUIPopup? = null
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
    lateinit var imagePopup: QMUIPopup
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
    private var mGiftPopup: QMUIPopup? = null
    private var mustThisGirl = false
    private var nodeConfirmPop: PopupWindow? = null
    private var playCallComingRunnable: Runnable? = null
    private var secondGift: GiftBannerSlot? = null
    private var sendTipRunnable: Runnable? = null
    private var showFreeHintPopupWindows: PopupWindow? = null
    private var skillTimer: CountDownTimer? = null
    private var startLeaveTimer: CountDownTimer? = null
    private var stopPlayRunnable: Runnable? = null
    private var threesomeRejectedHideRunnable: Runnable? = null
    private var threesomeRejectedTimeoutRunnable: Runnable? = null
    private var unlockType = 0

    // Tick of the game start timer, in ms
    private var gameCountDownInterval = 1000L

    // Starts the game countdown timer
    private var gameAnimatorRunnable: Runnable = Runnable {
        // The runnable can run after the activity has started closing, so no timer is started
        // then.
        if (!isFinishing && !isDestroyed) {
            // The total time is twenty ticks. With an interval of 1000 ms, the timer runs 20000
            // ms.
            val timer = GameStartTimer(this, gameCountDownInterval * 20, gameCountDownInterval)
            gameStartTimer = timer
            timer.start()
        }
    }
    private var inputMessageIsShow = true
    private var followStatus = "Follow"
    private var rechargeTriggerPage = ""
    private var rechargePreviousPage = ""
    // Shows the high-level user entry effect when the current user has a ride outfit
    private var enterEffectRunnable: Runnable = Runnable {
        val battleRoomStatus = CommonConfig.accessor.getConfig().roomStatusData ?: return@Runnable
        val rideOutfitId = battleRoomStatus.rideOutfitId?.toInt()
        // Only a positive outfit id shows the entry effect.
        if (rideOutfitId != null && rideOutfitId > 0) {
            binding?.highLevelEntryLayout?.visibility = View.VISIBLE
            EntryEffectHelper.showHighLevelEntry(
                this,
                CommonConfig.accessor.getConfig().roomId,
                CommonConfig.accessor.getConfig().userId,
                "Lv${battleRoomStatus.level}",
                battleRoomStatus.level,
                binding?.highUserCl!!,
                binding?.highUserAvatar!!,
                binding?.highUserName!!,
                binding?.highUserType!!,
                binding?.animThumb!!,
                binding?.highEntryAnimView!!,
                ConfigR.drawable.default_icon_round,
                true,
                rideOutfitId,
                CommonConfig.accessor.getConfig().roomStatusData?.avatarFrameOutfitId
            )
        }
    }

    /**
     * Kotlin runs init blocks in declaration order with the property initializers. This one runs
     * after the fields above it and before those below it, so setPAGE must not depend on the later
     * fields.
     */
    init {
        PAGE = "live_chat"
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
                    UmengLogger.logClick(PageUrlProvider.getPageUrl(), girl, LogActions.getCurrentPage(), "ICON", "REDIRECT", SensorsLogSender.Events.click_7days_task)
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

    private fun buyGuard(showView: View? = null, privilegeType: String) {
        // Without a girl or any guard SKU, nothing is shown.
        val girl = this.girl ?: return

        val guardList = PriceFormatter.getGuardSkus()
        if (guardList.isNullOrEmpty()) {
            return
        }

        // Only the first guard SKU is offered. On success its num becomes the guard expiry days.
        val sku = guardList[0]

        val page = PAGE
        val buyCallBack = object : BillingRepository.BuyCallBack {
            override fun buySuccess(type: Int) {
                binding?.blurLike?.visibility = View.GONE
                girl.guardStatus = UserStatuses.getOpened()
                girl.loveInfo?.guardExpireDays = guardList[0].num.toString()
                showGuardGirl()
            }

            override fun buyFailed(reason: String) {

            }
        }
        // Author id falls back to udid, then to "-1".
        val co_id = girl.authorId ?: udid ?: "-1"

        val guardPopuWindow = ViewUtils.buildLoveLevelPopup(
            this, sku, page, "-1", buyCallBack,
            girl = girl, authorId = co_id, sourceChannel = "call_connected_page",
            loveLevelOnClickListener = GuardPopupCallback(girl, this),
            privilegeType = privilegeType
        )

        if (guardPopuWindow != null) {
            // Anchored under showView when given, otherwise under levelLl, which must be bound
            // here.
            showView?.let {
                guardPopuWindow.showAtLocation(showView, Gravity.BOTTOM, 0, 0)
            } ?: guardPopuWindow.showAtLocation(
                binding?.levelLl!!,
                Gravity.BOTTOM,
                0, 0
            )
        }
    }

    private fun cacheNodeVideo(payVideoItem: VideoCallBean.PayVideoListItem?) {
        try {
            // Cache key is the URL's hash as text. A null URL gives the key "null".
            VideoCacheManager.getInstance().preloadVideo(
                ActivityStackManager.getAppContext(),
                payVideoItem?.playUrl, payVideoItem?.playUrl?.hashCode().toString(), null, null
            )
        } catch (e: Throwable) {
        }
    }

    private fun cacheVideo() {
        // Any failure, including an empty playUrlList, is swallowed so preloading never interrupts
        // the call.
        try {
            VideoCacheManager.getInstance().preloadVideo(
                ActivityStackManager.getAppContext(),
                currentBean?.video?.playUrlList?.get(0), currentBean?.video?.link, null, null
            )
        } catch (e: Throwable) {
        }
    }

    private fun calculateCoin(reason: String?) {
        CommonConfig.instance.recordConsumption(
            getCoinsPerMin(),
            LiveFeatureKeys.getLiveChatGirlKey(),
            udid ?: "",
            reason,
            CommonConfig.instance.userId, getConsumeLogModel()
        )
        // Keeps the rate actually charged, read back after this charge.
        getCoinsPerMinSC = getCoinsPerMin()
        showConsumeAnimation()
        // The first charge on a call with preReduceCoins above zero is taken as the pre-reduced
        // call charge and shows the discount card; it does not advance consumeCount.
        // consumePerVideoCall keeps this to once per activity.
        if (currentBean?.preReduceCoins ?: 0 > 0 && !consumePerVideoCall) {
            consumePerVideoCall = true
            showDiscountCardCalling()
        } else {
            consumeCount++
        }

        // cardId starts at 0, so a discount card counts as present unless cardId is null or
        // negative. With discountMins 0 the card hides on the first charge; with 3 it hides when
        // consumeCount reaches 3.
        if (cardId != null && cardId!! >= 0) {
            val maxCount = currentBean?.discountMins ?: 0
            if (maxCount == 0 || (maxCount > 0 && consumeCount >= maxCount)) {
                hideDiscountCardCalling()
            }
        }
        // Reported from the second counted charge onward.
        if (consumeCount > 1) {
            UmengEventLogger.reportRepeatConsume()
        }
    }

    private fun cancelCommonTimer() {
        commonTimer?.cancel()
    }

    private fun cancelLeaveTimer() {
        startLeaveTimer?.cancel()
    }

    private fun showGiftPanIfHidden() {
        // Re-initialises the gift panel when none exists or it is not visible.
        if (this.giftPanDialog == null || !this.giftPanDialog!!.isVisible) {
            initGiftPan()
        }
    }

    fun checkIsFree(): Boolean {
        // Free if either free-time source applies.
        return isFreeTime || isFreeWithChatGirlVideoCall
    }

    private fun checkOrRequestPermission(): Boolean {
        return SystemUtil.checkPermission(this)
    }

    private fun checkThreesomeIsUse(): Boolean {
        val roomStatusData = CommonConfig.instance.roomStatusData
        // Falls back to 500 coins when room status has no threshold. Below it, a recharge hint
        // opens the buy popup and false is returned.
        val threesomeCallMinCoins = roomStatusData?.threesomeCallMinCoins ?: 500
        if (CommonConfig.instance.coinBalance < threesomeCallMinCoins) {
            val title = ""
            val content = getResources().getString(R.string.threesome_use_min_coin, threesomeCallMinCoins.toString())
            val confirm = getResources().getString(R.string.threesome_use_min_coin_recharge)
            val popuWindow = PopuWindowsHint.createPopup(this, title, content, confirm, {
                showBuyPop2("", 1, true, false, false)
            }, false)
            // The hint is only shown when both the layout and the popup exist.
            if (binding?.playLayout != null && popuWindow != null) {
                popuWindow.show(binding?.playLayout!!)
            }
            return false
        }
        return true
    }

    private fun checkUpdateBannerVisibility() {
        if (currentBean?.tempActivityOptionList.isNullOrEmpty()) {
            hideBackpack()
        } else {
            binding?.banner?.visibility = View.VISIBLE
        }
    }

    /**
     * Resets every pending buy-popup field, including both callbacks, so nothing pending survives
     * the clear.
     */
    private fun clearBuyPopPending() {
        buyPopPendingType = null
        buyPopType = null
        buyPopIndex = null
        buyPopBtnStr = null
        buyPopNotEnoughStr = null
        buyPopNotEnoughBtStr = null
        buyPopBuyReason = null
        buyPopAuthor_id = null
        buyPopGirlIconUrl = null
        buyPopCheckBoxStr = null
        buyPopBuyLabelStr = null
        buyPopBuyType = null
        buyPopClickCallBack = null
        buyPopBuyCallBack = null
        buyPopAuthorCountry = null
    }

    private fun clearVideoTimingMsgRunnableMap() {
        // Each scheduled runnable is cancelled before the map is cleared, so dropped entries do
        // not still fire.
        videoTimingMsgRunnableMap.entries.forEach {
            ThreadUtils.cancelRunnable(it.value)
        }

        videoTimingMsgRunnableMap.clear()
    }

    private fun onHangOutConfirmFinish() {
        hungOutFinish()
    }

    private fun onHangOutConfirmNoop() {}

    private fun onHangOutCancelFinish() {
        hungOutFinish()
    }

    private fun onHangOutCancelNoop() {}

    private fun connectingExit() {
        // A finishing or destroyed activity gets no popup.
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            val title = getResources().getString(R.string.popu_play_error_tv2)
            val content = getResources().getString(R.string.popu_play_error_tv6)
            val buttonText = getResources().getString(R.string.ok)

            // Dismissing the popup finishes the activity, whichever way it is closed.
            val popuWindow = PopuWindowsHint.createPopup(this, title, content, buttonText, {
            }, true, dismissCallback = {
                finish()
            })
            if (binding?.connectLayout == null) return@runOnUiThread
            // Posted so it runs on the view's queue after the current UI work.
            binding?.connectLayout?.post { popuWindow.show(binding?.connectLayout!!) }
        }
    }

    private fun controlHideChat() {
        // inputMessageIsShow is read by editFakeVisibility to decide whether the fake input is
        // shown.
        inputMessageIsShow = false
        binding?.ivMessageControl?.setImageResource(R.drawable.icon_message_show)
        hideChat()
    }

    private fun controlShowChat() {
        inputMessageIsShow = true
        binding?.ivMessageControl?.setImageResource(R.drawable.icon_message_close)
        showChat()
    }

    /**
     * Built as a text message from the girl with id 0. content holds the JSON of the same model,
     * or null when no gson is set.
     */
    private fun createVideoMsg(msg: String): ChatItem {
        val item = ChatItem()
        item.id = 0L
        item.dbAuthorId = currentBean?.girlId
        item.msgType = "text"
        item.fromId = currentBean?.girlId
        val model = ChatContentModel()
        model.type = "text"
        model.text = msg
        val json = CommonConfig.instance.gson?.toJson(model)
        item.contentModel = (model)
        item.content = (json)
        return item
    }

    protected fun dotAnimationSetVisibility(vis: Int) {
        if (vis == View.VISIBLE) {
            binding?.svgaBgAnimation?.stepToFrame(0, true)
            // Scales the icon 1 → 0.8 → 1 over 1200 ms; repeatCount 100 plays it 101 times.
            val iconObjectAnimator = ObjectAnimator.ofFloat(binding?.icon!!, View.SCALE_X, 1f, 0.8f, 1f).setDuration(1200)
            val iconObjectAnimator2 = ObjectAnimator.ofFloat(binding?.icon!!, View.SCALE_Y, 1f, 0.8f, 1f).setDuration(1200)
            iconObjectAnimator.repeatCount = 100
            iconObjectAnimator2.repeatCount = 100
            animator?.playTogether(iconObjectAnimator, iconObjectAnimator2)
            animator?.start()
        } else {
            binding?.svgaBgAnimation?.stopAnimation()
            animator?.cancel()
        }
    }

    private fun editFakeVisibility() {
        if (inputMessageIsShow) {
            binding?.editFake?.visibility = View.VISIBLE
        }
    }

    private fun exit() {
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            val popup = PopuWindowsHint.createPopup(
                this@PlayVideoNewActivity,
                resources.getString(ConfigR.string.popu_play_error_tv2),
                "${girl?.nickname} ${
                    ActivityStackManager.getAppContext().getString(ConfigR.string.popu_play_error_tv5)
                }",
                resources.getString(ConfigR.string.ok),
                {},
                true
            ) { finish() }
            // Showing is deferred to the anchor view's queue, and the popup's callback finishes
            // the activity.
            binding?.connectLayout?.post {
                popup.show(binding?.connectLayout!!)
            }
        }
    }

    /**
     * Shows the free-call popup again, once freePlay has built it.
     */
    private fun showFreePlayPopup() {
        if (isFinishing || isDestroyed) return
        freePlayPopup?.show(binding?.icon!!)
    }

    private fun freePlay() {
        // History is requested at most once per activity, and only for author types the config
        // lists as free.
        if (CommonConfig.accessor.getConfig().freeVideoAuthorTypes?.contains(authorType ?: "") == true && !hasLoadHistory) {
            presenter?.loadHistory(authorType)
            hasLoadHistory = true
        }
        binding?.freeTipTv?.text = ActivityStackManager.getAppContext()
            .getString(ConfigR.string.activity_play_new_tv8)
        binding?.freeTipLayout?.visibility = View.VISIBLE
        binding?.freeTipLayout?.clickThrottle {
            showBuyVipAndCoins(1, 0, "free_videoCall_window")
        }
        // The popup is built once and reused on later calls.
        if (freePlayPopup == null) {
            val contentView: View =
                LayoutInflater.from(this).inflate(R.layout.free_play_pop, null)
            val tip: AppCompatTextView? = contentView.findViewById<AppCompatTextView>(R.id.tip)
            val ok: Button? = contentView.findViewById<Button>(R.id.ok)
            val close: ImageView? = contentView.findViewById<ImageView>(R.id.close)
            val drawable = resources.getDrawable(ConfigR.drawable.coins, null)
            // The icon is a 15sp square so that it scales with the text.
            drawable.setBounds(
                0,
                0,
                AutoSizeUtils.sp2px(ActivityStackManager.getAppContext(), 15f),
                AutoSizeUtils.sp2px(ActivityStackManager.getAppContext(), 15f)
            )
            freePopupIcon = contentView.findViewById<ImageView>(R.id.free_popup_icon)
            val span = CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
            val text = String.format(
                ActivityStackManager.getAppContext().getString(ConfigR.string.free_play_pop_tv2),
                CommonConfig.accessor.getConfig().freeCoinsCount
            )
            val str = SpannableString(text)
            // The coin image replaces the five characters that sit 9 to 4 places from the end of
            // the formatted text, so the string resource's tail must keep that layout. For a
            // 40-character text the span covers indexes 31 to 35. Text shorter than 9 characters
            // makes setSpan throw.
            str.setSpan(span, str.length - 9, str.length - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tip?.text = str
            ok?.clickThrottle {
                freePlayPopup?.dismiss()
            }
            close?.clickThrottle {
                freePlayPopup?.dismiss()
            }
            // -2 is wrap_content for both width and height.
            freePlayPopup = QMUIPopups.popup(this, -2, -2)
                .preferredDirection(2)
                .edgeProtection(DisplayUtil.dp2px(this, 30))
                .view(contentView)
                .dismissIfOutsideTouch(false)
                .dimAmount(0.6f)
                .arrow(false)
                .animStyle(4)
                .onDismiss {
                    // Dismissing the popup continues the call: freeVideo plays and freeZego logs
                    // in. Any other type does nothing.
                    if (videoCallType == "freeVideo") {
                        play()
                    } else if (videoCallType == "freeZego") {
                        login()
                    }
                }
        }
        // This is checked after building the popup so that it is never shown on a closing
        // activity.
        if (isFinishing || isDestroyed) return
        loadPopupIcon()
        freePlayPopup?.show(binding?.icon!!)
        // Only freeVideo calls cache the video ahead of playing.
        if (videoCallType == "freeVideo") {
            cacheVideo()
        }
    }

    private fun getCoinsPerMin(): Int {
        var coinsPerMin: Int = currentBean?.coinsPerMin ?: 0
        // A missing or non-positive rate from the bean falls back to the configured
        // freeCoinsCount.
        if (coinsPerMin <= 0) {
            coinsPerMin = CommonConfig.accessor.getConfig().freeCoinsCount
        }
        // The pre-call price wins over every other rate, but only when calls are not charged per
        // call and both preCallMinutes and preReduceCoins are positive.
        if (!consumePerVideoCall && (currentBean?.preCallMinutes
                ?: 0) > 0 && (currentBean?.preReduceCoins ?: 0) > 0
        ) {
            currentBean?.run {
                return preReduceCoins
            }
        }
        // A card id of 0 still counts as a card. Once consumeCount reaches discountMins, the
        // original rate applies. For example, with discountMins 3 and consumeCount 3,
        // oriCoinsPerMin is returned.
        if (cardId != null && (cardId ?: 0) >= 0 && (currentBean?.discountMins
                ?: 0) > 0 && consumeCount >= (currentBean?.discountMins ?: 0)
        ) {
            currentBean?.run {
                return oriCoinsPerMin
            }
        }
        return coinsPerMin
    }

    private fun getFreeTimeRemainText(remainTime: Int): String {
        return "After $remainTime seconds, you will be charged ${getCoinsPerMin()} coins per minute."
    }

    private fun getGirlAvatar(): String? {
        val data: String? = currentBean?.avatar
        if (!data.isNullOrEmpty()) {
            return data
        }
        // The bean's first avatar URL is used only when it is non-empty.
        if (!currentBean?.avatarList.isNullOrEmpty() && !currentBean?.avatarList?.get(0)?.url.isNullOrEmpty()) {
            return currentBean?.avatarList?.get(0)?.url
        }
        // The passed-in girl's avatar is used only when she is the girl on the current call.
        if (!girl?.avatarList.isNullOrEmpty() && girl?.authorId == currentBean?.girlId) {
            return girl?.avatarList?.get(0)?.url
        }
        // Reaching this line means the result is null or empty.
        return data
    }

    private fun getGlideListener(
        imagePath: String,
        imageView: ImageView,
        item: ChatItem,
    ): RequestListener<Drawable> {
        return AvatarRequestListener(imagePath, imageView, item, this)
    }

    /**
     * 获取用于统计的functionName
     */
    private fun getLogFunctionValue(): String {
        // A null or unknown channel logs as defaultFunction.
        return when (sourceChannel) {
            SourceChannels.matchChannel -> LogFunctions.matchFunction
            SourceChannels.messageChannel -> LogFunctions.messageFunction
            SourceChannels.profileChannel -> LogFunctions.profileFunction
            SourceChannels.notificationChannel -> LogFunctions.notificationFunction
            SourceChannels.discoverChannel -> LogFunctions.discoverFunction
            else -> LogFunctions.defaultFunction
        }
    }

    private fun getLogIfCharge(): Int {
        // Only the paid call types log as charged; free types and null log 0.
        return if (videoCallType == "payZego" || videoCallType == "payVideo") 1 else 0
    }

    private fun getSourceChannelModify(): String? {
        var channelModify = sourceChannel
        val chatSource = UmengLogger.getChatSource(SourceKeys.videoCall)
        // The chat source replaces sourceChannel only for the three call sources; any other source
        // keeps sourceChannel.
        when (chatSource) {
            ChatSources.incomingCallSource -> {
                channelModify = chatSource
            }

            ChatSources.missedCallSource -> {
                channelModify = chatSource
            }

            ChatSources.callInviteSource -> {
                channelModify = chatSource
            }
        }
        return channelModify
    }

    /**
     * Parses the JSON command and dispatches on its type. A null argument, a null Gson or a null
     * model does nothing. Any Throwable from parsing or from a handler is swallowed here, so a bad
     * command is dropped silently and the activity keeps running.
     */
    private fun handleCustomCommand(arg: String?) {
        try {
            arg?.let {
                val model = AppContextProvider.getGson()?.fromJson(it, CommandModel::class.java)
                if (model != null) {
                    // Unknown types match no branch and are ignored.
                    when (model.type) {
                        CommandTypes.anchorInfoChanged() -> {
                            presenter.updateRoomInfo(
                                model.data?.anotherId,
                                model.data?.chatId,
                                model.data?.hideMsgWindow
                            )
                        }
                        CommandTypes.inviteCountdownUpdate() -> {
                            CommonConfig.getInstance().updateInviteCountdown()
                        }
                        CommandTypes.inviteStatusUpdate() -> {
                            CommonConfig.getInstance().updateInviteStatus(model)
                        }
                        CommandTypes.closeRoom() -> {
                            // The leave-room task is tracked before the target check below, so it
                            // is sent even for commands about another girl that end without
                            // leaving.
                            UmengEventLogger.trackTask(
                                SensorsLogConst.Tasks.LEAVE_ROOM,
                                mutableMapOf(
                                    "task_name" to "leave_room",
                                    "author_id_str" to udid,
                                    "if_charge" to if (checkIsFree()) 0 else 1
                                )
                            )
                            DebugLog.debug("live_log2", "${currentBean?.girlId}")
                            DebugLog.debug("live_log2", "${girl?.authorId}")
                            // Only leave when the command targets the girl of the current call
                            if (currentBean?.girlId != model.data?.anotherId) {
                                // This returns from the whole handler, not just this branch;
                                // nothing after the when runs.
                                return
                            }
                            leaveLiveRoom()
                        }
                        CommandTypes.stopCallClick() -> {
                            CommonConfig.getInstance().stopCallClick()
                        }
                        CommandTypes.resetExecuteState() -> {
                            CommonConfig.getInstance().resetExecuteState()
                        }
                        CommandTypes.refreshPage() -> {
                            // A null or empty uri gives a null path, so Uri.parse never sees an
                            // empty string.
                            val path = if (model.data?.uri.isNullOrEmpty()) null else Uri.parse(model.data?.uri).path
                            // For "payZego" calls the notice is shown only when the uri points at
                            // the live page. For other call types it is shown whatever the uri.
                            if (videoCallType == "payZego") {
                                if (path != LinkUrlProvider.LIVE_DETAIL) {
                                    return
                                }
                            }
                            CallNotifyManager.showPopupNotice(model.data?.message, model.data?.uri)
                        }
                        CommandTypes.bindPhoneNumber() -> {
                            PhoneNumberDialog.newInstance(model.data?.message, model.data?.phone)
                                .show(supportFragmentManager, "PhoneNumberDialog")
                        }
                        CommandTypes.callCommand() -> {
                            CommonConfig.getInstance()
                                .handleCallCommand(model, VideoChatTypes.videoCallType(), getLogFunctionValue(), videoCallType)
                        }
                        CommandTypes.startSpin() -> {
                            RxBus.get().post("TRY_START_SPIN", model)
                        }
                        CommandTypes.voiceToText() -> {
                            // Voice-to-text for the girl in this call updates the counts through
                            // the presenter. For anyone else it goes to the shared config.
                            if (model.data?.anotherId == currentBean?.girlId) {
                                presenter.updateUnreadCount(model.data.giftMsgId, model.data.cardId)
                            } else {
                                CommonConfig.getInstance().handleVoiceToText(model)
                            }
                        }
                        CommandTypes.sendCard() -> {
                            model.data?.let {
                                // The gift is looked up once, before the invite shows. If the id
                                // does not resolve, the invite still appears but its action sends
                                // nothing.
                                val giftModel = GiftImageLoader.findGiftById(it.giftId)
                                giftInviteControl?.showInvite(model.data?.desc, model.data?.giftId, model.data?.showSeconds) {
                                    if (giftModel != null) {
                                        checkAvailableNumSendGift(giftModel)
                                    }
                                }
                                // Showing the invite hides the free-time tip and the skill panel,
                                // so only one overlay is visible.
                                hideOtherUi(HideUiTypes.giftInvite())
                            }
                        }
                        CommandTypes.giftIntimacyLevelUp() -> {
                            AppContextProvider.getCurrentActivity()?.let { activity ->
                                binding?.levelIvOne?.text = "Lv.${model.data.level}"
                                binding?.levelTv?.text = "Lv.${model.data.level}"
                                PopuWindowsHint.showGiftIntimacyPopup(activity, {
                                }, { newGirl: Girl ->
                                    newGirl.loveInfo?.let { loveInfo ->
                                        girl?.loveInfo = loveInfo
                                    }
                                    showGuardGirl()
                                }, data = model).show(activity.window.decorView)
                            }
                            // Loading is hidden whether or not the popup could be shown.
                            presenter?.hideLoading()
                        }
                        CommandTypes.intimacyLevelUp() -> {
                            AppContextProvider.getCurrentActivity()?.let {
                                PopuWindowsHint.showCommandPopup(it, {
                                }, {
                                }, data = model).showAtLocation(it.window.decorView, Gravity.CENTER, 0, 0)
                            }
                        }
                        CommandTypes.showMessage() -> {
                            AppContextProvider.getCurrentActivity()?.let {
                                val msg = model.data?.msg ?: ""
                                PopuWindowsHint.showConfirmPopup(it, "", msg, "") {
                                }.show(it.window.decorView)
                            }
                        }
                        CommandTypes.squareRedDot() -> {
                            CommonConfig.getInstance().setSquareRedDot(true)
                            CommonConfig.getInstance().setSquareNotificationNum(model.data.noViewMessageCount)
                            RxBus.get().post("SQUARE_NOTIFICATION_NUM", model.data.noViewMessageCount.toString())
                        }
                        // These types are matched on purpose so they do nothing.
                        CommandTypes.ignoredCommand(), CommandTypes.mutedCommand() -> {
                        }
                        CommandTypes.backpackRedDot() -> {
                            CommonConfig.getInstance()?.getConfigData()?.backpackRedTips = true
                            RxBus.get().post("UPDATE_BACK_PACK_RED_DOT", true)
                        }
                        CommandTypes.sevenDaysTaskFinished() -> {
                            model.data?.let {
                                // This inner try keeps a logging failure from skipping the
                                // finished flag below.
                                try {
                                    val bundle = JSONObject()
                                    val logKeys = LogKeys
                                    bundle.put(logKeys.effectDay(), it.effectDay ?: "")
                                    bundle.put(logKeys.taskType(), it.taskType ?: "")
                                    bundle.put(logKeys.rewardType(), it.rewardType ?: "")
                                    UmengEventLogger.getInstance().logEvent(SensorsLogSender.Events.seven_days_task_finished, bundle)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // The flag is set and the event posted only on the first finish;
                                // repeated commands post nothing.
                                if (!CommonConfig.getInstance().isSevenDaysTaskFinished()) {
                                    CommonConfig.getInstance().setSevenDaysTaskFinished(true)
                                    RxBus.get().post("fwvs", CommonConfig.getInstance().isSevenDaysTaskFinished())
                                }
                            }
                        }
                        CommandTypes.skillMsg() -> {
                            noticeSkillMsg(model)
                        }

                        CommandTypes.threesomeRejected() -> {
                            threesomeRejectedShow()
                        }

                        CommandTypes.pkCall() -> {
                            toPKCall(
                                model.data.tcallId, model.data.userUdid, model.data.roomId, model.data.streamerId
                            )
                            // The pending second invite is cleared once the PK call starts.
                            invitingGirl2 = null
                        }

                        CommandTypes.gameResult() -> {
                            val chatItem = ChatItem()
                            chatItem.msgType = MessageTypes.gameResult()
                            chatItem.gameType = model.data.gameType
                            chatItem.awardCoins = model.data.awardCoins
                            val gift = GiftModel()
                            gift.id = model.data.giftId
                            // The bet count is stored as the gift number, so the message shows the
                            // bet as a gift quantity.
                            gift.giftNum = model.data.betNum
                            chatItem.content = AppContextProvider.getGson()?.toJson(gift)
                            insertMsg(chatItem, false)
                        }
                        CommandTypes.configUpdate() -> {
                            CommonConfig.getInstance().onConfigUpdate(model)
                        }
                        CommandTypes.callbackTaskFinished() -> {
                            model.data?.let {
                                CommonConfig.getInstance().finishCallbackTask(it)
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
        }
    }

    private fun hideBackpack() {
        binding?.banner?.visibility = View.GONE
        // Auto-play stops while the banner is hidden.
        binding?.banner?.stopAutoPlay()
    }

    private fun hideDiscountCardCalling() {
        discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.GONE
    }

    private fun hideChat() {
        binding?.chatList?.visibility = View.GONE
        binding?.chatTipRecyclerView?.visibility = View.GONE
        binding?.msgTip?.visibility = View.GONE
        binding?.editFake?.visibility = View.GONE
        binding?.chatLayout?.visibility = View.GONE
        // The soft keyboard is closed too, so it does not stay open over the hidden chat.
        hideSoftInput()
    }

    /**
     * Each overlay type hides the other two and leaves itself alone. A type that matches none
     * hides nothing.
     */
    private fun hideOtherUi(type: String?) {
        if (type == HideUiTypes.freeTimeTip()) {
            giftInviteControl?.hide()
            binding?.clSkill?.visibility = View.GONE
            // The skill timer is cancelled whenever the skill panel is hidden, so it cannot fire
            // after the panel is gone.
            skillTimer?.cancel()
        } else if (type == HideUiTypes.giftInvite()) {
            // The tip goes INVISIBLE rather than GONE, so it keeps its layout space. The change is
            // queued on the view with post.
            binding?.llFreeRemainTimeTip?.post {
                binding?.llFreeRemainTimeTip?.visibility = View.INVISIBLE
                binding?.llFreeRemainTimeTip?.postInvalidate()
            }
            binding?.clSkill?.visibility = View.GONE
            skillTimer?.cancel()
        } else if (type == HideUiTypes.skill()) {
            binding?.llFreeRemainTimeTip?.post {
                binding?.llFreeRemainTimeTip?.visibility = View.INVISIBLE
                binding?.llFreeRemainTimeTip?.postInvalidate()
            }
            giftInviteControl?.hide()
        }
    }

    private fun initData() {
        udid = intent.getStringExtra(ARG_PARAM_AUTHOR_UDID) ?: ""
        val cId = intent.getIntExtra(CARD_ID, -1)
        // Only a non-negative card id is stored; a missing extra reads as -1 and leaves cardId
        // null.
        if (cId >= 0) {
            cardId = cId
        }


        mustThisGirl = intent.getBooleanExtra(ARG_MUST_THIS_GIRL, false)
        sourceChannel = intent.getStringExtra(ARG_PARAM_AUTHOR_SOURCE_CHANNEL) ?: "author"
        followModule?.setLogFunction(getLogFunctionValue())

        presenter?.setAuthorUdid(udid)

        // A missing payload only shows a toast and setup continues, so girl stays null and the
        // block below is skipped.
        if (intent.getSerializableExtra(ARG_PARAM_DATA) == null) {
            ToastHelper.showToast("error data")
        }
        (intent.getSerializableExtra(ARG_PARAM_DATA) as Girl?)?.apply {
            girl = this
            // When the payload has no authorId, the udid extra stands in and is also written back
            // into the Girl, so the presenter and later readers see the same id.
            if (!authorId.isNullOrBlank()) {
                presenter.setAuthorId(authorId)
            } else {
                if (this@PlayVideoNewActivity.udid.isNotBlank()) {
                    presenter.setAuthorId(this.udid)
                    this.authorId = this@PlayVideoNewActivity.udid
                }
            }
            presenter.setGirl(this)

            // Falls back from authorId to the Girl's own udid, then to "0", so a non-null id is
            // always set.
            CommonConfig.instance
                .setCurrentAuthorId(girl?.authorId ?: girl?.udid ?: "0")

            initGirlInfo()
        }

        fromId = intent.getIntExtra(ARG_PARAM_VIDEO, -1)
        chatId = intent.getIntExtra(ARG_PARAM_CHATID, 0)
        // Any failure while reading this flag is treated as false.
        isTanchuang = try {
            intent.getBooleanExtra("tanchuang", false)
        } catch (e: Throwable) {
            false
        }
        pageUrl = intent?.getStringExtra(ARG_PARAM_PAGE_URL) ?: ""
        authorType = intent.getStringExtra(ARG_PARAM_AUTHOR_TYPE) ?: "mock" //默认假女
        partyType = intent.getStringExtra(ARG_PARAM_PARTY_TYPE) ?: ""

        // Gender is read only for these two author types; for others it stays "".
        if (authorType == "real" || authorType == "chatGirl") {
            gender = intent.getStringExtra(ARG_PARAM_AUTHOR_GENDER) ?: "female"
        }
        isFromVertical = intent.getBooleanExtra(IS_FROM_VERTICAL, false)

        from = intent?.getStringExtra(ARG_PARAM_FROM) ?: ""

        isThreesome = intent?.getBooleanExtra(IS_THREESOME, false) ?: false
        // fromSource is set only for the live room channel; otherwise it keeps its earlier value.
        if(sourceChannel == PageModuleKeys.liveRoom){
            fromSource = LiveKey.live
        }

    }

    private fun initGameView() {
        // The controller is built once; binding it to compositeDisposable ties its subscriptions
        // to this activity's disposables.
        if (gameController == null) {
            gameController = GameController(this).apply {
                bindDisposable(compositeDisposable)
            }
        }
        binding?.includeGame?.gameCloseIv?.clickWithDebounce {
            binding?.includeGame?.lotteryGameRootCl?.visibility = View.GONE
        }
    }

    private fun initGiftMenu() {

        val list: MutableList<GiftMenuModel> = ArrayList<GiftMenuModel>()
        giftMenuAdatper = GiftMenuAdapter(R.layout.adapter_gift_menu_item, list)
        // Opening the menu shows the list, close button and title and hides this icon; the close
        // handler reverses exactly these four views.
        binding?.ivGiftMenu?.clickWithDebounce {
            val pageUrl = PageUrlProvider.getPageUrl()
            val cgId = girl?.authorId ?: ""
            val cgIdNew = girl?.locale ?: ""
            UmengEventLogger
                .logGiftMenuClick(pageUrl, cgId, cgIdNew)
            binding?.rvGiftMenu?.visibility = View.VISIBLE
            binding?.ivGiftMenuClose?.visibility = View.VISIBLE
            binding?.tvGiftMenuTitle?.visibility = View.VISIBLE
            binding?.ivGiftMenu?.visibility = View.GONE
        }

        binding?.ivGiftMenuClose?.clickWithDebounce {
            binding?.rvGiftMenu?.visibility = View.GONE
            binding?.ivGiftMenuClose?.visibility = View.GONE
            binding?.tvGiftMenuTitle?.visibility = View.GONE
            binding?.ivGiftMenu?.visibility = View.VISIBLE
        }

        binding?.rvGiftMenu?.apply {
            setAdapter(giftMenuAdatper)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpaceItemDecoration(0, DensityUtils.dp2px(7.5f)))
            giftMenuAdatper?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                val list = currentBean?.giftServeList ?: return@setOnItemClickListener

                // The clicked position can exceed currentBean's list if the two lists differ in
                // length.
                if (position < 0 || position >= list.size) return@setOnItemClickListener

                val gift = list[position]
                // A null gift looks up an empty name; a null result sends nothing.
                val giftModel = GiftImageLoader.copyGiftByName(gift?.giftName ?: "")
                giftModel?.giftSource = GiftSource2.giftMenu()


                giftModel?.apply {
                    checkAvailableNumSendGift(this)
                }
            }

        }

    }

    internal fun initGiftPan(index: Int = 0) {
        hideSoftInput()
        // The dialog and its listeners are created only on the first call; later calls only
        // refresh the state set below.
        if (giftPanDialog == null) {
            giftPanDialog = GiftPanDialog2.newInstance(GiftSource.playVideo())
            giftPanDialog?.setGiftClickListener { giftModel ->
                // 送出礼物
                checkAvailableNumSendGift(giftModel, true)
                // Gifts of the lucky category keep the panel open so they can be sent again; every
                // other gift closes it.
                if (giftModel.giftType != ItemCategories.getNewLuckyCategory()) {
                    giftPanDialog?.dismiss()
                }
            }
            giftPanDialog?.setRechargeClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toAddCoin = true

                    showBuyPop("coinsBuyGift", 1, true, false, false, true)
                    giftPanDialog?.dismiss()
                }
            })
            giftPanDialog?.setGuardClickListener(GiftDataFragment.GuardClickListener { v ->
                ToastHelper.showToast(getString(R.string.click_guard_gift_toast))
                buyGuard(v, GuardHelper.guardPrivilegeType)
            })
        }
        giftPanDialog?.apply {
            updateCoins("")

            setIndex(index)
            setGuardStatus(girl?.guardStatus ?: "")
            setGirl(girl)
            girl?.avatarList?.apply {
                // Only the first avatar is shown, and only when the list is non-empty.
                if (isNotEmpty()) {
                    setCgAvatar(girl?.avatarList?.get(0)?.url)
                }
            }
            setCgName(girl?.nickname)
            show(supportFragmentManager)
        }

    }

    /**
     * Ends the call the user hung up: charging and the call end are logged and stopped, the
     * stream and room are left, then the end-of-call popup follows.
     */
    private fun hungOutFinish() {
        hasHungOut = true
        consumeTimer?.cancel()
        stopVideoCall()
        logVideoCallEnd(CallHangUpReasons.hangUpReason)
        hungOutFinishWithPop()
    }

    /**
     * The popup after a hang-up: paid calls ask for a rating, free calls show the ranking popup;
     * both finish the activity when closed. Other calls finish at once.
     */
    private fun hungOutFinishOtherPop() {
        when (videoCallType) {
            "payZego", "payVideo" -> showRateGirlDialog(udid, false)
            "freeZego", "freeVideo" -> showFreeMatchRankingPop(true)
            else -> finish()
        }
    }

    private fun hungOutFinishStream() {
        pauseStream()
        logOutRoom(RoomExitTypes.hungOut())

    }

    private fun hungOutFinishWithPop() {
        pauseStream()
        logOutRoom(RoomExitTypes.hungOut())
        hungOutFinishOtherPop()
    }

    private fun hideStrategyMsgLayout() {
        this.editFakeVisibility()
        binding?.editFake?.isEnabled = true
        binding?.sayHelloReplyInc?.sendHelloRootcl?.visibility = View.GONE
        binding?.strategyReplyInc?.replyRootcl?.visibility = View.GONE
    }

    fun initGirlInfo() {
        // Apply the couple avatar frame when this girl is the current couple partner
        val statusData = CommonConfig.config.getRoomStatusData()
        if (statusData != null) {
            val couple = statusData.coupleOutfitBean
            // The couple frame applies only when this girl's authorId equals the current couple
            // partner's udid.
            if (couple != null && girl?.authorId == couple.curCpAvatarOutfitGirlUdid) {
                val oid = couple.curCpAvatarOutfitId ?: -1
                // A missing outfit id becomes -1, so no frame is set unless the server sent a
                // positive id.
                if (oid > 0) {
                    val url = CommonConfig.config.getAvatarFrameUrl()
                    // With no frame URL configured, the default round drawable stands in for the
                    // remote frame.
                    if (url.isNullOrEmpty()) {
                        binding?.playIcon?.setFrameFromServer(-1, couple.curCpAvatarOutfitId ?: -1, R.drawable.default_icon_round)
                    } else {
                        binding?.playIcon?.setFrameFromServer(-1, couple.curCpAvatarOutfitId ?: -1, CommonConfig.config.getAvatarFrameUrl())
                    }
                }

            }
        }

        // binding must be inflated before this runs, or the !! throws.
        AvatarImageLoader.loader.loadAvatar(
            girl?.avatarList?.get(0)?.url,
            girl?.authorId,
            girl?.avatarList,
            binding?.playIcon?.avatarIv!!,
            RequestOptions()
                .transform(CircleCropTransform(ActivityStackManager.getAppContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.girl_blur_round),
            DrawableTransitionOptions.withCrossFade()
        )

        // The video preview plays only while the "coinsPerVideoCall" feature is off. With no
        // avatar it gets an empty URL.
        if (!(CommonConfig.config.isFeatureEnabled("coinsPerVideoCall")  )) {
            binding?.run {
                this.player.setCoverPlaceholder(girl?.avatarList?.get(0)?.url ?:"", R.drawable.black_bg,  R.drawable.show0)
            }
        }

        DebugLog.info(TAG,"${girl?.avatarList?.get(0)?.url}")

        AvatarImageLoader.loader.loadAvatarWithCallback(
            girl?.avatarList?.get(0)?.url,
            girl?.authorId,
            girl?.avatarList,
            binding?.icon!!,
            RequestOptions()
                .transform(CircleCropTransform(ActivityStackManager.getAppContext()))
                .placeholder(R.drawable.girl_blur_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL),
            DrawableTransitionOptions.withCrossFade(),
            object : AuthorImageListener.ImageLoadCallback {
                // The dot animation turns on whether the avatar loads or fails, so the indicator
                // never waits on the image.
                override fun onSuccess() {
                    dotAnimationSetVisibility(View.VISIBLE)
                    DebugLog.info(TAG, "success :${girl?.avatarList?.get(0)?.url}")
                }

                override fun onFailure() {
                    dotAnimationSetVisibility(View.VISIBLE)
                    DebugLog.info(TAG, "failed :${girl?.avatarList?.get(0)?.url}")
                }
            }
        )

        showNickname()

        // The location key falls back from authorId to udid, then to "-1".
        binding?.tvLocation?.text = CountryNameResolver.localizedCountryLabel(girl?.locale, girl?.authorId ?:udid?:"-1");
        binding?.liveLocation?.text = CountryNameResolver.localizedCountryLabel(girl?.locale, girl?.authorId ?:udid?:"-1");
        // The like count is a random number from 200 to 500 inclusive, drawn again on every call.
        binding?.liveLike?.text = (200..500).random().toString();

        binding?.name?.text = girl?.nickname

        binding?.tvAge?.text  = "${girl?.age}"

        binding?.blurPrice?.text = "${getCoinsPerMin()} ${resources.getString(R.string.coins_min_label)}"
    }

    /**
     * 初始化sdk
     */
    private fun initSdk() {
        engine = ZegoExpressEngine.getEngine()
        // A running engine is reused as is. Room mode is set only when a new engine is created
        // here, so a reused engine keeps whatever mode it already had.
        if (null == engine) {
            //设置多房间模式
            ZegoExpressEngine.setRoomMode(ZegoRoomMode.MULTI_ROOM)
            engine = ZegoExpressEngine.createEngine(
                CommonConfig.accessor.config()
                    .appId(),
                CommonConfig.accessor.config()
                    .appSign(),
                false,
                ZegoScenario.GENERAL,
                application,
                null
            )
        }
        // The handler is not attached to the engine in this method. It is handed to the shared
        // config at the end of initSdk.
        eventHandler = object : IZegoEventHandler() {
            override fun onDebugError(errorCode: Int, funcName: String, info: String) {
                DebugLog.debug(
                    "live_log2",
                    "onDebugError: errorCode = $errorCode, funcName = $funcName, info = $info"
                            + ",errorMsg:" + CommonConfig.accessor.config().errorMessages()
                        .get(errorCode)
                )
                CommonConfig.accessor.config()
                    .liveEventHandler()?.onDebugError(errorCode, funcName, info)
                // Every debug error code is passed on, whichever function raised it.
                loginMultiRoomFailedHandle(errorCode)
            }

            override fun onRoomStateUpdate(
                roomID: String,
                state: ZegoRoomState,
                errorCode: Int,
                extendedData: JSONObject
            ) {
                DebugLog.debug(
                    "live_log2",
                    "onRoomStateUpdate: roomID = $roomID, state = $state, errorCode = $errorCode"
                            + ",errorMsg:" + CommonConfig.accessor.config().errorMessages()
                        .get(errorCode)
                )
                CommonConfig.accessor.config()
                    .liveEventHandler()?.onRoomStateUpdate(roomID, state, errorCode, extendedData)

                // Only DISCONNECTED triggers failure handling. Other room states are just logged
                // and forwarded.
                if (state == ZegoRoomState.DISCONNECTED) {
                    loginMultiRoomFailedHandle(errorCode)
                }
            }

            override fun onRoomUserUpdate(
                roomID: String,
                updateType: ZegoUpdateType,
                userList: ArrayList<ZegoUser>
            ) {
                DebugLog.debug("live_log2", "onRoomUserUpdate:roomID = $roomID, updateType = $updateType")
                for (i in userList.indices) {
                    DebugLog.debug(
                        "live_log2",
                        "userID = " + userList[i].userID + ", userName = " + userList[i].userName
                    )
                }
                // In multi-room mode, updates for other rooms are only logged. In this room, ADD
                // marks a user present and clears the hung-out flag. Any other update type leaves
                // the room, whoever is in the list.
                if (roomID == this@PlayVideoNewActivity.roomId) {
                    if (updateType == ZegoUpdateType.ADD) {
                        hasUser = true
                        hasHungOut = false
                        if (CommonConfig.accessor.config()
                                .authorTypes() != null
                        ) {
                            // History is loaded only when authorTypes is set and contains
                            // authorType. A null authorType is matched as an empty string.
                            if (CommonConfig.accessor.config()
                                    .authorTypes()!!.contains(authorType ?: "")
                            ) {
                                presenter?.loadHistory(authorType)
                            }
                        }
                    } else {
                        leaveLiveRoom()
                    }
                }
            }

            override fun onRoomStreamUpdate(
                roomID: String?,
                updateType: ZegoUpdateType?,
                streamList: ArrayList<ZegoStream>?,
                extendedData: JSONObject?
            ) {
                DebugLog.debug("live_log2", "onRoomStreamUpdate: roomID = $roomID, updateType = $updateType")
                if (streamList != null) {
                    for (i in 0 until streamList!!.size) {
                        DebugLog.debug(
                            "live_log2",
                            "streamID = " + streamList!![i].streamID
                        )
                    }
                }
                // Only DELETE updates are acted on, and only for subZego calls.
                if (updateType == ZegoUpdateType.DELETE) {
                    if (videoCallType == "subZego") {
                        val nowTime = System.currentTimeMillis()
                        // Deleting the stream ends the trial only once subZegoEndTime has passed.
                        // Before that, the picture is only blurred and the room is kept.
                        if (subZegoEndTime <= nowTime) {
                            // 不允许订阅看
                            stopPullStream()
                            logOutRoom(RoomExitTypes.roomDeleted)
                            showFreeFinishTipPop()
                        } else {
                            // 允许订阅看
                            showBlur()
                        }
                    }
                }
            }

            override fun onIMRecvCustomCommand(
                roomID: String?,
                fromUser: ZegoUser?,
                command: String?
            ) {
                super.onIMRecvCustomCommand(roomID, fromUser, command)
                DebugLog.debug(
                    "live_log2",
                    "onIMRecvCustomCommand: roomID = $roomID,fromUser:$fromUser,command:$command"
                )
                ToastHelper.showDebugToast(command ?:"")
                handleCustomCommand(command)
            }

            override fun onPlayerStateUpdate(
                streamID: String,
                state: ZegoPlayerState,
                errorCode: Int,
                extendedData: JSONObject
            ) {
                DebugLog.debug(
                    "live_log2",
                    "onPlayerStateUpdate: streamID = $streamID, state = $state, errCode = $errorCode"
                            + ",errorMsg:" + CommonConfig.accessor.config().errorMessages()
                        .get(errorCode)
                )
            }

            override fun onPlayerVideoSizeChanged(streamID: String?, width: Int, height: Int) {
                super.onPlayerVideoSizeChanged(streamID, width, height)
            }

            override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
                soundPause()
                super.onPlayerRenderVideoFirstFrame(streamID)
                DebugLog.debug("test_progress:", "onPlayerRenderVideoFirstFrame")
                DebugLog.debug("live_log2", "onPlayerRenderVideoFirstFrame:")
                // The setup below runs once per activity. Later first-frame callbacks for the same
                // call only pause the sound above and log.
                if (!isVideoFirstFrame) {
                    isVideoFirstFrame = true
                    CallNotifyManager.finishLiveRoomActivities()
                    CommonConfig.accessor.config()
                        .setCurrentGirlId(currentBean?.girlId ?: "")
                    CommonConfig.accessor.config()
                        .setCallId(currentBean?.roomInfo?.callId ?: "")
                    if (CommonConfig.accessor.config()
                            .authorTypes() != null
                    ) {
                        if (CommonConfig.accessor.config()
                                .authorTypes()!!.contains(authorType ?: "")
                        ) {
                            presenter?.loadHistory(authorType)
                        }
                    }
                    CommonConfig.accessor.config().setVideoConnected(true)
                    // liveStartTime and hasConnected are set before logVideoCallStart and the
                    // timers that follow.
                    liveStartTime = System.currentTimeMillis()

                    hasConnected = true
                    logVideoCallStart()
                    cancelLeaveTimer()
                    updateFreeVisibility()
                    CommonConfig.accessor.config().setCallActive(true)
                    CommonConfig.accessor.config().setUdid(udid)
                    hideBlur()
                    showPlayLayout()
                    showDiscountCardCalling()
                    // The placeholder player is hidden and the live camera view is shown only once
                    // video is actually rendering.
                    binding?.player?.visibility = View.GONE
                    binding?.liveStreamCamera?.visibility = View.VISIBLE
                    // The call page is marked as calling before the per-type timers and charging
                    // start.
                    stopPage = CallStateKeys.calling
                    when (videoCallType) {
                        "subZego" -> {
                            setBlueTip("freeTip")
                            // The trial end time is fixed at the first frame. For example, with
                            // playSec = 30 it is now + 30,000 ms. A null playSec gives 0, so the
                            // end time is now and the timer fires at once.
                            subZegoEndTime =
                                System.currentTimeMillis() + (currentBean?.playSec ?: 0) * 1000L
                            soundPause()
                            // When the trial timer ends, the view is blurred and the offer is
                            // shown. The room is not left here.
                            startTimer((currentBean?.playSec ?: 0) * 1000L) {
                                showBlur()
                                showSpecialPop()
                            }
                        }

                        "freeZego" -> {
                            zegoStartTime = System.currentTimeMillis()
                            setBlueTip("freeTip")
                            // The free trial logs its end as a no-coins hang-up when its timer
                            // runs out.
                            startTimer((currentBean?.playSec ?: 0) * 1000L) {
                                showBlur()
                                ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
                                logVideoCallEnd(CallHangUpReasons.getNoCoins())
                                showSpecialPop()
                            }
                            // 試看 遊戲
                            if (binding?.ivGame?.visibility == View.VISIBLE) {
                                showGameAnimate()
                            }
                        }

                        "payZego" -> {
                            // 開始正常收費
                            zegoStartTime = System.currentTimeMillis()
                            // Only payZego starts charging, and only payZego shows the gift
                            // animation below.
                            consumeCoin()
                            // 顯示 遊戲
                            if (binding?.ivGame?.visibility == View.VISIBLE) {
                                showGameAnimate()
                            }
                        }
                    }
                    if (videoCallType == "payZego") {
                        startShowGiftAnimation()
                    }
                    startCountTime()
                    requestPlayStart()
                    val jsonObject = JSONObject()

                    // Any exception while building or sending this log is caught, so the threesome
                    // entrance below still runs.
                    try {
                        jsonObject.put("task_action", "CONNECT_STATUS")
                        jsonObject.put("task_result", "success")
                        jsonObject.put("roomid", roomId)
                        // if_charge is 0 when checkIsFree() holds and 1 otherwise.
                        jsonObject.put("if_charge", if (checkIsFree()) 0 else 1)
                        jsonObject.put("library", videoCallType)
                        jsonObject.put("streamid", streamId)
                        jsonObject.put("streamid_other", hisStreamId)
                        jsonObject.put("source_channel", sourceChannel)
                        jsonObject.put("author_id_str", udid)
                        jsonObject.put(LogKeys.freeMatchKey, currentBean?.freeMatch ?: false)
                        UmengEventLogger.instance.logTask(Tasks.ZEGO, jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (isThreesome) {
                        threesomeEntranceClick()
                    }
                }
            }

            override fun onPlayerQualityUpdate(
                streamID: String?,
                quality: ZegoPlayStreamQuality?
            ) {
                super.onPlayerQualityUpdate(streamID, quality)
                // Levels are compared by numeric value, so any level at or above BAD updates the
                // network state. A missing quality reads as 0.
                if ((quality?.level?.value() ?: 0) >= ZegoStreamQualityLevel.BAD.value()) {
                    CommonConfig.accessor.config()
                        .setNetworkState(NetworkKeys.getNetworkState())
                }
            }

            override fun onPublisherStateUpdate(
                streamID: String,
                state: ZegoPublisherState,
                errorCode: Int,
                extendedData: JSONObject
            ) {
                DebugLog.debug(
                    "live_log2",
                    "onPublisherStateUpdate: streamID = $streamID, state = $state, errCode = $errorCode"
                            + ",errorMsg:" + CommonConfig.accessor.config().errorMessages()
                        .get(errorCode)
                )
                // Only this error code, and only in subZego calls, leads to the trial time check
                // below.
                if (errorCode == 1004020 && videoCallType == "subZego") {
                    val nowTime = System.currentTimeMillis()
                    // This is the same time check as for a deleted stream, but the time-up path
                    // also blurs and logs a different exit type.
                    if (subZegoEndTime <= nowTime) {
                        // 不允许订阅看
                        stopPullStream()
                        showBlur()
                        logOutRoom(RoomExitTypes.subZegoTimeUp)
                        showFreeFinishTipPop()
                    } else {
                        // 允许订阅看
                        showBlur()
                    }
                }
            }

            override fun onPublisherQualityUpdate(
                streamID: String?,
                quality: ZegoPublishStreamQuality?
            ) {
                super.onPublisherQualityUpdate(streamID, quality)
                // Publish quality uses the same threshold as play quality.
                if ((quality?.level?.value() ?: 0) >= ZegoStreamQualityLevel.BAD.value()) {
                    CommonConfig.accessor.config()
                        .setNetworkState(NetworkKeys.getNetworkState())

                }
            }
        }
        CommonConfig.accessor.config().setZegoEventHandler(eventHandler)
        DebugLog.info(TAG, "setZegoEventHandler")
    }

    private fun initSvgaParser() {
        //svga动画解析
        SvgaLoader(this).loadFromAssets("video_call_connecting.svga", object : SvgaLoader.SvgaLoadCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                DebugLog.info(TAG, "onComplete Thread:${Thread.currentThread().id}")
                binding?.svgaBgAnimation?.setVideoItem(videoItem)
                binding?.svgaBgAnimation?.loops = 0
                // The animation starts from frame 0 only if the connecting layout is showing when
                // loading completes. Otherwise it is loaded but not stepped.
                if (binding?.connectLayout?.visibility == View.VISIBLE) {
                    binding?.svgaBgAnimation?.stepToFrame(0, true)
                }
            }

            override fun onFailed() {
            }
        })

    }

    private fun initTimeRemainProgressBar() {
        binding?.pbTimeRemain?.setProgressColor(Color.parseColor("#FF3774"))
        // Alpha 00 makes the outline fully transparent, so only the progress line is visible.
        binding?.pbTimeRemain?.setOutLineColor(Color.parseColor("#00ffffff"))
        binding?.pbTimeRemain?.setOutLineWidth(DensityUtils.dpToPx(1f))
        binding?.pbTimeRemain?.setProgressLineWidth(DensityUtils.dpToPx(2f))
        binding?.pbTimeRemain?.setStartLocation(270f)
        binding?.pbTimeRemain?.setIcon(
            R.drawable.current_progress,
            DensityUtils.dpToPx(28f),
            DensityUtils.dpToPx(25f),
        )

        val sku = ViewUtils.pickDefaultSku()
        if(sku != null) {
            // The price is shown with a "$" prefix.
            binding?.tvTimeRemainPrice?.text = "$" + sku.price
            // The title must contain a space; only the part before the first space is shown, so
            // "500 Coins" shows "500".
            binding?.tvTimeRemainCoins?.text = sku.title.substring(0, sku.title.indexOf(" "))
        }

        binding?.pbTimeRemain?.startCountdown(0, object :
            CountdownListener {
            override fun onTick(index: Int, millis: Long, content: String) {
                if (content == "10") {
                } else if (content == "0") {
                    // Hide the time-remaining block once the countdown reaches zero
                    binding?.timeRemainCountDownCl?.visibility = View.GONE
                }
            }
        })


        binding?.timeRemainCountDownCl?.setOnClick {
            showBuyPop2("coinsPerVideoCall", 1, true, false, false)
        }
    }

    /**
     * Inflates the app-wide notice bar once and builds its controller.
     */
    private fun initNotifyView() {
        if (notifyRootView == null) {
            notifyRootView = binding?.vsAllStationNotify?.inflate()
        }
        if (allStationNotifyController == null) {
            allStationNotifyController = notifyRootView?.let {
                AllStationNotifyController(it,
                    CommonConfig.instance.holder().getScreenWidth() - DensityUtils.dp2px(42.4f))
            }
        }
    }

    fun initView() {
        // Both recharge pages are read once here, so they reflect the navigation state at the
        // moment the view is set up.
        this.rechargePreviousPage = UmengLogger.previousPage()
        this.rechargeTriggerPage = UmengLogger.triggerPage()
        // Throws if binding is still null or the layout has no hang-out view, so initView must run
        // only after binding is assigned.
        val hangOut: ImageView = binding?.hangOut!!
        ActivityHelper.adaptView(this, hangOut)
        // Only the "mock" author type plays through the player view; every other value, including
        // null, shows the live camera instead.
        if (this.authorType == "mock") {
            binding?.player?.visibility = View.VISIBLE
            binding?.liveStreamCamera?.visibility = View.GONE
        } else {
            binding?.player?.visibility = View.GONE
            binding?.liveStreamCamera?.visibility = View.VISIBLE
        }

        // This handler matches the giftBox2 one. A JSONException while building the event is
        // caught, so the gift panel still opens.
        binding?.giftBox?.let {
            ViewClickUtils.singleClick(it) {
                // 埋点
                val jsonBack = JSONObject()
                try {
                    jsonBack.put(LogKeys.moduleKey(), "gift")
                    jsonBack.put(LogKeys.typeKey(), "BUTTON")
                    jsonBack.put(LogKeys.actionKey(), "OPEN")
                    jsonBack.put("page_url", PAGE)
                    UmengEventLogger.getInstance().trackEvent(jsonBack)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                initGiftPan()
            }
        }

        binding?.giftBox2?.let {
            ViewClickUtils.singleClick(it) {
                // 埋点
                val jsonBack = JSONObject()
                try {
                    jsonBack.put(LogKeys.moduleKey(), "gift")
                    jsonBack.put(LogKeys.typeKey(), "BUTTON")
                    jsonBack.put(LogKeys.actionKey(), "OPEN")
                    jsonBack.put("page_url", PAGE)
                    UmengEventLogger.getInstance().trackEvent(jsonBack)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                initGiftPan()
            }
        }

        binding?.ivGame?.let { view ->
            ViewClickUtils.singleClick(view) {
                currentBean?.gameList?.let { list ->
                    val data = ArrayList(list)
                    val roomStatus = CommonConfig.accessor.config().roomStatus()
                    // A null roomStatus or a false flag leaves the threesome entry out. When it is
                    // added, it always comes last.
                    if (roomStatus?.showThreeSomeEntrance == true) {
                        val someModel = LiveMoreItemModel()
                        someModel.resId = ConfigR.drawable.threesome_entrance
                        someModel.text = "Threesome"
                        someModel.type = GameType.THREESOME_ENTRANCE
                        data.add(someModel)
                    }
                    PopuWindowsHint.showLiveGamePanel(this, {
                        // Types not listed here are neither logged nor acted on. GOLD_DIGGER and
                        // GIRL_WEAR_PANTS_CARD share the goldDigger log name but pass their own
                        // type on.
                        when (it.type) {
                            GameType.LOVEHOLDEM -> {
                                val param = JSONObject()
                                param.put(LogKeys.moduleKey(), LogKeys.gameModule())
                                param.put(LogKeys.typeKey(), "GAME")
                                param.put("page_url", PAGE)
                                param.put(LogKeys.gameNameKey(), LogKeys.loveHoldem())
                                UmengEventLogger.getInstance().trackEvent(param)
                                onLiveMoreItemClick(it)
                            }
                            GameType.GOLD_DIGGER, GameType.GIRL_WEAR_PANTS_CARD -> {
                                val param = JSONObject()
                                param.put(LogKeys.moduleKey(), LogKeys.gameModule())
                                param.put(LogKeys.typeKey(), "GAME")
                                param.put("page_url", PAGE)
                                param.put(LogKeys.gameNameKey(), LogKeys.goldDigger())
                                UmengEventLogger.getInstance().trackEvent(param)
                                onLiveMoreItemClick(it)
                            }
                            GameType.POKERKING -> {
                                val param = JSONObject()
                                param.put(LogKeys.moduleKey(), LogKeys.gameModule())
                                param.put(LogKeys.typeKey(), "GAME")
                                param.put("page_url", PAGE)
                                param.put(LogKeys.gameNameKey(), LogKeys.pokerKing())
                                UmengEventLogger.getInstance().trackEvent(param)
                                onLiveMoreItemClick(it)
                            }
                            GameType.TWISTED_GAME, GameType.ROCKET_GAME -> {
                                val param = JSONObject()
                                param.put(LogKeys.moduleKey(), LogKeys.gameModule())
                                param.put(LogKeys.typeKey(), "GAME")
                                param.put("page_url", PAGE)
                                param.put(LogKeys.gameNameKey(), LogKeys.twistedGame())
                                UmengEventLogger.getInstance().trackEvent(param)
                                onLiveMoreItemClick(it)
                            }
                            GameType.THREESOME_ENTRANCE -> {
                                val param = JSONObject()
                                param.put(LogKeys.moduleKey(), LogKeys.gameModule())
                                param.put(LogKeys.typeKey(), "GAME")
                                param.put("page_url", PAGE)
                                param.put(LogKeys.gameNameKey(), LogKeys.threesome())
                                UmengEventLogger.getInstance().trackEvent(param)
                                threesomeEntranceClick()
                            }
                        }
                    }, data)
                }
            }
        }

        binding?.clFlipCam?.let {
            ViewClickUtils.singleClick(it) {
                onFlipCamClick(it)
                // 埋点
                val back = JSONObject()
                back.put(LogKeys.typeKey(), "BUTTON")
                back.put("page_url", PAGE)
                back.put(LogKeys.moduleKey(), "live")
                back.put(LogKeys.actionKey(), "SWITCH")
                UmengEventLogger.getInstance().trackEvent(back)
            }
        }
        binding?.ivResolution?.let {
            ViewClickUtils.singleClick(it) {
                // 埋点
                val back = JSONObject()
                back.put(LogKeys.typeKey(), "BUTTON")
                back.put("page_url", PAGE)
                back.put(LogKeys.moduleKey(), "live")
                back.put(LogKeys.actionKey(), "CHANNEL_CHANGE")
                UmengEventLogger.getInstance().trackEvent(back)

                onStreamTypeSwitchClick(it)
            }
        }

        binding?.blurLike?.let {
            ViewClickUtils.singleClick(it) {
                val url = girl?.avatarList?.get(0)?.thumbnailUrl ?: ""
                presenter?.favLiveAuthor(girl?.authorId!!, url, 0, false)
            }
        }
        binding?.ivMessageControl?.let {
            ViewClickUtils.singleClick(it) {
                onChatToggleClick(it)
            }
        }

        // Returning false lets the EditText still handle the touch itself, for focus and cursor
        // placement.
        binding?.inputMsg?.setOnTouchListener { view, motionEvent ->
            false
        }
        binding?.inputMsg?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The raw text length decides the button look, so whitespace-only input shows the
                // "ok" background even though send trims it away.
                if ((s?.length ?: 0) > 0) {
                    binding?.send?.setBackgroundResource(ConfigR.drawable.chat_send_ok_bg)
                } else {
                    binding?.send?.setBackgroundResource(ConfigR.drawable.chat_send_no_bg)
                }
            }

        })

        binding?.chatList?.let { chatList ->
            val context = chatList.context
            val chatLinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            chatList.layoutManager = chatLinearLayoutManager
            // An existing adapter is cleared and reused rather than replaced. Its author, gender
            // and avatar values stay as they were when it was first built.
            if (null != chatList.adapter) {
                (chatList.adapter as PlayChatAdapter).clearAllData()
            } else {
                chatList.adapter = PlayChatAdapter(
                    gender, authorType, girl?.authorId ?: "", girl?.avatarList?.get(0)?.url ?: "", girl?.nickname ?: "",
                    PlayChatCallback(chatList, this@PlayVideoNewActivity)
                )
            }
        }

        binding?.chatTipRecyclerView?.let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            // The adapter starts with no data, and the configured tips are added right after it is
            // attached.
            adapter = ChatTipAdapter(R.layout.item_chat_tip_layout_new, null)
            it.adapter = adapter
            adapter.addData(CommonConfig.accessor.config().chatTips())
            adapter.setOnItemClickListener { adapter, view, position ->
                onQuickReplySelected(adapter, view, position)
                val param = JSONObject()
                param.put("page_url", PAGE)
                param.put(LogKeys.typeKey(), "BUTTON")
                param.put(LogKeys.moduleKey(), LogKeys.chatTipModule())
                // 埋点
                UmengEventLogger.getInstance().trackEvent(param)
            }
        }

        binding?.msgTip?.let {
            ViewClickUtils.singleClick(it) {
                val url = girl?.avatarList?.get(0)?.thumbnailUrl ?: ""
                presenter?.sendLiveText(
                    url,
                    getString(R.string.about_teach_chat_type),
                    MsgType.ABOUT_TEACH_CHAT,
                    4
                )
            }
        }

        // WhatsApp info is requested only when the author id is known.
        girl?.authorId?.let {
            presenter?.requestWhatsapp(authorId = it)
        }

        //判断发送
        binding?.send?.let {
            ViewClickUtils.singleClick(it) {
                onSendMessageClick(it)
            }
        }

        binding?.hangOut?.let {
            ViewClickUtils.singleClick(it) {
                onCloseClick(it)
            }
        }
        binding?.cancelConnecting?.let {
            ViewClickUtils.singleClick(it) {
                // The order is: tell the presenter, log the cancel, hide the calling layout,
                // re-adapt the hang-out view, then close without animation.
                presenter?.touchLiveCancel()
                sendCancelInviteEvent()
                binding?.connectLayout?.visibility = View.GONE
                ActivityHelper.adaptView(this, binding?.hangOut!!)
                finishWithoutAnim()
            }
        }
        binding?.liveBlurClickLayout?.let {
            ViewClickUtils.singleClick(it) {
                onBlurTipClick(this, it)
            }
        }

        val config = CommonConfig.accessor.config()
        val authorTypes = config.authorTypes()
        // A null authorType is matched as "". The edit view is set up once now and again on each
        // click.
        if (null != authorTypes && authorTypes.contains(this.authorType ?: "")) {
            editFakeVisibility()
            binding?.editFake?.let {
                ViewClickUtils.singleClick(it) {
                    editFakeVisibility()
                }
            }
        } else {
            binding?.editFake?.visibility = View.GONE
        }

        // Rounds the user camera preview's corners with a 25 radius and clips its content to that
        // shape.
        binding?.liveUserCamera?.outlineProvider = RoundOutlineProvider(25F)
        binding?.liveUserCamera?.clipToOutline = true
        // The free-time counter starts at "00:00".
        binding?.liveFreeTime?.text = "00:00"
        // The drag listener on the gift invite view is attached only after 2000 ms, so touches
        // before that get no drag handling.
        ThreadUtils.runOnUiDelayed({
            findViewById<View>(ConfigR.id.gift_invite_root)?.setOnTouchListener { v, event ->
                val positionX = Math.abs(event.rawX - event.x)
                val positionY = Math.abs(event.rawY - event.y)
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        // This assumes the view's parent is a ConstraintLayout. Reassigning
                        // layoutParams makes the new margins take effect.
                        findViewById<View>(ConfigR.id.gift_invite_root)?.layoutParams?.let {
                            val lp =
                                it as ConstraintLayout.LayoutParams
                            lp.topMargin = (event.rawY - positionY).toInt()
                            lp.leftMargin = (event.rawX - positionX).toInt()
                            findViewById<View>(ConfigR.id.gift_invite_root)?.layoutParams = lp
                        }
                    }
                }
                // Every touch is consumed, but only ACTION_MOVE changes the position.
                true
            }
        }, 2000)

        // The second slot is created first, but the animator receives firstGift before secondGift.
        secondGift = GiftBannerSlot(findViewById(R.id.layout_second_gift))
        firstGift = GiftBannerSlot(findViewById(R.id.layout_first_gift))

        firstGift?.let { giftAnimator.addGiftView(it) }
        secondGift?.let { giftAnimator.addGiftView(it) }

        binding?.tipClose?.let {
            ViewClickUtils.singleClick(it) {
                onTipCloseClick(it)
            }
        }
        binding?.showTipsLl?.let {
            ViewClickUtils.singleClick(it) {
                onTipsShowClicked(it)
            }
        }
        binding?.whatappNeedCoin?.let {
            ViewClickUtils.singleClick(it) {
                onWhatsAppClicked(it)
            }
        }
        binding?.hideBlurIv?.outlineProvider = RoundOutlineProvider(30F)
        binding?.hideBlurIv?.clipToOutline = true
        // A checked hideCamera shows the blur image, and unchecking hides it again.
        binding?.hideCamera?.setOnCheckedChangeListener { buttonView, isChecked ->
            onCameraBlurToggled(buttonView, isChecked)
        }

        // The invite control is bound to a view id from the config module's resources, not this
        // module's R.
        giftInviteControl = GiftInviteControl(findViewById<View>(ConfigR.id.gift_invite_root))
        binding?.report?.let {
            ViewClickUtils.singleClick(it) {
                // A report click with no current call does nothing; with one, it only logs the
                // event.
                if (currentBean != null) {
                    // 埋点
                    val back = JSONObject()
                    back.put(LogKeys.typeKey(), "BUTTON")
                    back.put("page_url", PAGE)
                    back.put(LogKeys.moduleKey(), "live")
                    back.put(LogKeys.actionKey(), "REPORT")
                    UmengEventLogger.getInstance().trackEvent(back)
                }
            }
        }

        initTimeRemainProgressBar()
        // The connected-call coin count comes straight from config as text.
        binding?.tvConnectedCoinNum?.text = CommonConfig.accessor.config().connectedCoinNum().toString()

        binding?.ivGameResultClose?.let {
            ViewClickUtils.singleClick(it) {
                binding?.clGameResult?.visibility = View.GONE
            }
        }

        initGiftMenu()

        // 通知
        initNotifyView()

        binding?.ivSkillClose?.let {
            ViewClickUtils.singleClick(it) {
                onSkillCloseClicked(it)
            }
        }

        binding?.assistLayout?.let {
            ViewClickUtils.singleClick(it) {
            }
        }

        binding?.llConnectedCoins?.let {
            ViewClickUtils.singleClick(it) {
                // 打开充值
                val coinsList =
                    CommonConfig.accessor.config().coins() ?: return@singleClick
                for (i in coinsList) {
                    i.isSelected = false
                }
                coinsList[0].isSelected = true
                ActivityPayConfirm.startForChat(
                    this,
                    PageUrlConstants.COIN_ACTIVITY_FOR_CHAT,
                    coinsList,
                    account = "hasid",
                    status = "recharge_to_talk",
                    remindInputAccount = false
                )
            }
        }
    }

    private fun onLiveMoreItemClick(item: LiveMoreItemModel) {
        // A null or non-positive id falls through to the type check.
        if ((item.id ?: 0L) > 0L) {
            this@PlayVideoNewActivity.openSudGame(item.id ?: 0L)
        } else if (item.type == GameType.threesome()) {
            threesomeEntranceClick()
        } else {
            // Any running sud game is closed before the other game opens.
            closeSudGame()
            openGame()
        }
    }

    private fun onFlipCamClick(view: androidx.constraintlayout.widget.ConstraintLayout) {
        if (PriceFormatter.hasPrivilege(VipFeatureKeys.flipCamera)) {
            ZegoEngineHelper.switchCamera()
        } else {
            PopuWindowsHint
                .createHintPopup(this,
                    resources.getString(R.string.pop_flip_cam_title),
                    resources.getString(R.string.pop_flip_cam_desc),
                    resources.getString(R.string.pop_flip_cam_btn),
                    {
                        showVipBuyPop(VipFeatureKeys.flipCamera)
                    })
                .show(binding?.clFlipCam!!)
        }
    }

    private fun onStreamTypeSwitchClick(view: android.widget.ImageView) {
        // A null type counts as not SMALL, so the first click selects SMALL.
        if (zegoVideoStreamType === ZegoVideoStreamType.SMALL) {
            zegoVideoStreamType = ZegoVideoStreamType.BIG
            engine?.setPlayStreamVideoType(pullStreamId, ZegoVideoStreamType.BIG)
        } else {
            zegoVideoStreamType = ZegoVideoStreamType.SMALL
            engine?.setPlayStreamVideoType(pullStreamId, ZegoVideoStreamType.SMALL)
        }
        // Turns 180 to 0 degrees about the view centre; fillAfter keeps the final angle.
        val animation = RotateAnimation(
            180f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.setDuration(500)
        animation.setFillAfter(true)
        animation.setInterpolator(LinearInterpolator())
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // The icon changes only after the rotation ends, and shows the type already
                // applied above.
                binding?.ivHdSd?.setImageResource(
                    if (zegoVideoStreamType === ZegoVideoStreamType.SMALL) R.drawable.stream_type_small
                    else R.drawable.stream_type_big
                )
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        view.startAnimation(animation)
    }

    private fun onFollowClick(view: android.widget.TextView) {
        // Set even when followStatus is neither value and nothing else happens.
        hasClickBlurLike = true
        if (followStatus == "Followed") {
            buyGuard(privilegeType = UserInfoManager.guardType())
        } else if (followStatus == "Follow") {
            // Returns without following if there is no presenter or author id.
            val authorId = presenter?.getAuthorId() ?: return
            followModule?.follow(
                FollowModule.FollowType.FOLLOW, authorId,
                girl?.locale ?: "", girl?.nickname ?: ""
            )
        }
    }

    private fun onChatToggleClick(view: android.widget.ImageView) {
        if (inputMessageIsShow) {
            controlHideChat()
        } else {
            controlShowChat()
        }
    }

    /**
     * Returns false so the touch is not consumed and the input still gets its normal touch
     * handling.
     */
    private fun onInputTouch(view: View, event: android.view.MotionEvent): Boolean {
        binding?.inputMsg?.setFocusable(true)
        binding?.inputMsg?.setFocusableInTouchMode(true)
        binding?.inputMsg?.requestFocus()
        return false
    }

    private fun onQuickReplySelected(
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Goes through the send button, so quick replies pass the same word and pay checks as
        // typed text.
        binding?.inputMsg?.setText(adapter.data[position].toString())
        binding?.send?.performClick()
        binding?.msgTip?.setVisibility(View.GONE)
        binding?.chatTipRecyclerView?.setVisibility(View.GONE)
    }

    private fun onChatTipShow(view: android.widget.LinearLayout) {
        binding?.chatTipRecyclerView?.setVisibility(View.VISIBLE)
    }

    private fun onSendMessageClick(view: android.widget.TextView) {
        // Only null or zero-length text gets the "empty msg" toast; the trimmed, lowercased copy
        // is used just for the word check.
        if (binding?.inputMsg?.text != null && binding?.inputMsg?.text.toString().length != 0) {
            if (!TextUtils2.isClean(
                    binding?.inputMsg?.text.toString().trim().lowercase()
                )
            ) {
                ToastHelper.showToast("Contains illegal vocabulary.")
                return
            }
            val item = ChatItem()
            item.msgType = "text"
            item.fromId = UserSessionProvider.getUserId()
            val bean = ChatContentModel()
            bean.setType("text")
            // The untrimmed input text is what gets sent.
            bean.setText(binding?.inputMsg?.text?.toString())
            val json = CommonConfig.getInstance().getGson()?.toJson(bean)
            item.setContentModel(bean)
            item.content = json
            // Read once so the gate below and the choice of send path agree.
            val isConnected = presenter.isConnected()
            // Sends only when connected, in free chat or VIP; otherwise falls through to a pay
            // prompt and the text stays in the input.
            if (isConnected ||
                presenter.isFreeChat() ||
                CommonConfig.getInstance().isVip()
            ) {
                if (isConnected) {
                    presenter.sendConnectedMessage(item)
                } else {
                    presenter.sendMessage(item)
                }
                binding?.inputMsg?.setText("")
                binding?.send?.setBackgroundResource(R.drawable.chat_send_no_bg)
                if (binding?.chatList != null && binding?.chatList?.getAdapter() != null) {
                    val adapter = binding?.chatList?.getAdapter()
                    var chatAdapter: PlayChatAdapter? = null
                    if (adapter is PlayChatAdapter) {
                        chatAdapter = adapter
                    }
                    // A non-PlayChatAdapter or empty list gives 0, and no scroll happens.
                    val count = chatAdapter?.getItemCount() ?: 0
                    if (count > 0) {
                        binding?.chatList?.smoothScrollToPosition(count - 1)
                    }
                }
                return
            }
            // The not-enough popup needs all of: not VIP, no "coinsPerChat" buy type, zero coins
            // and "chat" in the buy type list; any other case gets the no-coin popup.
            if (!CommonConfig.getInstance().isVip() &&
                !CommonConfig.getInstance().checkBuyType("coinsPerChat") &&
                CommonConfig.getInstance().getCoins() == 0 &&
                CommonConfig.getInstance().getBuyTypeList() != null &&
                CommonConfig.getInstance().getBuyTypeList()?.contains("chat") == true
            ) {
                showNotEnough(
                    BUY_TYPE_CHAT, binding?.inputMsg!!, 3,
                    NotEnoughCallback(this), 0, false, null
                )
                return
            }
            // Throws if girl or its authorId is null.
            showNoCoinPopu(
                girl?.authorId!!,
                girl?.avatarList?.getOrNull(0)?.url ?: "",
                1,
                girl?.locale ?: ""
            )
            return
        }
        ToastHelper.showToast("empty msg")
    }

    private fun onCloseClick(view: android.widget.ImageView) {
        // While a sud game runs, close only ends the game and leaves the call up.
        if (sudGaming) {
            closeSudGame()
        } else {
            connectedHangOutConfirm()
        }
    }

    private fun onHangUpClick(view: android.widget.ImageView) {
        val object1 = JSONObject()
        try {
            object1.put(LogKeys.clickType(), "BUTTON")
            object1.put(LogKeys.buttonName(), "hang_up")
            object1.put(LogKeys.action(), "HANG_UP")
            object1.put(LogKeys.authorCountry(), girl?.locale ?: "")
            object1.put("library", videoCallType)
            object1.put("author_id_str", udid)
            // Logged before teardown, so checkIsFree() is read while the call is still up.
            object1.put("if_charge", if (checkIsFree()) 0 else 1)
            object1.put("page_url", "connecting")
            UmengEventLogger.getInstance().logEvent(object1)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        stopVideoCall()
        pauseStream()
        logOutRoom(RoomExitTypes.hangUp())
        CallConnectManager.getInstance().reset()
        // Posts finish() instead of calling it here, so the teardown above runs before the
        // activity starts finishing.
        HandlerUtils.postDelayed(Runnable { finish() }, 0L)
    }

    private fun onContinueMatchClick(view: android.widget.LinearLayout) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.buttonName(), "continue_video_match")
            jsonObject.put(LogKeys.clickType(), "BUTTON")
            jsonObject.put(LogKeys.action(), "OPEN")
            jsonObject.put("page_url", PAGE)
            UmengEventLogger.getInstance().logEvent(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // "mock" and unknown author types take the same path; only "chatGirl" opens the video-call
        // buy popup.
        when (authorType) {
            "mock" -> showNotEnoughPopOrNot(true)
            "chatGirl" -> showBuyPop("coinsPerVideoCall", 1, true, false)
            else -> showNotEnoughPopOrNot(true)
        }
    }

    private fun onSayHelloReplyClick(view: android.widget.ImageView) {
        // With the say-hello layout visible, the click sends the reply and hides it; otherwise it
        // launches a game.
        if (binding?.sayHelloReplyInc?.sendHelloRootcl != null && binding?.sayHelloReplyInc?.sendHelloRootcl?.getVisibility() == View.VISIBLE) {
            presenter?.sendHelloReply(pageUrl)
            hideStrategyMsgLayout()
        } else {
            GameLauncher.launch()
        }
    }

    private fun onPreviewCameraRequested() {
        previewUserCamera()
    }

    private fun onTipCloseClick(view: android.widget.ImageView) {
        binding?.tip?.setVisibility(View.GONE)
        binding?.tipClose?.setVisibility(View.GONE)
        binding?.showTipsLl?.setVisibility(View.VISIBLE)
    }

    private fun onTipsShowClicked(it: LinearLayout) {
        // The tip and its close button replace the show-tips control.
        binding?.tip?.visibility = View.VISIBLE
        binding?.tipClose?.visibility = View.VISIBLE
        binding?.showTipsLl?.visibility = View.GONE
    }

    private fun onWhatsAppClicked(it: ImageView) {
        val title = resources.getString(R.string.pop_whats_app_title)
        val desc = resources.getString(R.string.pop_whats_app_desc)
        // The button label is formatted with the configured WhatsApp coin price.
        val leftBtnStr = resources.getString(
            R.string.pop_whats_app_btn,
            CommonConfig.config.whatsappCoins.toString()
        )
        val whatsAppPop = PopuWindowsHint.createHintPopup(this, title, desc, leftBtnStr, {
            // When the coinsPerWhatsapp feature is enabled, the contact is fetched for the current
            // girl. Otherwise the VIP/coins purchase flow opens, with PopWhatsAppCallback handling
            // success.
            if (CommonConfig.config.isEnabled("coinsPerWhatsapp")) {
                currentBean?.girlId?.run {
                    presenter.getWhatsapp(girlId = this)
                }
            } else {
                showBuyVipAndCoins(
                    source = 1,
                    type = 0,
                    rightTitle = resources.getString(R.string.Buy_Vip_And_Coins_tv15),
                    leftBtnDesc = resources.getString(R.string.Buy_Vip_And_Coins_tv16),
                    btnName = resources.getString(R.string.Buy_Vip_And_Coins_tv15),
                    log = "unlock_whatsapp",
                    authorId = girl?.authorId ?: "",
                    avatar = girl?.avatar ?: (girl?.avatarList?.getOrNull(0)?.url ?: ""),
                    "",
                    desc = resources.getString(R.string.Buy_Vip_And_Coins_tv17),
                    function_status = "coinsPerWhatsapp",
                    onBuySuccess = PopWhatsAppCallback(this),
                    cancelExtra = PopWhatsAppCancelCallback(),
                    locale = girl?.locale ?: ""
                )
            }
        })
        whatsAppPop.show(binding?.whatappNeedCoin!!)

    }

    private fun onCameraBlurToggled(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding?.liveUserCamera?.visibility = View.INVISIBLE
            binding?.hideBlurIv?.visibility = View.VISIBLE
            // The views are switched before the credential check. Without a user id or token, the
            // blur still shows locally but the server is not told.
            CommonConfig.run {
                if (config.userId.isNullOrEmpty() || config.token.isNullOrEmpty()) {
                    // This is a non-local return from the inline run, so it exits
                    // onCameraBlurToggled. The call result and errors are ignored either way.
                    return
                }
                ApiProvider.getApi()
                    .videoCallblur(config.userId, config.token, BlurRemoveKeys.getBlur())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                    }, { error ->
                    })
            }

        } else {
            binding?.liveUserCamera?.visibility = View.VISIBLE
            binding?.hideBlurIv?.visibility = View.GONE
            CommonConfig.run {
                if (config.userId.isNullOrEmpty() || config.token.isNullOrEmpty()) {
                    return
                }
                ApiProvider.getApi()
                    .videoCallblur(config.userId, config.token, BlurRemoveKeys.getRemove())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                    }, { error ->
                    })
            }

        }
    }

    private fun onReportClicked(it: ImageView) {
        // Without a girl id or report types, no report popup is shown.
        if (currentBean?.girlId.isNullOrEmpty() || currentBean?.reportTypeMap.isNullOrEmpty()) {
            return
        }
        PopuWindowsHint.showCallActionPopup(
            activity = this@PlayVideoNewActivity,
            girlId = currentBean?.girlId ?: "",
            videoCallType = currentBean?.videoCallType ?: "",
            callId = currentBean?.roomInfo?.callId ?: "",
            from = VideoMatchKeys.getVideoCall(),
            locale = currentBean?.locale ?: "",
            newPageName = getLogFunctionValue(),
            funHungOut = {},
            funMore = { reportModel ->
                if (reportModel?.reason == ReportReasons.getChildAbuseReason()
                    || reportModel?.reason == ReportReasons.getChildPornReason()
                ) {
                    // Both child-safety reasons are filed under the child abuse reason.
                    takeReportPic(
                        authorId = currentBean?.girlId ?: "",
                        reason = ReportReasons.getChildAbuseReason(),
                        callId = currentBean?.roomInfo?.callId ?: "",
                        callType = currentBean?.videoCallType ?: ""
                    )
                } else {
                    // Any other report reason ends the call through hungOutFinish.
                    hungOutFinish()
                }
            },
            funDismiss = {},
            reportTypeMap = currentBean?.reportTypeMap,
            anchor = it,
            userType = currentBean?.userType ?: ""
        )
    }

    private fun onGameResultCloseClicked(it: ImageView) {
        binding?.clGameResult?.visibility = View.GONE
    }

    private fun onSkillCloseClicked(it: ImageView) {
        binding?.clSkill?.visibility = View.GONE
        // The countdown is cancelled together with hiding the skill panel.
        skillTimer?.cancel()
    }

    private fun onAssistClicked(it: ConstraintLayout) {
        assistGirlInfo?.apply {
            // return@apply leaves only the apply block. No assist request is made once the
            // remaining count reaches zero.
            if (assistLeftCount <= 0) {
                ToastHelper.showToast(getString(R.string.assist_use_up))
                return@apply
            }
            // An assist is requested only after assistExpireTime has passed. Before that, only a
            // toast is shown.
            if (assistExpireTime < System.currentTimeMillis()) {
                presenter?.getGirlId()?.let {
                    assistGirl(it, assistRatio, assistLeftCount)
                }
            } else {
                ToastHelper.showToast(getString(R.string.assist_msg))
            }
        }
    }

    private fun onBuyVipClicked(it: LinearLayout) {
        showBuyPop2("", 1, true, false, false)
    }

    private fun scheduleLatestMessages(
        historyList: List<ChatItem>,
        adapter: RecyclerView.Adapter<*>,
        activity: PlayVideoNewActivity
    ) {

        // Messages are replayed one per second: message i is inserted after i * 1000 ms, so the
        // third appears at 2000 ms. An empty list schedules nothing.
        for (i in 0..historyList.size - 1) {
            ThreadUtils.runDelayed({
                (adapter as PlayChatAdapter).insertMsg(historyList[i], false)
                val itemCount = adapter.itemCount
                activity.binding?.chatList?.scrollToPosition(itemCount - 1)
                historyList[i].let {
                    // The gift animation plays only for gifts sent from 20 s before to 10 s after
                    // the moment this task runs, not when it was scheduled. This keeps old gifts
                    // in the history from replaying.
                    if (it != null && it.msgType == "gift" && it.sendTime > System.currentTimeMillis() - 20000 && it.sendTime <= System.currentTimeMillis() + 10000) {
                        var model = GiftModel()
                        // If the content is empty or fails to parse, the default GiftModel is
                        // still passed to the animation.
                        if (it.content.isNotEmpty()) {
                            try {
                                model = CommonConfig.config.gson!!.fromJson(
                                    it?.content,
                                    GiftModel::class.java
                                )
                            } catch (e: Exception) {
                                DebugLog.error("msg_error", it?.content, e)
                            }
                        }
                        activity.showGiftAnimation(giftModel = model, msg = it)
                    }
                }
            }, (i * 1000).toLong())
        }
    }

    private fun updateHistoryMessages(
        adapter: RecyclerView.Adapter<*>,
        historyList: ArrayList<ChatItem>,
        activity: PlayVideoNewActivity
    ) {
        (adapter as PlayChatAdapter).updateHistoryMsg(historyList)
        // An empty list would give a scroll target of -1, so scrolling is skipped.
        if (historyList.size > 0) {
            activity.binding?.chatList?.scrollToPosition(historyList.size - 1)
        }
    }

    private fun scrollChatListToEnd(
        activity: PlayVideoNewActivity,
        adapter: PlayChatAdapter
    ) {
        activity.binding?.chatList?.scrollToPosition(adapter.itemCount - 1)
    }

    private fun leaveTimer(){
        // Any running timer is cancelled first, so a restart never leaves two countdowns running.
        startLeaveTimer?.cancel()
        startLeaveTimer = LeaveCountDownTimer(
            if (authorType == "chatGirl") {
                30000 //超时时间
            } else {
                15000 //超时时间
            },
            this
        ).apply {
            start()
        }
    }

    private fun loadIcon(imageView: ImageView?) {
        val defaultIcon = if ("boy" == "female") {
            "girl"
        } else {
            "boy"
        }

        // 获取girl对象中的avatarList，如果为空或大小为0，则使用默认头像
        val avatarList = girl?.avatarList
        // A null or empty avatar list falls back to a bundled drawable. The return keeps
        // AvatarImageLoader from being called without a URL.
        if (avatarList.isNullOrEmpty()) {
            val context = ActivityStackManager.getAppContext()
            // defaultIcon is "boy", so randomIcon 2 resolves the drawable named "boy3". If the
            // name is not found, getIdentifier gives 0.
            val resId = resources.getIdentifier(defaultIcon + (randomIcon + 1), "drawable", context.packageName)
            GlideUtils.with(context)
                .load(resId)
                .error(resId)
                .transform(CircleCropTransform(context))
                .into(imageView!!)
            return
        }

        // 否则使用AvatarImageLoader加载头像
        val avatarImageLoader = AvatarImageLoader.instance
        avatarImageLoader.loadAvatar(
            girl?.avatarList?.get(0)?.url,  // 头像URL
            girl?.authorId,  // 作者ID
            girl?.avatarList,  // 头像列表
            imageView!!,  // 目标ImageView
            RequestOptions().transform(CircleCropTransform(ActivityStackManager.getAppContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.girl_blur_round), //  默认占位图
            DrawableTransitionOptions.withCrossFade() // 默认动画
        )
    }

    /**
     * 打开页面上报接口
     */
    private fun logVideoCallConnecting() {
        try {
            val data = JSONObject()
            //用户udid
            data.put(LogKeys.udidKey, udid)
            // JSONObject.put replaces an existing key, so only this branch's value of udidKey is
            // sent. For "mock" authors that value is the presenter's girlId.
            if ("mock" == authorType) {
                // 为"mock"时，使用presenter的girlId，若其为null则使用"0"作为默认值
                data.put(LogKeys.udidKey, presenter?.girlId ?: "0")
            } else {
                data.put(LogKeys.udidKey, udid ?: "0")
            }
            //语言
            data.put(LogKeys.localeKey, girl?.locale ?: "")
            //视频类型
            data.put(LogKeys.videoCallTypeKey, videoCallType)
            //渠道
            data.put(LogKeys.sourceChannelKey, sourceChannel)

            UmengEventLogger.getInstance().logEvent(
                SensorsLogConst.Tasks.VIDEO_CHAT_CALL_CONNECTING,
                data
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logVideoCallEnd(hangUpReason:Int) {
        saveRandomMatchCallHistory()
        //log事件
        val data = JSONObject()
        //当视频已经开始且未发送结束日志时才发送
        if (liveStartTime > 0 && !isSendLogVideoCallEnd) {
            isSendLogVideoCallEnd = true
            val liveEndTime = System.currentTimeMillis()
            try {
                if ("mock" == authorType) {
                    // 为"mock"时，使用presenter的girlId，若其为null则使用"0"作为默认值
                    data.put("author_id_str", presenter?.girlId ?: "0")
                } else {
                    data.put("author_id_str", udid ?: "0")
                }
                //用户udid
                data.put(LogKeys.udidKey, udid)
                //调用类型
                data.put("library", videoCallType)
                //房间id
                data.put("roomid", roomId)
                //自己 push的流id
                data.put("streamid", streamId)
                //pull 对方的流id
                data.put("streamid_other", hisStreamId)
                //渠道
                data.put("source_channel", sourceChannel)
                //通话时长s
                data.put("duration_time", (liveEndTime - liveStartTime) / 1000)
                //是否free
                data.put(LogKeys.freeMatchKey, currentBean?.freeMatch ?: false)
                data.put(LogKeys.libraryKey, videoCallType)
                data.put(LogKeys.functionKey, getLogFunctionValue())
                //语言
                data.put(LogKeys.localeKey, girl?.locale ?: "")
                data.put(LogKeys.cgLibraryKey, girl?.cgLibrary ?: "")
                //金币配置
                data.put(LogKeys.coinsPerMinKey, getCoinsPerMinSC)
                data.put(LogKeys.cardIdKey, cardId)
                data.put(LogKeys.cardTypeKey, cardType)
                //挂断原因
                data.put(
                    LogKeys.hangUpReasonKey,
                    hangUpReason
                )

                val count = UmengLogger
                    .getGirlCount(LiveFeatureKeys.liveChatGirlKey)
                data.put(LogKeys.girlLevelKey, count)
                data.put(
                    LogKeys.girlTypeKey,
                    UmengLogger.getGirlDuration(LiveFeatureKeys.liveChatGirlKey)
                )
                UmengEventLogger.getInstance().logEvent(
                    SensorsLogConst.Tasks.VIDEO_CHAT_CALL_END,
                    data
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    private fun logVideoCallStart() {
        //log事件
        val data = JSONObject()
        try {
            //用户udid
            data.put(LogKeys.udidKey, udid)
            if ("mock" == authorType) {
                // 为"mock"时，使用presenter的girlId，若其为null则使用"0"作为默认值
                data.put("author_id_str", presenter?.girlId ?: "0")
            } else {
                data.put("author_id_str", udid ?: "0")
            }
            //调用类型
            data.put("library", videoCallType)
            //房间id
            data.put("roomid", roomId)
            //自己 push的流id
            data.put("streamid", streamId)
            //渠道
            data.put("source_channel", sourceChannel)
            //pull 对方的流id
            data.put("streamid_other", hisStreamId)
            //是否free
            data.put(LogKeys.freeMatchKey,currentBean?.freeMatch ?: false)
            data.put(LogKeys.libraryKey, videoCallType)
            data.put(LogKeys.functionKey, getLogFunctionValue())
            //语言
            data.put(LogKeys.localeKey, girl?.locale ?: "")
            data.put(LogKeys.cgLibraryKey, girl?.cgLibrary ?: "")
            val count = UmengLogger
                .getGirlCount(LiveFeatureKeys.liveChatGirlKey)
            data.put(LogKeys.girlLevelKey, count)
            data.put(
                LogKeys.girlTypeKey,
                UmengLogger.getGirlDuration(LiveFeatureKeys.liveChatGirlKey)
            )
            //金币配置
            data.put(LogKeys.coinsPerMinKey, getCoinsPerMin())
            data.put(LogKeys.cardIdKey, cardId)
            data.put(LogKeys.cardTypeKey, cardType)
            UmengEventLogger.getInstance().logEvent(
                SensorsLogConst.Tasks.VIDEO_CHAT_CALL_START,
                data
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    //登录房间
    private fun login() {
        // A missing room id ends the screen at once. The return stops exit() from being followed
        // by a login with an empty id.
        if (currentBean?.roomInfo?.roomId.isNullOrEmpty()) {
            ToastHelper.showDebugToast("no room id")
            exit()
            return
        }

        // The empty fallback is not reached, because the check above already rejected a null or
        // empty room id.
        val roomId = currentBean?.roomInfo?.roomId ?: ""
        // This keeps the list free of duplicates when the same room is logged into again.
        if (!zegoLoginRoomIdList.contains(roomId)) {
            zegoLoginRoomIdList.add(roomId)
        }
        //视频支持类型
        if (videoCallType == "payZego" || videoCallType == "freeZego" || videoCallType == "realZego") {
            ZegoUser(UserSession.userId, UserSession.userId)
            ToastHelper.showDebugToast("room id$roomId")
            val config = ZegoRoomConfig()
            //设置房间配置
            config.isUserStatusNotify = true
            // 用户登录/登出房间状态回调的标志位。true 为开启回调，false 为关闭回调（默认）
            DebugLog.info(TAG, "loginRoom roomId:$roomId")
            ZegoEngineHelper.openRoom(roomId, config)
        }
        // The leave timer is restarted for every call type, including types that skip the room
        // login above.
        leaveTimer()
        when (videoCallType) {
            "payZego", "freeZego" -> {
                if (!streamId.isNullOrEmpty()) {
                    // When a push stream id exists but permission is missing, nothing is previewed
                    // or published and no toast is shown.
                    if (hasPermission) {
                        binding?.connectLayout?.visibility = View.VISIBLE
                        previewUserCamera()
                        pushStream(streamId)
                    }
                } else {
                    ToastHelper.showDebugToast("no push Steam id")
                }
                if (!hisStreamId.isNullOrEmpty()) {
                    pullStreamId = hisStreamId
                    // This falls back to the default room id when the bean has none; "subZego"
                    // below always pulls from the default room.
                    val effectiveRoomId = currentBean?.roomInfo?.roomId ?: CommonConfig.instance.getDefaultRoomId()
                    pullStream(pullStreamId, effectiveRoomId)
                } else {
                    ToastHelper.showDebugToast("no pull Steam id")
                }
            }
            "subZego" -> {
                if (!hisStreamId.isNullOrEmpty()) {
                    pullStreamId = hisStreamId
                    pullStream(pullStreamId, CommonConfig.instance.getDefaultRoomId())
                } else {
                    ToastHelper.showDebugToast("no pull Steam id")
                }
            }
        }

    }

    /**
     * Takes the blur off the call: the blurred layer goes and its countdown stops.
     */
    private fun hideBlur() {
        blurTimer?.cancel()
        binding?.liveBlurLayout?.visibility = View.GONE
    }

    /**
     * 隐藏blur
     */
    private fun nodeHideBlur() {
        binding?.liveBlurLayout?.visibility = View.GONE
    }

    private fun nodePlay() {
        // Only one node popup may be pending at a time. Both callbacks and the failure path reset
        // nodeConfirmPop to null so that a later call can show the next item.
        if (null == nodeConfirmPop) {
            clearVideoTimingMsgRunnableMap()
            // The index is raised before the lookup, so the first call reads item 1 and item 0 is
            // never offered here. Once the index reaches the list size, nothing is looked up and
            // no popup is created.
            payVideoListItemIndex++
            var payVideoListItem: VideoCallBean.PayVideoListItem? = null
            // A null payVideoList counts as size 0, so this also guards get() against a missing
            // list.
            if (payVideoListItemIndex < (currentBean?.payVideoList?.size ?: 0)) {
                payVideoListItem = currentBean?.payVideoList?.get(payVideoListItemIndex)
                cacheNodeVideo(payVideoListItem)
            }
            payVideoListItem?.let {
                nodeConfirmPop = PopuWindowsHint.showNodeConfirmPopup(
                    this,
                    it,
                    {
                        nodeConfirmPop = null
                        showRateGirlDialog(udid, false)
                    },
                    {
                        UmengLogger.logNodeConfirm()
                        nodeConfirmPop = null
                        // The node video plays only when nodeVideoConsumeCoin returns true. The
                        // play id is the URL's hash, so the same URL always gets the same id.
                        if (nodeVideoConsumeCoin(payVideoListItem)) {
                            payVideoListItem?.playUrl?.let { play ->
                                isVideoFirstFrame = false
                                this.play(play, play.hashCode().toString())
                            }
                        }
                    }
                )
            }
            try {
                val decor = window.decorView ?: return
                nodeConfirmPop?.showAtLocation(decor, Gravity.CENTER, 0, 0)
                UmengLogger.logGirlClick(
                    currentBean?.girlId ?: "",
                    currentBean?.locale ?: "",
                    payVideoListItemIndex.toString()
                )
            } catch (e: Exception) {
                // If showing the popup fails, the reference is cleared so the next nodePlay call
                // can try again instead of being blocked forever.
                nodeConfirmPop = null
            }
        }
    }

    /**
     * 节点显示blur
     */
    private fun nodeShowBlur() {
        binding?.liveBlurLayout?.visibility = View.VISIBLE
        // The click layer is hidden while the node blur is shown.
        binding?.liveBlurClickLayout?.visibility = View.GONE
        var thumbnailUrl = ""
        // takeIf keeps get(0) from running on an empty list, and a null url leaves the thumbnail
        // empty.
        girl?.avatarList?.takeIf { it.isNotEmpty() }?.get(0)?.let {
            thumbnailUrl = it.url ?: ""
        }
        // With no thumbnail, the bundled live_blur drawable is blurred instead. Both branches need
        // binding to be set.
        if (thumbnailUrl.isEmpty()) {
            val context = ActivityStackManager.getAppContext()
            GlideUtils.with(context)
                .load(R.drawable.live_blur)
                .apply(
                    RequestOptions.bitmapTransform(
                        BlurBitmapTransform(context)
                    )
                )
                .into(binding!!.liveBlur)
        } else {
            GlideUtils.with(ActivityStackManager.getAppContext())
                .load(CachingGlideUrl(thumbnailUrl))
                .transform(
                    CenterCrop(),
                    BlurTransformation(25, 5)
                )
                .into(binding!!.liveBlur)
        }
    }

    private fun openGame() {
        binding?.includeGame?.lotteryGameRootCl?.setVisibility(View.VISIBLE)
        gameController?.showGameView(
            gameLayout = binding?.includeGame?.lotteryGameFl!!,
            apiData = currentBean?.spinOptionList,
            callId = currentBean?.girlId,
            streamId = currentBean?.roomInfo?.callId,
            resultCallback = { selectedOption,resultType ->
                if (resultType == "accept"){
                    // The gift is looked up for every accepted result, but it is only used when
                    // num is above zero.
                    val giftInfo3 = GiftImageLoader.findGiftById(selectedOption.giftId.toLong())
                    // A non-positive num means the option has to be bought through buyItem instead
                    // of being sent as a gift from stock. The game is refreshed only when the
                    // callback reports success.
                    if (selectedOption.num <= 0) {
                        showLoading()
                        currentBean?.roomInfo?.let {
                            presenter.buyItem(
                                selectedOption.id,
                                it.callId,
                                { msg ->
                                    hideLoading()
                                    if (msg == true)
                                        gameController?.refreshGame()
                                },
                                selectedOption.giftId.toString(),
                                selectedOption.title ?: ""
                            )
                        }
                    } else {
                        // A null girl makes the !! on authorId throw here, and the exception is
                        // only printed, so no gift is sent and loading is not shown.
                        try {
                            giftInfo3?.let { gift ->
                                val quantity = selectedOption.num
                                if (quantity > 0) {
                                    // Cost scales with quantity. For example, a 50-coin gift with
                                    // num 3 costs 150, so a balance of 100 opens the coin purchase
                                    // popup instead.
                                    val totalCost =  gift.coins * quantity
                                    val balance: Int = CommonConfig.configHolder.config.coinBalance
                                    if (balance < totalCost) {
                                        showBuyPop2("coinsBuyGift", 1, true, false, false)
                                    } else {
                                        showLoading()
                                        currentBean?.roomInfo?.let {
                                            presenter.sendGift(
                                                girl?.authorId!!, authorType, gift, quantity,
                                                rewardId = selectedOption.id,
                                                true,
                                                it.callId,
                                                { msg ->
                                                    hideLoading()
                                                    if (msg)
                                                        gameController?.refreshGame()
                                                }, selectedOption.title
                                            )
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                showGameReuslt(selectedOption,resultType)
            },
            closeCallBack = {
                binding?.clGameResult?.setVisibility(View.GONE)
            }
        )
    }

    private fun openNotEnoughPop(){
        // The popup is built once and reused, so later calls only show it again.
        if (freePlayPopup == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.free_play_pop, null)
            val title = view.findViewById<AppCompatTextView>(R.id.title)
            val tip = view.findViewById<AppCompatTextView>(R.id.tip)
            val ok = view.findViewById<Button>(R.id.ok)
            val close = view.findViewById<ImageView>(R.id.close)
            title?.setVisibility(View.GONE)
            tip?.setText(resources.getString(com.example.config.R.string.activity_play_new_tv11))

            if (ok != null) {
                ViewClickUtils.onClickDebounced(ok) {
                    freePlayPopup?.dismiss()
                }
            }

            if (close != null) {
                ViewClickUtils.onClickDebounced(close) {
                    freePlayPopup?.dismiss()
                }
            }
            freePlayPopup =
                QMUIPopups.popup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .preferredDirection(2)
                    .edgeProtection(DensityUtils.dpToPx(this, 30))
                    .view(view)
                    .dismissIfOutsideTouch(true)
                    .dimAmount(0.6f)
                    .arrow(false)
                    .animStyle(4)
                    .onDismiss {
                        // Every dismissal, whether by ok, close or an outside touch, marks coins
                        // as insufficient and opens the per-call purchase popup.
                        isCoinNotEnough = true;
                        showBuyPop("coinsPerVideoCall", 1, true, false)
                    }
        }
        // The popup may already be built, but it is only shown while the activity is alive. The !!
        // on binding throws if binding is gone.
        if (isFinishing || isDestroyed) return
        freePlayPopup?.show(
            binding?.icon!!
        )
    }

    private fun openSudGameLayoutUpdate() {
        sudGaming= true
        binding?.ivMessageControl?.setVisibility(View.VISIBLE)
        //先隐藏聊天框
        controlHideChat()
        binding?.infoLayout?.setVisibility(View.GONE)
        binding?.blurLike?.setVisibility(View.GONE)
        binding?.isFree?.setVisibility(View.GONE)
        binding?.report?.setVisibility(View.GONE)

        val llParams = binding?.llConnectedCoins?.layoutParams
        if (llParams is ConstraintLayout.LayoutParams) {
            llParams.topMargin = DimenUtils.dp2px(40f)
        }

        val lp = binding?.liveStreamCamera?.layoutParams as? ConstraintLayout.LayoutParams
        if (lp != null) {
            // The preview is a quarter of the screen width with a 1.45 aspect ratio. On a 1080 px
            // screen it is 270 wide, 391 high (1566 / 4) and 135 from the start edge.
            lp.width = CommonConfig.configHolder.config.screenWidth / 4
            lp.height = ((CommonConfig.configHolder.config.screenWidth * 1.45).toInt()) / 4
            lp.marginStart = CommonConfig.configHolder.config.screenWidth / 8
            lp.topMargin = DimenUtils.dp2px(10f)
            lp.topToBottom = R.id.ll_connected_coins
            // The old top, bottom and end anchors are cleared, so the preview hangs below the coin
            // bar from the parent's start.
            lp.topToTop = ConstraintLayout.LayoutParams.UNSET
            lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
        }
        binding?.liveStreamCamera?.layoutParams = lp
        binding?.liveStreamCamera?.setOutlineProvider(RoundOutlineProvider(30F))
        binding?.liveStreamCamera?.setClipToOutline(true)

        val cLp = binding?.cameraLayout?.layoutParams as? ConstraintLayout.LayoutParams
        if (cLp != null) {
            cLp.topMargin = 0
            // This matches the camera preview's start margin, so the two sit symmetrically and
            // top-aligned.
            cLp.marginEnd = CommonConfig.configHolder.config.screenWidth / 8
            cLp.topToTop = R.id.live_stream_camera
        }
        binding?.cameraLayout?.layoutParams = cLp
    }

    /**
     * 节点视频消耗金币
     */
    private fun nodeVideoConsumeCoin(payVideoItem: VideoCallBean.PayVideoListItem?): Boolean {
        val coins = payVideoItem?.coin ?: 0
        val giftId = payVideoItem?.giftId ?: -1
        // A gift id wins over a coin price. A non-negative id whose gift is not found returns
        // false without falling back to coins, and a null item returns false.
        if (giftId >= 0) {
            val giftInfo: GiftModel? =
                GiftImageLoader.findGiftById(giftId.toLong())
            if (giftInfo != null)
                return checkAvailableNumSendGift(giftInfo)
        } else if (coins > 0) {
            //检查可用金币数量
            if (CommonConfig.configHolder.config.coinBalance >= coins) {
                // Coins are charged under author "-1" when no girl is set.
                CommonConfig.configHolder.config
                    .consumeCoins(coins, girl?.authorId ?: "-1", consumeLogModel)
                return true
            } else {
                //金币不足
                showCoinsRunOutPopup()
                return false
            }
        }
        return false
    }

    /**
     * 确定了主叫的女孩是谁
     */
    private fun handleGirlNotification(
        activity: PlayVideoNewActivity,
        result: MatchChatGirl
    ) {
        if (result.code == 0) {
            if (result.data != null) {
                ToastHelper.showDebugToast("match:${result.data.roomId}")
                // The udid is replaced only when the match returns a non-empty one, and the
                // WhatsApp request then uses the new value.
                if (result.data?.hisUdid?.isNotEmpty()==true){
                    DebugLog.debug("updateUdid:","ori:${activity.udid},now:${result.data.hisUdid}")
                    activity.udid=result.data?.hisUdid!!
                    activity.presenter.requestWhatsapp(activity.udid)
                }
                // Room and stream ids are stored before login() runs, so they are in place for it.
                activity.roomId = result.data.roomId
                activity.streamId = result.data.streamId
                activity.hisStreamId = result.data.hisStreamId
                activity.login()
            } else {
                ToastHelper.showDebugToast("通知girl失败 data =null")
            }
        } else {
            ToastHelper.showDebugToast("通知girl失败${result.code}")
        }
    }

    private fun handleNotifyGirlError(
        it: Throwable
    ) {
        ToastHelper.showDebugToast("通知girl失败")
    }

    private fun addNotifyGirlDisposable(
        activity: PlayVideoNewActivity,
        d: Disposable
    ) {
        // The subscription is tied to compositeDisposable and is not tracked if that is null.
        activity.compositeDisposable?.add(d)
    }

    fun pauseStream() {
        // Pausing stops both the incoming and outgoing streams.
        stopPullStream()
        stopPushStream()
    }

    private fun permissionCheck() {
        val activity = this
        // Permissions are requested only while they have not been granted. Later calls do nothing
        // after a grant.
        if (!hasPermission) {
            RxPermissions(activity).request(*SystemUtil.getRequiredPermissions())
                .subscribe { isAllow ->
                    val map = JSONObject()
                    // JSONObject.put can throw, so logging is wrapped to keep the grant/deny
                    // handling below running.
                    try {
                        map.put("task_result", isAllow)
                        UmengEventLogger.getInstance()
                            .logTask(Tasks.REQUEST_PERMISSION, map)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (!isAllow) {
                        // A refusal closes the activity. A grant starts the call with authorId,
                        // falling back to udid, and starts the cancel countdown.
                        SystemUtil.onPermissionDenied(activity)
                        hasPermission = false
                        finish()
                    } else {
                        hasPermission = true
                        videoCall(girl?.authorId ?: udid)
                        connectStartTime = System.currentTimeMillis()
                        startCancelCountDown()
                    }
                }
        }
    }

    private fun play() {
        currentBean?.let {
            if (it.video != null ||
                currentBean?.payVideoList.isNullOrEmpty().not()
            ) {
                // For "payVideo" calls, the item at payVideoListItemIndex is played, and the hash
                // of its URL is used as the play tag. Every other type plays the first entry of
                // video.playUrlList.
                if ((videoCallType == "payVideo") && (currentBean?.payVideoList.isNullOrEmpty().not())) {
                    if (payVideoListItemIndex < (currentBean?.payVideoList?.size ?: 0)) {
                        val item = currentBean?.payVideoList?.get(payVideoListItemIndex) ?: return
                        val playUrl = item.playUrl ?: return
                        play(playUrl, playUrl.hashCode().toString())
                    }
                } else {
                    currentBean?.video?.playUrlList?.let { list ->
                        if (list.isNullOrEmpty().not()) {
                            list[0]?.let { url ->
                                play(url, currentBean?.video?.link)
                            }
                        }
                    }
                }
                // Once either a video or a non-empty payVideoList exists, the method returns here.
                // The popup below is reached only when both are absent.
                return
            }
        }
        // With nothing to play, a blurred layout and a not-enough-coins toast are shown, then the
        // buy popup.
        showPlayLayout()
        showBlur()
        ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
        showBuyPop(
            "coinsPerVideoCall",
            1,
            isVideoCall = true,
            isInit = true
        )
    }

    // 这个是视频打通后的播放流
    private fun playConnect() {
        binding?.ivBg?.visibility = View.VISIBLE
        AvatarImageLoader.getInstance().loadAvatar(
            girl?.avatarList?.get(0)?.url,
            girl?.authorId,
            girl?.avatarList,
            binding?.ivBg!!,
            RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL),
            DrawableTransitionOptions.withCrossFade(),
            object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            }
        )
        val firList = currentBean?.connectingVideo?.playUrlList
        val secList = currentBean?.connectingVideo?.playUrlList

        // Takes the first URL of connectingVideo.playUrlList, or null when the bean, the
        // connecting video or the list is missing or empty.
        val url = if (currentBean != null && currentBean?.connectingVideo != null && firList.isNullOrEmpty().not() && currentBean != null && currentBean?.connectingVideo != null && secList != null) {
            secList[0]
        } else {
            null
        }
        val videoLink = url ?: ""
        val finalVideoLink = currentBean?.video?.link

        // With no URL, the method returns before any views change. Only the background avatar has
        // been shown at this point.
        if (currentBean == null || videoLink.isEmpty()) return

        binding?.liveStreamCamera?.visibility = View.GONE
        // 开始播放后，隐藏大头像
        hideBlur()
        // isHideSelfCamera decides whether the local camera preview stays visible while the
        // connecting stream plays.
        if (isHideSelfCamera) {
            binding?.liveUserCamera?.visibility = View.GONE
        } else {
            binding?.liveUserCamera?.visibility = View.VISIBLE
        }
        GSYVideoOptionBuilder()
            .setIsTouchWiget(false)
            .setUrl(videoLink) // 播放链接
            .setCacheWithPlay(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setPlayTag(finalVideoLink)
            .setIsTouchWiget(false)
            .setShowFullAnimation(false)
            .setNeedShowWifiTip(false)
            .setNeedLockFull(false)
            .setLooping(false)
            .setThumbPlay(false)
            .setReleaseWhenLossAudio(true)
            .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                Logger.debug(
                    PlayVideoNewActivity.TAG,
                    "progress => $progress, secProgress => $secProgress, currentPosition => $currentPosition, duration => $duration"
                )
            }
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    Logger.info(PlayVideoNewActivity.TAG, "playConnect onAutoComplete")
                    super.onAutoComplete(url, *objects)
                    binding?.playerConnect?.visibility = View.GONE
                }

                override fun onPlayError(url: String?, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    // 播放失败也静音
                    soundPause()
                }

                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    Logger.info(PlayVideoNewActivity.TAG, "playConnect onPrepared")
                    // The connecting stream always plays muted. Errors also pause sound, so no
                    // audio from this player is heard either way.
                    GSYVideoManager.instance().setNeedMute(true)
                    binding?.playerConnect?.visibility = View.VISIBLE
                }
            })
            .build(binding?.playerConnect!!)
        // 然后在 build 之后绑定
        binding?.playerConnect?.setVideoExtendCallBack(object : PlayerVideoCallBack() {
            override fun onPlayerRenderVideoFirstFrame() {
                Logger.info(PlayVideoNewActivity.TAG, "playConnect onPlayerRenderVideoFirstFrame")
                // Cancels whichever pay timer is still pending, such as the 6 s one, so only one
                // buy popup can be scheduled at a time.
                connectingPayDialogRunnalbe?.let {
                    ThreadUtils.removeCallbacks(it)
                    connectingPayDialogRunnalbe = null
                }
                connectingPayDialogRunnalbe = Runnable {
                    // The flag is set before the popup opens, so the popup's handling can tell it
                    // was raised during the connecting stage.
                    isExitOnConnecting = true
                    showBuyPop(
                        "coinsPerVideoCall",
                        1,
                        isVideoCall = true,
                        isInit = true
                    )
                    // The runnable clears its own reference once it runs, so a later cancel finds
                    // nothing pending and leaves no stale callback.
                    connectingPayDialogRunnalbe = null
                }
                // 2s倒计时，还没购买退出
                ThreadUtils.postDelayed(connectingPayDialogRunnalbe, 2000L)

                CallConnectManager.getInstance().onFirstFrameRendered()
            }
        })
        currentBean?.connectingVideo?.coverList?.let {
            binding?.playerConnect?.coverUrlList = ArrayList(it)
        }
        // The player gets a single-entry list holding only the chosen URL.
        val playUrlList = ArrayList<String>()
        playUrlList.add(videoLink)
        binding?.playerConnect?.playUrlList = playUrlList
        binding?.playerConnect?.videoId = currentBean?.connectingVideo?.id ?: 0L
        binding?.playerConnect?.setCoverPlaceholder("", -1, R.drawable.show_blur)
        binding?.playerConnect?.startPlayLogic()
        // The initial timer: if nothing cancels it, the buy popup opens 6 s after playback starts.
        // The first-frame callback below replaces it with a 2 s timer counted from the first
        // rendered frame.
        connectingPayDialogRunnalbe = Runnable {
            isExitOnConnecting = true
            showBuyPop(
                "coinsPerVideoCall",
                1,
                isVideoCall = true,
                isInit = true
            )
            connectingPayDialogRunnalbe = null
        }
        // 6s倒计时，还没购买退出
        ThreadUtils.postDelayed(connectingPayDialogRunnalbe, 6000L)
    }

    private fun removeSendTipRunnble() {
        sendTipRunnable?.let {
            ThreadUtils.removeCallbacks(it)
            sendTipRunnable = null
        }
    }

    /**
     * Reports the call length at most once per roomId, and only after liveStartTime has been set
     * above zero.
     */
    private fun requestCallDuration() {
        if (liveStartTime > 0 && !callDurationSet.contains(roomId)) {
            // Whole seconds, truncated. For example, 95,400 ms since liveStartTime gives 95.
            val duration = (System.currentTimeMillis() - liveStartTime) / 1000
            ApiProvider.getService().callDuration(
                videoCallType,
                udid,
                duration.toInt(),
            ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                }, {
                })
            // The roomId is recorded as soon as the request is subscribed, not when it succeeds.
            // Both result handlers are empty, so a failed report is never resent for the same
            // room.
            callDurationSet.add(roomId)
        }
    }

    /**
     * 保存随机匹配的通话记录
     */
    private fun saveRandomMatchCallHistory() {
        val endTime = System.currentTimeMillis()
        // Zero when the live start was never set, so such a call can only be logged as missed or
        // not at all.
        val diff = (if (liveStartTime > 0) {
            endTime - liveStartTime
        } else 0L)
        val girl = this@PlayVideoNewActivity.girl
        val bean = currentBean ?: return
        // Each girlId is recorded once per activity instance. The id is added before the type
        // checks, so a call that ends up writing nothing (zero duration or an unlisted type) still
        // blocks later records for that girl.
        if (girl == null || callHistoryGirlIdList.contains(bean.girlId)) return
        callHistoryGirlIdList.add(bean.girlId)
        when {
            (videoCallType == "blurVideo" && bean.playSec == 0) || (videoCallType == "busy") -> {
                CallHistoryDaoUtils.insertDaoUtils(girl, CallTypeLabels.missedCall)
            }
            diff > 0 -> {
                val type = when (videoCallType) {
                    "blurVideo", "payZego", "payVideo" -> CallTypeLabels.videoCall
                    "subZego", "freeZego", "freeVideo" -> CallTypeLabels.freeVideo
                    else -> return
                }
                // Duration is stored in whole seconds, truncated. For example, a start of 10_000
                // ms and an end of 75_500 ms gives a diff of 65_500, which is stored as "65".
                CallHistoryDaoUtils.insertDaoUtils(
                    girl,
                    type,
                    (diff / 1000).toString()
                )
            }
        }
    }

    /**
     * 保存购买弹窗参数
     */
    private fun saveShowBuyVipAndCoins(type: Int? = null,
                               index: Int? = null,
                               btnStr: String? = null,
                               notEnoughStr: String? = null,
                               notEnoughBtStr: String? = null,
                               buyReason: String? = null,
                               author_id: String? = null,
                               girlIconUrl: String? = null,
                               checkBoxStr: String? = null,
                               buyLabelStr: String? = null,
                               buyType: String? = null,
                               clickCallBack: ViewUtils.ClickCallBack? = null,
                               buyCallBack: BillingRepository.BuyCallBack? = null,
                               author_country: String? = null
    )
    {
        // Every field is overwritten, so any argument left out resets its stored value to null.
        buyPopType = type
        buyPopIndex = index
        buyPopBtnStr = btnStr
        buyPopNotEnoughStr = notEnoughStr
        buyPopNotEnoughBtStr = notEnoughBtStr
        buyPopBuyReason = buyReason
        buyPopAuthor_id = author_id
        buyPopGirlIconUrl = girlIconUrl
        buyPopCheckBoxStr = checkBoxStr
        buyPopBuyLabelStr = buyLabelStr
        buyPopBuyType = buyType
        buyPopClickCallBack = clickCallBack
        buyPopBuyCallBack = buyCallBack
        buyPopAuthorCountry = author_country
    }

    /**
     * 发送一条文本消息
     */
    private fun sendMsg(content: String) {
        val chatItem = ChatItem()
        chatItem.msgType = "text"
        chatItem.fromId = UserSessionProvider.getUserId()
        val chatContentModel = ChatContentModel()
        chatContentModel.setType("text")
        chatContentModel.setText(content)
        val gson = CommonConfig.instance.getGson()
        // If getGson returns null, the content string is null while the model is still attached.
        val chatContent = gson?.toJson(chatContentModel)
        chatItem.setContentModel(chatContentModel)
        chatItem.content = chatContent
        presenter?.addMsg(chatItem)
    }

    /**
     * 点击蓝色提示：显示购买弹窗
     */
    private fun onBlueTipClick(context: PlayVideoNewActivity, view: androidx.constraintlayout.widget.ConstraintLayout) {
        // Shows the buy popup with type 1, index 0 and the "free_videoCall_window" source label.
        context.showBuyVipAndCoins(1, 0, "free_videoCall_window")
    }

    /**
     * 显示赠送动画
     */
    internal fun showBigGiftMp4Animation(giftModel: GiftModel?): Boolean {
        // The name must be non-empty and have an animation; past this check the name is non-null,
        // which the `!!` below relies on.
        if (giftModel?.name.isNullOrEmpty() || !GiftImageLoader.hasAnimation(giftModel?.name ?: "")) {
            return false
        }
        
        // 检查 Activity 状态，避免在已销毁的 Activity 中显示礼物动画
        if (isFinishing || isDestroyed) {
            return false
        }
        
        try {
            GiftAnimDialog.createInstance(
                giftModel?.name!!,
                CommonConfig.instance.getUserAvatar(),
                CommonConfig.instance.getUserName(),
                getGirlAvatar(),
                girl?.nickname,
                cpCat = giftModel?.giftType == ItemCategories.cpCategory
            ).show(supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace(); CrashReport.postCatchedException(e)
        }

        // Returns true even when show threw, because the exception is only reported.
        return true
    }

    private fun showBigLuckyAnimation(giftModel: GiftModel?): Boolean {
        // 检查礼物名称是否为空
        if (giftModel?.name.isNullOrEmpty()) {
            return false
        }

        // 检查是否为大礼物
        if (giftModel?.name !in arrayOf(GiftConstants.bigGiftNameOne, GiftConstants.bigGiftNameTwo, GiftConstants.bigGiftNameThree)) {
            return false
        }

        // 检查 Activity 状态，避免在已销毁的 Activity 中显示礼物动画
        if (isFinishing || isDestroyed) {
            return false
        }

        // 创建并显示大礼物动画对话框
        val giftAnimDialog = GiftAnimDialog.createInstance(giftModel?.name!!)
        // The listener is attached before show so it is in place when the dialog starts.
        giftAnimDialog.setListener(GiftAnimCallback(giftModel, this))
        try {
            giftAnimDialog.show(supportFragmentManager)
        } catch (e: Exception) {
            e.printStackTrace(); CrashReport.postCatchedException(e)
        }

        return true
    }

    /**
     * 隐藏免费剩余时长提示
     */
    private fun hideBlurTip(context: PlayVideoNewActivity) {
        // INVISIBLE keeps the tip's layout space, so the surrounding views do not shift.
        context.binding?.llFreeRemainTimeTip?.visibility = View.INVISIBLE
        context.binding?.llFreeRemainTimeTip?.postInvalidate()
    }

    /**
     * 点击模糊提示
     */
    private fun onBlurTipClick(context: PlayVideoNewActivity, view: LinearLayout) {
        // Each listed type passes itself as the buy-pop type. Any other value, including
        // "blurVideo" or "payZego", falls back to "coinsPerVideoCall".
        when (context.videoCallType) {
            "freeZego" -> {
                context.showBuyPop(
                    context.videoCallType, 1, isVideoCall = true, isInit = true
                )
            }

            "subZego" -> {
                context.showBuyPop(
                    context.videoCallType, 1, isVideoCall = true, isInit = true
                )
            }

            "realZego" -> {
                context.showBuyPop(
                    context.videoCallType, 1, isVideoCall = true, isInit = true
                )
            }
            "freeVideo" -> {
                context.showBuyPop(
                    context.videoCallType, 1, isVideoCall = true, isInit = true
                )
            }
            "payVideo" -> {
                context.showBuyPop(
                    context.videoCallType, 1, isVideoCall = true, isInit = true
                )
            }
            else -> {
                context.showBuyPop(
                    "coinsPerVideoCall", 1, isVideoCall = true, isInit = true
                )
            }
        }
    }

    /**
     * 点击赠送礼物
     */
    private fun onBlurGiftPanClick(context: PlayVideoNewActivity, it: androidx.constraintlayout.widget.ConstraintLayout) {
        context.initGiftPan()
    }

    private fun showBusyNotifyPop(girlUdid: String?) {
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            val title = getString(R.string.busy_tip_title)
            val content = getString(R.string.busy_tip_content)
            val reservedBt = getString(R.string.reserve_str)
            val laterBt = getString(R.string.later_str)
            val batchBuyPop = PopuWindowsHint.createBusyNotifyPopup(
                this@PlayVideoNewActivity,
                title,
                content, reservedBt, laterBt, {
                    // 成功回调
                    ApiProvider.getApi()
                        .busyCallNotify(girlUdid ?: "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->
                                if (response.code == 0) {
                                    ToastHelper.showToast(getString(R.string.appointment_successful))
                                }
                                // The activity finishes on any response; the toast appears only
                                // when code is 0. On error the activity stays open.
                                finish()
                            },
                            { error ->
                                // 错误回调
                            },
                            {
                                // 完成回调
                            },
                            { disposable ->
                                compositeDisposable?.add(disposable)
                            }
                        )
                }, cancelable = true) {
                    // 预约提示框关闭回调
                    finish()
                }
            // The finishing check is repeated here because the activity can finish between posting
            // this block and running it.
            if (!isFinishing && !isDestroyed) {
                batchBuyPop.show(window.decorView)
            }
        }
    }

    private fun anchorBuyPopupWithCatch(context: PlayVideoNewActivity) {
        // This catches the exception thrown when binding or editFake is null, as well as any
        // failure inside showAtAnchor, and only prints it.
        kotlin.runCatching {
            context.buyVipAndCoinPopup?.showAtAnchor(
                context.binding?.editFake!!,
                Gravity.BOTTOM,
                offsetX = 0,
                offsetY = 0
            )
        }.onFailure {
            it.printStackTrace()
        }
    }/**

     * 锚点视图显示购买弹窗
     */
    private fun anchorBuyPopup(context: PlayVideoNewActivity) {
        // Unlike anchorBuyPopupWithCatch, this throws if binding or editFake is null.
        context.buyVipAndCoinPopup?.showAtAnchor(
            context.binding?.editFake!!,
            Gravity.BOTTOM,
            offsetX = 0,
            offsetY = 0
        )
    }

    /**
     * 显示聊天栏 + 刷新输入区域
     */
    private fun showChat() {
        binding?.chatList?.visibility = View.VISIBLE
        editFakeVisibility()
    }

    /**
     * Logs that the user cancelled the call while it was still connecting.
     */
    private fun sendCancelInviteEvent() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.getActionKey(), "cancel")
            jsonObject.put(LogKeys.getTypeKey(), "BUTTON")
            jsonObject.put("page_url", "connecting")
            jsonObject.put("source_channel", sourceChannel)
            jsonObject.put("author_id_str", udid)
            UmengEventLogger.instance.logEvent(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun finishWithoutAnim() {
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * 连接中退出确认 - 取消按钮
     */
    private fun onConnectingExitCancel(context: PlayVideoNewActivity) {
        val jsonObject = JSONObject()
        // A JSONException only skips the log. The exit steps below still run in order: stop the
        // call, pause the stream, log out of the room, then finish.
        try {
            jsonObject.put(LogKeys.getActionKey(), "cancel")
            jsonObject.put(LogKeys.getTypeKey(), "BUTTON")
            jsonObject.put(LogKeys.getPositionKey(), "CLOSE")
            jsonObject.put("page_url", "connecting")
            jsonObject.put("source_channel", context.sourceChannel)
            jsonObject.put("author_id_str", context.udid)
            jsonObject.put("task_name", "stop_connecting_pop")

            UmengEventLogger.instance.logEvent(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        context.stopVideoCall()
        context.pauseStream()
        context.logOutRoom(RoomExitTypes.connectingExitType)
        context.finish()
    }

    /**
     * 连接中退出确认 - 确认按钮
     */
    private fun onConnectingExitOk(context: PlayVideoNewActivity) {
        // Only the event is logged here; unlike the cancel handler, this neither stops the call
        // nor finishes the activity.
        val jsonObject = JSONObject()
        try {
            jsonObject.put(LogKeys.getActionKey(), "ok")
            jsonObject.put(LogKeys.getTypeKey(), "BUTTON")
            jsonObject.put(LogKeys.getPositionKey(), "CLOSE")
            jsonObject.put("page_url", "connecting")
            jsonObject.put("source_channel", context.sourceChannel)
            jsonObject.put("author_id_str", context.udid)
            jsonObject.put("task_name", "stop_connecting_pop")

            UmengEventLogger.instance.logEvent(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing while cardId is null or negative, so an existing card keeps whatever state it
     * last had.
     */
    private fun showDiscountCardCalling() { // 通话中
        if (cardId != null && cardId!! >= 0) {
            if (discountCardCallingBinding == null) {
                // A ViewStub can be inflated only once: it leaves its parent when inflated, and a
                // second inflate() would throw. A null parent therefore means the card already
                // exists, and this method reuses the cached binding.
                if (binding?.vsDiscountCalling?.parent != null) {
                    val view = binding?.vsDiscountCalling?.inflate()
                    if (view != null) {
                        discountCardCallingBinding = DiscountCardCallingBinding.bind(view)
                    }
                }
            }
            // Each branch sets the root visibility itself, because an earlier call may have hidden
            // the card.
            if (videoCallType == "freeVideo" || videoCallType == "freeZego") {
                discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.VISIBLE
                discountCardCallingBinding?.ivDiscountVideoCallIconCalling?.setImageResource(R.drawable.calling_free)
                discountCardCallingBinding?.tvDiscountCalling?.visibility = View.GONE
                discountCardCallingBinding?.tvDiscountPriceCalling?.text = resources.getString(R.string.fragment_author_tv17)
            } else if (videoCallType == "payZego" && currentBean?.oriCoinsPerMin ?: 0 > currentBean?.coinsPerMin ?: 0 && currentBean?.discountMins != 0) {
                discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.VISIBLE
                discountCardCallingBinding?.ivDiscountVideoCallIconCalling?.setImageResource(R.drawable.calling_discount)
                // Only a discount strictly between 0 and 100 shows the label. For example, 30
                // fills fragment_author_tv18 with "30", while 0 or 100 hides it.
                if (currentBean?.priceDiscount != null && currentBean!!.priceDiscount > 0 && currentBean!!.priceDiscount < 100) {
                    discountCardCallingBinding?.tvDiscountCalling?.visibility = View.VISIBLE
                    if (CommonConfig.getInstance().showVipDiscountTitle()) {
                        (discountCardCallingBinding?.tvDiscountCalling?.layoutParams as? ConstraintLayout.LayoutParams)?.marginStart = DensityUtils.dp2px(8f)
                        discountCardCallingBinding?.tvDiscountCalling?.text = resources.getString(R.string.vip_tab_title3)
                    } else {
                        (discountCardCallingBinding?.tvDiscountCalling?.layoutParams as? ConstraintLayout.LayoutParams)?.marginStart = DensityUtils.dp2px(2f)
                        discountCardCallingBinding?.tvDiscountCalling?.text = resources.getString(R.string.fragment_author_tv18, (currentBean?.priceDiscount ?: 0).toString())
                    }
                } else {
                    discountCardCallingBinding?.tvDiscountCalling?.visibility = View.GONE
                }
                discountCardCallingBinding?.tvDiscountPriceCalling?.text = resources.getString(R.string.fragment_author_tv16, getCoinsPerMin().toString())
            } else {
                discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.GONE
            }
            // This runs on every branch, including free and hidden. If oriCoinsPerMin is missing,
            // the original price shows the current rate.
            discountCardCallingBinding?.tvDiscountOriPriceCalling?.text = resources.getString(R.string.fragment_author_tv16, (currentBean?.oriCoinsPerMin ?: getCoinsPerMin()).toString())
        }
    }

    private fun showDiscountCardWaiting() {
        // Same guards and branch rules as showDiscountCardCalling, applied to the waiting card.
        if (cardId != null && cardId!! >= 0) {
            if (discountCardWaitingBinding == null) {
                if (binding?.vsDiscountWaiting?.parent != null) {
                    val view = binding?.vsDiscountWaiting?.inflate()
                    if (view != null) {
                        discountCardWaitingBinding = DiscountCardWaitingBinding.bind(view)
                    }
                }
            }
            if (videoCallType == "freeVideo" || videoCallType == "freeZego") {
                discountCardWaitingBinding?.clDiscountRootWaiting?.visibility = View.VISIBLE
                discountCardWaitingBinding?.ivDiscountVideoCallIconWaiting?.setImageResource(R.drawable.waiting_free)
                discountCardWaitingBinding?.tvDiscountWaiting?.visibility = View.GONE
                discountCardWaitingBinding?.tvDiscountPriceWaiting?.text = resources.getString(R.string.fragment_author_tv17)
                // The price colour is set in both visible branches, because the inflated view is
                // reused and would otherwise keep the previous colour.
                discountCardWaitingBinding?.tvDiscountPriceWaiting?.let { it.textColorResource = R.color.rgbffe26c }
            } else if (videoCallType == "payZego" && currentBean?.oriCoinsPerMin ?: 0 > currentBean?.coinsPerMin ?: 0 && currentBean?.discountMins != 0) {
                discountCardWaitingBinding?.clDiscountRootWaiting?.visibility = View.VISIBLE
                discountCardWaitingBinding?.ivDiscountVideoCallIconWaiting?.setImageResource(R.drawable.waiting_discount)
                if (currentBean?.priceDiscount != null && currentBean!!.priceDiscount > 0 && currentBean!!.priceDiscount < 100) {
                    discountCardWaitingBinding?.tvDiscountWaiting?.visibility = View.VISIBLE
                    discountCardWaitingBinding?.tvDiscountWaiting?.text = resources.getString(R.string.fragment_author_tv18, (currentBean?.priceDiscount ?: 0).toString())
                } else {
                    discountCardWaitingBinding?.tvDiscountWaiting?.visibility = View.GONE
                }
                discountCardWaitingBinding?.tvDiscountPriceWaiting?.text = resources.getString(R.string.fragment_author_tv16, getCoinsPerMin().toString())
                discountCardWaitingBinding?.tvDiscountPriceWaiting?.let { it.textColorResource = R.color.rgb08fdff }
            } else {
                discountCardWaitingBinding?.clDiscountRootWaiting?.visibility = View.GONE
            }
            discountCardWaitingBinding?.tvDiscountOriPriceWaiting?.text = resources.getString(R.string.fragment_author_tv16, (currentBean?.oriCoinsPerMin ?: getCoinsPerMin()).toString())
        }
    }

    private fun showFreeFinishTipPop() {
        // The popup is built only once and reused. Texts such as the tip are taken from
        // currentBean at first build and are not refreshed on later shows.
        if (freeFinishTipPopup == null) {
            freeFinishTipPopup = BasePopup.create()
                    .setContentView(
                        this,
                        R.layout.free_finish_play_pop,
                        CommonConfig.getInstance().getScreenWidth() - AutoSizeUtils.dp2px(ActivityStackManager.appContext, 30f),
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    )
                    .setFocusable(false)
                    .setOnDismissListener {
                    }
                    .build()
            val tip = freeFinishTipPopup?.findView<AppCompatTextView>(R.id.tip)
            val ok = freeFinishTipPopup?.findView<Button>(R.id.ok)
            val cancel = freeFinishTipPopup?.findView<Button>(R.id.cancel)
            val close = freeFinishTipPopup?.findView<ImageView>(R.id.close)
            val title = freeFinishTipPopup?.findView<AppCompatTextView>(R.id.title)
            title?.visibility = View.VISIBLE
            title?.text = ActivityStackManager.appContext.getString(ConfigR.string.free_finish_play_pop_tv1)
            // The server-provided end tip wins, and the string resource is used only when
            // callEndTips is null.
            tip?.text = currentBean?.callEndTips ?: ActivityStackManager.appContext.getString(ConfigR.string.free_finish_play_pop_tv2)
            cancel?.visibility = View.VISIBLE
            cancel?.let {
                ViewClickUtils.singleClick(it) {
                    freeFinishTipPopup?.dismiss()
                    showBuyVipAndCoins(1, 0, "free_videoCall_window")
                }
            }
            ok?.text = ActivityStackManager.appContext.getString(ConfigR.string.free_finish_play_pop_tv3)
            ok?.setBackgroundResource(ConfigR.drawable.gradient_grey)
            ok?.let {
                ViewClickUtils.singleClick(it) {
                    freeFinishTipPopup?.dismiss()
                }
            }
            close?.visibility = View.GONE
            close?.let {
                ViewClickUtils.singleClick(it) {
                    freeFinishTipPopup?.dismiss()
                }
            }
        }
        // Showing a popup window on a finishing or destroyed activity fails, so the show is
        // skipped then.
        if (!isFinishing && !isDestroyed) {
            ThreadUtils.runOnUiThread {
                freeFinishTipPopup?.showAtLocation(binding!!.icon, Gravity.CENTER, 0, 0)
            }
        }
    }

    /**
     * 显示用户结束VC弹窗
     * @param isHangOut 是否finish
     */
    private fun showFreeMatchRankingPop(isHangOut: Boolean) {
        try {
            // The rating popup is shown at most once per activity. Later calls only finish when
            // hanging up.
            if (isShowedFreeMatchRankingPop) {
                if (isHangOut) {
                    finish()
                }
                return
            }
            // While the child report hint is shown, nothing happens: there is no popup and no
            // finish. The flag also stays false, so a later call can still show it.
            if (!isShowChildReportHint) {
                if (currentBean != null && currentBean!!.showRateWindow) {
                    ApiProvider.getRateOptions { rsp ->
                        PopuWindowsHint.showFreeMatchRatingPopup(
                            this@PlayVideoNewActivity,
                            girl?.avatarList?.getOrNull(0)?.url ?: "",
                            girl?.authorId ?: "",
                            videoCallType,
                            girl?.locale ?: "",
                            getLogFunctionValue(),
                            currentBean?.roomInfo?.callId ?: "",
                            currentBean?.forceShowRateWindow ?: false,
                            rsp,
                        ) {
                            // When hanging up, finishing waits for the rating popup's callback so
                            // the popup is not torn down with the activity.
                            if (isHangOut) {
                                finish()
                            }
                        }
                    }
                } else if (isHangOut) {
                    finish()
                }
                // The flag is set as soon as the request starts, not when it returns, so a second
                // call before the response does not request again.
                isShowedFreeMatchRankingPop = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * 游戏动画
     */
    private fun showGameAnimate() {
        val curTm = System.currentTimeMillis()
        // The delay is the time elapsed since the last show. For example, shown 30 s ago gives a
        // 30000 ms delay, while shown 3 min ago exceeds 122000 ms and gives 5000 ms.
        var duration = curTm - gameAnimateLastShowTm

        // 距上次展示已超过最小间隔时，固定延迟 5 秒
        if (duration > gameAnimateShowMinInterval) {
            duration = 5000L
        }
        ThreadUtils.postDelayed(gameAnimatorRunnable, duration)
    }

    /**
     * 摇色子结果的显示
     */
    private fun showGameReuslt(gameItem: GameOptionEntity, resultType: String) {
        // Any result other than "accept" counts as skipped.
        if (resultType != "accept") {
            binding?.clGameResult?.visibility = View.GONE
            binding?.ivGameResultGiftIcon?.visibility = View.GONE
            ToastHelper.showShortRes(ConfigR.string.game_skip_gift)
        } else {
            if (gameItem.num > 0) {
                binding?.clGameResult?.visibility = View.VISIBLE
                val model = GiftImageLoader.findGiftById(gameItem.giftId)
                // If the gift id is unknown, the description keeps its previous text, but the icon
                // is still made visible.
                if (null != model) {
                    binding?.tvGameResultDesc?.text = resources.getString(ConfigR.string.game_sent_gift, model.name, gameItem.title)
                    GiftImageLoader.loadGiftImage(model, binding?.ivGameResultGiftIcon!!)
                }
                binding?.ivGameResultGiftIcon?.visibility = View.VISIBLE
            } else {
                binding?.clGameResult?.visibility = View.GONE
                binding?.ivGameResultGiftIcon?.visibility = View.GONE
            }
        }
    }

    private fun showGuardGirl() {
        if (girl?.loveInfo != null) {
            binding?.levelLl?.visibility = View.VISIBLE
            // guardExpireDays is a numeric string, and a non-numeric value makes parseInt throw.
            // Empty or <= 0 shows the plain level. For example, "3" shows the guard group with "3
            // days left".
            if (girl?.loveInfo?.guardExpireDays.isNullOrEmpty() || Integer.parseInt(girl?.loveInfo?.guardExpireDays!!) <= 0) {
                binding?.levelTv?.text = "Lv." + girl?.loveInfo!!.loveLevel
                binding?.levelTv?.visibility = View.VISIBLE
                binding?.levelGroup?.visibility = View.GONE
            } else {
                binding?.levelTv?.visibility = View.GONE
                binding?.levelGroup?.visibility = View.VISIBLE
                binding?.levelIvOne?.text = "Lv." + girl?.loveInfo!!.loveLevel
                binding?.doubleLoveDays?.text = "${girl?.loveInfo!!.guardExpireDays} days left"
            }
            binding?.levelLl?.let {
                ViewClickUtils.singleClick(it) {
                    hideSoftInput()
                    // This is re-checked at click time, so it uses the current loveInfo rather
                    // than the one from when the view was bound.
                    if (girl?.loveInfo?.guardExpireDays.isNullOrEmpty() || Integer.parseInt(girl?.loveInfo?.guardExpireDays!!) <= 0) {
                        buyGuard(null, GuardHelper.getBuySource())
                    } else {
                        var popup: com.qmuiteam.qmui.widget.popup.QMUIPopup? = null
                        girl?.let { girl ->
                            popup =
                                PopuWindowsHint.showGuardPopup(
                                    this,
                                    {},
                                    {
                                        initGiftPan()
                                    },
                                    null,
                                    girl,
                                )
                        }
                        // popup stays null when girl is null, and then nothing is shown.
                        if (binding?.levelLl != null && popup != null) {
                            popup?.show(binding!!.levelLl!!)
                        }
                    }
                }
            }
        } else {
            binding?.levelLl?.visibility = View.GONE
        }
    }

    private fun showNickname() {
        // A null outfitId counts as 0, so the cp nickname is used only for a positive outfit id.
        // That also keeps the !! below from seeing null.
        if ((currentBean?.cpNicknameBean?.outfitId ?: 0) > 0) {
            binding?.author?.setEndNickname(currentBean?.cpNicknameBean?.nickname2 ?: "BB", 4)
                ?.setStartNickname(currentBean?.cpNicknameBean?.nickname1 ?: "AA", 4)
                ?.setCpBackground(currentBean?.cpNicknameBean?.outfitId!!)
                ?.enableCpNickname(true, 20)
                ?.setTextSize(10f)
        } else {
            // The plain nickname is cut to 15 characters.
            binding?.author?.setNickname(ViewUtils
                .ellipsize(girl?.nickname ?: "", 15))
                ?.setTextColor(
                    ContextCompat.getColor(
                        ActivityStackManager.getAppContext(), R.color.common_textcolor
                    )
                )
                ?.setTypeface(R.font.metropolis_bold)
                ?.setBackgrounds(null)
                ?.enableCpNickname(false, 0)
                ?.setTextSize(12f)
        }
    }

    /**
     * 显示 NotEnough PopUp Window
     */
    private fun showNotEnoughBeforePlayPop() {
        if (isFinishing) return
        
        // A special pop takes priority; remember which buy pop is pending
        if(showSpecialPop()) {
            buyPopPendingType = BuyPopPendingTypes.getPendingType()
            return
        }
        
        val pageUrl = this.pageUrl

        val clickCallBack = object : ViewUtils.ClickCallBack {
            override fun enoughClick(type: Int) {
                // Types 0 and 2 differ only in the self camera flag (0 shows it, 2 hides it). Type
                // 1 charges nothing.
                when (type) {
                    0 -> {
                        isHideSelfCamera = false
                        when (authorType) {
                            "mock" -> {
                                // With no bean, exit before any coins are consumed. Otherwise
                                // coins are consumed before the paid flag is set and playback
                                // starts.
                                if (currentBean == null) {
                                    exit()
                                    return
                                }
                                val consumeContent = girl?.authorId.toString()
                                val logModel = consumeLogModel
                                CommonConfig.getInstance().consumeCoins(
                                    "coinsPerVideoCall", consumeContent, logModel
                                )
                                hasPaid = true
                                play()
                            }
                            "chatGirl" -> {
                                // The chatGirl path consumes no coins here. With no bean, it falls
                                // back to the blurred play layout.
                                if (currentBean == null) {
                                    showPlayLayout()
                                    showBlur()
                                    return
                                }
                                hasPaid = true
                                hideBlur()
                                binding?.connectLayout?.visibility = View.VISIBLE
                            }
                        }

                    }
                    1 -> {
                        when (authorType) {
                            "mock" -> {
                                // Type 1 restores the blurred layout only for mock with no bean
                                // and no coin prompt.
                                if (currentBean == null && !CommonConfig.getInstance()
                                        .hasCoinPrompt("coinsPerVideoCall")
                                ) {
                                    showPlayLayout()
                                    showBlur()
                                }
                            }
                        }
                    }
                    2 -> {
                        isHideSelfCamera = true
                        when (authorType) {
                            "mock" -> {
                                if (currentBean == null) {
                                    exit()
                                    return
                                }
                                val consumeContent = girl?.authorId.toString()
                                val logModel = consumeLogModel
                                CommonConfig.getInstance().consumeCoins(
                                    "coinsPerVideoCall", consumeContent, logModel
                                )
                                hasPaid = true
                                play()
                            }
                            "chatGirl" -> {
                                if (currentBean == null) {
                                    showPlayLayout()
                                    showBlur()
                                    return
                                }
                                binding?.connectLayout?.visibility = View.VISIBLE
                                hasPaid = true
                                hideBlur()
                            }
                        }
                    }
                }
            }
        }

        val dismissListener = object : ViewUtils.PopDismissListener {
            override fun onDismiss() {
                // resetWindow undoes the darkWindow call made before the popup is shown.
                resetWindow()
                // chatGirl goes back to the blurred play layout when there is no bean or needStay
                // is set.
                if (authorType == "chatGirl" && (currentBean == null || needStay)) {
                    showPlayLayout()
                    showBlur()
                }
                if (authorType == "mock" && currentBean == null && !CommonConfig.getInstance()
                        .hasCoinPrompt("coinsPerVideoCall")
                ) {
                    showPlayLayout()
                    showBlur()
                }

            }
        }

        val title = resources.getString(R.string.Buy_Vip_And_Coins_tv22)
        // Author id falls back from authorId to udid, then to "0". The avatar URL uses the same
        // chain.
        val authorId = this.girl?.authorId ?: this.girl?.udid ?: "0"
        val authorAvatarUrl = AvatarImageLoader.getInstance()
            .buildAvatarUrl(this.girl?.authorId ?: this.girl?.udid ?: "0", this.girl?.avatarList?.firstOrNull()?.url ?: "")
        val authorName = resources.getString(R.string.Buy_Vip_And_Coins_tv56)
        val halfTip = resources.getString(R.string.Buy_Vip_And_Coins_tv57)
        notEnoughBeforePlayPop = ViewUtils.buildBuyEasyPopup(
            this,
            pageUrl,
            1,
            1,
            "coinsPerVideoCall",
            clickCallBack,
            dismissListener,
            object : BillingRepository.BuyCallBack {},
            title,
            "",
            "",
            "video_call",
            authorId,
            authorAvatarUrl,
            authorName,
            halfTip,
            chatId,
            msgType = VideoChatTypes.getVideoCallType(),
            functionType = getLogFunctionValue(),
            call_type = videoCallType,
            author_country = this.girl?.locale ?: ""
        )
        notEnoughBeforePlayPop ?: return
        darkWindow()
        try {
            // The popup is shown only while the activity is neither finishing nor destroyed.
            if (supportFragmentManager == null || isFinishing || isDestroyed) {
                return
            }
            // With the keyboard showing, wait 300 ms before anchoring the popup to the bottom of
            // editFake.
            if (isKeyboardShow) {
                ThreadUtils.runDelayed({
                    notEnoughBeforePlayPop?.showAtLocation(binding?.editFake!!, Gravity.BOTTOM, 0, 0)
                }, 300)
            } else {
                notEnoughBeforePlayPop?.showAtLocation(binding?.editFake!!, Gravity.BOTTOM, 0, 0)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Every path ends in showNotEnoughBeforePlayPop. The first popup comes before it only when a
     * tip is asked for, the user is not VIP, has no coin prompt, playStatus is 0 and buyTypes
     * contains "videoCall". Both of its buttons continue the same way.
     */
    private fun showNotEnoughPopOrNot(isShowTip: Boolean) {
        if (isShowTip) {
            if (!CommonConfig.getInstance().isVip() && !CommonConfig.getInstance()
                    .hasCoinPrompt("coinsPerVideoCall")
            ) {
                if (CommonConfig.getInstance()
                        .playStatus == 0
                    && CommonConfig.getInstance().buyTypes != null && CommonConfig.getInstance().buyTypes?.contains(
                        "videoCall"
                    )!!
                ) {
                    showNotEnough(BUY_TYPE_VIDEOCALL, binding?.icon!!, 0, object : PopButtonClickListener {
                        override fun onBuyVipClick() {
                            showNotEnoughBeforePlayPop()
                        }

                        override fun onBuyCoinClick() {
                            showNotEnoughBeforePlayPop()
                        }
                    }, 2, true, null)
                } else {
                    showNotEnoughBeforePlayPop()
                }
            } else {
                showNotEnoughBeforePlayPop()
            }
        } else {
            showNotEnoughBeforePlayPop()
        }
    }

    private fun showRateGirlDialog(authorId: String, isHideCancel: Boolean) {
        // No rate dialog while the child report hint is shown.
        if (isShowChildReportHint) return
        ApiProvider.fetchRateList { rateList ->
            PopuWindowsHint.showRateDialog(
                this@PlayVideoNewActivity,
                authorId,
                isHideCancel,
                getSourceChannelModify(),
                videoCallType,
                girl,
                getLogFunctionValue(),
                getLogIfCharge().toString(),
                "video_call",
                rateList,
                true
            ) {
                // freeZego pauses the stream and logs out of the room before finishing. Other call
                // types just finish.
                if (videoCallType == "freeZego") {
                    pauseStream()
                    logOutRoom(RoomExitTypes.video_calling_free)
                    finish()
                } else {
                    finish()
                }
            }
        }
    }

    private fun showSmallGiftAnimation(giftModel: GiftModel, msg: ChatItem? = null) {
        // No animation once the activity is destroyed.
        if (isDestroyed) return
        
        val item = GiftAnimationItem(
            giftId = giftModel.id.toString(),
            name = giftModel.name,
            iconUrl = giftModel.imageUrl,
            amount = giftModel.giftNum,
            isLucky = giftModel.giftType == ItemCategories.getNewLuckyCategory()
        )
        // The resource id is looked up by the gift id string.
        item.giftResId = GiftImageLoader.getGiftResId(item.giftId)

        // sender fields depend on side direction
        var sender = GiftSenderInfo(
            UserSession.getCurrentUserId(),
            currentBean?.girlId,
            CommonConfig.getInstance().userId,
            currentBean?.nickname,
            CommonConfig.getInstance().sessionId ?: "",
            "",
            0,
            0,
            CommonConfig.getInstance().roomStatusData?.avatarFrameOutfitId
        )

        // Elvis binds tighter than ==, so this compares fromId with the girl id, or with "" when
        // there is no current bean. Only messages from the current girl change the sender below.
        if (msg != null && msg.fromId == currentBean?.girlId ?: "") {
            // sent by girl
            val girlAvatarUrl = if (!currentBean?.avatar.isNullOrEmpty()) currentBean?.avatar else {
                if (!currentBean?.avatarList.isNullOrEmpty() && !currentBean?.avatarList?.get(0)?.url.isNullOrEmpty()) currentBean?.avatarList?.get(0)?.url else {
                    if (!girl?.avatarList.isNullOrEmpty() && girl?.authorId == currentBean?.girlId) girl?.avatarList?.get(
                        0
                    )?.url else null
                }
            }
            // The girl's side swaps both ids and both nicknames of the default sender, passes her
            // avatar URL in the fifth slot, and uses -1 in place of the avatar frame outfit id.
            sender = GiftSenderInfo(
                currentBean?.girlId,
                UserSession.getCurrentUserId(),
                currentBean?.nickname,
                CommonConfig.getInstance().userId,
                girlAvatarUrl ?: "",
                "",
                0,
                0,
                -1
            )
        }

        val request = GiftAnimationRequest()
        request.setItem(item)
        request.setSender(sender)
        giftAnimator.play(request)
    }

    /**
     * Returns true when something was shown or flagged to show. The first call per activity
     * instance tries the countdown offer. Later calls, or a first call that showed nothing, fall
     * back to the SKU popup. Both popups finish the page on dismiss if the user left while
     * connecting.
     */
    private fun showSpecialPop(): Boolean {
        var isShowed = false
        if (!isShowedSpecialPop) {
            // The flag is set before the checks, so the countdown branch is tried only once even
            // when it shows nothing.
            isShowedSpecialPop = true

            if (CommonConfig.getCommonConfig().getBuyCountDownData() != null) {
                isShowed = true
                openBuyCountDown2(object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        if (isExitOnConnecting) {
                            finish()
                        }
                    }

                }, VideoMatchKeys.playPageKey(), UserSession.buyCountDownFunction())
            } else {
                val skuPrice =
                    KvStore.SpStoreCompanion.getStore()
                        .getLong(PrefKeys.showCountDown(), 0L)

                // 0 is also the default when the key was never stored. In that case nothing is
                // displayed here: the config is only told to show the countdown, and the call
                // still counts as shown.
                if (skuPrice == 0L) {
                    isShowed = true
                    CommonConfig.getCommonConfig().setShowBuyCountDown(true)
                }
            }
        }
        // SKU popup fallback. It is skipped when PriceFormatter has no SKU.
        if (!isShowed) {
            val model = PriceFormatter.getSku()
            if (model != null) {
                isShowed = true
                ViewUtils.showSkuPopup(
                    this,
                    model,
                    getLogFunctionValue(),
                    videoCallType,
                    currentBean?.girlId ?: "",
                    CommonConfig.getCommonConfig().getSkuPopConfig()
                ) {
                    if (isExitOnConnecting) {
                        finish()
                    }
                }
            }
        }
        return isShowed
    }

    private fun showStartAlertMsgNoop() {

    }

    private fun showStartAlertMsgBuyPop(activity: PlayVideoNewActivity) {
        activity.run {
            showBuyPop(
                "coinsPerVideoCall", 1,
                isVideoCall = true, isInit = true
            )
        }
    }

    /**
     * 跳转VIP购买页
     */
    private fun showVipBuyPop(privilegeType: String) {
        // Only the flip-camera and VIP-gift types set PARAMS_ARG1. Every type passes itself as
        // PARAMS_ARG2.
        UmengLogger.setVipFrom(UserSession.vipPageFrom())
        val intent = Intent(this@PlayVideoNewActivity, AddVipActivity::class.java)
        if (privilegeType == VipFeatureKeys.getFlipCamera()) {
            UmengLogger.setVipFunction(UserSession.flipCameraFunction())
            intent.putExtra("PARAMS_ARG1", UserSession.flipCameraFunction())
        } else if (privilegeType == VipFeatureKeys.getVipGift()) {
            UmengLogger.setVipFunction(UserSession.vipGiftFunction())
            intent.putExtra("PARAMS_ARG1", "vip_gift")
        } else {
            UmengLogger.setVipFunction(UserSession.otherFunction())
        }

        intent.putExtra("PARAMS_ARG2", privilegeType)
        startActivity(intent)
    }

    /**
     * The interval equals the duration, so there is no periodic work and call runs once, on
     * finish.
     */
    inner class CommonCountDownTimer(durationMills: Long, private val call: () -> Unit) :
        CountDownTimer(durationMills, durationMills) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            call()
        }
    }

    private fun soundPause() {
        // Drop any pending incoming-call effect before releasing, so it cannot start after the
        // sound stops.
        playCallComingRunnable?.let {
            ThreadUtils.removeCallbacks(it)
        }
        CallConnectManager.getInstance()
            .release()
    }

    /**
     * 运行参数中的指定时长的runnable
     *
     * @param durationMurrlls 毫秒
     * @param call runnable.run()
     */
    private fun startTimer(durationMurrlls: Long, call: () -> Unit) {
        // Only one common timer is live at a time. Starting a new one discards the previous
        // callback.
        cancelCommonTimer()
        commonTimer = CommonCountDownTimer(durationMurrlls, call)
        commonTimer!!.start()
    }

    /**
     * 停止拉流，免费/订阅通话时重置模糊遮罩
     */
    private fun stopPullStream() {
        val streamId = pullStreamId
        if (!streamId.isNullOrEmpty()) {
            engine?.stopPlayingStream(streamId)
        }
        // For free and subscription calls, alpha 1 puts the blur back fully, so the next stream
        // starts hidden.
        if ("freeZego" == videoCallType || "subZego" == videoCallType) {
            // 重置视频模糊
            binding?.liveBlur?.alpha = 1f
        }
    }

    /**
     * 截张图并上传。完成之后传递给接口，上报服务器
     */
    private fun takeReportPic(
        authorId: String,
        reason: String,
        callId: String,
        callType: String
    ) {
        val bitmap = binding?.liveStreamCamera?.bitmap
        // With no frame to capture, no report is sent at all.
        if (bitmap == null) {
            return
        }
        // 将截屏图片上传服务器
        ScreenShotUploader
            .upload(bitmap, this) { imageUrl ->
                if (currentBean == null || currentBean!!.girlId == null || imageUrl == null) {
                    return@upload
                }
                DebugLog.info(TAG, "imagerUrl:$imageUrl")
                // With an empty reason, the screenshot is still uploaded but no report is sent.
                if (reason.isEmpty()) {
                    return@upload
                }
                ApiProvider
                    .apiService()
                    .reportCall(authorId, reason, callId, callType, imageUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Code 2007 with a message shows a hint popup. Confirming it leaves the
                        // page, and free calls also stop the stream and log a cancel exit. Every
                        // success branch hangs up. Request failures are ignored.
                        if (it.code == 2007) {
                            if (!it.msg.isNullOrEmpty()) {
                                // 显示提示弹窗
                                val hintPopup = PopuWindowsHint
                                    .createHintPopup(this, "", it.msg ?: "", "", {}) {
                                        if (videoCallType == "freeZego") {
                                            pauseStream()
                                            logOutRoom(RoomExitTypes.cancel())
                                            finish()
                                        } else {
                                            finish()
                                        }
                                    }
                                binding?.playLayout?.let { layout ->
                                    hintPopup.show(layout)
                                }
                                // Set before hungOutFinish runs.
                                isShowChildReportHint = true
                                hungOutFinish()
                            } else {
                                hungOutFinish()
                            }
                        } else {
                            hungOutFinish()
                            if (it.data != null) {
                                ToastHelper.showToast(it.data!!)
                            }
                        }
                    }, {
                    })
            }
    }

    /**
     * 邀请3人通话后，等待被邀请人接受被拒绝页面显示
     */
    private fun threesomeCallingShow(girl: Girl?) {
        // Clear timers from an earlier invite so they cannot fire over this one.
        threesomeRejectedHideRunnableRemove()
        threesomeRejectedTimeoutRunnableRemvoe()
        // With no answer within 15000 ms, the rejected state is shown. The runnable clears its own
        // reference once it has run.
        val timeoutRunnable = Runnable {
            threesomeRejectedShow()
            threesomeRejectedTimeoutRunnable = null
        }
        threesomeRejectedTimeoutRunnable = timeoutRunnable
        ThreadUtils.postDelayed(timeoutRunnable, 15000L)

        val url = girl?.avatarList?.firstOrNull()?.url
        val authorId = girl?.authorId
        val avatarInfo = girl?.avatarList
        AvatarImageLoader.getInstance()
            .loadAvatar(
                url,
                authorId,
                avatarInfo,
                this@PlayVideoNewActivity.binding?.ivThreesomeInviteHead!!,
                RequestOptions().transform(CircleCropTransform(ActivityStackManager.getAppContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.girl_blur_round),
                DrawableTransitionOptions.withCrossFade()
            )

        this.binding?.clThreesomeStatus?.visibility = View.VISIBLE
        this.binding?.tvThreesomeStatus?.setText(R.string.threesome_status_calling)
        SvgaLoader(this)
            .loadFromAssets("sound_wave.svga", object: SvgaLoader.SvgaLoadCallback{
                override fun onError() {
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    this@PlayVideoNewActivity.binding?.svgaThreesomeStatusWaiting?.setVideoItem(videoItem)

                    this@PlayVideoNewActivity.binding?.svgaThreesomeStatusWaiting?.setLoops(0)
                    // Playback starts only if the view is visible when loading completes.
                    // Visibility is set right after the load is requested.
                    if (this@PlayVideoNewActivity.binding?.svgaThreesomeStatusWaiting?.visibility == View.VISIBLE){
                        this@PlayVideoNewActivity.binding?.svgaThreesomeStatusWaiting?.stepToFrame(0,true)
                    }
                }
            })
        this.binding?.svgaThreesomeStatusWaiting?.visibility = View.VISIBLE
        this.binding?.ivThreesomeRejected?.visibility = View.GONE

    }

    /**
     * 三人通话相关按钮点击
     */
    private fun threesomeEntranceClick() {
        // Only one invite can be pending at a time.
        if (invitingGirl2 != null){
            ToastHelper.showShortRes(R.string.threesome_inviting)
            return
        }

        if (!checkThreesomeIsUse()) return
        StartPkDialog.newInstance(
            currentBean?.girlId,
            "",
            "g2",
            if (girl?.avatarList.isNullOrEmpty())"" else (girl?.avatarList?.get(0)?.url?:""),
            girl?.nickname,
            CommonConfig.getCommonConfig().getMyAvatar(),
            CommonConfig.getCommonConfig().getMyNickname(),
            CommonConfig.getCommonConfig().getRoomStatusData()?.threesomeCallPrice ?: 200
        ).apply {
            setSelectGirlClick {
                SelectPkGirlBottomSheetDialog.newInstance(
                    currentBean?.girlId,
                    "",
                    "g2",
                    it
                ).apply {
                    setInviteResultSuccess { _, inviteData, pkGirl2 ->
                        if (checkThreesomeIsUse()){
                            invitingGirl2 = pkGirl2
                            pkGirl2?.run {
                                threesomeCallingShow(pkGirl2)
                            }
                        }
                    }
                    // Dialogs are shown only while the activity is neither finishing nor
                    // destroyed.
                    if (!this@PlayVideoNewActivity.isFinishing && !this@PlayVideoNewActivity.isDestroyed) {
                        show(supportFragmentManager, "SelectPkGirlBottomSheetDialog")
                    }
                }
            }
            if (!this@PlayVideoNewActivity.isFinishing && !this@PlayVideoNewActivity.isDestroyed) {
                show(supportFragmentManager, "StartPkDialog")
            }
        }
    }

    /**
     * 移除三人通话被拒绝弹窗隐藏计时器
     */
    private fun threesomeRejectedHideRunnableRemove(){
        threesomeRejectedHideRunnable?.run {
            ThreadUtils.removeCallbacks(this)
            // Cleared so later removal calls do nothing.
            threesomeRejectedHideRunnable = null
        }
    }

    /**
     * Shows the rejected state, hides the status panel after 2000 ms or on tap, and ends the
     * pending invite.
     */
    private fun threesomeRejectedShow() {
        binding?.tvThreesomeStatus?.textResource = R.string.threesome_status_rejected
        binding?.svgaThreesomeStatusWaiting?.stopAnimation()
        binding?.svgaThreesomeStatusWaiting?.visibility = View.GONE
        binding?.ivThreesomeRejected?.visibility = View.VISIBLE
        // Drops any hide that is still pending, so a repeated rejection restarts the 2000 ms
        // window instead of hiding early.
        if (threesomeRejectedHideRunnable != null) {
            threesomeRejectedHideRunnableRemove()
            threesomeRejectedHideRunnable = null
        }
        val hideRunnable = Runnable {
            binding?.clThreesomeStatus?.visibility = View.GONE
        }
        threesomeRejectedHideRunnable = hideRunnable
        HandlerUtils.postDelayed(hideRunnable, 2000)
        binding?.ivThreesomeRejected?.clickWithDebounce {
            binding?.clThreesomeStatus?.visibility = View.GONE
        }
        // Cleared here, so a later toPKCall sends an empty invite avatar URL.
        invitingGirl2 = null
        // A rejection cancels the pending timeout runnable so it cannot also fire for this invite.
        threesomeRejectedTimeoutRunnableRemvoe()
    }

    private fun threesomeRejectedTimeoutRunnableRemvoe() {
        val timeoutRunnable = threesomeRejectedTimeoutRunnable
        if (timeoutRunnable != null) {
            HandlerUtils.removeCallbacks(timeoutRunnable)
            threesomeRejectedTimeoutRunnable = null
        }
    }

    /**
     * Ends the call when the app goes to the background. The exit is logged as a normal exit,
     * unlike the pk exit in toPKCall.
     */
    private fun toAppBackground() {
        ZegoEngineHelper.setCameraEnabled(false)
        pauseStream()
        stopVideoCall()
        logOutRoom(RoomExitTypes.normalExit)
        logVideoCallEnd(CallHangUpReasons.normal)
        // Both timers are cancelled so they cannot keep ticking after the call ends. consumeCount
        // restarts from 0.
        if (consumeTimer != null) {
            consumeTimer!!.cancel()
        }
        consumeCount = 0
        if (timeCountTimer != null) {
            timeCountTimer!!.cancel()
        }
        hungOutFinishOtherPop()
    }

    internal fun toMsg(item: Girl) {
        // Every logger ID comes from UserSession, never from item.
        UmengLogger.setUserId(UserSession.userId)
        UmengLogger.setUserUdid(UserSession.udid)
        UmengLogger.setAuthorId(UserSession.userId)
        UmengLogger.setChatUserId(UserSession.userId)
        UmengLogger.setChatUserUdid(UserSession.udid)
        val intent = Intent(this, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.authorIdKey, item.authorId)
        bundle.putString(ChatDetailActivity.nicknameKey, item.nickname)
        bundle.putString(ChatDetailActivity.ARG_AUTHOR_TYPE, item.type)
        // A missing gender is sent as "female".
        bundle.putString(ChatDetailActivity.genderKey, item.gender ?: "female")
        // For the "chatGirl" type the authorId doubles as the udid. Other types use their own
        // udid.
        if ("chatGirl" == item.type) {
            bundle.putString(ChatDetailActivity.udidKey, item.authorId)
        } else {
            bundle.putString(ChatDetailActivity.udidKey, item.udid)
        }
        val url = item.avatarList?.get(0)?.url ?: ""
        bundle.putString(ChatDetailActivity.ARG_AVATAR, url)
        bundle.putSerializable(ChatDetailActivity.ARG_GIRL, item)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun toPKCall(tCallId: String, userUdid: String, pkRoomId: String, pkStreamId: String) {
        // Captured before any teardown. When consumeTime has reached consumeTimeNode, the
        // remainder of 60 is passed on: consumeTime 45 with node 40 gives 15. Below the node it
        // gives 0.
        val timeB = (if (consumeTime >= consumeTimeNode) (60 - consumeTime) else 0)
        ZegoEngineHelper.setCameraEnabled(false)
        pauseStream()
        stopVideoCall()
        logOutRoom(RoomExitTypes.pkExit)
        logVideoCallEnd(CallHangUpReasons.pkCall)

        if (consumeTimer != null) {
            consumeTimer!!.cancel()
        }
        consumeCount = 0
        if (timeCountTimer != null) {
            timeCountTimer!!.cancel()
        }
        // finish() only schedules closing, so this activity can still start PKCallActivity below
        // and hand over the bundle.
        finish()
        val intent = Intent(this, PKCallActivity::class.java)
        val bundle = Bundle()
        bundle.putString(PKCallFragment.tCallIdKey, tCallId)
        bundle.putString(PKCallFragment.userUdidKey, userUdid)
        bundle.putString(PKCallFragment.pkRoomIdKey, pkRoomId)
        bundle.putString(PKCallFragment.pkStreamIdKey, pkStreamId)
        bundle.putInt(PKCallFragment.consumeTimeKey, timeB)
        // A null or empty avatar list yields "" rather than failing.
        val url =
            if (girl?.avatarList?.isNotEmpty() == true) (girl?.avatarList?.get(0)?.url ?: "") else ""
        val urll =
            if (invitingGirl2?.avatarList?.isNotEmpty() == true) (invitingGirl2?.avatarList?.get(0)?.url ?: "") else ""
        bundle.putString(PKCallFragment.urlKey, url)
        bundle.putString(PKCallFragment.inviteUrlKey, urll)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun toPopAfterConnecting() {
        HandlerUtils.postDelayed(
            {
                // A null authorType is looked up as "". History loads only for configured types,
                // but the pop check below always runs.
                if (CommonConfig.instance.authorTypes?.contains(authorType ?: "") == true) {
                    presenter?.loadHistory(authorType)
                }
                showNotEnoughPopOrNot(true)
            },
            (2..3).random() * 1000L
        )
    }

    private fun tryAnotherGirl(girlList: List<Girl>) {
        // Checked before posting to the UI thread, so no popup is built for a closing activity.
        if (isFinishing || isDestroyed) {
            return
        }
        runOnUiThread {
            val popupBase = PopupBuilder.create()
            val tryAnotherPopLayout = OtherR.layout.try_another_pop_new
            val w = CommonConfig.instance.screenWidth
            // Subtracting 0 dp leaves the full screen width.
            val width = w - AutoSizeUtils.dp2px(AppContextProvider.context, 0.0f)
            val popup = popupBase.showPopup(
                this@PlayVideoNewActivity,
                tryAnotherPopLayout, width, ViewGroup.LayoutParams.MATCH_PARENT
            )
                .setCancelable(false).setOnDismiss {
                    onTryAnotherPopDismiss()
                }.build()

            var close: View? = null
            if (popup != null) {
                close = popup.findViewById(OtherR.id.close)
                if (close != null) {
                    close.clickWithDebounce {
                        popup.dismiss()
                        finish()
                    }
                }
            }

            var girls_layout: RecyclerView? = null
            var busyTip: AppCompatTextView? = null
            var girl_icon: ImageView? = null
            var switch_tv: TextView? = null

            if (popup != null) {
                busyTip = popup.findViewById(OtherR.id.busy_tip)
                girl_icon = popup.findViewById(OtherR.id.girl_icon)
                girls_layout = popup.findViewById(OtherR.id.girls_layout)
                switch_tv = popup.findViewById(OtherR.id.switch_tv)
            }

            if (switch_tv != null) {
                val switchText = SpannableString(getString(R.string.switch_str))
                switchText.setSpan(
                    UnderlineSpan(),
                    0,
                    switchText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                switch_tv.text = switchText
            }
            switch_tv?.isEnabled = true
            if (popup != null) {
                popup.setOnDismiss {
                    val adapter = girls_layout?.adapter as? BusyPopGirlAdapter
                    adapter?.onDestroy()
                    Logger.info(
                        TAG,
                        "BusyPopGirlAdapter onDestroy"
                    )
                }
            }
            val layoutManager = LinearLayoutManager(
                this@PlayVideoNewActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            girls_layout?.layoutManager = layoutManager
            girls_layout?.adapter =
                BusyPopGirlAdapter(
                    girlList,
                    BusyGirlClickListener(popup, this@PlayVideoNewActivity),
                    true,
                    BusyKeys.busyNew
                )
            switch_tv?.clickWithDebounce {
                ApiProvider.api.getRecommendGirlForBusy(presenter!!.authorId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // The list is replaced only when the response has items. The old items
                            // are released with onDestroy before refreshData.
                            if (it?.itemList?.isNotEmpty() == true) {
                                val baseGirlAdapter =
                                    girls_layout?.adapter as? BusyPopGirlAdapter
                                baseGirlAdapter?.onDestroy()
                                baseGirlAdapter?.refreshData(it?.itemList)
                            }
                        },
                        {
                        },
                        { onTryAnotherRequestFinished() },
                        {
                            // Registered so the request can be disposed together with the other
                            // subscriptions.
                            compositeDisposable?.add(it)
                        }
                    )
            }
            AvatarImageLoader.get().load(
                girl?.avatarList?.get(0)?.url,
                girl?.authorId,
                girl?.avatarList,
                girl_icon!!,
                RequestOptions().transform(
                    CircleCropTransform(
                        AppContextProvider.context
                    )
                ).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.girl_blur_round),
                DrawableTransitionOptions.withCrossFade()
            )
            busyTip?.text = currentBean?.busyDesc ?: getString(R.string.busy_tip_title)
            // Posted to connectLayout so it runs after the next layout pass.
            binding?.connectLayout?.post { tryAnotherGirl(popup) }
        }.also {
            // Chained on runOnUiThread, so it is logged for every attempt that passes the
            // finishing check. Off the main thread it can run before the popup exists.
            UmengLogger.logEvent(
                getLogFunctionValue(), SensorsLogSender.Events.recommend_onlineCG_pop
            )
        }

    }

    private fun onTryAnotherPopDismiss() {
        Logger.info(TAG, "try another pop dismissed")
    }

    private fun onTryAnotherRequestFinished() {
        Logger.info(TAG, "recommend girls for busy loaded")
    }

    // Shows the "author busy" popup over the connect layout and reports it.
    private fun tryAnotherGirl(popup: PopupBuilder?) {
        runOnUiThread {
            try {
                popup?.showAtLocation(binding?.connectLayout!!, Gravity.CENTER, 0, 0)
                val jsonObject = JSONObject()
                // This inner catch keeps a logging failure from affecting the popup that is
                // already shown. The outer catch also covers showAtLocation and the `!!` on
                // connectLayout.
                try {
                    // Mock authors are reported by the presenter's author id and all others by
                    // udid. "0" is sent when either is null.
                    if ("mock" == authorType) {
                        jsonObject.put("author_id_str", presenter?.getAuthorId() ?: "0")
                    } else {
                        jsonObject.put("author_id_str", udid ?: "0")
                    }
                    jsonObject.put("library", videoCallType)
                    jsonObject.put("source_channel", sourceChannel)
                    UmengEventLogger.instance.logEvent(Tasks.AUTHOR_BUSY_POP, jsonObject)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            } catch (e1: Throwable) {
                e1.printStackTrace()
            }
        }
    }

    override fun updateCancelGiftStauts(msg: ChatItem) {
        runOnUiThread {
            hideLoading()
            if (binding?.chatList?.adapter != null) {
                (binding?.chatList?.adapter as PlayChatAdapter).updateCancelGiftStatus(msg)
            }
        }
    }

    private fun updateStrategyMsgShow(strategyModel: ChatContentModel?, hasQuestionnaire: Boolean?) {
        var model = strategyModel
        runOnUiThread {
            // A null or empty option list falls back to the say-hello layout, with
            // hasQuestionnaire deciding whether it shows.
            if (!model!!.optionList.isNullOrEmpty()) {
                binding?.strategyReplyInc?.options1Tv?.clickWithDebounce {
                    sendMsg(binding?.strategyReplyInc?.options1Tv?.text.toString())
                    hideStrategyMsgLayout()
                }
                binding?.strategyReplyInc?.options2Tv?.clickWithDebounce {
                    sendMsg(binding?.strategyReplyInc?.options2Tv?.text.toString())
                    hideStrategyMsgLayout()
                }
                binding?.strategyReplyInc?.replyRootcl?.visibility = View.VISIBLE
                binding?.sayHelloReplyInc?.sendHelloRootcl?.visibility = View.GONE
                binding?.chatTipRecyclerView?.visibility = View.GONE
                binding?.msgTip?.visibility = View.GONE
                binding?.editFake?.isEnabled = false
                binding?.chatLayout?.visibility = View.GONE
                hideSoftInput()
                // Empty text is cleared explicitly so a title from an earlier strategy message
                // does not stay on screen.
                if (model?.text.isNullOrEmpty()){
                    binding?.strategyReplyInc?.titleMsg?.text = ""
                }else{
                    binding?.strategyReplyInc?.titleMsg?.text = model!!.text
                }
                // Only the first two options are shown. With a single option, options2Tv keeps its
                // previous text.
                if (model!!.optionList!!.size > 0) {
                    binding?.strategyReplyInc?.options1Tv?.text = model!!.optionList!![0]
                }
                if (model!!.optionList!!.size > 1) {
                    binding?.strategyReplyInc?.options2Tv?.text = model!!.optionList!![1]
                }
            }else{
                updateSayHelloMsgShow(hasQuestionnaire)
            }
        }
    }

    override fun updateSayHelloMsgShow(sayHello: Boolean?) {
        runOnUiThread {
            // Both false and null hide the strategy layout instead.
            if (sayHello == true) {
                binding?.sayHelloReplyInc?.sendHelloRootcl?.visibility=View.VISIBLE
                binding?.strategyReplyInc?.replyRootcl?.visibility = View.GONE
                binding?.chatTipRecyclerView?.visibility = View.GONE
                binding?.msgTip?.visibility = View.GONE
                binding?.chatLayout?.visibility = View.GONE
                hideSoftInput()
                binding?.sayHelloReplyInc?.sendHelloRootcl?.clickWithDebounce {
                    presenter?.showNotice(pageUrl)
                    hideStrategyMsgLayout()
                }
            } else {
                hideStrategyMsgLayout()
            }
        }
    }

    override fun updateWhatsapp(t: String?) {
        // Contact buttons are hidden only for VIP users with a non-empty value. Otherwise their
        // visibility is left unchanged.
        if (!t.isNullOrEmpty()){
            if (CommonConfig.instance.isVip()){
                binding?.sayHelloReplyInc?.whatsappContact?.visibility = View.GONE
                binding?.sayHelloReplyInc?.btnContactGirl?.visibility = View.GONE
                return
            }
        }
    }

    fun videoCall(girlUdid: String) {
        // A repeat call for the girl already connected is ignored. The id is stored only after a
        // successful response, so a failed request can be retried with the same id.
        if (videoCallGirlId == girlUdid) return
        // Reset so the call-end event can be logged again for this new call.
        isSendLogVideoCallEnd = false
        CommonConfig.instance.refresh()
        if (!CommonConfig.instance.isLoggedIn()) {
            CommonConfig.instance.showLogin()
        }
        // Work runs on the io scheduler and results come back on the main thread, so the success
        // and error handlers can touch views. The trailing lambda runs on subscribe, before any
        // result arrives.
        ApiProvider.getApi().getVideoCallGirl(girlUdid,isTanchuang,cardId,fromSource)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { currentBean: VideoCallBean ->
                    videoCallGirlId = girlUdid
                    videoCallType = currentBean.callType
                    hideLoading()
                    handleVideoCall(girlUdid, currentBean)
                },
                { e1 ->
                    e1.printStackTrace()
                    hideLoading()
                    handleConnectError(e1)
                },
                {
                }
            ) {
                // Loading is shown before the request starts.
                onVideoCallSubscribed(it)
                showLoading()
            }
    }

    private fun updateFreeVisibility(){
        // Only these two call types show the free badge. Any other type, or null, hides it.
        if(videoCallType == "freeZego" || videoCallType == "subZego"){
            binding?.isFree?.visibility = View.VISIBLE
        }else{
            binding?.isFree?.visibility = View.GONE
        }
    }

    /**
     * Records the failure in the crash report, marks loading failed before leaving the connecting
     * screen, then reports to the error log.
     */
    private fun handleConnectError(throwable: Throwable) {
        CrashReport.postCatchedException(throwable)
        loadFailed = true
        toPopAfterConnecting()
        CommonConfig.accessor.config().reportError(CommonConfig.LogUrl.URL13, throwable)
    }

    // Keeps the video call request's subscription so it is disposed together with the activity.
    private fun onVideoCallSubscribed(disposable: Disposable) {
        // If compositeDisposable is null the subscription is not tracked.
        compositeDisposable?.add(disposable)
    }

    // Applies the connection details of a video call and starts the flow for its call type.
    private fun handleVideoCall(girlUdid: String, videoCallBean: VideoCallBean) {
        videoCallBean.run {
            // Reset so the first-frame state of a previous call does not carry over.
            this@PlayVideoNewActivity.isVideoFirstFrame = false
            // A negative coin count leaves the stored balance alone; "UPDATE_TASK" is posted only
            // when the balance actually changes.
            if (this.coins >= 0 && CommonConfig.accessor.config()
                    .getCoins() != this.coins
            ) {
                CommonConfig.accessor.config().setCoins(this.coins)
                RxBus.get().post("UPDATE_TASK", CommonConfig.accessor.config().getCoins().toString());
            }

            // Time spent connecting; the 3000 ms padding below subtracts it, e.g. 1200 ms spent
            // gives a 1800 ms wait, and 3000 ms or more gives no wait.
            connectUsedTime = System.currentTimeMillis() - connectStartTime
            // Existing tips stay when the bean's list is null or empty; otherwise they are
            // replaced, not appended.
            if (this.activeChatMsgList != null && this.activeChatMsgList!!.isNotEmpty()) {
                adapter.data.clear()
                adapter.addData(this.activeChatMsgList!!)
            }
            this@PlayVideoNewActivity.currentBean = videoCallBean
            this@PlayVideoNewActivity.cardId = this.cardId
            // cardType keeps its previous value when the bean has none, while cardId is always
            // overwritten, even with null.
            this@PlayVideoNewActivity.currentBean?.cardType?.let {
                this@PlayVideoNewActivity.cardType = it
            }
            if ("payZego" == videoCallType || "freeZego" == videoCallType) {
                CommonConfig.accessor.config().callGirlId = this.girlId
                CommonConfig.accessor.config().callId = this.roomInfo?.callId ?: ""
            } else {
                CommonConfig.accessor.config().callGirlId = ""
                CommonConfig.accessor.config().callId = ""
            }
            // A paid Zego call answered under a different girl id than requested is marked
            // forwarded, and the shown nickname and avatars switch to the answering one.
            if (videoCallBean.girlId != girlUdid && "payZego" == videoCallType) {
                isForward = true
                girl?.nickname = this.nickname
                girl?.let {
                    it.nickname?.let { it1 ->
                        (binding?.chatList?.adapter as? PlayChatAdapter)?.name = it1
                    }
                }
                girl?.avatarList = this.avatarList
            }

            showNickname()
            videoCallGirlId = this.girlId
            udid = this.girlId
            girl?.authorId = udid
            this.loveInfo?.let { girl?.loveInfo = it }
            presenter.loadGirlInfo(this.girlId)
            // currentBean was set to the non-null videoCallBean above, so the !! cannot throw
            // here.
            CommonConfig.accessor.config().currentGirlId = currentBean!!.girlId
            // showAppMsg defaults to true, then is forced off for the four Zego and video call
            // types.
            CommonConfig.accessor.config().showAppMsg = currentBean!!.showAppMsg ?: true
            if (videoCallType == "payZego" || videoCallType == "payVideo" || videoCallType == "freeZego" || videoCallType == "freeVideo") {
                CommonConfig.accessor.config().showAppMsg = false
            }
            authorType = this.userType

            // The lateinit ids get an empty string when roomInfo is missing, so later reads never
            // throw for lack of initialisation.
            roomId = this.roomInfo?.roomId ?: ""
            streamId = this.roomInfo?.streamId ?: ""
            hisStreamId = this.roomInfo?.hisStreamId ?: ""
            // Checks above this line read the activity's videoCallType as it was on entry; only
            // the when block below and the realZego check use this bean's type, which falls back
            // to "10s" when absent.
            this@PlayVideoNewActivity.videoCallType = this.videoCallType ?: "10s"
            DebugLog.debug(TAG, "videoCall: ${this@PlayVideoNewActivity.videoCallType}")
            // A connecting video takes over the whole flow: the run block ends here, so tips,
            // menus, timers and like buttons below are never set up for this call.
            if (currentBean?.connectingVideo != null) {
                playConnect()
                return
            }

            showTips()
            if (currentBean?.showWhatsapp == true) {
                binding?.whatappNeedCoin?.visibility = View.VISIBLE
            } else {
                binding?.whatappNeedCoin?.visibility = View.GONE
            }
            binding?.hideCamera?.visibility = View.GONE
            if (currentBean?.reportTypeMap.isNullOrEmpty()) {
                binding?.report?.visibility = View.GONE
            } else {
                binding?.report?.visibility = View.VISIBLE
            }

            if (!currentBean?.spinOptionList.isNullOrEmpty()) {
                currentBean?.spinOptionList?.forEach {
                    // Spin options with no remaining count get giftId -1.
                    if (it.num <= 0) {
                        it.giftId = -1
                    }
                }
            }

            if (currentBean?.giftServeList.isNullOrEmpty()) {
                binding?.ivGiftMenu?.visibility = View.GONE
            } else {
                binding?.ivGiftMenu?.visibility = View.VISIBLE
                giftMenuAdatper?.setList(currentBean?.giftServeList)
            }

            logVideoCallConnecting()

            when (this@PlayVideoNewActivity.videoCallType) {
                "subZego" -> {
                    login()
                    binding?.ivGame?.visibility = View.GONE
                }

                "freeZego" -> {
                    if (currentBean?.showFreeWindow == true) {
                        showFreeHintPopup()
                    }

                    login()
                    if (currentBean?.gameList.isNullOrEmpty()) {
                        binding?.ivGame?.visibility = View.GONE
                    } else {
                        binding?.ivGame?.visibility = View.VISIBLE
                    }
                }

                "payZego" -> {
                    login()
                    if (currentBean?.gameList.isNullOrEmpty()) {
                        binding?.ivGame?.visibility = View.GONE
                    } else {
                        binding?.ivGame?.visibility = View.VISIBLE
                    }

                    if (currentBean?.showBlurScreen == true) {
                        binding?.hideCamera?.visibility = View.VISIBLE
                    }
                }

                "blurVideo" -> {
                    // No coins and no play seconds: show the blurred layout and buy prompt without
                    // starting a timer.
                    if (!CommonConfig.accessor.config()
                            .hasCoins() && this.playSec == 0
                    ) {
                        showPlayLayout()
                        showBlur()
                        ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
                        showBuyPop2("coinsPerVideoCall", 1, true, true, false)
                    } else {
                        var msSec = 0L
                        if (connectUsedTime < 3000) {
                            msSec = 3000 - connectUsedTime
                        }
                        if (this.playSec == 0) {
                            saveRandomMatchCallHistory()
                            if (this.connectSec == 0) {
                                isExitOnConnecting = true
                                ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
                                showBuyPop("coinsPerVideoCall", 1, true, true)
                                // Leaves the whole run block, so the like buttons, discount card,
                                // banner and guard girl below are skipped for this call.
                                return@run
                            }
                            // With no play seconds the wait is the server's connect time instead,
                            // e.g. connectSec 5 gives 5000 ms, replacing any 3000 ms padding.
                            msSec = this.connectSec * 1000L
                        }
                        startTimer(msSec) {
                            play()
                        }
                    }

                    binding?.ivGame?.visibility = View.GONE
                }

                "freeVideo" -> {
                    if (currentBean?.showFreeWindow == true) {
                        showFreeHintPopup()
                    }
                    startTimer(
                        if (connectUsedTime < 3000) {
                            3000 - connectUsedTime
                        } else {
                            0L
                        }
                    ) {
                        setBlueTip("freeTip")
                        play()
                    }

                    binding?.ivGame?.visibility = View.GONE
                }

                "payVideo" -> {
                    cacheVideo()
                    startTimer(
                        if (connectUsedTime < 3000) {
                            3000 - connectUsedTime
                        } else {
                            0L
                        }
                    ) {
                        play()
                    }

                    binding?.ivGame?.visibility = View.GONE
                }

                "10s" -> {
                    // "10s" calls end the activity after ten seconds.
                    startTimer(10_000L) {
                        this@PlayVideoNewActivity.finish()
                    }

                    binding?.ivGame?.visibility = View.GONE
                }

                "busy" -> {
                    saveRandomMatchCallHistory()
                    if (currentBean?.showBusyNotifyBtn == true) {
                        showBusyNotifyPop(girlUdid)
                    } else {
                        startTimer(
                            if (connectUsedTime < 3000) {
                                3000 - connectUsedTime
                            } else {
                                0L
                            }
                        ) {
                            var girlList = busyGirlList
                            tryAnotherGirl(girlList)
                        }
                    }

                    binding?.ivGame?.visibility = View.GONE
                }
            }

            // realZego always shows the unlike state, whatever liked says.
            if (this@PlayVideoNewActivity.videoCallType == "realZego") {
                showUnLike()
            } else {
                if (currentBean?.liked == true) {
                    showUnLike()
                } else {
                    showLike()
                }
            }

            showDiscountCardWaiting()
            bannerInit()
            showGuardGirl()
        }
    }

    fun consumeCoin() {
        consumeTimer?.cancel()
        consumeTime = 0
        // The Int.MAX_VALUE duration keeps this one-second ticker running until it is cancelled;
        // onFinish is never expected in practice. Any earlier timer is cancelled first so two
        // tickers never charge at once.
        consumeTimer = object : CountDownTimer(Int.MAX_VALUE.toLong(), 1000) {
            override fun onTick(p0: Long) {
                if (!isFinishing && !isDestroyed) {
                    // No charge is made while timeCountLong is within the free playSec seconds; a
                    // missing bean counts as zero free seconds.
                    if (timeCountLong > (currentBean?.playSec ?: 0)) {
                        // Pre-call window: the first minute is charged right away
                        val preCallSeconds = (currentBean?.preCallMinutes ?: 0) * 60
                        // For example, preCallMinutes = 2 gives 120 seconds in which only the
                        // branch below can charge, and only when preReduceCoins is positive.
                        if (preCallSeconds > 0 && timeCountLong <= preCallSeconds && (currentBean?.preReduceCoins ?: 0) > 0
                        ) {
                            // Inside the pre-call window a charge happens only when the 60-tick
                            // counter sits at 0 and timeCountLong is still below 50.
                            if (consumeTime == 0 && timeCountLong < 50) {
                                if (CommonConfig.getSession().getCoins() >= getCoinsPerMin()) {
                                    calculateCoin(TriggerSource.autoSource)
                                } else {
                                    pauseStream()
                                    consumeTimer?.cancel()
                                    timeCountTimer?.cancel()
                                    consumeTime = 0
                                    showBlur()
                                    logOutRoom(RoomExitTypes.exitRoomType)
                                    stopVideoCall()
                                    logVideoCallEnd(CallHangUpReasons.defaultReason)
                                    showCoinsRunOutPopup()
                                }
                            }
                            consumeTime++
                            if (consumeTime == 60) {
                                consumeTime = 0
                            }
                            // Returning here skips the consumeTimeNode check, so the pre-call
                            // window cannot also be charged by the regular per-minute path.
                            return
                        }
                        // consumeTime cycles 1..59 then 0, so the node below matches once every 60
                        // ticks; a consumeTimeNode of 0 fires on the wrap.
                        consumeTime++
                        if (consumeTime == 60) {
                            consumeTime = 0
                        }
                        if (consumeTime == consumeTimeNode) {
                            if (CommonConfig.getSession().getCoins() >= getCoinsPerMin()) {
                                calculateCoin(TriggerSource.autoSource)
                            } else {
                                // Out of coins: both timers are cancelled before the call is torn
                                // down, so no further tick can charge or count time.
                                pauseStream()
                                consumeTimer?.cancel()
                                timeCountTimer?.cancel()
                                consumeTime = 0
                                showBlur()
                                logOutRoom(RoomExitTypes.exitRoomType)
                                stopVideoCall()
                                logVideoCallEnd(CallHangUpReasons.defaultReason)
                                showCoinsRunOutPopup()
                            }
                        }
                    }
                }
            }

            override fun onFinish() {

            }

        }.start()
    }

    /**
     * A missing girl or bean is logged as empty strings rather than null.
     */
    override fun getConsumeLogModel(): ConsumeLogModel {
        val consumeLogModel: ConsumeLogModel = ConsumeLogModel()
        consumeLogModel.girlUdid = girl?.authorId ?: ""
        consumeLogModel.girlCountry = girl?.locale ?: ""
        consumeLogModel.function = getLogFunctionValue()
        consumeLogModel.cgLibrary = currentBean?.cgLibrary ?: ""
        consumeLogModel.party_type = partyType
        return consumeLogModel
    }

    fun dismissFreeHintPopup() {
        if (!isFinishing && !isDestroyed) {
            showFreeHintPopupWindows?.dismiss()
        }
    }

    override fun finish() {
        // Delay and game cleanup run before super.finish(); the message-page jump and state reset
        // run after it.
        ZegoEngineHelper.setCameraEnabled(false)
        binding?.includeGame?.lotteryGameRootCl?.visibility = View.GONE
        gameController?.release()
        super.finish()
        Logger.info("live_log", "isForward->${isForward}")
        if (isForward) {
            girl?.let {
                toMsg(it)
            }
        }
        // -1 marks that no call is in progress for the session.
        CommonConfig.getSession().currentCallState = -1
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        threesomeRejectedTimeoutRunnableRemvoe()
    }

    fun closeUserCamera() {
        ZegoEngineHelper.setCameraEnabled(false)
    }

    /**
     * Three exits: a pre-ten ban prompt with title, a plain stop prompt for "payZego", or an
     * immediate hang-up for any other call type.
     */
    fun connectedHangOutConfirm() {
        if (isPayZegoTenBefore()) {
            var msg = currentBean?.banHungUpDesc.toString()
            showExitDecreasePopu(
                msg,
                { onHangOutConfirmFinish() },
                { onHangOutConfirmNoop() },
                isShowTitle = true,
                isShowStop = false
            )
        } else if ("payZego" == videoCallType) {
            showExitDecreasePopu(
                "Are you sure to stop call now?",
                { onHangOutCancelFinish() },
                { onHangOutCancelNoop() },
                isShowTitle = false,
                isShowStop = true
                )
        } else {
            hungOutFinish()
        }
    }

    fun checkAvailableNumSendGift(gift: GiftModel, isGiftPop: Boolean = false): Boolean {
        var giftCoins = gift.coins
        // Lucky gifts cost coins times giftNum when a count is given, e.g. 10 coins times 5 = 50;
        // otherwise the single-gift price is used.
        if (gift.giftType == ItemCategories.newLuckyCategory) {
            if (gift.giftNum > 0) {
                giftCoins = gift.coins * gift.giftNum
            }
        }
        var sendResult = "fail"
        // The labelled run lets each failed check leave early while still reaching the monitor log
        // below.
        run check@{
            if (gift.giftType == ItemCategories.getVipCategory()) {
                if (!PriceFormatter.isUnlocked(VipFeatureKeys.vipGift)) {
                    showVipBuyPop(VipFeatureKeys.vipGift)
                    sendResult = "fail"
                    return@check
                }
            }

            if (gift.giftType == ItemCategories.cpCategory) {
                if (!PopuWindowsHint.canSendGift(this@PlayVideoNewActivity, gift, girl?.loveInfo, binding?.giftBox, { initGiftPan() })) {
                    sendResult = "fail"
                    return@check
                }
            }
            // The balance is compared only for coin-priced gifts; other cost types are sent
            // without a coin check.
            if (CommonConfig.getSession().getCoins() < giftCoins && gift.costType == RewardKeys.coinsKey) {
                ToastHelper.showToast("coins not enough to send gift~")
                showBuyPop("coinsBuyGift", 1, true, false, false, isGiftPop)
                sendResult = "fail"
            } else {
                presenter.sendGiftMsg(girl?.authorId ?: udid, authorType, gift)
                UmengEventLogger.trackGift(gift)
                sendResult = "sucess"
                val json = JSONObject()
                try {
                    json.put(LogKeys.authorIdKey, girl?.authorId ?: udid)
                    json.put(LogKeys.localeKey, girl?.locale)
                    json.put(LogKeys.giftNameKey, gift.name)
                    json.put(LogKeys.coinsPerMinKey, getCoinsPerMinSC)
                    json.put(LogKeys.cardIdKey, cardId)
                    json.put(LogKeys.cardTypeKey, cardType)
                    json.put(
                        LogKeys.chatGirlAttrKey,
                        UmengLogger.getAttrValue(LiveFeatureKeys.liveChatGirlKey)
                    )
                    json.put(
                        LogKeys.chatGirlSourceKey,
                        UmengLogger.getSourceValue(LiveFeatureKeys.liveChatGirlKey)
                    )
                    UmengEventLogger.getInstance().trackEvent(SensorsLogSender.Events.send_gift_during_call, json)
                } catch (ignored: JSONException) {
                    ignored.printStackTrace()
                }
            }
        }
        // The monitor event is sent for every attempt, with the outcome carried in "library".
        val jsonMonitor = JSONObject()
        try {
            jsonMonitor.put(LogKeys.itemNameKey, gift.name)
            jsonMonitor.put(LogKeys.sourceTypeKey, "CARD")
            jsonMonitor.put(LogKeys.statusKey, "OPEN")
            jsonMonitor.put(LogKeys.authorIdKey, girl?.authorId)
            jsonMonitor.put(LogKeys.localeKey, girl?.locale)
            jsonMonitor.put("page_url", PageUrlProvider.pageUrl)
            jsonMonitor.put("library", sendResult)
            jsonMonitor.put("project_type", gift.getId())
            jsonMonitor.put(
                "if_charge", if (gift.costType == RewardKeys.coinsKey) 1 else 0
            )
            jsonMonitor.put(
                LogKeys.channelKey, if (gift.giftSource == GiftSource2.defaultSource) {
                    GiftEntranceType.primaryEntrance
                } else GiftEntranceType.fallbackEntrance
            )
            UmengEventLogger.getInstance().trackMonitor(jsonMonitor)
        } catch (ignored: JSONException) {
            ignored.printStackTrace()
        }
        // The literal compared here must stay identical to the one assigned on success, or every
        // send reports false.
        return sendResult == "sucess"
    }

    fun fetchMsg(anotherId: String?, chatId: Int?, hideMsgWindow: Boolean?) {
        presenter.updateRoomInfo(anotherId, chatId, hideMsgWindow)
    }

    fun askAssit(msg: ChatItem) {
        var chatContentModel: ChatContentModel = ChatContentModel();
        // An empty content skips parsing and the default model is used.
        if (msg.content.length > 0) {
            try {
                chatContentModel = CommonConfig.getSession().gson!!.fromJson<ChatContentModel>(
                    msg.content,
                    ChatContentModel::class.java
                )
                // A translation already on the message is kept; the parsed one only fills an empty
                // slot.
                if (msg.translateStr.isNullOrEmpty()){
                    if (!chatContentModel.translateStr.isNullOrEmpty()){
                        msg.translateStr = chatContentModel.translateStr
                    }
                }
            } catch (e: Exception) {
                Logger.error("msg_error", msg.content, e)
                CrashReport.postCatchedException(Throwable("chat msg:" + msg.content))
            }
        }
        // A null assistGirlInfo counts as zero uses left.
        if ((assistGirlInfo?.assistLeftCount ?: 0) <= 0) {
            ToastHelper.showToast(getString(R.string.assist_use_up))
            return
        }
        // An expire time still in the future blocks a new request.
        if ((assistGirlInfo?.assistExpireTime ?: 0L) >= System.currentTimeMillis()) {
            ToastHelper.showToast(getString(R.string.assist_msg))
            return
        }
        assistGirl(
            chatContentModel.girlId,
            chatContentModel.assistRatio,
            assistGirlInfo?.assistLeftCount ?: 0
        )
    }

    /**
     * True only for a payZego or freeZego call still inside its banHungUpSec window. With no bean
     * the window is 0 seconds.
     */
    fun isPayZegoTenBefore(): Boolean {
        if (videoCallType == "payZego" || videoCallType == "freeZego") {
            val diffTime = System.currentTimeMillis() - zegoStartTime
            DebugLog.info(TAG, "payZegoStartTime:$zegoStartTime diffTime:$diffTime")
            val banHungUpSec = if (currentBean != null) currentBean!!.banHungUpSec else 0
            // banHungUpSec is in seconds and diffTime in milliseconds. For example, banHungUpSec
            // 10 and a start 8000 ms ago gives true. After logOutRoom sets zegoStartTime to 0,
            // diffTime is the whole epoch, so this returns false.
            return diffTime <= banHungUpSec * 1000
        }
        return false
    }

    fun leaveLiveRoom() {
        // isLeaveRoom makes the teardown run once, so the room logout and the end log are never
        // sent twice.
        if (!isLeaveRoom) {
            isLeaveRoom = true
            isOppositeHungOut = true
            consumeTimer?.cancel()
            consumeCount = 0
            hasUser = false
            pauseStream()
            logOutRoom(RoomExitTypes.getLogoutType())
            logVideoCallEnd(CallHangUpReasons.getDefaultReason())
            // End-of-call popups appear only when the local user has not already hung up.
            if (!hasHungOut) {
                when (videoCallType) {
                    "subZego" -> {
                        if (!hasShowBlur) {
                            showBlur()
                        }
                        showFreeFinishTipPop()
                        showSpecialPop()
                    }
                    "payZego" -> if (!hasShowCoinsRunOut) {
                        showRateGirlDialog(udid, false)
                    }
                    "freeZego" -> {
                        if (!hasShowBlur) {
                            showBlur()
                        }
                        showFreeMatchRankingPop(true)
                        showFreeFinishTipPop()
                        showSpecialPop()
                        ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
                    }
                }
            }
        }
    }

    /**
     * freePopupIcon must be set before this call. The first avatar's URL is the one loaded.
     */
    fun loadPopupIcon() {
        AvatarImageLoader.instance().loadAvatar(
            girl?.avatarList?.get(0)?.url,
            girl?.authorId,
            girl?.avatarList,
            freePopupIcon!!,
            RequestOptions().transform(
                CircleCropTransform(AppContextProvider.getAppContext())
            ).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.girl_blur_round),
            DrawableTransitionOptions.withCrossFade())
    }

    /**
     * Logs out of roomId, clears holder state that still points at this call, and logs the logout.
     */
    fun logOutRoom(type: String) {
        DebugLog.debug("test_progress2", "logoutRoom videoCallType:$videoCallType type:$type")
        val callId = if (currentBean != null && currentBean!!.roomInfo != null)
            currentBean!!.roomInfo.callId
        else
            null
        // Holder ids are cleared only while they still match this call, so ids set for another
        // call are kept.
        if (CommonConfig.accessor.getHolder().getCurrentGirlId() == currentBean?.girlId) {
            CommonConfig.accessor.getHolder().setCurrentGirlId("")
        }
        if (CommonConfig.accessor.getHolder().getCurrentCallId() == callId) {
            CommonConfig.accessor.getHolder().setCurrentCallId("")
        }
        if (roomId != null) {
            // For the holder's master room the engine logout is skipped and only a debug line is
            // written. The LOGOUT task below is still logged for it.
            if (CommonConfig.accessor.getHolder().getMasterRoomId() == roomId) {
                DebugLog.debug(TAG, "\u4e3b\u623f\u95f4\u53f7\u8fde\u9ea6\u7ed3\u675f\u4e0d\u80fd\u9000\u51fa roomId:$roomId")
            } else {
                if (engine != null) {
                    engine!!.logoutRoom(roomId)
                }
            }
        }
        // freeZego and payZego reset zegoStartTime so isPayZegoTenBefore turns false. freeZego and
        // subZego also request the call duration.
        when (videoCallType) {
            "freeZego" -> {
                requestCallDuration()
                zegoStartTime = 0
            }
            "payZego" -> zegoStartTime = 0
            "subZego" -> requestCallDuration()
        }
        // The task is logged only for non-mock authors and only for rooms in zegoLoginRoomIdList
        // or the master room. A JSON failure is printed and the log is dropped.
        if (authorType != "mock" && (zegoLoginRoomIdList.contains(roomId)
                        || CommonConfig.accessor.getHolder().getMasterRoomId() == roomId)) {
            var jsonObject = JSONObject()
            try {
                jsonObject.put("task_action", "LOGOUT")
                jsonObject.put("roomid", roomId)
                jsonObject.put("library", videoCallType)
                jsonObject.put("msg", type)
                // 1 means a charged call and 0 means free.
                jsonObject.put("if_charge", if (!checkIsFree()) 1 else 0)
                jsonObject.put("streamid", streamId)
                jsonObject.put("streamid_other", hisStreamId)
                jsonObject.put("author_id_str", udid)
                jsonObject.put("source_channel", sourceChannel)
                jsonObject.put(LogKeys.getFreeMatchKey(), currentBean?.freeMatch ?: false)
                UmengEventLogger.getInstance().logTask(SensorsLogConst.Tasks.ZEGO, jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loginMultiRoomFailedHandle(errorCode: Int) {
        val holder = CommonConfig.accessor.getHolder()
        // Error 1002061 resets the multi-room state and retries login. Other codes show the
        // configured text only if listed in getMultiRoomFailedCodes and the text is non-empty.
        if (1002061 == errorCode) {
            holder.resetMultiRoomState()
            login()
        } else {
            if (holder.getMultiRoomFailedCodes().contains(errorCode)) {
                if (holder.getConfigData()?.callFailedDesc != null
                        && holder.getConfigData()?.callFailedDesc!!.isNotEmpty()) {
                    // Both callbacks are empty, so the hint only informs.
                    val popuWindowsHint = PopuWindowsHint.showConfirm(this@PlayVideoNewActivity,
                            holder.getConfigData()?.callFailedDesc.toString(),
                            {  }, {  },
                            false, false)
                    // A null binding or container throws from !!, and the catch prints it without
                    // showing anything.
                    try {
                        popuWindowsHint.show(binding?.containerPlayNew!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_LOVE_INFO")])
    fun loveInfoUpdate(loveInfoBean: LoveInfoUpdateBean?) {
        if (loveInfoBean == null) {
            return
        }

        // The match key is the girl's authorId, else her udid, else "0" when there is no girl.
        if (loveInfoBean.girlId == if (girl?.authorId == null) {
                    if (girl != null) girl!!.udid else "0"
                } else {
                    girl?.authorId
                }) {
            if (girl != null && girl?.loveInfo != null) {
                // A null love value or level is stored as 0.
                girl!!.loveInfo.loveValue = if (loveInfoBean.loveValue == null) 0 else loveInfoBean.loveValue
            }
            if (girl != null && girl?.loveInfo != null) {
                girl!!.loveInfo.loveLevel = if (loveInfoBean.loveLevel == null) 0 else loveInfoBean.loveLevel
            }
            // 更新之后置空特权状态
            if (girl != null && girl?.loveInfo != null) {
                girl!!.loveInfo.lovePrivilegeStatus = ""
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("LUCKY_NOTIFY")])
    fun luckyNotifyUpdate(luckyNotice: LuckyGiftList.LuckyNotice?) {
        if (luckyNotice == null) {
            return
        }
        val giftModels = luckyNotice.gifts
        if (giftModels != null) {
            // A notice without gifts is ignored. A missing nickname is shown as "Guest".
            allStationNotifyController?. showLuckyGift(giftModels, luckyNotice.nickName ?:"Guest")
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("NotExit_SPECIAL")])
    fun notExitSpecial(action: String) {
        // Replays a deferred buy popup. Each variant runs only when every saved field it needs is
        // non-null. The pending state is cleared either way, so one pending set fires at most
        // once.
        if (buyPopPendingType != null) {
            if (buyPopPendingType == BuyPopPendingTypes.getVipType()) {
                if (buyPopType != null && buyPopIndex != null && buyPopBuyReason != null) {
                    showBuyVipAndCoins(
                        buyPopType!!, buyPopIndex!!,
                        buyPopBuyReason!!)
                }
            } else if (buyPopPendingType == BuyPopPendingTypes.getCoinsType()) {
                if (buyPopType != null && buyPopIndex != null && buyPopBtnStr != null
                    && buyPopNotEnoughStr != null && buyPopNotEnoughBtStr != null && buyPopBuyReason != null && buyPopAuthor_id != null && buyPopGirlIconUrl != null && buyPopCheckBoxStr != null && buyPopBuyLabelStr != null && buyPopBuyType != null && buyPopClickCallBack != null && buyPopBuyCallBack != null && buyPopAuthorCountry != null
                ) {
                    showBuyVipAndCoins(
                        buyPopType!!, buyPopIndex!!, buyPopBtnStr!!, buyPopNotEnoughStr!!, buyPopNotEnoughBtStr!!,
                        buyPopBuyReason!!, buyPopAuthor_id!!, buyPopGirlIconUrl!!, buyPopCheckBoxStr!!,
                        buyPopBuyLabelStr!!, buyPopBuyType!!, buyPopClickCallBack!!, buyPopBuyCallBack!!,
                        buyPopAuthorCountry!!
                    )
                }
            } else if (buyPopPendingType == BuyPopPendingTypes.getNotEnoughType()) {
                showNotEnoughBeforePlayPop()
            }
            clearBuyPopPending()
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("Notice_Skill_Msg")])
    fun noticeSkillMsg(arg: CommandModel?) {
        if (arg == null) {
            return
        }
        val msg = if (arg.data != null) arg.data!!.msg else null
        if (msg != null) {
            binding?.clSkill?.visibility = View.VISIBLE
            binding?.tvSkillContent?.setText(msg)
            // The panel uses showSeconds, and other UI is hidden with the skill type.
            skillStartTime((if (arg.data != null) arg.data!!.showSeconds else 0).toLong())
            hideOtherUi(HideUiTypes.skill())
        }
    }

    fun notifyGirl(type: Int) {
        // The connect layout and camera are shown and the player hidden before the request. The
        // fourth Consumer, run on subscribe, repeats the player and camera state.
        binding?.connectLayout?.visibility = View.VISIBLE
        binding?.player?.visibility = View.GONE
        binding?.liveStreamCamera?.visibility = View.VISIBLE
        // A null udid is sent as "-1".
        ApiProvider.fetchMatchGirl(udid ?: "-1", mustThisGirl, type)
            .subscribe(Consumer {
                DebugLog.info(TAG, "Push Broadcast - http matchGirlInfo success: $udid")
            }, Consumer {
                DebugLog.info(TAG, "Push Broadcast - http matchGirlInfo failed")
            }, Action {
            }, Consumer {
                binding?.player?.visibility = View.GONE
                binding?.liveStreamCamera?.visibility = View.VISIBLE
            })
    }

    override fun onBackPressedCompat() {
        // While the connecting layout is visible, back offers the connecting exit popup. Otherwise
        // it asks to confirm hanging up.
        if (binding?.connectLayout?.isVisible == true) {
            showConnectingExitPopu()
        } else {
            connectedHangOutConfirm()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonConfig.instance.onEnterVideoCall()
        // Any live-room picture-in-picture is closed before this call screen builds its views.
        RxBus.get().post("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE", "")
        binding = ActivityPlayNewBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        GSYVideoType.setShowType(4)
        followModule = FollowModule("videoCall", getLogFunctionValue())
        presenter = PlayPresenter(PlayRepository.instance,
            this
        )
        keyboardHeightProvider = KeyboardHeightProvider(this)
        CommonConfig.instance.setFuncType("default")
        initSvgaParser()
        initData()
        initView()
        initSdk()
        showConnecting()
        permissionCheck()
        initGameView()
    }

    override fun onDestroy() {

        binding?.highUserCl?.removeCallbacks(enterEffectRunnable)

        EntryAnimHelper.release()
        assistCountDownTimer?.cancel()
        assistCountDownTimer = null
        giftAnimator?.release()
        CallConnectManager.instance.reset()
        UmengLogger.logPageStay(UmengLogger.getPageStayTime())
        UmengLogger.logCallUser(UserSession.getUserId())
        UmengLogger.logCallSource(UmengLogger.getCallSource())
        UmengLogger.logCallType(UmengLogger.getCallType())
        UmengLogger.logCallEnd(UserSession.getUserId())

        closeSudGame()

        dismissFreeHintPopup()

        binding?.player?.setVideoAllCallBack(null)
        cancelCommonTimer()
        blurTimer?.cancel()
        timeCountTimer?.cancel()
        consumeTimer?.cancel()
        // The consume counter is reset along with its timer.
        consumeCount = 0
        giftStartTimer?.cancel()
        gameStartTimer?.cancel()
        if (::gameAnimator.isInitialized) gameAnimator.cancel()
        connectingWaitTimer?.cancel()
        cancelTimer?.cancel()
        skillTimer?.cancel()
        binding?.pbTimeRemain?.stop()
        ThreadUtils.removeCallbacks(gameAnimatorRunnable)
        cancelLeaveTimer()

        // The tip is cleared before super.onDestroy, while the presenter is still in use.
        presenter?.showTip("")
        super.onDestroy()
        followModule?.destroy()
        presenter.cancelLoad()

        // The player is paused here only when not opened from vertical, while onPause handles the
        // vertical case. stop() below always runs.
        if (!isFromVertical) {
            try {
                GSYVideoManager.instance().pause()
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }
        }
        GSYVideoManager.instance().stop()
        CommonConfig.instance.setVideoCalling(false)
        CommonConfig.instance.setCallStatus("0")
        // Shared call state is cleared only if it still points at this call, so a different call
        // that set it since is left alone.
        if (currentBean?.girlId == CommonConfig.instance.getCallingGirlId()) {
            CommonConfig.instance.setCallingGirlId("")
        }
        if (currentBean?.roomInfo?.callId == CommonConfig.instance.getCurrentCallId()) {
            CommonConfig.instance.setCurrentCallId("")
        }
        RxBus.get().post("DESTROY_ENGINE", "s")

        keyboardHeightProvider?.close()
        CommonConfig.instance.removeZegoEventHandler(eventHandler)
        // The pending stop runnable is removed and dropped so it cannot run after destroy.
        stopPlayRunnable?.apply {
            ThreadUtils.removeCallbacks(this)
            stopPlayRunnable = null
        }
        videoCallGirlId = ""
        giftInviteControl?.release()
        removeSendTipRunnble()
        clearVideoTimingMsgRunnableMap()
        RxBus.get().post("SWIPE_CARD2_REPLAY", "")
        connectingPayDialogRunnalbe?.apply {
            ThreadUtils.removeCallbacks(this)
        }
        threesomeRejectedTimeoutRunnableRemvoe()
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // The popup is dismissed only while the activity is not finishing or destroyed.
        if (!isFinishing && !isDestroyed) {
            mGiftPopup?.dismiss()
        }

        // Fallback used when authorType is null in the author-type checks below.
        val EditText = ""

        if (height > 0) {
            isKeyboardShow = true
            isKeyBoardShowed = true
            giftStartTimer?.cancel()
            binding?.editFake?.visibility = View.GONE
            if (!CommonConfig.instance.getChatTipList().isNullOrEmpty()) {
                binding?.tvMsgTip?.text = getString(R.string.activity_play_new_tv7)
            } else {
                binding?.msgTip?.visibility = View.GONE
            }
            if (CommonConfig.instance.getChatAuthorTypes()?.contains(authorType ?: EditText) == true) {
                binding?.chatLayout?.isVisible = true
                removeSendTipRunnble()
            } else {
                binding?.chatLayout?.isVisible = false
            }

            binding?.chatLayout?.animate()?.translationY(-(height + xHeight).toFloat())?.setDuration(0)
                ?.start()
            binding?.chatTipRecyclerView?.animate()?.translationY(-(height + xHeight).toFloat())?.setDuration(0)
                ?.start()
            // The chat list is lifted 13 dp higher than the other views. Duration 0 makes every
            // jump immediate.
            binding?.chatList?.animate()?.translationY(-(height + xHeight + AutoSizeUtils.dp2px(
                ActivityStackManager.appContext, 13f)).toFloat())?.setDuration(0)?.start()
            binding?.halfBg?.animate()?.translationY(-(height + xHeight).toFloat())?.setDuration(0)?.start()
            binding?.inputMsg?.requestFocus()
        } else {
            isKeyboardShow = false
            // The gift animation restarts only if the keyboard has been shown at least once.
            // Earlier non-positive heights do not start it.
            if (isKeyBoardShowed){
                giftStartTimer?.cancel()
                startShowGiftAnimation()
            }
            // A non-positive height is stored as an extra offset for the next time the keyboard
            // shows. For example, height -48 sets xHeight to 48, and a later height of 800 moves
            // the chat views up by 848.
            xHeight = abs(height)
            if (CommonConfig.instance.getChatAuthorTypes()?.contains(authorType ?: EditText) == true) {
                editFakeVisibility()
            } else {
                binding?.editFake?.visibility = View.GONE
            }
            binding?.chatLayout?.isVisible = false
            binding?.msgTip?.isVisible = false
            binding?.chatTipRecyclerView?.isVisible = false
            binding?.chatLayout?.animate()?.translationY(0f)?.start()
            binding?.msgTip?.animate()?.translationY(0f)?.start()
            binding?.chatTipRecyclerView?.animate()?.translationY(0f)?.start()
            binding?.chatList?.animate()?.translationY(0f)?.start()
            binding?.halfBg?.animate()?.translationY(0f)?.start()
        }
    }

    override fun onPause() {
        soundPause()
        binding?.player?.onVideoPause()
        binding?.playerConnect?.onVideoPause()
        try {
            // Failures while pausing are swallowed so onPause always reaches super.onPause.
            if (GSYVideoManager.instance().isPlaying && isFromVertical) {
                GSYVideoManager.instance().pause()
            }
        } catch (e: Throwable) {
        }
        // The keyboard observer is detached while paused and reattached in onResume.
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val player = binding?.player
        // Playback resumes only for a visible player with a video id above 0 and while no blur has
        // been shown.
        if (player != null && player.visibility == View.VISIBLE && player.getVideoId() > 0L && !hasShowBlur) {
            player.startPlay()
        }
        // The result is set on every resume, so the caller receives RESULT_OK whenever this screen
        // finishes.
        setResult(RESULT_OK)
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
    }

    override fun onStop() {
        DebugLog.info(TAG, "onStop")
        CommonConfig.instance.setFuncType("")
        CommonConfig.instance.setCallPageStopped(true)
        if (authorType == "chatGirl") {
            // preCallMinutes is in minutes and timeCountLong is compared in seconds. For example,
            // 3 prepaid minutes give a limit of 180, so stopping at 150 s charges nothing while
            // preReduceCoins is above 0.
            val timeLimit = (currentBean?.preCallMinutes ?: 0).times(60)
            if (timeLimit > 0 && timeCountLong <= timeLimit && (currentBean?.preReduceCoins ?: 0) > 0) {
                // still inside the prepaid call minutes
            } else {
                // A charge happens only when consumeTime is between 1 and consumeTimeNode and the
                // other side has not hung up.
                val isCanPay = 1 <= consumeTime && consumeTime <= consumeTimeNode
                if (isCanPay && !isOppositeHungOut) {
                    // consumeTime is zeroed before charging, so a later onStop can charge only
                    // after consumeTime rises to 1 or more again.
                    consumeTime = 0
                    calculateCoin(TriggerSource.getStopReason())
                }
            }
        }

        presenter.onViewStop()
        presenter.cancelLoad()

        super.onStop()
        // This runs after super.onStop and only when the whole app has left the foreground. Moving
        // to another screen of the app skips it, and only the four Zego call types react.
        if (!ActivityStackManager.appInForeground) {
            when (videoCallType) {
                "subZego",
                "freeZego",
                "realZego",
                "payZego" -> {
                    toAppBackground()
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The keyboard provider is started each time the window regains focus.
            keyboardHeightProvider?.start()
        }
    }

    @Subscribe(tags = [Tag("SPECIAL_SHOW_POP")], thread = EventThread.MAIN_THREAD)
    fun openBuyCountDown(action: String) {
        // Runs on the main thread for every SPECIAL_SHOW_POP event, and the payload is ignored.
        clearBuyPopPending()
    }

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

    override fun insertList(list: ArrayList<ChatItem>) {
        (binding?.chatList?.adapter as PlayChatAdapter?)?.let {
            runOnUiThread { updateHistoryMessages(it, list, this) }
        }
    }

    override fun insertLatestMsg(list: List<ChatItem>, clear: Boolean) {
        (binding?.chatList?.adapter as PlayChatAdapter?)?.let {
            runOnUiThread {
                if (clear) it.clearAllData()
                scheduleLatestMessages(list, it, this)
            }
        }
    }

    override fun insertMsg(msg: ChatItem, isNew: Boolean) {
        (binding?.chatList?.adapter as PlayChatAdapter?)?.let {
            runOnUiThread {
                it.insertMsg(msg, isNew)
                scrollChatListToEnd(this, it)
            }
        }
    }

    override fun getmCompositeDisposable(): CompositeDisposable = compositeDisposable

    override fun replaceMsg(itemList: List<ChatItem>, needArrange: Boolean) {
        if (needArrange) {
            ToastHelper.showDebugToast("need arrange again")
            // History reloads only when the configured author types contain this author; a null
            // list or a missing author hides the input box instead.
            if (CommonConfig.getInstance().getLoadHistoryAuthorTypes() != null && CommonConfig.getInstance()
                    .getLoadHistoryAuthorTypes()!!.contains(authorType)
            ) {
                presenter?.loadHistory(authorType)
            } else {
                binding?.editFake?.visibility = View.GONE
            }
        } else {
            (binding?.chatList?.adapter as PlayChatAdapter?)?.let {
                runOnUiThread { updateHistoryMessages(it, ArrayList(itemList), this) }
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

    fun showBlur() {
        DebugLog.debug("test_progress2", "showBlur")
        // Skips all view and timer setup once the activity is finishing or destroyed, so no blur
        // timer starts for a closing screen.
        if (isFinishing || isDestroyed) {
            return
        }
        CommonConfig.instance.recordBlurUdid(udid)
        hasShowBlur = true
        // History loads at most once and only for listed author types; a null authorType is
        // matched as "".
        if (CommonConfig.instance.loadHistoryAuthorTypes() != null && CommonConfig.instance.loadHistoryAuthorTypes()!!
                .contains(authorType ?: "") && !hasLoadHistory
        ) {
            presenter?.loadHistory(authorType)
        }
        CommonConfig.instance.setShowButton(false)
        soundPause()
        hideSoftInput()
        binding?.liveBlurLayout?.visibility = View.VISIBLE
        // First avatar URL, or "" when the list is null or empty.
        val avaterUrl = girl?.avatarList?.takeIf {
            it.size > 0
        }?.get(0)?.url ?: ""
        // With no avatar the bundled drawable is blurred instead; alpha is set only in the avatar
        // branch, so here it keeps its earlier value.
        if (avaterUrl.isEmpty()) {
            GlideUtils.with(ContextProvider.appContext)
                .load(R.drawable.live_blur)
                .apply(RequestOptions.bitmapTransform(BlurBitmapTransform(ContextProvider.appContext)))
                .into(binding?.liveBlur!!)
        } else {
            GlideUtils.with(ContextProvider.appContext)
                .load(CachingGlideUrl(avaterUrl))
                .transform(CenterCrop(), BlurTransformation(25, 5))
                .into(binding?.liveBlur!!)
            // Free and trial call types stay slightly see-through at 0.8 alpha; other types are
            // fully opaque.
            if (videoCallType == "freeZego" || videoCallType == "subZego" || videoCallType == "freeVideo") {
                binding?.liveBlur?.let {
                    it.alpha = 0.8f
                }
            } else {
                binding?.liveBlur?.let {
                    it.alpha = 1f
                }
            }
        }
        binding?.liveBlurClickLayout?.clickWithDebounce {
            // A configured button URL takes priority; otherwise the subscribe page opens.
            if (!TextUtils.isEmpty(currentBean?.blurBtnUrl)) {
                MainActivity.startActivity(this, null, currentBean?.blurBtnUrl!!)
            } else {
                SubscribeActivity.SubscribeBuilder(this)
                    .setFromTo("SkipThink", "livevideo")
                    .setTextContant(R.string.activity_play_new_tv31)
                    .start()
            }
        }

        // Leading space separates the price from the text before it, e.g. " 60 coins/min".
        binding?.blurPrice?.text =
            " " + getCoinsPerMin() + " " + resources.getString(R.string.coins_min_label)
        val blurTips = currentBean?.blurBtnDesc

        if (currentBean != null && !blurTips.isNullOrEmpty()) {
            binding?.blurTip?.visibility = View.VISIBLE
            binding?.blurTip?.text = currentBean?.blurBtnDesc.toString()
        } else {
            binding?.blurTip?.visibility = View.GONE
        }

        binding?.freeTipLayout?.visibility = View.VISIBLE
        binding?.freeTipTv?.setText(
            ContextProvider.appContext.getString(R.string.activity_play_new_tv9)
        )
        binding?.freeTipLayout?.clickWithDebounce {
            RechargeActivity.startActivity(
                this,
                false,
                if (CommonConfig.ONE == currentBean?.ishb) {
                    CommonConfig.EVENT_NORMAL_PAY_TYPE
                } else {
                    CommonConfig.EVENT_HANDBPAY_TYPE
                },
                "wa_video_check_click",
                "btn_location",
                "top_v",
                videoCallGirlId
            )
        }
        if (videoCallType == "freeZego" || videoCallType == "subZego") {
            // Cancels an earlier blur timer so repeated calls never leave two running.
            blurTimer?.cancel()
            // Runs for the blur seconds, then ends the free or trial call
            blurTimer = object :
                CountDownTimer(((currentBean?.blurSec ?: 0) * 1000L).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // blurIndex is not reset here, so it keeps counting across repeated blur
                    // timers.
                    blurIndex += 1
                    val leftS = (currentBean?.blurSec ?: 0) - blurIndex
                    binding?.freeTipTv?.setText(
                        ContextProvider.appContext.getString(R.string.activity_play_new_tv9)
                    )
                }

                // subZego only stops pulling the stream, while freeZego also pauses, ends the call
                // and shows the ranking pop; both then leave the room as MatchCancel.
                override fun onFinish() {
                    if (videoCallType == "subZego") {
                        stopPullStream()
                    } else if (videoCallType == "freeZego") {
                        DebugLog.info(TAG, "showblur freezego")
                        pauseStream()
                        stopVideoCall()
                        showFreeMatchRankingPop(true)
                    }
                    logOutRoom(RoomExitTypes.MatchCancel.code())
                    showFreeFinishTipPop()
                }
            }
            blurTimer?.start()
            DebugLog.info(TAG, "currentBean?.blurSec ${currentBean?.blurSec}")
        }
    }

    /**
     * Forwards unchanged, with true always passed as the last argument.
     */
    fun showBuyPop(myBuyType: String, productType: Int, isVideoCall: Boolean, isInit: Boolean) {
        showBuyPop2(
            myBuyType,
            productType,
            isVideoCall,
            isInit,
            true
        )
    }

    /**
     * The buy popup that is not opened from the gift panel.
     */
    fun showBuyPop2(myBuyType: String, productType: Int, isVideoCall: Boolean, isInit: Boolean, isFinish: Boolean) {
        showBuyPop(myBuyType, productType, isVideoCall, isInit, isFinish, false)
    }

    fun showBuyVipAndCoins(type: Int, index: Int, buyReason: String) {
        if (isFinishing)return
        // While a special popup is showing, this records the buy popup as pending and saves its
        // arguments instead of showing it now.
        if (showSpecialPop()){
            buyPopPendingType = BuyPopPendingTypes.buyVipAndCoins
            saveShowBuyVipAndCoins(type, index, buyReason = buyReason)
            return
        }
        buyVipAndCoinPopup = ViewUtils.buildBuyEasyPopup(
            this@PlayVideoNewActivity,
            pageUrl,
            type,
            index,
            "coinsPerVideoCall",
            object : ViewUtils.ClickCallBack {
                override fun enoughClick(type: Int) {
                    // Types 0 and 2 close the call screen. Any other type leaves it open.
                    when (type) {
                        0 -> {
                            finish()
                        }
                        2 -> {
                            finish()
                        }
                    }
                }

            },
            object : ViewUtils.PopDismissListener {
                // Undoes the darkWindow() call made before showing. The unlock state saved for
                // this author depends on whether buySuccess ran while this popup was open:
                // unlockType3 if it did, otherwise unlockType2.
                override fun onDismiss() {
                    resetWindow()
                    HandlerUtils.execute {
                        if (hasUnlock){
                            CommonConfig.instance.saveUnlockState(
                                girl?.authorId.toString(),
                                UNLOCK_TYPE_3
                            )
                        }else{
                            CommonConfig.instance.saveUnlockState(
                                girl?.authorId.toString(),
                                UNLOCK_TYPE_2
                            )
                        }
                    }
                }

            },
            object : BillingRepository.BuyCallBack {
                override fun buySuccess(type: Int) {
                    // Setting this flag changes which unlock state onDismiss saves.
                    hasUnlock = true
                    // Only purchase type 0 posts the CHARGE_VIP event.
                    if(type == 0){
                        RxBus.get().post("CHARGE_VIP", "")
                    }
                }

                override fun buyFailed(reason: String) {
                }
            },
            resources.getString(ConfigR.string.Buy_Vip_And_Coins_tv22),
            "",
            "",
            buyReason,
            author_id = girl?.authorId ?: "",
            girlUrl = AvatarImageLoader.instance.getAvatarUrl(
                (girl?.authorId ?: girl?.udid) ?: "0",
                girl?.avatarList?.get(0)?.url ?: ""
            ),
            checkBoxStr = resources.getString(ConfigR.string.Buy_Vip_And_Coins_tv56),
            buyLabelStr = resources.getString(ConfigR.string.Buy_Vip_And_Coins_tv31),
            giftIndex = chatId,
            msgType = VideoChatTypes.videoCallType,
            functionType = getLogFunctionValue(),
            call_type = videoCallType,
            author_country = girl?.locale ?: ""
        )
        // Dims the window before showing. The dismiss listener restores it.
        buyVipAndCoinPopup ?: return
        darkWindow()
        try {
            if (supportFragmentManager == null || isFinishing || isDestroyed)return
            // With the keyboard up, the popup is shown 300 ms later instead of right away.
            if (isKeyboardShow) {
                HandlerUtils.postDelayed({
                    buyVipAndCoinPopup?.showAtLocation(binding?.editFake!!, Gravity.BOTTOM, 0, 0)
                }, 300)
                return
            }
            buyVipAndCoinPopup?.showAtLocation(binding?.editFake!!, Gravity.BOTTOM, 0, 0)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun showCoinsRunOutPopup() {
        ToastHelper.showLongRes(ConfigR.string.video_call_not_enough_coins)
        showBuyPop("coinsPerVideoCall", 1, true, false)
    }

    fun showConnecting() {
        binding?.connectLayout?.visibility = View.VISIBLE
        binding?.freeTipLayout?.visibility = View.GONE
        stopPage = CallStateKeys.connecting
        // Records when the connecting state began.
        connectingStartTime = System.currentTimeMillis()
        startConnectingCountDown()
    }

    fun showConnectingExitPopu() {
        // Confirm closes the activity. Continue only dismisses the prompt and keeps connecting.
        showExitDecreasePopu("Are you sure stop to connecting\uff1f", {
            // 确认
            finish()
        }, {
            // 继续等待
            exitDecreasePopup?.dismiss()
        }, false, true)
        val json = JSONObject()
        // JSONObject.put throws JSONException, so a tracking failure here is caught and does not
        // affect the prompt.
        try {
            json.put("page_url", "connecting")
            json.put("source_channel", sourceChannel)
            json.put("author_id_str", udid)
            UmengEventLogger.instance.track(Tasks.STOP_CONNECTING_POP, json)
        } catch (e: Exception){
            e.printStackTrace()
        }

    }

    fun showConsumeAnimation() {
        // The price is padded with spaces, so 60 coins per minute shows as " -60 ".
        binding?.consumePrice?.text = " -${getCoinsPerMin()} "
        binding?.consumeAnimateLayout?.visibility = View.VISIBLE
        // Fades in to full opacity over 2000 ms. The end callback hides the layout again.
        binding?.consumeAnimateLayout?.animate()?.alpha(1.0f)?.setDuration(2000)?.setListener(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                super.onAnimationStart(animation, isReverse)
            }

            override fun onAnimationEnd(animation: Animator) {
                binding?.consumeAnimateLayout?.post {
                    binding?.consumeAnimateLayout?.visibility = View.GONE
                    // Resets the alpha to near transparent so the next call fades in again instead
                    // of appearing at full opacity.
                    binding?.consumeAnimateLayout?.alpha = 0.01f
                }
                Logger.debug(TAG, "onAnimationEnd: ")
            }

            // The default two-argument callbacks forward to the one-argument versions, so the hide
            // in onAnimationEnd(animation) still runs.
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                Logger.debug(TAG, "onAnimationEnd2: ")
                super.onAnimationEnd(animation, isReverse)
            }

            override fun onAnimationCancel(animation: Animator) {
                Logger.debug(TAG, "onAnimationCancel: ")
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })?.start()

    }

    fun showExitDecreasePopu(
        tipText: String,
        exitAction: () -> Unit,
        continueAction: () -> Unit,
        isShowTitle: Boolean,
        isShowStop: Boolean
    ) {
        // Each call replaces the stored popup. The continue action of showConnectingExitPopu
        // dismisses whichever popup is stored last.
        exitDecreasePopup = PopuWindowsHint.createExitHintPopup(
            this,
            tipText,
            exitAction,
            continueAction,
            isShowTitle,
            isShowStop,
            confirmText = resources.getString(ConfigR.string.exit_layout_tv2),
            cancelText = resources.getString(ConfigR.string.exit_layout_tv3)
        )
        // The popup is anchored to cancelConnecting. Any failure to show it is ignored.
        exitDecreasePopup?.let {
            try {
                it.show(binding?.cancelConnecting!!)
            } catch (e: Throwable) {
            }
        }
    }

    @Subscribe(tags = [Tag("FOLLOW_EVENT")], thread = EventThread.MAIN_THREAD)
    fun showFollowState(followModel: FollowModel) {
        if (followModel.authorId != presenter?.getAuthorId()) return
        // A followed state shows the unlike control, and an unfollowed state shows the like
        // control.
        when (followModel.isFollow) {
            true -> showUnLike()
            false -> showLike()
        }
    }

    fun showFreeHintPopup(){
        if (girl == null) return
        val freeHintModel = FreeHintModel()
        girl?.also {
            // This writes the current per-minute price onto the shared Girl object before handing
            // it to the hint model.
            it.coinsPerMin = getCoinsPerMin()
            freeHintModel.setGirl(it)
        }
        showFreeHintPopupWindows = FreeHintPopups.createFreeHintPopup(this@PlayVideoNewActivity, freeHintModel, object : FreeHintListener{
            // Both close and dismiss clear the reference, so it is non-null only while the hint is
            // open.
            override fun onClose() {
                showFreeHintPopupWindows = null
            }

            override fun onDismiss() {
                showFreeHintPopupWindows = null
            }

        })
        showFreeHintPopupWindows?.showAtLocation(binding?.containerPlayNew!!, Gravity.CENTER, 0, 0)
    }

    fun showGiftAnimation() {
        val contentView = LayoutInflater.from(this).inflate(ConfigR.layout.pop_gift_hint, null)
        mGiftPopup = QMUIPopups.popup(this, ViewGroup.LayoutParams.WRAP_CONTENT)
            .preferredDirection(0).view(contentView)
            .edgeProtection(DensityUtils.dp2px(this@PlayVideoNewActivity, 0)).offsetYIfBottom(DensityUtils.dp2px(this@PlayVideoNewActivity, 5))
            .shadow(true)
            .arrow(true)
            .animStyle(3)
        // The popup is built every time but shown only on a live activity. The guide flag is set
        // only on that path.
        if (!isFinishing && !isDestroyed) {
            binding?.giftBox?.let { mGiftPopup?.show(it) }
            isShowedGiftGuide = true
        }
    }

    fun showImageDetail(msg: ChatItem) {
        val bottomSheetView =
            LayoutInflater.from(this).inflate(R.layout.live_chat_image_detail_layout, null)
        val model = CommonConfig.instance.gson!!.fromJson(msg.content, ChatContentModel::class.java)
        // The click reads imagePopup only when the button is tapped. By then it has been assigned
        // below, before the popup is shown.
        bottomSheetView.findViewById<ImageView>(R.id.close).click {
            imagePopup.dismiss()
        }
        Logger.error("---", model?.imageUrl.toString())
        val img = bottomSheetView.findViewById<ImageView>(R.id.img)
        // URLs containing "akamai" load with the Glide listener for this message. All other URLs
        // get placeholder and error drawables instead.
        if (model?.imageUrl?.contains("akamai")!!) {
            ImageLoader.with(AppContextProvider.appContext).load(CachingGlideUrl(model.imageUrl))
                .listener(
                    getGlideListener(
                        model.imageUrl,
                        img,
                        msg
                    )
                )
                .into( img)
        } else {
            ImageLoader.with(AppContextProvider.appContext)
                .load(CachingGlideUrl(model?.imageUrl))
                .placeholder(ConfigR.drawable.show_blur)
                .error(ConfigR.drawable.error)
                .into(img)
        }
        imagePopup =
            QMUIPopups.popup(this@PlayVideoNewActivity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).preferredDirection(2)
                .view(bottomSheetView)
                .dismissIfOutsideTouch(true).dimAmount(0.6f).arrow(false)
                .animStyle(3).onDismiss {
                    // Restores the window dimmed by darkWindow() below.
                    resetWindow()
                } as QMUIPopup
        darkWindow()
        // Shown only when connectLayout exists to anchor it.
        binding?.connectLayout?.let {
            imagePopup.show(it)
        }
    }

    fun showLoading() {
        // The dialog is created once and reused on later calls.
        if (loading == null) {
            loading=ViewUtils.instance.createLoadingDialog(this@PlayVideoNewActivity,"", false)
        }
        loading?.show()
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    fun showNoCoinPopu(authorId: String, avatar: String?, productType: Int, author_country: String) {
        // The input loses focus while the purchase popup is up. Both popup callbacks restore touch
        // focus and reopen the keyboard.
        binding?.inputMsg?.isFocusable=false
        hideSoftInput()
        showBuyVipAndCoins(productType, 0, resources.getString(R.string.Buy_Vip_And_Coins_tv52),"","",
            presenter.roomId,authorId,AvatarImageLoader.getInstance().resolveAvatar(authorId, avatar ?: ""),"", resources.getString(R.string.Buy_Vip_And_Coins_tv39),
            "coinsPerChat",{
                binding?.inputMsg?.isFocusableInTouchMode=true
                showSoftInput()
            },object : BillingRepository.BuyCallBack { override fun buySuccess(type: Int) {
                binding?.inputMsg?.isFocusableInTouchMode=true
                showSoftInput()
            }},author_country)

    }

    fun showPlayLayout() {
        binding?.connectLayout?.visibility=View.INVISIBLE
        // Entering play stops the connecting wait counter and the delayed cancel-button reveal.
        connectingWaitTimer?.cancel()
        cancelTimer?.cancel()
        dotAnimationSetVisibility(View.GONE)
        binding?.playLayout?.visibility=View.VISIBLE
        this@PlayVideoNewActivity.binding?.highUserCl?.postDelayed(enterEffectRunnable, 2000)
    }

    fun showStartAlertMsg(){
        if (!currentBean?.getCallStartAlertMsg().isNullOrBlank()){
            val hint = PopuWindowsHint.instance
            val dialog: QMUIPopup = hint.createTipPopup(
                this@PlayVideoNewActivity,
                currentBean?.getCallStartAlertMsg().toString(),
                {
                },
                {
                },
                true, true,
                this@PlayVideoNewActivity.resources.getString(R.string.pop_tips5),
                this@PlayVideoNewActivity.resources.getString(R.string.cancel),
            )
            try {
                // Any exception from showing the popup is swallowed, and the alert is simply not
                // shown.
                this@PlayVideoNewActivity.window.decorView?.let { dialog.show(it) }
            } catch (e: Exception) {
            }
        }
    }

    fun showTips() {
        if (!currentBean?.getAlertUserDesc().isNullOrEmpty()){
            binding?.tip?.text = currentBean?.getAlertUserDesc()
            binding?.showTipsLl?.visibility=View.VISIBLE
        }
        binding?.tip?.visibility=View.GONE
        binding?.tipClose?.visibility=View.GONE
    }

    fun showLike() {
        binding?.blurLike?.visibility=View.VISIBLE
        binding?.blurLike?.layoutParams?.width= DensityUtils.dp2px(30f)
        binding?.blurLike?.layoutParams?.height= DensityUtils.dp2px(30f)
        binding?.blurLike?.backgroundResource = R.drawable.icon_video_call_follow
        followStatus="Follow"
    }

    fun showUnLike() {
        // An empty or non-positive guard-days value shows the guard icon at 36x28 dp. A positive
        // value hides the icon. A non-empty value must parse as an integer.
        if (girl?.getLoveInfo()?.getGuardExpireDays().isNullOrEmpty() || girl?.getLoveInfo()?.getGuardExpireDays()!!.toInt() <= 0) {
            binding?.blurLike?.visibility=View.VISIBLE
            binding?.blurLike?.layoutParams?.width= DensityUtils.dp2px(36f)
            binding?.blurLike?.layoutParams?.height= DensityUtils.dp2px(28f)
            binding?.blurLike?.backgroundResource = R.drawable.icon_room_guard
            followStatus="Followed"
        } else{
            binding?.blurLike?.visibility=View.GONE
            followStatus="Followed"

        }
    }

    //显示技能倒计时秒数
    fun skillStartTime(timeMax: Long) {
        if (currentBean!=null){
            // Any running skill countdown is dropped first so two timers never write the label.
            skillTimer?.cancel()
            if (timeMax>0){
                // i starts at timeMax, so the first tick shows "timeMax s" and each later tick
                // shows one less.
                var i =timeMax.toInt()
                skillTimer = object : CountDownTimer((timeMax * 1000), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        binding?.tvSkillTime?.visibility=View.VISIBLE
                        binding?.tvSkillTime?.text ="${i}s"
                        i--
                    }
                    override fun onFinish() {

                    }
                }.start()
            }else{
                 // A timeMax of zero or less only hides the label and starts no timer.
                 binding?.tvSkillTime?.visibility=View.GONE
            }
        }
    }

    fun startCancelCountDown() {
        binding?.cancelConnecting?.visibility=View.GONE
        // The cancel button stays hidden for about 6 seconds and then appears, unless
        // showPlayLayout cancels this timer first.
        cancelTimer = object : CountDownTimer(6001, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
               binding?.cancelConnecting?.visibility=View.VISIBLE
            }
        }.apply {
            start()
        }
    }

    fun startConnectingCountDown() {
        connectingWaitTimer?.cancel()
        connectingWaitSec = 0
        // The timer runs for 300001 ms, about 5 minutes. The first tick fires immediately and
        // shows "0s", then the count goes up by one each second until the timer ends.
        connectingWaitTimer = object : CountDownTimer((5 * 60 * 1000 + 1), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding?.tvWaitTime?.text = "${connectingWaitSec}s"
                connectingWaitSec++
            }

            override fun onFinish() {
            }
        }.apply {
            start()
        }
    }

    fun startCountTime() {
        when (videoCallType) {
            "blurVideo", "subZego", "freeZego", "freeVideo" -> {
                binding?.freeRemainTimeTip?.text = getFreeTimeRemainText(currentBean?.getPlaySec()?:0)
                binding?.llFreeRemainTimeTip?.visibility=View.VISIBLE
                binding?.llFreeRemainTimeTip?.postInvalidate()
                hideOtherUi(HideUiTypes.freeTimeTip())
            }
        }
        // Restarting cancels the old timer and resets the count, so the elapsed time never
        // double-counts.
        timeCountTimer?.cancel()
        timeCountLong = 0
        binding?.liveFreeTime?.visibility=View.VISIBLE
        // Int.MAX_VALUE ms is about 24.8 days, so in practice this counts up without end. onTick
        // also fires right after start(), so timeCountLong is already 1 on the first tick and
        // counts elapsed seconds from there.
        timeCountTimer = object : CountDownTimer((Int.MAX_VALUE).toLong(), 1000) {
            override fun onFinish() {
                binding?.liveFreeTime?.text ="00:00"
            }
            override fun onTick(millisUntilFinished: Long) {
                timeCountLong++
                binding?.liveFreeTime?.text =TimeFormatter.formatSeconds(timeCountLong)
                when (videoCallType) {
                    "blurVideo", "subZego", "freeZego", "freeVideo" -> {
                        //免费模式下刷新剩余免费时长
                        if (!hasShowBlur) {
                            // The free time left is playSec minus elapsed seconds, never below 0.
                            // For example, playSec 30 at tick 12 shows 18 seconds, and from tick
                            // 30 onward it shows 0.
                            var remainSec = currentBean?.getPlaySec() ?: 0
                            remainSec -= timeCountLong
                            if (remainSec < 0) {
                                remainSec = 0
                            }
                            binding?.freeRemainTimeTip?.post {
                                binding?.freeRemainTimeTip?.text = getFreeTimeRemainText(remainSec)
                            }
                        }
                    }
                }

                // For paid call types the duration is reported at seconds 1, 61, 121, and so on,
                // meaning once as the call starts and then once per minute.
                if (timeCountLong == 1 && (videoCallType == "payVideo" || videoCallType == "payZego")) {
                    videoCallDurationBuried()
                }else if (timeCountLong % 60 == 1 && (videoCallType == "payVideo" || videoCallType == "payZego")) {
                    videoCallDurationBuried()
                }

                if ((currentBean?.screenshotSec?:0) > 0){
                    currentBean?.let {
                        // The screenshot is posted only on the tick whose elapsed second equals
                        // screenshotSec, so it fires once per timer run.
                        if (timeCountLong == it.screenshotSec){
                            ZegoEngineHelper.takeSnapshot(ScreenshotCallback(this@PlayVideoNewActivity))
                        }
                    }
                }
            }

        }.apply {
            start()
        }
        currentBean?.let {
            val remainSec = it.getRemainSec()
            // The remaining-time bar appears only when there is a positive remainSec to count
            // down.
            if (remainSec>0){
                binding?.timeRemainCountDownCl?.visibility= View.VISIBLE
                binding?.pbTimeRemain?.setTimeSecond(remainSec)
                binding?.pbTimeRemain?.startCountDown()
            }
        }
        showStartAlertMsg()
    }

    fun startShowGiftAnimation() {
        // Once isShowedGiftGuide is set, no new guide timer is scheduled.
        if (isShowedGiftGuide){
            return
        }
        DebugLog.error("---", CommonConfig.getInstance().giftGuideDelaySec().toString())
        // The config delay is in seconds and converted to milliseconds, so 5 becomes 5000.
        val sec = CommonConfig.getInstance().giftGuideDelaySec().toLong() * 1000
        giftStartTimer = object : CountDownTimer(sec, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }
            override fun onFinish() {
                showGiftAnimation()
            }
        }
        giftStartTimer?.start()
    }

    fun stopPushStream() {
        binding?.hideCamera?.isChecked=false
        engine?.stopPublishingStream()
    }

    fun stopVideoCall() {
        if (
            videoCallType == "freeZego"
            || videoCallType == "payZego"
        ) {
            // Elapsed milliseconds since the call connected, narrowed to Int for the report. For
            // example, 95,400 ms reports 95400.
            val duration = System.currentTimeMillis() - connectingStartTime
            ApiProvider.reportCallDuration(
                udid,
                currentBean?.roomInfo?.callId ?: "",
                videoCallType,
                stopPage,
                duration.toInt()
            )
            // Clears the stop page once the Zego duration is reported.
            stopPage = ""
        }
        // The Zego types get both the millisecond report above and the rounded-seconds tracker
        // below, while the plain video types get only the tracker.
        if (videoCallType == "payVideo" ||
            videoCallType == "freeVideo" ||
            videoCallType == "payZego" ||
            videoCallType == "freeZego"
        ) {
            videoCallDurationBuried()
        }
        // The Zego start time is cleared only after both reports have read it.
        if (videoCallType == "freeZego" || videoCallType == "payZego") {
            connectingStartTime = 0L
        }
    }

    @Subscribe(
        tags = [
            Tag("TRY_START_SPIN"),
        ],
        thread = EventThread.MAIN_THREAD
    )
    fun tryStartGame(cmd: CommandModel?) {
        val commandMsg = cmd?.data?:return
        val callId = commandMsg.callId
        // Commands without a call id, or for another call, are ignored.
        if (callId != null && callId.isNotEmpty() && callId == CommonConfig.instance.currentCallId()) {
            val commandMsgToastDesc = commandMsg.toastDesc
            if (commandMsgToastDesc != null) {
                ToastHelper.showToast(commandMsgToastDesc)
            }
            openGame()
        }
    }

    override fun updateAssistInfo(assistInfo: AssistGirlInfo?) {
        // An equal info object changes nothing, so the layout and running timer are left alone.
        if (assistInfo == this.assistGirlInfo) {
            return
        }
        assistGirlInfo = assistInfo
        if (assistInfo == null) {
            binding?.assistLayout?.visibility = View.GONE
            return
        }
        binding?.assistLayout?.visibility = View.VISIBLE
        val expireTime = assistInfo.assistExpireTime
        val remainTime = expireTime - System.currentTimeMillis()
        // An expiry at or before now shows the idle icon and no income or countdown.
        if (remainTime <= 0) {
            binding?.ivAssistGirl?.setImageResource(R.drawable.icon_assistgirl)
            binding?.assistIncomeTv?.visibility = View.GONE
            return
        }
        //在助力中
        binding?.ivAssistGirl?.setImageResource(R.drawable.icon_assisted_girl)
        binding?.assistIncomeTv?.visibility = View.VISIBLE
        // The ratio is shown as a whole percent, so 0.15 becomes "+15%".
        val incomeValue = "+${(assistInfo.assistRatio * 100).toInt()}%"
        binding?.assistIncomeTv?.text = incomeValue
        binding?.countDownTv?.visibility = View.VISIBLE
        // The old timer is cancelled before it is replaced, so only one countdown drives the view.
        assistCountDownTimer?.cancel()
        assistCountDownTimer = AssistCountDownTimer(remainTime, this)
        assistCountDownTimer?.start()
    }

    @Subscribe(
        tags = [
            Tag("UPDATE_TASK"),
        ],
        thread = EventThread.MAIN_THREAD
    )
    fun updateCoin(i: String) {
        DebugLog.info(TAG, "CommonConfig.instance.availableNum :" + CommonConfig.instance.availableCoins())
        binding?.tvConnectedCoinNum?.text = "${CommonConfig.instance.availableCoins()}"
    }

    @Subscribe(
        tags = [
            Tag("REMAIN_MSG_TIME"),
        ],
        thread = EventThread.MAIN_THREAD
    )
    fun updateMsgTimes(time: String) {
        // freeTime of -1 means no count is held, so any value is taken. Otherwise only a value at
        // or below the current count is taken: with freeTime 5, "7" is ignored and "3" is stored.
        // A non-numeric string makes toInt throw.
        if (time.toInt() <= freeTime || freeTime==-1) {
            if (time.toInt() > 0) {
                freeTime = time.toInt()
                binding?.inputMsg?.hint = ""

            } else if (time.toInt() < 0) {
                freeTime = -1
                binding?.inputMsg?.hint = ""
            } else {
                freeTime = -1
                binding?.inputMsg?.hint = ""
            }
        }

    }

    fun updateMsgView(anotherId: String?, chatId: Int, data: HistoryListModel) {
        presenter.onHistoryLoaded(anotherId, chatId, data)
    }

    override fun showBuyPop(
        myBuyType: String,
        productType: Int,
        isVideoCall: Boolean,
        isInit: Boolean,
        isFinish: Boolean,
        isGiftPop: Boolean
    ) {
        val title =
            if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv21) else resources.getString(
                R.string.Buy_Vip_And_Coins_tv22
            )
        val content =
            if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv23) else resources.getString(
                R.string.Buy_Vip_And_Coins_tv24
            )
        val buyType_notice =
            if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv25) else String.format(
                resources.getString(
                    R.string.Buy_Vip_And_Coins_tv26
                ), getCoinsPerMin().toString()
            )
        val productSource =
            if (myBuyType == "coinsBuyGift") "buy_live_gift" else "unlock_live_video"
        val girlId = girl?.authorId ?: ""
        // The avatar falls back to the url of the first avatarList entry, then to an empty string.
        val girlAvatar = if (girl?.avatar != null) girl?.avatar else {
            if (girl?.avatarList != null) {
                girl?.avatarList!![0]?.url ?: ""
            } else {
                ""
            }
        }

        val buttonTitle = if (myBuyType == "coinsBuyGift") {
            resources.getString(R.string.Buy_Vip_And_Coins_tv27)
        } else resources.getString(R.string.Buy_Vip_And_Coins_tv28)

        showBuyVipAndCoins(productType, 0, title, content,
            buyType_notice, productSource, girlId, girlAvatar as String, "",
            buttonTitle, myBuyType, BuyPopGiftCallback(isGiftPop, this),
            BuyPopFinishCallback(isFinish, this), girl?.locale ?: ""
        )
    }

    @Subscribe(
        tags = [
            Tag("HAS_BUY_SPECIAL"),
        ],
        thread = EventThread.MAIN_THREAD
    )
    fun updateSpecial(ignore: String) {
        val sku = ViewUtils.pickDefaultSku()
        if (sku != null) {
            binding?.tvTimeRemainPrice?.text = "$" + sku.price
            // Shows the title up to its first space, so "500 Coins" shows "500". The title must
            // contain a space, because indexOf returns -1 otherwise and substring throws.
            binding?.tvTimeRemainCoins?.text = sku.title.substring(0, sku.title.indexOf(" "))
        }
    }

    override fun updateStrategyMsgShow(msg: ChatItem, sayHello: Boolean?) {
        // A holder is used so the main-thread block reads the parsed model. It starts as an empty
        // model so blank or malformed content still reaches the UI.
        var chatContentModel = Ref.ObjectRef<ChatContentModel>()
        chatContentModel.element = ChatContentModel()
        if (msg.content.isNotEmpty()) {
            try {
                chatContentModel.element =
                    CommonConfig.instance.gson()!!.fromJson(
                        msg.content,
                        ChatContentModel::class.java
                    )
            } catch (e: Exception) {
                // On a parse failure the raw content is logged and the empty model is kept.
                DebugLog.error(TAG, msg.content, e)
            }
        }
        val activity = this@PlayVideoNewActivity
        // Parsing happens on the calling thread, and only the view update is posted to the main
        // thread.
        ThreadUtils.runOnMainThread {
            updateStrategyMsgShow(chatContentModel.element, sayHello)
        }
    }

    @Subscribe(
        tags = [
            Tag("fwvs"),
        ],
        thread = EventThread.MAIN_THREAD
    )
    fun updateRewardTaskDot(force: Boolean?) {
        bannerImageLoader?.rewardFlagList?.forEach {
            // A null or false flag hides every reward dot.
            if (force == true) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    // 显示whatsapp信息
    override fun updateWhatsapp(response: WhatsAppResponse) {
        var msg = ""
        // The number is shown only for code 0, non-blank data and an author type other than
        // "real". Consumption is logged only in that case.
        if (response.code == 0 && !response.data.isNullOrBlank() && authorType != "real") {
            msg =
                "Whatsapp: ${response.data}"
            binding?.whatappNeedCoin?.visibility = View.GONE
            CommonConfig.instance.logConsume(
                "coinsPerWhatsapp",
                currentBean?.girlId ?: "",
                getConsumeLogModel()
            )
        } else {
            msg = "The girl hasn't update her whatsapp"
        }
        val popup = PopuWindowsHint.showWhatsappPopup(
            this@PlayVideoNewActivity,
            msg,
            confirmDoSomething = {
            }, cancelDoSomething = {
            }, false, false
        )
        // Any exception while showing the popup, including a null binding, is printed and does not
        // propagate.
        try {
            popup.show(binding!!.containerPlayNew)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 视频通话时长上报
     */
    fun videoCallDurationBuried() {
        val duration = System.currentTimeMillis() - connectingStartTime
        // Rounds milliseconds up to whole seconds, so 1,001 ms reports "2" and 0 ms reports "0".
        val takeTime = Math.ceil(duration / 1000.0).toLong()
        UmengEventLogger.reportVideoCallDuration(takeTime.toString(), videoCallType)
    }

    fun setFreeTime(freeTime:Boolean){
        isFreeTime=freeTime
    }

    private fun onPlayProgress(progress: Long, secProgress: Long, currentPosition: Long, duration: Long) {
        DebugLog.debug("test_progress", "progress:$progress sec:$secProgress position:$currentPosition duration:$duration")
    }

    private fun play(playUrl: String?, tag: String?) {
        // With no bean or no URL nothing is played. The blurred layout and the buy prompt are
        // shown instead.
        if (currentBean == null || playUrl.isNullOrEmpty()) {
            showPlayLayout()
            showBlur()
            ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
            showBuyPop("coinsPerVideoCall", 1, true, true)
            return
        }
        binding?.player?.visibility = View.VISIBLE
        binding?.liveStreamCamera?.visibility = View.GONE
        hideBlur()
        binding?.liveUserCamera?.visibility = if (isHideSelfCamera) View.GONE else View.VISIBLE
        previewUserCamera()

        var callBack = object : GSYSampleCallBack() {
            override fun onAutoComplete(s: String?, vararg objects: Any?) {
                DebugLog.info(TAG, "onAutoComplete")
                CommonConfig.accessor.config.isVideoPlaying = false
                when (videoCallType) {
                    "freeVideo" -> {
                        showFreeMatchRankingPop(false)
                        showFreeFinishTipPop()
                        ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
                        showSpecialPop()
                    }

                    "payVideo" -> {
                        // Play the next paid clip if there is one, otherwise ask for a rating
                        if (!currentBean?.payVideoList.isNullOrEmpty()
                            && payVideoListItemIndex + 1 != (currentBean?.payVideoList?.size ?: 0)
                        ) {
                            nodeShowBlur()
                            nodePlay()
                        } else {

                            showRateGirlDialog(udid, isHideCancel = false)
                        }
                    }

                    else -> {
                        finish()
                    }
                }
                logVideoCallEnd(CallHangUpReasons.hangUpReason)
                // The blur is left fully opaque once playback has ended.
                binding?.liveBlur?.alpha = 1.0f
                super.onAutoComplete(s, *objects)
            }


            override fun onPlayError(s: String?, vararg objects: Any?) {
                super.onPlayError(s, *objects)
                soundPause()
            }

            override fun onPrepared(s: String?, vararg objects: Any?) {
                super.onPrepared(s, *objects)
                DebugLog.info(TAG, "onPrepared")
                // History loads at most once per activity, and only for configured author types. A
                // null authorType is matched as "".
                if (CommonConfig.accessor.config.loadHistoryAuthorTypes != null
                    && CommonConfig.accessor.config.loadHistoryAuthorTypes!!.contains(authorType ?: "")
                    && !hasLoadHistory
                ) {
                    presenter?.loadHistory(authorType)
                    hasLoadHistory = true
                }
                CommonConfig.accessor.config.currentUdid = udid
                // Sound is paused before the video is marked as playing.
                soundPause()
                CommonConfig.accessor.config.isVideoPlaying = true
                CommonConfig.accessor.config.autoPlay = true

                // Mute the player unless the author type is "chatGirl"
                com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(authorType != "chatGirl")
                CommonConfig.accessor.config.setAuthorUnlockType(
                    girl?.authorId.toString(),
                    UNLOCK_TYPE_3
                )

                binding?.playLayout?.visibility = View.VISIBLE
            }

        }
        val builder = com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder()

            .setIsTouchWiget(false).setUrl(playUrl)
            .setCacheWithPlay(true).setRotateViewAuto(false)
            .setLockLand(false).setPlayTag(tag).setIsTouchWiget(false)
            .setShowFullAnimation(false).setNeedShowWifiTip(false)
            .setNeedLockFull(false).setLooping(false)
            .setThumbPlay(false)
            .setReleaseWhenLossAudio(true)
            .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                onPlayProgress(progress, secProgress, currentPosition, duration)
            }
            .setVideoAllCallBack(callBack)
        // The options must be applied to the player before the extend callback is set and
        // startPlay runs.
        builder.build(binding?.player!!)

        binding?.player?.setVideoExtendCallBack(object : PlayerVideoCallBack() {
            private fun releaseMockCameraAndComplete(
                activity: PlayVideoNewActivity
            ) {
                DebugLog.info(TAG, "mock_stream_camera.release()")
                activity.binding?.player?.onVideoPause()
                com.shuyu.gsyvideoplayer.GSYVideoManager.instance().stop()
                // This calls the same completion path as a natural end, so the per-type handling
                // and the end-of-call log also run for a timed stop.
                callBack.onAutoComplete(
                    activity.currentBean?.video?.playUrlList?.get(0),
                    null
                )
                activity.stopPlayRunnable = null
            }

            private fun onFirstFrameRendered(
                activity: PlayVideoNewActivity
            ) {
                DebugLog.info(TAG, "onPlayerRenderVideoFirstFrame")
                // Guards against repeat first-frame callbacks, so the timers, the consume record,
                // the chat-message schedule and the start log run only once for this activity.
                if (activity.isVideoFirstFrame) {
                    return
                }
                activity.isVideoFirstFrame = true
                CallNotifyManager.finishLiveRoomActivities()
                activity.liveStartTime = System.currentTimeMillis()
                activity.showPlayLayout()
                activity.showDiscountCardCalling()
                when (activity.videoCallType) {
                    "freeVideo" -> {
                        // A missing playSec gives a 0 ms timer.
                        val millis = (activity.currentBean?.playSec
                            ?: 0).toLong() * 1000
                        activity.startTimer(millis) {
                            onBlurTimeout(activity)
                        }
                        activity.binding?.isFree?.visibility = View.VISIBLE
                    }

                    "payVideo" -> {
                        // Coins are recorded only for a single clip or for the first clip of a
                        // paid list. Later clips in the list only remove the node blur.
                        if (activity.currentBean?.payVideoList == null || activity.currentBean?.payVideoList?.isEmpty() == true || activity.payVideoListItemIndex == 0) {
                            CommonConfig.accessor.config.recordConsume(
                                "coinsPerVideoCall",
                                activity.girl?.authorId ?: "-1",
                                activity.consumeLogModel
                            )
                        } else activity.nodeHideBlur()

                        // Schedule the timed chat messages of the current paid clip
                        if (!activity.currentBean?.payVideoList.isNullOrEmpty()) {
                            val payVideoList =
                                activity.currentBean?.payVideoList?.get(activity.payVideoListItemIndex)
                            payVideoList?.payVideoTrickList?.forEach {
                                // Each actionTime is both the delay in seconds and the key in
                                // videoTimingMsgRunnableMap. Two tricks with the same actionTime
                                // share a key, so the later one replaces the earlier entry while
                                // both still run.
                                val actionTime = Ref.IntRef()
                                actionTime.element = it.actionTime
                                // Tricks with a zero or negative actionTime are skipped. For
                                // actionTime 5, the message is inserted after 5000 ms and then its
                                // map entry is removed.
                                if (actionTime.element > 0) {
                                    val runnable = Runnable {
                                        val messageContent = it.messageContent
                                        activity.insertMsg(activity.createVideoMsg(messageContent), false)
                                        activity.videoTimingMsgRunnableMap.remove(actionTime.element)
                                    }
                                    activity.videoTimingMsgRunnableMap[actionTime.element] =
                                        runnable
                                    ThreadUtils.runDelayed(
                                        runnable,
                                        (actionTime.element * 1000).toLong()
                                    )
                                }
                            }
                        }
                    }

                    "blurVideo" -> {
                        val millis = activity.currentBean?.playMilSec ?: 0L
                        // playMilSec wins when positive. Otherwise playSec is used in seconds; for
                        // example, playMilSec 0 and playSec 15 give 15000 ms before the coins
                        // prompt.
                        val target = if (millis > 0) millis else (activity.currentBean?.playSec ?: 0).toLong() * 1000
                        activity.startTimer(target) {
                            onCoinsInsufficient(activity)
                        }
                        activity.binding?.isFree?.visibility = View.INVISIBLE
                    }

                    else -> {
                        activity.binding?.isFree?.visibility = View.INVISIBLE
                    }
                }
                activity.videoStartTime = System.currentTimeMillis()
                activity.logVideoCallStart()
                activity.startCountTime()
                activity.requestPlayStart()
            }

            private fun onCoinsInsufficient(activity: PlayVideoNewActivity) {
                activity.binding?.player?.onVideoPause()
                activity.showBlur()
                ToastHelper.showLongRes(R.string.video_call_not_enough_coins)
                activity.showBuyPop(
                    "coinsPerVideoCall",
                    1, true, true
                )
            }

            // Blurs the video and ends the call after blurSec seconds, or at once when blurSec is 0
            private fun onBlurTimeout(
                activity: PlayVideoNewActivity
            ) {
                activity.showBlur()
                // This value is blurSec in seconds, scaled by 1000 below; blurSec 3 ends the call
                // after 3000 ms. A negative value only shows the blur.
                val playMilSec = activity.currentBean?.blurSec ?: 0
                if (playMilSec > 0) {
                    // The runnable is kept on the activity and is cleared again once it has run.
                    activity.stopPlayRunnable = Runnable { releaseMockCameraAndComplete(activity) }
                    ThreadUtils.runDelayed(
                        activity.stopPlayRunnable, playMilSec * 1000L
                    )
                } else if (playMilSec == 0) {
                    activity.binding?.player?.onVideoPause()
                    com.shuyu.gsyvideoplayer.GSYVideoManager.instance().stop()
                    callBack.onAutoComplete(
                        activity.currentBean?.video?.playUrlList?.get(0),
                        null
                    )
                }
            }


            override fun onFirstFrameRendered() {
                onFirstFrameRendered(this@PlayVideoNewActivity)
            }

        })

        val video = currentBean?.video
        video?.coverList?.let { binding?.player?.setCoverUrlList(ArrayList(it)) }
        val strings = ArrayList<String>()
        // playUrl is non-empty here because of the early return, so the list holds exactly this
        // one URL.
        strings.add(playUrl)
        binding?.player?.playUrlList = strings
        // A missing video id is stored as 0.
        binding?.player?.videoId = currentBean?.video?.id ?: 0L
        val blurRes = R.drawable.show_blur
        // The blur drawable serves as both the placeholder and the error image.
        binding?.player?.setCoverPlaceholder("", blurRes, blurRes)
        binding?.player?.startPlay()
    }

    override fun showGiftAnimation(giftModel: GiftModel, msg: ChatItem?) {
        // The store count is lowered before any animation is chosen.
        giftPanDialog?.decreaseStoreItem(giftModel)
        // Lucky-category gifts show only the lucky animation.
        if (giftModel.giftType == ItemCategories.luckyCategory) {
            showBigLuckyAnimation(giftModel)
            return
        }
        // The small animation is the fallback when the MP4 animation is not shown.
        if (!showBigGiftMp4Animation(giftModel)) {
            showSmallGiftAnimation(giftModel, msg)
        }
    }

    fun showBuyVipAndCoins(
        type: Int,
        index: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: String,
        clickCallBack: ViewUtils.ClickCallBack,
        buyCallBack: BillingRepository.BuyCallBack,
        author_country: String
    ) {
        // Nothing is shown on a closing screen or before a girl is set. The deferred path above is
        // also skipped in that case.
        if (isFinishing || isDestroyed) {
            return
        }
        if (girl == null) {
            return
        }
        // While a special popup is showing, this request is not shown. The pending type and every
        // argument are stored instead, and the method returns.
        if (showSpecialPop()) {
            buyPopPendingType = BuyPopPendingTypes.pendingType
            saveShowBuyVipAndCoins(
                type, index, btnStr, notEnoughStr,
                notEnoughBtStr, buyReason, author_id, girlIconUrl, checkBoxStr, buyLabelStr, buyType, clickCallBack,
                buyCallBack, author_country
            )
            return
        }

        // Type 0 opens the full VIP screen and logs the recharge pages from UserSession. Every
        // other type builds a popup and logs this screen's own recharge pages.
        if (type == 0) {
            UmengLogger.setRechargePreviousPage(UserSession.rechargePreviousPage)
            UmengLogger.setRechargeTriggerPage(UserSession.rechargeTriggerPage)
            val intent = Intent(this, AddVipActivity::class.java)
            intent.putExtra("PARAMS_ARG1", buyReason)
            startActivity(intent)
        } else {
            UmengLogger.setRechargePreviousPage(rechargePreviousPage)
            UmengLogger.setRechargeTriggerPage(rechargeTriggerPage)
            buyVipAndCoinPopup = ViewUtils.buildBuyEasyPopup(
                this,
                PageUrlProvider.pageUrl,
                type,
                index,
                buyType,
                clickCallBack,
                object : ViewUtils.PopDismissListener {
                    override fun onDismiss() {
                        // Dropping the reference lets the next call build a fresh popup instead of
                        // reusing a dismissed one.
                        buyVipAndCoinPopup = null
                        resetWindow()
                        // If the user asked to leave while the call was connecting, closing the
                        // purchase popup also finishes this screen.
                        if (isExitOnConnecting) {
                            finish()
                        }
                    }
                },
                buyCallBack,
                btnStr,
                notEnoughStr,
                notEnoughBtStr,
                buyReason,
                author_id,
                girlIconUrl,
                checkBoxStr,
                buyLabelStr,
                chatId,
                msgType = VideoChatTypes.videoCallType,
                functionType = getLogFunctionValue(),
                call_type = videoCallType,
                author_country = author_country
            )
        }
        try {
            if (!isFinishing && !isDestroyed && supportFragmentManager != null && !isFinishing && !isDestroyed) {
                // With the keyboard open, the popup is anchored to editFake only after 300 ms. The
                // return keeps it from also being shown at once below.
                if (isKeyboardShow) {
                    ThreadUtils.runDelayed(Runnable {
                        buyVipAndCoinPopup?.showAtLocation(
                            binding?.editFake!!,
                            Gravity.BOTTOM,
                            0,
                            0
                        )
                    }, 300)
                    return
                }
                buyVipAndCoinPopup?.showAtLocation(binding?.editFake!!, Gravity.BOTTOM, 0, 0)
            }
        } catch (ignored: Throwable) {

        }

    }

    private fun closeSudGame() {}

    private fun continuePlay() {}

    private fun openSudGame(mgId: Long) {}

    private fun showChatGirlConnecting(type: Int) {}

    open class BannerImageLoader : ImageLoaderInterface<View> {

        /**
         * Holds the flag view of every newcomer item that has been displayed.
         */
        var rewardFlagList = ArrayList<View>()

        override fun createImageView(context: Context?): View {
            DebugLog.info(TAG, "createImageView")
            // With a null parent, layout params from the item's root tag are not applied.
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_banner_child_videocall, null)
            return itemView
        }

        override fun displayImage(context: Context, path: Any?, view: View) {
            // The banner item must be a TempActivityOption. Any other type throws
            // ClassCastException here.
            val bean: VideoCallBean.TempActivityOption = path as VideoCallBean.TempActivityOption
            DebugLog.info(TAG, "displayImage :${bean.activityName}")
            val activityName = bean.activityName
            if (activityName == TaskWindowNames.newcomerTaskName) {
                //新人奖励
                GlideUtils.with(context).load(R.drawable.icon_reward)
                    .into(view.findViewById<View>(R.id.banner_iv) as ImageView)
                val discountTv = view.findViewById<TextView>(R.id.tv_discount)
                discountTv?.visibility = View.GONE
                val flagView = view.findViewById<View>(R.id.v_flag)
                // The flag follows canShowFirstDiscount at the moment the item is bound. It does
                // not change later by itself.
                if (CommonConfig.getInstance().canShowFirstDiscount()) {
                    flagView.visibility = View.VISIBLE
                } else {
                    flagView.visibility = View.GONE
                }
                rewardFlagList.add(flagView)
            } else if (activityName == TaskWindowNames.quizName) {
                //猜礼物活动
                GlideUtils.with(context).load(R.drawable.icon_quiz_carnival)
                    .into(view.findViewById<View>(R.id.banner_iv) as ImageView)
                view.findViewById<TextView>(R.id.tv_discount)?.visibility = View.GONE
            } else if (activityName == TaskWindowNames.luckyGiftWindowName) {
                GlideUtils.with(context).load(R.drawable.lucky_entrance_video)
                    .into(view.findViewById<View>(R.id.banner_iv) as ImageView)
                view.findViewById<TextView>(R.id.tv_discount)?.visibility = View.GONE
            } else {

                GlideUtils.with(context).load(R.drawable.icon_quiz_carnival)
                    .into(view.findViewById<View>(R.id.banner_iv) as ImageView)
                view.findViewById<TextView>(R.id.tv_discount)?.visibility = View.GONE
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("BIG_GIFT_NOTIFY")])
    fun bigGiftNotifyUpdate(giftWallNotice: GiftWall?) {
    }
}
