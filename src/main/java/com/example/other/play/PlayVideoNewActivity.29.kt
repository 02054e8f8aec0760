package com.example.other.play

import android.app.Dialog
import android.os.CountDownTimer
import android.view.View
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarImageLoader
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.DelayHelper
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.other.databinding.ActivityPlayNewBinding
import com.qmuiteam.qmui.widget.popup.b_2
import callback.ActivityCallback
import app.constants.HideUiTypes
import im.zego.zegoexpress.ZegoExpressEngine
import org.jetbrains.anko.backgroundResource

class PlayVideoNewActivity:BasePayActivity(), PlayVideoView, ActivityCallback {

    var timeCountLong = 0
    private var loading: Dialog? = null
    private var timeCountTimer: CountDownTimer? = null
    private var skillTimer: CountDownTimer? = null
    private var girl: Girl? = null
    private var followStatus = ""
    private var cancelTimer: CountDownTimer? = null
    private var giftStartTimer: CountDownTimer? = null
    private var connectingWaitTimer: CountDownTimer? = null
    private var connectingWaitSec: Int = 0

    //已经显示过礼物引导不再进行自动显示
    private var isShowedGiftGuide = false

    //区分不同模式进行view上面widget的显示隐藏(在用户在聊天时)
    var videoCallType: String? = null

    //页面UI组件
    private var binding: ActivityPlayNewBinding? = null

    var currentBean: VideoCallBean? = null
    private var engine: ZegoExpressEngine? = null

    //播放界面效果处理
    private var enterEffectRunnable: Runnable? = null


    fun showLoading() {
        // The dialog is created once and reused on later calls.
        if (loading == null) {
            loading=ViewUtils.instance.createLoadingDialog(this@PlayVideoNewActivity,"", false)
        }
        loading?.show()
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
            },{
                binding?.inputMsg?.isFocusableInTouchMode=true
                showSoftInput()
            },author_country)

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
            val dialog: b_2 = hint.createTipPopup(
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
                hideOtherUi(HideUiTypes.freeCallType())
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
                            DelayHelper.post(ScreenshotCallback(this@PlayVideoNewActivity))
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

}
