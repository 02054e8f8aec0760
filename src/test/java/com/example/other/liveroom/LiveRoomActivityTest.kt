/*
 * Opens a live room the way the app routes to it and checks what the room shows and sends, using
 * TestBackend's live data and the video engine's player states. open builds a bare launcher
 * activity, lets RouteManager start the room, and builds LiveRoomActivity from the intent it
 * started; openGiulia picks GIULIA's card out of the live list first and waits for roomInfo.
 * Helpers force a measure and layout before reading RecyclerViews, and they drive dialogs through
 * their fragments. Each test reads coins, gifts and messages back from the backend, so it checks
 * both the screen and the backend.
 */
package com.example.other.liveroom

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import com.example.config.CommonConfig
import com.example.config.ZegoEngineHelper
import com.example.config.dialog.gift.GiftDataFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.model.Girl
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.RoomInfo
import com.example.other.R
import com.example.other.dialog.PKWinsRewardsDialog
import com.example.other.liveroom.giftrank.LiveGiftRankFragment
import im.zego.zegoexpress.constants.ZegoPlayerState
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.TestBackend
import org.junit.After
import route.RouteManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** A girl's live room: entering and leaving, the chat, gifts and their ranks, the more panel, tasks, the PK. */
@RunWith(RobolectricTestRunner::class)
class LiveRoomActivityTest : BackendTest() {
    /**
     * Held for leaveRoom; a test that closes the room itself leaves it destroyed, and leaveRoom
     * then skips it.
     */
    private var controller: ActivityController<LiveRoomActivity>? = null

    @After
    fun leaveRoom() {
        controller?.takeIf { !it.get().isDestroyed }?.close()
    }

    /** The room as Home opens it on OPEN_LIVE_ROOM_ACTIVITY: through RouteManager, with the live item or else the girl. */
    private fun open(girl: Girl? = null, item: LiveRecommendItem? = null): LiveRoomActivity {
        // The room reads configData and roomStatusData from CommonConfig, so both must be loaded
        // before RouteManager routes.
        val config = CommonConfig.getInstance()
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With item set the live-recommend route is used; otherwise girl must be non-null, or the
        // !! throws.
        if (item != null) RouteManager.openLiveRecommend(item, home, "test") else RouteManager.openLiveRoom(girl!!, home, "test")
        // RouteManager only starts the activity; the room is then built by hand from the intent it
        // produced.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val room = Robolectric.buildActivity(LiveRoomActivity::class.java, started).setup()
            .also { controller = it }.get()
        TestBackend.settle()
        TestBackend.idle(600) // taps count once the clock is past the screens' click debounce
        return room
    }

    /** Giulia's room, entered from her card in the live list. */
    private fun openGiulia(): LiveRoomActivity {
        // Blocks on the first page of 20 live items; first() throws if GIULIA's card is not on
        // that page.
        val item = ApiProvider.api.livingList(0, 20).blockingFirst().itemList!!.first { it.streamerInfo?.udid == GIULIA }
        // The room loads its info asynchronously, and the tests read the header and the task data
        // that arrive with it.
        return open(item = item).also { TestBackend.waitFor("the room") { it.roomInfo != null } }
    }

