package com.example.other.play

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import anim.EntryAnimHelper
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.base.BasePayActivity
import com.example.config.base.CallConnectManager
import com.example.config.follow.FollowModule
import com.example.config.ThreadUtils
import com.example.config.ActivityStackManager
import com.example.config.model.VideoCallBean
import com.example.config.DebugLog
import com.example.config.log.umeng.log.UmengLogger
import com.example.other.databinding.ActivityPlayNewBinding
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.qmuiteam.qmui.widget.popup.b_2
import com.shuyu.gsyvideoplayer.c_2
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tencent.bugly.crashreport.CrashReport
import gift.GiftAnimator
import gift.GiftInviteControl
import im.zego.zegoexpress.callback.IZegoEventHandler
import keyboard.ActivityCallback
import keyboard.KeyboardHeightProvider
import kotlin.math.abs
import me.jessyan.autosize.utils.AutoSizeUtils
import session.UserSession
import app.constants.TriggerSource

@Suppress("DEPRECATION")
class PlayVideoNewActivity : BasePayActivity(), PlayExtraView,
    ActivityCallback {

    private val animator = AnimatorSet()

    private var connectingWaitTimer: CountDownTimer? = null
    private var consumeTimer: CountDownTimer? = null
    private var timeCountTimer: CountDownTimer? = null
    private var giftStartTimer: CountDownTimer? = null
    private var gameStartTimer: CountDownTimer? = null
    private var blurTimer: CountDownTimer? = null
    private var skillTimer: CountDownTimer? = null
    private var assistCountDownTimer: CountDownTimer? = null
    private var consumeCount = 0
    private var timeCountLong: Int = 0
    private var isKeyboardShow = false
    private var isOppositeHungOut = false
    private var stopPlayRunnable: Runnable? = null
    private var giftInviteControl: GiftInviteControl? = null
    private var cancelTimer: CountDownTimer? = null
    private var connectingPayDialogRunnalbe: Runnable? = null
    private var videoCallGirlId = ""
    private var isFromVertical: Boolean = false
    private var eventHandler: IZegoEventHandler? = null

    private var followModule: FollowModule? = null
    var binding: ActivityPlayNewBinding? = null
    private var mGiftPopup: b_2? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null


    var gameAnimator: ObjectAnimator? = null
    private var xHeight = 0
    private var isKeyBoardShowed = false
    private var hasShowBlur = false

    private var giftAnimator: GiftAnimator? = GiftAnimator()
    private var gameAnimatorRunnable: Runnable? = null
    private var enterEffectRunnable: Runnable? = null

    private var videoCallType: String? = null
    private var consumeTime = 0
    private var currentBean: VideoCallBean? = null
    private var consumeTimeNode = 0
    private var authorType: String? = null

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
        followModule = FollowModule("videoCall", logFunctionValue)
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
        gameAnimator?.cancel()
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
                c_2.s().pause()
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }
        }
        c_2.s().stop()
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
            if (c_2.s().isPlaying && isFromVertical) {
                c_2.s().pause()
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

    companion object {
        private val TAG: String = PlayVideoNewActivity::class.java.simpleName
    }
}
