/*
 * Exercises the slot game that opens from Home's game banner. openSlotGame waits for the config,
 * builds Home, idles past the banner's six-second delay, taps the banner, and waits for the top
 * winners to load. A spin's effect is read from the backend coin log entries whose descriptions
 * start with "Slot". A bet larger than the balance is checked twice: once on the client side, and
 * once on the backend side with the client's balance forced high.
 */
package com.example.config.tiger

import android.widget.TextView
import com.example.config.CommonConfig
import com.example.config.R
import com.hwangjr.rxbus.RxBus
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TigerFragmentTest : BackendTest() {
    private val config get() = CommonConfig.getInstance()
    /**
     * Holds the one Home this test builds, so that closeHome can destroy it.
     */
    private var home: ActivityController<HomePageActivity>? = null

    @After
    fun closeHome() {
        home?.let { if (!it.get().isDestroyed) it.close() }
    }

    /** Home, then the slot game from the game banner that Home shows after six seconds. */
    private fun openSlotGame(): TigerFragment {
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        home = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        // Waits 6100 ms, just past the six seconds after which Home shows the game banner.
        TestBackend.idle(6100)
        TestBackend.onScreen(R.id.game_banner)!!.performClick()
        TestBackend.idle(100)
        val game = home!!.get().supportFragmentManager.fragments.filterIsInstance<TigerFragment>().single()
        // Waits until the winners line is filled, which shows the game's first data has arrived.
        TestBackend.waitFor("the top winners") { text(R.id.tv_jackpot_top_users).isNotEmpty() }
        return game
    }

    /**
     * Returns an empty string when no view with this id is on screen.
     */
    private fun text(id: Int) = TestBackend.onScreen(id)?.let { (it as TextView).text.toString() } ?: ""

    private fun tap(id: Int) {
        TestBackend.onScreen(id)!!.performClick()
        TestBackend.idle(100)
    }

    /**
     * Keeps only the slot machine's coin log entries, as description and amount pairs, in log
     * order.
     */
    private fun slotEntries() = TestBackend.backend.coinLog().map { it.get("desc").asString to it.get("amount").asInt }
        .filter { it.first.startsWith("Slot") }

    @Test
    fun aSpinChargesTheBetAndShowsTheBalanceAfterIt() {
        openSlotGame()
        assertEquals("Lucky_88 won 5200 coins Mike_K won 1800 coins Raj_07 won 640 coins ", text(R.id.tv_jackpot_top_users))
        assertEquals("120", text(R.id.userCoinNumTotal))
        // A single tap on numR raises the bet to 4.
        tap(R.id.numR)
        assertEquals("4", text(R.id.coinNum))

        tap(R.id.startBtn)
        TestBackend.waitFor("the spin") { slotEntries().isNotEmpty() }
        val entries = slotEntries()
        // The bet is logged first as −4. Any later Slot entries are wins, and the balance is 120 −
        // 4 plus their sum.
        assertEquals("Slot machine bet" to -4, entries[0])
        val won = entries.drop(1).sumOf { it.second }
        assertEquals(120 - 4 + won, TestBackend.backend.coins())
        // The shown balance updates after the spin, so the test waits until it matches the
        // backend.
        TestBackend.waitFor("the new balance") { text(R.id.userCoinNumTotal) == TestBackend.backend.coins().toString() }
    }

    @Test
    fun aBetAboveTheBalanceIsRefusedByTheGameOrElseByTheBackend() {
        // 110 of the 120 coins go on roses, so the game opens with 10.
        TestBackend.backend.answer("POST", "chat/send-gift", mapOf("toId" to "gd00001", "content" to """{"id":1,"giftNum":11}"""))
        // Waits for the room status, then reloads the settings so that CommonConfig picks up the
        // 120 − 110 = 10 coins left after the roses.
        TestBackend.waitFor("room status") { config.roomStatusData != null }
        config.reloadAppSettings()
        TestBackend.waitFor("the balance") { config.coins == 10 }
        openSlotGame()
        assertEquals("10", text(R.id.userCoinNumTotal))
        // Three taps on numR raise the bet to 20, which is above the balance of 10.
        repeat(3) { tap(R.id.numR) }
        assertEquals("20", text(R.id.coinNum))
        tap(R.id.startBtn)
        // The game refuses the bet before any request is sent: it shows a toast and the buy popup,
        // and no Slot entry is logged.
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast())
        assertNotNull("the buy popup", TestBackend.onScreen(R.id.pop_viewpager))
        TestBackend.settle()
        assertTrue(slotEntries().isEmpty())

        // With a balance the game believes to be 120, the backend refuses the bet.
        tap(R.id.close_iv)
        ShadowToast.reset()
        // Setting the balance in CommonConfig and posting UPDATE_TASK makes the game show 120
        // coins while the backend still holds 10.
        config.coins = 120
        RxBus.get().post("UPDATE_TASK", "120")
        TestBackend.idle(100)
        assertEquals("120", text(R.id.userCoinNumTotal))
        tap(R.id.startBtn)
        // This time the refusal comes back from the backend, so the test waits for the toast. The
        // backend balance stays at 10.
        TestBackend.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Not enough coins" }
        assertTrue(slotEntries().isEmpty())
        assertEquals(10, TestBackend.backend.coins())
    }
}
