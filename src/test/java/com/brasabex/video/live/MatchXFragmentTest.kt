/*
 * Robolectric tests that open Home against the test backend and drive the Call and Love tabs by
 * tapping views, answering the permission dialog and reading popups and started intents. openHome
 * waits for the config, can replace the tab list, builds Home and drains the intents Home
 * launched, so each later started() call returns only what the test's taps launched. Popups are
 * searched in the windows after the first, which belongs to the activity.
 */
package com.brasabex.video.live

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.brasabex.video.live.live.LiveActivityMatchX
import com.example.config.CommonConfig
import com.example.config.SystemUtil
import com.example.match.hunt.MatchActivity
import com.google.gson.JsonArray
import com.hwangjr.rxbus.RxBus
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.home.HomeFragment
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The Call tab (random match) and the Love tab (match start), as Home shows them. */
@RunWith(RobolectricTestRunner::class)
class MatchXFragmentTest : BackendTest() {
    private val config get() = CommonConfig.getInstance()
    private val app get() = RuntimeEnvironment.getApplication()
    private var home: ActivityController<HomePageActivity>? = null

    @After
    fun closeHome() {
        // Home is null when a test failed before opening it, and closing is skipped for an
        // activity that is already destroyed.
        home?.let { if (!it.get().isDestroyed) it.close() }
        // Cleared so that a test which showed the age confirm does not change what the next test
        // sees.
        config.setAdultDialogShown(false)
    }

    private fun openHome(vararg tabs: String): HomePageActivity {
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        if (tabs.isNotEmpty()) {
            // The tab list goes into the backend settings as a JSON array in the given order, and
            // the wait holds until the refreshed config lists exactly those tabs. For example,
            // openHome("love", "message") puts the message tab at page 1.
            TestBackend.backend.settings().add("tabList", JsonArray().apply { tabs.forEach { add(it) } })
            config.refreshConfigData()
            TestBackend.waitFor("tab list") { config.tabList == tabs.toList() }
        }
        val controller = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        home = controller
        // The 600 ms idle lets Home's start-up finish, and started() then empties the queue of
        // intents that Home launched on its own.
        TestBackend.idle(600)
        started()
        return controller.get()
    }

    private inline fun <reified T : Fragment> HomePageActivity.page(): T {
        val homeFragment = supportFragmentManager.findFragmentById(R.id.container_fragment_fl) as HomeFragment
        val pages = homeFragment.childFragmentManager.fragments
        // Looks at Home's pages and one level of their children. single() fails when the type
        // appears zero times or several times.
        return (pages + pages.flatMap { it.childFragmentManager.fragments }).filterIsInstance<T>().single()
    }

