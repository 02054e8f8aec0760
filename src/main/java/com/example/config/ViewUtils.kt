/*
 * Builds and shows the app's purchase, VIP, sign-in and loading popups for a FragmentActivity, and
 * holds small view helpers: grid item spacing, category icons, an RTL check, default product
 * choice and text shortening. Most build functions pass their arguments straight to a popup
 * factory, while the show functions add checks against finishing or destroyed activities and
 * choose where the popup appears. checkSignIn and showSkuPopup share state on the object: a flag
 * that blocks overlapping sign-in requests, and the latest low-price popup, which is cleared when
 * its activity is destroyed. startVideoCallWithCheck runs call-limit tips and then an optional age
 * confirmation before it hands the girl to the caller's callback.
 */
package com.example.config

import api.ApiProvider
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.PopuWindows.PopuWindowsHint
import com.example.coin.ui.add.AddVipActivity
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.Girl
import com.example.config.model.SkuModel
import com.example.config.model.gift.GiftModel
import com.example.config.signin.SignInDialogNew
import com.example.config.view.BubblePopup
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.BuyEasyPopupNew
import com.example.config.view.BuyGuardGirlPopup
import com.example.config.view.BuySpecialVipPopup
import com.example.config.view.LowPricePopup
import com.example.config.view.ReceiveSuccessPopup
import com.example.config.view.TipTaskCompletePopup
import app.constants.CategoryNames
import app.constants.ItemCategories
import app.constants.PrefKeys
import app.constants.VideoChatTypes
import app.constants.VideoMatchKeys
import app.constants.WalletProductKeys
import tracking.UserSession
import java.io.Serializable
import java.util.Locale

/**
 * A singleton, so currentPopup and signInChecking are shared by every activity that calls in, not
 * kept per screen.
 */
@Suppress("UNUSED_VARIABLE")
object ViewUtils {

    /**
     * This holds the popup from the latest showSkuPopup call and is replaced on every call. It is
     * cleared when the activity it was built with is destroyed.
     */
    private var currentPopup: LowPricePopup? = null
    /**
     * True while a sign-in request is in flight. Both the success and the error callback reset it,
     * so a second checkSignIn call made before the response arrives returns at once and does
     * nothing.
     */
    private var signInChecking: Boolean = false

    /**
     * Fetches sign-in info from the configured URL. It saves the info only when itemList is
     * non-empty, and it shows SignInDialogNew, tagged with activityType, only when every item has
     * a reward and the activity is still alive.
     */
    fun checkSignIn(activity: FragmentActivity, activityType: String = "") {
        if (signInChecking) return
        signInChecking = true
        // The flag is set before the request, so it also covers the time spent waiting for the
        // response.
        val upstream = ApiProvider.fetchSignInfo(CommonConfig.accessor.getConfig().getSignInUrl())
        upstream.subscribe({ signModel ->
            signInChecking = false
            if (signModel != null && !signModel.itemList.isNullOrEmpty()) {
                CommonConfig.accessor.getConfig().saveSignInfo(signModel)
                // all runs over a list already known to be non-empty, so a single item with a null
                // reward keeps the dialog hidden, even though the info was saved above.
                if (signModel.itemList?.all { it.reward != null } == true) {
                    // Checked inside the callback because the activity can be finishing by the
                    // time the response arrives.
                    if(!activity.isFinishing && !activity.isDestroyed) {
                        SignInDialogNew.create(activityType)
                            .show(activity.supportFragmentManager, "SignInDialogNew")
                    }
                }
            }
        }, { signInChecking = false })
    }

