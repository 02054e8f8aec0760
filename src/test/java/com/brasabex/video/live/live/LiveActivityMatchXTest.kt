/*
 * Robolectric tests that start the random-match session the way the Call tab does, over an open
 * Home. They check the match, coins, video stream, free matches and in-call messages against the
 * test backend. session() stops Home, builds the session with the filter as its data extra and
 * settles the backend. hangUp() finishes the session and brings Home back, so a test can run
 * several sessions in a row.
 */
package com.brasabex.video.live.live

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brasabex.video.live.MatchXFragment
import com.example.config.CommonConfig
import com.example.config.ZegoEngineHelper
import com.example.config.TimeFormatter
import com.google.gson.JsonObject
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.home.HomeFragment
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** The random-match session, started the way the Call tab starts it, over Home. */
@RunWith(RobolectricTestRunner::class)
class LiveActivityMatchXTest : BackendTest() {
    private val config get() = CommonConfig.getInstance()
    private val backend get() = TestBackend.backend
    private lateinit var home: ActivityController<HomePageActivity>
    private val sessions = ArrayList<ActivityController<LiveActivityMatchX>>()

    @After
    fun closeAll() {
        sessions.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        if (::home.isInitialized && !home.get().isDestroyed) home.pause().stop().destroy()
        // Reset to 0 so that a lock set by using up the free matches does not carry into the next
        // test.
        config.resetFreeEndTime(0)
    }

    private fun openHome(coinsPerMatch: Int? = null) {
        TestBackend.waitFor("room status") { config.roomStatusData != null }
        if (coinsPerMatch != null) {
            // The backend's coinsPerMin setting sets the price of a match, and the wait holds
            // until the reloaded config reports that price.
            backend.settings().addProperty("coinsPerMin", coinsPerMatch)
            config.reloadAppSettings()
            TestBackend.waitFor("the price of a match") { config.getCoinLimit() == coinsPerMatch }
        }
        home = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        TestBackend.idle(600)
    }

    private fun callTab(): MatchXFragment {
        val homeFragment = home.get().supportFragmentManager.findFragmentById(R.id.container_fragment_fl) as HomeFragment
        return homeFragment.childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MatchXFragment>().single()
    }

    private fun tabText(id: Int): String = callTab().requireView().findViewById<TextView>(id).text.toString()

