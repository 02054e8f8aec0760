/*
 * Gives pay-related activities a shared set of purchase popups. The first is a countdown offer or
 * a vip bubble, built from the remote countdown SKU model. The second is a paid-feature buy popup,
 * or a jump to AddVipActivity. The third is a centered "not enough" tip with coin and vip buttons.
 * ViewUtils or PopupBuilder builds each popup, which is shown over a decor view or a passed view,
 * and the current instance is kept in a field so a repeated call is skipped or replaces it.
 * Dismiss listeners clear that field and undo the dimming from darkWindow, and subclasses set
 * PAGE, override clickEnough and choose the status bar style.
 */
package com.example.config.base

import android.content.Intent
import android.text.style.DynamicDrawableSpan
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.example.coin.ui.add.AddVipActivity
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.ViewUtils
import com.example.config.setDebouncedClick
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.BuyEasyPopupNew
import com.example.config.view.BubblePopup
import com.example.config.view.CoinFinishPopup
import com.example.config.view.BuyEasyVipPopup
import com.example.config.view.CenteredImageSpan
import popup.PopupBuilder

import app.constants.VipFeatureKeys
import app.constants.VideoMatchKeys
import tracking.UserSession

import me.jessyan.autosize.utils.AutoSizeUtils
import android.os.Bundle
import com.example.config.ActivityHelper

open class BasePayActivity : BaseActivity() {


    /**
     * Page tag passed to ViewUtils.buildBuyEasyPopup; subclasses override it to name their screen,
     * otherwise the popups report "base".
     */
    open var PAGE = "base"
    /**
     * Passed as a string to the first buildBuyEasyPopup overload and stays empty unless a subclass
     * assigns it; the Int buyType parameter of showNotEnough shadows it inside that method.
     */
    var buyType = ""
    /**
     * Current feature buy popup, set by either showBuyVipAndCoins overload and set back to null by
     * their dismiss listeners.
     */
    var buyPopup: BuyEasyPopupNew? = null
    /**
     * Vip bubble shown by openBuyCountDown2 when the model has no newSpecialBean; its isShowing
     * state blocks a second copy.
     */
    var bubblePopup: BubblePopup? = null
    var coinFinishPopup: CoinFinishPopup? = null
    var buyEasyVipPopup: BuyEasyVipPopup? = null
    /**
     * Countdown popup shown when the model carries newSpecialBean; its isShowing state blocks a
     * second copy.
     */
    var countDownPopup: BuyCountDownPopNewTwo? = null

    /**
     * Uses every default: no dismiss listener, functionType VideoMatchKeys.other, and the page
     * name read at the moment of the call as the previous page.
     */
    fun openBuyCountDown() {
        openBuyCountDown2()
    }