    private fun LiveRoomActivity.chat(): List<String> {
        // Forcing an exact 1000×5000 measure and layout makes the RecyclerView bind rows under
        // Robolectric, so every message row becomes an attached child.
        val list = binding!!.chatList
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.live_msg_item).text.toString() }
    }

    /**
     * The 100 ms idle lets the show transaction commit; single() fails unless exactly one fragment
     * of type T is attached.
     */
    private inline fun <reified T : Fragment> FragmentManager.shown(): T {
        TestBackend.idle(100)
        return fragments.filterIsInstance<T>().single()
    }

    /** Sends [gift] as the gift panel does when the user taps it. */
    private fun LiveRoomActivity.sendFromPanel(gift: GiftModel) {
        // Opens the real gift panel, then calls its data fragment's listener directly, as a tap on
        // a gift would.
        binding!!.giftBox.performClick()
        val panel = supportFragmentManager.shown<GiftPanDialog2>()
        panel.childFragmentManager.fragments.filterIsInstance<GiftDataFragment>().first().giftClickListener!!.onGiftSelected(gift)
        TestBackend.settle()
        TestBackend.settle() // a sent gift's answer asks for the room again
        TestBackend.idle(100)
    }

    /**
     * Each gift is paid in coins; giftType defaults to "normal", and only the type argument
     * changes it.
     */
    private fun gift(id: Long, name: String, coins: Int, type: String = "normal") = GiftModel().apply {
        this.id = id
        this.name = name
        this.coins = coins
        giftType = type
        costType = "coins"
    }

    /**
     * Uses the same forced 1000×5000 measure as chat(), then reads the TextView with the given id
     * from each attached row.
     */
    private fun RecyclerView.texts(id: Int): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 5000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun enteringFromTheLiveListPlaysHerStreamAndLeavingStopsIt() {
        val room = openGiulia()
        val b = room.binding!!
        assertEquals("Giulia", b.userName.text.toString())
        // The watcher count, the PLAYING state of stream_GIULIA and the joined room id show that
        // the room, the engine and the backend were all joined.
        assertEquals("5 watching", b.liveLike.text.toString())
        assertEquals(ZegoPlayerState.PLAYING, ZegoEngineHelper.getPlayerState("stream_$GIULIA"))
        assertEquals(View.GONE, b.loadingIv.visibility)
        assertEquals("room_$GIULIA", CommonConfig.getInstance().getJoinedRoomId())

        // hangOut only finishes the activity; the controller is then driven through pause, stop
        // and destroy, because the stream and the room are released only in that teardown.
        b.hangOut.performClick()
        assertTrue(room.isFinishing)
        controller!!.pause().stop().destroy()
        TestBackend.settle()
        assertEquals(ZegoPlayerState.NO_PLAY, ZegoEngineHelper.getPlayerState("stream_$GIULIA"))
        assertEquals("", CommonConfig.getInstance().getJoinedRoomId())
        // The backend refuses a chat line after leaving, which proves the exit reached the server
        // and did not stop at local state.
        val left = TestBackend.backend.answer("POST", "live/send", mapOf("udid" to GIULIA, "text" to "still here?")) as com.google.gson.JsonObject
        assertEquals("not in the room", left.get("msg").asString)
    }

    @Test
    fun aProfilesPartyIsFoundByItsRoomAndAGirlWhoIsNotLiveIsSaidSo() {
        // The item carries only a room id of 20006 and the MultiHosts type; the room must find its
        // host from the id alone.
        val party = LiveRecommendItem().apply { roomInfo = RoomInfo("", "", "", 20006, "MultiHosts") }
        val room = open(item = party)
        TestBackend.waitFor("the party") { room.roomInfo != null }
        assertEquals("Mariana", room.binding!!.userName.text.toString())
        assertEquals("MultiHosts", room.roomType)
        controller!!.close()

        // A girl who is not live gets a toast, and the room that opens has no room info to wait
        // for.
        open(girl = Girl("20001", "Sofia").apply { udid = "gd00001" })
        assertEquals("She is not live now", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theChatShowsTheRoomsLinesInOrderThenWhatTheUserSendsAndGives() {
        val room = openGiulia()
        room.binding!!.inputMsg.setText("Ciao Giulia!")
        room.binding!!.send.performClick()
        TestBackend.settle()
        room.sendFromPanel(gift(1, "Rose", 10))
        // The room's seeded lines come first, in their order, then the join notices, then the
        // user's text and gift lines, which use the guest's own name.
        assertEquals(
            listOf(
                " host  Giulia: Ciao everyone, welcome to my room!",
                " ♥2  Kai: Hi Giulia, where are you tonight?",
                "\uFFFC Leo won 500 [coins]",
                "Marco joined the room",
                "Guest_100001 joined the room",
                "Guest_100001: Ciao Giulia!",
                "Guest_100001: send gift [Rose]x1"
            ),
            room.chat()
        )
        // A sent message clears the input field.
        assertEquals("", room.binding!!.inputMsg.text.toString())
    }

    @Test
    fun theMorePanelClearsTheScreenAndPutsTheUserOnTheMic() {
        val room = openGiulia()
        // Opens the more panel, checks its five fixed titles and taps one by its index in that
        // list; the 600 ms idle lets the tap's action run.
        fun tapMore(title: String) {
            room.binding!!.ivMoreTool.performClick()
            val panel = room.supportFragmentManager.shown<com.example.other.dialog.LiveRoomMoreFeaturesBottomSheetDialog>()
            val items = panel.requireView() as RecyclerView
            assertEquals(listOf("Clear screen", "Messages", "Connect", "Tasks", "Outfit"), items.texts(R.id.item_title))
            items.getChildAt(items.texts(R.id.item_title).indexOf(title)).performClick()
            TestBackend.idle(600)
        }
        tapMore("Clear screen")
        assertTrue(room.binding!!.clearScreen.isClearScreenOpen())

        tapMore("Connect")
        assertEquals(View.VISIBLE, room.binding!!.liveUserCameraCl.visibility)
        assertEquals("On the mic", room.binding!!.connectStatusTv.text.toString())
        // Leaving the mic hides the user's camera layout at once.
        room.binding!!.disconnectMikeIv.performClick()
        assertEquals(View.GONE, room.binding!!.liveUserCameraCl.visibility)
    }

    @Test
    fun aGiftCostsItsCoinsAndTheRankSheetCountsEachGiversCoinsByWeek() {
        val room = openGiulia()
        // Two gifts of 10 and 50 coins take 60 of the starting 120, both on the backend and in the
        // local balance.
        room.sendFromPanel(gift(1, "Rose", 10))
        room.sendFromPanel(gift(2, "Teddy", 50))
        assertEquals(60, 120 - TestBackend.backend.coins())
        assertEquals(60, CommonConfig.getInstance().coins)

        room.binding!!.liveGiftRankLayout.performClick()
        val sheet = room.supportFragmentManager.shown<com.example.other.liveroom.giftrank.LiveGiftRankBottomDialogFragment>()
        TestBackend.settle()
        // The sheet holds two rank fragments; the destructuring takes the first as this week and
        // the second as last week.
        val (thisWeek, lastWeek) = sheet.childFragmentManager.fragments.filterIsInstance<LiveGiftRankFragment>()
        fun LiveGiftRankFragment.rows() = adapter.data.map { "${it.nickname} ${it.charmValue}" }
        // The user's 60 coins of gifts rank between entries of 100 and 50, so this week's list is
        // sorted by charm, highest first.
        assertEquals(listOf("Kai 100", "Guest_100001 60", "Marco 50"), thisWeek.rows())
        assertEquals(listOf("Leo 200", "Kai 20"), lastWeek.rows())
    }

    @Test
    fun withTooFewCoinsAGiftOpensTheBuyPopupAndIsNotSent() {
        val room = openGiulia()
        // A 200-coin gift is above the 120-coin balance: no coins move, no gift is sent, and a
        // popup window with a buy button opens.
        room.sendFromPanel(gift(3, "Ring", 200))
        assertEquals(120, TestBackend.backend.coins())
        assertTrue(TestBackend.backend.giftsSent().isEmpty())
        assertTrue(TestBackend.windows().any { it.javaClass.simpleName == "PopupDecorView" && it.findViewById<View>(R.id.buy_btn) != null })
    }

    @Test
    fun herTasksShowTheirProgressAndTheGiftTaskItsGifts() {
        val room = openGiulia()
        // The header shows the first task's progress, and the rank strip holds two givers.
        assertEquals("Weekly gifts 150/1000", room.binding!!.taskNum.text.toString())
        assertEquals(2, room.binding!!.rvRankTop.adapter!!.itemCount)
        room.binding!!.taskProgressCl.performClick()
        val sheet = room.supportFragmentManager.shown<LiveGirlTaskBottomSheetDialog>()
        // The sheet's list of tasks is its root's second child.
        val list = (sheet.requireView() as android.view.ViewGroup).getChildAt(1) as RecyclerView
        assertEquals(listOf("150/1000", "12/30"), list.texts(R.id.task_num))
        // Tapping the first task's rank switches the same list to that task's gift givers and
        // their counts.
        list.getChildAt(0).findViewById<View>(R.id.task_rank).performClick()
        assertEquals(listOf("Marco", "Kai"), list.texts(R.id.user_name))
        assertEquals(listOf("x5", "x2"), list.texts(R.id.gift_num))
    }

    @Test
    fun aPkWonWithTheUsersGiftsEndsWithTheRewardCardWhichOpensTheGiftPanel() {
        // The PK length is set on the backend's live data before entry, so the room starts with a
        // 3-second PK.
        TestBackend.backend.live().addProperty("pkSeconds", 3)
        val room = openGiulia()
        val b = room.binding!!
        assertEquals(View.VISIBLE, b.pkTopUsersLayout.visibility)
        assertEquals("40", b.myWinningStreakTv.text.toString())
        // A 50-coin gift raises the shown score from 40 to 90.
        room.sendFromPanel(gift(2, "Teddy", 50))
        assertEquals("90", b.myWinningStreakTv.text.toString())

        Thread.sleep(3100) // the backend judges the PK by its own clock
        // After the real sleep, 3000 ms of program time lets the room's own timers reach the PK's
        // end.
        TestBackend.idle(3000)
        TestBackend.settle()
        assertEquals(View.GONE, b.pkTopUsersLayout.visibility)
        val reward = room.supportFragmentManager.shown<PKWinsRewardsDialog>()
        // The reward card's button opens the gift panel in the room.
        reward.requireView().findViewById<View>(R.id.pop_btn).performClick()
        TestBackend.idle(100)
        assertTrue(room.supportFragmentManager.fragments.any { it is GiftPanDialog2 && (it as DialogFragment).isAdded })
    }

    private companion object {
        /**
         * The udid of the host whose live card openGiulia picks and whose stream and room ids the
         * tests check.
         */
        const val GIULIA = "gd00017"
    }
}
