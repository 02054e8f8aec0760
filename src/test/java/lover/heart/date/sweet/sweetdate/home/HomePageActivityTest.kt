/*
 * Robolectric tests launch HomePageActivity through the same trampoline a real launch uses, then
 * check which activity intents, bus events, dialogs, fragments and shortcut requests Home
 * produces. Each test builds Home with launchHome, which starts HomeActivity with the launch
 * extras, requires it to finish and forward an intent to HomePageActivity, and records the
 * program-time instant so idleUntil can measure delays from Home's creation. Every built
 * controller goes into controllers, and closeAll and tearDown close them newest-first. Posted is
 * registered on RxBus in setUp to capture what Home posts, and the shortcut shadow's static
 * counters are reset there. Screen checks walk TestBackend's window roots newest-first, so a
 * dialog above Home is searched before Home's own views.
 */
package lover.heart.date.sweet.sweetdate.home

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.constants.ArgKeys
import app.constants.PageModuleKeys
import app.constants.PrefKeys
import app.holder.ServiceHolder
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.coin.AddActivity
import com.example.config.lottery.LotteryGameFragment
import com.example.config.model.ChatProducts
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.model.MomentsModelList
import com.example.config.model.SkuModel
import com.example.config.model.SlotShowLogNeed
import com.example.config.model.ToLiveData
import com.example.config.model.liveroom.UserInfo
import com.example.config.sevendaystask.SevenDaysTaskActivity
import com.example.config.tiger.TigerFragment
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.chat.fansContent.FansContentActivity
import com.example.other.chat.groupList.GroupActivity
import com.example.other.groupChat.GroupChatActivity
import com.example.other.groupChat.GroupChatFragment
import com.example.other.liveroom.LiveRoomActivity
import com.example.other.outfit.MyOutfitActivity
import com.example.other.outfit.OutfitStoreActivity
import com.example.other.rank.GirlRankTabFragment
import com.example.other.wealthlevel.WealthLevelActivity
import com.google.gson.JsonObject
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import constants.GroupChatTypes
import constants.RankTypes
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.HomeActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.landing.LandingActivity
import lover.heart.date.sweet.sweetdate.message.FollowGirlTabActivity
import lover.heart.date.sweet.sweetdate.profile.AloneRankActivity
import lover.heart.date.sweet.sweetdate.profile.ChargeRankActivity
import lover.heart.date.sweet.sweetdate.profile.EditProfileActivity
import lover.heart.date.sweet.sweetdate.profile.ui.rank.HomeRankTabFragment
import lover.heart.date.sweet.sweetdate.spin.SpinActivity
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsActivity
import lover.heart.date.sweet.sweetdate.square.details.SquareDetailsFragment
import lover.heart.date.sweet.sweetdate.utils.ShortCutReceiver
import lover.heart.date.sweet.sweetdate.view.dialog.HotGirlsDialog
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowShortcutManager
import java.time.Duration

