/*
 * Shows a guard-purchase popup for one girl: a list of guard privileges, a pulse on the privilege
 * matching privilegeType, and a buy button whose text and enabled state come from the girl's guard
 * status and love info. bindViews creates a BillingRepository around the shared pcPayCallback and
 * connects the button to it. That callback routes outcomes three ways: a completed purchase goes
 * to the caller's BuyCallBack, a success locks the button, and a failure opens a hint popup that
 * can retry with the stored goodsId. The mutable fields enabled, goodsId, popupWindow and
 * payRepository are shared by the click handler, the callback and the hint's actions. RxBus
 * registration starts when the popup window is created and ends on its dismissal, together with
 * clearing the repository's callback and connections.
 */
package com.example.config.view

import android.view.ViewGroup
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityStackManager
import com.example.config.BillingRepository
import com.example.config.PulseAnimator
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.DensityUtils
import com.example.config.LoadingDialogHelper
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.ToastHelper
import com.example.config.ViewClickUtils
import com.example.config.adapter.BuyEasyGuardAdapter
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.Girl
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import app.constants.GuardHelper
import app.constants.UserStatuses
import tracking.LogActions
import w1.LogKeys
import org.json.JSONObject
import popup.BasePopup

/**
 * Popup that lists the guard privileges and lets the user buy a guard for a girl.
 */
