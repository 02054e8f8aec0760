/*
 * Shows a limited-offer popup for one SkuModel: bindViews fills the coin, price and VIP labels,
 * starts a countdown to expireTime that dismisses the popup when it runs out, and opens a
 * BillingRepository connection. The buy area and the free button share one routing rule. A
 * non-empty baseVipDesc opens a separate VIP popup; otherwise the click is logged and either
 * starts in-app billing for goodsId or opens the pay page and dismisses. Billing results come back
 * through billingCallback, built in init, which marks the offer as claimed, shows a success
 * dialog, or shows a pay-fail hint whose retry buys pendingGoodsId again. onPopupWindowCreated
 * registers with RxBus for price updates, and onPopupWindowDismiss undoes that and also stops the
 * timer and the billing connection.
 */
package com.example.config.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ThreadUtils as HandlerUtils
import com.example.config.LoadingDialogHelper
import com.example.config.DebugLog as Logger
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.ToastHelper
import com.example.config.ViewUtils
import com.example.config.singleClick
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import app.constants.VideoChatTypes
import app.constants.WalletProductKeys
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

/**
 * The skuModel and buyCallback arguments are kept in the nullable properties below. pageUrl feeds
 * every log event, and chatId, functionType and buyReason are handed to the BillingRepository in
 * bindViews.
 */
