/*
 * Runs the home screen. It puts a HomeFragment into the layout container, routes launch and
 * notification intents to screens or bus events, and handles many RxBus tags by opening
 * activities, dialogs, popups, game overlays or hidden WebView preloads. onCreate sets the window
 * and content, commits the fragment synchronously, then calls initData. initData handles the
 * launch intent and opens a billing connection that closes after 20 s. Several steps are delayed
 * through Handlers: the pay-page preload after 5 s, the game banner after 6 s and the transfer
 * popup after 3 s. The billing repository, the preload WebView, the pending shortcut Runnable and
 * the overlay fragments are shared across these handlers, and onDestroy releases them.
 */
package lover.heart.date.sweet.sweetdate.home

import api.ApiProvider
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.AdManager
import com.example.config.BillingRepository
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.ZegoEngineHelper
import com.example.config.DebugLog
import com.example.config.DisplayCutoutHelper
import com.example.config.NetworkWatcher
import com.example.config.GuestNameChecker
import com.example.config.UrlParams
import com.example.config.ViewUtils
import com.example.config.ActivityStackManager
import com.example.config.ToastHelper
import com.example.config.setThrottledClick
import com.example.config.base.BasePayActivity
import com.example.config.base.CallConnectManager
import com.example.config.base.SessionManager
import com.example.config.coin.AddActivity
import com.example.config.coin.PayActivity
import com.example.config.dialog.PhoneNumberDialog
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.lottery.LotteryGameFragment
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.model.MomentsModelList
import com.example.config.model.MsgList
import com.example.config.model.NewAppInfo
import com.example.config.model.PurchaseDataModel
import com.example.config.model.RateAfterRecommend
import com.example.config.model.SkuModel
import com.example.config.model.SlotShowLogNeed
import com.example.config.model.ToLiveData
import com.example.config.sevendaystask.SevenDaysTaskActivity
import com.example.config.tiger.TigerFragment
import com.example.config.web.GameBannerManager
import com.example.config.web.WebViewCleaner
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.chat.fansContent.FansContentActivity
import com.example.other.chat.groupList.GroupActivity
import com.example.other.CallNotifyManager
import com.example.other.groupChat.GroupChatActivity
import com.example.other.groupChat.GroupChatFragment
import com.example.other.outfit.MyOutfitActivity
import com.example.other.outfit.OutfitStoreActivity
import com.example.other.rank.GirlRankTabFragment
import com.example.other.wealthlevel.WealthLevelActivity
import com.google.android.material.navigation.NavigationView
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.tencent.bugly.crashreport.CrashReport
import com.ushareit.easysdk.entry.SPEasySDK
import cc.ChatNavigator
import hc.BranchHelper
import com.example.config.DebugLog as DebugLogger
import com.example.config.ThreadUtils as Handlers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.HomeActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.databinding.ActivityHomeBinding
import lover.heart.date.sweet.sweetdate.landing.LandingActivity
import lover.heart.date.sweet.sweetdate.message.FollowGirlTabActivity
import lover.heart.date.sweet.sweetdate.profile.AloneRankActivity
import lover.heart.date.sweet.sweetdate.profile.ChargeRankActivity
import lover.heart.date.sweet.sweetdate.profile.EditProfileActivity
import lover.heart.date.sweet.sweetdate.profile.dialog.PersonalInfoBottomSheetDialog
import lover.heart.date.sweet.sweetdate.profile.ui.rank.HomeRankTabFragment
import lover.heart.date.sweet.sweetdate.spin.SpinActivity
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsActivity
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsFragment
import lover.heart.date.sweet.sweetdate.utils.ShortCutReceiver
import lover.heart.date.sweet.sweetdate.view.showRateUs
import lover.heart.date.sweet.sweetdate.view.dialog.HotGirlsDialog
import m2.RecommendManager
import popup.PopupBuilder
import p1.CoinPopupHelper
import app.constants.ArgKeys
import app.constants.BannerAdKeys
import app.constants.RankListKeys
import app.constants.LinkPop
import app.constants.MessageTabKeys
import app.constants.NetworkState
import app.constants.NotificationTypes
import app.constants.PageModuleKeys
import app.constants.PrefKeys
import app.constants.TabNavigator
import tracking.LogActions
import tracking.UserSession

class HomePageActivity : BasePayActivity() {

    val FRAGMENT_HOME = 1
    val FRAGMENT_WALLET = 2
    val FRAGMENT_LIKE = 3
    val FRAGMENT_FOLLOW = 4
    /**
     * Minimum gap in milliseconds between two special-product popups opened by
     * openBuyCountDown(String). With 5000, a second SPECIAL_SHOW_POP that arrives 4 s after the
     * last shown popup is dropped.
     */
    val minIntervalShowSpecialPorducts = 5000

    /**
     * Assigned in the init block, which runs before any method, so log calls never read it
     * uninitialized; it holds HomeActivity's simple name.
     */
    private lateinit var TAG: String
    internal var doubleBackToExitPressedOnce = false
    /**
     * Epoch millis of the last special-products popup. It starts at 0, so the first event always
     * passes the interval check.
     */
    var specialPorductsPopLastShowTime = 0L
    private var navView: NavigationView? = null
    private val fragmentArray = SparseArray<Fragment>()
    /**
     * Replaced with a new popup on every showConirmExitPopu call; the click handlers read this
     * field, not a captured local.
     */
    var exitPopup: PopupBuilder? = null
    /**
     * Built lazily on the first initUpdatePopu call and reused afterwards. Its store link keeps
     * the package name passed to that first call.
     */
    var updatePopu: PopupWindow? = null
    private var binding: ActivityHomeBinding? = null
    /**
     * Created in initData with callbacks that only log. Its connections are ended 20 s later by a
     * delayed task, and again in onDestroy.
     */
    var buyRepository: BillingRepository? = null
    /**
     * A single hidden WebView added to binding.container for preloading. It is reset to null when
     * a page finishes or the activity is destroyed, and the next preload creates a fresh one.
     */
    var webView_preload: WebView? = null
    /**
     * Non-null only while a shortcut attempt is scheduled. This stops repeated onResume calls from
     * stacking runnables, and onDestroy uses it to cancel the pending one.
     */
    var addShortCutIconRun: Runnable? = null
    private var nextPending = false
    /**
     * Set while the lottery overlay is shown and cleared by closeLotteryGame; onBackPressedCompat
     * offers the back press to it first.
     */
    var lotteryGameFragment: LotteryGameFragment? = null
    /**
     * Set while the slot overlay is shown and cleared by closeTiger; onBackPressedCompat offers
     * the back press to it before the lottery overlay.
     */
    var tigerFragment: TigerFragment? = null
    /**
     * The hot-girls dialog currently shown, if any. Its dismiss listener resets this to null.
     */
    var hotGirlsDialog: HotGirlsDialog? = null
    /**
     * Becomes true on the first showTransferApp call, so this activity instance shows the transfer
     * popup at most once.
     */
    var isTransferAccountPop = false

