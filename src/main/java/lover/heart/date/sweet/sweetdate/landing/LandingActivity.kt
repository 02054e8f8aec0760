/*
 * Runs the app's launch screen, which waits briefly and then routes the user to the next screen
 * exactly once. onCreate may stop AutoSize, starts the config holder and hands off login setup.
 * initData then processes the launch intent, and initView starts a 3-second timer whose finish
 * calls jump(). Event-bus subscribers can interrupt this flow. A loaded splash ad cancels that
 * timer and starts a visible close countdown, and other tags call jump() directly. jump() is
 * guarded by hasFinish and picks one target activity: account deletion, a guide, login or home. It
 * forwards the original intent's extras and data, then finishes this screen.
 */
package lover.heart.date.sweet.sweetdate.landing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowInfoTracker
import com.airbnb.lottie.LottieAnimationView
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityHelper
import com.example.config.AdManager
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.IntentHandler
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import com.example.config.ViewUtils
import com.example.config.onClick
import com.example.config.base.BaseActivity
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.log.umeng.log.UmengEventLogger
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import app.constants.GuideStates
import app.constants.PrefKeys
import hc.BranchHelper
import com.example.config.DebugLog as DebugLogger
import io.branch.referral.Branch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import lover.heart.date.sweet.sweetdate.HomeActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.databinding.ActivityNewLandingBinding
import lover.heart.date.sweet.sweetdate.databinding.AdmobViewgroupBinding
import lover.heart.date.sweet.sweetdate.deleteaccount.DeleteAccountActivity
import lover.heart.date.sweet.sweetdate.guide.GuideSixActivity
import lover.heart.date.sweet.sweetdate.guide.GuideStartActivity
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import org.json.JSONObject

class LandingActivity : BaseActivity() {

    /**
     * Set in onCreate before any other member reads it; null only if accessed earlier.
     */
    private var binding: ActivityNewLandingBinding? = null
    private var admobViewgroupBinding: AdmobViewgroupBinding? = null
    private var animationView: LottieAnimationView? = null
    private var closeLayout: View? = null
    private var currentTime = System.currentTimeMillis()
    private var timer: CountDownTimer? = null
    /**
     * Latches to true on the first jump() so navigation happens once even when the timer, a close
     * tap and bus events all fire; it also stops showCloseLayout from starting a new countdown.
     */
    private var hasFinish = false
    /**
     * Set in onPause and cleared in onResume. While it is true, the close countdown's onFinish
     * does not navigate, leaving that to the resume path.
     */
    var hasPause = false
    private var customIntent: Intent? = null
    private var close: TextView? = null
    private var hasLogImpression = false
    var isSplashAd = false
    private var APP_ICON = "APP_ICON"
    var authorId = ""
    var terminatePath = ""
    /**
     * True only until the first onPause; after that, initTimer navigates immediately instead of
     * waiting again.
     */
    var isFirstIn: Boolean = true

    /**
     * Callback passed to both Branch session init in onStart and reInit in onNewIntent; it ignores
     * the referring params and error.
     */
    private val branchReferralInitListener =
        Branch.BranchReferralInitListener { referringParams, error -> }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The || short-circuits, so isStopAutoSize (and its fold-watching coroutine) only runs for
        // models not already blocked, and nothing runs unless AutoSize is initialized. This all
        // happens before setContentView, so the layout is inflated after AutoSize is stopped.
        if (AutoSize.checkInit() && (CommonConfig.accessor.holder().getBlockedModels().contains(Build.MODEL) || isStopAutoSize(this))) {
            AutoSizeConfig.getInstance().stop(this)
        }
        setAllowScreenCapture(true)
        super.onCreate(savedInstanceState)
        // Cleared at launch; jump() sets it back to true once navigation starts.
        CommonConfig.accessor.holder().setSplashShowing(false)
        ActivityHelper.register(this)

        binding = ActivityNewLandingBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        binding?.appName?.setText(resources.getString(R.string.app_name))

