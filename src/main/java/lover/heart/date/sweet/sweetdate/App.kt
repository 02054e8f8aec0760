/*
 * Sets up process-wide state when the app process starts: key-value storage, config, process
 * lifecycle tracking, crash reporting, attribution, install referrer and the video player.
 * attachBaseContext publishes the companion instance and the player manager first. onCreate then
 * runs its setup steps in a fixed order and defers the heavier SDK setup by 500 ms through
 * Handlers. MyObserver reacts when the process moves to the foreground or background by updating
 * CommonConfig and posting RxBus events. The install referrer is fetched asynchronously until a
 * non-blank one has been stored. The memory callbacks shed Glide caches.
 */
package lover.heart.date.sweet.sweetdate

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.bumptech.glide.Glide
import com.example.cache.VideoCacheManager
import com.example.config.CommonConfig
import com.example.config.KvStore
import com.example.config.DebugLog
import com.example.config.DirsUtils
import com.example.config.AdManager
import com.example.config.ActivityStackManager
import com.example.config.GlideUtils
import com.example.config.IntentHandler
import com.example.config.SystemUtil
import com.example.config.ToastHelper
import tracking.UserSession
import com.example.config.base.CallConnectManager
import com.example.config.base.LifecycleHelper
import com.example.other.DefaultActionStore
import com.example.other.PushActionHandler
import com.google.firebase.FirebaseApp
import com.hwangjr.rxbus.RxBus
import com.kochava.tracker.Tracker
import com.kochava.tracker.log.LogLevel
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

import app.holder.ServiceHolder

import api.ApiProvider
import api.ApiService

import startup.AppInitializer

import com.example.config.ThreadUtils as Handlers
import helper.SdkManager

import io.branch.referral.Branch

import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

import com.shuyu.gsyvideoplayer.model.VideoOptionModel

import app.constants.PrefKeys
import app.constants.StoreChannels
import app.constants.TranssionSource

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

import tracking.AttributionReporter
import tracking.ForegroundMonitor

import android.os.RemoteException

class App : Application() {

