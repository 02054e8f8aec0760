package com.example.other.play

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import api.ApiProvider
import callback.ActivityCallback
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarImageLoader
import com.example.coin.ui.add.AddVipActivity
import com.example.config.ActivityStackManager
import com.example.config.ChatCacheStore
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.ToastHelper
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.base.CallConnectManager
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.view.CircleCropTransform
import com.example.other.databinding.ActivityPlayNewBinding
import com.example.other.pkcall.dialog.SelectPkGirlBottomSheetDialog
import com.example.other.pkcall.dialog.StartPkDialog
import app.constants.PrefKeys
import constants.RoomExitTypes
import app.constants.VideoMatchKeys
import app.constants.VipFeatureKeys
import im.zego.zegoexpress.ZegoExpressEngine
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import session.UserSession
import svga.SvgaLoader
import svga.SvgaVideoItem
import upload.ScreenShotUploader

/**
 * 视频通话页面
 *
 */
class PlayVideoNewActivity : BasePayActivity(), PlayVideoView, ActivityCallback {

    companion object {
        /** 页面日志TAG */
        private val TAG: String = PlayVideoNewActivity::class.java.simpleName
    }

    /** 数据绑定 */
    internal var binding: ActivityPlayNewBinding? = null

    /** ZEGO SDK 引擎实例 */
    private var engine: ZegoExpressEngine? = null

    /** 当前通话数据bean */
    private var currentBean: VideoCallBean? = null
    /** 通话类型 */
    private var videoCallType: String? = null

    /** 连接中是否退出页面 */
    private var isExitOnConnecting = false

    /** 是否这次进入房间已显示过弹窗 */
    private var isShowedSpecialPop: Boolean = false

    /** 拉流ID */
    private var pullStreamId: String? = null
    /** 计时器*/
    private var commonTimer: CountDownTimer? = null
    /** 是否正在显示中用户举报弹窗 */
    private var isShowChildReportHint = false
    /** 播放来电特效的runnable */
    private var playCallComingRunnable: Runnable? = null
    /** 正在邀请三人通话的女主播 */
    var invitingGirl2: Girl? = null
    /** 当前通话的女主播 */
    var girl: Girl? = null
    /** 三人通话被拒绝弹窗计时器*/
    private var threesomeRejectedTimeoutRunnable: Runnable? = null
    /** 三人通话被拒绝弹窗隐藏计时器*/
    private var threesomeRejectedHideRunnable: Runnable? = null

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
                    ChatCacheStore.SpStoreCompanion.getStore()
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
                    logFunctionValue,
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

                override fun onComplete(videoItem: SvgaVideoItem) {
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

}