        CommonConfig.accessor.holder().onAppStart()
        // Privacy agreement and login setup are handed to ThreadUtils.post rather than run inline,
        // so onAppReady, initData and initView do not wait on them.
        ThreadUtils.post(Runnable {
            CommonConfig.accessor.holder().setPrivacyAgreed(true)
            CommonConfig.accessor.holder().initLogin()
        })
        CommonConfig.accessor.holder().onAppReady()
        // Intent and deep-link handling runs before initView, which starts the timer that may
        // navigate away.
        initData()
        initView()
    }

    //折叠屏检测
    private fun isStopAutoSize(activity: Activity): Boolean {
        val isFolded: Ref.BooleanRef = Ref.BooleanRef()
        try {
            lifecycleScope.launch(Dispatchers.Main) {
                // repeatOnLifecycle runs the collection each time the activity reaches STARTED and
                // cancels it when it drops below. Layout updates are therefore handled again after
                // every restart.
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    WindowInfoTracker.getOrCreate(activity).windowLayoutInfo(activity)
                        .collect {
                            // A new collector is built per emission, but each one writes the same
                            // isFolded ref, so once a fold is seen the flag stays true.
                            FoldingFeatureCollector(
                                isFolded
                            ).emit(it)
                            // The layout comes after onCreate has read the result: a fold seen
                            // then stops AutoSize here.
                            if (isFolded.element) AutoSizeConfig.getInstance().stop(activity)
                        }
                }
            }
        } catch (e: Exception) {

        }
        // Read synchronously after launch; the Main-dispatched block has not run at this point, so
        // this value reflects only what was set before the return.
        return isFolded.element
    }

    /**
     * Cancelling the timer keeps a pending onFinish from calling jump() after destruction. The
     * holder callback is cleared and ad resources are released.
     */
    override fun onDestroy() {
        super.onDestroy()
        DebugLog.debug("onStop", "onDestroy")
        timer?.cancel()
        CommonConfig.accessor.holder().clearCallback(null)
        AdManager.release()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads, such as Branch init in onStart and the
        // extras and data forwarded by jump(), use the new intent.
        setIntent(intent)
        if (SystemUtil.isBranchEnabled()) {
            Branch.sessionBuilder(this)
                .withCallback(branchReferralInitListener)
                .reInit()
        }
    }

    override fun onPause() {
        // The running timer is not cancelled here. If it finishes while paused, the startup timer
        // still calls jump(); only the close countdown checks hasPause.
        hasPause = true
        isFirstIn = false
        super.onPause()

    }

    /**
     * Example: the user leaves during the 3-second wait and comes back. isFirstIn is now false, so
     * initAnimate → initTimer calls jump() at once, and hasFinish makes it a no-op if navigation
     * already happened.
     */
    override fun onResume() {
        if (hasPause) {
            initAnimate()
            hasPause = false
        }
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        if (SystemUtil.isBranchEnabled()) {
            // Starts a Branch session with the current intent's data URI, only when SystemUtil
            // enables Branch.
            Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(intent?.data).init()
        }
    }

    override fun onStop() {
        super.onStop()
        DebugLog.debug("onStop", "onStop")
        animationView?.removeAllAnimatorListeners()
        animationView?.cancelAnimation()
    }


    //数据处理
    private fun initData() {
        // A launch URI is passed to the deep-link helper and marks the source as PUSH; a plain
        // launch leaves the source untouched.
        val intentD: Uri? = intent.data
        if (intentD != null) {
            BranchHelper.handleDeepLink(intentD)
            CommonConfig.accessor.setSource("PUSH")
        }

        // The logger is flushed before the launch intent is recorded, and then the intent is
        // handed to the generic handler.
        UmengEventLogger.instance.getLogger().flush()
        UmengEventLogger.handleIntent(this, intent)
        IntentHandler.handle(intent)

    }

    //初始化视图
    private fun initView() {
        close = findViewById(R.id.close)
        closeLayout = findViewById(R.id.close_layout)
        // Ads are initialized here only if AdManager is already ready; otherwise the
        // AD_IS_INITIALIZATION bus event does it later.
        if (AdManager.isReady()) {
            adInitialization("")
        }
        binding?.logoImage?.setImageResource(ViewUtils.getLogoIcon());
        initAnimate()
    }


    private fun initAnimate() {
        initTimer()
    }

    private fun initExo() {}

    //启动计时器
    private fun initTimer() {
        // Only the first pass waits for the timer; later calls (after a pause) navigate straight
        // away.
        if (!isFirstIn) {
            jump()
            return
        }
        currentTime = System.currentTimeMillis()
        // 3001 ms total with 1-second ticks. onTick is empty here, so only onFinish after about 3
        // seconds matters.
        timer = object : CountDownTimer(3001L, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                animationView?.pauseAnimation()
                animationView?.cancelAnimation()
                animationView?.removeAllAnimatorListeners()

                // For premium users this timer ends without navigating, so leaving the screen
                // depends on the bus events or the close controls.
                if (!CommonConfig.accessor.holder().isPremium()) {
                    jump()
                }

            }
        }
        timer?.start()

    }

    //开屏广告加载完成
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SPLASH_AD_LOADED")])
    fun splashAdLoaded(ignore: String) {

        timer?.cancel()
        // A ViewStub loses its parent once inflated, so a repeated event skips inflation and
        // reuses the existing admobViewgroupBinding.
        if (binding?.splashAd?.parent != null) {
            binding?.splashAd?.inflate()?.let {
                admobViewgroupBinding = AdmobViewgroupBinding.bind(it)
            }
        }
        // Records that a splash ad was shown.
        isSplashAd = true
        admobViewgroupBinding?.viewGroup?.let {
            AdManager.showSplashAd(it)
        }
        showCloseLayout()
    }

    /**
     * Shows the close text and its layout, both of which navigate when tapped, and replaces any
     * timer with a 3-second visible countdown. The !! accesses assume initView has already looked
     * up both views.
     */
    private fun showCloseLayout() {
        if (!hasFinish) {
            close!!.visibility = View.VISIBLE
            closeLayout!!.visibility = View.VISIBLE
            close!!.onClick {
                jump()
            }

            closeLayout!!.onClick {
                jump()
            }

            timer?.cancel()
            timer = object : CountDownTimer(3001L, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onFinish() {
                    // If the activity is paused when the countdown ends, it stays put; onResume
                    // then calls initTimer, which jumps because isFirstIn is false.
                    close!!.text = "0s"
                    if (!hasPause) {
                        jump()
                    }
                }

                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 2999 ms shows "2s". The extra millisecond in
                    // 3001 lets a tick taken just after start still show "3s".
                    close!!.text = (millisUntilFinished / 1000).toString() + "s"
                }
            }
            timer!!.start()
        }
    }

    /**
     * Reports a successful ad request to the Umeng logger with the elapsed time. Example:
     * startTime 1000 and now 1450 give duration_time 450. A JSON failure is only printed.
     */
    private fun logAdLoaded(startTime: Long, adUnitId: String) {
        val endTime = System.currentTimeMillis()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("duration_time", (endTime - startTime))
            jsonObject.put("ad_id", adUnitId)
            jsonObject.put("ad_location", AD_PAGE)
            jsonObject.put("task_result", "success")

            UmengEventLogger.instance.getLogger().logEvent(Tasks.AD_REQUEST_TIME, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirror of logAdLoaded with task_result "fail", sending the same AD_REQUEST_TIME event.
     */
    private fun logAdError(startTime: Long, adUnitId: String) {
        val endTime = System.currentTimeMillis()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("duration_time", (endTime - startTime))
            jsonObject.put("ad_location", AD_PAGE)
            jsonObject.put("ad_id", adUnitId)
            jsonObject.put("task_result", "fail")
            UmengEventLogger.instance.getLogger().logEvent(Tasks.AD_REQUEST_TIME, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //广告初始化
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("AD_IS_INITIALIZATION")])
    fun adInitialization(ignore: String) {
        AdManager.initialize()
    }

    //跳转下一页
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("AD_JUMP")])
    fun adJump(ignore: String) {
        jump()
    }

    @SuppressLint("ApplySharedPref")
    fun jump() {
        if (hasFinish) {
            return
        }
        hasFinish = true
        animationView?.pauseAnimation()
        animationView?.cancelAnimation()
        animationView?.removeAllAnimatorListeners()
        // Marks navigation as started.
        CommonConfig.accessor.holder().setSplashShowing(true)
        val chatCache = KvStore.getInstance()
        // A missing key or a null stored value both become an empty string, which takes the
        // direct-routing branch.
        val startName =
            chatCache.getString(PrefKeys.Startup.getStartKey(), "") ?: ""

        if (CommonConfig.accessor.holder().shouldDeleteAccount()) {
            val intent = Intent(this, DeleteAccountActivity::class.java)
            if (this.intent.extras != null) {
                intent.putExtras(this.intent.extras!!)
            }
            if (this.intent.data != null) {
                intent.data = this.intent.data
            }
            startActivity(intent)
            finish()
        } else {
            // Empty or valid start value → route now; anything else → popup below.
            if (startName.length == 0 || TimeFormatter.isValid(startName)) {
                // No stored agreement yet. Each config check uses ?. with == false, so a null
                // config counts as "not false". Example: getConfigData() returns null → null ==
                // false is false → GuideStartActivity.
                if (!KvStore.getInstance()
                        .getBoolean(PrefKeys.getAgreeKey(), false)
                ) {
                    if (
                        CommonConfig.accessor.holder().getConfigData()?.showInitAgreePage == false
                    ) {
                        // The agree page is off; if the login page is not explicitly off, the user
                        // goes to SelectLoginActivity.
                        if (CommonConfig.accessor.holder().getConfigData()?.showInitLoginPage == false) {
                            if (CommonConfig.accessor.holder().getConfigData()?.showInitInfoPage == false) {
                                // All three intro pages are off, so the agree and info flags are
                                // stored as true. Later launches then skip this chain and go
                                // straight to HomeActivity.
                                KvStore.getInstance()
                                    .put(PrefKeys.getAgreeKey(), true)
                                KvStore.getInstance()
                                    .put(PrefKeys.getInfoKey(), true)

                                customIntent = Intent(this, HomeActivity::class.java)
                                if (intent.extras != null) {
                                    customIntent?.putExtras(intent.extras!!)
                                }
                                if (intent.data != null) {
                                    customIntent?.data = intent.data
                                }
                                startActivity(customIntent)
                                finish()
                            } else {
                                val intent = Intent(this, GuideSixActivity::class.java)
                                if (this.intent.extras != null) {
                                    intent.putExtras(this.intent.extras!!)
                                }
                                if (this.intent.data != null) {
                                    intent.data = this.intent.data
                                }
                                startActivity(intent)
                                finish()
                            }
                        } else {
                            val intent = Intent(this, SelectLoginActivity::class.java)
                            // The launch intent's extras are added after this, so a STARTNAME key
                            // in them replaces this value.
                            intent.putExtra("STARTNAME", GuideStates.getLandingStart())
                            if (this.intent.extras != null) {
                                intent.putExtras(this.intent.extras!!)
                            }
                            if (this.intent.data != null) {
                                intent.data = this.intent.data
                            }
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        val intent = Intent(this, GuideStartActivity::class.java)
                        if (this.intent.extras != null) {
                            intent.putExtras(this.intent.extras!!)
                        }
                        if (this.intent.data != null) {
                            intent.data = this.intent.data
                        }
                        startActivity(intent)
                        finish()
                    }
                } else {
                    // Agreement already stored → HomeActivity.
                    customIntent = Intent(this, HomeActivity::class.java)
                    if (intent.extras != null) {
                        customIntent?.putExtras(intent.extras!!)
                    }
                    if (intent.data != null) {
                        customIntent?.data = intent.data
                    }
                    startActivity(customIntent)
                    finish()
                }
            } else {
                // Invalid start value. The popup has an empty message, and its button reads "Quit"
                // or the localized OK depending on shouldQuit.
                PopuWindowsHint.showHintPopup(
                    this,
                    "",
                    if (CommonConfig.accessor.holder().shouldQuit()) "Quit" else resources.getString(com.example.config.R.string.ok)
                ) {
                    // shouldQuit is read again at click time. If true, the activity only finishes;
                    // otherwise the same routing as the direct branch runs.
                    if (CommonConfig.accessor.holder().shouldQuit()) {
                        finish()
                    } else {
                        if (!KvStore.getInstance()
                                .getBoolean(PrefKeys.getAgreeKey(), false)
                        ) {
                            if (
                                CommonConfig.accessor.holder().getConfigData()?.showInitAgreePage == false
                            ) {
                                if (CommonConfig.accessor.holder().getConfigData()?.showInitLoginPage == false) {
                                    if (CommonConfig.accessor.holder().getConfigData()?.showInitInfoPage == false) {
                                        KvStore.getInstance()
                                            .put(PrefKeys.getAgreeKey(), true)
                                        KvStore.getInstance().put(PrefKeys.getInfoKey(), true)

                                        customIntent = Intent(this, HomeActivity::class.java)
                                        if (intent.extras != null) {
                                            customIntent?.putExtras(intent.extras!!)
                                        }
                                        if (intent.data != null) {
                                            customIntent?.data = intent.data
                                        }
                                        startActivity(customIntent)
                                        finish()
                                    } else {
                                        val intent = Intent(this, GuideSixActivity::class.java)
                                        if (this.intent.extras != null) {
                                            intent.putExtras(this.intent.extras!!)
                                        }
                                        if (this.intent.data != null) {
                                            intent.data = this.intent.data
                                        }
                                        startActivity(intent)
                                        finish()
                                    }
                                } else {
                                    val intent = Intent(this, SelectLoginActivity::class.java)
                                    intent.putExtra(
                                        "STARTNAME",
                                        GuideStates.getLandingStart()
                                    )
                                    if (this.intent.extras != null) {
                                        intent.putExtras(this.intent.extras!!)
                                    }
                                    if (this.intent.data != null) {
                                        intent.data = this.intent.data
                                    }
                                    startActivity(intent)
                                    finish()
                                }
                            } else {
                                val intent = Intent(this, GuideStartActivity::class.java)
                                if (this.intent.extras != null) {
                                    intent.putExtras(this.intent.extras!!)
                                }
                                if (this.intent.data != null) {
                                    intent.data = this.intent.data
                                }
                                startActivity(intent)
                                finish()
                            }
                        } else {
                            customIntent = Intent(this, HomeActivity::class.java)
                            if (intent.extras != null) {
                                customIntent?.putExtras(intent.extras!!)
                            }
                            if (intent.data != null) {
                                customIntent?.data = intent.data
                            }
                            startActivity(customIntent)
                            finish()
                        }
                    }
                }.show(binding?.logoImage!!)
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("wvsds")])
    fun newJump(ignore: String) {
        if (hasLogImpression) {
            jump()
        }
    }

    private fun showFailedMessage(adType: String, message: String?) {
        // Both calls go to the same DebugLog class (DebugLogger is an import alias): one as an
        // error with the common tag, one as a plain log. Example: adType "splash", message
        // "timeout" → "splashfailed,timeout".
        DebugLog.error(CommonConfig.accessor.getTag(), "${adType}failed,$message")
        DebugLogger.log("${adType}failed,$message")
    }

    private fun showLoadingMessage(adType: String) {
        // Same dual logging for the start of an ad load; the first message has two spaces after
        // "load".
        DebugLogger.log("load  $adType ad")
        DebugLog.warn(CommonConfig.accessor.getTag(), "load $adType ad")
    }

    companion object {
        /**
         * Sent as ad_location in both ad-request log events.
         */
        private const val AD_PAGE = "startPage"
        private val TAG = "NewLandingActivity"
    }
}
