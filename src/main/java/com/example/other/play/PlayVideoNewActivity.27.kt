package com.example.other.play

import android.app.Dialog
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import callback.ActivityCallback
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.example.config.CachingGlideUrl
import com.example.config.CommonConfig
import com.example.config.ContextProvider
import com.example.config.DebugLog
import com.example.config.GlideUtils
import com.example.config.R
import com.example.config.base.BasePayActivity
import com.example.config.clickWithDebounce
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.view.BlurBitmapTransform
import com.example.other.databinding.ActivityPlayNewBinding
import constants.RoomExitTypes
import im.zego.zegoexpress.constants.ZegoVideoStreamType
import jp.wasabeef.glide.transformations.BlurTransformation

class PlayVideoNewActivity : BasePayActivity(), PlayVideoView, ActivityCallback {
    var roomId: String = ""
    var streamId: String = ""
    var pullStreamId: String = ""
    var pullUserId: String = ""
    var pullUserName: String = ""
    var zegoVideoStreamType: ZegoVideoStreamType = ZegoVideoStreamType.DEFAULT
    var showFreeHintPopupWindows: PopupWindow? = null

    var sourceChannel = ""

    var currentBean: VideoCallBean? = null

    var girl: Girl? = null

    var timeCountLong = 0

    var unlockType = 0
    var binding: ActivityPlayNewBinding? = null

    var sendTipRunnable: Runnable? = null

    var blurIndex = 0
    var blurTimer: CountDownTimer? = null
    var isTimerRuning = false

    var hasLoadHistory = false

    //Zego逻辑相关
    var zegoLoginRoomIdList = arrayListOf<String>()

    /** video start time */
    var videoStartTime = 0L

    var subZegoEndTime = 0L

    var isTanchuang = false

    var isThreesome = false

    //离开房间的时间定时器
    var startLeaveTimer: CountDownTimer? = null

    var hasShowBlur: Boolean = false

    var stopPage = ""

    var randomIcon = 0

    var needStay = false

    var notifyRootView: View? = null

    var nodeConfirmPop: PopupWindow? = null

    var sudGaming = false

    var isShowedFreeMatchRankingPop = false
    var isShowedGiftGuide = false

    var playCallComingRunnable: Runnable? = null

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
        // Posted so it runs after layout, when the adapter height is measured; a null adapter
        // gives a zero margin.
        binding?.llFreeRemainTimeTip?.post {
            val replyActivityAdapter = binding?.replyActivityAdapter
            (binding?.replyRecyclerview?.layoutParams as RelativeLayout.LayoutParams).bottomMargin =
                replyActivityAdapter?.height ?: 0
            binding?.replyRecyclerview?.requestLayout()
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
            " " + coinsPerMin + " " + resources.getString(R.string.coins_min_label)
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
    override fun showBuyPop(myBuyType: String, productType: Int, isVideoCall: Boolean, isInit: Boolean) {
        showBuyPop2(
            myBuyType,
            productType,
            isVideoCall,
            isInit,
            true
        )
    }

    var mustThisGirl = false

    var toAddCoin = false

    var payVideoListItemIndex = 0

    var videoCallGirlId = ""

    var mGiftPopup: com.qmuiteam.qmui.widget.popup.b_2? = null

    var isOppositeHungOut = false

    var xHeight = 0
    var isKeyboardShow = false
    var isLeaveRoom = false

    var isSendLogVideoCallEnd = false

    var loading: Dialog? = null

    var videoCallType = ""

    var liveStartTime = 0L

    var zegoStartTime = 0L

    var skillTimer: CountDownTimer? = null

    var rechargeTriggerPage: String = ""
    var rechargePreviousPage: String = ""

    var stopPlayRunnable: Runnable? = null

    var loadFailed = false

    var authorType: String? = null

    var videoTimingMsgRunnableMap = ArrayMap<Int, Runnable>()

    var pageUrl = ""
    var partyType = ""
    var udid = ""
}