    private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)

    private fun tap(view: View) {
        view.performClick()
        TestBackend.idle(300)
    }

    private fun started(): List<Intent> {
        val shadow = shadowOf(app)
        // Each nextStartedActivity call removes the intent it returns, and the sequence stops at
        // the first null, so this consumes the queue. Permission requests are dropped so that only
        // real screens count.
        return generateSequence { shadow.nextStartedActivity }.filter { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }.toList()
    }

    /** The popup on top, the last window over the activity. */
    private fun <T : View> topPopupView(id: Int): T? = TestBackend.windows().drop(1).lastOrNull()?.findViewById(id)

    /**
     * Searches the popup windows in order and returns the first shown TextView whose text equals
     * the string exactly.
     */
    private fun popupText(text: String): TextView? = TestBackend.windows().drop(1).firstNotNullOfOrNull { find(it, text) }

    private fun find(view: View, text: String): TextView? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Plays the system's permission dialog for the activity's last request: the user allows or denies. */
    private fun answerPermissions(activity: Activity, allow: Boolean) {
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // The names come from the request intent, and the results array has one entry per name,
        // all granted or all denied. For example, two names denied give [DENIED, DENIED]. The
        // grant is made before the answer is delivered.
        val permissions = request.getStringArrayExtra(PERMISSION_NAMES)!!
        if (allow) shadowOf(app).grantPermissions(*permissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        val answer = Intent().putExtra(PERMISSION_NAMES, permissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { result })
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer)
        TestBackend.idle(300)
    }

    // ---- the Call tab

    @Test
    fun callTabShowsCoinsAndPricesAndStartsAMatchOfThePickedFilterOnceTheCameraIsAllowed() {
        val home = openHome()
        val tab = home.page<MatchXFragment>()
        // The backend account starts at 120 coins and the shown match price is 60. With these
        // values the free-match row is expected to be hidden.
        assertEquals("120", tab.view<TextView>(com.example.config.R.id.coins_tv).text.toString())
        assertEquals("60", tab.view<TextView>(com.example.config.R.id.choose_coin_count).text.toString())
        assertEquals(View.GONE, tab.view<View>(com.example.config.R.id.free_match_layout).visibility)

        val container = tab.view<View>(com.example.config.R.id.container)
        // Without the camera permission, the first tap starts nothing and shows the tip3 popup.
        // Denying leads to the app details settings page. A second try that allows the permission
        // leaves no tip4 popup.
        tap(container)
        assertTrue(started().isEmpty())
        tap(topPopupView<View>(com.example.config.R.id.tip3)!!)
        answerPermissions(home, allow = false)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().single().action)
        tap(topPopupView<View>(com.example.config.R.id.tip3)!!)
        answerPermissions(home, allow = true)
        assertTrue(SystemUtil.hasPermissions(home))
        assertNull(topPopupView<View>(com.example.config.R.id.tip4))

        val options = tab.view<View>(com.example.config.R.id.gender_option_layout)
        // Opening the gender options and choosing Male sets the filter that the next tap sends as
        // the session's data extra.
        tap(tab.view(com.example.config.R.id.gender_choose_layout))
        assertEquals(View.VISIBLE, options.visibility)
        assertEquals("60", tab.view<TextView>(com.example.config.R.id.male_coin_count).text.toString())
        tap(tab.view(com.example.config.R.id.male_layout))
        assertEquals(View.GONE, options.visibility)
        assertEquals("Male", tab.view<TextView>(com.example.config.R.id.choose_gender_tv).text.toString())

        tap(container)
        val session = started().single()
        assertEquals(LiveActivityMatchX::class.java.name, session.component?.className)
        assertEquals("male", session.getStringExtra("data"))
    }

    @Test
    fun theAgeConfirmComesFirstOnceWhenTheConfigAsksForIt() {
        shadowOf(app).grantPermissions(*SystemUtil.permissions())
        TestBackend.waitFor("config") { config.configData != null }
        TestBackend.backend.settings().addProperty("reviewForChild", true)
        config.refreshConfigData()
        TestBackend.waitFor("the age check asked for") { config.configData?.reviewForChild == true }
        val tab = openHome().page<MatchXFragment>()
        val container = tab.view<View>(com.example.config.R.id.container)
        assertEquals("Both", tab.view<TextView>(com.example.config.R.id.choose_gender_tv).text.toString())

        tap(container)
        assertTrue(started().isEmpty())
        assertNotNull(popupText("You must be 18 or older to continue"))
        tap(popupText("OK")!!)
        // With the default Both filter, the session gets "unlimited" as its data. The second tap
        // opens the session directly, so the confirm shows only once.
        assertEquals("unlimited", started().single().getStringExtra("data"))

        tap(container)
        assertEquals(LiveActivityMatchX::class.java.name, started().single().component?.className)
    }

    // ---- the Love tab

    @Test
    fun loveTabOpensTheMatchPageOnceAllowedAndOffersVipOrMessagesWhenFreeTimesAreUsedUp() {
        val home = openHome("love", "message")
        val love = home.page<MatchStartFragment>()
        tap(love.view(com.example.config.R.id.container_match_start))
        tap(topPopupView<View>(com.example.config.R.id.tip3)!!)
        answerPermissions(home, allow = true)
        assertEquals(MatchActivity::class.java.name, started().single().component?.className)

        // Each free-times-finished event posted on the bus shows a popup offering Messages or VIP.
        // Messages switches Home to page 1, which is the message tab in the list opened above.
        RxBus.get().post("SHOW_FREE_TIMES_FINISH", "")
        TestBackend.idle(300)
        tap(popupText("Messages")!!)
        assertEquals(1, home.findViewById<ViewPager>(R.id.viewpager).currentItem)

        RxBus.get().post("SHOW_FREE_TIMES_FINISH", "")
        TestBackend.idle(300)
        tap(popupText("VIP")!!)
        assertNotNull("buy popup", TestBackend.onScreen(com.example.config.R.id.pop_viewpager))
    }

    private companion object {
        const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    }
}
