/*
 * Opens Home under Robolectric and checks what it shows over itself and where each notice leads:
 * the rate-us popup, the push text popup, chat-room banners, push actions and the launcher badge.
 * Tests trigger these through RxBus posts, calls on ServiceHolder's store2 and store1, and a fake
 * badge ContentProvider that records what it is sent. Before each test the bus recorder is
 * registered, the kept rate popup is dropped, frame callbacks are paused and the banner throttle
 * is reset. After each test, every opened activity is closed, newest first.
 */
package lover.heart.date.sweet.sweetdate.home

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.constants.PrefKeys
import app.holder.ServiceHolder
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.coin.PayWebActivity
import com.example.config.model.AnimationModel1
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.MsgList
import com.example.other.CallNotifyManager
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.chat.list.ChatListFragment
import com.example.other.groupChat.GroupChatActivity
import com.example.other.groupChat.GroupChatFragment
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.TestBackend.onScreen
import lover.heart.date.sweet.sweetdate.TestBackend.onScreenText
import lover.heart.date.sweet.sweetdate.message.FollowGirlTabActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowChoreographer

/**
 * What Home shows over itself: rate us, the push text popup, the chat room's banners, the push
 * actions and the launcher badge.
 */
@RunWith(RobolectricTestRunner::class)
class HomePageNoticesTest : BackendTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller that openHome or a test builds, so closeAll can close them all, newest
     * first.
     */
    private val opened = ArrayList<ActivityController<*>>()
    private val posted = Posted()

    class Posted {
        // Keys posted to SHOW_MSG_LIST, e.g. "likeList" after the like banner is tapped.
        val events = ArrayList<String>()

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_MSG_LIST")])
        fun msgList(key: String) { events += key }

        // Author ids posted to NEW_MESSAGE_AUTHOR_ID. A non-empty list is the sign that a summary
        // message has been handled.
        val newMessages = ArrayList<String>()

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("NEW_MESSAGE_AUTHOR_ID")])
        fun newMessage(author: String) { newMessages += author }
    }

    /** The badge provider of the ZUI launcher: keeps the counts it is sent. */
    class BadgeProvider : ContentProvider() {
        /**
         * Records each call as the method name and badge count, e.g. "setAppBadgeCount 0". With no
         * extras the count reads "null". Returning null gives the caller no result bundle.
         */
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
            counts += "$method ${extras?.getInt("app_badge_count")}"
            return null
        }

        /**
         * Only call is used; the other overrides exist to satisfy ContentProvider and return
         * nothing.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            /**
             * Kept in the companion rather than on the instance, because Robolectric builds the
             * provider and the test reads the counts without holding a reference to it. The test
             * clears it before use.
             */
            val counts = ArrayList<String>()
        }
    }

    @Before
    fun listen() {
        RxBus.get().register(posted)
        // Dropped before the test as well as after, so a popup left behind by another test class
        // is never reused here.
        forgetRatePopup()
        // Banners slide in, stay a few seconds and slide out; the frames follow program time only.
        ShadowChoreographer.setPaused(true)
        // Banners are throttled to one per 10 s of wall clock; each test starts outside that window.
        CallNotifyManager::class.java.getDeclaredField("lastPopupTime").apply { isAccessible = true }.setLong(CallNotifyManager, 0L)
    }

    @After
    fun stopListening() {
        RxBus.get().unregister(posted)
        forgetRatePopup()
        // Unpaused so later tests get normal frame timing.
        ShadowChoreographer.setPaused(false)
    }

    /**
     * The rate popup is built once, on the activity that first shows it, and kept for the process;
     * each test (this class's and others) starts from a process that has not built it.
     */
    private fun forgetRatePopup() {
        // The field is static, so set takes a null receiver; the next SHOW_RATE_US then builds a
        // fresh popup on the current Home.
        Class.forName("lover.heart.date.sweet.sweetdate.view.RateUsPopupKt").getDeclaredField("popupWindow")
            .apply { isAccessible = true }.set(null, null)
    }

    @After
    fun closeAll() {
        // runCatching lets every controller be tried even if closing one of them throws.
        opened.asReversed().forEach { runCatching { it.close() } }
        opened.clear()
        idle()
    }

    private fun openHome(): HomePageActivity {
        // Waits for config and room status before building Home; the drain loop below clears any
        // intents started during setup.
        TestBackend.waitFor("config and room status") { CommonConfig.getInstance().configData != null && CommonConfig.getInstance().roomStatusData != null }
        val controller = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        opened += controller
        TestBackend.idle(600)
        while (started() != null) Unit
        return controller.get()
    }

    @Test
    fun rateUsWithFiveStarsOpensTheStoreAndIsRemembered() {
        openHome()
        post("SHOW_RATE_US", "")
        tap(R.id.rate_btn)

        // The store intent targets this app's own package through the market scheme; after it, the
        // rate key is saved and the popup is gone.
        assertEquals("market://details?id=${app.packageName}", started()?.dataString)
        assertTrue(KvStore.getInstance().getBoolean(PrefKeys.Keys.rateKey(), false))
        assertNull(onScreen(R.id.rate_btn))
    }

    @Test
    fun rateUsWithThreeStarsTakesWrittenFeedback() {
        openHome()
        post("SHOW_RATE_US", "")
        tap(R.id.star3)
        tap(R.id.rate_btn)
        // With three stars the first tap opens no store page; instead it leads to the feedback box
        // that is filled in next.
        assertNull(started())
        (onScreen(R.id.feed_et) as EditText).setText("Calls drop too often")
        // Lets the text change settle before the second tap sends it.
        TestBackend.idle(600)
        tap(R.id.rate_btn)

        // Feedback reaches the test backend asynchronously, so the test waits for exactly one
        // entry and then reads its desc field.
        TestBackend.waitFor("the feedback") { TestBackend.backend.feedback().size == 1 }
        assertEquals("Calls drop too often", TestBackend.backend.feedback().single()["desc"].asString)
        assertNull(onScreen(R.id.rate_btn))
    }

    @Test
    fun pushNoticeOpensItsLinkOrCloses() {
        val home = openHome()
        post("PUSH_NOTIFICATION", command("Your messages are waiting", "sweetdate://app/index?tab=message"))
        // exit dismisses the popup without following its link, so the message tab is not shown.
        tap(com.example.config.R.id.exit)
        assertNull(onScreenText("Your messages are waiting"))
        assertFalse(home.currentPage() is ChatListFragment)

        post("PUSH_NOTIFICATION", command("Your messages are waiting", "sweetdate://app/index?tab=message"))
        tap(com.example.config.R.id.ok)
        assertNull(onScreenText("Your messages are waiting"))
        assertTrue(home.currentPage() is ChatListFragment)
    }

    @Test
    fun chatRoomMessageShowsABannerThatOpensTheChat() {
        openHome()
        // store2 receives the summary directly. The banner appears only later, so the test polls
        // for its text.
        ServiceHolder.store2!!.onSummaryUpdate(summary(messages = listOf(message("10002", "Anna", "Hi, are you there?"))))
        TestBackend.waitFor("the message banner") { onScreenText("Hi, are you there?") != null }
        val banner = banner("Hi, are you there?")
        assertEquals("Anna", banner.findViewById<TextView>(R.id.name).text.toString())

        // Tapping the banner starts the chat with that user's id and nickname, and dismisses the
        // banner.
        banner.performClick()
        idle()
        val chat = started()!!
        assertEquals(ChatDetailActivity::class.java.name, chat.component?.className)
        assertEquals("10002", chat.getStringExtra(ChatDetailActivity.authorIdKey()))
        assertEquals("Anna", chat.getStringExtra(ChatDetailActivity.nicknameKey()))
        assertNull(onScreenText("Hi, are you there?"))
    }

    @Test
    fun chatRoomMessageFromAUserWithoutAvatarsStillShowsItsBanner() {
        openHome()
        // Same as a normal message except that avatarList is null instead of the empty list
        // message() gives; the banner must still show.
        ServiceHolder.store2!!.onSummaryUpdate(summary(messages = listOf(message("10003", "Dana", "Hello?").apply { user.avatarList = null })))
        TestBackend.waitFor("the message banner") { onScreenText("Hello?") != null }
    }

    @Test
    fun chatRoomLikesGroupNoticesAndNetworkTipsShowTheirBanners() {
        openHome()
        val girl = Girl("10005", "Bella").apply { udid = "gd00005"; age = 23 }
        ServiceHolder.store2!!.onSummaryUpdate(summary(likes = listOf(girl)))
        TestBackend.waitFor("the like banner") { onScreenText(LIKED) != null }
        // The like banner opens no screen; instead it posts likeList to SHOW_MSG_LIST.
        banner(LIKED).performClick()
        idle()
        assertEquals(listOf("likeList"), posted.events)
        assertNull(onScreenText(LIKED))

        // A group command carries its own udid, title and text; the banner is found by its title.
        ServiceHolder.store2!!.onCommand(CommandModel.DataBean().apply {
            groupUdid = "group-7"
            groupTitle = "Night owls"
            description = "Anna: good night"
        })
        TestBackend.waitFor("the group banner") { onScreenText("Night owls") != null }
        banner("Night owls").performClick()
        idle()
        val group = started()!!
        assertEquals(GroupChatActivity::class.java.name, group.component?.className)
        assertEquals("group-7", group.getStringExtra(GroupChatFragment.groupUdidKey()))

        // The network tip appears from a plain text notice after a single idle, with no polling.
        ServiceHolder.store2!!.onNotice("Your network is unstable")
        idle()
        assertNotNull(onScreenText("Your network is unstable"))
    }

    @Test
    fun aMessageTheUserSentHimselfShowsNoBanner() {
        openHome()
        ServiceHolder.store2!!.onSummaryUpdate(summary(messages = listOf(message("10006", "Cara", "Sent from me").apply {
            // Marked as sent by the current user, so no banner is expected for it.
            lastMsgFromUid = CommonConfig.getInstance().getUserId()
        })))
        TestBackend.waitFor("the message handled") { posted.newMessages.isNotEmpty() }
        // A banner for it would have held back the next one for 10 s.
        ServiceHolder.store2!!.onSummaryUpdate(summary(messages = listOf(message("10007", "Dana", "Hello from Dana"))))
        TestBackend.waitFor("the next banner") { onScreenText("Hello from Dana") != null }
        assertNull(onScreenText("Sent from me"))
    }

    @Test
    fun pushActionsOpenTheChatThePayPageAndTheGirlsRank() {
        val home = openHome()
        val push = ServiceHolder.store1!!

        // openChatDetail starts the chat while Home stays open underneath.
        push.openChatDetail("10002")
        val chat = started()!!
        assertEquals(ChatDetailActivity::class.java.name, chat.component?.className)
        assertEquals("10002", chat.getStringExtra(ChatDetailActivity.ARG_AUTHOR_ID))
        assertFalse(home.isFinishing)

        push.openPayWeb("Top up", "https://pay.example.org/p?plan=2")
        val pay = started()!!
        assertEquals(PayWebActivity::class.java.name, pay.component?.className)
        assertEquals("Top up", pay.getStringExtra("TITLE"))
        // The pay URL keeps the given query and gets more parameters appended after "&", so only
        // its start is compared.
        assertTrue(pay.getStringExtra("URL")!!.startsWith("https://pay.example.org/p?plan=2&"))

        // Closing the girl rank opens FollowGirlTabActivity, and afterwards girlCall is not
        // treated as a girl push.
        push.closeGirlRank()
        idle()
        assertEquals(FollowGirlTabActivity::class.java.name, started()?.component?.className)
        assertFalse(push.isGirlPush("girlCall"))

        // With FollowGirlTabActivity built on top of Home, opening a chat also finishes that
        // screen.
        val top = Robolectric.buildActivity(FollowGirlTabActivity::class.java).setup()
        opened += top
        push.openChatDetail("10003")
        assertEquals("10003", started()?.getStringExtra(ChatDetailActivity.ARG_AUTHOR_ID))
        assertTrue(top.get().isFinishing)
    }

    @Test
    fun messageTabClearsTheBadgeOfALauncherThatTakesOne() {
        BadgeProvider.counts.clear()
        // Registers the recorder under the authority com.android.badge, where the test expects the
        // badge call to arrive.
        Robolectric.setupContentProvider(BadgeProvider::class.java, "com.android.badge")
        // With the first launcher as the home app, opening the message tab must send no badge
        // call.
        setHomeApp(LAUNCHERS[0])
        openHome().showMessageTab()
        assertEquals(emptyList<String>(), BadgeProvider.counts)
        // Home is closed before switching launchers so the second Home is built fresh. opened is
        // cleared, so the After hook does not close it again.
        closeAll()

        setHomeApp(LAUNCHERS[1])
        openHome().showMessageTab()
        // The ZUI launcher gets exactly one call, setting the badge to 0.
        assertEquals(listOf("setAppBadgeCount 0"), BadgeProvider.counts)
    }

    // ---- helpers

    private fun summary(messages: List<MsgList.ItemList> = listOf(), likes: List<Girl> = listOf()) = AnimationModel1().apply {
        // unread follows the number of messages, e.g. one message gives unread 1.
        newMsgList = ArrayList(messages)
        likeMeList = ArrayList(likes)
        unread = messages.size
    }

    private fun message(id: String, name: String, text: String) = MsgList.ItemList().apply {
        // chatId is the id parsed as a number, so ids passed here must be digits, e.g. "10002";
        // the user's udid then becomes "gd10002".
        chatId = id.toInt()
        sendTime = System.currentTimeMillis()
        type = "text"
        content = text
        // The sender is the other user by default; aMessageTheUserSentHimselfShowsNoBanner
        // overrides this with the current user's id.
        lastMsgFromUid = id
        user = MsgList.ItemList.User().apply {
            this.id = id
            udid = "gd$id"
            nickname = name
            // Empty by default; one test sets it to null instead.
            avatarList = arrayListOf()
        }
    }

    private fun command(message: String, uri: String) = CommandModel().apply {
        data = CommandModel.DataBean().apply {
            this.message = message
            this.uri = uri
        }
    }

    /** The banner, laid over the screen's window, that holds [text]. */
    private fun banner(text: String): View {
        // Climbs from the text view until the parent is the root view, returning the root's direct
        // child: the banner's own layout on that window.
        var view: View = onScreenText(text)!!
        while (view.parent !== view.rootView) view = view.parent as View
        return view
    }

    private fun HomePageActivity.currentPage() =
        requireViewById<ViewPager>(R.id.viewpager).let { (it.adapter as FragmentPagerAdapter).getItem(it.currentItem) }

    private fun HomePageActivity.showMessageTab() {
        // Posts the same tab event a message link posts, then checks that the chat list is
        // showing.
        RxBus.get().post("PUSH_NOTIFICATION_INDEX_TAB", "message")
        TestBackend.idle(300)
        assertTrue(currentPage() is ChatListFragment)
    }

    private fun setHomeApp(packageName: String) {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        // Removes both launchers first, so exactly one home app resolves and the previous call's
        // choice is replaced.
        LAUNCHERS.forEach { shadowOf(app.packageManager).removeResolveInfosForIntent(home, it) }
        shadowOf(app.packageManager).addResolveInfoForIntent(home, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                this.packageName = packageName
                name = "$packageName.Launcher"
            }
        })
    }

    private fun post(tag: String, event: Any) {
        RxBus.get().post(tag, event)
        idle()
    }

    private fun tap(id: Int) {
        onScreen(id)!!.performClick()
        idle()
    }

    /**
     * Pops the next started intent; returns null once the queue is empty.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /** Lets the main thread run a frame's worth of program time (no frame runs without time passing). */
    private fun idle() = TestBackend.idle(50)

    private companion object {
        const val LIKED = "She liked you, come and chat with her"
        // The first launcher gets no badge call; the second (ZUI) gets one.
        val LAUNCHERS = listOf("com.google.android.apps.nexuslauncher", "com.zui.launcher")
    }
}