    init {
        TAG = HomeActivity::class.java.simpleName
    }

    /**
     * Returns whether the shortcut should count as added. Below API 26 it sends the legacy
     * launcher install broadcast and returns true without any confirmation. On API 26+ with pin
     * support, it returns the result of requestPinShortcut, or false when that call throws
     * IllegalStateException. When pinning is not supported, control falls through to true, so
     * checkAddIcon records the flag and never retries.
     */
    private fun addShortcut(context: Activity): Boolean {
        val icon = ViewUtils.instance.getLogoIcon()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val addShortcutIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Dating Hub")
            // Asks the launcher not to create a second copy if a shortcut with this name already
            // exists.
            addShortcutIntent.putExtra("duplicate", false)
            addShortcutIntent.putExtra(
                Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, icon)
            )
            val launchIntent = Intent(context, HomeActivity::class.java)
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            launchIntent.action = Intent.ACTION_MAIN
            // The shortcut starts from the launcher, outside any task, so the target needs
            // NEW_TASK.
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent)
            context.sendBroadcast(addShortcutIntent)
        } else {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                val launchIntent = Intent(context, LandingActivity::class.java)
                launchIntent.action = Intent.ACTION_MAIN
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The same string serves as the shortcut id and its label. Pinning again with the
                // same id targets the same shortcut.
                val shortcut = ShortcutInfoCompat.Builder(context, "Dating Hub")
                    .setIcon(IconCompat.createWithResource(context, icon))
                    .setShortLabel("Dating Hub")
                    .setIntent(launchIntent)
                    .build()
                // ShortCutReceiver gets a broadcast through this PendingIntent once the launcher
                // confirms the pin.
                val shortcutCallbackIntent = Intent(context, ShortCutReceiver::class.java)
                // Request code 220 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
                // attempts. FLAG_IMMUTABLE satisfies the mutability flag that Android 12+
                // requires.
                val successCallback = PendingIntent.getBroadcast(context, 220, shortcutCallbackIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                return try {
                    ShortcutManagerCompat.requestPinShortcut(this,
                        shortcut,
                        successCallback.intentSender
                    )
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    false
                }
            }
        }
        // Reached below API 26 and when pinning is unsupported; both count as success for the
        // preference flag.
        return true
    }

    /**
     * Called on every onResume. It does nothing if the stored flag is already true or a runnable
     * is already pending. Otherwise it schedules addShortcut 5000 ms later. For example, a resume
     * at 0 s schedules the task, a resume at 2 s finds the field set and skips, and the task runs
     * at 5 s. The flag is written only when addShortcut returns true. The runnable then clears the
     * field, so a failed attempt is retried on a later resume.
     */
    private fun checkAddIcon() {
        if (!KvStore.SpStoreCompanion.getInstance().getBoolean(PrefKeys.instance.shortcutAddedKey(), false)) {
            if (addShortCutIconRun == null) {
                val run = Runnable {
                    if (addShortcut(this@HomePageActivity)) {
                        KvStore.SpStoreCompanion.getInstance().putBoolean(PrefKeys.instance.shortcutAddedKey(), true)
                    }
                    addShortCutIconRun = null
                }
                addShortCutIconRun = run
                Handlers.postDelayed(run, 5000)
            }
        }
    }

    /**
     * Handles two independent parts of an intent: the extras, whose terminate-path type picks a
     * screen or bus event, and the data URI, used as a deep link. isCreate is true from initData
     * and false from onNewIntent. When it is true, the tab-switch posts are delayed 1000 ms;
     * otherwise they are posted at once.
     */
    private fun handleAction(intent: Intent?, isCreate: Boolean) {
        intent?.let {
            it.extras?.let { b ->
                val config = CommonConfig.instance.config()
                // Without loaded config data the config and app settings are reloaded. With data
                // present, a session starts and the intimacy update is requested only if it has
                // not been shown yet.
                if (config.configData() == null) {
                    config.refreshConfigData()
                    config.reloadAppSettings()
                } else {
                    config.startSession()
                    if (!config.isIntimacyUpgradeShown()) {
                        config.requestIntimacyUpdate()
                    }
                }
                // Defaults to an empty string, so an intent without this extra matches no branch
                // of the when below.
                val terminatePath = b.getString(HomeFragment.getTerminatePath(), "")
                // A raw URI string in the extras goes to BranchHelper after Uri.parse.
                val uriString = b.getString("uri_data")
                uriString?.let { str ->
                    BranchHelper.instance.handleUri(Uri.parse(str))
                }
                val notification = b.getString(HomeFragment.getNotification(), "")
                // A non-blank notification extra removes the channel named in the extras. If the
                // channel id is missing, toString() turns the null into the literal "null" before
                // deletion.
                if (!notification.isNullOrBlank()) {
                    val notificationManager = NotificationManagerCompat.from(App.instance)
                    val channelId = b.getString(HomeFragment.getNotifyChannelId())
                    notificationManager.deleteNotificationChannel(channelId.toString())
                }
                when (terminatePath) {
                    NotificationTypes.instance.getChatType() -> {
                        // "-1" is the default when the author id is absent. In that case nothing
                        // opens and only a debug line is logged.
                        val chatGirlId = b.getString(HomeFragment.getAuthorId(), "-1")
                        if (chatGirlId != "-1") {
                            // Analytics source, refer and target fields are set just before the
                            // chat screen opens, so the chat screen reads this context.
                            with(UmengLogger.instance) {
                                setSourceId(UserSession.instance.getUid())
                                setSourceType(UserSession.instance.getUdid())
                                setReferId(UserSession.instance.getUid())
                                setReferType(UserSession.instance.getUid())
                                setTargetId(UserSession.instance.getUdid())
                            }
                            val detailIntent = Intent(this@HomePageActivity, ChatDetailActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString(ChatDetailActivity.argAuthorId(), chatGirlId)
                            detailIntent.putExtras(bundle)
                            startActivity(detailIntent)
                        } else {
                            DebugLogger.instance.d("Wrong girl id")
                        }
                    }
                    NotificationTypes.instance.getMsgListType() -> {
                        if (isCreate) {
                            Handlers.postDelayed({
                                // The same SHOW_MSG_LIST tag serves the chat, like and follow
                                // branches; only the tab key differs. In this class, showTab
                                // reacts only to the follow key.
                                RxBus.get().post("SHOW_MSG_LIST", MessageTabKeys.instance.chatTab())
                            }, 1000)
                        } else {
                            RxBus.get().post("SHOW_MSG_LIST", MessageTabKeys.instance.chatTab())
                        }
                    }
                    NotificationTypes.instance.getLikeListType() -> {
                        if (isCreate) {
                            Handlers.postDelayed({
                                RxBus.get().post("SHOW_MSG_LIST", MessageTabKeys.instance.likeTab())
                            }, 1000)
                        } else {
                            RxBus.get().post("SHOW_MSG_LIST", MessageTabKeys.instance.likeTab())
                        }
                    }
                    NotificationTypes.instance.getFollowListType() -> {
                        if (isCreate) {
                            Handlers.postDelayed({
                                RxBus.get().post("SHOW_MSG_LIST", MessageTabKeys.instance.followTab())
                            }, 1000)
                        } else {
                            RxBus.get().post("SHOW_MSG_LIST", MessageTabKeys.instance.followTab())
                        }
                    }
                    // Unlike the tab branches, the payment screen always waits 1000 ms, whether
                    // the activity was just created or received a new intent.
                    NotificationTypes.instance.getAddPaymentType() -> {
                        Handlers.postDelayed({
                            UmengLogger.instance.setSourceId(UserSession.instance.getUid())
                            UmengLogger.instance.setSourceType(UserSession.instance.getGender())
                            val addPayIntent = Intent(this@HomePageActivity, AddActivity::class.java)
                            startActivity(addPayIntent)
                        }, 1000)
                    }
                    // PUSH_NOTIFICATION_INDEX_TAB is not handled in this class. The post only
                    // reaches other RxBus subscribers of that tag.
                    NotificationTypes.instance.getIndexType() -> {
                        if (isCreate) {
                            Handlers.postDelayed({
                                RxBus.get().post("PUSH_NOTIFICATION_INDEX_TAB", TabNavigator.instance.indexTab())
                            }, 1000)
                        } else {
                            RxBus.get().post("PUSH_NOTIFICATION_INDEX_TAB", TabNavigator.instance.indexTab())
                        }
                    }
                }
            }
        }

        // A deep link opens an author profile only when the path is exactly "/home" and the udid
        // query is non-empty. For example, …/home?udid=abc builds a chatGirl item for "abc" and
        // calls toAuthor. …/home without udid, or /other?udid=abc, is ignored.
        intent?.data?.let {
            val path = it.path
            val udid = it.getQueryParameter("udid")
            if ("/home" == path && !udid.isNullOrEmpty()) {
                val item = Girl(udid, "")
                item.udid = udid
                item.type = "chatGirl"
                toAuthor(item)
            }
        }
    }

    /**
     * Runs once from onCreate, after the HomeFragment is committed. handleAction runs first, with
     * isCreate true, so notification routing starts before billing work. The repository is then
     * built with logging-only callbacks and an empty second argument.
     */
    private fun initData() {
        handleAction(intent, true)
        buyRepository = BillingRepository(object : BillingRepository.PurchaseCallback {
            override fun onPurchaseCompleted(purchase: Purchase, sku: SkuModel, i: Int) {
                DebugLog.info(TAG, "buySuccessNew")
            }

            override fun onBuyFailed(error: String, i: Int) {
                DebugLog.info(TAG, "buyFailed")
            }

            override fun onBuySuccess(
                skuModel: SkuModel,
                isConsumable: Boolean,
                purchasedProduct: PurchaseDataModel?,
            ) {
                DebugLog.info(TAG, "showSuccessPop")
            }

        }, "")
        // Callbacks are turned off before connecting. The connection opened next is closed by a
        // Handlers task after 20000 ms, and onDestroy closes it too if the activity dies sooner.
        buyRepository?.setCallbackEnabled(false)
        buyRepository?.startDataSourceConnections()
        Handlers.postDelayed({
            buyRepository?.endDataSourceConnections()
        }, 20000)
    }

    /**
     * Back goes first to the slot overlay, then to the lottery overlay; an overlay that returns
     * true consumes it. Only when neither does is the exit confirmation shown, so back never
     * finishes the activity directly.
     */
    override fun onBackPressedCompat() {
        tigerFragment?.let {
            if (it.onBackPressed()) {
                return
            }
        }
        lotteryGameFragment?.let {
            if (it.onBackPressed()) {
                return
            }
        }
        showConirmExitPopu()
    }

    /**
     * Builds a new exit popup on each call. OK finishes the activity, dismisses the popup, clears
     * the live picture-in-picture, live-room and foreground flags, and posts an event to close the
     * live picture-in-picture. Cancel only dismisses.
     */
    fun showConirmExitPopu() {
        exitPopup = PopupBuilder.create().setContentView(this, R.layout.popu_exit).setFocusAndOutsideEnable(true).apply() as? PopupBuilder
        exitPopup?.findViewById<View>(R.id.ok)?.setThrottledClick {
            finish()
            exitPopup?.dismiss()
            CommonConfig.instance.config().setLivePipEnabled(false)
            CommonConfig.instance.config().setLiveRoomOpen(false)
            CommonConfig.instance.config().setAppForeground(false)
            RxBus.get().post("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE", "")
        }
        exitPopup?.findViewById<View>(R.id.cancel)?.setThrottledClick {
            exitPopup?.dismiss()
        }
        // Anchored to the window's decor view, so it can show whatever fragment is on top.
        exitPopup?.showAtLocation(window.decorView, Gravity.NO_GRAVITY, 0)
    }

    private fun showPeriodCoins() {
    }

    /**
     * update period coins
     */
    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [Tag("UPDATE_PERIOD_COINS")]
    )
    fun checkLoginPeriodCoins(action: String) {
    }

    /**
     * The order matters. The saved fragment state is removed and the config is reloaded before
     * super.onCreate, the content view is set before the fragment transaction, and initData runs
     * after the fragment exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Removing FragmentActivity's saved-fragments key before super.onCreate stops the
        // FragmentManager from restoring old fragments. The HomeFragment below is then always
        // created fresh.
        savedInstanceState?.remove("android:support:fragments")

        // A non-null bundle means the activity is being recreated, so config data and app settings
        // are reloaded before anything reads them.
        savedInstanceState?.let {
            CommonConfig.instance.config().refreshConfigData()
            CommonConfig.instance.config().reloadAppSettings()
        }

        super.onCreate(savedInstanceState)
        // Registered with the application context and unregistered with the same context in
        // onDestroy.
        NetworkWatcher.instance.register(ActivityStackManager.getAppContext())

        // From API 28, short-edges cutout mode lets the layout extend into the display cutout
        // area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val layoutParams = window.attributes
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(
                layoutParams,
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            )
            window.attributes = layoutParams
        }

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        supportActionBar?.hide()
        val fragment = HomeFragment()
        // The launch extras go to HomeFragment as its arguments, so it sees the same notification
        // data that handleAction reads.
        fragment.arguments = intent?.extras
        // commitNowAllowingStateLoss attaches the fragment synchronously, before initData and the
        // delayed tasks run, and does not throw if state was already saved.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container_fragment_fl, fragment)
            .commitNowAllowingStateLoss()

        // After 5000 ms, an extra pay URL from config, if present, gets query parameters and is
        // preloaded. emptyParams is true when the URL has no "?" yet: "…/pay" gives true and
        // "…/pay?a=1" gives false, which tells buildParams whether a query already exists.
        Handlers.postDelayed({
            val config = CommonConfig.instance.config()
            config.extraPayInfo()?.let { payInfo ->
                payInfo.url?.let { url ->
                    val emptyParams = !url.contains("?")
                    val params = UrlParams.instance.buildParams(mutableMapOf(), emptyParams = emptyParams, encode = false)
                    loadWebURl("${url}${params}")
                }
            }
        }, 5000)

        // A restored activity releases any game banner. A fresh start shows one after 6000 ms, and
        // only when the config list is non-empty. The list is read from config again when the task
        // runs.
        if (savedInstanceState != null) {
            GameBannerManager.getInstance().release()
        } else {
            CommonConfig.instance.config().configData()?.chatGameDataList?.let {
                if (it.isNotEmpty()) {
                    Handlers.postDelayed({
                        GameBannerManager.getInstance().showBanner(CommonConfig.instance.config().configData()?.chatGameDataList!!,
                            binding?.container
                        )
                    }, 6000)
                }
            }
        }

        initData()
        // Banner ads are preloaded only when the ad manager reports itself enabled; onDestroy
        // releases them under the same check.
        AdManager.instance.let {
            if (it.isEnabled()) {
                it.preload(BannerAdKeys.instance.getAllBannerAd())
            }
        }
        // The session is initialised first. The transfer-app popup is then queued only when the
        // config carries new-app info.
        CommonConfig.instance.let {
            it.config().initSession()
            it.config().configData()?.newAppInfo?.let { info ->
                showTransferApp(info)
            }
        }
    }

    /**
     * Runs on every resume. It retries the shortcut, starts the coin-popup check on Dispatchers.IO
     * in a fresh CoroutineScope, and reapplies the saved display metrics.
     */
    override fun onResume() {
        super.onResume()
        checkAddIcon()
        CoroutineScope(Dispatchers.IO).launch {
            CoinPopupHelper.instance.showCoinPopup(this@HomePageActivity)
        }
        val config = CommonConfig.instance.config()
        // Only when all three saved values exist and at least one differs from the current
        // application metrics are they written back. Both application and activity resources are
        // then updated. For example, a saved density of 3.0 against a live value of 2.75 resets
        // the app to 3.0; matching values leave everything untouched.
        config.savedScaledDensity()?.let { scaledDensity ->
            config.savedDensity()?.let { density ->
                config.savedDensityDpi()?.let { densityDpi ->
                    val displayMetrics =
                        ActivityStackManager.getAppContext().resources.displayMetrics
                    if (displayMetrics.scaledDensity != scaledDensity ||
                        displayMetrics.density != density ||
                        displayMetrics.densityDpi != densityDpi
                    ) {
                        displayMetrics.scaledDensity = scaledDensity
                        displayMetrics.density = density
                        displayMetrics.densityDpi = densityDpi
                        ActivityStackManager.getAppContext().resources
                            .updateConfiguration(
                                application.resources.configuration,
                                displayMetrics
                            )
                        resources.updateConfiguration(resources.configuration, displayMetrics)
                    }
                }
            }
        }
    }

    /**
     * Shows a full-screen update popup. The popup is focusable and ignores outside touches, and
     * its dismissal restores the window through resetWindow. Its OK button opens the market
     * details URI for the given package; an exception, such as no app handling the URI, is only
     * printed. The message text is set once, when the popup is built.
     */
    fun initUpdatePopu(packageName: String) {
        if (updatePopu == null) {
            val updateView = LayoutInflater.from(this).inflate(R.layout.popu_update, null)
            updatePopu = PopupWindow(updateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
            updateView.findViewById<View>(R.id.ok).setThrottledClick {
                try {
                    val uri = Uri.parse("market://details?id=$packageName")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            updateView.findViewById<TextView>(R.id.msg).text = CommonConfig.instance.config().getUpdateMessage()
            updatePopu?.isOutsideTouchable = false
            updatePopu?.setOnDismissListener { resetWindow() }
            updatePopu?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // darkWindow runs on every show, including reuse of an existing popup, so it pairs with
        // the resetWindow call in the dismiss listener.
        darkWindow()

        // 显示PopupWindow
        updatePopu?.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
    }

    /**
     * Tears down in a fixed order, before super.onDestroy. It logs out of the current room if an
     * engine exists, releases ads if enabled, clears the config session, detaches and disconnects
     * billing, clears live flags, unregisters the network watcher, cancels a pending shortcut task
     * and releases the call, session and banner managers. Finally it removes and destroys the
     * preload WebView.
     */
    override fun onDestroy() {
        DebugLog.info(TAG, "onDestroy")
        val zegoEngine = ZegoEngineHelper.instance.getZegoEngine()
        if (zegoEngine != null) {
            zegoEngine.logoutRoom(CommonConfig.instance.config().currentRoomId())
        }
        DebugLog.info(TAG, "onDestroy2")
        val adManager = AdManager.instance
        if (adManager.isEnabled()) {
            adManager.release()
        }
        CommonConfig.instance.config().clearSession()
        buyRepository?.setBuyCallBack(null)
        buyRepository?.endDataSourceConnections()
        CommonConfig.instance.config().setLivePipEnabled(false)
        CommonConfig.instance.config().setLiveRoomOpen(false)
        NetworkWatcher.instance.unregister(ActivityStackManager.getAppContext())
        // Without removing the pending task, the shortcut attempt would still run 5 s later
        // against a destroyed activity.
        addShortCutIconRun?.let { Handlers.removeCallbacks(it) }
        CallConnectManager.instance.release()
        SessionManager.instance.clear()
        GameBannerManager.getInstance().release()
        webView_preload?.let {
            binding?.container?.removeView(it)
            it.destroy()
        }
        webView_preload = null
        super.onDestroy()
    }

    /**
     * An already running instance, for example one reached through FLAG_ACTIVITY_CLEAR_TOP in
     * showTab, receives the new intent here. The tab-switch posts are then made immediately.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleAction(intent, false)
    }

    override fun onStart() {
        super.onStart()
        // Marks the app as foreground. Only the exit popup's OK button clears this flag in this
        // class.
        CommonConfig.instance.config().setAppForeground(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_product_xml)
        return navController.navigateUp()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("CONSUME_LIVE_COIN")])
    fun consumeLiveCoin(state: Int) {
    }

    /**
     * When the config reports a needed restart, the resume flag is cleared before resumeApp is
     * called.
     */
    @Subscribe(tags = [Tag("NOTIFY_APP_FOREGROUNDED_RESUME")], thread = EventThread.MAIN_THREAD)
    fun appForegroundedResume(action: String) {
        val config = CommonConfig.instance.config()
        if (config.needsRestart()) {
            if (HomePageActivity::class.java.simpleName.contains("HomePage")) {
                config.setResumeFlag(false)
                config.resumeApp()
            }
        }
    }

    /**
     * The comparison is strictly greater than. If the last popup showed at 10000 ms, events at
     * 14000 and at exactly 15000 are dropped, while one at 15001 shows the popup and moves the
     * timestamp forward.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SPECIAL_SHOW_POP")])
    fun openBuyCountDown(action: String) {
        if (System.currentTimeMillis() - specialPorductsPopLastShowTime > minIntervalShowSpecialPorducts) {
            openBuyCountDown()
            specialPorductsPopLastShowTime = System.currentTimeMillis()
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("COIN_OUT_POP")])
    fun openCoinFinishPop(action: String) {
        // The coin-out popup opens only while isFront() is true; otherwise the event is discarded,
        // not queued.
        if (isFront()) {
            openCoinFinishPop()
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("OPEN_FOLLOW_GIRL_TAB_PAGE")])
    fun openFollowLovePage(action: String?) {
        val intent = Intent(this, FollowGirlTabActivity::class.java)
        startActivity(intent)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_PERIOD_COINS")])
    fun updateChatModuleLatest(item: MsgList.ItemList) {
    }

    /**
     * Opens chat detail from the given activity, which may not be this one. Author id, nickname,
     * the first avatar URL (null when the list is empty or missing), the whole item and its type
     * go into the extras. Gender "female" is added only for the types "chatGirl" and "mock".
     */
    private fun toMsg(item: Girl, mContext: Activity) {
        UmengLogger.instance.also {
            it.setSourceId(UserSession.instance.getPageSource())
            it.setSourceType(UserSession.instance.getUdid())
            it.setReferId(it.getCurrentPage())
            it.setReferType(UserSession.instance.getPageSource())
            it.setTargetId(UserSession.instance.getUdid())
        }
        val intent = Intent(mContext, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.argAuthorId(), item.authorId)
        bundle.putString(ChatDetailActivity.argNickname(), item.nickname)
        bundle.putString(ChatDetailActivity.argAvatarKey(), item.avatarList?.firstOrNull()?.url)
        bundle.putSerializable(ChatDetailActivity.argData(), item)
        bundle.putString(ChatDetailActivity.argType(), item.type)

        if (item.type == "chatGirl" || item.type == "mock") {
            bundle.putString(ChatDetailActivity.argGender(), "female")
        }
        intent.putExtras(bundle)
        mContext.startActivity(intent)
    }

    /**
     * Opens the live room only when both the argument and its girl are non-null; a missing input
     * channel becomes "".
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("TO_LIVE_ROOM_WITH_GIRL_INFO")])
    fun toLiveRoom(arg: ToLiveData?) {
        arg?.let { liveArg ->
            liveArg.girl?.let { girlData ->
                ChatNavigator.instance.openLiveRoom(girlData, this@HomePageActivity, liveArg.inputChannel ?: "")
            }
        }
    }

    /**
     * Each event creates a new overlay instance and replaces the reference, then shows it in the
     * binding's container.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("HOME_SHOW_LOTTERY_GAME")])
    fun showLotteryGame(arg: String?) {
        lotteryGameFragment = LotteryGameFragment.newInstance()
        binding?.run {
            lotteryGameFragment?.let {
                it.show(this@HomePageActivity, container)
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("HOME_CLOSE_LOTTERY_GAME")])
    fun closeLotteryGame(arg: String?) {
        lotteryGameFragment?.close()
        lotteryGameFragment = null
    }

    /**
     * A null argument shows nothing. Otherwise a new slot overlay is shown with the argument's
     * previous page and source channel.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("HOME_SHOW_TIGER")])
    fun showTiger(arg: SlotShowLogNeed?) {
        arg?.let {
            tigerFragment = TigerFragment.newInstance("")
            binding?.run {
                tigerFragment?.let { fragment ->
                    fragment.show(this@HomePageActivity, container, it.previous_page, it.source_channel)
                }
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("HOME_CLOSE_TIGER")])
    fun closeTiger(arg: String?) {
        tigerFragment?.close()
        tigerFragment = null
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("TO_SPIN")])
    fun toSpin(arg: String?) {
        val intent = Intent(this, SpinActivity::class.java)
        startActivity(intent)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_DAYS_REWARD")])
    fun showDaysReward(arg: String?) {
        val intent = Intent(this, SevenDaysTaskActivity::class.java)
        startActivity(intent)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_RATE_US")])
    fun showRateUs(arg: String) {
        this.showRateUs()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_LEVEL_HOME")])
    fun showLevelHome(arg: String?) {
        startActivity(Intent(this, WealthLevelActivity::class.java))
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_ADMIN_CHAT_DETILA")])
    fun showAdminChatDetail(arg: String?) {
        ChatNavigator.instance.openAdminChat(this)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_ALONE_RANK")])
    fun showAloneRank(arg: String?) {
        val intent = Intent(this, AloneRankActivity::class.java)
        // The "alone" extra is added only when the argument equals the alone-rank type key; any
        // other value opens the default rank view.
        if (arg == RankListKeys.instance.getAloneRankType()) {
            intent.putExtra(HomeRankTabFragment.getArgIsAlone(), true)
        }
        startActivity(intent)
    }

    /**
     * Shows the dialog only when the list is non-empty and the time since the stored timestamp is
     * at least the configured minimum. A stored 0 makes the elapsed time the whole epoch time,
     * which passes. The dialog appears on the current top activity if it is a FragmentActivity. An
     * earlier dialog is dismissed first.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_HOT_GIRL")])
    fun showHotGirls(arg: GirlList) {
        val curr = System.currentTimeMillis()
        val time = KvStore.SpStoreCompanion.getInstance().getLong(PrefKeys.instance.hotGirlsTimeKey(), 0L)
        val minInterval = curr - time
        if (!arg.itemList.isNullOrEmpty() && minInterval >= CommonConfig.instance.config().minHotGirlsInterval()) {
            ActivityStackManager.getCurrentActivity()?.let {
                if (it is FragmentActivity) {
                    try {
                        hotGirlsDialog?.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    hotGirlsDialog = HotGirlsDialog.newInstance(arg.itemList!!)
                    hotGirlsDialog?.apply {
                        setDissmListener {
                            hotGirlsDialog = null
                        }
                    }
                    try {
                        // Showing after state is saved, or on a finishing or destroyed activity,
                        // would fail, so those cases are skipped. Any remaining exception is
                        // reported to the crash reporter instead of crashing.
                        if (it.supportFragmentManager != null && !it.supportFragmentManager.isStateSaved &&
                            !it.isFinishing && !it.isDestroyed
                        ) {
                            hotGirlsDialog?.show(it.supportFragmentManager, "HotGirlsDialog")
                        }
                    } catch (e: Exception) {
                        CrashReport.postCatchedException(e)
                    }
                }
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("PUSH_NOTIFICATION")])
    fun showNotification(model: CommandModel?) {
        model?.let {
            // The message and URI go to CallNotifyManager; either may be null when the model
            // carries no data.
            CallNotifyManager.showPopupNotice(it.getData()?.message, it.getData()?.uri)
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("PUSH_PHONE_NUMBER")])
    fun showPhoneNumber(model: CommandModel?) {
        model?.let { item ->
            ActivityStackManager.getCurrentActivity()?.let { topActivity ->
                var mActivity: AppCompatActivity? = null
                // The phone-number dialog needs a support fragment manager, so it shows only when
                // the top activity is an AppCompatActivity.
                if (topActivity is AppCompatActivity) {
                    mActivity = topActivity
                }
                mActivity?.let {
                    try {
                        PhoneNumberDialog.newInstance(item.getData()?.message, item.getData()?.phone).show(
                            it.supportFragmentManager,
                            "PhoneNumberDialog"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Acts only on the follow-tab key. When another activity is on top, HomePageActivity is
     * started with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing
     * instance and brings it back. Other keys do nothing in this handler.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_MSG_LIST")])
    fun showTab(tabKey: String) {
        if (MessageTabKeys.instance.followTab() == tabKey) {
            val currentActivity = ActivityStackManager.getCurrentActivity()
            if (currentActivity !is HomePageActivity) {
                val intent = Intent(ActivityStackManager.getCurrentActivity(), HomePageActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                currentActivity?.startActivity(intent)
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("CLOSE_GIRL_RANK_JUMP")])
    fun toCloseGirl(action: String?) {
        val intent = Intent(this, FollowGirlTabActivity::class.java)
        // "isFollow" set to false opens the follow-girl tab screen in its non-follow mode.
        intent.putExtra("isFollow", false)
        startActivity(intent)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("EDIT_PROFILE_JUMP")])
    fun toEditProfileActivity(msg: String) {
        startActivity(Intent(this, EditProfileActivity::class.java))
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("CHARGE_RANK_JUMP")])
    fun toRank(girl: Girl) {
        val intent = Intent(this, ChargeRankActivity::class.java)
        // The whole girl object travels as an extra under the rank fragment's key.
        intent.putExtra(GirlRankTabFragment.argGirlKey(), girl)
        startActivity(intent)
    }

    /**
     * Shows a one-button update popup. Its store link uses App.instance.packageName, not the
     * packageName argument.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_APP")])
    fun checkUpdate(packageName: String) {
        val popu = PopupBuilder.create().setContentView(this, R.layout.popu_update_popu).setFocusAndOutsideEnable(true).apply() as? PopupBuilder
        popu?.findViewById<View>(R.id.ok)?.setThrottledClick {
            try {
                val uri = Uri.parse("market://details?id=${App.instance.packageName}")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            popu?.dismiss()
        }
        popu?.showAtLocation(window.decorView, Gravity.NO_GRAVITY, 0)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_PACKAGE")])
    fun showUpdateDialog(arg: String) {
        initUpdatePopu(arg)
    }

    /**
     * Sends the "leave" match-live request on the io scheduler and handles the result on the main
     * thread. Success shows a toast, and errors are reported under CommonConfig.LogUrl.URL11.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("LEAVE_ROOMsss")])
    fun leaveRoom(arg: String) {
        ApiProvider.instance.api().matchLive("leave")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastHelper.instance.show("leave room")
            }, { e ->
                CommonConfig.instance.config().reportError(CommonConfig.LogUrl.URL11, e)
            })
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("TO_PERSONAL_INFO")])
    fun toPersonal(msg: String) {
        val topActivity = ActivityStackManager.getCurrentActivity()
        // The personal-info sheet opens on the top activity only if it is a FragmentActivity and
        // the guest name checker does not require a rename first.
        if (topActivity is FragmentActivity && !GuestNameChecker.instance.shouldRenameGuest()) {
            PersonalInfoBottomSheetDialog.newInstance().show(topActivity.supportFragmentManager, "PersonalInfoBottomSheetDialog")
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("JUMP_MOMENT_DETAIL")])
    fun toMomentDetail(item: MomentsModelList?) {
        val intent = Intent(this, SquareDetailsActivity::class.java)
        intent.putExtra("SQUARE_ID", item?.id)
        intent.putExtra("AUTHOR_UDID", item?.user?.udid)
        intent.putExtra("AUTHOR_COUNTRY", item?.user?.country)
        // When the item has no source channel, the moment-tab key is used as the source.
        intent.putExtra(SquareDetailsFragment.getSourceChannelKey(), item?.source_channel ?: PageModuleKeys.instance.getMomentTab())
        startActivity(intent)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("JS_JUMP_GIRL_PROFILE")])
    fun toAuthor(item: Girl?) {
        UmengLogger.instance.also {
            it.setSourceId(UserSession.instance.getUid())
            it.setSourceType(UserSession.instance.getPageSource())
            it.setReferId(UserSession.instance.getUid())
            it.setReferType(UserSession.instance.getUid())
            it.setTargetId(UserSession.instance.getPageSource())
        }
        val intent = Intent(this, AuthorDetailActivity::class.java)
        val bundle = Bundle()
        with(AuthorFragment.Companion) {
            bundle.putString(getArgAuthorUdid(), item?.udid)
            bundle.putString(getArgAuthorAvator(), item?.avatar)
            bundle.putString(getArgAuthorName(), item?.nickname)
            bundle.putString(getArgAuthorType(), item?.type)
            if (item?.type == "real") {
                bundle.putString(getArgDeviceId(), item.udid)
                bundle.putString(getArgAuthorUdid(), "")
            }
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Opens a real user's profile by device id; a null udid opens nothing.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("JUMP_TO_USER_DETAIL")])
    fun toUser(udid: String?) {
        udid?.let {
            val bundle = Bundle()
            with(AuthorFragment.Companion) {
                bundle.putString(getArgDeviceId(), it)
                bundle.putString(getArgAuthorType(), "real")
            }
            val intent = Intent(this, AuthorDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * The girl is rebuilt from the author id alone, with empty strings for the other two
     * constructor fields, and the previous page comes from the session.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("OPEN_FANS_CONTENT_ACTIVITY")])
    fun startFansContentActivity(authorId: String?) {
        authorId?.let {
            val girl = Girl(it, "", "")
            val intent = Intent(this, FansContentActivity::class.java)
            intent.putExtra("ARG_GIRL_DATA", girl)
            intent.putExtra("ARG_PREVIOUS_PAGE", UserSession.instance.getPreviousPage())
            startActivity(intent)
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("OPEN_GROUP_LIST_ACTIVITY")])
    fun startGroupActivity(arg: String?) {
        val intent = Intent(this, GroupActivity::class.java)
        startActivity(intent)
    }

    /**
     * The argument must be "source,groupId" and needs at least one comma, or argArr[1] throws. For
     * "X,42", both group id and chat id are "42". The source becomes the previous page when X
     * equals the LinkPop link key, and the source page otherwise.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("OPEN_GROUP_CHAT_ACTIVITY")])
    fun startGroupChatActivity(arg: String?) {
        arg?.let {
            val argArr = it.split(",")
            with(UmengLogger.instance) {
                with(UserSession.instance) {
                    setSourceId(getUid())
                    setSourceType(getChatSource())
                    setReferId(getUid())
                    setReferType(getUid())
                    setTargetId(getChatSource())
                }
            }
            val intent = Intent(this, GroupChatActivity::class.java)
            val bundle = Bundle()
            with(GroupChatFragment.Companion) {
                bundle.putString(argGroupId(), argArr[1])
                bundle.putString(argChatId(), argArr[1])
                if (argArr[0] == LinkPop.instance.getLink()) {
                    bundle.putString(argSource(), UserSession.instance.getPreviousPage())
                } else {
                    bundle.putString(argSource(), UserSession.instance.getSourcePage())
                }
            }
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * The trigger page goes to the analytics target (or "" when absent). The tab type is forwarded
     * only when non-empty. REORDER_TO_FRONT brings an existing MyOutfitActivity forward instead of
     * stacking a new one.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("OPEN_MY_OUTFIT")])
    fun startMyOutfitActivity(arg: Bundle?) {
        UmengLogger.instance.setTargetId(arg?.getString(ArgKeys.instance.getArgTriggerPageKey()) ?: "")
        UmengLogger.instance.setReferType(UserSession.instance.getUid())
        val intent = Intent(this, MyOutfitActivity::class.java)
        if (!arg?.getString(ArgKeys.instance.getArgTabTypeKey()).isNullOrEmpty()) {
            intent.putExtra("ARG_TYPE", arg?.getString(ArgKeys.instance.getArgTabTypeKey()))
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    /**
     * Same pattern as the outfit handler above, but the tab type extra is named "ARG_TAB_TYPE" and
     * the target is the store screen.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("OPEN_OUTFIT_STORE")])
    fun startOutfitStoreActivity(arg: Bundle?) {
        UmengLogger.instance.setTargetId(arg?.getString(ArgKeys.instance.getArgTriggerPageKey()) ?: "")
        UmengLogger.instance.setReferType(UserSession.instance.getUid())
        val intent = Intent(this, OutfitStoreActivity::class.java)
        if (!arg?.getString(ArgKeys.instance.getArgTabTypeKey()).isNullOrEmpty()) {
            intent.putExtra("ARG_TAB_TYPE", arg?.getString(ArgKeys.instance.getArgTabTypeKey()))
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    /**
     * Posting to the container defers the preload to the view's message queue. A null URL is
     * logged and then ignored.
     */
    @Subscribe(tags = [Tag("PRE_LOAD_WEB_URL")], thread = EventThread.MAIN_THREAD)
    fun loadWebURl(url: String?) {
        DebugLog.info(TAG, "loadWebURl :$url")
        binding?.container?.post {
            url?.let {
                initPreWebView(it)
            }
        }
    }

    /**
     * Runs at most once while the config's pay-preloaded flag is false. It initialises the payment
     * SDK, preloads the pay URL and then sets the flag.
     */
    @Subscribe(tags = [Tag("PRE_LOAD_PAYERMAX_URL")], thread = EventThread.MAIN_THREAD)
    fun loadBuyURl(action: String?) {
        DebugLog.info(TAG, "loadBuyURl")
        if (!CommonConfig.instance.config().isPayPreloaded()) {
            SPEasySDK.init(App.instance, PrefKeys.instance.payerMaxUrlKey())
            initPreWebView(PayActivity.getPayUrl())
            CommonConfig.instance.config().setPayPreloaded(true)
        }
    }

    /**
     * Requests recommendations for the rating, converted with toInt(), on the io scheduler. If the
     * result has items, RecommendManager is started 1000 ms later with two click handlers. One
     * opens chat through ChatNavigator, the other opens chat detail through toMsg, and each logs
     * its click. The popup event is logged as well. The subscription goes into compositeDisposable
     * through the onSubscribe lambda, and errors and completion are ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_RECOMMEND_AFTER_RATE")])
    fun showRecommendAfterRating(rateAfterRecommend: RateAfterRecommend) {
        val uid = rateAfterRecommend.uid
        val rating = rateAfterRecommend.rating
        val function = rateAfterRecommend.function
        ApiProvider.instance.api().getRecommendGirlAfterRating(uid, rating.toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ girls ->
                girls?.let {
                    if (it.itemList?.isNotEmpty() == true) {
                        Handlers.postDelayed({
                            RecommendManager.instance.recommendGirls(uid, rating, it.itemList, compositeDisposable, { girl ->
                                ActivityStackManager.getCurrentActivity()?.let { currentActivity ->
                                    with(UmengLogger.instance) {
                                        with(UserSession.instance) {
                                            setSourceId(getUid())
                                            setSourceType(getSourceChannel())
                                            setReferId(getUid())
                                            setReferType(getUid())
                                            setTargetId(getSourceChannel())
                                            ChatNavigator.instance.openChat(currentActivity, girl, getSourceChannel(), -1, true)
                                            logClick(getSourceChannel(), girl, LogActions.instance.getRecommendPage(), "CARD", "REDIRECT", SensorsLogSender.Events.click_recommend_ratingCG)
                                        }
                                    }
                                }
                            }, { girl ->
                                ActivityStackManager.getCurrentActivity()?.let { currentActivity ->
                                    toMsg(girl, currentActivity)
                                    UmengLogger.instance.logClick(UserSession.instance.getSourceChannel(), girl, LogActions.instance.getRecommendPageChat(), "CARD", "REDIRECT", SensorsLogSender.Events.click_recommend_ratingCG)
                                }
                            })
                            UmengLogger.instance.logEvent(function, SensorsLogSender.Events.recommend_ratingCG_pop)
                        }, 1000)
                    }
                }
            }, {}, {}, {
                compositeDisposable?.add(it)
            })
    }

    /**
     * Preloads a URL in the hidden WebView unless the config's cache list already contains it. The
     * WebView is created on demand and inserted at index 0 with a 1×1 size, so it sits behind the
     * other children and barely takes space. JavaScript, DOM storage and autoplay without a
     * gesture are enabled for the page.
     */
    private fun initPreWebView(url: String) {
        val config = CommonConfig.instance.config()
        if (!config.webViewCacheList().contains(url)) {
            if (webView_preload == null) {
                try {
                    webView_preload = WebView(this)
                    binding?.container?.addView(webView_preload, 0, ViewGroup.LayoutParams(1, 1))
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReport.postCatchedException(e)
                }
            }
            webView_preload?.let {
                it.visibility = View.VISIBLE
                it.settings.javaScriptCanOpenWindowsAutomatically = true
                it.settings.javaScriptEnabled = true
                it.settings.setSupportZoom(false)
                it.settings.builtInZoomControls = false
                it.settings.useWideViewPort = false
                it.settings.loadWithOverviewMode = true
                it.settings.domStorageEnabled = true
                it.settings.loadsImagesAutomatically = true
                it.settings.mediaPlaybackRequiresUserGesture = false
                applicationContext.cacheDir.absolutePath
                try {
                    webView_preload?.loadUrl(url)
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                }
                webView_preload?.setWebViewClient(object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        DebugLog.info("PayActivity", "webView onPageStarted")
                    }

                    // When a page finishes, the WebView is handed to WebViewCleaner and the field
                    // is reset, so the next preload builds a new WebView.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        DebugLog.info(TAG, "webView onPageFinished")
                        webView_preload?.let { wv -> WebViewCleaner.instance.clean(wv) }
                        webView_preload = null
                    }
                })
                webView_preload?.setWebChromeClient(PreloadChromeClient())
                // The URL is recorded right after loading starts, not when it finishes. A later
                // request for the same URL is skipped even if the first load never completes.
                config.webViewCacheList().add(url)
                DebugLog.info(TAG, "CommonConfig.instance.webViewCacheList.size :" + config.webViewCacheList().size)
            }
        }
    }

    private class PreloadChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Only the connected value is stored in config; any other state string leaves the stored state
     * unchanged.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("NETWORK_CHANGE")])
    fun networkChange(connected: String) {
        if (connected == NetworkState.instance.getConnected()) {
            CommonConfig.instance.config().setNetworkState(connected)
        }
    }

    /**
     * Called from onCreate and through the bus. The flag is set on the first call, even if the
     * item is null, so later calls are ignored. After 3000 ms the popup shows only for a non-null
     * item and only if fragment state has not been saved.
     */
    @Subscribe(tags = [Tag("SHOW_NEW_APP_TRANSFER_POP")], thread = EventThread.MAIN_THREAD)
    fun showTransferApp(item: NewAppInfo?) {
        if (!isTransferAccountPop) {
            isTransferAccountPop = true
            Handlers.postDelayed({
                item?.let {
                    if (!supportFragmentManager.isStateSaved) {
                        PopuWindowsHint.instance.showTransferAccountPopup(this@HomePageActivity, it)
                    }
                }
            }, 3000)
        }
    }
}
