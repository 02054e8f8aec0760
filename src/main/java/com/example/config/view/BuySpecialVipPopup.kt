/*
 * Shows a full-screen VIP purchase popup for a single sku and drives its purchase through a
 * BillingRepository. The companion create() builds the popup, swaps in a CustomPopupWindow by
 * reflection and then calls apply(). initViews fills the price, coin and privacy views from the
 * sku, opens a billing connection with callbacks turned off, and wires up the buy, close and
 * back-press handlers. A buy click turns the callbacks on and starts a purchase, and results come
 * back through billingListener as failure or success popups. Close and back press go through
 * showRetainPopup, which may offer a continue-pay popup once before the window is dismissed, and
 * onDismiss releases the billing connection.
 */
package com.example.config.view

import android.app.Dialog
import android.graphics.Color
import android.text.style.DynamicDrawableSpan
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.coin.ui.add.PopBuyEasyVipFragment
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.DensityUtils as DimenUtils
import com.example.config.ThreadUtils as HandlerUtils
import com.example.config.LoadingDialogHelper
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.ToastHelper
import com.example.config.ViewClickUtils
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import com.hwangjr.rxbus.RxBus

import app.constants.MemberLevels
import app.constants.WalletProductKeys
import app.constants.WeekHalfStates

import tracking.DeviceInfo
import w1.LogKeys

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONException
import org.json.JSONObject

import popup.BasePopup
import g2.CustomPopupWindow

