/*
 * Shows a full-screen discounted coin offer for one SKU. The offer has its formatted price, a
 * countdown while the offer is live, avatars from the given girls, and a buy button that starts a
 * purchase through a BillingController. setupContent creates the controller, tags its repository
 * with the caller's ids, binds the views and wires the buttons. While the window exists, the popup
 * is registered on RxBus so that price updates refresh the price text. onDismiss releases billing,
 * the timer and the avatar scroll, then notifies the caller's listener; a successful purchase
 * calls it directly.
 */
package com.example.config.view

import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.example.coin.ui.add.BillingController
import com.example.config.BillingRepository
import com.example.config.DebugLog
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ViewClickUtils
import com.example.config.model.Girl
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import popup.BasePopup

class LowPricePopup(
    mContext: FragmentActivity,
    skuModel: SkuModel,
    functionType: String,
    call_type: String,
    author_id: String,
    list: ArrayList<Girl>?,
    listener: PopupWindow.OnDismissListener?
) : BasePopup<LowPricePopup>() {

    companion object FACTORY {
        fun create(
            mContext: FragmentActivity,
            skuModel: SkuModel,
            functionType: String,
            call_type: String,
            author_id: String,
            list: ArrayList<Girl>?,
            listener: PopupWindow.OnDismissListener?
        ) = LowPricePopup(mContext, skuModel, functionType, call_type, author_id, list, listener)
    }

    private var avatarBanner: LoopScrollAvatar? = null
    private var closeButton: ImageView? = null
    private var titleText: TextView? = null
    private var descText: TextView? = null
    private var coinCountText: TextView? = null
    private var priceText: TextView? = null
    private var countDownText: TextView? = null
    private var buyButton: TextView? = null
    /**
     * Kept so it can be cancelled before a replacement starts and again in onDismiss.
     */
    private var countDownTimer: CountDownTimer? = null
    private var billingController: BillingController? = null
    private val activity: FragmentActivity
    private val sku: SkuModel?
    private val functionType: String
    private val callType: String
    private val authorId: String
    private val girls: ArrayList<Girl>?
    private val dismissListener: PopupWindow.OnDismissListener?
    private val logTag = "BuyLowPricePop"
    init {
        activity = mContext
        sku = skuModel
        this.functionType = functionType
        callType = call_type
        authorId = author_id
        girls = list
        dismissListener = listener
        setContext(mContext)
    }

    /**
     * Full-window layout with focus and outside interaction turned off and a half-strength black
     * dim; each chained setter's result is cast back to LowPricePopup.
     */
    override fun initAttributes() {
        setContentView(R.layout.low_price_guide_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        (((setFocusAndOutsideEnable(false) as LowPricePopup).setBackgroundDimEnable(true) as LowPricePopup).setDimValue(0.5f) as LowPricePopup).setDimColor(Color.BLACK)
    }

    override fun initViews(view: View, popup: LowPricePopup) {
        setupContent(view, popup as LowPricePopup)
    }

    protected fun setupContent(view: View, popup: LowPricePopup) {
        // Init BillingController
        billingController = BillingController()
        // Only success acts, running onDismiss on the UI thread to tear down billing, timer and
        // banner; failures are ignored, so the offer stays open.
        billingController?.setPurchaseCallback(object : BillingRepository.PurchaseCallback {
            override fun onBuySuccess(sku: SkuModel, plan: Boolean, data: PurchaseDataModel?) {
                // 关闭弹窗
                ThreadUtils.runOnUiThread { this@LowPricePopup.onDismiss() }
            }

            override fun onBuyFailed(error: String, responseCode: Int) {
            }

            override fun onPurchaseCompleted(purchase: Purchase, sku: SkuModel, responseCode: Int) {
            }
        });

        // 根据场景注入字典
        if (activity != null){
            billingController?.initBilling(activity, "tenSecondBuyCountDown")
        }
        // The repository gets the function type as client id, the call type as account id, and the
        // author id, before the buy button can launch anything.
        billingController?.getRepository()?.setClientId(functionType)
        billingController?.getRepository()?.setAccountId(callType)
        billingController?.getRepository()?.setAuthorId(authorId)

        avatarBanner = findViewById(R.id.image_banner_container)

        // Initialize UI components
        closeButton = findViewById(R.id.close)
        titleText = findViewById(R.id.title_tv)
        descText = findViewById(R.id.desc_tv)
        coinCountText = findViewById(R.id.coin_count_tv)
        priceText = findViewById(R.id.price_tv)
        countDownText = findViewById(R.id.count_down_tv)
        buyButton = findViewById(R.id.buy_btn)

        // Bind data if available
        sku?.let {
            priceText?.text = PriceFormatter.formatPrice(it)
            // Remaining milliseconds are expireTime minus now. An expiry 90,000 ms ahead shows
            // "Ends in" with 90,000 ms formatted and starts a timer for that span on the same
            // TextView. Cancelling the old timer first keeps two timers from writing to it.
            if (sku.expireTime > System.currentTimeMillis()){
                countDownText?.let{ tv ->
                    tv.visibility = View.VISIBLE
                    tv.text = "Ends in ${TimeFormatter.formatDuration((sku.expireTime - System.currentTimeMillis()))}"
                    countDownTimer?.cancel()
                    countDownTimer = PriceFormatter.startCountDown(tv, sku.expireTime - System.currentTimeMillis(), tv)
                }
            } else {
                countDownText?.visibility = View.GONE
            }
        }

        // Set click listeners
        closeButton?.let { ViewClickUtils.clickWithDebounce(it) { _ -> onCloseClicked(this@LowPricePopup, it) } }
        buyButton?.let { ViewClickUtils.clickWithDebounce(it) { _ -> onBuyClicked(this@LowPricePopup, it) } }

        // Each girl adds at most its first avatar URL; null or empty lists and null URLs are
        // skipped, so three girls with one lacking avatars give two URLs. The banner stays visible
        // even if none survive.
        if (!girls.isNullOrEmpty()){
            avatarBanner?.visibility = View.VISIBLE
            val avatars: ArrayList<String> = arrayListOf()
            girls?.forEach {
                val obj = if ((!it.avatarList.isNullOrEmpty())){
                    it.avatarList?.get(0)?.url
                }else{
                    null
                }
                obj?.let{  itt ->
                    avatars.add(itt)
                }
            }
            avatarBanner?.setImagesData(avatars)
            avatarBanner?.setViewUrls()
        }else{
            avatarBanner?.visibility = View.GONE
        }
    }

    private fun onCloseClicked(popup: LowPricePopup, view: ImageView) {
        popup.dismiss()
    }

    /**
     * Purchases the SKU's goodsId; the result returns through the callback set in setupContent.
     */
    private fun onBuyClicked(popup: LowPricePopup, view: TextView) {
        popup.billingController?.launchPurchase(popup.sku!!.goodsId)
    }

    /**
     * Handles price-update events on the main thread while registered, re-formatting the same SKU;
     * the action string is ignored.
     */
    @Subscribe(tags = [Tag("GP_COINS_PRICE_UPDATE")], thread = EventThread.MAIN_THREAD)
    fun coinsPriceUpdate(action: String) {
        DebugLog.info(this.logTag, "coinsPriceUpdate")
        sku?.let {
            priceText?.text = PriceFormatter.formatPrice(sku)
        }
    }

    /**
     * Releases billing, the countdown and the banner scroll before the base teardown, and informs
     * the caller's listener last.
     */
    override fun onDismiss() {
        billingController?.release()
        countDownTimer?.cancel()
        avatarBanner?.stopScroll()
        super.onDismiss()
        dismissListener?.onDismiss()
    }

    /**
     * Registers only once the window is created, pairing with the unregister in
     * onPopupWindowDismiss.
     */
    override fun onPopupWindowCreated() {
        super.onPopupWindowCreated()
        RxBus.get().register(this)
    }

    override fun onPopupWindowDismiss() {
        super.onPopupWindowDismiss()
        // Exceptions from unregistering are caught and printed so they do not escape the window's
        // dismissal.
        try {
            RxBus.get().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
