/*
 * Starts the PK call screen from the same extras a one-to-one call passes, and checks the stream,
 * the exit, gifts and the sheet that picks the second girl against TestBackend and the video
 * engine. openFromCall waits for config, builds PKCallActivity from that bundle and idles past the
 * click debounce. Later steps reach the call's fragment and its dialogs through fragment managers
 * and popup windows.
 */
package com.example.other.pkcall

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.example.config.CommonConfig
import com.example.config.ZegoEngineHelper
import com.example.config.dialog.gift.GiftDataFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.luckygift.dialog.LuckyGiftReceiveDialog
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.other.R
import com.example.other.pkcall.dialog.SelectPkGirlBottomSheetDialog
import im.zego.zegoexpress.constants.ZegoPlayerState
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The PK (three-person) call, opened from a call's PK invitation, and the sheet that picks its second girl. */
@RunWith(RobolectricTestRunner::class)
class PKCallActivityTest : BackendTest() {
    /**
     * Closed by hangUp unless a test already finished and destroyed the call.
     */
    private var controller: ActivityController<PKCallActivity>? = null

    @After
    fun hangUp() {
        controller?.takeIf { !it.get().isDestroyed }?.close()
    }

    /** The PK call as the call screen starts it (PlayVideoNewActivity.toPKCall's bundle). */
    private fun openFromCall(): PKCallActivity {
        val config = CommonConfig.getInstance()
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        // Stream, room and call ids are fixed, so the engine state and the gift recipient can be
        // checked by name; the two URLs are left empty.
        val extras = Bundle().apply {
            putString(PKCallFragment.tCallIdKey, "t_call_1")
            putString(PKCallFragment.userUdidKey, "gd00002")
            putString(PKCallFragment.pkRoomIdKey, "pk_room_1")
            putString(PKCallFragment.pkStreamIdKey, "pk_stream_1")
            putInt(PKCallFragment.consumeTimeKey, 15)
            putString(PKCallFragment.urlKey, "")
            putString(PKCallFragment.inviteUrlKey, "")
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PKCallActivity::class.java).putExtras(extras)
        val call = Robolectric.buildActivity(PKCallActivity::class.java, intent).setup().also { controller = it }.get()
        TestBackend.idle(600)
        return call
    }

    @Test
    fun fromACallsInvitationItPlaysTheGirlsStreamAndBackAsksBeforeHangingUp() {
        // The PK stream plays and the PK room is the joined room as soon as the screen opens.
        val call = openFromCall()
        assertEquals(ZegoPlayerState.PLAYING, ZegoEngineHelper.getPlayerState("pk_stream_1"))
        assertEquals("pk_room_1", CommonConfig.getInstance().getJoinedRoomId())

        // Back does not finish the call at once; it opens a confirmation popup whose text is
        // checked before its OK is tapped.
        call.onBackPressedDispatcher.onBackPressed()
        TestBackend.idle(100)
        assertFalse(call.isFinishing)
        val confirm = TestBackend.windows().mapNotNull { it.findViewById<TextView>(R.id.hint_ok) }.single()
        assertEquals("Leave the group call?", TestBackend.windows().mapNotNull { it.findViewById<TextView>(R.id.hint_content) }.single().text.toString())
        confirm.performClick()
        TestBackend.idle(100)
        // Confirming finishes the screen, stops the stream and clears the joined room id.
        assertTrue(call.isFinishing)
        assertEquals(ZegoPlayerState.NO_PLAY, ZegoEngineHelper.getPlayerState("pk_stream_1"))
        assertEquals("", CommonConfig.getInstance().getJoinedRoomId())
    }

    @Test
    fun aLuckyGiftSentInTheCallShowsWhatItLitUpWhenItsAnimationEnds() {
        val call = openFromCall()
        val fragment = call.pkCallFragment!!
        // The gift button opens the panel as a child of the call fragment, not of the activity.
        fragment.requireView().findViewById<View>(R.id.gift_iv).performClick()
        TestBackend.idle(100)
        val panel = fragment.childFragmentManager.fragments.filterIsInstance<GiftPanDialog2>().single()
        val lucky = GiftModel().apply {
            id = 4
            name = "Lucky Star"
            coins = 20
            giftType = "lucky"
            costType = "coins"
        }
        // The lucky gift goes in through the panel's listener; its 20 coins take the balance from
        // 120 to 100, and it goes to the udid from the bundle.
        panel.childFragmentManager.fragments.filterIsInstance<GiftDataFragment>().first().giftClickListener!!.onGiftSelected(lucky)
        TestBackend.settle()
        TestBackend.idle(100)
        assertEquals(100, TestBackend.backend.coins())
        assertEquals("gd00002", TestBackend.backend.giftsSent().single().get("to").asString)
        // The lucky-gift result dialog is added to the fragment's child manager.
        assertTrue(fragment.childFragmentManager.fragments.any { it is LuckyGiftReceiveDialog })
    }

    @Test
    fun thePickAGirlSheetListsWhoIsOnAndInvitesTheOneTappedWhenTheUserCanPay() {
        val call = openFromCall()
        // Collects every callback the sheets fire; it stays empty while no invite succeeds.
        val invited = ArrayList<Triple<Boolean, String?, Girl?>>()
        // Shows a fresh sheet with the given price and returns the list inside its ScrollView; the
        // settle lets the sheet's list of girls load.
        fun sheet(price: Int): LinearLayout {
            val sheet = SelectPkGirlBottomSheetDialog.newInstance("gd00017", "", "g2", price)
            sheet.setInviteResultSuccess { ok, data, girl -> invited += Triple(ok, data, girl) }
            sheet.show(call.supportFragmentManager, "SelectPkGirlBottomSheetDialog")
            TestBackend.idle(100)
            TestBackend.settle()
            return (sheet.requireView() as ScrollView).getChildAt(0) as LinearLayout
        }
        // Child 0 of the list is skipped; each row after it keeps the name in child 1 and the
        // invite button in child 2.
        fun LinearLayout.rows() = (1 until childCount).map { getChildAt(it) as LinearLayout }
        fun LinearLayout.name() = (getChildAt(1) as TextView).text.toString()

        // At 200 coins the price is above the balance: the tap shows a toast and fires no
        // callback.
        val tooDear = sheet(200)
        val names = tooDear.rows().map { it.name() }
        assertTrue("Siti" in names)
        // The girl whose udid gd00017 is passed to newInstance is expected to be absent from the
        // list.
        assertFalse("Giulia" in names)
        (tooDear.rows().first { it.name() == "Siti" }.getChildAt(2) as Button).performClick()
        TestBackend.settle()
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast())
        assertTrue(invited.isEmpty())

        (sheet(100).rows().first { it.name() == "Siti" }.getChildAt(2) as Button).performClick()
        TestBackend.settle()
        val (ok, invite, girl) = invited.single()
        assertTrue(ok)
        assertEquals("invite_1", invite)
        assertEquals("gd00011", girl?.udid)
    }
}