/**
 * Installs CountingShortcutManager in place of the platform ShortcutManager for every test here,
 * so each pin request Home makes is counted and can be made to fail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HomePageActivityTest.CountingShortcutManager::class])
class HomePageActivityTest : BackendTest() {
    /**
     * A getter rather than a stored value, so every access reads whatever application Robolectric
     * holds for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller built by the helpers, in build order; Home is added after its trampoline,
     * so controllers.last() is the latest Home right after launchHome.
     */
    private val controllers = ArrayList<ActivityController<out Activity>>()
    /**
     * One subscriber per test instance; its events list is the log of what Home posted, compared
     * whole by the assertions.
     */
    private val posted = Posted()
    /**
     * Program-time uptime taken just before HomePageActivity is built; idleUntil counts offsets
     * from here, so "one second after start" means after Home's creation, not the trampoline's.
     */
    private var launchedAt = 0L

    /** What Home posts for the other screens to act on. */
    class Posted {
        /**
         * Tag and payload pairs in arrival order; the tests compare the full list, so an extra or
         * a repeated post fails the assertion.
         */
        val events = ArrayList<Pair<String, String>>()

        /**
         * Subscribed for the main thread; the tests read events only after idling the main looper.
         */
        @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_MSG_LIST")])
        fun msgList(key: String) {
            events += "SHOW_MSG_LIST" to key
        }

        /**
         * The payload is the tab key; the "index" push is expected to arrive here with the key
         * home.
         */
        @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("PUSH_NOTIFICATION_INDEX_TAB")])
        fun indexTab(key: String) {
            events += "PUSH_NOTIFICATION_INDEX_TAB" to key
        }
    }

    /** The platform's pin requests, counted; refused as Android does for an app in the background. */
    @Implements(ShortcutManager::class)
    class CountingShortcutManager : ShadowShortcutManager() {
        /**
         * Counts before deciding, so a refused request is still counted; when refuse is set it
         * throws instead of returning false, otherwise Robolectric's shadow records the pinned
         * shortcut.
         */
        @Implementation
        override fun requestPinShortcut(shortcut: ShortcutInfo, resultIntent: IntentSender?): Boolean {
            requests++
            if (refuse) throw IllegalStateException("Calling application must have a foreground activity")
            return super.requestPinShortcut(shortcut, resultIntent)
        }

        /**
         * Kept in the companion because Robolectric creates the shadow instance itself, so tests
         * can only reach the counters statically; they outlive a test, which is why setUp resets
         * them.
         */
        companion object {
            var requests = 0
            var refuse = false
        }
    }

    @Before
    fun setUp() {
        CountingShortcutManager.requests = 0
        CountingShortcutManager.refuse = false
        // Drops any started intents already queued, so the first started() in a test sees only
        // what that test's launches start.
        shadowOf(app).clearNextStartedActivities()
        // Registered before any Home launches, so posts Home makes during start-up are captured.
        RxBus.get().register(posted)
    }

    @After
    fun tearDown() {
        // Unregisters first so nothing Home posts while closing lands in the log; closes
        // newest-first, ignoring any close that throws, then idles so work posted by the closes
        // runs inside this test.
        RxBus.get().unregister(posted)
        controllers.asReversed().forEach { runCatching { it.close() } }
        idle()
    }

    // ---- the jobs

    @Test
    fun homeHostsHomeFragmentWithTheLaunchExtras() {
        // The extra goes onto the HomeActivity intent; the test expects it to reach HomeFragment's
        // arguments after the trampoline forwards it.
        val home = launchHome(Bundle().apply { putString("from", "push") }).get()

        val fragment = home.supportFragmentManager.findFragmentById(R.id.container_fragment_fl)
        assertTrue(fragment is HomeFragment)
        assertEquals("push", fragment!!.requireArguments().getString("from"))
        // Identity check that the fragment's view is mounted directly in the container view, not
        // elsewhere in the hierarchy.
        assertTrue(fragment.view!!.parent === home.findViewById<View>(R.id.container_fragment_fl))
    }

    @Test
    fun chatPushOpensTheChatWithItsAuthor() {
        // With an author id the chat push must start ChatDetailActivity carrying that id; open
        // builds the chat screen so it really starts, then closeAll resets for the second case.
        launchHome(push("chat").apply { putString(HomeFragment.getAuthorId(), "10002") })
        val chat = started()!!
        assertEquals(ChatDetailActivity::class.java.name, chat.component?.className)
        assertEquals("10002", chat.getStringExtra(ChatDetailActivity.argAuthorId()))
        open(chat)
        closeAll()

        // The same push without the author id extra must start nothing, even after idle(2000).
        launchHome(push("chat"))
        idle(2000)
        assertNull(started())
    }

    @Test
    fun pushServicesChatActionOpensThatGirlsChat() {
        launchHome()
        idle(1000)
        // ServiceHolder.store1 is called only after Home has been up for idle(1000); the chat must
        // open with the given id.
        ServiceHolder.store1!!.openChatDetail("20001")
        val chat = started()!!
        assertEquals(ChatDetailActivity::class.java.name, chat.component?.className)
        assertEquals("20001", chat.getStringExtra(ChatDetailActivity.ARG_AUTHOR_ID))
    }

    @Test
    fun listPushesPostTheirTabOneSecondAfterStartAndAtOnceOnNewIntent() {
        // Each row maps a push path to the tag and key Home should post: the three list paths
        // share SHOW_MSG_LIST with the path as key, while index posts PUSH_NOTIFICATION_INDEX_TAB
        // with the key home.
        val table = listOf(
            "msgList" to ("SHOW_MSG_LIST" to "msgList"),
            "likeList" to ("SHOW_MSG_LIST" to "likeList"),
            "followList" to ("SHOW_MSG_LIST" to "followList"),
            "index" to ("PUSH_NOTIFICATION_INDEX_TAB" to "home"),
        )
        for ((path, event) in table) {
            val home = launchHome(push(path))
            // Pins the delay to the millisecond: at 999 ms after creation the log must be empty,
            // at 1000 ms it must hold exactly one event.
            idleUntil(999)
            assertEquals(path, emptyList<Pair<String, String>>(), posted.events)
            idleUntil(1000)
            assertEquals(path, listOf(event), posted.events)
            posted.events.clear()

            // The same push delivered through onNewIntent must post at once, with only idle() and
            // no program time passing.
            home.newIntent(Intent(app, HomePageActivity::class.java).putExtras(push(path)))
            idle()
            assertEquals(path, listOf(event), posted.events)
            posted.events.clear()
            // Home is closed between rows so the next row's delayed post is not mixed with a
            // previous Home's.
            closeAll()
        }
    }

    @Test
    fun paymentPushOpensTheCoinStoreOneSecondLaterOnBothPaths() {
        // On launch the coin store opens at 1000 ms after creation and not at 999 ms.
        val home = launchHome(push("addPayment"))
        idleUntil(999)
        assertNull(started())
        idleUntil(1000)
        assertEquals(AddActivity::class.java.name, started()?.component?.className)

        // Unlike the list pushes, a payment push on a new intent also waits: nothing after idle(),
        // the store only after a further idleFor(1000) measured from the new intent.
        home.newIntent(Intent(app, HomePageActivity::class.java).putExtras(push("addPayment")))
        idle()
        assertNull(started())
        idleFor(1000)
        val store = started()!!
        assertEquals(AddActivity::class.java.name, store.component?.className)
        open(store)
    }

    @Test
    fun pushDeletesItsNotificationChannelAndRoutesItsLink() {
        // Two channels are created so the test can tell that only the channel named by the push is
        // deleted.
        val manager = app.getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannel(NotificationChannel("promo", "Promotions", NotificationManager.IMPORTANCE_DEFAULT))
        manager.createNotificationChannel(NotificationChannel("calls", "Calls", NotificationManager.IMPORTANCE_DEFAULT))

        launchHome(Bundle().apply {
            putString(HomeFragment.getNotification(), "1")
            putString(HomeFragment.getNotifyChannelId(), "promo")
            // uri_data carries the link Home routes; this one must start SevenDaysTaskActivity.
            putString("uri_data", "sweetdate://app/sevenDaysRewards")
        })
        idle()

        assertNull(manager.getNotificationChannel("promo"))
        assertNotNull(manager.getNotificationChannel("calls"))
        assertEquals(SevenDaysTaskActivity::class.java.name, started()?.component?.className)
    }

    @Test
    fun homeDeepLinkOpensTheGirlsProfileAndOtherLinksNothing() {
        // A home link with a udid must open the author profile with that udid and the type
        // chatGirl.
        launchHome(data = Uri.parse("sweetdate://app/home?udid=gd00002"))
        idle()
        val profile = started()!!
        assertEquals(AuthorDetailActivity::class.java.name, profile.component?.className)
        assertEquals("gd00002", profile.getStringExtra(AuthorFragment.getArgAuthorUdid()))
        assertEquals("chatGirl", profile.getStringExtra(AuthorFragment.getArgAuthorType()))
        open(profile)
        closeAll()

        // An empty udid, a link with no query and a different path must each start nothing.
        for (link in listOf("sweetdate://app/home?udid=", "sweetdate://app/home", "sweetdate://app/profile?udid=gd00002")) {
            launchHome(data = Uri.parse(link))
            idle()
            assertNull(link, started())
            closeAll()
        }
    }

    @Test
    fun backAsksBeforeLeavingTheApp() {
        val home = launchHome().get()
        idle(1000)

        // The first back shows a confirm dialog, detected by its ok button; cancel hides it and
        // Home keeps running.
        home.onBackPressed()
        assertNotNull(onScreen(R.id.ok))
        tap(R.id.cancel)
        assertNull(onScreen(R.id.ok))
        assertFalse(home.isFinishing)

        // The second back followed by ok must finish Home and take the dialog away with it.
        home.onBackPressed()
        tap(R.id.ok)
        assertTrue(home.isFinishing)
        assertNull(onScreen(R.id.ok))
    }

    @Test
    fun gameOverlaysOpenCloseAndTakeBackFirst() {
        val home = launchHome().get()
        idle(1000)

        // With an overlay open, back must remove that overlay instead of showing the exit dialog.
        post("HOME_SHOW_LOTTERY_GAME", "")
        assertTrue(home.supportFragmentManager.fragments.any { it is LotteryGameFragment && it.isResumed })
        home.onBackPressed()
        assertFalse(home.supportFragmentManager.fragments.any { it is LotteryGameFragment })
        assertNull(onScreen(R.id.ok))

        post("HOME_SHOW_TIGER", SlotShowLogNeed("home", "regular"))
        assertTrue(home.supportFragmentManager.fragments.any { it is TigerFragment && it.isResumed })
        // The tiger overlay brings its own parent view, which must be gone again once back removes
        // the fragment.
        assertNotNull(home.findViewById<View>(R.id.tiger_fragment_parent))
        home.onBackPressed()
        assertFalse(home.supportFragmentManager.fragments.any { it is TigerFragment })
        assertNull(home.findViewById<View>(R.id.tiger_fragment_parent))
        assertNull(onScreen(R.id.ok))

        // Close events must remove both overlays too, after which back reaches the exit dialog
        // again.
        post("HOME_SHOW_LOTTERY_GAME", "")
        post("HOME_CLOSE_LOTTERY_GAME", "")
        post("HOME_SHOW_TIGER", SlotShowLogNeed("home", "regular"))
        post("HOME_CLOSE_TIGER", "")
        assertFalse(home.supportFragmentManager.fragments.any { it is LotteryGameFragment || it is TigerFragment })
        home.onBackPressed()
        assertNotNull(onScreen(R.id.ok))
    }

    @Test
    fun shortcutIsPinnedFiveSecondsAfterResumeAndStoredWhenDone() {
        launchHome()
        // The pin request must not go out before 5000 ms after creation.
        idleUntil(4999)
        assertEquals(0, CountingShortcutManager.requests)
        idleUntil(5000)

        // Exactly one pinned shortcut must exist, pointing at LandingActivity, together with a
        // broadcast to ShortCutReceiver and the stored flag.
        val pinned = app.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts.single()
        assertEquals("Dating Hub", pinned.shortLabel)
        assertEquals(LandingActivity::class.java.name, pinned.intent?.component?.className)
        assertTrue(shadowOf(app).broadcastIntents.any { it.component?.className == ShortCutReceiver::class.java.name })
        assertTrue(KvStore.getInstance().getBoolean(PrefKeys.instance.shortcutAddedKey()))
        closeAll()

        // With the flag stored, a second Home idling 6000 ms makes no new request, so the count
        // stays at 1.
        launchHome()
        idleFor(6000)
        assertEquals(1, CountingShortcutManager.requests)
    }

    @Test
    fun refusedShortcutIsAskedAgainOnTheNextResume() {
        // The first request is refused, so it is counted but the flag stays unset.
        CountingShortcutManager.refuse = true
        val home = launchHome()
        idleFor(5000)
        assertEquals(1, CountingShortcutManager.requests)
        assertFalse(KvStore.getInstance().getBoolean(PrefKeys.instance.shortcutAddedKey()))

        CountingShortcutManager.refuse = false
        // Pausing and resuming starts another five-second wait; the second request succeeds, the
        // count reaches 2 and the flag is stored.
        home.pause().resume()
        idleFor(5000)
        assertEquals(2, CountingShortcutManager.requests)
        assertTrue(KvStore.getInstance().getBoolean(PrefKeys.instance.shortcutAddedKey()))
    }

    @Test
    fun updatePromptsOpenTheStore() {
        launchHome()
        idle(1000)

        // UPDATE_APP shows a prompt without a visible msg view, and ok opens the market page for
        // this app's own package.
        post("UPDATE_APP", "")
        assertNull(onScreen(R.id.msg))
        tap(R.id.ok)
        val store = started()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        assertNull(onScreen(R.id.ok))

        // UPDATE_PACKAGE shows the message and points ok at the market page of the package named
        // in the payload.
        post("UPDATE_PACKAGE", "com.example.newdate")
        assertNotNull(onScreen(R.id.msg))
        tap(R.id.ok)
        assertEquals("market://details?id=com.example.newdate", started()?.dataString)
    }

    @Test
    fun payPageIsPreloadedFiveSecondsAfterStartWhenTheRoomStatusNamesOne() {
        // With no extra pay path in the room status, no WebView appears in Home's container even
        // after 6000 ms.
        extraPayPath(null)
        launchHome()
        idleFor(6000)
        // controllers.last() is the Home just launched, since launchHome adds it after its
        // trampoline.
        assertNull(webViewIn(controllers.last().get()))
        closeAll()

        extraPayPath("pay/extra")
        val home = launchHome().get()
        // With a path, the WebView is absent at 4999 ms and present at 5000 ms, loading the server
        // URL plus the path followed by a query string.
        idleUntil(4999)
        assertNull(webViewIn(home))
        idleUntil(5000)
        val url = shadowOf(webViewIn(home)!!).lastLoadedUrl
        assertTrue(url, url.startsWith(TestBackend.server.url() + "pay/extra?"))
    }

    @Test
    fun newAppPopupShowsWhenTheConfigNamesANewApp() {
        // Waits for the first config load, adds newAppInfo to the backend settings, refreshes, and
        // waits until the app's config carries it before launching Home.
        TestBackend.waitFor("start-up config") { CommonConfig.getInstance().configData() != null }
        TestBackend.backend.settings().add("newAppInfo", JsonObject().apply {
            addProperty("desc", "We moved to a new app")
            addProperty("link", "https://example.org/new-app")
        })
        CommonConfig.getInstance().refreshConfigData()
        TestBackend.waitFor("config") { CommonConfig.getInstance().configData()?.newAppInfo != null }

        launchHome()
        // The popup must not show at 2999 ms and must show at 3000 ms after creation; its Go
        // button opens the configured link.
        idleUntil(2999)
        assertNull(onScreenText("We moved to a new app"))
        idleUntil(3000)
        assertNotNull(onScreenText("We moved to a new app"))
        onScreenText("Go")!!.performClick()
        assertEquals("https://example.org/new-app", started()?.dataString)
    }

    @Test
    fun navigationEventsOpenTheirScreens() {
        // The room status is loaded before launch; the admin chat case below then expects the
        // author id official.
        CommonConfig.getInstance().reloadAppSettings()
        TestBackend.waitFor("room status") { CommonConfig.getInstance().getAdminUdid() != null }
        launchHome()
        idle(1000)
        val girl = Girl("10002", "Anna").apply { udid = "gd00002"; type = "chatGirl" }
        val outfit = Bundle().apply { putString(ArgKeys.PARAM_1, "link"); putString(ArgKeys.PARAM_2, "ride") }

        // One row per event: the bus tag, its payload, the activity class that must start, and
        // extra checks on the started intent, which do nothing by default.
        class Case(val tag: String, val event: Any, val target: Class<*>, val check: (Intent) -> Unit = {})
        val cases = listOf(
            Case("JUMP_MOMENT_DETAIL", MomentsModelList(42L, UserInfo().apply { udid = "gd00002"; country = "BR" }), SquareDetailsActivity::class.java) {
                assertEquals(42L, it.getLongExtra("SQUARE_ID", 0))
                assertEquals("gd00002", it.getStringExtra("AUTHOR_UDID"))
                assertEquals(PageModuleKeys.instance.getMomentTab(), it.getStringExtra(SquareDetailsFragment.getSourceChannelKey()))
            },
            Case("JS_JUMP_GIRL_PROFILE", girl, AuthorDetailActivity::class.java) {
                assertEquals("gd00002", it.getStringExtra(AuthorFragment.getArgAuthorUdid()))
                assertEquals("Anna", it.getStringExtra(AuthorFragment.getArgAuthorName()))
            },
            Case("JUMP_TO_USER_DETAIL", "us100002", AuthorDetailActivity::class.java) {
                assertEquals("us100002", it.getStringExtra(AuthorFragment.getArgDeviceId()))
                assertEquals("real", it.getStringExtra(AuthorFragment.getArgAuthorType()))
            },
            Case("OPEN_FANS_CONTENT_ACTIVITY", "10002", FansContentActivity::class.java) {
                assertEquals("10002", (it.getSerializableExtra("ARG_GIRL_DATA") as Girl).authorId)
            },
            Case("OPEN_GROUP_LIST_ACTIVITY", "", GroupActivity::class.java),
            Case("OPEN_GROUP_CHAT_ACTIVITY", GroupChatTypes.DEFAULT + ",gd00002", GroupChatActivity::class.java) {
                assertEquals("gd00002", it.getStringExtra(GroupChatFragment.argGroupId()))
            },
            Case("OPEN_MY_OUTFIT", outfit, MyOutfitActivity::class.java) {
                assertEquals("ride", it.getStringExtra("ARG_TYPE"))
            },
            Case("OPEN_OUTFIT_STORE", outfit, OutfitStoreActivity::class.java) {
                assertEquals("ride", it.getStringExtra("ARG_TAB_TYPE"))
            },
            Case("TO_LIVE_ROOM_WITH_GIRL_INFO", ToLiveData(girl, "push"), LiveRoomActivity::class.java) {
                assertEquals("gd00002", (it.getSerializableExtra("EXTRA_GIRL") as Girl).udid)
                assertEquals("push", it.getStringExtra("EXTRA_CHANNEL"))
            },
            Case("TO_SPIN", "", SpinActivity::class.java),
            Case("SHOW_DAYS_REWARD", "", SevenDaysTaskActivity::class.java),
            Case("SHOW_LEVEL_HOME", "", WealthLevelActivity::class.java),
            Case("SHOW_ADMIN_CHAT_DETILA", "", ChatDetailActivity::class.java) {
                assertEquals("official", it.getStringExtra(ChatDetailActivity.argAuthorId()))
            },
            Case("SHOW_ALONE_RANK", "", AloneRankActivity::class.java) {
                assertFalse(it.hasExtra(HomeRankTabFragment.getArgIsAlone()))
            },
            Case("SHOW_ALONE_RANK", RankTypes.COUPLE_MATCH, AloneRankActivity::class.java) {
                assertTrue(it.getBooleanExtra(HomeRankTabFragment.getArgIsAlone(), false))
            },
            Case("CLOSE_GIRL_RANK_JUMP", "", FollowGirlTabActivity::class.java) {
                // Read with a default of true, so a missing extra fails as well as a true one.
                assertFalse(it.getBooleanExtra("isFollow", true))
            },
            Case("OPEN_FOLLOW_GIRL_TAB_PAGE", "", FollowGirlTabActivity::class.java),
            Case("EDIT_PROFILE_JUMP", "", EditProfileActivity::class.java),
            Case("CHARGE_RANK_JUMP", girl, ChargeRankActivity::class.java) {
                assertEquals("10002", (it.getSerializableExtra(GirlRankTabFragment.argGirlKey()) as Girl).authorId)
            },
        )
        // Each case posts, takes one started intent, opens it to check it starts without
        // finishing, then closes only that screen so Home stays up for the next case.
        for (case in cases) {
            post(case.tag, case.event)
            val intent = started()
            assertEquals(case.tag, case.target.name, intent?.component?.className)
            case.check(intent!!)
            val screen = open(intent)
            assertFalse(case.tag, screen.isFinishing)
            // Removes and closes the last controller, which is the screen just opened, leaving
            // Home and its trampoline in the list.
            controllers.removeAt(controllers.size - 1).close()
            idle()
        }
    }

    @Test
    fun popupEventsShowTheirPopups() {
        launchHome()
        idle(1000)

        // Each popup event is checked by text or id visible in the topmost windows, without
        // closing the previous popup.
        post("TO_PERSONAL_INFO", "")
        assertNotNull(onScreenText(app.getString(R.string.page_personal_info)))

        post("PUSH_PHONE_NUMBER", command(message = "Call us", phone = "+1 555 0100"))
        assertNotNull(onScreenText("+1 555 0100"))

        post("PUSH_NOTIFICATION", command(message = "Anna is live now"))
        assertNotNull(onScreenText("Anna is live now"))

        post("SHOW_RATE_US", "")
        assertNotNull(onScreen(R.id.rate_btn))
    }

    @Test
    fun specialOfferPopupShowsAtMostOncePerFiveSeconds() {
        // One product expiring an hour ahead (3_600_000 ms), so the offer is still live while the
        // test runs.
        CommonConfig.getInstance().saveChatProducts(ChatProducts(arrayListOf(SkuModel().apply {
            goodsId = "special_1"
            type = "coins"
            title = "1200 coins"
            price = 4.99
            oriPrice = 9.99
            expireTime = System.currentTimeMillis() + 3_600_000
        })))
        launchHome()
        idle(1000)

        post("SPECIAL_SHOW_POP", "")
        // Wall-clock time taken right after the first popup, so the sleep below targets 5001 ms
        // past it.
        val shownAt = System.currentTimeMillis()
        assertNotNull(onScreenText("1200"))
        tap(com.example.config.R.id.close_img)
        assertNull(onScreenText("1200"))

        // A second post within five seconds of the first must show nothing, even though the first
        // popup was closed.
        post("SPECIAL_SHOW_POP", "")
        assertNull(onScreenText("1200"))

        // The throttle reads the wall clock, which program time doesn't move.
        Thread.sleep(shownAt + 5001 - System.currentTimeMillis())
        post("SPECIAL_SHOW_POP", "")
        assertNotNull(onScreenText("1200"))
    }

    @Test
    fun hotGirlsShowForAListAndNotAgainWithinTheInterval() {
        val home = launchHome().get()
        idle(1000)
        // The single HotGirlsDialog among Home's fragments, or null when there is none or more
        // than one.
        fun hotGirls() = home.supportFragmentManager.fragments.filterIsInstance<HotGirlsDialog>().singleOrNull()

        // An empty list must show no dialog; a one-girl list must show it.
        post("SHOW_HOT_GIRL", girls())
        assertNull(hotGirls())
        post("SHOW_HOT_GIRL", girls(Girl("10002", "Anna")))
        assertNotNull(onScreenText("Anna"))
        hotGirls()!!.dismiss()
        idle()
        // After dismissal, another list within the interval must not show its girl.
        post("SHOW_HOT_GIRL", girls(Girl("10003", "Bella")))
        assertNull(onScreenText("Bella"))
    }

    @Test
    fun returningFromTheBackgroundRefreshesTheRoomStatus() {
        launchHome()
        idle(1000)
        // Puts the config into the background state and changes the backend's extra pay path
        // before Home is told it returned.
        CommonConfig.getInstance().onAppBackground()
        TestBackend.backend.settings().addProperty("extraPayPath", "pay/back")

        post("NOTIFY_APP_FOREGROUNDED_RESUME", "")
        // The foreground event must reload the room status, so extraPayInfo's URL becomes the
        // server URL plus pay/back, and no restart is flagged.
        TestBackend.waitFor("room status") { CommonConfig.getInstance().extraPayInfo()?.url == TestBackend.server.url() + "pay/back" }
        assertFalse(CommonConfig.getInstance().needsRestart())
    }

    @Test
    fun followTabEventBringsHomeBackToTheFront() {
        launchHome()
        idle(1000)
        // While Home itself is on top, the follow-list event starts nothing.
        post("SHOW_MSG_LIST", "followList")
        assertNull(started())

        // With FollowGirlTabActivity open, the same event must bring Home back with
        // FLAG_ACTIVITY_CLEAR_TOP, while the likeList key still starts nothing.
        open(Intent(app, FollowGirlTabActivity::class.java))
        post("SHOW_MSG_LIST", "followList")
        val back = started()!!
        assertEquals(HomePageActivity::class.java.name, back.component?.className)
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        post("SHOW_MSG_LIST", "likeList")
        assertNull(started())
    }

    @Test
    fun coinsPopUpOnlyForWhatArrivedWhileHomeWasAway() {
        val home = launchHome()
        val config = CommonConfig.getInstance()
        // Claims the welcome-back reward first and waits until the coins reach 170, the baseline
        // for the checks below.
        TestBackend.waitFor("the welcome-back popup") { onScreenText("Claim") != null }
        onScreenText("Claim")!!.performClick()
        TestBackend.waitFor("claim") { config.coins == 170 }
        // A stop and restart with no coins arriving must show no popup.
        home.pause().stop()
        home.restart().resume()
        idle(1000)
        assertNull(onScreenText("+50"))

        home.pause().stop()
        // While Home is stopped, the backend answers sign-in and the room status reloads until the
        // coins rise above 170.
        TestBackend.backend.answer("POST", "sign/in", mapOf())
        config.reloadAppSettings()
        TestBackend.waitFor("room status") { config.coins > 170 }
        home.restart().resume()
        // On restart the popup shows only the gain: with 220 coins it must read +50.
        TestBackend.waitFor("the coins popup") { onScreenText("+${config.coins - 170}") != null }
    }

    // ---- helpers

    private fun push(terminatePath: String) = Bundle().apply { putString(HomeFragment.getTerminatePath(), terminatePath) }

    /**
     * The count is the number of girls passed, so girls() gives an empty list with count 0.
     */
    private fun girls(vararg girls: Girl) = GirlList(girls.size, arrayListOf(*girls), arrayListOf(), null, showPartyBanner = false)

    /**
     * Builds a CommandModel whose data bean carries the message and, when given, a phone number;
     * phone stays null otherwise.
     */
    private fun command(message: String, phone: String? = null) = CommandModel().apply {
        data = CommandModel.DataBean().apply {
            this.message = message
            this.phone = phone
        }
    }

    /** Starts Home the way LandingActivity does: HomeActivity with the launch extras and data, which hands on to HomePageActivity. */
    private fun launchHome(extras: Bundle? = null, data: Uri? = null): ActivityController<HomePageActivity> {
        val intent = Intent(app, HomeActivity::class.java)
        extras?.let { intent.putExtras(it) }
        data?.let { intent.data = it }
        // setup runs the trampoline through resume; it must then be finishing and its next started
        // intent must name HomePageActivity.
        val trampoline = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        controllers += trampoline
        assertTrue(trampoline.get().isFinishing)
        val next = started()!!
        assertEquals(HomePageActivity::class.java.name, next.component?.className)
        // Taken before Home is built, so Home's own creation time counts toward the idleUntil
        // offsets.
        launchedAt = SystemClock.uptimeMillis()
        // Home is built from the forwarded intent unchanged, so it receives exactly the extras and
        // data the trampoline passed on.
        val home = Robolectric.buildActivity(HomePageActivity::class.java, next).setup()
        controllers += home
        return home
    }

    /**
     * Removes and returns the oldest queued started intent, so each call consumes one; null when
     * none is pending.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Builds whichever activity the intent's component names and records its controller; the
     * intent must name an explicit component or the !! throws.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers += controller
        return controller.get()
    }

    /**
     * Closes newest-first and empties the list so a later launchHome starts clean; clearing
     * started intents and events keeps one phase's leftovers out of the next assertion.
     */
    private fun closeAll() {
        controllers.asReversed().forEach { runCatching { it.close() } }
        controllers.clear()
        idle()
        shadowOf(app).clearNextStartedActivities()
        posted.events.clear()
    }

    /**
     * Idles after posting so main-thread subscribers and the UI work they queue have run before
     * the caller asserts.
     */
    private fun post(tag: String, event: Any) {
        RxBus.get().post(tag, event)
        idle()
    }

    /** Has the backend serve an extra pay page at [path] (none for null) and waits until the app's room status says so. */
    private fun extraPayPath(path: String?) {
        // Gson stores a null path as JSON null, which is the no-extra-page case.
        TestBackend.backend.settings().addProperty("extraPayPath", path)
        CommonConfig.getInstance().reloadAppSettings()
        // Waits until the URL is the server URL plus the path, or null when the path is null.
        TestBackend.waitFor("room status") { CommonConfig.getInstance().extraPayInfo()?.url == path?.let { TestBackend.server.url() + it } }
    }

    /**
     * Runs only the main-looper tasks already due, without moving program time; idleFor advances
     * the clock and runs what falls due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Lets program time pass until [millis] after the last Home was created (its start itself takes program time). */
    private fun idleUntil(millis: Long) {
        // Example: launchedAt 1000 and uptime 1040 make idleUntil(999) idle 959 ms; if uptime is
        // already past the target, check fails and reports by how much.
        val left = launchedAt + millis - SystemClock.uptimeMillis()
        check(left >= 0) { "already ${-left} ms past" }
        idleFor(left)
    }

    /**
     * Unlike the no-argument idle, this overload hands the wait to TestBackend.
     */
    private fun idle(millis: Long) = TestBackend.idle(millis)

    /**
     * Searches only the direct children of R.id.container; a WebView nested deeper is not found.
     */
    private fun webViewIn(home: Activity): WebView? {
        val container = home.findViewById<ViewGroup>(R.id.container)!!
        return (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<WebView>().firstOrNull()
    }

    /**
     * Newest window first, so a dialog's view beats a view with the same id beneath it; only views
     * that are shown count.
     */
    private fun onScreen(id: Int): View? =
        TestBackend.windows().asReversed().firstNotNullOfOrNull { root -> root.findViewById<View>(id)?.takeIf { it.isShown } }

    /**
     * Exact text match on shown TextViews, newest window first; buttons match too, as they are
     * TextViews.
     */
    private fun onScreenText(text: String): View? =
        TestBackend.windows().asReversed().firstNotNullOfOrNull { root -> find(root) { it is TextView && it.text?.toString() == text && it.isShown } }

    /**
     * Depth-first, checking a view before its children, returning the first match in child order.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /**
     * The !! throws when no shown view has the id; idles afterwards so the click's effects settle
     * before the next assertion.
     */
    private fun tap(id: Int) {
        onScreen(id)!!.performClick()
        idle()
    }
}
