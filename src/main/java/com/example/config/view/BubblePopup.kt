/*
 * Shows a limited-time offer popup for a single SkuModel and runs its purchase through a
 * BillingRepository. After layout, bindViews fills the views according to popType, opens the
 * billing connection with its callback switched off, wires the click handlers and may start a
 * countdown that dismisses the popup when it runs out. A buy or product click either hands the SKU
 * to PriceFormatter.launchPurchase or turns the callback on and starts a purchase, remembering
 * goodsId for a retry. Results reach buyCallBack and also open a failure hint or a success dialog.
 * The popup is registered on RxBus for price updates from onShow until onRelease, and resultState
 * records the last logged click so that onDismiss can tell whether a close still needs logging.
 */
package com.example.config.view

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.constants.WalletProductKeys
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityStackManager
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.LoadingDialogHelper
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ToastHelper
import com.example.config.clickDebounced
import com.example.config.coin.AddActivity
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import me.jessyan.autosize.utils.AutoSizeUtils
import popup.BasePopup
import org.json.JSONException
import org.json.JSONObject
import tracking.LogActions
import w1.LogKeys
import tracking.UserSession

class BubblePopup(
    mContext: FragmentActivity,
    private val skuModel: SkuModel,
    private val pageUrl: String,
    private val chatId: String,
    buyCallback: BillingRepository.BuyCallBack,
    listener: PopupWindow.OnDismissListener?,
    private val popType: String,
    moreOk: () -> Unit,
    private val functionType: String
) : BasePopup<BubblePopup>() {

    /**
     * Log tag passed to DebugLog.
     */
    private val TAG = "BuyCountDownPopNew"
    private val activity: FragmentActivity? = mContext
    /**
     * Receives buySuccess and buyFailed from billingCallback; the public getter lets callers read
     * it, but only this class can replace it.
     */
    var buyCallBack: BillingRepository.BuyCallBack? = buyCallback
        private set
    private val dismissListener: PopupWindow.OnDismissListener? = listener
    private val moreOkAction: () -> Unit = moreOk
    
    /**
     * Readable from outside because OfferCountDownTimer writes each tick into it.
     */
    var timeView: TextView? = null
        private set
    private var percentageView: TextView? = null
    private var skuNameView: TextView? = null
    private var addNameView: TextView? = null
    private var skuPriceView: TextView? = null
    private var buyButton: TextView? = null
    private var moreButton: TextView? = null
    private var closeButton: ImageView? = null
    private var oriPriceView: TextView? = null
    private var oriPriceLine: View? = null
    private var productLayout: ConstraintLayout? = null
    private var countDownTimer: CountDownTimer? = null
    private var billingRepository: BillingRepository? = null
    private var limitLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var coinIcon: ImageView? = null
    private var specialDealsView: TextView? = null
    private var offView: TextView? = null
    private var hintPopup: PopupWindow? = null

    /**
     * Product id of the last purchase that was started; the retry action in the failure hint buys
     * it again. Until a purchase starts it holds its initial value.
     */
    private var goodsId: String = ""

    /**
     * Empty until logClick first runs, then "REDIRECT", "OPEN" or "CLOSE"; onDismiss logs a close
     * only while it is still empty.
     */
    private var resultState = ""

    init {
        setContext(mContext)
    }

    /**
     * Popup height comes from CommonConfig, and the area behind it is dimmed with black at 0.4
     * alpha.
     */
    protected override fun onCreateLayout() {
        setContentView(
            R.layout.limit_offer_pop,
            ViewGroup.LayoutParams.MATCH_PARENT,
            CommonConfig.instance.popupHeight
        )
        setFocusAndOutsideEnable(false)
            .setBackgroundDimEnable(true)
            .setDimValue(0.4f)
            .setDimColor(Color.BLACK)
    }

    override fun bindView(view: View?, popup: BubblePopup?) {
        bindViews(view, popup)
    }

    override fun onShow() {
        super.onShow()
        // Paired with the unregister in onRelease so that coinsPriceUpdate receives events only
        // while the popup is in use.
        RxBus.get().register(this)
    }

    /**
     * Dismisses the popup, cancels the countdown, detaches the purchase callback and closes the
     * billing connections.
     */
    override fun onRelease() {
        super.onRelease()
        dismiss()
        countDownTimer?.cancel()
        billingRepository?.setPurchaseCallback(null)
        billingRepository?.endDataSourceConnections()
        // A failing unregister is caught so it cannot abort the release.
        try {
            RxBus.get().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onShowAsDropDown(
        anchor: View,
        xOffset: Int,
        yOffset: Int,
        width: Int,
        height: Int
    ) {
        super.onShowAsDropDown(anchor, xOffset, yOffset, width, height)
        // logShow runs both here and on every position change, so one popup can log several show
        // events.
        logShow()
    }

    override fun onPositionChanged(view: View?, xPosition: Int, yPosition: Int, anchorHeight: Int) {
        super.onPositionChanged(view, xPosition, yPosition, anchorHeight)
        logShow()
    }

    /**
     * Runs on the main thread whenever "GP_COINS_PRICE_UPDATE" is posted, and rewrites the price
     * text from the same skuModel; the action string is ignored.
     */
    @Subscribe(
        tags = [Tag("GP_COINS_PRICE_UPDATE")],
        thread = EventThread.MAIN_THREAD
    )
    fun coinsPriceUpdate(action: String) {
        DebugLog.info(TAG, "coinsPriceUpdate")
        skuPriceView?.text = PriceFormatter.formatPrice(skuModel)
    }

    override fun onDismiss() {
        super.onDismiss()
        // A dismiss that follows a buy, product or more click is not logged again as a close.
        if (resultState.isEmpty()) {
            logClick(LogActions.close())
        }
        dismissListener?.onDismiss()
    }

    /**
     * Every view is looked up before any of them is used, and later steps depend on popType: vip
     * and imProductWindow change the title and content, and only coins and imProductWindow start a
     * countdown.
     */
    protected fun bindViews(view: View?, bubble: BubblePopup?) {
        timeView = findViewById(R.id.time_tv) as TextView
        percentageView = findViewById(R.id.percentage) as TextView
        skuNameView = findViewById(R.id.sku_name) as TextView
        addNameView = findViewById(R.id.add_name) as TextView
        skuPriceView = findViewById(R.id.sku_price) as TextView
        oriPriceView = findViewById(R.id.oriPrice) as TextView
        oriPriceLine = findViewById(R.id.oriPriceView) as View
        buyButton = findViewById(R.id.buy_tv) as TextView
        moreButton = findViewById(R.id.more_tv) as TextView
        closeButton = findViewById(R.id.close_img) as ImageView
        productLayout = findViewById(R.id.product_layout) as ConstraintLayout
        limitLayout = findViewById(R.id.ll_limit) as LinearLayout
        titleView = findViewById(R.id.pop_tv_title) as TextView
        contentView = findViewById(R.id.pop_tv_content) as TextView
        coinIcon = findViewById(R.id.coin_icon) as ImageView
        specialDealsView = findViewById(R.id.special_deals) as TextView
        offView = findViewById(R.id.off) as TextView

        // The vip layout hides the limit row, uses the vip icon, shows the special-deals label and
        // gives the buy button its own text.
        if (popType == WalletProductKeys.vip) {
            limitLayout?.setVisibility(View.GONE)
            titleView?.setText(ActivityStackManager.appContext.getString(R.string.limit_offer_pop_title1))
            contentView?.setText(ActivityStackManager.appContext.getString(R.string.limit_offer_pop_des1))
            coinIcon?.setImageResource(R.drawable.vip_icon)
            specialDealsView?.setVisibility(View.VISIBLE)
            buyButton?.setText(ActivityStackManager.appContext.getString(R.string.limit_offer_pop_tv5))
        } else if (popType == WalletProductKeys.imProductWindow) {
            limitLayout?.setVisibility(View.GONE)
            titleView?.setText(ActivityStackManager.appContext.getString(R.string.limit_offer_pop_title2))
            contentView?.setText(ActivityStackManager.appContext.getString(R.string.limit_offer_pop_des1))
        }

        timeView?.setText(TimeFormatter.formatCountDown(skuModel.expireTime));

        val discount = skuModel.discount
        // A discount of 30, for example, is shown as "30%".
        val text1: String = "$discount%"
        percentageView?.text = text1

        oriPriceView?.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        if (popType == WalletProductKeys.vip) {
            skuNameView?.setText(skuModel.title)
        } else {
            skuNameView?.setText(skuModel.title.substring(0, skuModel.title.indexOf(" ")))
        }
        skuPriceView?.setText(PriceFormatter.formatPrice(skuModel))

        // With an extra-coins card, the original price, percentage and off label are hidden and
        // the bonus is shown instead; extraCoins 50, for example, gives "+50" and is also put into
        // the content text.
        if (popType == WalletProductKeys.imProductWindow && skuModel.extraCoinsCard != null) {
            oriPriceView?.setVisibility(View.GONE)
            oriPriceLine?.setVisibility(View.GONE)
            addNameView?.setVisibility(View.VISIBLE)
            percentageView?.setVisibility(View.GONE)
            offView?.setVisibility(View.GONE)
            addNameView?.setText("+" + skuModel.extraCoinsCard!!.configDetail.extraCoins)
            contentView?.setText(
                ActivityStackManager.appContext.getString(
                    R.string.limit_offer_pop_des2,
                    skuModel.extraCoinsCard!!.configDetail.extraCoins.toString()
                )
            )
        } else {
            oriPriceView?.setText(PriceFormatter.formatOriginalPrice(skuModel))
        }

        closeButton?.let {
            it.clickDebounced { v ->
                onCloseClick(this, v)
            }
        }
        moreButton?.let {
            it.clickDebounced { v ->
                onMoreClick(this, v)
            }
        }

        // The repository starts with its callback disabled; the click handlers enable it and
        // attach billingCallback just before a purchase.
        billingRepository = if (activity != null) {
            BillingRepository(billingCallback, pageUrl)
        } else {
            null
        }
        billingRepository?.clientId = functionType
        billingRepository?.chatId = chatId
        billingRepository?.isCallbackEnabled = false
        billingRepository?.startDataSourceConnections()

        buyButton?.let {
            it.clickDebounced { v ->
                onBuyClick(this, v)
            }
        }
        productLayout?.let {
            it.clickDebounced { v ->
                onProductClick(this, v)
            }
        }

        // For coins the time left is expireTime minus now; if that is zero or less, CountDownTimer
        // finishes straight away and the popup closes.
        if (popType == WalletProductKeys.coins) {
            val currentTime = System.currentTimeMillis()
            startCountDown(skuModel.expireTime - currentTime)
            return
        }
        // For imProductWindow the limit row and countdown appear only with an extra-coins card,
        // timed to the card's expiredTime; without a card no countdown runs.
        if (popType == WalletProductKeys.imProductWindow) {
            if (skuModel.extraCoinsCard != null) {
                limitLayout?.setVisibility(View.VISIBLE)
                val timeNumber =
                    skuModel.extraCoinsCard!!.expiredTime - System.currentTimeMillis()
                startCountDown(timeNumber)
            }
        }
    }

    /**
     * Does nothing without a time view, since each tick writes to timeView; the timer is kept so
     * onRelease can cancel it.
     */
    private fun startCountDown(countDown: Long) {
        if (timeView == null) {
            return
        }
        val popup = this
        countDownTimer = OfferCountDownTimer(countDown, popup)
        countDownTimer?.start()
    }

    /**
     * Bridges repository results to the caller and the UI. Completion reports buySuccess, failure
     * reports buyFailed and opens the retry hint, and success shows the result dialog.
     */
    private val billingCallback = object : BillingRepository.PurchaseCallback {
        override fun onPurchaseCompleted(purchase: Purchase, sku: SkuModel, type: Int) {
            // Records the "start_callback" pay stage before notifying the caller.
            UmengEventLogger.trackPayStage(sku, "start_callback")
            buyCallBack?.buySuccess(type)
        }

        override fun onBuyFailed(error: String, type: Int) {
            buyCallBack?.buyFailed(error)
            showHintPopup("You have cancelled the payment or network error occurred, payment is not completed. Please check!", type)
        }

        override fun onBuySuccess(
            sku: SkuModel,
            forceSubscribe: Boolean,
            purchaseData: PurchaseDataModel?
        ) {
            showPurchaseResult(sku, "Congratulations for your purchase success!", forceSubscribe, purchaseData)
        }

    }

    /**
     * Detaches the callback and ends the connections, then runs the full onRelease teardown.
     */
    fun dispose() {
        billingRepository?.setPurchaseCallback(null)
        billingRepository?.endDataSourceConnections()
        onRelease()
    }

    /**
     * Ticks once per second and writes the remaining time into the popup's timeView. On finish it
     * dismisses the popup, catching any exception so a popup that is already gone cannot crash the
     * timer.
     */
    class OfferCountDownTimer(millisInFuture: Long, private val popup: BubblePopup) :
        CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val timeDisplay = TimeFormatter.formatCountDown(millisUntilFinished)
            popup.timeView?.setText(timeDisplay)
        }

        override fun onFinish() {
            try {
                popup.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Without an activity only a toast is shown; otherwise the hint is built on the main thread.
     * Because of the null check, only one hint can be open at a time.
     */
    private fun showHintPopup(errorMessage: String, type: Int) {
        if (activity == null) {
            ToastHelper.showToast(errorMessage)
            return
        }
        ThreadUtils.runOnMain(Runnable {
            try {
                if (hintPopup == null) {
                    hintPopup = PopuWindowsHint.createPayFailPopup(
                        activity,
                        "",
                        {
                            // Stores the failure type in CommonConfig and, when the user is not
                            // logged in, posts SHOW_LOGIN_ACTIVITY on RxBus.
                            CommonConfig.instance.setPayFailType(type.toString())
                            hintPopup?.dismiss()
                            if (!CommonConfig.instance.isLogin()) {
                                RxBus.get().post("SHOW_LOGIN_ACTIVITY", "")
                            }
                        },
                        {
                            // Retry: turns the callback back on and buys the stored goodsId again,
                            // using the same Coins-or-other choice as the click handlers.
                            hintPopup?.dismiss()
                            billingRepository?.isCallbackEnabled = true
                            billingRepository?.setPurchaseCallback(billingCallback)
                            if ("Coins" == skuModel.type) {
                                billingRepository?.purchaseById(goodsId)
                            } else {
                                billingRepository?.beginPurchaseWithType(goodsId)
                            }
                        },
                        { },
                        {
                            // Clearing the reference lets a later failure build a new hint, and
                            // the dim shown with it is removed here.
                            hintPopup = null
                            LoadingDialogHelper.hideDim(activity)
                        },
                        skuModel,
                        {
                            // Closes both the hint and the offer popup.
                            hintPopup?.dismiss()
                            dismiss()
                        }
                    )
                    val decorView = activity.window.decorView
                    // The dim is shown only when the hint is actually placed over the decor view.
                    if (decorView != null) {
                        hintPopup?.showAtLocation(decorView, Gravity.CENTER, 0, 0)
                        LoadingDialogHelper.showDim(activity)
                    }
                }
            } catch (e: Throwable) {
                // If building or showing the hint throws, the reference is cleared so the next
                // failure can try again.
                hintPopup = null
            }
        })
    }

    /**
     * Subscriptions with purchase data use PopuWindowsHint's subscribe-success view; anything else
     * gets a plain dialog showing successMessage. In both cases the offer popup is then dismissed.
     */
    private fun showPurchaseResult(
        sku: SkuModel,
        successMessage: String,
        isSubscription: Boolean,
        purchaseData: PurchaseDataModel?
    ) {
        // Without an activity a toast with a fixed message replaces the dialog, and the popup is
        // not dismissed.
        val activity = activity ?: run {
            ToastHelper.showToast("Congratulations for your purchase success!")
            return
        }
        ThreadUtils.runOnMain(Runnable {
            if (isSubscription && purchaseData != null) {
                PopuWindowsHint.showSubscribeSuccess(
                    activity,
                    sku,
                    purchaseData
                ) {
                }
            } else {
                try {
                    val dialog = Dialog(activity)
                    val window = dialog.window
                    // Pads the dialog window by 20dp on each side and makes its background
                    // transparent so only the inflated layout is seen.
                    window?.decorView?.setPadding(
                        AutoSizeUtils.dp2px(ActivityStackManager.appContext, 20f),
                        AutoSizeUtils.dp2px(ActivityStackManager.appContext, 20f),
                        AutoSizeUtils.dp2px(ActivityStackManager.appContext, 20f),
                        AutoSizeUtils.dp2px(ActivityStackManager.appContext, 20f)
                    )
                    window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
                    val lp = window?.attributes
                    lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    window?.attributes = lp
                    val inflater = LayoutInflater.from(activity)
                    val contentView = inflater.inflate(R.layout.popu_success, null)
                    dialog.setContentView(
                        contentView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                    // The dialog cannot be cancelled; only its cancel button closes it, and the ok
                    // button is hidden.
                    dialog.setCancelable(false)
                    val messageView = contentView.findViewById<TextView>(R.id.buy_number_et)
                    messageView.text = successMessage
                    val cancelButton = contentView.findViewById<Button>(R.id.cancel)
                    cancelButton.clickDebounced {
                        dialog.dismiss()
                    }
                    val okButton = contentView.findViewById<View>(R.id.ok)
                    okButton?.visibility = View.GONE
                    dialog.show()
                } catch (e: Throwable) {
                }
            }
            // Runs after either success view, inside the same main-thread runnable.
            dismiss()
        })
    }

    /**
     * Logs "open" first. A non-VIP user buying a non-subscription SKU is passed to
     * PriceFormatter.launchPurchase and the popup closes. Otherwise the callback is enabled, and
     * Coins SKUs go to purchaseById while other SKUs go to beginPurchaseWithType.
     */
    private fun onBuyClick(popup: BubblePopup, view: TextView) {
        popup.logClick(LogActions.open())
        if (!PriceFormatter.isVip()) {
            if (!popup.skuModel!!.ifSubScribe) {
                PriceFormatter.launchPurchase(popup.skuModel)
                popup.dismiss()
                return
            }
        }
        popup.billingRepository?.isCallbackEnabled = true
        popup.billingRepository?.setPurchaseCallback(popup.billingCallback)
        if ("Coins" == popup.skuModel!!.type) {
            val goodsId = popup.skuModel!!.goodsId
            // With no goodsId nothing is bought, yet the callback has already been enabled and
            // attached.
            if (goodsId == null) {
                return
            }
            popup.billingRepository?.purchaseById(goodsId)
            // Saved only after the purchase starts, so a later retry uses this id.
            popup.goodsId = goodsId
        } else {
            val goodsId1 = popup.skuModel!!.goodsId
            if (goodsId1 == null) {
                return
            }
            popup.billingRepository?.beginPurchaseWithType(goodsId1)
            popup.goodsId = goodsId1
        }
    }

    /**
     * Same flow as onBuyClick; only the logged action differs (openSecond), which logClick also
     * maps to "OPEN".
     */
    private fun onProductClick(popup: BubblePopup, layout: ConstraintLayout) {
        popup.logClick(LogActions.openSecond())
        if (!PriceFormatter.isVip()) {
            if (!popup.skuModel!!.ifSubScribe) {
                PriceFormatter.launchPurchase(popup.skuModel)
                popup.dismiss()
                return
            }
        }
        popup.billingRepository?.isCallbackEnabled = true
        popup.billingRepository?.setPurchaseCallback(popup.billingCallback)
        if ("Coins" == popup.skuModel!!.type) {
            val goodsId = popup.skuModel!!.goodsId
            if (goodsId == null) {
                return
            }
            popup.billingRepository?.purchaseById(goodsId)
            popup.goodsId = goodsId
        } else {
            val goodsId2 = popup.skuModel!!.goodsId
            if (goodsId2 == null) {
                return
            }
            popup.billingRepository?.beginPurchaseWithType(goodsId2)
            popup.goodsId = goodsId2
        }
    }

    /**
     * Closing sets no resultState, so onDismiss logs the close.
     */
    private fun onCloseClick(popup: BubblePopup, view: ImageView) {
        popup.dismiss()
    }

    /**
     * Logs the redirect before dismissing, so the dismiss does not also log a close. vip runs the
     * caller's moreOk action; other types open AddActivity.
     */
    private fun onMoreClick(popup: BubblePopup, view: TextView) {
        popup.logClick(LogActions.redirect())
        popup.dismiss()
        // Refreshes the user id and user type on UmengLogger before leaving the popup.
        UmengLogger.setUserId(UserSession.userId())
        UmengLogger.setUserType(UserSession.getUserType())
        if (popup.popType == WalletProductKeys.vip) {
            popup.moreOkAction.invoke()
        } else {
            popup.activity?.startActivity(
                Intent(popup.activity, AddActivity::class.java)
            )
        }
    }

    /**
     * Any popType other than vip is reported as "coins", imProductWindow included.
     */
    private fun logShow() {
        val json = JSONObject()
        try {
            if (popType == WalletProductKeys.vip) {
                json.put(LogKeys.productType(), "vip")
            } else {
                json.put(LogKeys.productType(), "coins")
            }
            UmengEventLogger.instance.logEvent(Tasks.limited_time_offer_pop, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        DebugLog.error(TAG, "showLog")
    }

    /**
     * Maps the action to resultState before building the event; an action matching none of the
     * three keeps the previous state. The event carries the state, the raw action, the product
     * type and the task name.
     */
    private fun logClick(action: String) {
        val json = JSONObject()
        try {
            if (action == LogActions.redirect()) {
                resultState = "REDIRECT"
            } else if (action == LogActions.open() || action == LogActions.openSecond()) {
                resultState = "OPEN"
            } else if (action == LogActions.close()) {
                resultState = "CLOSE"
            }
            json.put(LogKeys.state(), resultState)
            json.put(LogKeys.content(), action)
            if (popType == WalletProductKeys.vip) {
                json.put(LogKeys.productType(), "vip")
            } else {
                json.put(LogKeys.productType(), "coins")
            }
            json.put(LogKeys.taskName(), Tasks.limited_time_offer_pop.str)
            UmengEventLogger.instance.trackClick(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        DebugLog.error(TAG, "showLog")
    }

    companion object {
        /**
         * Forwards its arguments unchanged to the constructor.
         */
        fun create(
            mContext: FragmentActivity,
            skuModel: SkuModel,
            pageUrl: String,
            chatId: String,
            buyCallback: BillingRepository.BuyCallBack,
            listener: PopupWindow.OnDismissListener?,
            popType: String,
            moreOk: () -> Unit,
            functionType: String
        ): BubblePopup {
            return BubblePopup(
                mContext,
                skuModel,
                pageUrl,
                chatId,
                buyCallback,
                listener,
                popType,
                moreOk,
                functionType
            )
        }
    }

}
