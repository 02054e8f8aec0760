package com.example.other.play

import android.os.CountDownTimer
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.constants.BlurRemoveKeys
import app.constants.ReportReasons
import app.constants.VideoMatchKeys
import a2.ApiProvider
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.ToastHelper
import com.example.config.base.BasePayActivity
import com.example.config.model.AssistGirlInfo
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.other.databinding.ActivityPlayNewBinding
import h2.ActivityCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@StabilityInferred(parameters = 0)
class PlayVideoNewActivity : BasePayActivity(), PlayVideoView, ActivityCallback {
    private var videoCallType: String? = null
    private var girl: Girl? = null
    private var currentBean: VideoCallBean? = null
    private var skillTimer: CountDownTimer? = null
    private var assistGirlInfo: AssistGirlInfo? = null
    internal var binding: ActivityPlayNewBinding? = null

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
        val whatsAppPop = PopuWindowsHint.showWhatsAppPopup(this, title, desc, leftBtnStr, {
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
}