    /**
     * Does nothing when CommonConfig has no countdown model or no AppCompatActivity is current.
     * Otherwise it shows the countdown popup or the bubble on that activity's decor view, which
     * may belong to an activity other than this one.
     */
    fun openBuyCountDown2(dismissListener: PopupWindow.OnDismissListener? = null,
                          functionType: String = VideoMatchKeys.other,
                          previousPage: String = UserSession.getPageName(),
    ) {
        if (CommonConfig.instance.countDownSkuModel() != null) {
            // The popup attaches to the top activity from the stack manager, not to this; with
            // none it returns silently.
            var appCompatActivity = AppContextProvider.currentAppCompatActivity ?: return
            val abModel = CommonConfig.instance.countDownSkuModel()
            // newSpecialBean picks the branch: present gives the countdown popup, absent gives the
            // vip bubble built from the same model.
            if (abModel?.newSpecialBean != null) {
                if (countDownPopup?.isShowing == true) {
                    return
                }
                // Analytics context is set before building, so the popup's events carry the
                // previous page and the session.
                UmengLogger.setPreviousPage(previousPage)
                UmengLogger.setSessionId(UserSession.getSessionId())
                countDownPopup = ViewUtils.buildCountDownPop(
                    appCompatActivity, abModel!!, "count_down_pop", "-1",
                    BuyCallbackOpenCountDown2(), listener = dismissListener, functionType = functionType
                )
                // A failed show is only printed; countDownPopup still holds the unshown instance,
                // whose isShowing is false, so the next call builds a new one.
                try {
                    countDownPopup?.showAtLocation(
                        appCompatActivity.window.decorView,
                        0, 0
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (bubblePopup?.isShowing == true) {
                    return
                }
                // The trailing empty lambda fills buildVipPop's last parameter and does nothing
                // here.
                bubblePopup = ViewUtils.buildVipPop(
                    appCompatActivity, abModel!!, "count_down_pop", "-1",
                    BuyCallbackOpenCountDown2Second(), dismissListener,
                    functionType = functionType) {}
                try {
                    bubblePopup?.showAtLocation(
                        appCompatActivity.window.decorView,
                        0, 0
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

    }

    /**
     * Passes the listener straight to openCoinFinishPop2.
     */
    fun openCoinFinishPop(dismissListener: ViewUtils.PopDismissListener? = null) {
        openCoinFinishPop2(dismissListener)
    }

    fun openCoinFinishPop2(dismissListener: ViewUtils.PopDismissListener? = null) {

    }

    /**
     * Buy-type codes for showNotEnough; each one selects a CommonConfig counter that grows when
     * that tip is handled.
     */
    val BUY_TYPE_VIDEOCALL = 1
    val BUY_TYPE_WHATSAPP = 2
    val BUY_TYPE_CHAT = 3
    val BUY_TYPE_UNLOCK_AU = 4
    val BUY_TYPE_BOOST = 5

    /**
     * Type 0 opens AddVipActivity with privilegeType and buyReason as extras. Any other type
     * builds a BuyEasyPopupNew with this activity's PAGE and buyType and shows it at the decor
     * view on a dimmed window. listener runs on close, after buyPopup is cleared and before the
     * window is restored.
     */
    fun showBuyVipAndCoins(
        type: Int, index: Int, btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        chatId: Int,
        listener: PopupWindow.OnDismissListener,
        author_country: String = "",
        functionType: String = VideoMatchKeys.other,
        privilegeType: String = VipFeatureKeys.emptyValue) {
        // Only an "enough" click with code 0 reaches clickEnough; other codes are ignored.
        val buyCallBack = object :
            ViewUtils.ClickCallBack {
            override fun enoughClick(type: Int) {
                if (type == 0) {
                    clickEnough()
                }
            }
        }
        // Clearing buyPopup first lets a later call build a fresh popup; resetWindow undoes the
        // darkWindow applied before showing.
        val buyDismissListener = object : ViewUtils.PopDismissListener {
            override fun onDismiss() {
                buyPopup = null
                listener.onDismiss()
                resetWindow()

            }
        }

        // A finishing or destroyed activity can host neither a popup nor a new screen, so both
        // paths are skipped.
        if (isFinishing || isDestroyed) {
            return
        }
        // PARAMS_ARG1 carries the buy reason here and in the other overload.
        if (type == 0) {
            UmengLogger.setPreviousPage(UserSession.getPageName())
            UmengLogger.setSessionId(UserSession.getCurrentPage())
            val intent = Intent(this, AddVipActivity::class.java)
            intent.putExtra("PARAMS_ARG2", privilegeType)
            intent.putExtra("PARAMS_ARG1", buyReason)
            startActivity(intent)
        } else {
            buyPopup = ViewUtils.buildBuyEasyPopup(
                this, PAGE, type, index, buyType,
                buyCallBack, buyDismissListener, BuyCallbackShowBuyVip(),
                btnStr, notEnoughStr, notEnoughBtStr, buyReason, author_id,
                girlIconUrl, checkBoxStr, buyLabelStr, chatId)
        }

        try {
            if (!isFinishing && !isDestroyed && supportFragmentManager != null && !isFinishing && !isDestroyed) {
                // Only a real pay popup dims the window, which pairs with the resetWindow call in
                // buyDismissListener.
                if (type != 0 && buyPopup != null) {
                    //Pay pop
                    darkWindow()
                }
                buyPopup?.showAtAnchor(
                    window.decorView, 4, 0)
            }
        } catch (e: Throwable) {

        }



    }

    /**
     * The buy popup of a paid feature (a girl's WhatsApp number ...): [onBuySuccess] hears the
     * purchase and [cancelExtra] the closing of the popup. A [source] of 0 opens AddVipActivity.
     */
    fun showBuyVipAndCoins(
        source: Int, type: Int, rightTitle: String, leftBtnDesc: String, btnName: String,
        log: String, authorId: String, avatar: String, checkBoxStr: String, desc: String,
        function_status: String, onBuySuccess: BillingRepository.BuyCallBack,
        cancelExtra: PopupWindow.OnDismissListener, locale: String
    ) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (source == 0) {
            val intent = Intent(this, AddVipActivity::class.java)
            intent.putExtra("PARAMS_ARG1", log)
            startActivity(intent)
            return
        }
        // Arguments sit in different slots than in the first overload: source takes the type slot,
        // type the index slot and function_status the buyType slot. The chatId slot gets 0 and
        // locale goes to author_country.
        buyPopup = ViewUtils.buildBuyEasyPopup(
            this, PAGE, source, type, function_status,
            ViewUtils.ClickCallBack { if (it == 0) clickEnough() },
            object : ViewUtils.PopDismissListener {
                override fun onDismiss() {
                    buyPopup = null
                    cancelExtra.onDismiss()
                    resetWindow()
                }
            },
            onBuySuccess, rightTitle, leftBtnDesc, btnName, log, authorId, avatar, checkBoxStr, desc, 0,
            author_country = locale
        )
        // The local copy avoids a nullable call; a null buyPopup returns before the window is
        // darkened.
        val popup = buyPopup ?: return
        try {
            darkWindow()
            popup.showAtAnchor(window.decorView, 4, 0)
        } catch (e: Throwable) {
        }
    }

    /** Screens with a light background answer true: their status bar gets dark icons. */
    open fun isDarkStatusBarModel(): Boolean = false

    /**
     * The status bar is switched after super.onCreate, and only for subclasses that answer true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isDarkStatusBarModel()) {
            ActivityHelper.setLightStatusBar(this)
        }
    }

    /**
     * Hook for the "enough" button of the buy popups. It is empty here, so only subclasses that
     * override it react.
     */
    open fun  clickEnough() {

    }

    /**
     * Shows a centered tip saying coins or vip are lacking, with buttons that dismiss it and
     * forward to popBtnClick. The work is posted with runOnUiThread, so callers may be on any
     * thread. type and btnShowType choose texts and buttons, buyType chooses the counter, and
     * listener hears every dismissal.
     */
    fun showNotEnough(
        buyType: Int,
        locationView: View,
        type: Int,
        popBtnClick: PopButtonClickListener,
        btnShowType: Int,
        isShowCoinNum: Boolean,
        listener: PopupWindow.OnDismissListener?) {
        runOnUiThread {
            val activity = this@BasePayActivity
            // Width is the screen width minus 60dp, so a centered tip leaves 30dp each side;
            // height wraps content. The popup is not focusable, so it does not take input focus.
            var buyCoinPop = PopupBuilder.create()
                .setLayout(
                    activity,
                    R.layout.popu_buy_tip,
                    SystemUtil.screenWidth(activity) - AutoSizeUtils.dp2px(activity, 60F),
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(false)
                .build()
            val tip = buyCoinPop?.findViewById<View>(R.id.tip) as AppCompatTextView?
            val title = buyCoinPop?.findViewById<View>(R.id.title) as AppCompatTextView?
            val buyCoinLayout = buyCoinPop?.findViewById<View>(R.id.buy_coin) as LinearLayout?
            val buyVipLayout = buyCoinPop?.findViewById<View>(R.id.buy_vip) as LinearLayout?
            val coinLayout = buyCoinPop?.findViewById<View>(R.id.coin_layout) as LinearLayout?
            val coinImg = buyCoinPop?.findViewById<View>(R.id.coin_icon) as ImageView?
            val coinNum = buyCoinPop?.findViewById<View>(R.id.coin_num) as TextView?
            val drawable = activity.resources.getDrawable(R.drawable.coins, null)
            // The coin icon is a 15sp square, so it scales with text size inside the span.
            drawable.setBounds(
                0,
                0,
                AutoSizeUtils.sp2px(AppContextProvider.appContext, 15F),
                AutoSizeUtils.sp2px(AppContextProvider.appContext, 15F))
            // The image span is used only by the default branch below.
            val centerAlignImageSpan = CenteredImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
            // type selects the tip and title texts
            when (type) {
                4 -> {
                    tip?.setText(activity.resources.getString(R.string.popu_buy_tip_tv5))
                    title?.setText(activity.resources.getString(R.string.popu_buy_tip_tv6))
                }
                2 -> {
                    // The formatted text inserts the coin count from
                    // CommonConfig.unlockAuUntilWeCoins().
                    tip?.text = String.format(activity.resources.getString(R.string.popu_buy_tip_tv7), CommonConfig.instance.unlockAuUntilWeCoins().toString())
                    title?.setText(activity.resources.getString(R.string.popu_buy_tip_tv8))
                }
                3 -> {
                    tip?.setText(activity.resources.getString(R.string.popu_buy_tip_tv9))
                    title?.setText(activity.resources.getString(R.string.popu_buy_tip_tv10))
                }
                else -> {
                    // The formatted text inserts the minimum coin value from CommonConfig.
                    val content =
                        String.format(activity.resources.getString(R.string.popu_buy_tip_tv11), CommonConfig.instance.minValueCoins().toString())
                    val spannableString = SpannableString(content)
                    // The icon covers 5 characters starting 56 from the end, so the formatted
                    // string must be at least 56 long in every locale; a 70-character text puts it
                    // on indices 14 to 19, while a shorter one gives a negative start and setSpan
                    // throws.
                    spannableString.setSpan(
                        centerAlignImageSpan, spannableString.length - 56,
                        spannableString.length - 56 + 5,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tip?.text = spannableString
                    title?.setText(activity.resources.getString(R.string.popu_buy_tip_tv4))
                }
            }
            // btnShowType: 2 shows only the coin button, 1 only the vip button
            when (btnShowType) {
                // A button shown alone gets a 45dp height and 35dp side padding; any other
                // btnShowType keeps both buttons at the layout's own sizes.
                2 -> {
                    buyVipLayout?.visibility = View.GONE
                    buyCoinLayout?.visibility = View.VISIBLE
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            AutoSizeUtils.dp2px(AppContextProvider.appContext, 45F))
                    buyCoinLayout?.layoutParams = layoutParams
                    buyCoinLayout?.setPadding(AutoSizeUtils.dp2px(AppContextProvider.appContext, 35F), 0, AutoSizeUtils.dp2px(AppContextProvider.appContext, 35F), 0)
                }
                1 -> {
                    buyCoinLayout?.visibility = View.GONE
                    buyVipLayout?.visibility = View.VISIBLE
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            AutoSizeUtils.dp2px(AppContextProvider.appContext, 45F))
                    buyVipLayout?.layoutParams = layoutParams
                    buyVipLayout?.setPadding(AutoSizeUtils.dp2px(AppContextProvider.appContext, 35F), 0, AutoSizeUtils.dp2px(AppContextProvider.appContext, 35F), 0)
                }
            }
            // The balance comes from CommonConfig.currentCoins() once, when the tip is built, and
            // is not refreshed while it is open.
            if (isShowCoinNum) {
                coinLayout?.visibility = View.VISIBLE
                coinImg?.visibility = View.VISIBLE
                coinNum?.visibility = View.VISIBLE
                coinNum?.text = "coins: " + CommonConfig.instance.currentCoins().toString()
            } else {
                coinLayout?.visibility = View.GONE
                coinImg?.visibility = View.GONE
                coinNum?.visibility = View.GONE
            }
            // Close only dismisses; the dismiss listener set below still calls listener.
            buyCoinPop?.findViewById<View>(R.id.close)?.let {
                it.setDebouncedClick {
                    buyCoinPop?.dismiss()
                }
            }
            // The vip container, its image and its text get the same handler, so a tap on any of
            // them dismisses and calls onBuyVipClick.
            buyCoinPop?.findViewById<View>(R.id.buy_vip)?.let {
                it.setDebouncedClick {
                    buyCoinPop?.dismiss()
                    popBtnClick.onBuyVipClick()
                }
            }
            buyCoinPop?.findViewById<View>(R.id.buy_vip_img)?.let {
                it.setDebouncedClick {
                    buyCoinPop?.dismiss()
                    popBtnClick.onBuyVipClick()
                }
            }
            buyCoinPop?.findViewById<View>(R.id.buy_vip_tv)?.let {
                it.setDebouncedClick {
                    buyCoinPop?.dismiss()
                    popBtnClick.onBuyVipClick()
                }
            }
            // The coin views are looked up without safe calls, so the layout must contain
            // buy_coin, buy_coin_img and buy_coin_tv.
            buyCoinPop.findViewById<View>(R.id.buy_coin).setDebouncedClick {
                buyCoinPop?.dismiss()
                popBtnClick.onBuyCoinClick()
            }
            buyCoinPop.findViewById<View>(R.id.buy_coin_img).setDebouncedClick {
                buyCoinPop?.dismiss()
                popBtnClick.onBuyCoinClick()
            }
            buyCoinPop.findViewById<View>(R.id.buy_coin_tv).setDebouncedClick {
                buyCoinPop?.dismiss()
                popBtnClick.onBuyCoinClick()
            }

            // Each button dismisses before its callback, so listener fires before onBuyVipClick or
            // onBuyCoinClick.
            buyCoinPop?.setOnDismissListener {
                listener?.onDismiss()
            }
            try {
                // Checked inside the posted block because the activity may finish before it runs;
                // returning here also skips the counter update.
                if (activity.isFinishing || activity.isDestroyed) {
                    return@runOnUiThread
                }
                buyCoinPop?.showAtLocation(locationView, Gravity.CENTER, 0, 0)
            } catch (e: Throwable) {

            }
            // The counter grows whenever the block gets past the finishing check, since exceptions
            // from showing are caught above. A buyType outside 1 to 5 changes no counter.
            when (buyType) {
                BUY_TYPE_VIDEOCALL -> CommonConfig.instance.videoCallBuyCount++
                BUY_TYPE_WHATSAPP -> CommonConfig.instance.whatsAppBuyCount++
                BUY_TYPE_CHAT -> CommonConfig.instance.chatBuyCount++
                BUY_TYPE_UNLOCK_AU -> CommonConfig.instance.unlockAuBuyCount++
                BUY_TYPE_BOOST -> CommonConfig.instance.boostBuyCount++
            }

        }
    }
}