class BuySpecialVipPopup(
    private val msgType: String,
    private val sku: SkuModel,
    private val mContext: FragmentActivity,
    private val pageUrl: String,
    private val dismissListener: PopupWindow.OnDismissListener,
    val buyCallback: BillingRepository.BuyCallBack,
    private val buyReason: String,
    private val sourceId: Int,
    private val functionType: String
) : BasePopup<BuySpecialVipPopup>() {

    /**
     * View references are looked up in initViews and stay null until then, so every use goes
     * through a safe call.
     */
    private var vipTitle: TextView? = null
    private var vipPrice: TextView? = null
    private var vipOriPrice: TextView? = null
    private var vipCoins: TextView? = null
    private var buyButtonText: TextView? = null
    private var renewText: TextView? = null
    private var privacyText: TextView? = null
    private var buyButton: LinearLayout? = null
    private var vipPager: ViewPager2? = null
    private var vipTipText: TextView? = null
    private var popIcon: ImageView? = null
    private var oriPriceView: View? = null
    private var popLayout: ConstraintLayout? = null

    /**
     * Becomes true after the first retain attempt or any purchase success, so later closes skip
     * the continue-pay popup and dismiss straight away.
     */
    private var hasShown = false
    /**
     * Holds the purchase-failure popup; showFailureHint creates one only while this is null, so at
     * most one is open, and onHintWindowDismissed clears it.
     */
    private var hintWindow: PopupWindow? = null
    private var billingRepository: BillingRepository? = null
    /**
     * Set to the sku being bought when a purchase starts and cleared in onDismiss;
     * onHintBuyClicked retries with this value.
     */
    private var selectedSku: SkuModel? = null
    /**
     * initViews adds one fragment, and the ViewPager2 adapter reads its count and pages from this
     * list.
     */
    val fragments = ArrayList<Fragment>()

    // Intercepts closing of the popup window so the continue-pay popup can be offered first
    private val backPressCallback = object : CustomPopupWindow.BackPressListener {
        // Both the back key and the close button lead here, so each gets the same one-time retain
        // check.
        override fun onBackPressed(): Boolean {
            showRetainPopup()
            return true
        }
    }

    /**
     * Opens the terms URL from CommonConfig when one is set; a null URL makes the tap do nothing.
     */
    private val firstLinkSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val link = CommonConfig.getInstance().getTermsUrl()
            if (link != null) openLink(link)
        }

        // Draws the link in a fixed color with no underline instead of the default link style.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#FFFF4444")
            ds.isUnderlineText = false
        }
    }

    /**
     * Opens the privacy URL from CommonConfig when one is set; it is drawn the same way as the
     * terms link.
     */
    private val secondLinkSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val link = CommonConfig.getInstance().getPrivacyUrl()
            if (link != null) openLink(link)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#FFFF4444")
            ds.isUnderlineText = false
        }
    }

    /**
     * Receives results only after a buy handler has turned callbacks on and attached it; onDismiss
     * detaches it again.
     */
    private val billingListener = object : BillingRepository.PurchaseCallback {
        override fun onPurchaseCompleted(
            purchase: Purchase,
            sku: SkuModel,
            code: Int
        ) {
            // Logs the completed purchase before passing the result code on to the caller's buy
            // callback.
            UmengEventLogger.trackPurchase(sku, "start_callback")
            buyCallback?.buySuccess(code)
        }

        // Tells the caller first, then shows the failure popup, which keeps the code for the login
        // action.
        override fun onBuyFailed(reason: String, code: Int) {
            buyCallback?.buyFailed(reason)
            showFailureHint(
                "You have cancelled the payment or network error occurred, payment is not completed. Please check!",
                code
            )
        }

        override fun onBuySuccess(
            sku: SkuModel,
            success: Boolean,
            purchaseData: PurchaseDataModel?
        ) {
            // The fixed message is used only by the fallback dialog when there is no success flag
            // or no purchase data.
            showPurchaseSuccess(sku, "Congratulations for your purchase success!", success, purchaseData)
        }
    }

    init {
        // The context is set at construction, ahead of any setup done on this popup.
        this.setContext(mContext)
    }

    override fun initAttributes() {
        // The layout fills the whole screen, and the area behind it is dimmed to 0.4 with black.
        setContentView(R.layout.buy_special_vip_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setFocusAndOutsideEnable(false)
            .setBackgroundDimEnable(true)
            .setDimValue(0.4f)
            .setDimColor(Color.BLACK)
    }

    /**
     * Both show overrides call logPopupShown after the window is shown, so each display is
     * recorded however it is positioned.
     */
    override fun showAtAnchorView(anchor: View, xOff: Int, yOff: Int, width: Int, height: Int) {
        super.showAtAnchorView(anchor, xOff, yOff, width, height)
        logPopupShown()
    }

    override fun showAtLocation(anchor: View?, gravity: Int, xOff: Int, yOff: Int) {
        super.showAtLocation(anchor, gravity, xOff, yOff)
        logPopupShown()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Resets the show time that logPopupShown recorded, so a stored value of 0 means no buy
        // popup is open.
        CommonConfig.getInstance().setBuyPopupShowTime(0L)
        DebugLog.info("BuyEasyVipPopup", "onDismiss")
        // Detaches the listener before ending the connection, so billing results that arrive later
        // do not reach a popup that is gone.
        billingRepository?.setPurchaseCallback(null)
        billingRepository?.endConnection()
        selectedSku = null
        dismissListener.onDismiss()
    }

    override fun initViews(view: View?, popup: BuySpecialVipPopup?) {
        vipTitle = findViewById(R.id.vip_title) as TextView?
        vipPrice = findViewById(R.id.vip_price) as TextView?
        vipOriPrice = findViewById(R.id.vip_oriPrice) as TextView?
        vipCoins = findViewById(R.id.vip_coins) as TextView?
        vipTipText = findViewById(R.id.vip_tip1) as TextView?
        buyButtonText = findViewById(R.id.buy_btn_tv) as TextView?
        renewText = findViewById(R.id.buy_btn_tv1) as TextView?
        privacyText = findViewById(R.id.privacy_tv) as TextView?
        buyButton = findViewById(R.id.buy_btn) as LinearLayout?
        vipPager = findViewById(R.id.vip_fragment) as ViewPager2?
        popIcon = findViewById(R.id.pop_icon) as ImageView?
        oriPriceView = findViewById(R.id.vip_oriPriceView)
        popLayout = findViewById(R.id.pop_all) as ConstraintLayout?

        val currentSku = sku
        if (currentSku != null) {
            var vipType: String
            var totalCoins: Int

            // With a new special bean that has both coin counts, the title and coin total come
            // from it; e.g. base 100 plus extra 50 gives 150.
            val newSpecialBean = sku.getNewSpecialBean()
            if (newSpecialBean != null && newSpecialBean.getBaseCoins() != null && newSpecialBean.getExtraCoins() != null) {
                vipType = sku.getNewSpecialBean()?.getBaseVipType() ?: MemberLevels.getSilver()
                totalCoins = (sku.getNewSpecialBean()!!.getBaseCoins()!! + sku.getNewSpecialBean()!!.getExtraCoins()!!)
            } else {
                // Otherwise the sku's own vip type and sign-in total are used, falling back to
                // silver and 0 coins.
                vipType = sku.getVipType() ?: MemberLevels.getSilver()
                totalCoins = sku.getVipSignTotalCoins() ?: 0
            }

            // Only the three known levels set the title and icon; any other type leaves the
            // layout's defaults.
            when (vipType) {
                MemberLevels.getBronze() -> {
                    vipTitle?.text = AppContextProvider.getContext().resources.getString(R.string.vip_tab_title) + " + "
                    popIcon?.setImageResource(R.drawable.special_vip_pop_icon)
                }
                MemberLevels.getSilver() -> {
                    vipTitle?.text = AppContextProvider.getContext().resources.getString(R.string.vip_tab_title1) + " + "
                    popIcon?.setImageResource(R.drawable.special_vip_pop_icon1)
                }
                MemberLevels.getGolden() -> {
                    vipTitle?.text = AppContextProvider.getContext().resources.getString(R.string.vip_tab_title2) + " + "
                    popIcon?.setImageResource(R.drawable.special_vip_pop_icon2)
                }
            }

            vipCoins?.text = AppContextProvider.getContext().resources.getString(
                R.string.coins_substep_claim_coins,
                totalCoins.toString()
            )

            val tipBuilder = SpannableStringBuilder()
            val coinsText = totalCoins.toString()
            // append returns the builder, so start is the text length after the coin count; for
            // "150" start is 3, and the placeholder puts end at 9, so the image span covers just
            // the placeholder.
            var start = tipBuilder.append(SpannableString(coinsText)).length
            var end = tipBuilder.append(SpannableString("[GIFT]")).length
            val giftDrawable = AppContextProvider.getContext().resources.getDrawable(R.drawable.recommend_coins)
            giftDrawable.setBounds(0, 0, DimenUtils.dp2px(14f), DimenUtils.dp2px(14f))
            // The 14dp image replaces the placeholder text; INCLUSIVE_EXCLUSIVE lets text inserted
            // at the start join the span.
            tipBuilder.setSpan(ImageSpan(giftDrawable, DynamicDrawableSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val tipDesc = AppContextProvider.getContext().resources.getString(
                R.string.vip_tip_desc4,
                (sku.getVipSignFirstDayCoins()?.toInt() ?: 0).toString()
            )
            // The second icon follows the same pattern after the first-day description; with a
            // 20-character description, start is 29 and end is 35.
            start = tipBuilder.append(SpannableString(tipDesc)).length
            end = tipBuilder.append(SpannableString("[GIFT]")).length
            val giftDrawable2 = AppContextProvider.getContext().resources.getDrawable(R.drawable.recommend_coins)
            giftDrawable2.setBounds(0, 0, DimenUtils.dp2px(14f), DimenUtils.dp2px(14f))
            tipBuilder.setSpan(ImageSpan(giftDrawable2, DynamicDrawableSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            vipTipText?.text = tipBuilder

            // The button shows the formatted price followed by the week suffix, while the price
            // view shows the price alone.
            buyButtonText?.text = PriceFormatter.getPriceText(sku) + AppContextProvider.getContext().resources.getString(R.string.week)
            vipPrice?.text = PriceFormatter.getPriceText(sku)

            val oriPrice = sku.getOriPrice()
            // The original-price row appears only when it is strictly above the current price;
            // equal or lower prices hide it.
            if (oriPrice > sku.getPrice()) {
                vipOriPrice?.text = PriceFormatter.getOriPriceText(sku)
                oriPriceView?.visibility = View.VISIBLE
            } else {
                vipOriPrice?.visibility = View.GONE
                oriPriceView?.visibility = View.GONE
            }

            // The renew line appears only for the first-week-half renew type with a non-empty
            // renew price; every other case hides it.
            if (sku.getRenewPriceType() == WeekHalfStates.getFirstWeekHalfState()) {
                val renewPrice = PriceFormatter.getRenewPriceText(sku)
                if (renewPrice != null && renewPrice.isNotEmpty()) {
                    renewText?.text = AppContextProvider.getContext().resources.getString(R.string.renew_next, renewPrice)
                    renewText?.visibility = View.VISIBLE
                } else {
                    renewText?.visibility = View.GONE
                }
            } else {
                renewText?.visibility = View.GONE
            }

            // onSingleClick wraps the buy handler, so repeated taps go through that utility rather
            // than straight to the listener.
            buyButton?.let { btn ->
                ViewClickUtils.onSingleClick(btn) { onBuyClicked(this, it) }
            }

            // The !! calls need the sku's own vip type to be non-null here, even when the title
            // came from the special bean's type.
            val vipPrivilege = PriceFormatter.getVipPrivilege(sku.getVipType()!!).toString()
            val fragment = PopBuyEasyVipFragment.Companion.newInstance(vipPrivilege, "", "", sku.getVipType()!!)
            fragments.add(fragment)
            // The adapter reads fragments on each call, so the pager shows whatever that list
            // holds.
            vipPager?.setAdapter(object : FragmentStateAdapter(mContext) {
                override fun createFragment(position: Int) = fragments[position]
                override fun getItemCount() = fragments.size
            })
        } else {
            dismiss()
        }

        val privacyTextPart1 = mContext.resources.getString(R.string.vip_privacy_tv1, "Dating Hub")
        val length1 = privacyTextPart1.length

        val privacyTextPart2 = mContext.resources.getString(R.string.vip_privacy_tv2, "Dating Hub")
        val length2 = privacyTextPart2.length

        val privacyTextPart3 = mContext.resources.getString(R.string.vip_privacy_tv3, "Dating Hub", "Dating Hub")
        val length3 = privacyTextPart3.length

        val privacyTextPart4 = mContext.resources.getString(R.string.vip_privacy_tv4, "Dating Hub", "Dating Hub")
        val fullPrivacyText = SpannableStringBuilder()
        fullPrivacyText.append(privacyTextPart4)

        // Both spans are placed at offsets taken from the lengths of the other privacy strings,
        // and all of them must fall within the fourth string or setSpan throws.
        fullPrivacyText.setSpan(firstLinkSpan, length1, length2, 0)
        fullPrivacyText.setSpan(secondLinkSpan, length3, privacyTextPart4.length - 1, 0)

        // LinkMovementMethod is what passes taps on the text to the ClickableSpans; without it the
        // links do not respond.
        privacyText?.movementMethod = LinkMovementMethod.getInstance()
        privacyText?.setText(fullPrivacyText, TextView.BufferType.SPANNABLE)

        (findViewById(R.id.close) as ImageView?)?.let { closeBtn ->
            ViewClickUtils.onSingleClick(closeBtn) { onCloseClicked(this, it) }
        }

        billingRepository = if (mContext != null) {
            // The repository is given the shared billingListener and the page URL, and later calls
            // only reattach that same listener.
            BillingRepository(billingListener, pageUrl)
        } else {
            null
        }

        // A non-positive source id is sent as "-1"; for example, 0 becomes "-1" and 42 becomes
        // "42".
        if (sourceId > 0) {
            billingRepository?.setChatId(sourceId.toString())
        } else {
            billingRepository?.setChatId("-1")
        }
        billingRepository?.setBuyReason(buyReason)
        billingRepository?.setClientId(functionType)
        // Callbacks stay off until the user starts a purchase; each buy handler turns them back
        // on.
        billingRepository?.setCallbackEnabled(false)
        billingRepository?.startDataSourceConnections()

        (getPopupWindow() as CustomPopupWindow).setBackPressListener(backPressCallback)
        popLayout?.requestLayout()
        buyButton?.requestLayout()
    }

    private fun onCloseClicked(popup: BuySpecialVipPopup, view: ImageView) {
        popup.showRetainPopup()
    }

    private fun onBuyClicked(popup: BuySpecialVipPopup, view: LinearLayout) {
        popup.selectedSku = popup.sku
        // In-app billing is used when billing is available or the sku is a subscription; otherwise
        // the alternative payment flow starts and the popup closes.
        if (PriceFormatter.isBillingAvailable() || popup.selectedSku?.getIfSubScribe() == true) {
            popup.billingRepository?.setCallbackEnabled(true)
            popup.billingRepository?.setPurchaseCallback(popup.billingListener)
            // Coin products are bought by goods id, and a missing id starts nothing; all other
            // products are bought by passing the sku itself.
            if (WalletProductKeys.getCoins() == popup.selectedSku?.getType()) {
                popup.selectedSku?.getGoodsId()?.let { goodsId ->
                    popup.billingRepository?.purchaseById(goodsId, popup.msgType)
                }
            } else {
                popup.selectedSku?.let {
                    popup.billingRepository?.purchaseSku(it, popup.msgType)
                }
            }
        } else {
            popup.selectedSku?.let { PriceFormatter.startAlternativePay(it) }
            popup.dismiss()
        }
    }

    private fun showRetainPopup() {
        val currentTime = System.currentTimeMillis()
        // All three must hold: no earlier attempt, the configured interval has passed, and room
        // status allows it; e.g. last shown at 10000 ms with interval 5000 passes at 16000 ms.
        if (!hasShown && currentTime - CommonConfig.getInstance().getContinuePayShowTime() >= CommonConfig.getInstance().getContinuePayInterval() &&
            CommonConfig.getInstance().getRoomStatusData()?.showContinuePayWindow == true
        ) {
            // The time is recorded before creating the popup, so the interval starts over even if
            // creation fails.
            CommonConfig.getInstance().setContinuePayShowTime(System.currentTimeMillis())
            try {
                val hintView = PopuWindowsHint.createContinuePayPopup(
                    mContext,
                    { onRetainCancelled() },
                    { onRetainConfirmed(popup = this@BuySpecialVipPopup) }
                )
                // The continue-pay popup is shown over the activity's decor view, and the buy
                // popup stays open behind it.
                if (mContext.window.decorView != null) {
                    hintView.showAtLocation(mContext.window.decorView, 17, 0, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If the continue-pay popup cannot be built or shown, the buy popup is closed
                // directly instead.
                dismissWindow()
            }
        } else {
            dismissWindow()
        }
        // Set in every branch, so the next close or back press always goes straight to
        // dismissWindow.
        hasShown = true
    }

    /**
     * Cancelling the continue-pay popup does nothing here, so the buy popup stays open.
     */
    private fun onRetainCancelled() {
    }

    private fun onRetainConfirmed(popup: BuySpecialVipPopup) {
        popup.dismissWindow()
    }

    /**
     * Exceptions, including a failed cast, are swallowed, so a close attempt never throws to the
     * click or back-press handler.
     */
    private fun dismissWindow() {
        try {
            (getPopupWindow() as CustomPopupWindow).dismissDirectly()
        } catch (ignored: Exception) {
        }
    }

    private fun showFailureHint(message: String, code: Int) {
        val popup = this
        if (mContext == null) {
            ToastHelper.show(message)
            return
        }
        // Billing results may arrive off the main thread, so the popup is built on the UI thread.
        HandlerUtils.runOnUiThread(object : Runnable {
            override fun run() {
                // A second failure while a hint is still open shows nothing new.
                if (popup.hintWindow == null) {
                    try {
                        popup.hintWindow = PopuWindowsHint.createBuyFailedPopup(
                            popup.mContext,
                            "",
                            { onHintLoginClicked(code, popup) },
                            { onHintBuyClicked(popup) },
                            { onHintCancelled() },
                            { onHintWindowDismissed(popup) },
                            popup.selectedSku
                        )

                        if (popup.mContext.window.decorView != null) {
                            popup.hintWindow?.showAtLocation(popup.mContext.window.decorView, 17, 0, 0)
                            // The dim is shown together with the hint and removed in
                            // onHintWindowDismissed, so the two stay paired.
                            LoadingDialogHelper.showDim(popup.mContext)
                        }
                    } catch (e: Throwable) {
                        // A failed build resets the reference, so a later failure can try again.
                        popup.hintWindow = null
                    }
                }
            }
        })
    }

    private fun showPurchaseSuccess(
        sku: SkuModel,
        message: String,
        success: Boolean,
        purchaseData: PurchaseDataModel?
    ) {
        val popup = this
        // After a success, closing the popup no longer offers the continue-pay popup.
        hasShown = true
        if (mContext == null) {
            ToastHelper.show("Congratulations for your purchase success!")
            return
        }
        HandlerUtils.runOnUiThread(object : Runnable {
            override fun run() {
                // Full purchase data shows the rich success popup, whose action may buy the same
                // sku again; without it, a plain dialog is shown.
                if (success && purchaseData != null) {
                    PopuWindowsHint.showBuySuccessPopup(
                        popup.mContext,
                        sku,
                        purchaseData
                    ) { buySkuFromHint(sku, popup) }
                } else {
                    try {
                        val dialog = Dialog(popup.mContext)
                        val window = dialog.window
                        if (window != null && window.decorView != null) {
                            window.decorView.setPadding(
                                AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20f),
                                AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20f),
                                AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20f),
                                AutoSizeUtils.dp2px(AppContextProvider.getContext(), 20f)
                            )
                        }
                        // The dialog window is padded by 20dp on every side, given a transparent
                        // background, and then has its width and height attributes set.
                        if (window != null && window.decorView != null) {
                            window.decorView.setBackgroundColor(0)
                        }
                        val layoutParams = window?.attributes
                        layoutParams?.width = -1
                        layoutParams?.height = -2
                        if (window != null) {
                            window.attributes = layoutParams
                        }

                        val dialogView = LayoutInflater.from(popup.mContext).inflate(R.layout.popu_success, null)
                        dialog.setContentView(dialogView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        // The dialog cannot be cancelled, so only its two buttons close it.
                        dialog.setCancelable(false)
                        val messageView = dialogView.findViewById<TextView>(R.id.buy_number_et)
                        messageView.text = message
                        ViewClickUtils.onSingleClick(dialogView.findViewById<Button>(R.id.cancel)) {
                            onPersonalInfoClicked(dialog, it)
                        }
                        // Special and subscription skus get different confirm text, because their
                        // confirm only closes the dialog.
                        if (sku.getIfSpecial() || sku.getIfSubScribe()) {
                            dialogView.findViewById<Button>(R.id.ok)?.text =
                                popup.mContext.resources.getString(R.string.coupon_bottom_dialog_layout_tv3)
                        }
                        dialogView.findViewById<View>(R.id.ok)?.let {
                            ViewClickUtils.onSingleClick(it) { v ->
                                onSuccessConfirmClicked(dialog, sku, popup, v)
                            }
                        }
                        dialog.show()
                    } catch (e: Throwable) {
                    }
                }
            }
        })
    }

    private fun onHintLoginClicked(code: Int, popup: BuySpecialVipPopup) {
        // The error code is saved before the hint closes; the login screen is requested over RxBus
        // only for users who are not logged in.
        CommonConfig.getInstance().setPayErrorCode(code.toString())
        popup.hintWindow?.dismiss()
        if (!CommonConfig.getInstance().isLoggedIn()) {
            RxBus.get().post("SHOW_LOGIN_ACTIVITY", "")
        }
    }

    private fun buySkuFromHint(sku: SkuModel, popup: BuySpecialVipPopup) {
        // Special and subscription skus are never bought again from the success popup.
        if (sku.getIfSpecial() || sku.getIfSubScribe()) {
            return
        }
        // Records the sku and turns callbacks on before purchasing, so the result returns through
        // billingListener.
        popup.selectedSku = sku
        popup.billingRepository?.setCallbackEnabled(true)
        popup.billingRepository?.setPurchaseCallback(popup.billingListener)
        popup.billingRepository?.purchaseSku(sku, popup.msgType)
    }

    private fun onHintBuyClicked(popup: BuySpecialVipPopup) {
        // Retries with selectedSku; if it is null, only the hint closes and no purchase starts.
        popup.hintWindow?.dismiss()
        popup.billingRepository?.setCallbackEnabled(true)
        popup.billingRepository?.setPurchaseCallback(popup.billingListener)
        popup.selectedSku?.let { popup.billingRepository?.purchaseSku(it, popup.msgType) }
    }

    private fun onHintCancelled() {
    }

    private fun onHintWindowDismissed(popup: BuySpecialVipPopup) {
        // Clearing the reference lets showFailureHint open a new hint on the next failure.
        popup.hintWindow = null
        LoadingDialogHelper.hideDim(popup.mContext)
    }

    private fun onPersonalInfoClicked(dialog: Dialog, button: Button) {
        dialog.dismiss()
        // The dialog closes before the personal-info event is posted over RxBus.
        RxBus.get().post("TO_PERSONAL_INFO", "")
    }

    private fun onSuccessConfirmClicked(dialog: Dialog, sku: SkuModel, popup: BuySpecialVipPopup, view: View) {
        dialog.dismiss()
        // The dialog always closes, but only ordinary skus start a repeat purchase of the same
        // sku.
        if (sku.getIfSpecial() || sku.getIfSubScribe()) {
            return
        }
        popup.selectedSku = sku
        popup.billingRepository?.setCallbackEnabled(true)
        popup.billingRepository?.setPurchaseCallback(popup.billingListener)
        popup.billingRepository?.purchaseSku(sku, popup.msgType)
    }

    private fun openLink(url: String) {
        SystemUtil.openBrowser(url)
    }

    private fun logPopupShown() {
        // The stored show time is what onDismiss resets to 0; the entrance is "B-" plus the page
        // URL, e.g. "B-home".
        CommonConfig.getInstance().setBuyPopupShowTime(System.currentTimeMillis())
        CommonConfig.getInstance().setBuyEntrance("B-$pageUrl")
        val logJson = JSONObject()
        // A JSONException from any put skips the rest of the block, including the message-type
        // update and the tracking call.
        try {
            logJson.put("source_channel", buyReason)
            logJson.put("page_url", pageUrl)
            logJson.put("msg", msgType)
            logJson.put(LogKeys.getDeviceInfoKey(), DeviceInfo.getInfo())
            logJson.put(LogKeys.getFunctionTypeKey(), functionType)
            logJson.put(LogKeys.getCurrentPageKey(), UmengLogger.getCurrentPage())
            logJson.put(LogKeys.getCurrentPageUrlKey(), UmengLogger.getCurrentPageUrl())
            CommonConfig.getInstance().setLastBuyMsgType(msgType)
            UmengEventLogger.getInstance().track(SensorsLogConst.Tasks.POP_UP_BUY, logJson)
        } catch (e2: JSONException) {
            e2.printStackTrace()
        }
        DebugLog.error("BuyEasyVipPopup", "showLog")
    }

    companion object {
        fun create(
            msgType: String,
            sku: SkuModel,
            mContext: FragmentActivity,
            pageUrl: String,
            dismissListener: PopupWindow.OnDismissListener,
            buyCallback: BillingRepository.BuyCallBack,
            buyReason: String,
            sourceId: Int,
            functionType: String
        ): BuySpecialVipPopup {
            val popup = BuySpecialVipPopup(
                msgType,
                sku,
                mContext,
                pageUrl,
                dismissListener,
                buyCallback,
                buyReason,
                sourceId,
                functionType
            )
            // Replaces the base class's popup window with the custom one before applying
            val field = BasePopup::class.java.getDeclaredField("a")
            field.isAccessible = true
            field[popup] = CustomPopupWindow(mContext)
            popup.apply()
            return popup
        }
    }
}