class BuyGuardGirlPopup(
    private val activity: FragmentActivity,
    private val sku: SkuModel,
    private val pageUrl: String,
    private val chatId: String,
    private val buyCallback: BillingRepository.BuyCallBack,
    private val dismissListener: PopupWindow.OnDismissListener?,
    private val functionType: String,
    private val girl: Girl,
    private val authorId: String,
    private val sourceChannel: String,
    private val loveLevelOnClickListener: LoveLevelOnClickListener,
    private val privilegeType: String,
    ) : BasePopup<BuyGuardGirlPopup>() {

    /**
     * Tag used by every DebugLog call in this class.
     */
    private val logTag: String = "BuyCountDownPopNew"

    init {
        setContext(activity)
    }

    private var buyTextView: TextView? = null
    private var guardList: RecyclerView? = null

    /**
     * Created in bindViews; the click handler, the retry action and the dismiss cleanup all reach
     * it through safe calls, so each does nothing while it is null.
     */
    private var payRepository: BillingRepository? = null
    /**
     * Holds the payment-failure hint; while it is non-null, showPopupHint opens no second hint. It
     * goes back to null through the hint's dim-hiding action or when creating the hint throws.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Gates the buy button's click handler. bindViews clears it when the guard is opening or
     * already active, onBuySuccess clears it after a purchase, and setEnabled lets callers change
     * it.
     */
    private var enabled: Boolean = true

    /**
     * Goods id of the last purchase started by a click; the retry action in the failure hint buys
     * it again.
     */
    private var goodsId: String = ""
    private var hint: String = ""
    /**
     * A single callback object shared with the repository: passed at construction, re-attached
     * before every buy and retry, and set to null on dismiss.
     */
    private val pcPayCallback = object : BillingRepository.PurchaseCallback {
        override fun onPurchaseCompleted(
            str: Purchase,
            skuModel: SkuModel,
            index: Int
        ) {
            // Switches to the main thread before touching the shared guarded-author set and the
            // caller's callback. The contains check stops repeated completions from adding
            // authorId twice.
            ThreadUtils.runOnUiThread {
                UmengLogger.instance.logGuardSuccess(authorId, girl.getLocale() ?: "")
                if (!CommonConfig.getInstance().getGuardedAuthorIds().contains(authorId)) {
                    CommonConfig.getInstance().getGuardedAuthorIds().add(authorId)
                }
                buyCallback.buySuccess(index)
            }
        }

        // Reports the error to the caller first, then opens the failure hint and passes it index
        // so its first action can store that index as the buy index.
        override fun onBuyFailed(billingError: String, index: Int) {
            buyCallback.buyFailed(billingError)
            showPopupHint(
                "You have cancelled the payment or network error occurred, payment is not completed. Please check!",
                index
            )
        }

        // Locks the button with enabled = false, then applies the same grey text and no-bg
        // drawable that bindViews uses for a guard that is already active.
        override fun onBuySuccess(
            str: SkuModel,
            isSuperLikeAutoExpose: Boolean,
            orderPayData: PurchaseDataModel?
        ) {
            ThreadUtils.runOnUiThread {
                enabled = false
                buyTextView?.text = "Guard success"
                buyTextView?.setBackgroundResource(R.drawable.guard_girl_btn_no_bg)
                buyTextView?.setTextColor(Color.parseColor("#FFB8B8B8"))
                ToastHelper.showToast("Guard girls success~")
            }
        }
    }

    /**
     * Content is full width and 460dp high, converted to pixels. Focus and outside touches are
     * enabled, and the background is dimmed with black at 0.4.
     */
    override fun initAttributes() {
        setContentView(R.layout.buy_guard_girl_pop, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(460.0f))
        setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.4f)
            .setDimColor(Color.BLACK)
    }

    override fun onPopupWindowCreated() {
        super.onPopupWindowCreated()
        // Registration lets coinsPriceUpdate receive GP_COINS_PRICE_UPDATE; it is undone in
        // onPopupWindowDismiss.
        RxBus.get().register(this);

    }
    override fun onPopupWindowDismiss() {
        super.onPopupWindowDismiss()
        this.dismiss()
        // Detaches the purchase callback and ends the repository connections opened in bindViews.
        // Any exception from unregistering is printed and not propagated.
        this.payRepository?.setPurchaseCallback(null)
        this.payRepository?.endDataSourceConnections()
        try {
            RxBus.get().unregister(this);
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * bindViews and onBuySuccess also write this flag, so a value set here can be overwritten by
     * either of them.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
    override fun initViews(view: View?, popup: BuyGuardGirlPopup) {
        bindViews(view, popup)
    }
    override fun showAtAnchorView(anchor: View, yGravity: Int, xGravity: Int, x: Int, y: Int) {
        super.showAtAnchorView(anchor, yGravity, xGravity, x, y)
        // Both show paths log the popup-shown event, so every display records one event, whether
        // it is anchored to a view or placed at a location.
        logPopupShown()
    }

    override fun showAtLocation(view: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(view, gravity, x, y)
        logPopupShown()
    }
    private fun logPopupShown() {
        // The payload carries sourceChannel under the key from LogKeys. A failure while building
        // or sending it is printed, and the debug line is still written.
        val jSONObject = JSONObject()
        try {
            jSONObject.put(LogKeys.instance.getSourceChannelKey(), sourceChannel)
            UmengEventLogger.getInstance().logEvent(SensorsLogSender.Events.guard_girl_pop, jSONObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        DebugLog.error(logTag, "showLog")
    }
    private fun logShow(str: String?) {
        DebugLog.error(logTag, "showLog")
    }

    /**
     * 显示 支付失败 的弹窗
     */
    private fun showPopupHint(str: String, index: Int) {
        if (activity == null) {
            ToastHelper.showToast(str)
        } else {
                // Runs on the main thread because the billing failure callback calls it. A hint is
                // only created when none is currently held, so a second failure while one is open
                // is ignored.
                ThreadUtils.runOnUiThread {
                    try {
                        if (popupWindow == null) {
                            popupWindow =
                                PopuWindowsHint.instance.createPayFailPopup(activity,
                                    authorId,
                                    {
                                        // First action: stores the failed index as a string,
                                        // closes the hint and, for a user who is not logged in,
                                        // posts SHOW_LOGIN_ACTIVITY on RxBus.
                                        CommonConfig.getInstance().setBuyIndex(index.toString())
                                        popupWindow?.dismiss()
                                        if (!CommonConfig.getInstance().isLogin()) {
                                            RxBus.get().post("SHOW_LOGIN_ACTIVITY", "")
                                        }
                                    },
                                    {
                                        // Retry action: re-enables callbacks and re-attaches
                                        // pcPayCallback before buying the stored goodsId again,
                                        // the same order the click handler uses.
                                        popupWindow?.dismiss()
                                        payRepository?.setCallbackEnabled(true)
                                        payRepository?.setPurchaseCallback(pcPayCallback)
                                        payRepository?.buy(goodsId)
                                    },
                                    {
                                    },
                                    {
                                        // Clearing the reference lets the next failure open a
                                        // fresh hint; it also removes the dim shown together with
                                        // the hint.
                                        popupWindow = null
                                        LoadingDialogHelper.hideDim(activity)
                                    }, sku, {
                                        // Closes both the hint and this guard popup.
                                        popupWindow?.dismiss()
                                        dismiss()
                                    },
                                )
                            val rootView: View = activity.window.decorView
                            if (rootView != null) {
                                popupWindow?.showAtLocation(
                                    rootView,
                                    Gravity.CENTER, 0, 0
                                )
                                // The dim stays until the hint's clearing action calls hideDim.
                                LoadingDialogHelper.showDim(activity)
                            }
                        }
                    } catch (e: Throwable) {
                        // Resetting here keeps a failed creation or show from blocking later
                        // hints.
                        popupWindow = null
                    }

                }
        }
    }


    protected fun bindViews(view: View?, popup: BuyGuardGirlPopup) {
        // The casts throw if the layout lacks these ids or they are of another view type.
        buyTextView = findViewById(R.id.buy_tv) as TextView
        guardList = findViewById(R.id.guard_rl) as RecyclerView
        // Callbacks stay off until a buy click or a retry turns them on. The country falls back to
        // an empty string when the girl has no locale.
        payRepository = if (activity != null) BillingRepository(pcPayCallback, pageUrl) else null
        payRepository?.setClientId(functionType)
        payRepository?.setChatId(chatId)
        payRepository?.setCallbackEnabled(false)
        payRepository?.startDataSourceConnections()
        payRepository?.setAuthorId(authorId)
        payRepository?.setAuthorCountry(girl.getLocale() ?: "")
        payRepository?.setBuyReason("guard_girl")

        // When the list is null the RecyclerView gets no adapter and nothing is highlighted.
        // Otherwise the adapter receives a copy of the list.
        val privilegeList = CommonConfig.getInstance().getGuardPrivilegeList()
        if (privilegeList != null) {
            for (item in privilegeList) {
                item.type == GuardHelper.getGuardType()
            }
            guardList?.apply {
                layoutManager = LinearLayoutManager(ActivityStackManager.getAppContext(), RecyclerView.VERTICAL, false)
                adapter =
                    BuyEasyGuardAdapter(
                        R.layout.adapter_buy_easy_guard,
                        ArrayList(privilegeList)
                    )
                // Takes the first privilege whose type equals privilegeType, or -1 when none
                // matches, in which case nothing scrolls or pulses. For example, with types [A, B,
                // C] and privilegeType B the index is 1, so row 1 is scrolled to and pulsed.
                val indexOfFirst =
                    privilegeList.indexOfFirst { it.type == privilegeType }
                if (indexOfFirst >= 0 && indexOfFirst < privilegeList.size) {
                    scrollToPosition(indexOfFirst)

                    // Highlight the requested privilege once the list has scrolled to it
                    postDelayed( {
                        // After 500 ms the row's holder is looked up; if the row is not laid out
                        // yet it is null and no animation runs. A repeatCount of 1 plays the pulse
                        // one extra time.
                        val holder = guardList?.findViewHolderForAdapterPosition(indexOfFirst)
                        if (holder != null) {
                            val animator = PulseAnimator.instance.createAnimator(holder.itemView, 1.0f)
                            animator?.repeatCount = 1
                            animator?.start()
                        }
                    }, 500)
                }

            }
        }

        // The button ends in one of three states. With no love info, or with guardExpireDays empty
        // or at most 0, an opened guard status shows the disabled "opening" text; any other status
        // shows the enabled price label. With a positive guardExpireDays value, for example "7",
        // the button shows the activated text with that value and is disabled.
        if(girl.getLoveInfo() == null){
            if(girl.getGuardStatus().equals(UserStatuses.instance.getOpened())){
                enabled = false
                buyTextView?.setText(ActivityStackManager.getAppContext().resources.getString(R.string.guardian_opening_str))
                buyTextView?.setBackgroundResource(R.drawable.guard_girl_btn_no_bg)
                buyTextView?.setTextColor(Color.parseColor("#FFB8B8B8"))
            }else{
                enabled = true
                buyTextView?.setText(
                    ActivityStackManager.getAppContext().resources.getString(R.string.guard_her, PriceFormatter.instance.formatPrice(sku))
                )
                buyTextView?.setBackgroundResource(R.drawable.guard_girl_btn_bg)
                buyTextView?.setTextColor(Color.parseColor("#FFFFFFFF"))
            }
        }else{
            // Read into a local so the null check holds for the rest of the branch.
            val mLoveInfo = girl.getLoveInfo()
            if (mLoveInfo != null) {
                if(mLoveInfo.guardExpireDays.isNullOrEmpty() || mLoveInfo.guardExpireDays!!.toInt() <= 0){//没激活
                    if(girl.getGuardStatus().equals(UserStatuses.instance.getOpened())){
                        enabled = false
                        buyTextView?.setText(ActivityStackManager.getAppContext().resources.getString(R.string.guardian_opening_str))
                        buyTextView?.setBackgroundResource(R.drawable.guard_girl_btn_no_bg)
                        buyTextView?.setTextColor(Color.parseColor("#FFB8B8B8"))
                    }else{
                        enabled = true
                        buyTextView?.setText(
                            ActivityStackManager.getAppContext().resources.getString(R.string.guard_her, PriceFormatter.instance.formatPrice(sku))
                        )
                        buyTextView?.setBackgroundResource(R.drawable.guard_girl_btn_bg)
                        buyTextView?.setTextColor(Color.parseColor("#FFFFFFFF"))
                    }
                }else{
                    enabled = false
                    buyTextView?.setText(ActivityStackManager.getAppContext().resources.getString(R.string.guard_activated, mLoveInfo.guardExpireDays))
                    buyTextView?.setBackgroundResource(R.drawable.guard_girl_btn_no_bg)
                    buyTextView?.setTextColor(Color.parseColor("#FFB8B8B8"))
                }
            }
        }



        // Acts only while enabled. It turns on callbacks and attaches pcPayCallback before buying.
        // The goods id is kept for the retry action only when it is non-null; with a null id
        // nothing is bought.
        buyTextView?.let {
            ViewClickUtils.onSingleClick(it) {
                if (this.enabled) {
                    logShow(LogActions.instance.getGuardBuyClick())
                    payRepository?.setCallbackEnabled(true)
                    payRepository?.setPurchaseCallback(pcPayCallback)
                    val goodsId = sku.getGoodsId()
                    if (goodsId != null) {
                        this.payRepository?.buy(goodsId)
                        this.goodsId = goodsId
                    }

                }
            }
        }
    }

    fun getAuthorId(): String = authorId

    fun getBuyCallback(): BillingRepository.BuyCallBack = buyCallback


    fun getBuyTextView(): TextView? = buyTextView

    fun getGirl(): Girl = girl

    override fun onDismiss() {
        super.onDismiss()
        // The dismissal is logged only while hint is empty; the caller's dismiss listener, if any,
        // is notified afterwards.
        if (this.hint.isEmpty()) {
            logShow(LogActions.instance.getGuardPopDismiss())
        }
        dismissListener?.onDismiss()

    }
    /**
     * Delivered on the main thread, only between the register and unregister calls; the handler
     * just writes a debug line.
     */
    @Subscribe(
        tags = [Tag("GP_COINS_PRICE_UPDATE")],
        thread = EventThread.MAIN_THREAD
    )
    fun coinsPriceUpdate(action: String) {
        DebugLog.info(logTag, "coinsPriceUpdate")
    }
    /**
     * Marker interface with no members; the constructor only stores the instance.
     */
    interface LoveLevelOnClickListener
    /**
     * Factory that passes its arguments to the constructor in the same order.
     */
    companion object {
        fun create(
            activity: FragmentActivity,
            sku: SkuModel,
            pageUrl: String,
            chatId: String,
            buyCallback: BillingRepository.BuyCallBack,
            dismissListener: PopupWindow.OnDismissListener?,
            functionType: String,
            girl: Girl,
            authorId: String,
            sourceChannel: String,
            loveLevelOnClickListener: LoveLevelOnClickListener,
            privilegeType: String
        ) = BuyGuardGirlPopup(
            activity,
            sku,
            pageUrl,
            chatId,
            buyCallback,
            dismissListener,
            functionType,
            girl,
            authorId,
            sourceChannel,
            loveLevelOnClickListener,
            privilegeType
        )
    }
}
