/*
 * Drives the landing splash under Robolectric against the shared test backend and checks where it
 * sends the user. After a fixed wait, exactly one next screen must start, chosen by the config's
 * three onboarding flags, the stored agreement, a pending account deletion and the stored start
 * value, and it must carry the launch intent's push_type extra and data. Each test sets flags on
 * the loaded config through flags(), starts the splash with launch(), advances time with
 * TestBackend.idle and reads started intents from the application shadow through started() or
 * nothingStarted(). The @Before step waits for the config reply and clears the agreement and info
 * keys, so routing begins from a fresh state.
 */
package lover.heart.date.sweet.sweetdate.landing

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.constants.PrefKeys
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.hwangjr.rxbus.RxBus
import io.branch.referral.Branch
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.HomeActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.deleteaccount.DeleteAccountActivity
import lover.heart.date.sweet.sweetdate.guide.GuideSixActivity
import lover.heart.date.sweet.sweetdate.guide.GuideStartActivity
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LandingActivityTest : BackendTest() {
    /**
     * The application shadow queues every intent any activity starts; started() and
     * nothingStarted() drain that queue.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the store instance is fetched again on every access rather than captured when
     * the test object is built.
     */
    private val store get() = KvStore.getInstance()
    /**
     * The !! relies on configAnswered() having waited until the config data is non-null; read
     * before that, it throws.
     */
    private val config get() = CommonConfig.getInstance().getConfigData()!!
    /**
     * Launch data that every forwarded intent must carry unchanged, as started() checks.
     */
    private val link = Uri.parse("https://sweetdate.example/home?udid=g1")

    @Before
    fun configAnswered() {
        // Blocks until the backend's config reply is stored, because flags() edits that object in
        // place.
        TestBackend.waitFor("config") { CommonConfig.getInstance().getConfigData() != null }
        // Both keys are reset to false so that a route home in an earlier test, which sets them
        // true, cannot send this test straight home.
        store.putBoolean(PrefKeys.getAgreeKey(), false)
        store.putBoolean(PrefKeys.getInfoKey(), false)
    }

    /**
     * The default launch looks like a push-opened start: push_type "chat" plus the link. setup()
     * takes the activity through create, start and resume.
     */
    private fun launch(intent: Intent = Intent(app, LandingActivity::class.java).putExtra("push_type", "chat").setData(link)) =
        Robolectric.buildActivity(LandingActivity::class.java, intent).setup()

    /**
     * Writes directly onto the loaded config object, so it must run before launch() for the splash
     * to read these values.
     */
    private fun flags(agree: Boolean?, login: Boolean?, info: Boolean?) {
        config.showInitAgreePage = agree
        config.showInitLoginPage = login
        config.showInitInfoPage = info
    }

    /** The one activity started since the last call, checked to carry the launch extras and data. */
    private fun started(target: Class<*>): Intent {
        val next = shadowOf(app).nextStartedActivity
        // The safe call makes a missing intent fail here as a class-name mismatch rather than as a
        // null pointer.
        assertEquals(target.name, next?.component?.className)
        assertEquals("chat", next.getStringExtra("push_type"))
        assertEquals(link, next.data)
        // nextStartedActivity removes what it returns, so a second non-null read would mean the
        // splash started two screens.
        assertNull(shadowOf(app).nextStartedActivity)
        return next
    }

    /**
     * Removes one queued intent and passes only if the queue was already empty.
     */
    private fun nothingStarted() = assertNull(shadowOf(app).nextStartedActivity)

    /**
     * Looks up a view in the controller's activity so that tests can read splash widgets by id.
     */
    private fun ActivityController<LandingActivity>.view(id: Int): View = get().findViewById(id)

    @Test
    fun splashShowsNameAndLogoThenGoesHomeAfterThreeSeconds() {
        // All onboarding flags are off and the agreement was cleared in @Before, so the expected
        // route is home.
        flags(false, false, false)
        launch().use {
            assertEquals(app.getString(R.string.app_name), (it.view(R.id.app_name) as TextView).text.toString())
            assertEquals(R.mipmap.icon_logo, shadowOf((it.view(R.id.logo_image) as ImageView).drawable).createdFromResId)
            // 2900 ms is just short of the three-second wait, so nothing may have started yet; 200
            // ms more crosses it.
            TestBackend.idle(2900)
            nothingStarted()
            TestBackend.idle(200)
            started(HomeActivity::class.java)
            assertTrue(it.get().isFinishing)
            // Reaching home is expected to store the agreement and info keys as true, so a later
            // launch counts as already onboarded.
            assertTrue(store.getBoolean(PrefKeys.getAgreeKey(), false))
            assertTrue(store.getBoolean(PrefKeys.getInfoKey(), false))
        }
    }

    @Test
    fun leavingDuringTheWaitStartsNothing() {
        flags(false, false, false)
        // Tears the activity down before its timer fires. Idling past three seconds afterwards
        // must start nothing, so the pending jump has to die with the activity.
        launch().pause().stop().destroy()
        TestBackend.idle(3100)
        nothingStarted()
    }

    @Test
    fun configFlagsPickTheFirstOnboardingPage() {
        // Each flag on its own picks one page: agree leads to GuideStartActivity, login to
        // SelectLoginActivity with STARTNAME "LandingStart", and info to GuideSixActivity. Every
        // launch is a fresh activity with the same intent.
        flags(true, false, false)
        launch().use { TestBackend.idle(3100); started(GuideStartActivity::class.java) }

        flags(false, true, false)
        launch().use {
            TestBackend.idle(3100)
            assertEquals("LandingStart", started(SelectLoginActivity::class.java).getStringExtra("STARTNAME"))
        }

        flags(false, false, true)
        launch().use { TestBackend.idle(3100); started(GuideSixActivity::class.java) }
        // After routing to an onboarding page, the agreement key is still false, unlike on the
        // home route.
        assertFalse(store.getBoolean(PrefKeys.getAgreeKey(), false))
    }

    @Test
    fun storedAgreementGoesHomeAndPendingDeletionGoesFirst() {
        // All three flags are on, yet the stored agreement overrides them and leads home.
        flags(true, true, true)
        store.putBoolean(PrefKeys.getAgreeKey(), true)
        launch().use { TestBackend.idle(3100); started(HomeActivity::class.java) }

        // Set on top of the stored agreement: the pending-deletion key takes precedence and sends
        // the user to DeleteAccountActivity.
        store.putBoolean("delete_account_pending", true)
        launch().use { TestBackend.idle(3100); started(DeleteAccountActivity::class.java) }
    }

    @Test
    fun onlyOneTargetIsEverStarted() {
        flags(false, false, false)
        launch().use {
            // AD_JUMP on RxBus routes at once without waiting for the timer; idle(0) runs only
            // what is already due.
            RxBus.get().post("AD_JUMP", "")
            TestBackend.idle(0)
            started(HomeActivity::class.java)
            // A second AD_JUMP, and the timer running out later, must both be ignored once a
            // target has started.
            RxBus.get().post("AD_JUMP", "")
            TestBackend.idle(3500)
            nothingStarted()
        }
    }

    @Test
    fun aPremiumUserIsLeftToTheAdsWhichHaveNoneForHimAndGoesHome() {
        flags(false, false, false)
        // Room status arrives separately from config, so the test waits for it before editing it.
        TestBackend.waitFor("room status") { CommonConfig.getInstance().roomStatusData != null }
        // Sets the VIP expiry one hour (3,600,000 ms) ahead of now, which makes this user the
        // premium case.
        CommonConfig.getInstance().roomStatusData!!.vipExpireTime = System.currentTimeMillis() + 3_600_000
        launch().use {
            // For the premium user, ad initialisation is expected to route home at once rather
            // than wait for an ad.
            RxBus.get().post("AD_IS_INITIALIZATION", "")
            TestBackend.idle(0)
            started(HomeActivity::class.java)
        }
    }

    @Test
    fun splashAdCountsDownAndItsSkipRoutes() {
        flags(false, false, false)
        launch().use {
            // The ad loads 1000 ms after initialisation, and its close label then counts down from
            // 3s, dropping 1s each second.
            RxBus.get().post("AD_IS_INITIALIZATION", "")
            TestBackend.idle(1000)
            RxBus.get().post("SPLASH_AD_LOADED", "")
            TestBackend.idle(0)
            val close = it.view(R.id.close) as TextView
            assertEquals(View.VISIBLE, it.view(R.id.close_layout).visibility)
            assertEquals("3s", close.text.toString())
            TestBackend.idle(1000)
            assertEquals("2s", close.text.toString())
            TestBackend.idle(1000)
            assertEquals("1s", close.text.toString())
            // The label reads 3s, 2s and 1s at 0, 1000 and 2000 ms after loading, so the jump must
            // fall between 2200 and 3100 ms.
            TestBackend.idle(200)
            nothingStarted()
            TestBackend.idle(900)
            started(HomeActivity::class.java)
        }

        // Second launch, with no AD_IS_INITIALIZATION posted: tapping the close label routes home
        // before the countdown ends.
        launch().use {
            RxBus.get().post("SPLASH_AD_LOADED", "")
            TestBackend.idle(500)
            it.view(R.id.close).performClick()
            started(HomeActivity::class.java)
        }
    }

    @Test
    fun returningAfterAPauseRoutesAtOnce() {
        flags(false, false, false)
        launch().use {
            RxBus.get().post("SPLASH_AD_LOADED", "")
            TestBackend.idle(500)
            // While the splash is paused, nothing may route even after 4000 ms; resume() then
            // routes immediately.
            it.pause()
            TestBackend.idle(4000)
            nothingStarted()
            it.resume()
            started(HomeActivity::class.java)
        }
    }

    @Test
    fun aNewLaunchWithBranchOnIsTheOneForwarded() {
        @Suppress("DEPRECATION")
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        // App sets Branch up for a Play install before a test can mark it as one; the build's
        // manifest carries no Branch key, so the test gives one.
        Branch.getAutoInstance(app, "key_test_landing")
        flags(false, false, false)
        // The first launch carries no extras, so the forwarded push_type and data can only come
        // from the intent delivered through newIntent.
        launch(Intent(app, LandingActivity::class.java)).use {
            it.newIntent(Intent(app, LandingActivity::class.java).putExtra("push_type", "chat").setData(link))
            TestBackend.idle(3100)
            started(HomeActivity::class.java)
        }
    }

    @Test
    fun anUnreadableStartNameAsksFirst() {
        flags(false, false, false)
        // A start value in date-and-time form lets routing run normally to home.
        store.putString(PrefKeys.Startup.getStartKey(), "2024-05-01 10:30")
        launch().use { TestBackend.idle(3100); started(HomeActivity::class.java) }

        // A start value that is not a date-time makes the splash show a popup and start nothing
        // until its button is tapped. The login flag is on, so the tap leads to
        // SelectLoginActivity.
        store.putString(PrefKeys.Startup.getStartKey(), "yesterday")
        store.putBoolean(PrefKeys.getAgreeKey(), false)
        flags(false, true, false)
        launch().use {
            TestBackend.idle(3100)
            nothingStarted()
            // The popup comes from the application shadow's latest PopupWindow; its button id and
            // text come from the config module's resources.
            val ok = shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(com.example.config.R.id.hint_ok)
            assertEquals(app.getString(com.example.config.R.string.ok), ok.text.toString())
            ok.performClick()
            assertEquals("LandingStart", started(SelectLoginActivity::class.java).getStringExtra("STARTNAME"))
        }

        // With start_quit set, the same popup's button reads "Quit", and tapping it finishes the
        // splash without starting anything.
        store.putBoolean("start_quit", true)
        launch().use {
            TestBackend.idle(3100)
            val quit = shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(com.example.config.R.id.hint_ok)
            assertEquals("Quit", quit.text.toString())
            quit.performClick()
            assertTrue(it.get().isFinishing)
            nothingStarted()
        }
    }
}