    /**
     * Builds a LowPricePopup, stores it in currentPopup and tries to show it on the topmost
     * activity. The popup is returned whether or not it was shown, so the caller can keep it or
     * dismiss it.
     */
    fun showSkuPopup(
        context: FragmentActivity,
        skuModel: SkuModel,
        functionType: String,
        call_type: String,
        author_id: String,
        list: ArrayList<*>?,
        listener: PopupWindow.OnDismissListener?
    ): LowPricePopup? {
        // filterIsInstance keeps only the Girl elements of the list, and a null list stays null.
        currentPopup = LowPricePopup.FACTORY.create(context, skuModel, functionType, call_type, author_id, list?.filterIsInstance<Girl>()?.let { ArrayList(it) }, listener)
        // A local copy lets the destroy observer clear currentPopup only while it still holds this
        // popup, so a popup built by a later call survives the destroy of an older activity.
        val builtPopup = currentPopup
        // Each call adds its own observer to the activity's lifecycle.
        context.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && currentPopup === builtPopup) currentPopup = null
        })
        // The popup is shown on the topmost activity, which can differ from context. When there is
        // none, the popup is built and returned but not shown.
        val topActivity = ActivityStackManager.getCurrentAppCompatActivity()
        topActivity?.let {
            // A popup that is already showing is not shown a second time.
            if (currentPopup?.isShowing() == true) {
                return@let
            }
            try {
                // Any exception from showing is printed, and the popup is still returned.
                currentPopup?.showAtLocation(it.window.decorView, 0, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return currentPopup
    }

    /**
     * Forwards to BubblePopup.create. moreOk comes before functionType in the factory's argument
     * order.
     */
    fun buildVipPop(
        context: FragmentActivity,
        skuModel: SkuModel,
        pageUrl: String,
        chatId: String,
        buyCallback: BillingRepository.BuyCallBack,
        listener: PopupWindow.OnDismissListener? = null,
        popType: String = WalletProductKeys.getCoins(),
        functionType: String = VideoMatchKeys.getOther(),
        moreOk: () -> Unit
    ): BubblePopup {
        return BubblePopup.create(context, skuModel, pageUrl, chatId, buyCallback, listener, popType, moreOk, functionType)
    }

    /**
     * Forwards to BuyCountDownPopNewTwo.create with buyReason as the last argument, which defaults
     * to limited_time_benefits.
     */
    fun buildCountDownPop(
        context: FragmentActivity,
        skuModel: SkuModel,
        pageUrl: String,
        chatId: String,
        buyCallback: BillingRepository.BuyCallBack,
        buyReason: String = "limited_time_benefits",
        listener: PopupWindow.OnDismissListener? = null,
        functionType: String = VideoMatchKeys.getOther(),
    ): BuyCountDownPopNewTwo {
        return BuyCountDownPopNewTwo.create(
            context,
            skuModel,
            pageUrl,
            chatId,
            buyCallback,
            listener,
            functionType,
            buyReason
        )
    }

    /**
     * Forwards every argument to BuySpecialVipPopup.create in the same order.
     */
    fun buildSpecialVipPopup(
        msgType: String,
        sku: SkuModel,
        mContext: FragmentActivity,
        pageUrl: String,
        dismissListener: PopupWindow.OnDismissListener,
        buyCallback: BillingRepository.BuyCallBack,
        buyReason: String,
        mode: Int,
        functionType: String
    ): BuySpecialVipPopup {
        return BuySpecialVipPopup.create(
            msgType,
            sku,
            mContext,
            pageUrl,
            dismissListener,
            buyCallback,
            buyReason,
            mode,
            functionType
        )
    }

    /**
     * Builds the buy-easy popup, runs ok when the enough button is clicked, dims the screen while
     * the popup is up and removes the dim on dismiss. The popup is shown over anchor when one is
     * given and over the decor view otherwise.
     */
    fun showBuyVipAndCoins(
        from: Int,
        line0: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        giftIndex: Int,
        isCheck: Boolean = false,
        author_country: String = "",
        activity: FragmentActivity,
        PAGE: String = "",
        buyType: String = "",
        ok: (() -> Unit)? = null,
        anchor: View? = null
    ) {
        // Returns before building, so a closing activity never gets a popup.
        if (activity.isFinishing || activity.isDestroyed) return
        // This is null when the buy-easy feature is off in config, and then nothing is shown.
        val popYes: BuyEasyPopupNew? = buildBuyEasyPopup(
            activity,
            PAGE,
            from,
            line0,
            buyType,
            object : ClickCallBack {
                override fun enoughClick(type: Int) {
                    ok?.invoke()
                }
            },
            object : PopDismissListener {
                override fun onDismiss() {
                    // Pairs with showDim below, so the dim lasts exactly as long as the popup.
                    LoadingDialogHelper.hideDim(activity)
                }
            },
            object : BillingRepository.BuyCallBack {
                override fun cancel() {

                }

                override fun ok() {

                }
            },
            btnStr,
            notEnoughStr,
            notEnoughBtStr,
            buyReason,
            author_id,
            girlIconUrl,
            checkBoxStr,
            buyLabelStr,
            giftIndex,
            isCheck,
            author_country = author_country
        )

        try {
            // Defensive checks before showing popup
            if (activity.isFinishing || activity.isDestroyed) {
                // Activity is being destroyed, don't try to show popup
                return
            }
            
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            
            if (popYes == null) return
            // The dim is applied only after the null check, so a missing popup never leaves a dim
            // that has no dismiss to remove it.
            LoadingDialogHelper.showDim(activity)
            // Both branches pass the same arguments, 4 and 0, and differ only in the view the
            // popup is placed against.
            if (anchor == null) {
                popYes?.showAtLocation(
                    activity.window.decorView,
                    4,
                    0
                )
            } else {
                popYes?.showAtLocation(anchor, 4, 0)
            }
        } catch (e: Throwable) {
            // Silently catch any exceptions to prevent app crash
        }
    }

    /**
     * Forwards every argument to BuyGuardGirlPopup.create in the same order, with privilegeType
     * defaulting to an empty string.
     */
    fun buildLoveLevelPopup(
        context: FragmentActivity,
        skuModel: SkuModel,
        pageUrl: String,
        chatId: String,
        buyCallback: BillingRepository.BuyCallBack,
        listener: PopupWindow.OnDismissListener? = null,
        functionType: String = VideoMatchKeys.getOther(),
        girl: Girl,
        authorId: String,
        sourceChannel: String,
        loveLevelOnClickListener: BuyGuardGirlPopup.LoveLevelOnClickListener,
        privilegeType: String = "",
    ): BuyGuardGirlPopup {
        return BuyGuardGirlPopup.create(
            context,
            skuModel,
            pageUrl,
            chatId,
            buyCallback,
            listener,
            functionType,
            girl,
            authorId,
            sourceChannel,
            loveLevelOnClickListener,
            privilegeType,
        )
    }

    /**
     * Inflates the loading layout and returns the dialog unshown. The caller shows and dismisses
     * it.
     */
    fun buildLoadingDialog(context: Context, content: String, cancelable: Boolean): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.view_loading_dialog, null)
        // With empty content the text view keeps the visibility set in the layout. Otherwise it is
        // made visible and given the content.
        if (content.isNotEmpty()) {
            view.findViewById<View>(R.id.text).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.text).text = content
        }
        val dialog = Dialog(context, R.style.custom_dialog)
        dialog.setCancelable(cancelable)
        dialog.setContentView(view)
        return dialog
    }

    /**
     * Uses the selected SKU from PriceFormatter to show a VIP bubble with chatId "-1". If no SKU
     * is selected, it falls back to the buy-easy popup, and the bubble's moreOk action opens that
     * same popup.
     */
    fun showVipPopup(activity: FragmentActivity, PAGE: String, buyReason: String, btnStr: String) {
        val sku: SkuModel? = PriceFormatter.getSelectedSku()
        if (sku != null) {
            val popYes: BubblePopup? = buildVipPop(
                activity,
                sku,
                PAGE,
                "-1",
                object : BillingRepository.BuyCallBack {
                    override fun cancel() {

                    }

                    override fun ok() {

                    }
                },
                popType = WalletProductKeys.getVip(),
                moreOk = {
                    showBuyVipAndCoins(
                        0,
                        0,
                        btnStr,
                        "",
                        "",
                        buyReason,
                        "0",
                        "",
                        "",
                        "",
                        0,
                        true,
                        activity=activity
                    )
                }
            )
            // The bubble is positioned at the center of the decor view only while the activity is
            // alive.
            if (!activity.isFinishing && !activity.isDestroyed) {
                popYes?.onPositionChanged(
                    activity.window.decorView,
                    Gravity.CENTER,
                    0,
                    0
                )
            }
        } else {
            showBuyVipAndCoins(
                0,
                0,
                btnStr,
                "",
                "",
                buyReason,
                "0",
                "",
                "",
                "",
                0,
                true,
                activity=activity
            )
        }
    }

    /**
     * Forwards to ReceiveSuccessPopup.create with the coin count text.
     */
    fun buildCoinPopup(activity: FragmentActivity, coinCount: String): ReceiveSuccessPopup {
        return ReceiveSuccessPopup.create(activity, coinCount)
    }

    fun buildTaskPopup(
        activity: FragmentActivity,
        taskCount: String,
        coinCount: String,
        clickCallBack: TipTaskCompletePopup.ClickCallback
    ): TipTaskCompletePopup {
        // Built with the constructor rather than a factory, and returned for the caller to show.
        return TipTaskCompletePopup(activity, taskCount, coinCount, clickCallBack)
    }

    /**
     * Returns null when isBuyEasyEnabled is false, so callers must handle null. Otherwise it
     * forwards to BuyEasyPopupNew.create.
     */
    fun buildBuyEasyPopup(
        context: FragmentActivity,
        pageUrl: String,
        vip: Int,
        line0: Int,
        buyType: String,
        btnClickListener: ClickCallBack,
        dismissListener: PopDismissListener,
        buyCallback: BillingRepository.BuyCallBack,
        buyBtnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        giftIndex: Int,
        checked: Boolean = false,
        msgType: String = VideoChatTypes.getOtherType(),
        functionType: String = VideoMatchKeys.getOther(),
        call_type: String = "",
        author_country: String = "",
        coins: Double = 0.0,
        animType: String = "",
    ): BuyEasyPopupNew? {
        if (!CommonConfig.accessor.getConfig().isBuyEasyEnabled()) {
            return null
        }
        return BuyEasyPopupNew.create(msgType, context, pageUrl, buyType, btnClickListener, dismissListener, buyCallback,
            buyBtnStr, buyReason, author_id, girlUrl, giftIndex, functionType, call_type, author_country, coins, animType)
    }

    /**
     * A null activity does nothing. The call goes ahead only when showCallLimitTips returns false.
     * The two lambdas are the tip's gift action and VIP action.
     */
    fun startVideoCallWithCheck(
        activity: FragmentActivity?,
        girl: Girl,
        buyReason: String,
        toVideoCall: (Girl) -> Unit
    ) {
        activity?.let { mContext ->
            if(!PopuWindowsHint.showCallLimitTips(
                    mContext,
                    girl.callLimitInfos,
                    if (girl.udid.isNullOrEmpty()) girl.authorId else girl.udid,
                    {
                        // Gift
                        girl.callLimitInfos?.let { callLimitInfos ->
                            callLimitInfos.callLimitGiftCoins?.let { price ->
                                val giftList: MutableList<GiftModel>? = CommonConfig.accessor.getConfig().getGiftList()
                                // Gifts are sorted by coins in ascending order, so the first match
                                // is the cheapest gift costing at least the limit price that is
                                // neither a VIP nor a lucky gift. Example: with a price of 50 and
                                // gifts of 30, 60 and 100 coins, the 60-coin gift is bought.
                                giftList?.sortedWith(compareBy { it.coins })?.toCollection(ArrayList())?.forEach { giftItem ->
                                    if (giftItem.coins >= price.toInt() && giftItem.giftType != ItemCategories.getVipCategory() && giftItem.giftType != ItemCategories.getLuckyCategory()) {
                                        // The gift is sent to udid, or to authorId when udid is
                                        // empty. On success the buy popup opens with from set to
                                        // 1.
                                        CommonConfig.accessor.getConfig().purchaseGift(
                                            giftItem,
                                            if (girl.udid.isNullOrEmpty()) girl.authorId else girl.udid,
                                            girl.locale ?: "",
                                            fetchSuccess = {
                                                showBuyVipAndCoins(
                                                    1,
                                                    0,
                                                    "",
                                                    "",
                                                    "",
                                                    buyReason,
                                                    "0",
                                                    if (girl.udid.isNullOrEmpty()) girl.authorId else girl.udid,
                                                    "",
                                                    "",
                                                    0,
                                                    true,
                                                    activity=mContext
                                                )
                                            },
                                            fetchFail = {

                                            }
                                        )
                                        // Leaves the let after the first purchase, so at most one
                                        // gift is bought.
                                        return@let
                                    }
                                }
                            }
                        }
                    },
                    {
                        // VIP
                        girl.callLimitInfos?.let { callLimitInfos ->
                            callLimitInfos.callLimitVipLevel?.let { vipLevel ->
                                UmengLogger.setUserId(UserSession.getUserId())
                                UmengLogger.setSessionId(UserSession.getSessionId())
                                // Opens AddVipActivity with the required VIP level and buyReason
                                // as extras.
                                val intent = Intent(mContext, AddVipActivity::class.java)
                                intent.putExtra("PARAMS_ARG", vipLevel)
                                intent.putExtra("PARAMS_ARG1", buyReason)
                                mContext.startActivity(intent)
                            }
                        }
                    }
                )) {
                // age confirmation before the call
                if (CommonConfig.accessor.getConfig().getConfigData()?.reviewForChild == true && !CommonConfig.accessor.getConfig().isChildCheckDone()) {
                    // When config asks for child review and the check is not done, the call starts
                    // only from the confirm dialog's ok. Cancel does nothing, so no call is made.
                    val mDialog = PopuWindowsHint.showConfirmDialog(
                        mContext,
                        "",
                        mContext.resources.getString(R.string.tips_18_years_old),
                        mContext.resources.getString(R.string.ok),
                        mContext.resources.getString(R.string.cancel),
                        ok = {
                            toVideoCall(girl)
                        },
                        allowKill = false,
                        cancel = {

                        })
                    mContext.window.decorView?.let { mDialog.show(it) }
                    // Marked as shown right after the dialog opens, before the user answers.
                    CommonConfig.accessor.getConfig().setReviewDialogShown(true)
                } else {
                    // Without the age check the call starts at once.
                    toVideoCall(girl)
                }
            }
        }
    }

    /**
     * Spaces grid items so that every column gets the same total offset. space is in pixels and
     * column must be positive because it divides. Example with space 10 and column 3: avg is 13,
     * and the columns get left/right values of 10/3, 7/6 and 4/9, each summing to 13.
     */
    class EvenItemDecoration(// 间隔
        private val space: Int, private val column: Int
    ) : RecyclerView.ItemDecoration() {
        // 获取itemView边界
        // 1. spanIndex = position % spanCount
        // 2. spanIndex + 1（下标从0开始）
        // 3. left = Space * (spanIndex + 1)  -  平均（ei）左边偏移量  * spanIndex
        // 4. right = 平均（ei）左边偏移量 * (spanIndex+1) - Space * (spanIndex + 1)
        // 5. 平均（ei）左边偏移量 = Space * (spanCount + 1) / spanCount
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view) // 获取下标
            // Integer division, so with 40/3 the fraction is dropped, and the outer right edge can
            // come out slightly smaller than space.
            val avg = (column + 1) * space / column
            // Here spanIndex is 1-based, unlike the 0-based index in the Chinese notes above.
            val spanIndex = position % column + 1
            outRect.left = space * spanIndex - avg * (spanIndex - 1)
            outRect.right = avg * spanIndex - space * spanIndex
            // 除第一排外 顶部留出一个space
            if (position >= column) {
                // Rows after the first get space above them, and the first row gets none.
                outRect.top = space
            }
        }
    }

    interface ViewCallback

    /**
     * Serializable so it can be carried in a Bundle or Intent. showBuyVipAndCoins ignores the type
     * argument.
     */
    fun interface ClickCallBack : Serializable {
        fun enoughClick(type: Int)
    }

    /**
     * Inherits its single method, onDismiss, from OnDismissListener, so a lambda can implement it
     * while it stays Serializable.
     */
    fun interface PopDismissListener : PopupWindow.OnDismissListener, Serializable

    /**
     * Maps a category name to a drawable. A name equal to the email name with its hyphens removed
     * is treated as the email name. The default names and any unknown name get the app logo.
     */
    fun getFakeIconRes(name: String): Int {
        val normalizedName = if (name == CategoryNames.getEmailName().replace("-", "")) {
            CategoryNames.getEmailName()
        } else name

        return when (normalizedName) {
            CategoryNames.getDefaultName(), CategoryNames.getCloneDefaultName() -> getLogoIcon()

            CategoryNames.getGamesName() -> R.drawable.fake_icon_game

            CategoryNames.getWeatherName() -> R.drawable.fake_icon_weather

            CategoryNames.getTravelName() -> R.drawable.fake_icon_map

            CategoryNames.getBankName() -> R.drawable.fake_icon_wallet

            CategoryNames.getEmailName() -> R.drawable.fake_icon_message

            CategoryNames.getNotesName() -> R.drawable.fake_icon_read

            CategoryNames.getSettingsName() -> R.drawable.fake_icon_rocket

            CategoryNames.getSecurityName() -> R.drawable.fake_icon_shield

            else -> getLogoIcon()
        }
    }

    /**
     * Used both as the default and as the fallback icon in getFakeIconRes.
     */
    fun getLogoIcon(): Int = R.mipmap.icon_logo

    /**
     * Read from the default locale, not from any view's layout direction, so it does not follow a
     * per-view override.
     */
    fun isRtl(): Boolean {
        val directionality = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
        return directionality == ViewCompat.LAYOUT_DIRECTION_RTL
    }

    /**
     * Takes the product list from config chat products, then the key-value store, then the billing
     * catalog, using the first source that is non-empty. It returns null when all three are empty.
     */
    fun pickDefaultSku(): SkuModel? {
        var dict: List<SkuModel> = ArrayList<SkuModel>(0)
        var product: SkuModel? = null
        if (CommonConfig.accessor.getConfig().getChatProducts()?.coins?.isNotEmpty() == true) {
            dict = CommonConfig.accessor.getConfig().getChatProducts()?.coins ?: dict
        } else {
            // The store list is read once to test that it is non-empty and again to use it.
            val fromNet = KvStore.getInstance().getList(PrefKeys.getChatKey(), SkuModel::class.java)?.isNotEmpty() ?: false
            if (fromNet) {
                dict = KvStore.getInstance().getList(PrefKeys.getChatKey(), SkuModel::class.java) ?: dict
            } else {
                val rawList = BillingRepository.SkuCatalog.getCoinsList()
                if (rawList?.isNotEmpty() == true) {
                    dict = BillingRepository.SkuCatalog.getCoinsList() ?: dict
                }
            }
        }
        dict?.let { list ->
            list.forEach { sku ->
                if (!sku.ifSpecial) return@forEach
                val expTimestamp = sku.expireTime
                val nowTimestamp = System.currentTimeMillis()
                val expDisp = expTimestamp > nowTimestamp
                // A special SKU is active only when its expireTime in milliseconds is later than
                // now and the shared SKU key is not cached. That key is the same for every SKU, so
                // once it is cached no special SKU is picked.
                val isActive = expDisp && !KvStore.getInstance().hasCachedKey(PrefKeys.SkuKeys.getSkuKey())
                if (isActive) {
                    product = sku
                    // The first active special SKU wins and the fallbacks below are skipped.
                    return@let
                }
            }
            if (product == null) {
                // Otherwise the third item from the end is picked: with 5 items that is index 2,
                // and a list of 1 or 2 items falls through to index 0.
                if (list.size >= 3) {
                    product = list[list.size - 3]
                }
            }
            if (product == null) {
                if (list.size > 0) {
                    product = list[0]
                }
            }
        }
        return product
    }


    /**
     * A positive limit goes to ellipsize. Otherwise a text of 9 or more characters keeps its first
     * 6, so "abcdefghi" becomes "abcdef...", and an 8-character text is kept whole.
     */
    fun ellipsizeOrDefault(input: String, limit: Int = -1): String =
        if (limit > 0) {
            ellipsize(input, limit)
        } else {
            // without a limit, texts longer than 8 keep their first 6 characters
            if (input.length > 8) "${input.substring(0, 6)}..." else input
        }

    /**
     * Keeps the first limit characters and appends "...", so "hello world" with a limit of 5
     * becomes "hello...". limit must not be negative when the text is longer than it, because
     * substring would throw.
     */
    fun ellipsize(input: String, limit: Int): String =
        if (input.length <= limit) input else "${input.substring(0, limit)}..."

    // ---- the names other screens call these helpers by

    @JvmField
    val instance: ViewUtils = this

    /** Told when a buy popup is about to show. */
    fun interface PopShowListener {
        /**
         * Called by showBuyEasyPopup once a popup has been built.
         */
        fun onShow()
    }

    /**
     * Another name for buildLoadingDialog. The dialog is returned unshown.
     */
    fun createLoadingDialog(context: Context, content: String, cancelable: Boolean): Dialog =
        buildLoadingDialog(context, content, cancelable)

    /** For a new user: the daily sign-in calendar. */
    fun showAuthDialog(activity: FragmentActivity) {
        // Runs checkSignIn with an empty activityType, so the calendar appears only when the
        // response meets checkSignIn's conditions.
        checkSignIn(activity)
    }

    /** Whether menu texts need the wider menu: languages other than English run longer. */
    fun needsWideMenu(): Boolean = Locale.getDefault().language != Locale.ENGLISH.language

    /** The buy popup, with a listener told when it is about to show; with an empty [buyType] it opens on [royalPassType] products, if given. */
    fun showBuyEasyPopup(
        context: FragmentActivity,
        pageUrl: String,
        vip: Int,
        line0: Int,
        buyType: String,
        btnClickListener: ClickCallBack,
        dismissListener: PopDismissListener,
        showListener: PopShowListener,
        buyBtnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        giftIndex: Int,
        royalPassType: String = ""
    ): BuyEasyPopupNew? {
        // An empty buyType is replaced by royalPassType. The buy callback passed in has no
        // overrides.
        val popup = buildBuyEasyPopup(
            context, pageUrl, vip, line0, buyType.ifEmpty { royalPassType }, btnClickListener, dismissListener,
            object : BillingRepository.BuyCallBack {},
            buyBtnStr, notEnoughStr, notEnoughBtStr, buyReason, author_id, girlUrl, checkBoxStr, buyLabelStr, giftIndex
        )
        // onShow runs only when a popup was built. This function does not show the popup itself,
        // so the caller must show it.
        if (popup != null) showListener.onShow()
        return popup
    }
}
