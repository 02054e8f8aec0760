/*
 * Drives the gift panel end to end under Robolectric against TestBackend. Each test opens a
 * profile screen or a live room, opens the panel from it, switches tabs and taps gift rows. It
 * then checks what the backend recorded: the coin balance, the gifts sent, the coin log and the
 * chat. Every click is followed by a TestBackend idle or settle so that the work the click starts
 * can finish before anything is read. The Compose helpers find the topmost window's Compose root,
 * so dialogs drawn with Compose can be read and tapped like views.
 */
package com.example.config.dialog.gift

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.ApiProvider
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.dialog.gift.lucky.LuckyGiftRuleDialog
import com.example.config.luckygift.dialog.LuckyGiftReceiveDialog
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.author.NewAuthorFragment
import com.example.other.liveroom.LiveRoomActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import route.RouteManager

/**
 * The gift panel as the program reaches it: from a girl's profile (her gift row) and from a live
 * room's gift box; its tabs, sending, the buy route, the love-level locks, the backpack, lucky gifts.
 */
@RunWith(RobolectricTestRunner::class)
class GiftPanDialog2Test : BackendTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val config get() = CommonConfig.getInstance()
    private val backend get() = TestBackend.backend
    /**
     * Every controller built by open is kept here so that closeScreens can tear it down after the
     * test.
     */
    private val opened = ArrayList<ActivityController<out Activity>>()

    @After
    fun closeScreens() {
        // Runs in reverse so that screens opened later, which sit on top, are destroyed first.
        // Screens that are already destroyed, such as ones that finished themselves, are skipped.
        opened.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        // Blocks until CommonConfig has both its config and its room status, so every screen
        // starts with them loaded.
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        // setup() takes the activity through create, start and resume. The controller is recorded
        // before the activity is returned, so it is closed even if the test fails later.
        return Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()
    }

    /** Sofia's profile, with the extras Home's cards give it, once it has answered. */
    private fun openSofia(): AuthorDetailActivity {
        // These are the same three extras that AuthorFragment reads, keyed by its own getters, for
        // the girl with udid gd00001.
        val extras = Bundle().apply {
            putString(AuthorFragment.getArgAuthorUdid(), "gd00001")
            putString(AuthorFragment.getArgAuthorName(), "Sofia")
            putString(AuthorFragment.getArgAuthorType(), "chatGirl")
        }
        val sofia = open(AuthorDetailActivity::class.java, Intent(app, AuthorDetailActivity::class.java).putExtras(extras))
        // single() fails the test unless the activity holds exactly one fragment.
        val profile = sofia.supportFragmentManager.fragments.single() as NewAuthorFragment
        // Waits until the presenter has loaded the girl, then idles 600 ms so the rest of the
        // profile, including its gift row, can render.
        TestBackend.waitFor("her profile") { profile.presenter.girl != null }
        TestBackend.idle(600)
        return sofia
    }

    /** Her gift row opens the panel. */
    private fun AuthorDetailActivity.openPanel(): GiftPanDialog2 {
        // Clicks the item at adapter position 0. The !! fails if that holder is not bound yet.
        requireViewById<RecyclerView>(R.id.gift_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestBackend.idle(300)
        // Fails unless exactly one GiftPanDialog2 was added. A second tap that stacks a second
        // panel would also fail here.
        return supportFragmentManager.fragments.filterIsInstance<GiftPanDialog2>().single()
    }

    /** Giulia's room, entered from her card in the live list as Home does. */
    private fun openGiulia(): LiveRoomActivity {
        // A bare Activity serves as the launching context, and RouteManager's started intent is
        // then caught through the application shadow.
        val home = open(Activity::class.java, Intent())
        // Reads page 0 of the live list with 20 items. first() throws if no item's streamer has
        // udid gd00017.
        val item = ApiProvider.api.livingList(0, 20).blockingFirst().itemList!!.first { it.streamerInfo?.udid == "gd00017" }
        RouteManager.openLiveRecommend(item, home, "test")
        val room = open(LiveRoomActivity::class.java, shadowOf(app).nextStartedActivity)
        TestBackend.waitFor("the room") { room.roomInfo != null }
        TestBackend.idle(600)
        return room
    }

    private fun LiveRoomActivity.openPanel(): GiftPanDialog2 {
        // The room's gift box button opens the panel. The binding must exist, so this runs only
        // after setup.
        binding!!.giftBox.performClick()
        TestBackend.idle(300)
        return supportFragmentManager.fragments.filterIsInstance<GiftPanDialog2>().single()
    }

    /** Taps the tab titled [title] and gives its page. */
    private fun GiftPanDialog2.tab(title: String): GiftDataFragment {
        // Finds the one tab whose text equals title. single() fails on a missing or repeated
        // title.
        val tabs = requireView().findViewById<TabLayout>(R.id.gift_pan_tabs)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == title }.view.performClick()
        TestBackend.idle(300)
        // The pager's current item is read after the click because the tab selection is what moves
        // the pager.
        val page = requireView().findViewById<ViewPager2>(R.id.gift_pan_pager).currentItem
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id. That id
        // equals the position unless the adapter overrides getItemId.
        return childFragmentManager.findFragmentByTag("f$page") as GiftDataFragment
    }

    /** The page's gift rows, all laid out. */
    private fun GiftDataFragment.rows(): List<View> {
        val list = requireView().findViewById<RecyclerView>(R.id.gift_list)
        // Measures and lays the list out at exactly 1000 by 5000 px so that RecyclerView binds its
        // rows without a real layout pass. Only the rows that fit in that height become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun GiftDataFragment.names() = rows().map { it.text(R.id.gift_name_tv) }

    private fun GiftDataFragment.tap(name: String) {
        // Waits for the backend to settle and then idles 300 ms, so that both the network reply
        // and the UI update it triggers are finished.
        rows().single { it.text(R.id.gift_name_tv) == name }.performClick()
        TestBackend.settle()
        TestBackend.idle(300)
    }

    /** The Compose nodes of the topmost window, laid out as Compose's own test rule does before reading. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(): List<SemanticsNode> {
        // A depth-first search that returns the first view implementing ViewRootForTest, meaning
        // the Compose host view, or null if there is none.
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        // The last window is taken as the topmost one, for example a Compose dialog opened over
        // the panel.
        val root = root(TestBackend.windows().last())!!
        // Pushes pending snapshot state changes so recomposition is scheduled, then idles to run
        // it before measuring.
        Snapshot.sendApplyNotifications()
        TestBackend.idle(100)
        root.measureAndLayoutForTest()
        // Uses merged semantics so that a button reads as one node, sorted by left edge so a row
        // of buttons reads left to right, for example x1, x10, x66, x99.
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).sortedBy { it.boundsInRoot.left }
    }

    /**
     * Joins all text values of a node, and returns an empty string for nodes without text.
     */
    private fun SemanticsNode.text(): String = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: ""

    private fun tapNode(text: String) {
        // Invokes the node's OnClick action directly rather than dispatching a touch. It fails if
        // the text matches zero nodes or more than one.
        nodes().single { it.text() == text }.config[SemanticsActions.OnClick].action!!.invoke()
        TestBackend.idle(300)
    }

    @Test
    fun herGiftRowOpensThePanelWhoseTabsGroupTheGiftsAndAGiftIsSentForItsCoins() {
        val panel = openSofia().openPanel()
        assertEquals("Send to Sofia", panel.requireView().findViewById<TextView>(R.id.gift_pan_send_to).text.toString())
        // The balance starts at 120 coins, and the later checks count from that.
        assertEquals("120", panel.requireView().findViewById<TextView>(R.id.gift_pan_coins).text.toString())
        assertEquals(listOf("Crown"), panel.tab("Gifts").names())
        assertEquals(listOf("Lucky Clover"), panel.tab("Lucky").names())
        assertEquals(listOf("Love Note", "Love Lock"), panel.tab("Couple").names())
        assertEquals(listOf("Guardian Angel"), panel.tab("Guard").names())
        val all = panel.tab("All")
        // The All tab has 10 rows here, which is more than the six shown across the other four
        // tabs.
        assertEquals(10, all.rows().size)

        all.tap("Rose")
        // 120 − 10 = 110, so a Rose costs 10. Both the backend and the CommonConfig balance must
        // show the new amount.
        assertEquals(110, backend.coins())
        assertEquals(110, config.coinBalance())
        // One send to gd00001 with giftId 1. Rose is gift id 1, matching the names map in the last
        // test.
        assertEquals(listOf("gd00001" to 1L), backend.giftsSent().map { it.get("to").asString to it.get("giftId").asLong })
        // A successful send dismisses the panel.
        assertFalse(panel.isAdded)
    }

    @Test
    fun withTooFewCoinsAGiftOpensTheBuyPopupAndIsNotSent() {
        // The Ring costs more than the 120 coins available, so sending is refused on the client
        // side.
        openSofia().openPanel().tab("All").tap("Ring")
        assertEquals("coins not enough to send gift~", ShadowToast.getTextOfLatestToast())
        // The buy popup is recognised as a PopupDecorView window that contains buy_btn.
        assertTrue(TestBackend.windows().any { it.javaClass.simpleName == "PopupDecorView" && it.findViewById<View>(R.id.buy_btn) != null })
        assertEquals(120, backend.coins())
        assertTrue(backend.giftsSent().isEmpty())
    }

    @Test
    fun aCoupleGiftShowsItsLoveLevelAndStaysLockedBelowIt() {
        // Destructures the first two rows, Love Note and then Love Lock, which is the order the
        // Couple tab lists them in.
        val (note, lock) = openSofia().openPanel().tab("Couple").rows()
        // The note has no love-level badge and no lock, while the lock shows "Love.3" and stays
        // locked at the current level.
        assertEquals(View.GONE, note.findViewById<View>(R.id.iv_love).visibility)
        assertEquals(View.GONE, note.findViewById<View>(R.id.lock_iv).visibility)
        assertEquals("Love.3", lock.text(R.id.iv_love))
        assertEquals(View.VISIBLE, lock.findViewById<View>(R.id.lock_iv).visibility)
    }

    @Test
    fun aBackpackGiftIsSentFromItsStockAndLeavesOneFewer() {
        val sofia = openSofia()
        fun GiftDataFragment.stock() = rows().map { it.text(R.id.gift_name_tv) to it.text(R.id.price) }
        val backpack = sofia.openPanel().tab("Backpack")
        // The price field shows a backpack gift's stock instead of its price, here two Teddies.
        assertEquals(listOf("Teddy" to "Free x2"), backpack.stock())
        backpack.tap("Teddy")
        // A backpack gift costs no coins, so the balance stays at 120, and the send carries giftId
        // 2.
        assertEquals(120, backend.coins())
        assertEquals(2L, backend.giftsSent().single().get("giftId").asLong)
        // The panel is opened again so its stock is read fresh, and it now shows one Teddy.
        assertEquals(listOf("Teddy" to "Free x1"), sofia.openPanel().tab("Backpack").stock())
        // Asks the backend's config answer directly, so the held count is checked on the server
        // side too, not only in the panel.
        val held = (backend.answer("GET", "app/config", emptyMap()) as JsonObject).getAsJsonArray("giftList")
            .map { it.asJsonObject }.single { it.get("name").asString == "Teddy" }.get("num").asInt
        assertEquals(1, held)
    }

    @Test
    fun theLuckyTabTellsItsRules() {
        val lucky = openSofia().openPanel().tab("Lucky")
        // The Lucky tab shows a rule line, and its learn-more button opens LuckyGiftRuleDialog,
        // whose text is drawn with Compose.
        assertEquals("Lucky gifts can win coins back", lucky.requireView().text(R.id.rule_content))
        lucky.requireView().findViewById<View>(R.id.learn_more_btn).performClick()
        TestBackend.idle(300)
        assertTrue(lucky.requireActivity().supportFragmentManager.fragments.any { it is LuckyGiftRuleDialog })
        val texts = nodes().map { it.text() }
        assertTrue(texts.toString(), texts.contains("Lucky gift rules"))
        assertTrue(texts.toString(), texts.any {
            it.startsWith("Every lucky gift can win back up to 5 times its price") && it.endsWith("the coins go straight to your balance.")
        })
    }

    @Test
    fun aLuckyGiftIsSentAsManyTimesAsChosenAmongTheRoomsBetsAndWinsCoinsBack() {
        openGiulia().openPanel().tab("All").tap("Lucky Clover")
        // Opening Lucky Clover in a room shows the room's four bet choices, and x10 is
        // preselected, so the total starts at 10.
        assertEquals(listOf("x1", "x10", "x66", "x99"), nodes().map { it.text() }.filter { it.startsWith("x") })
        assertTrue(nodes().any { it.text() == "Total 10" })
        tapNode("x99")
        assertTrue(nodes().any { it.text() == "Total 99" })
        tapNode("Send")
        TestBackend.settle()
        TestBackend.idle(300)

        // The single send carries num 99, so the gift is sent once with a count of 99 rather than
        // 99 separate times.
        assertEquals(99, backend.giftsSent().single().get("num").asInt)
        val won = backend.coinLog().filter { it.get("desc").asString == "Lucky gift Lucky Clover won" }.sumOf { it.get("amount").asInt }
        // Each win is a multiple of the 99 sent and at most 5 × 99 = 495. With won = 198, for
        // example, the balance would be 120 − 99 + 198 = 219.
        assertTrue("won $won", won % 99 == 0 && won <= 5 * 99)
        assertEquals(120 - 99 + won, backend.coins())
    }

    @Test
    fun aLuckyGiftTurnsIntoGiftsThatShowWhenItsAnimationEnds() {
        val room = openGiulia()
        room.openPanel().tab("All").tap("Lucky Star")
        TestBackend.idle(300)
        // Sending Lucky Star opens LuckyGiftReceiveDialog in the room's fragment manager.
        val dialog = room.supportFragmentManager.fragments.filterIsInstance<LuckyGiftReceiveDialog>().single()
        val list = dialog.requireView().findViewById<LinearLayout>(R.id.hint_list)
        // Each hint row's second child holds the name of a gift the lucky gift turned into.
        val shown = (0 until list.childCount).map { ((list.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString() }
        val content = JsonParser.parseString(backend.chat("gd00017").last().get("content").asString).asJsonObject
        val names = mapOf(1L to "Rose", 2L to "Teddy", 3L to "Ring")
        // The shown names must match, in order, the realLuckyGiftIds in the last chat message to
        // gd00017, mapped through gift ids 1 to 3.
        assertEquals(content.getAsJsonArray("realLuckyGiftIds").map { names.getValue(it.asLong) }, shown)
        assertEquals(1, shown.size)
        // 120 − 100 = 20, so Lucky Star costs 20 coins.
        assertEquals(100, backend.coins())
    }
}