    /** Leaves Home for a session of [filter], as the Call tab starts it, and waits for its answer. */
    private fun session(filter: String): LiveActivityMatchX {
        home.pause().stop()
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveActivityMatchX::class.java).putExtra("data", filter)
        val controller = Robolectric.buildActivity(LiveActivityMatchX::class.java, intent).setup()
        sessions += controller
        TestBackend.settle()
        TestBackend.settle()
        return controller.get()
    }

    /** Hangs up and comes back to Home. */
    private fun LiveActivityMatchX.hangUp() {
        // The hang-up button must finish the activity. The test then destroys the session itself
        // and resumes Home, and the settle lets the tab show the new balance.
        binding!!.hangOut.performClick()
        assertTrue(isFinishing)
        sessions.last().pause().stop().destroy()
        home.restart().resume()
        TestBackend.settle()
    }

    private fun popupView(id: Int): View? = TestBackend.windows().drop(1).firstNotNullOfOrNull { it.findViewById(id) }

    @Test
    fun aMatchFindsSomeoneOfTheFilterTakesItsCoinsAndIsLeftOnHangUp() {
        openHome()
        val session = session("male")
        // The male filter is expected to match a backend user. The 60-coin price comes off the 120
        // the account starts with, both on the backend and in the local config.
        val match = backend.currentMatch()!!
        assertEquals("mu00001", match["hisUdid"].asString)
        assertEquals("Lucas", session.binding!!.name.text.toString())
        assertEquals(60, backend.coins())
        assertEquals(60, config.getCoins())
        assertEquals(View.VISIBLE, session.binding!!.connectLayout.visibility)

        // The connecting layout stays for 2100 ms. After that, the other side's stream is expected
        // to play, and to be stopped after hang-up.
        TestBackend.idle(2100)
        assertEquals(View.GONE, session.binding!!.connectLayout.visibility)
        val stream = match["hisStreamId"].asString
        assertEquals(ZegoPlayerState.PLAYING, ZegoEngineHelper.getPlayerState(stream))

        session.hangUp()
        assertEquals(ZegoPlayerState.NO_PLAY, ZegoEngineHelper.getPlayerState(stream))
        TestBackend.waitFor("the match left") { backend.currentMatch() == null }
        assertEquals("60", tabText(com.example.config.R.id.coins_tv))
    }

    @Test
    fun theFilterPicksOnlyThatGenderTakingTurnsAmongThoseOnline() {
        openHome(coinsPerMatch = 10)
        // Each filter gets its own session and hang-up. The expected names show the male filter
        // alternating between the same two people, while each female session gets the next one.
        val names = listOf("male", "male", "male", "female", "female", "unlimited").map { filter ->
            session(filter).let { it.binding!!.name.text.toString().also { _ -> it.hangUp() } }
        }
        assertEquals(listOf("Lucas", "Kenji", "Lucas", "Sofia", "Valentina", "Isabella"), names)
        // Six matches at 10 coins each: 120 - 60 leaves 60.
        assertEquals(120 - 6 * 10, backend.coins())
    }

    @Test
    fun freeMatchesGoWhileCoinsAreShortThenTheTabLocksAndOnlyBuyingCoinsIsLeft() {
        // At 200 coins a match costs more than the 120 held, and the tab is expected to offer
        // three free matches.
        openHome(coinsPerMatch = 200)
        assertEquals(View.VISIBLE, callTab().requireView().findViewById<View>(com.example.config.R.id.free_match_layout).visibility)
        assertEquals("Free matches: 3", tabText(com.example.config.R.id.free_match_count_tv))
        assertEquals("3 days left", tabText(com.example.config.R.id.free_match_count_left_tv))

        // Free matches take no coins. After the third, the free end time lies in the future, and
        // the tab hides its start button for the used-up view with its countdown and VIP button.
        session("female").hangUp()
        assertEquals(120, backend.coins())
        assertEquals("Free matches: 2", tabText(com.example.config.R.id.free_match_count_tv))
        assertEquals(0L, config.getFreeEndTime())
        session("female").hangUp()
        session("female").hangUp()
        assertEquals(120, backend.coins())
        assertTrue(config.getFreeEndTime() > System.currentTimeMillis())
        val tab = callTab().requireView()
        assertEquals(View.GONE, tab.findViewById<View>(com.example.config.R.id.container).visibility)
        assertEquals("Your free matches are used up", tabText(com.example.match.R.id.tv_desc))
        assertEquals(View.VISIBLE, tab.findViewById<View>(com.example.match.R.id.tv_free_count_down).visibility)
        tab.findViewById<View>(com.example.match.R.id.tv_buy_vip).performClick()
        TestBackend.idle(300)
        assertNotNull("buy popup", popupView(com.example.config.R.id.buy_btn))

        // A session started while the tab is locked makes no match and offers buying coins. The
        // session stays open while the buy popup shows.
        val session = session("female")
        assertNull(backend.currentMatch())
        val buyCoins = popupView(com.example.config.R.id.buy_coin)!!
        buyCoins.performClick()
        TestBackend.idle(300)
        assertNotNull("buy popup", popupView(com.example.config.R.id.buy_btn))
        assertFalse(session.isFinishing)
    }

    /**
     * By default looks in the topmost window. A hidden view never counts, and neither does
     * anything under it.
     */
    private fun shows(text: String, view: View = TestBackend.windows().last()): Boolean = when {
        !view.isShown -> false
        view is TextView -> view.text.toString() == text
        view is android.view.ViewGroup -> (0 until view.childCount).any { shows(text, view.getChildAt(it)) }
        else -> false
    }

    @Test
    fun theUsersPictureIsCheckedOnceTheCallRunsAndACoveredCameraIsReminded() {
        openHome()
        session("female")
        // The reminder text is read from the backend's scanRemind settings. It must not be up 6100
        // ms in (2100 ms connecting plus 4000), but it shows once another second has passed.
        val remind = backend.settings().getAsJsonObject("scanRemind")["remindText"].asString
        TestBackend.idle(2100 + 4000)
        assertFalse(shows(remind))
        TestBackend.idle(1000)
        TestBackend.waitFor("the reminder") { shows(remind) }
    }

    @Test
    fun aSkillMessageOfTheGirlCountsItsSecondsDown() {
        openHome()
        val session = session("female")
        // The engine's private eventHandler field is read by reflection, so a custom command can
        // be delivered as if it came from room match_1.
        val handler = ZegoExpressEngine::class.java.getDeclaredField("eventHandler").apply { isAccessible = true }
            .get(ZegoExpressEngine.getEngine()) as IZegoEventHandler
        val command = JsonObject().apply {
            addProperty("type", "skillMsg")
            add("data", JsonObject().apply { addProperty("msg", "Ask me to dance"); addProperty("showSeconds", 3) })
        }
        handler.onIMRecvCustomCommand("match_1", null, command.toString())
        TestBackend.idle(100)
        val binding = session.binding!!
        assertEquals(View.VISIBLE, binding.clSkill.visibility)
        assertEquals("Ask me to dance", binding.tvSkillContent.text.toString())
        // With showSeconds 3 the time reads 3, then 2 after one second, and the time view is gone
        // 3.5 s in.
        assertEquals(TimeFormatter.formatTime(3), binding.tvSkillTime.text.toString())
        TestBackend.idle(1000)
        assertEquals(TimeFormatter.formatTime(2), binding.tvSkillTime.text.toString())
        TestBackend.idle(2500)
        assertEquals(View.GONE, binding.tvSkillTime.visibility)
    }
}