class BuyCountDownPopNewTwo(
    mContext: FragmentActivity,
    skuModel: SkuModel,
    private var pageUrl: String,
    private var chatId: String,
    buyCallback: BillingRepository.BuyCallBack,
    private var dismissListener: PopupWindow.OnDismissListener?,
    private var functionType: String,
    private var buyReason: String
) : BasePopup<BuyCountDownPopNewTwo>() {
    
    /**
     * Read by every render and purchase path. If it were null, bindViews would fill none of the
     * offer labels and start no countdown.
     */
    private var skuModel: SkuModel? = skuModel
    /**
     * The caller's callback. It is told of each success and failure from billing and from the VIP
     * popup, before this popup updates its own UI.
     */
    private var buyCallback: BillingRepository.BuyCallBack? = buyCallback
    private val TAG = "BuyCountDownPopNewTwo"
    private var closeImage: ImageView? = null
    private var timeText: TextView? = null
    private var oriNameText: TextView? = null
    private var oriNameView: View? = null
    private var skuNameText: TextView? = null
    private var skuPriceText: TextView? = null
    private var oriPriceText: TextView? = null
    private var oriPriceView: View? = null
    private var percentageText: TextView? = null
    private var buyLayout: ConstraintLayout? = null
    private var vipTopLayout: ConstraintLayout? = null
    private var coinsTopLayout: ConstraintLayout? = null
    private var coinsClTopLayout: ConstraintLayout? = null
    private var limitOfferAddText: TextView? = null
    private var vipNameText: TextView? = null
    private var skuBottomNameText: TextView? = null
    private var popDescText: TextView? = null
    private var freeButton: TextView? = null
    private var activity: FragmentActivity = mContext
    /**
     * Gate checked first in onBuyClicked and onFreeClicked: when it is false, a click does
     * nothing. init sets it to true, and each success path sets it to true again.
     */
    private var canPurchase = false
    private var billingRepository: BillingRepository? = null
    /**
     * Built in init and given to the BillingRepository constructor. Each purchase start attaches
     * it again with setPurchaseCallback.
     */
    private var billingCallback: BillingRepository.PurchaseCallback? = null
    private var popLockImage: ImageView? = null
    /**
     * The goodsId of the last purchase started from this popup, or empty if none has started.
     * onHintRetryPurchase buys it again.
     */
    private var pendingGoodsId: String = ""
    /**
     * The pay-fail hint. While it is non-null, showFailureHint creates no second hint, so at most
     * one hint shows at a time. onHintDismissed sets it back to null.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * onDismiss logs the close action only while this is empty.
     */
    private var closeReason: String = ""
    /**
     * Created in startCountDown and cancelled in onPopupWindowDismiss.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * EndTimeCountDown reads the label through this on each tick, because it holds only a
     * reference to the popup.
     */
    fun getTimeText(): TextView? {
        return timeText
    }

    /**
     * Looks up views by id in limit_offer_pop_two. Each id must exist with a matching view type,
     * because the non-null casts throw otherwise. The method then renders skuModel, starts the
     * timer, sets up billing and wires the three click targets.
     */
    protected fun bindViews(view: View?, two: BuyCountDownPopNewTwo?) {
        timeText = findViewById(R.id.time_tv) as TextView
        oriNameText = findViewById(R.id.sku_oriName) as TextView
        oriNameView = findViewById(R.id.sku_oriNameView) as View
        skuNameText = findViewById(R.id.sku_name) as TextView
        percentageText = findViewById(R.id.percentage) as TextView
        skuPriceText = findViewById(R.id.sku_price) as TextView
        oriPriceText = findViewById(R.id.oriPrice) as TextView
        oriPriceView = findViewById(R.id.oriPriceView) as View
        buyLayout = findViewById(R.id.buy_tv) as ConstraintLayout
        coinsTopLayout = findViewById(R.id.coins_top) as ConstraintLayout
        coinsClTopLayout = findViewById(R.id.coins_cl_top) as ConstraintLayout
        limitOfferAddText = findViewById(R.id.limit_offer_add) as TextView
        closeImage = findViewById(R.id.close_img) as ImageView
        vipTopLayout = findViewById(R.id.vip_top) as ConstraintLayout
        vipNameText = findViewById(R.id.vip_name) as TextView
        skuBottomNameText = findViewById(R.id.sku_bottom_name) as TextView
        popDescText = findViewById(R.id.pop_desc) as TextView
        freeButton = findViewById(R.id.free_btn) as TextView
        popLockImage = findViewById(R.id.pop_lock) as ImageView
        
        // expireTime is treated as epoch milliseconds, the same as in the subtraction further
        // down. This sets the label before the first tick. If expireTime is null, the label keeps
        // its layout text until the timer updates it.
        val endTime = skuModel?.expireTime?.let { TimeFormatter.formatTime(it.toLong()) }
        if (endTime != null && timeText != null) {
            timeText?.text = AppContextProvider.getAppContext().resources.getString(R.string.end_time) + endTime
        }
        
        // The badge is shown only for a positive discount; for example, 30 renders as "30%". At
        // zero or below, it keeps the visibility it has in the layout.
        skuModel?.let { skuModel ->
            if (skuModel.discount > 0) {
                percentageText?.visibility = View.VISIBLE
                percentageText?.text = skuModel.discount.toString() + "%"
            }
        }
        // The original price is drawn struck through.
        oriPriceText?.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        
        // toInt() drops any fraction. The original-coins label and its view are shown only for a
        // value above zero.
        skuModel?.let { skuModel ->
            val oriCoins = skuModel.newSpecialBean?.oriCoins?.toInt()
            if (oriCoins != null && oriCoins > 0) {
                oriNameText?.visibility = View.VISIBLE
                oriNameText?.text = AppContextProvider.getAppContext().resources.getString(R.string.coins_substep_claim_coins, oriCoins.toString())
                oriNameView?.visibility = View.VISIBLE
            }
            // If newSpecialBean or baseCoins is null, the text reads "null", because Kotlin's
            // toString on a null receiver returns that string. The same holds for extraCoins
            // further down.
            skuNameText?.text = AppContextProvider.getAppContext().resources.getString(R.string.coins_substep_claim_coins, skuModel.newSpecialBean?.baseCoins.toString())
            
            // A non-empty baseVipDesc selects the VIP layout. The same test in both click handlers
            // sends the click to the VIP popup instead of starting billing.
            if (!skuModel.newSpecialBean?.baseVipDesc.isNullOrEmpty()) {
                limitOfferAddText?.visibility = View.VISIBLE
                vipTopLayout?.visibility = View.VISIBLE
                vipNameText?.text = skuModel.newSpecialBean?.baseVipDesc
                popDescText?.visibility = View.VISIBLE
                oriPriceText?.visibility = View.VISIBLE
                
                // The struck-through original price shows only when it is higher. For example,
                // oriPrice 9.99 against price 4.99 shows it, while equal values hide both the text
                // and its view.
                if (skuModel.oriPrice > skuModel.price) {
                    oriPriceText?.text = PriceFormatter.formatOriPrice(skuModel)
                    oriPriceView?.visibility = View.VISIBLE
                } else {
                    oriPriceText?.visibility = View.GONE
                    oriPriceView?.visibility = View.GONE
                }
            } else {
                limitOfferAddText?.visibility = View.GONE
                vipTopLayout?.visibility = View.GONE
                popDescText?.visibility = View.GONE
                oriPriceText?.visibility = View.GONE
                oriPriceView?.visibility = View.GONE
            }
            
            skuPriceText?.text = PriceFormatter.formatPrice(skuModel)
            skuBottomNameText?.text = AppContextProvider.getAppContext().resources.getString(R.string.coins_substep_claim_coins, skuModel.newSpecialBean?.extraCoins.toString())
            
            skuModel.let { model ->
                val leftTime = model.expireTime - System.currentTimeMillis()
                startCountDown(leftTime)
            }
        }
        
        // Closing only calls dismiss(). The close log entry is written later, in onDismiss.
        closeImage?.let { image ->
            image.singleClick { view ->
                onCloseClicked(view as ImageView)
            }
        }
        
        billingRepository = if (activity != null) {
            // Gets billingCallback as it stands when initViews runs. Every purchase path also
            // re-attaches it with setPurchaseCallback, because release() and onPopupWindowDismiss() set it to null.
            BillingRepository(billingCallback, pageUrl)
        } else null
        
        // These values are set before startDataSourceConnections. Callbacks stay disabled until a
        // buy or free click enables them just before a purchase starts.
        billingRepository?.setBuyReason(buyReason)
        billingRepository?.setClientId(functionType)
        billingRepository?.setChatId(chatId)
        billingRepository?.setCallbackEnabled(false)
        billingRepository?.startDataSourceConnections()
        
        buyLayout?.let { layout ->
            layout.singleClick { constraintLayout ->
                onBuyClicked(constraintLayout as ConstraintLayout)
            }
        }
        
        freeButton?.let { button ->
            button.singleClick { textView ->
                onFreeClicked(textView as TextView)
            }
        }
        
        // Requests a new layout pass after the visibility changes above, so these containers are
        // measured again.
        coinsClTopLayout?.requestLayout()
        buyLayout?.requestLayout()
    }
    
    /**
     * Routes a tap on the buy area: it goes to the VIP popup, to in-app billing, or to the pay
     * page.
     */
    private fun onBuyClicked(constraintLayout: ConstraintLayout) {
        if (!canPurchase) return
        
        if (!skuModel?.newSpecialBean?.baseVipDesc.isNullOrEmpty()) {
            // skuModel!! cannot throw here. A null skuModel makes the baseVipDesc test read null,
            // so this branch is not taken.
            val vipPopup = ViewUtils.buildSpecialVipPopup(
                VideoChatTypes.otherType,
                skuModel!!,
                activity,
                pageUrl,
                {
                },
                object : BillingRepository.BuyCallBack {
                    override fun buyFailed(str: String) {
                        buyCallback?.buyFailed(str)
                    }
                    
                    // Marks the offer as claimed with the same view changes as
                    // billingCallback.onPurchaseCompleted: the lock is hidden, the price and free
                    // button read "claimed", the original price is hidden and the buy background
                    // is swapped.
                    override fun buySuccess(i: Int) {
                        buyCallback?.buySuccess(i)
                        setCanPurchase(true)
                        popLockImage?.visibility = View.GONE
                        skuPriceText?.text = AppContextProvider.getAppContext().resources.getString(R.string.claimed)
                        oriPriceText?.visibility = View.GONE
                        oriPriceView?.visibility = View.GONE
                        buyLayout?.setBackgroundResource(R.drawable.limit_offer_two_btn_no_bg)
                        freeButton?.text = AppContextProvider.getAppContext().resources.getString(R.string.claimed)
                        freeButton?.setBackgroundResource(R.drawable.limit_offer_two_btn_no_bg)
                    }
                },
                "vip_pop",
                0,
                functionType
            )
            vipPopup?.showAtLocation(activity.window.decorView, 17, 0, 0)
        } else {
            // The buy click is logged before the route is chosen, so the pay-page route is logged
            // too.
            logPurchaseEvent(LogActions.buyClick())
            
            // In-app billing is used when direct payment is allowed or the product is a
            // subscription. Otherwise the pay page opens and this popup calls dismiss().
            if (PriceFormatter.canPayDirectly() || skuModel?.ifSubScribe == true) {
                billingRepository?.setCallbackEnabled(true)
                billingRepository?.setPurchaseCallback(billingCallback)
                
                // Coins products go through purchaseById and all other types through
                // beginPurchaseWithType. pendingGoodsId is recorded for a later retry, and a null
                // goodsId starts nothing.
                if (WalletProductKeys.coins == skuModel?.type) {
                    skuModel?.goodsId?.let { goodsId ->
                        billingRepository?.purchaseById(goodsId)
                        pendingGoodsId = goodsId
                    }
                } else {
                    skuModel?.goodsId?.let { goodsId ->
                        billingRepository?.beginPurchaseWithType(goodsId)
                        pendingGoodsId = goodsId
                    }
                }
            } else {
                // On this route, no billing purchase is started, and the popup closes right after
                // the pay page opens.
                skuModel?.let { model ->
                    PriceFormatter.showPayPage(model)
                }
                dismiss()
            }
        }
    }
    
    /**
     * Follows the same routing as onBuyClicked, except that the non-VIP route first shows the
     * unlock tip toast.
     */
    private fun onFreeClicked(textView: TextView) {
        if (!canPurchase) return
        
        if (!skuModel?.newSpecialBean?.baseVipDesc.isNullOrEmpty()) {
            val vipPopup = ViewUtils.buildSpecialVipPopup(
                VideoChatTypes.otherType,
                skuModel!!,
                activity,
                pageUrl,
                {
                },
                object : BillingRepository.BuyCallBack {
                    override fun buyFailed(str: String) {
                        buyCallback?.buyFailed(str)
                    }
                    
                    override fun buySuccess(i: Int) {
                        buyCallback?.buySuccess(i)
                        setCanPurchase(true)
                        popLockImage?.visibility = View.GONE
                        skuPriceText?.text = AppContextProvider.getAppContext().resources.getString(R.string.claimed)
                        oriPriceText?.visibility = View.GONE
                        oriPriceView?.visibility = View.GONE
                        buyLayout?.setBackgroundResource(R.drawable.limit_offer_two_btn_no_bg)
                        freeButton?.text = AppContextProvider.getAppContext().resources.getString(R.string.claimed)
                        freeButton?.setBackgroundResource(R.drawable.limit_offer_two_btn_no_bg)
                    }
                },
                "vip_pop",
                0,
                functionType
            )
            vipPopup?.showAtLocation(activity.window.decorView, 17, 0, 0)
        } else {
            ToastHelper.showToast(AppContextProvider.getAppContext().resources.getString(R.string.unlock_limit_offer_tips))
            logPurchaseEvent(LogActions.buyClick())
            
            if (PriceFormatter.canPayDirectly() || skuModel?.ifSubScribe == true) {
                billingRepository?.setCallbackEnabled(true)
                billingRepository?.setPurchaseCallback(billingCallback)
                
                if (WalletProductKeys.coins == skuModel?.type) {
                    skuModel?.goodsId?.let { goodsId ->
                        billingRepository?.purchaseById(goodsId)
                        pendingGoodsId = goodsId
                    }
                } else {
                    skuModel?.goodsId?.let { goodsId ->
                        billingRepository?.beginPurchaseWithType(goodsId)
                        pendingGoodsId = goodsId
                    }
                }
            } else {
                skuModel?.let { model ->
                    PriceFormatter.showPayPage(model)
                }
                dismiss()
            }
        }
    }
    
    private fun onCloseClicked(closeImg: ImageView) {
        dismiss()
    }
    
    /**
     * No timer is made when the time label is missing. Otherwise the timer is kept in
     * countDownTimer so teardown can cancel it.
     */
    private fun startCountDown(leftTime: Long) {
        if (timeText == null) return
        countDownTimer = EndTimeCountDown(leftTime, this)
        countDownTimer?.start()
    }
    
    /**
     * Builds the pay-fail hint inside HandlerUtils.runOnMainThread and shows it over the
     * activity's decor view with a dim. place is captured for onHintConfirm. If building or
     * showing throws, popupWindow goes back to null so a later failure can try again.
     */
    private fun showFailureHint(message: String, place: Int) {
        if (activity == null) {
            ToastHelper.showToast(message)
            return
        }
        val finalPlace = place
        val myVOG = this
        HandlerUtils.runOnMainThread {
            try {
                if (myVOG.popupWindow == null) {
                    myVOG.popupWindow = PopuWindowsHint.createPayFailPopup(
                        myVOG.activity,
                        "",
                        { myVOG.onHintConfirm(finalPlace) },
                        { myVOG.onHintRetryPurchase() },
                        { myVOG.onHintCancel() },
                        { myVOG.onHintDismissed() },
                        myVOG.skuModel,
                        { myVOG.onHintClose() }
                    )
                    val findViewById = myVOG.activity.window.decorView
                    if (findViewById != null) {
                        myVOG.popupWindow?.showAtLocation(findViewById, 17, 0, 0)
                        LoadingDialogHelper.showDim(myVOG.activity)
                    }
                }
            } catch (th: Throwable) {
                myVOG.popupWindow = null
            }
        }
    }
    
    /**
     * Stores place as the buy place in string form and closes the hint. When the user is not
     * logged in, it also posts SHOW_LOGIN_ACTIVITY on RxBus.
     */
    private fun onHintConfirm(place: Int) {
        CommonConfig.getConfig().setBuyPlace(place.toString())
        if (popupWindow != null) {
            popupWindow!!.dismiss()
        }
        if (!CommonConfig.getConfig().isLogin()) {
            RxBus.get().post("SHOW_LOGIN_ACTIVITY", "")
        }
    }
    
    /**
     * Re-attaches the purchase callback, which onPopupWindowDismiss() may have cleared, and buys pendingGoodsId from
     * the last started purchase.
     */
    private fun onHintRetryPurchase() {
        popupWindow?.dismiss()
        billingRepository?.setCallbackEnabled(true)
        billingRepository?.setPurchaseCallback(billingCallback)
        if ("Coins" == skuModel?.type) {
            billingRepository?.purchaseById(pendingGoodsId)
        } else {
            billingRepository?.beginPurchaseWithType(pendingGoodsId)
        }
    }
    
    private fun onHintCancel() {
    }
    
    /**
     * Clearing the field lets the next failure build a new hint. hideDim removes the dim that
     * showFailureHint added.
     */
    private fun onHintDismissed() {
        popupWindow = null
        LoadingDialogHelper.hideDim(activity)
    }
    
    /**
     * Closes the hint and then this popup as well.
     */
    private fun onHintClose() {
        popupWindow?.dismiss()
        dismiss()
    }
    
    /**
     * Runs on the main thread. A plain dialog shows message when showDialog is false or
     * purchaseData is null; otherwise the buy-success popup is used. dismiss() comes after the
     * catch, so the popup closes even if building a dialog throws.
     */
    private fun showPurchaseSuccess(model: SkuModel, message: String, showDialog: Boolean, purchaseData: PurchaseDataModel?) {
        if (activity == null) {
            ToastHelper.showToast("Congratulations for your purchase success!")
            return
        }
        
        HandlerUtils.runOnMainThread {
            try {
                val tips = if (model.ifSpecial || model.ifSubScribe) {
                    activity.resources.getString(R.string.coupon_bottom_dialog_layout_tv3)
                } else ""
                
                if (!showDialog || purchaseData == null) {
                    // The dialog has 20 dp padding on a transparent background, full width and
                    // wrap-content height. It is not cancelable and its ok view is hidden, so only
                    // the cancel button closes it.
                    val dialog = Dialog(activity)
                    dialog.window?.decorView?.setPadding(
                        AutoSizeUtils.dp2px(AppContextProvider.getAppContext(), 20f),
                        AutoSizeUtils.dp2px(AppContextProvider.getAppContext(), 20f),
                        AutoSizeUtils.dp2px(AppContextProvider.getAppContext(), 20f),
                        AutoSizeUtils.dp2px(AppContextProvider.getAppContext(), 20f)
                    )
                    dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
                    val layoutParams = dialog.window?.attributes
                    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    dialog.window?.attributes = layoutParams
                    
                    val view = LayoutInflater.from(activity).inflate(R.layout.popu_success, null)
                    dialog.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    dialog.setCancelable(false)
                    
                    view.findViewById<TextView>(R.id.buy_number_et).text = message
                    view.findViewById<Button>(R.id.cancel).singleClick { dialogX ->
                        dialog.dismiss()
                    }
                    view.findViewById<View>(R.id.ok)?.visibility = View.GONE
                    dialog.show()
                } else {
                    PopuWindowsHint.showBuySuccessPopup(
                        activity,
                        model,
                        purchaseData
                    ) {
                        // When the success popup runs this action for a plain coins product (not
                        // special and not a subscription), the same goodsId is bought again
                        // through purchaseById and recorded for a retry.
                        if (!model.ifSpecial && !model.ifSubScribe && WalletProductKeys.coins == model.type) {
                            model.goodsId?.let { goodsId ->
                                billingRepository?.purchaseById(goodsId)
                                pendingGoodsId = goodsId
                            }
                        }
                    }
                }
            } catch (th: Throwable) {
            }
            dismiss()
        }
    }
    
    /**
     * Both show overrides call this after the popup is on screen. It logs the special-offer
     * page-show task with pageUrl.
     */
    private fun logPageShow() {
        val jSONObject = JSONObject()
        try {
            jSONObject.put(LogKeys.pageUrlKey(), this.pageUrl)
            UmengEventLogger.getInstance().logTask(Tasks.special_offer_pageshow, jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.error(this.TAG, "showLog")
    }
    
    /**
     * The parameter hides the closeReason field. It carries the action value, such as buyClick()
     * or close(), into the special-offer action log.
     */
    private fun logPurchaseEvent(closeReason: String) {
        val jSONObject = JSONObject()
        try {
            jSONObject.put(LogKeys.pageUrlKey(), pageUrl)
            jSONObject.put(LogKeys.actionKey(), closeReason)
            UmengEventLogger.getInstance().logSpecialOfferAction(jSONObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.error(TAG, "showLog")
    }
    
    /**
     * The content height is the configured screen height. Focus and outside touches are turned
     * off, and the background is dimmed with black at 0.4.
     */
    override fun initAttributes() {
        setContentView(R.layout.limit_offer_pop_two, -1, CommonConfig.getConfig().getScreenHeight())
        setFocusAndOutsideEnable(false).setBackgroundDimEnable(true).setDimValue(0.4f).setDimColor(Color.BLACK)
    }
    
    /**
     * bindViews ignores both arguments.
     */
    override fun initViews(view: View?, popup: BuyCountDownPopNewTwo?) {
        bindViews(view, popup)
    }
    
    fun release() {
        // Detaches the purchase callback and ends the billing connection before onPopupWindowDismiss() runs.
        billingRepository?.setPurchaseCallback(null)
        billingRepository?.endConnection()
        onPopupWindowDismiss()
    }
    
    /**
     * Public so outside code can open or close the click gate that both handlers check.
     */
    fun setCanPurchase(g0: Boolean) {
        canPurchase = g0
    }
    
    /**
     * Registering here makes coinsPriceUpdate receive GP_COINS_PRICE_UPDATE events while the popup
     * exists.
     */
    override fun onPopupWindowCreated() {
        super.onPopupWindowCreated()
        RxBus.get().register(this)
    }
    
    /**
     * Cancelling the timer stops further ticks and the dismiss in onFinish. The purchase callback
     * is then detached before the billing connection ends.
     */
    override fun onPopupWindowDismiss() {
        super.onPopupWindowDismiss()
        dismiss()
        countDownTimer?.cancel()
        billingRepository?.setPurchaseCallback(null)
        billingRepository?.endConnection()
        try {
            // Registration happens in onPopupWindowCreated(). Any exception from unregister is caught so the rest of
            // teardown still completes.
            RxBus.get().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Logs the page show only after super has shown the popup. showAtLocation below does the same.
     */
    override fun showAtAnchorView(anchor: View, i1: Int, i2: Int, i3: Int, i4: Int) {
        super.showAtAnchorView(anchor, i1, i2, i3, i4)
        logPageShow()
    }
    
    override fun showAtLocation(view: View?, i1: Int, i2: Int, i3: Int) {
        super.showAtLocation(view, i1, i2, i3)
        logPageShow()
    }
    
    /**
     * Delivered only between registration in onPopupWindowCreated() and unregistration in onPopupWindowDismiss(). It re-renders the
     * price with whatever PriceFormatter now returns.
     */
    @Subscribe(tags = [Tag("GP_COINS_PRICE_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun coinsPriceUpdate(action: String) {
        Logger.info(TAG, "coinsPriceUpdate")
        skuModel?.let { model ->
            skuPriceText?.text = PriceFormatter.formatPrice(model)
        }
    }
    
    /**
     * The close action is logged only while closeReason is empty. After that, the caller's
     * dismissListener is always notified.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (closeReason.isEmpty()) {
            logPurchaseEvent(LogActions.close())
        }
        dismissListener?.onDismiss()
    }
    
    /**
     * These getters give outside code the caller's callback and the views that the claimed state
     * changes.
     */
    fun getBuyCallback(): BillingRepository.BuyCallBack? {
        return buyCallback
    }
    
    fun getBuyLayout(): ConstraintLayout? {
        return buyLayout
    }
    
    fun getFreeButton(): TextView? {
        return freeButton
    }
    
    fun getOriPriceText(): TextView? {
        return oriPriceText
    }
    
    fun getOriPriceView(): View? {
        return oriPriceView
    }
    
    fun getPopLockImage(): ImageView? {
        return popLockImage
    }
    
    fun getSkuPriceText(): TextView? {
        return skuPriceText
    }
    
    companion object {
        /**
         * Builds the popup with exactly the constructor arguments and nothing more.
         */
        fun create(
            mContext: FragmentActivity,
            skuModel: SkuModel,
            pageUrl: String,
            chatId: String,
            buyCallback: BillingRepository.BuyCallBack,
            dismissListener: PopupWindow.OnDismissListener?,
            functionType: String,
            buyReason: String
        ): BuyCountDownPopNewTwo {
            return BuyCountDownPopNewTwo(
                mContext,
                skuModel,
                pageUrl,
                chatId,
                buyCallback,
                dismissListener,
                functionType,
                buyReason
            )
        }
    }
    
    /**
     * Counts down in 1000 ms steps, refreshing the popup's time label on each tick and calling dismiss()
     * on finish.
     */
    class EndTimeCountDown(totalTime: Long, private val popup: BuyCountDownPopNewTwo) : 
        CountDownTimer(totalTime, 1000) {
        
        override fun onFinish() {
            // Exceptions from dismiss() are caught and printed so the timer callback does not propagate
            // them.
            try {
                popup.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        /**
         * time is the number of milliseconds left. The label is rebuilt each second as the
         * end_time prefix followed by TimeFormatter's output.
         */
        override fun onTick(time: Long) {
            val endTime = TimeFormatter.formatTime(time)
            popup.getTimeText()?.text = AppContextProvider.getAppContext().resources.getString(R.string.end_time) + endTime
        }
    }
    
    /**
     * Runs after every property initializer above because it comes last in the class body.
     * billingCallback is assigned only after setContext(mContext) returns, so it is still null during that
     * call.
     */
    init {
        setContext(mContext)
        canPurchase = true
        // Handles the three outcomes that BillingRepository reports for purchases started from
        // this popup.
        billingCallback = object : BillingRepository.PurchaseCallback {
            // The callback is logged first, then the view is switched to the claimed state, and
            // only then is the caller told of success with place.
            override fun onPurchaseCompleted(purchase: Purchase, model: SkuModel, place: Int) {
                UmengEventLogger.trackPurchase(model, "start_callback")
                setCanPurchase(true)
                popLockImage?.visibility = View.GONE
                skuPriceText?.text = AppContextProvider.getAppContext().resources.getString(R.string.claimed)
                oriPriceText?.visibility = View.GONE
                oriPriceView?.visibility = View.GONE
                buyLayout?.setBackgroundResource(R.drawable.limit_offer_two_btn_no_bg)
                freeButton?.text = AppContextProvider.getAppContext().resources.getString(R.string.claimed)
                freeButton?.setBackgroundResource(R.drawable.limit_offer_two_btn_no_bg)
                buyCallback?.buySuccess(place)
            }
            
            // The caller hears of the failure first. The pay-fail hint then shows, and it carries
            // place for onHintConfirm.
            override fun onBuyFailed(str: String, place: Int) {
                buyCallback?.buyFailed(str)
                showFailureHint("You have cancelled the payment or network error occurred, payment is not completed. Please check!", place)
            }
            
            // isSpecial becomes showPurchaseSuccess's showDialog flag, so it decides between the
            // plain dialog and the success popup.
            override fun onBuySuccess(skuModel: SkuModel, isSpecial: Boolean, purchaseData: PurchaseDataModel?) {
                showPurchaseSuccess(skuModel, "Congratulations for your purchase success!", isSpecial, purchaseData)
            }
        }
        pendingGoodsId = ""
        closeReason = ""
    }
}
