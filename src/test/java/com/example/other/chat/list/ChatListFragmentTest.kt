/*
 * Drives the Message tab inside a real Home screen under Robolectric and checks its chat list
 * against the conversations TestBackend holds. openChatList must run first in every test: it waits
 * for config, builds Home, taps the tab and drains the activity starts Home made along the way.
 * The row helpers then read only the RecyclerView's attached children. Actions go through the same
 * views a user touches, such as long-press menus, the swipe listener and header buttons. Many
 * assertions also ask the backend directly, so each change is checked both on screen and on the
 * server side.
 */
package com.example.other.chat.list

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.example.config.CommonConfig
import com.example.config.coin.AddActivity
import com.example.config.giftwall.GiftWallActivity
import com.example.other.CallHistoryActivity
import com.example.other.LikeActivity
import com.example.other.PrivacySetting.PrivacySettingActivity
import com.example.other.R
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.liveroom.LiveRoomActivity
import com.google.gson.JsonObject
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.message.FollowGirlTabActivity
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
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
import org.robolectric.annotation.Config

/** The Message tab (ChatListFragment) as Home shows it, against the backend stand-in's chats. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ChatListFragmentTest : BackendTest() {
    /**
     * Read through a getter on each access, so the waits below always see the current CommonConfig
     * instance.
     */
    private val config get() = CommonConfig.getInstance()
    /**
     * Kept so closeHome can close the Home that openChatList built; it stays null in a test that
     * fails before Home is built.
     */
    private var home: ActivityController<HomePageActivity>? = null
    /** The seeded rows that are no chat with a girl, older than the chats. */
    private val otherRows = listOf("Game Center", "Strangers")

    /**
     * A test can fail before Home exists or after it is already destroyed; both cases are skipped
     * so cleanup never throws.
     */
    @After
    fun closeHome() {
        home?.let { if (!it.get().isDestroyed) it.close() }
    }

    /** Home from its start, switched to the Message tab, once the chat list has loaded. */
    private fun openChatList(): ChatListFragment {
        // Home reads configData and roomStatusData as it starts, so building it before both arrive
        // would give a different first screen.
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        val controller = Robolectric.buildActivity(HomePageActivity::class.java).setup().also { home = it }
        // 600 ms of program time lets Home's startup work finish before the tab is tapped.
        TestBackend.idle(600)
        // The tab bar's own click_area takes the tap, as it would on a device.
        messageTab().requireViewById<View>(R.id.click_area).performClick()
        TestBackend.settle()
        // Called only to drain the activity starts made so far, so a later single() in a test
        // counts only the start that test causes.
        startedActivities()
        // Yields a fragment, then its children depth-first, because the list fragment sits nested
        // inside Home's own fragments rather than at the top level.
        fun Fragment.withChildren(): Sequence<Fragment> = sequenceOf(this) + childFragmentManager.fragments.asSequence().flatMap { it.withChildren() }
        // single() fails the test if the tab holds no ChatListFragment or holds more than one.
        return controller.get().supportFragmentManager.fragments.asSequence().flatMap { it.withChildren() }
            .filterIsInstance<ChatListFragment>().single()
    }

    /**
     * Finds the bottom-bar child whose home_title reads exactly "message"; single() fails on zero
     * or several matches.
     */
    private fun messageTab(): View {
        val bar = home!!.get().requireViewById<ViewGroup>(R.id.love_bar)
        return (0 until bar.childCount).map { bar.getChildAt(it) }
            .single { it.requireViewById<TextView>(R.id.home_title).text == "message" }
    }

    private fun ChatListFragment.rows(): List<View> {
        val list = requireView().requireViewById<RecyclerView>(R.id.list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun ChatListFragment.names() = rows().map { it.requireViewById<TextView>(R.id.name).text.toString() }

    /**
     * Fails unless exactly one row carries that name, so duplicate names would break any lookup.
     */
    private fun ChatListFragment.row(name: String) = rows().single { it.requireViewById<TextView>(R.id.name).text == name }

    /**
     * Unread state is read from the message line's text color: a row counts as unread only while
     * that color equals item_chat_list_unread.
     */
    private fun ChatListFragment.showsUnread(name: String) =
        row(name).requireViewById<TextView>(R.id.msg).currentTextColor == requireContext().getColor(R.color.item_chat_list_unread)

    /**
     * Fires a refresh without a drag gesture by calling the listener SwipeRefreshLayout keeps,
     * then settles so the reload's answer reaches the list.
     */
    private fun ChatListFragment.pullToRefresh() {
        val swipe = requireView().requireViewById<SwipeRefreshLayout>(R.id.swipe)
        // mListener is private in SwipeRefreshLayout, so reflection with isAccessible is the only
        // way to reach it here.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestBackend.settle()
    }

    /** Long-presses the chat of [name] and picks [action] from its menu. */
    private fun ChatListFragment.choose(name: String, action: String) {
        // The long press opens the row's menu in a separate window.
        row(name).performLongClick()
        TestBackend.idle(100)
        // The first window is skipped because it is the activity's own; the menu is the first
        // shown ListView in any later window.
        val menu = TestBackend.windows().drop(1).firstNotNullOf { findMenu(it) }
        // The menu item is matched on its toString() text, so action must equal the label exactly,
        // for example "Pin" or "Delete".
        val position = (0 until menu.adapter.count).single { menu.adapter.getItem(it).toString() == action }
        // Clicking through performItemClick with the child at the same index assumes every menu
        // item is attached as a child.
        menu.performItemClick(menu.getChildAt(position), position, menu.adapter.getItemId(position))
        TestBackend.settle()
    }

    /**
     * Depth-first search that returns the first shown ListView, so a hidden list in the same
     * window is passed over.
     */
    private fun findMenu(view: View): ListView? = when {
        view is ListView && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findMenu(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Drains the start queue until it returns null, then reverses the drained order; after this
     * call the queue is empty.
     */
    private fun startedActivities(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { app.nextStartedActivity }.toList().asReversed()
    }

    /**
     * Asks the backend's chat/list directly and keeps each item's user nickname, so the server's
     * order can be compared with the screen's.
     */
    private fun backendChats(): List<String> =
        (TestBackend.backend.answer("GET", "chat/list", emptyMap()) as JsonObject).getAsJsonArray("itemList")
            .map { it.asJsonObject.getAsJsonObject("user").get("nickname").asString }

    // ---- conversation list

    @Test
    fun messageTabListsTheChatsLatestFirstAndReadingOneClearsItsUnread() {
        // The seeded chats come latest first, and the non-chat rows always follow them.
        val chats = openChatList()
        assertEquals(listOf("Sofia", "Aiko", "Lucia") + otherRows, chats.names())
        assertEquals("Do you like dancing?", chats.row("Sofia").requireViewById<TextView>(R.id.msg).text.toString())
        assertTrue(chats.showsUnread("Sofia") && chats.showsUnread("Aiko"))
        // The tab badge starts at 6; after the first chat is read it drops to 4, so that chat held
        // 2 of the unread messages.
        assertEquals("6", messageTab().requireViewById<TextView>(R.id.unread).text.toString())

        // The row opens the detail screen for a result, so the intent is read from Home's shadow
        // and not from the application's queue.
        chats.row("Sofia").performClick()
        val open = shadowOf(home!!.get()).nextStartedActivityForResult
        assertEquals(ChatDetailActivity::class.java.name, open.intent.component?.className)
        assertEquals("20001", open.intent.getStringExtra(ChatDetailActivity.ARG_AUTHOR_ID))
        assertEquals("Sofia", open.intent.getStringExtra(ChatDetailActivity.ARG_NICKNAME))
        // The detail screen is built from the very intent the row sent, then finished, and its
        // result code is handed back to Home; the list only updates once that result arrives.
        val chat = Robolectric.buildActivity(ChatDetailActivity::class.java, open.intent).setup()
        TestBackend.settle()
        chat.get().finish()
        shadowOf(home!!.get()).receiveResult(open.intent, shadowOf(chat.get()).resultCode, null)
        TestBackend.settle()
        chat.close()

        // Only the chat that was opened loses its unread color; the other unread chat keeps it.
        assertFalse(chats.showsUnread("Sofia"))
        assertTrue(chats.showsUnread("Aiko"))
        assertEquals("4", messageTab().requireViewById<TextView>(R.id.unread).text.toString())
    }

    @Test
    fun pullToRefreshShowsANewChat() {
        val chats = openChatList()
        // A message the user sends to a girl with no chat yet creates a new conversation on the
        // backend.
        TestBackend.backend.answer("POST", "chat/send", mapOf("toId" to "gd00015", "content" to "Hi Emma"))
        chats.pullToRefresh()
        assertEquals(listOf("Emma", "Sofia", "Aiko", "Lucia") + otherRows, chats.names())
        assertEquals("Hi Emma", chats.row("Emma").requireViewById<TextView>(R.id.msg).text.toString())
        // The new chat's last line is the user's own, so it is not shown as unread.
        assertFalse(chats.showsUnread("Emma"))
    }

    @Test
    fun withNoChatsTheTabShowsItsEmptyTip() {
        // Deleting all five seeded conversations, both non-chat rows included, before Home opens
        // makes the very first load empty.
        listOf("20001", "20009", "20004", "gameCenter", "strangers").forEach { TestBackend.backend.answer("POST", "chat/delete", mapOf("authorId" to it)) }
        val chats = openChatList()
        assertEquals(emptyList<String>(), chats.names())
        assertTrue(chats.requireView().requireViewById<View>(R.id.empty_tip).isShown)
    }

    // ---- pin, unpin and delete

    @Test
    fun aPinnedChatStaysOnTopUntilUnpinnedAndADeletedOneLeaves() {
        // Pinning moves the third row to the top at once, without a refresh.
        val chats = openChatList()
        chats.choose("Lucia", "Pin")
        assertEquals(listOf("Lucia", "Sofia", "Aiko") + otherRows, chats.names())
        // A new message to the second chat moves it above the first, but it still stays below the
        // pinned row; the backend's order matches the screen's.
        TestBackend.backend.answer("POST", "chat/send", mapOf("toId" to "gd00009", "content" to "Hello Aiko"))
        chats.pullToRefresh()
        assertEquals(listOf("Lucia", "Aiko", "Sofia") + otherRows, chats.names())
        assertEquals(listOf("Lucia", "Aiko", "Sofia") + otherRows, backendChats())

        // After unpinning and refreshing, the formerly pinned chat falls back to last among the
        // chats, where its message time puts it.
        chats.choose("Lucia", "Unpin")
        chats.pullToRefresh()
        assertEquals(listOf("Aiko", "Sofia", "Lucia") + otherRows, chats.names())

        // Delete asks first: cancelling leaves the backend list unchanged, and only the confirm
        // button removes the chat from both the list and the backend.
        chats.choose("Aiko", "Delete")
        TestBackend.windows().drop(1).firstNotNullOf { it.findViewById<View>(R.id.delete_chat_cancel) }.performClick()
        TestBackend.settle()
        assertEquals(listOf("Aiko", "Sofia", "Lucia") + otherRows, backendChats())
        chats.choose("Aiko", "Delete")
        TestBackend.windows().drop(1).firstNotNullOf { it.findViewById<View>(R.id.delete_chat_delete) }.performClick()
        TestBackend.settle()
        assertEquals(listOf("Sofia", "Lucia") + otherRows, chats.names())
        assertEquals(listOf("Sofia", "Lucia") + otherRows, backendChats())
    }

    // ---- header shortcuts

    @Test
    fun headerShortcutsOpenTheirScreens() {
        // Each header view is tapped in turn; the 700 ms idle lets any click delay pass before the
        // start is read.
        val view = openChatList().requireView()
        val opened = listOf(R.id.coins, R.id.follow_ll, R.id.like_me_ll, R.id.gift_wall, R.id.invisible_ll,
            R.id.close_girl_ll, R.id.call_history).map { id ->
            view.requireViewById<View>(id).performClick()
            TestBackend.idle(700)
            // startedActivities drains the queue on each tap, so single() sees only the start that
            // tap caused.
            startedActivities().single().component?.className
        }
        // The order matches the id list above; follow_ll and close_girl_ll both lead to
        // FollowGirlTabActivity.
        assertEquals(listOf(AddActivity::class.java, FollowGirlTabActivity::class.java, LikeActivity::class.java,
            GiftWallActivity::class.java, PrivacySettingActivity::class.java, FollowGirlTabActivity::class.java,
            CallHistoryActivity::class.java).map { it.name }, opened)
    }

    // ---- live-now strip

    @Test
    fun theLiveStripShowsWhoIsLiveAndOpensHerRoom() {
        val chats = openChatList()
        // The backend's live list, fetched with the same page and size as the strip uses, gives
        // the expected names.
        val live = (TestBackend.backend.answer("GET", "live/list", mapOf("page" to "0", "size" to "6")) as JsonObject)
            .getAsJsonArray("itemList").map { it.asJsonObject.getAsJsonObject("streamerInfo").get("nickname").asString }
        val strip = chats.requireView().requireViewById<RecyclerView>(R.id.live_list)
        val entries = (0 until strip.childCount).map { strip.getChildAt(it) as ViewGroup }
        assertEquals(live.take(5) + "\u2026", entries.map { (it.getChildAt(1) as TextView).text.toString() })
        entries[0].performClick()
        TestBackend.idle(100)
        assertEquals(listOf(LiveRoomActivity::class.java.name), startedActivities().map { it.component?.className })
    }

    // ---- the game-center and stranger rows

    @Test
    fun theGameCenterRowOpensTheGamesAndTheStrangersRowTheirList() {
        val chats = openChatList()
        chats.row("Game Center").performClick()
        TestBackend.idle(100)
        // The Game Center row adds a bottom sheet to Home under that tag and starts no activity.
        assertTrue(home!!.get().supportFragmentManager.findFragmentByTag("GameCenterBottomSheetDialog")!!.isAdded)

        chats.row("Strangers").performClick()
        // The Strangers row starts StrangerChatListActivity and passes its title through the TITLE
        // extra.
        val strangers = startedActivities().single()
        assertEquals(StrangerChatListActivity::class.java.name, strangers.component?.className)
        assertEquals("Strangers", strangers.getStringExtra("TITLE"))
    }
}