    /**
     * Runs before onCreate, so the companion instance and the ActivityStackManager context exist
     * before any step of onCreate.
     */
    override fun attachBaseContext(base: Context?) {
        ActivityStackManager.setAppContext(this)
        instance = this
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        // MMKV is initialized ahead of super.onCreate, ahead of the config load and ahead of the
        // KvStore reads that follow.
        MMKV.initialize(this, MMKVLogLevel.LevelError)
        ActivityStackManager.init(this)
        super.onCreate()

        DirsUtils.initRootPath(this)

        CommonConfig.getInstance().loadConfig()
        // The observer is kept in the companion, so an existing one is removed before it is added
        // again; this way it is registered with the process lifecycle only once.
        if (observer == null) {
            observer = MyObserver()
        } else if (observer != null) {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(observer!!)
        }
        if (observer != null) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer!!)
        }
        FirebaseApp.initializeApp(this)
        AutoSize.checkAndInit(this)
        registerServices()

        // The device id is read once here and reused for the log and, further down, for the stored
        // device id key.
        val id = UserSession.getDeviceId()
        DebugLog.debug(TAG, "init1: $id")
        ApiService.init()
        CommonConfig.getInstance().onAppStarted()

        // The checked flag is set only inside fetchInstallReferrer, after a non-blank referrer is
        // stored, so a blank or failed result makes this fetch run again on the next launch.
        if (!KvStore.getInstance().getBoolean(PrefKeys.installReferrerChecked(), false)) {
            // the install referrer is only fetched until it has been handled once
            fetchInstallReferrer()
        }

        initAnalytics()
        AutoSizeConfig.getInstance().isCustomFragment = true

        // Crash reporting and player setup are posted 500 ms late, so code that runs in that first
        // half second runs before them.
        Handlers.postDelayed({ initSdks() }, 500L)
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
        CallConnectManager.getInstance().init(this)
        LifecycleHelper.getInstance().register(this)
        initPlaceholder()
        val cacheStore = KvStore.getInstance()
        val preferenceKeys = PrefKeys.StringKeys.deviceIdKey()
        val userId1 = cacheStore.getString(preferenceKeys, "")
        // The device id is written only when the stored value is null or blank; an existing value
        // is kept.
        if (userId1 == null || userId1.isBlank()) {
            KvStore.getInstance().putString(
                PrefKeys.StringKeys.deviceIdKey(),
                id
            )
        }
        ForegroundMonitor.start(this)
        initBranch()
        initKochava()
        AppInitializer.init(this)

    }
    private fun initAnalytics() {
        IntentHandler.init()
    }

    /**
     * Does nothing unless SystemUtil enables Branch; the preinstall campaign and partner are set
     * only when the store channel equals the empty string.
     */
    private fun initBranch() {
        if (SystemUtil.isBranchEnabled()) {
            Branch.getAutoInstance(this)
            if ("" == StoreChannels.instance.getTranssionStoreChannel()) {
                Branch.getInstance()
                    .setPreinstallCampaign(StoreChannels.instance.getTranssionStoreChannel())
                Branch.getInstance().setPreinstallPartner(TranssionSource.instance.getATranssionSource())
            }
        }
    }

    private fun initPlaceholder() {}
    /**
     * Kochava starts with the GUID from string resources, only when SystemUtil enables it.
     */
    private fun initKochava() {
        if (SystemUtil.isKochavaEnabled()) {
            Tracker.getInstance().setLogLevel(LogLevel.INFO)
            Tracker.getInstance()
                .startWithAppGuid(this.applicationContext, this.resources.getString(R.string.kochava_guid));
        }
    }

    /**
     * Runs from the delayed post in onCreate, after the SDK manager, and ends by setting the
     * player manager and the video cache manager.
     */
    private fun initSdks() {
        SdkManager.getInstance().init(this.applicationContext)
        if (("YOUR_BUGLY_APP_ID".isNotEmpty())) {
            val strategy = CrashReport.UserStrategy(this.applicationContext)
            strategy.setDeviceID(
                UserSession.getDeviceId()
            )
            CrashReport.initCrashReport(this.applicationContext, "YOUR_BUGLY_APP_ID", false, strategy)
            CrashReport.setUserId(
                UserSession.getDeviceId()
            )
        }
        setupPlayerOptions()
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        com.shuyu.gsyvideoplayer.cache.CacheFactory.setCacheManager(VideoCacheManager::class.java)

    }

    /**
     * Connects to the Play install referrer service; the result arrives later in the listener, not
     * before this method returns.
     */
    private fun fetchInstallReferrer() {
        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        try {
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            try {
                                val response = referrerClient.installReferrer
                                val referrer = response.installReferrer
                                // Example: on a first launch with referrer "x", the stored key is
                                // blank, so the flag, the key, the API report and
                                // AttributionReporter all run; later launches skip the fetch
                                // because the flag is true.
                                if (!referrer.isNullOrBlank()) {
                                    // check if the referrer has been stored before
                                    val id = KvStore.getInstance().getString(PrefKeys.StringKeys.installReferrerKey(), "")
                                    if (id.isNullOrBlank()) {
                                        KvStore.getInstance().putBoolean(
                                            PrefKeys.installReferrerChecked(),
                                            true
                                        )

                                        KvStore.getInstance().putString(
                                            PrefKeys.StringKeys.installReferrerKey(),
                                            response.installReferrer
                                        )
                                        val api = ApiProvider.getApiService()
                                        api?.reportInstallReferrer(response.installReferrer)
                                            ?.subscribeOn(Schedulers.io())?.subscribe({}, { DebugLog.error(TAG, "reportInstallReferrer: $it") })

                                        AttributionReporter.report()
                                        DebugLog.info(TAG, "InstallReferrer:" + response.installReferrer)
                                    }
                                }

                                // The debug toast is shown for every OK response, including one
                                // with a blank referrer.
                                ToastHelper.showDebugToast("" + response)

                                // In the OK branch, the connection is closed both after success
                                // and after a RemoteException.
                                referrerClient.endConnection()

                            } catch (e: RemoteException) {
                                e.printStackTrace()
                                referrerClient.endConnection()
                            }
                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            DebugLog.debug(TAG, "FEATURE_NOT_SUPPORTED") // not supported
                        }
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            DebugLog.debug(TAG, "SERVICE_UNAVAILABLE")
                        }
                    }
                    // Every code other than OK, including codes the when does not match, closes
                    // the connection here.
                    if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) referrerClient.endConnection()
                }

                override fun onInstallReferrerServiceDisconnected() {
                    DebugLog.debug(TAG, "onInstallReferrerServiceDisconnected")
                }
            })
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }
    /**
     * Because it is registered on ProcessLifecycleOwner, onResume fires when the first activity
     * resumes and onStop fires after the last activity stops, not for each single activity.
     */
    class MyObserver : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            if (ActivityStackManager.isAppInForeground()) {
                //app 切到前台
                CommonConfig.getInstance().onAppForeground()
                RxBus.get().post("NOTIFY_APP_FOREGROUNDED_RESUME", "")
                // The pending ad is shown only on the transition, while CommonConfig.isForeground
                // is still false and before it is set to true below.
                if (AdManager.hasPendingAd() && !CommonConfig.isForeground()) {
                    AdManager.showPendingAd()
                }
                if (!CommonConfig.isForeground()) {
                    CommonConfig.setForeground(true)
                }
            }
        }

        /**
         * Acts only when ActivityStackManager also reports background: it saves and releases
         * config, marks the app as background, posts the event and clears the current target.
         */
        override fun onStop(owner: LifecycleOwner) {
            if (!ActivityStackManager.isAppInForeground()) {
                CommonConfig.getInstance().saveOnBackground()
                CommonConfig.getInstance().releaseOnBackground()
                CommonConfig.getInstance().setBackground(true)
                RxBus.get().post("NOTIFY_APP_BACKGROUND", "")
                if (CommonConfig.isForeground()) {
                    CommonConfig.setForeground(false)
                }
                CommonConfig.getInstance().onAppBackground()
                SystemUtil.setCurrentTarget(null)
            }
        }
    }

    /**
     * Fills both ServiceHolder slots; onCreate calls it before ApiService.init.
     */
    fun registerServices() {
        ServiceHolder.store1 =
            PushActionHandler()
        ServiceHolder.store2 = DefaultActionStore()
    }


    /**
     * Looks for a running process named after the package with IMPORTANCE_FOREGROUND; a null or
     * empty process list gives false. It reads the companion instance, so attachBaseContext must
     * have run first.
     */
    fun isAppForeground(): Boolean {
        val activityManager =
            instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses =
            activityManager.runningAppProcesses
        if (appProcesses == null || appProcesses.size == 0) {
            return false
        }
        for (appProcess in appProcesses) {
            if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && appProcess.processName == instance.packageName
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Builds two option models and hands the list to GSYVideoManager as its option list.
     */
    private fun setupPlayerOptions() {
        val options: MutableList<VideoOptionModel> = ArrayList()
        // 加速视频起播
        options.add(
            VideoOptionModel(
                1,
                "probesize",
                128000
            )
        )
        // 禁用缓冲
        options.add(
            VideoOptionModel(
                4,
                "packet-buffering",
                0
            )
        )
        com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setOptionModelList(options)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        GlideUtils.getGlide(this).clearMemory()
        DebugLog.debug("imageCache", "on low memory")
    }

    /**
     * Example: TRIM_MEMORY_RUNNING_LOW (10) and TRIM_MEMORY_UI_HIDDEN (20) clear Glide memory,
     * then trim; TRIM_MEMORY_BACKGROUND (40) only passes the level to trimMemory.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level <= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        GlideUtils.getGlide(this).trimMemory(level)
        DebugLog.debug("imageCache", "ontrimemory$level")
    }

    companion object {
        /**
         * Assigned in attachBaseContext; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            private set
        /**
         * Declared nullable, but the getter returns the lateinit instance, so reading it before
         * assignment throws instead of returning null.
         */
        val context: Context?
            get() = instance
        private var observer: MyObserver? = null
        private const val TAG = "App"
    }
}
