/*
 * Shows a full-screen purchase popup whose ViewPager2 hosts a single AddFragment, picking which
 * buy button to show from the buy type and the stored room status. BuyEasyPopupNew.create builds
 * the popup, writes a CustomPopupWindow into BasePopup's field a by reflection, and then calls
 * initPopup. The view callbacks then bind views and set up the buttons, and every show path logs a
 * POP_UP_BUY event. On dismiss it resets the stored show time, logs a close event and increments a
 * stored popup counter; once the counter reaches the configured limit, it requests chat products
 * and stores them instead.
 */
package com.example.config.view

import android.view.ViewGroup
import api.ApiProvider
import app.constants.ErrorCodes2
import app.constants.PrefKeys
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.example.coin.ui.add.AddFragment
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.BillingRepository
import com.example.config.CachingGlideUrl
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.GlideUtils
import com.example.config.R
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.ChatProducts
import g2.CustomPopupWindow
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import popup.BasePopup
import org.json.JSONException
import org.json.JSONObject
import tracking.DeviceInfo
import w1.LogKeys

/**
 * Every constructor argument is held for the popup's lifetime and reused later, in view binding,
 * in the show and close logs, and as arguments to AddFragment.newInstance.
 */
class BuyEasyPopupNew(
    private var msgType: String,
    private var mContext: FragmentActivity,
    private var pageUrl: String,
    private var buyType: String,
    private var btnClickListener: ViewUtils.ClickCallBack,
    private var dismissListener: PopupWindow.OnDismissListener,
    private var buyCallback: BillingRepository.BuyCallBack,
    private var buyBtnStr: String,
    private var buyReason: String,
    private var author_id: String,
    private var girlUrl: String,
    private var buyIndex: Int,
    private var functionType: String,
    private var call_type: String,
    private var author_country: String,
    private var price: Double,
    private var animType: String,
) : BasePopup<BuyEasyPopupNew>() {

    private var pager: ViewPager2? = null
    private var buyClLayout: LinearLayout? = null
    private var closeButton: ImageView? = null
    private var buyBtn: TextView? = null
    private var buyBtnNew: TextView? = null
    private var whatsappCoinIcon: ImageView? = null
    private var girlIcon: ImageView? = null
    private var buyBtnLayout: LinearLayout? = null
    private var addFragment: AddFragment? = null

    /**
     * The popup receives the hosting activity as its context as soon as it is constructed.
     */
    init {
        setContext(mContext)
    }

    // 重写 BackPressListener，用于拦截返回按钮事件
    private var windowListener = object : CustomPopupWindow.BackPressListener {
        // Returning true consumes the back press, so back behaves like the close button and
        // reports enoughClick(1).
        override fun onBackPressed(): Boolean {
            closePopup() // 调用内部定义的 closePopup() 方法
            return true
        }
    }

    /**
     * This list backs the pager adapter, and each bindViews call appends one AddFragment to it.
     */
    val fragments = ArrayList<Fragment>()

    /** Same as showAtLocation. */
    fun showAtAnchor(anchor: View, gravity: Int, offsetX: Int = 0, offsetY: Int = 0) {
        // Because this delegates to the overridden showAtLocation, popups shown this way are also
        // tracked.
        showAtLocation(anchor, gravity, offsetX, offsetY)
    }

    companion object {
        fun create(
            msgType: String,
            mContext: FragmentActivity,
            pageUrl: String,
            buyType: String,
            btnClickListener: ViewUtils.ClickCallBack,
            dismissListener: PopupWindow.OnDismissListener,
            buyCallback: BillingRepository.BuyCallBack,
            buyBtnStr: String,
            buyReason: String,
            author_id: String,
            girlUrl: String,
            buyIndex: Int,
            functionType: String,
            call_type: String,
            author_country: String,
            price: Double,
            animType: String,
        ): BuyEasyPopupNew {
            // The constructor runs first, so its init block has set the context before the window
            // is attached.
            val pop = BuyEasyPopupNew(
                msgType,
                mContext,
                pageUrl,
                buyType,
                btnClickListener,
                dismissListener,
                buyCallback,
                buyBtnStr,
                buyReason,
                author_id,
                girlUrl,
                buyIndex,
                functionType,
                call_type,
                author_country,
                price,
                animType
            )

            // By reflection, this instance is written into the field a declared on BasePopup, and
            // that happens before initPopup() runs on the new popup.
            val myPopupWindow = CustomPopupWindow(mContext)

            // 获取自定义弹窗变量，设置到pop对象里
            val popupField = BasePopup::class.java.getDeclaredField("a")
            popupField.isAccessible = true
            popupField.set(pop, myPopupWindow)

            pop.initPopup()
            return pop
        }
    }

    /**
     * 内部方法：关闭弹窗并触发回调
     */
    private fun closePopup() {
        dismissAndNotify() // 调用关闭逻辑
    }

    /**
     * 关闭弹窗并通知点击回调
     */
    private fun dismissAndNotify() {
        // If the popup window is not a CustomPopupWindow, the cast failure is swallowed, so the
        // close callback below still fires.
        try {
            (getPopupWindow() as CustomPopupWindow).forceDismiss()
        } catch (_: Exception) {

        }
        // Code 1 marks a close or back dismissal, and code 0 comes from the buy button in
        // onViewBound.
        btnClickListener?.enoughClick(1)
    }

    // 移除 ViewPager2 添加的所有 Fragment
    private fun removeFragments() {
        // FragmentStateAdapter tags each fragment "f" plus its item id, which by default is its
        // position, so the tags f0 up to itemCount-1 find the pager's fragments.
        val fragmentManager = mContext.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        pager?.adapter?.apply {
            for (i in 0 until itemCount) {
                fragmentManager.findFragmentByTag("f$i")?.let {
                    transaction.remove(it)
                }
            }
        }
        // The removal is committed synchronously and without throwing after state is saved, so the
        // fragments are gone before super.onDestroy runs.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * 统一处理弹窗展示后的日志记录和标记
     */
    private fun trackPopupShown() {
        // This records when the popup was shown and its page with a "B-" prefix, and onDismiss
        // resets the time to 0.
        CommonConfig.getConfig().apply {
            setPopupLastShowTime(System.currentTimeMillis())
            setPopupPageUrl("B-$pageUrl")
        }
        val infoJsonObject = JSONObject()
        // If any put throws, the message type is not stored and the task log is skipped, but the
        // debug line below still runs.
        try {
            infoJsonObject.apply {
                put("source_channel", buyReason)
                put("page_url", pageUrl)
                put("author_id_str", author_id)
                put("page_url_parameter", "author_id=$author_id")
                put("msg", msgType)
                put(LogKeys.deviceIdKey(), DeviceInfo.getDeviceId())
                put(LogKeys.functionTypeKey(), functionType)
                put(LogKeys.callTypeKey(), call_type)
                put(LogKeys.callTypeAltKey(), call_type)
                put(LogKeys.clientIdKey(), UmengLogger.getClientId())
                put(LogKeys.sessionKey(), UmengLogger.getSessionId())
            }
            CommonConfig.getConfig().setPopupMsgType(msgType)
            UmengEventLogger.getInstance()
                .logTask(SensorsLogConst.Tasks.POP_UP_BUY, infoJsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        DebugLog.error("BuyEasyPopupNew", "showLog")
    }

    override fun initAttributes() {
        // The content fills the parent in both directions. The window does not take focus, touches
        // outside it are allowed, and a black background is applied at 0.4 alpha.
        setContentView(R.layout.buy_coin_vip_pop_new, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setFocusable(false)
            .setOutsideTouchable(true)
            .setBackgroundAlpha(0.4f)  // 背景透明度
            .setBackgroundColor(Color.BLACK)
    }

    override fun onViewCreated(contentView: View?, popup: BuyEasyPopupNew?) {
        bindViews(contentView, popup)
    }

    override fun onDestroy() {
        removeFragments()
        super.onDestroy()
    }


    override fun onViewBound(contentView: View?) {
        super.onViewBound(contentView)
        // An enabled buy type uses the buy_cl layout with buyBtn. Otherwise the buy_btn_ll layout
        // with buyBtnNew is used, and only for users who are not old paid users.
        if (CommonConfig.getConfig().isBuyTypeEnabled(buyType)) {
            buyBtnLayout?.visibility = View.GONE
            buyClLayout?.visibility = View.VISIBLE

            buyBtn?.apply {
                ViewClickUtils.setOnSafeClick(this) {
                    // The check is repeated at click time, so a buy type disabled after binding
                    // makes the click do nothing.
                    if (CommonConfig.getConfig().isBuyTypeEnabled(buyType)) {
                        btnClickListener?.enoughClick(0)
                        dismiss()
                    }
                }
            }

            // An empty handler is registered on the container itself.
            buyClLayout?.apply {
                ViewClickUtils.setOnSafeClick(this) { }
            }

            // A non-blank buyBtnStr overrides every buy type. An unknown buy type with a blank
            // string keeps the layout's default text.
            if (buyBtnStr.isNotBlank() && buyBtn != null) {
                buyBtn?.text = buyBtnStr
            } else if (buyType == "coinsPerUnLock" && buyBtn != null) {
                buyBtn?.text = AppContextProvider.appContext.getString(R.string.buy_coin_vip_pop_new_tv7)
            } else if (buyType == "coinsPerVideoCall" && buyBtn != null) {
                buyBtn?.text = AppContextProvider.appContext.getString(R.string.buy_coin_vip_pop_new_tv8)
            } else if (buyType == "coinsPerChat" && buyBtn != null) {
                buyBtn?.text = AppContextProvider.appContext.getString(R.string.buy_coin_vip_pop_new_tv9)
            } else if (buyType == "coinsPerHistory" && buyBtn != null) {
                buyBtn?.text = AppContextProvider.appContext.getString(R.string.buy_coin_vip_pop_new_tv10)
            }
        } else {
            buyClLayout?.visibility = View.GONE
            val userInfo = CommonConfig.getConfig().getRoomStatus()
            // Both a null room status and a null oldPaidUser fall to the else branch, which hides
            // the buy layout.
            if (userInfo?.oldPaidUser == false) {
                buyBtnLayout?.visibility = View.VISIBLE
                // The coin icon is shown only for the WhatsApp buy type, and the button text
                // follows the same order as the enabled branch.
                if (buyType == "coinsPerWhatsapp") {
                    whatsappCoinIcon?.visibility = View.VISIBLE
                }
                if (buyBtnStr.isNotBlank() && buyBtnNew != null) {
                    buyBtnNew?.text = buyBtnStr
                } else if (buyType == "coinsPerUnLock" && buyBtnNew != null) {
                    buyBtnNew?.text = AppContextProvider.appContext.getString(R.string.buy_coin_vip_pop_new_tv7)
                } else if (buyType == "coinsPerVideoCall" && buyBtnNew != null) {
                    buyBtnNew?.text = AppContextProvider.appContext.getString(R.string.buy_coin_vip_pop_new_tv8)
                } else if (buyType == "coinsPerChat" && buyBtnNew != null) {
                    buyBtnNew?.text = AppContextProvider.appContext.getString(R.string.buy_coin_vip_pop_new_tv9)
                } else if (buyType == "coinsPerHistory" && buyBtnNew != null) {
                    buyBtnNew?.text = AppContextProvider.appContext.getString(R.string.buy_coin_vip_pop_new_tv10)
                }
            } else {
                buyBtnLayout?.visibility = View.GONE
                buyBtnNew?.visibility = View.GONE
            }
        }
    }


    /**
     * The anchor is handed to AddFragment before the window appears, and the show is tracked
     * afterwards.
     */
    override fun showAsDropDown(anchor: View, offsetX: Int, offsetY: Int) {
        addFragment?.setShowView(anchor)
        super.showAsDropDown(anchor, offsetX, offsetY)
        trackPopupShown()
    }

    override fun showAsDropDown(anchor: View, offsetX: Int, offsetY: Int, gravity: Int, width: Int) {
        addFragment?.setShowView(anchor)
        super.showAsDropDown(anchor, offsetX, offsetY, gravity, width)
        trackPopupShown()
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        addFragment?.setShowView(parent)
        super.showAtLocation(parent, gravity, x, y)
        trackPopupShown()
    }

    protected fun bindViews(contentView: View?, pop: BuyEasyPopupNew?) {
        // Each lookup is cast directly to the widget type the layout is expected to hold at that
        // id.
        pager = getContentView().findViewById<View>(R.id.pop_viewpager) as ViewPager2
        buyBtn = getContentView().findViewById<View>(R.id.buy_btn) as TextView
        buyClLayout = getContentView().findViewById<View>(R.id.buy_cl) as LinearLayout
        closeButton = getContentView().findViewById<View>(R.id.close_iv) as ImageView
        buyBtnNew = getContentView().findViewById<View>(R.id.buy_btn_new) as TextView
        whatsappCoinIcon = getContentView().findViewById<View>(R.id.whatapp_need_coin) as ImageView
        girlIcon = getContentView().findViewById<View>(R.id.girlIcon) as ImageView
        buyBtnLayout = getContentView().findViewById<View>(R.id.buy_btn_ll) as LinearLayout
        // A non-empty girlUrl is loaded, cropped to a circle, into the avatar, and an empty one
        // hides the avatar.
        if (girlUrl.isNotEmpty()) {
            girlIcon?.visibility = View.VISIBLE
            girlIcon?.let {
                GlideUtils.with(AppContextProvider.appContext)
                    .load(CachingGlideUrl(girlUrl))
                    .transform(CircleCropTransform(AppContextProvider.appContext))
                    .into(it)
            }
        } else {
            girlIcon?.visibility = View.GONE
        }

        closeButton?.apply {
            ViewClickUtils.setOnSafeClick(this) {
                closePopup()
            }
        }

        // ErrorCodes2.codeMinusOne is passed first, followed by the popup's own purchase context.
        addFragment = AddFragment.newInstance(
            ErrorCodes2.codeMinusOne,
            pageUrl,
            buyReason,
            author_id,
            author_country,
            buyIndex,
            functionType,
            call_type,
            price,
            animType
        )

        addFragment?.setBuyCallback(buyCallback)
        // The fragment must be in the list before the adapter is set, because createFragment reads
        // fragments[position] and getItemCount returns its size, which is 1 here.
        addFragment?.let { fragments.add(it) }
        pager?.adapter = object : FragmentStateAdapter(mContext) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }

        // The new-style buy button hands the purchase to the fragment and does not dismiss the
        // popup itself.
        buyBtnNew?.apply {
            ViewClickUtils.setOnSafeClick(this) {
                addFragment?.clickPopBuyBtn()
            }
        }

        // 设置返回键监听
        val myPopupWR = getPopupWindow() as CustomPopupWindow
        // The cast assumes the window injected by create, and the listener routes back presses to
        // closePopup.
        myPopupWR.setBackPressListener(windowListener)

    }


    override fun onDismiss() {
        super.onDismiss()
        // The show time is set back to 0, and then the caller's dismiss listener is notified.
        CommonConfig.getConfig().setPopupLastShowTime(0)
        DebugLog.info("BuyEasyPopupNew", "onDismiss")
        dismissListener?.onDismiss()

        // For example, with a limit of 3 and a stored count of 2, the count becomes 3, products
        // are requested, and the stored count stays at 2 until the request succeeds. At a stored
        // 1, the count of 2 is simply saved.
        val count = KvStore.getChatCache().getInt(PrefKeys.Popup.popupCountKey(), 0) + 1
        if (count >= CommonConfig.getConfig().getPopupLimit()) {
            ApiProvider.loadChatProducts(ProductsObserver())
        } else {
            KvStore.getChatCache().putInt(PrefKeys.Popup.popupCountKey(), count)
        }

        val infoJsonObject = JSONObject()
        try {
            infoJsonObject.apply {
                put(LogKeys.actionKey(), "CLOSE")
                put(LogKeys.closeKey(), "CLOSE")
                put("source_channel", buyReason)
                put("page_url", pageUrl)
                put("author_id_str", author_id)
                put(
                    "page_url_parameter",
                    "author_id=$author_id"
                )
            }
            // The close event carries the same source, page and author fields as the show event.
            UmengEventLogger.getInstance().logEvent(infoJsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshing only tears down the pager fragments through onDestroy, and it does not rebind the
     * views.
     */
    fun refresh() {
        onDestroy()
    }


    /**
     * On error the counter is neither reset nor saved, so the next dismissal reaches the limit
     * again and repeats the request.
     */
    private class ProductsObserver : Observer<ChatProducts> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(result: ChatProducts) {
            // A successful load resets the popup counter to 0.
            KvStore.getChatCache().putInt(PrefKeys.Popup.popupCountKey(), 0)
            // The stored time is now plus getSpecialDelay() times 1000. For example, a delay of 30
            // stores the current milliseconds plus 30000.
            KvStore.getChatCache().putLong(PrefKeys.chatProductsKey(),
                System.currentTimeMillis() + CommonConfig.getConfig().getSpecialDelay() * 1000)
            CommonConfig.getConfig().saveChatProducts(result)
        }
        override fun onError(e: Throwable) {}
        override fun onComplete() {}
    }
}
