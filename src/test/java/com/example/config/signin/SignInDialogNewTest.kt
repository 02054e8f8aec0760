/*
 * Checks the daily sign-in calendar that Home shows a new user. Each openHome first closes the
 * previous Home, then builds a new one, so calendar() always looks at the latest screen. signIn
 * taps the button and waits for the dialog to close and the backend to settle. passDays moves the
 * backend's clock so that the same-day rule and a broken run of days can be tested.
 */
package com.example.config.signin

import android.widget.TextView
import com.example.config.CommonConfig
import com.example.config.R
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SignInDialogNewTest : BackendTest() {
    private val config get() = CommonConfig.getInstance()
    private val opened = ArrayList<ActivityController<HomePageActivity>>()

    @After
    fun closeHomes() {
        // Closes the Homes in reverse and skips any that openHome already closed.
        opened.asReversed().forEach { if (!it.get().isDestroyed) it.close() }
    }

    /** Home, as a user without purchases (a new user) opens it: the calendar comes when there is a day to sign. */
    private fun openHome(): HomePageActivity {
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        // Closes the earlier Home before building the next one, so there is only ever one calendar
        // on screen.
        opened.lastOrNull()?.let { if (!it.get().isDestroyed) it.close() }
        opened += Robolectric.buildActivity(HomePageActivity::class.java).setup()
        TestBackend.idle(600)
        return opened.last().get()
    }

    /**
     * Returns null when no dialog with the tag "SignInDialogNew" is shown.
     */
    private fun calendar(): SignInDialogNew? =
        opened.last().get().supportFragmentManager.findFragmentByTag("SignInDialogNew") as SignInDialogNew?

    /** Each day's title and status, e.g. "1Day" to "checked". */
    private fun days() = CommonConfig.getInstance().getSignModel()!!.itemList!!.map { it.index.toString() + "Day" to it.status }

    private fun signIn() {
        // Fails if no view shows "Sign in". The dialog closing is how the test knows the sign-in
        // went through.
        TestBackend.onScreenText("Sign in")!!.performClick()
        TestBackend.waitFor("the sign-in") { calendar() == null }
        TestBackend.settle()
    }

    @Test
    fun signingInCreditsTheDaysCoinsAndShowsThem() {
        openHome()
        assertNotNull(calendar())
        val titles = (1..7).map { TestBackend.onScreenText("${it}Day") }
        assertEquals(7, titles.filterNotNull().size)
        assertNotNull(TestBackend.onScreenText("X80"))

        signIn()
        // 120 + 10 = 130, so day 1 pays 10 coins, and the dialog shows "+10".
        assertEquals(130, TestBackend.backend.coins())
        assertEquals("Sign-in day 1", TestBackend.backend.coinLog().last().get("desc").asString)
        assertEquals("+10", (TestBackend.onScreen(R.id.coin_count_tv) as TextView).text.toString())
        // The balance in CommonConfig is updated separately, so the test waits for it to reach
        // 130.
        TestBackend.waitFor("the balance") { config.coins == 130 }
    }

    @Test
    fun oneSignInADayAndARunOfDaysRestartsWhenADayIsMissed() {
        openHome()
        assertEquals("1Day" to "checking", days()[0])
        signIn()

        openHome()
        TestBackend.settle()
        // After signing in, a new Home on the same day shows no calendar.
        assertNull("no calendar the same day", calendar())

        TestBackend.backend.passDays(1)
        openHome()
        TestBackend.waitFor("the calendar") { calendar() != null }
        // One day later, day 1 is checked and day 2 is due. Signing in brings the balance to 140.
        assertEquals(listOf("1Day" to "checked", "2Day" to "checking", "3Day" to "uncheck"), days().take(3))
        signIn()
        assertEquals(140, TestBackend.backend.coins())

        TestBackend.backend.passDays(2)
        openHome()
        TestBackend.waitFor("the calendar") { calendar() != null }
        // A gap of two days resets the run, so day 1 is due again and day 2 is unchecked. The
        // balance reaches 150.
        assertEquals(listOf("1Day" to "checking", "2Day" to "uncheck"), days().take(2))
        signIn()
        assertEquals(150, TestBackend.backend.coins())
        // The coin log shows the reset run as day 1, day 2 and then day 1 again.
        assertEquals(listOf("Sign-in day 1", "Sign-in day 2", "Sign-in day 1"),
            TestBackend.backend.coinLog().map { it.get("desc").asString })
    }
}
