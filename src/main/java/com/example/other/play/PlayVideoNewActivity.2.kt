package com.example.other.play

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.VideoCacheManager
import com.example.config.ActivityStackManager
import com.example.config.BillingRepository
import com.example.config.BuryPointTracker
import com.example.config.CommonConfig
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.other.databinding.ActivityPlayNewBinding
import h2.ActivityCallback
import app.constants.LiveFeatureKeys
import app.constants.UserStatuses

class PlayVideoNewActivity : BasePayActivity(), PlayExtraView, ActivityCallback {
    private var binding: ActivityPlayNewBinding? = null
    private var udid: String? = null
    private var currentBean: VideoCallBean? = null
    private var girl: Girl? = null

    private var consumeCount = 0
    private var consumePerVideoCall = false

    private var isFreeTime = false
    private var isFreeWithChatGirlVideoCall = false
    private var cardId: Int? = 0

    private var getCoinsPerMinSC = 0
    private var giftPanDialog: GiftPanDialog2? = null

    private var inputMessageIsShow = false
    private val animator: AnimatorSet? = null
    private var videoTimingMsgRunnableMap: ArrayMap<Int, Runnable> = ArrayMap()

    private var buyPopPendingType: String? = null
    private var buyPopType: Int? = null
    private var buyPopIndex: Int? = null
    private var buyPopBtnStr: String? = null
    private var buyPopNotEnoughStr: String? = null
    private var buyPopNotEnoughBtStr: String? = null
    private var buyPopBuyReason: String? = null
    private var buyPopAuthor_id: String? = null
    private var buyPopGirlIconUrl: String? = null
    private var buyPopCheckBoxStr: String? = null
    private var buyPopBuyLabelStr: String? = null
    private var buyPopBuyType: String? = null
    private var buyPopClickCallBack: ViewUtils.ClickCallBack? = null
    private var buyPopBuyCallBack: BillingRepository.BuyCallBack? = null
    private var commonTimer: CountDownTimer? = null
    private var buyPopAuthorCountry: String? = null

    private var startLeaveTimer: CountDownTimer? = null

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

        val guardPopuWindow = ViewUtils.showBuyGuardGirl(
            this, sku, page, "-1", buyCallBack,
            girl = girl, authorId = co_id, pageName = "call_connected_page",
            guardCallback = GuardPopupCallback(girl, this),
            privilegeType = privilegeType
        )

        if (guardPopuWindow != null) {
            // Anchored under showView when given, otherwise under levelLl, which must be bound
            // here.
            showView?.let {
                guardPopuWindow.showAt(showView, Gravity.BOTTOM, 0, 0)
            } ?: guardPopuWindow.showAt(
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
            coinsPerMin,
            LiveFeatureKeys.getLiveChatGirlKey(),
            udid ?: "",
            reason,
            CommonConfig.instance.userId, getConsumeLogModel()
        )
        // Keeps the rate actually charged, read back after this charge.
        getCoinsPerMinSC = coinsPerMin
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
            BuryPointTracker.reportRepeatConsume()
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
            binding?.svgaBgAnimation?.x()
            animator?.cancel()
        }
    }

    private fun editFakeVisibility() {
        if (inputMessageIsShow) {
            binding?.editFake?.visibility = View.VISIBLE
        }
    }
}
