package lover.heart.date.sweet.sweetdate

import android.app.Activity
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.os.Bundle
import app.constants.PrefKeys
import app.holder.ServiceHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.example.cache.VideoCacheManager
import com.example.config.ActivityStackManager
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.DirsUtils
import com.example.other.DefaultActionStore
import com.example.other.PushActionHandler
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.gson.JsonParser
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.kochava.tracker.Tracker
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.tencent.bugly.crashreport.CrashReport
import io.branch.referral.Branch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import tracking.UserSession
import java.io.File

/**
 * Extending BackendTest means each test body starts only after the requests of the automatic App
 * start have answered, and the backend is back at its seed afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : BackendTest() {
    /**
     * Read on every access from Robolectric's current application; the cast fails if the
     * application is not an App.
     */
    private val app: App get() = RuntimeEnvironment.getApplication() as App
    private val store get() = KvStore.getInstance()
    /**
     * JUnit builds a new test instance per test, so seen and sdksReady start empty and zero in
     * every test.
     */
    private val events = Events()

    /**
     * Records the process-wide RxBus events that App posts; TRAMPOLINE runs each handler on the
     * posting thread, so a post shows up here as soon as it returns.
     */
    class Events {
        val seen = mutableListOf<String>()
        // A count rather than a flag, so a second readiness event would show up as 2.
        var sdksReady = 0

        @Subscribe(thread = EventThread.TRAMPOLINE, tags = [Tag("NOTIFY_APP_BACKGROUND")])
        fun background(ignored: String) {
            seen += "background"
        }

        @Subscribe(thread = EventThread.TRAMPOLINE, tags = [Tag("NOTIFY_APP_FOREGROUNDED_RESUME")])
        fun foreground(ignored: String) {
            seen += "foreground"
        }

        @Subscribe(thread = EventThread.TRAMPOLINE, tags = [Tag("AD_IS_INITIALIZATION")])
        fun sdksReady(ignored: String) {
            sdksReady++
        }
    }

    @Before
    fun listen() {
        // RxBus.get() is one bus for the whole JVM; without the matching unregister, the Events
        // objects of earlier tests would keep counting.
        RxBus.get().register(events)
    }

    @After
    fun stopListening() {
        RxBus.get().unregister(events)
    }

    // ---- 1. App start

    @Test
    fun startRunsEveryStep() {
        // These three lines clear what the deferred start steps write. The asserts below can only
        // pass if those steps run after the test body begins, on the main looper's clock, and not
        // inside onCreate.
        GSYVideoManager.instance().optionModelList = emptyList()
        CacheFactory.setCacheManager(null)
        CrashReport.setUserId("")
        // The two idles bracket the delayed SDK step: after 400 ms of looper time the readiness
        // event has not fired, and by 600 ms it has fired exactly once.
        TestBackend.idle(400)
        assertEquals(0, events.sdksReady)
        TestBackend.idle(200)
        assertEquals(1, events.sdksReady)
        // The player options are compared by name and in order.
        assertEquals(listOf("probesize", "packet-buffering"), GSYVideoManager.instance().optionModelList.map { it.name })
        assertTrue(CacheFactory.getCacheManager() is VideoCacheManager)
        // The crash reporter's user id is expected to be the same device id that UserSession hands
        // out.
        assertEquals(UserSession.getDeviceId(), CrashReport.getUserId())

        // The steps from here to the stored device id need no waiting; onCreate has already done
        // them.
        assertSame(app, ActivityStackManager.appContext)
        // The PIC directory's parent must be the app's external files directory, so the app's
        // folders sit directly under it.
        assertEquals(app.getExternalFilesDir(null), File(DirsUtils.getDirPath("PIC")).parentFile)
        assertTrue(ServiceHolder.store1 is PushActionHandler)
        assertTrue(ServiceHolder.store2 is DefaultActionStore)
        assertEquals(UserSession.getDeviceId(), store.getString(PrefKeys.StringKeys.deviceIdKey(), ""))

        // The config arrives only once the backend answers; waitFor pumps the looper for up to ten
        // seconds before failing.
        TestBackend.waitFor("config") { CommonConfig.getInstance().getConfigData() != null }
        // The backend's seed tab list must end up both in memory and persisted under the tab-list
        // key, which the next test reads back.
        assertEquals(SEED_TABS, CommonConfig.getInstance().getConfigData()?.tabList)
        assertEquals(SEED_TABS, store.getList(PrefKeys.getTabListKey(), String::class.java))
    }

    /**
     * A later launch takes the persisted tab list at once and swaps in the backend's list only
     * when the answer lands.
     */
    @Test
    fun nextStartReadsTheStoredConfigBeforeTheBackendAnswers() {
        val config = CommonConfig.getInstance()
        TestBackend.waitFor("config") { config.getConfigData() != null }
        // Both the tab list and the private configData are cleared, configData by reflection, so
        // the next onCreate sees no config in memory, as a new process would.
        config.tabList = null
        CommonConfig::class.java.getDeclaredField("configData").apply { isAccessible = true }.set(config, null)
        // The backend now serves a different list, so the cached list and the fresh answer can be
        // told apart.
        TestBackend.backend.settings().add("tabList", JsonParser.parseString("[\"profile\"]"))

        app.onCreate()
        // Straight after onCreate, before any answer, the values already equal the persisted seed
        // list.
        assertEquals(SEED_TABS, config.tabList)
        assertEquals(SEED_TABS, config.getConfigData()?.tabList)
        TestBackend.waitFor("new config") { config.getConfigData()?.tabList == listOf("profile") }
        assertEquals(listOf("profile"), config.tabList)
    }

    /**
     * A stored id of "stored-id" survives, a blank " " counts as missing and is replaced, and a
     * removed key is written, each time with UserSession's device id.
     */
    @Test
    fun deviceIdIsWrittenOnlyWhenNoneIsStored() {
        val key = PrefKeys.StringKeys.deviceIdKey()
        store.putString(key, "stored-id")
        app.onCreate()
        assertEquals("stored-id", store.getString(key, ""))

        store.putString(key, " ")
        app.onCreate()
        assertEquals(UserSession.getDeviceId(), store.getString(key, ""))

        store.remove(key)
        app.onCreate()
        assertEquals(UserSession.getDeviceId(), store.getString(key, ""))
    }

    /**
     * Neither attribution SDK was started by the launch Robolectric already ran, because that
     * install has no Play Store installer.
     */
    @Test
    fun branchAndKochavaStartOnlyForPlayStoreInstalls() {
        assertFalse(Tracker.getInstance().isStarted)
        assertNull(Branch.getInstance())

        @Suppress("DEPRECATION")
        app.packageManager.setInstallerPackageName(app.packageName, PLAY_STORE)
        // The debug flag is set before onCreate; the app_start event is then checked in the log
        // under the UmengEventLogger tag, not at the backend.
        store.putBoolean(PrefKeys.Flags.debugEnabled, true)
        app.onCreate()
        assertTrue(Tracker.getInstance().isStarted)
        assertTrue(Branch.getInstance() != null)
        assertTrue(ShadowLog.getLogsForTag("UmengEventLogger").any { "\"app_start\"" in it.msg })
        // Branch keeps a JVM-wide instance; shutting it down by reflection puts it back to null
        // for later tests that begin by asserting null.
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
    }

    // ---- 2. Foreground / background

    @Test
    fun backgroundSavesTheConfigAndForegroundComesBack() {
        // Without the androidx.startup provider, App's lifecycle observer never hears of start or
        // stop, so no foreground or background events would arrive.
        TestBackend.startProcessLifecycle()
        // setup() takes the activity to resumed, which yields exactly one foreground event.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(listOf("foreground"), events.seen)
        assertTrue(CommonConfig.isForeground())

        TestBackend.waitFor("config") { CommonConfig.getInstance().getConfigData() != null }
        // Only the in-memory list is changed, so the persisted value at the end proves that the
        // background step saved it.
        CommonConfig.getInstance().tabList = listOf("message")
        // The process must report itself as cached before the stop; the next test shows that a
        // stop is ignored while the process still looks visible.
        TestBackend.setImportance(RunningAppProcessInfo.IMPORTANCE_CACHED)
        activity.pause().stop()
        // ProcessLifecycleOwner sends its stop only after a delay, and 1000 ms of looper time
        // covers it.
        TestBackend.idle(1000)
        assertEquals(listOf("foreground", "background"), events.seen)
        assertFalse(CommonConfig.isForeground())
        assertEquals(listOf("message"), store.getList(PrefKeys.getTabListKey(), String::class.java))

        // Foreground importance is restored before the restart, so the resume is seen from a
        // visible process and later tests inherit a foreground process.
        TestBackend.setImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        activity.restart().resume()
        assertEquals(listOf("foreground", "background", "foreground"), events.seen)
        assertTrue(CommonConfig.isForeground())
        close(activity)
    }

    /**
     * Two further onCreate calls still give one foreground event, so the observer is added only
     * once.
     */
    @Test
    fun observerIsRegisteredOnceAndStopIsIgnoredWhileTheAppIsVisible() {
        TestBackend.startProcessLifecycle()
        app.onCreate()
        app.onCreate()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // No importance is set here, and the test expects the stop to pass without a background
        // event.
        activity.pause().stop()
        TestBackend.idle(1000)
        assertEquals(listOf("foreground"), events.seen)
        assertTrue(CommonConfig.isForeground())

        TestBackend.setImportance(RunningAppProcessInfo.IMPORTANCE_CACHED)
        // The restart and resume add no second foreground event, so foreground is posted only
        // after a background event. With the process now cached, the same stop gives the
        // background event.
        activity.restart().resume().pause().stop()
        TestBackend.idle(1000)
        assertEquals(listOf("foreground", "background"), events.seen)
        TestBackend.setImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        close(activity)
    }

    /**
     * A 10×10 ARGB_8888 bitmap puts 400 bytes into Glide's LRU pool. Both TRIM_MEMORY_RUNNING_LOW
     * and onLowMemory are expected to empty the pool down to 0 bytes.
     */
    @Test
    fun memoryTrimmingClearsTheImageMemory() {
        val pool = Glide.get(app).bitmapPool as LruBitmapPool
        pool.put(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        assertTrue(pool.currentSize > 0)
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
        assertEquals(0, pool.currentSize)

        pool.put(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        app.onLowMemory()
        assertEquals(0, pool.currentSize)
    }

    // ---- 3. Install referrer

    @Test
    fun installReferrerIsStoredAndReportedOnce() {
        store.putBoolean(PrefKeys.Flags.debugEnabled, true)
        val playStore = installPlayStore("utm_source=ads")
        app.onCreate()
        TestBackend.waitFor("referrer report") { TestBackend.backend.installReferrer() != null }
        assertEquals("utm_source=ads", TestBackend.backend.installReferrer())
        assertEquals("utm_source=ads", store.getString(PrefKeys.StringKeys.installReferrerKey(), ""))
        assertTrue(store.getBoolean(PrefKeys.installReferrerChecked(), false))
        assertTrue(ShadowLog.getLogsForTag("UmengEventLogger").any { "install_attribution" in it.msg && "utm_source=ads" in it.msg })

        playStore.referrer = "utm_source=other"
        app.onCreate()
        TestBackend.idle(200)
        assertEquals(1, playStore.calls)
        assertEquals("utm_source=ads", store.getString(PrefKeys.StringKeys.installReferrerKey(), ""))
    }

    /**
     * A blank referrer is queried but neither stored nor flagged, so the next launch asks again
     * and reports "utm_source=late".
     */
    @Test
    fun blankReferrerOrNoPlayStoreLeavesTheFlagUnsetForTheNextLaunch() {
        assertFalse(store.getBoolean(PrefKeys.installReferrerChecked(), false))

        val playStore = installPlayStore(" ")
        app.onCreate()
        TestBackend.idle(200)
        assertEquals(1, playStore.calls)
        assertFalse(store.getBoolean(PrefKeys.installReferrerChecked(), false))
        // The default "" comes back because nothing was written for the blank answer.
        assertEquals("", store.getString(PrefKeys.StringKeys.installReferrerKey(), ""))

        playStore.referrer = "utm_source=late"
        app.onCreate()
        TestBackend.waitFor("referrer report") { TestBackend.backend.installReferrer() != null }
        assertEquals("utm_source=late", TestBackend.backend.installReferrer())
        assertTrue(store.getBoolean(PrefKeys.installReferrerChecked(), false))
    }

    /**
     * With a referrer already stored and no checked flag, the service is still queried once. Its
     * "utm_source=second" replaces nothing, and nothing reaches the backend.
     */
    @Test
    fun aStoredReferrerIsNeverReplacedNorReportedAgain() {
        store.putString(PrefKeys.StringKeys.installReferrerKey(), "utm_source=first")
        val playStore = installPlayStore("utm_source=second")
        app.onCreate()
        TestBackend.idle(500)
        assertEquals(1, playStore.calls)
        assertEquals("utm_source=first", store.getString(PrefKeys.StringKeys.installReferrerKey(), ""))
        assertNull(TestBackend.backend.installReferrer())
    }

    // ---- host helpers

    /** The Play Store's install referrer service, answering [referrer]. */
    class FakeReferrerService(var referrer: String) : IGetInstallReferrerService.Stub() {
        /**
         * Counts binder calls, which lets the tests tell a launch that queried the service from
         * one that skipped it.
         */
        var calls = 0

        /**
         * Each call answers a fresh Bundle carrying the current referrer under install_referrer,
         * so changing referrer between launches changes the next answer.
         */
        override fun c(args: Bundle?): Bundle {
            calls++
            return Bundle().apply { putString("install_referrer", referrer) }
        }
    }

    /**
     * Installs the Play Store package and its referrer service, with the binding intent filter, in
     * Robolectric's package manager, so a bindService for that component receives the fake.
     */
    private fun installPlayStore(referrer: String): FakeReferrerService {
        val service = FakeReferrerService(referrer)
        val component = ComponentName(PLAY_STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val pm = shadowOf(app.packageManager)
        @Suppress("DEPRECATION")
        pm.installPackage(PackageInfo().apply {
            packageName = PLAY_STORE
            versionCode = 83_000_000
        })
        pm.addServiceIfNotPresent(component)
        pm.addIntentFilterForService(component, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        // Robolectric hands this binder to any bindService aimed at the component, so the app's
        // client talks to the fake in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service)
        return service
    }

    /** Closes the activity and lets ProcessLifecycleOwner's delayed stop run, so the next test starts from a stopped app. */
    private fun close(activity: ActivityController<Activity>) {
        activity.pause().stop().destroy()
        TestBackend.idle(1000)
    }

    private companion object {
        /**
         * The installer and referrer-service package name used by the Play Store tests.
         */
        const val PLAY_STORE = "com.android.vending"
        /**
         * The backend seed's tab list as the app stores it; nextStart relies on it being persisted
         * by the first launch.
         */
        val SEED_TABS = listOf("call", "meet", "message", "profile")
    }
}
