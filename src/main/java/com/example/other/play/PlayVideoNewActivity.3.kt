package com.example.other.play

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import callback.ActivityCallback
import com.bumptech.glide.request.RequestListener
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityStackManager
import com.example.config.CommonConfig
import com.example.config.R as ConfigR
import com.example.config.base.BasePayActivity
import com.example.config.clickThrottle
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.view.CenterImageSpan
import com.example.other.R
import com.example.other.databinding.ActivityPlayNewBinding
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import display.DisplayUtil
import effect.EntryEffectHelper
import logging.LogFunctions
import logging.SourceChannels
import logging.SourceKeys
import me.jessyan.autosize.utils.AutoSizeUtils
import tracking.ChatSources

class PlayVideoNewActivity : BasePayActivity(), PlayVideoView, ActivityCallback {

    private var girl: Girl? = null

    private var sourceChannel: String? = null

    private var videoCallType: String? = null

    private var authorType: String? = null

    private var from: String? = ""

    private var gameStartTimer: CountDownTimer? = null
    var binding: ActivityPlayNewBinding? = null
    private var currentBean: VideoCallBean? = null

    private var freePlayPopup: QMUINormalPopup<*>? = null

    private var freePopupIcon: ImageView? = null

    private var hasLoadHistory: Boolean = false

    // Shows the high-level user entry effect when the current user has a ride outfit
    private val enterEffectRunnable = Runnable {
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

    // Starts the game countdown timer
    private val gameAnimatorRunnable = Runnable {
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

    private fun exit() {
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            val popup = PopuWindowsHint.showHintPopup(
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

    private fun freePlay() {
        // History is requested at most once per activity, and only for author types the config
        // lists as free.
        if (CommonConfig.accessor.getConfig().freeVideoAuthorTypes?.contains(authorType ?: "") == true && !hasLoadHistory) {
            getPlayPresenter()?.loadHistory(authorType)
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
            val span = CenterImageSpan(drawable, 1)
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

    private var consumePerVideoCall = false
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

    private var cardId: Int? = null
    private var consumeCount: Int = 0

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
}
