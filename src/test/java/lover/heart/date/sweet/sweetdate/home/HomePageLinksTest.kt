package lover.heart.date.sweet.sweetdate.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.example.coin.ui.add.AddVipActivity
import com.example.config.CommonConfig
import com.example.config.LinkClickUtils
import com.example.config.coin.AddActivity
import com.example.config.dialog.GameCenterBottomSheetDialog
import com.example.config.dialog.TransparentWebDialog
import com.example.config.model.SlotShowLogNeed
import com.example.config.royalpass.RoyalPassActivity
import com.example.config.sevendaystask.SevenDaysTaskActivity
import com.example.config.web.WebActivity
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
import com.example.other.wealthlevel.WealthLevelActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.backpack.AllBackPackActivity
import lover.heart.date.sweet.sweetdate.party.PartyActivity
import lover.heart.date.sweet.sweetdate.profile.AloneRankActivity
import lover.heart.date.sweet.sweetdate.profile.ui.rank.HomeRankTabFragment
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast

/** The in-app link router (LinkClickUtils) on Home: each link type reaches its screen, popup or event. */
@RunWith(RobolectricTestRunner::class)
class HomePageLinksTest : BackendTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var home: ActivityController<HomePageActivity>
    private val posted = Posted()

    /** The events a link posts for screens that are not Home's to open. */
    class Posted {
        val events = ArrayList<Pair<String, Any>>()

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SHOW_MSG_LIST")])
        fun msgList(key: String) { events += "SHOW_MSG_LIST" to key }

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("PUSH_NOTIFICATION_INDEX_TAB")])
        fun indexTab(key: String) { events += "PUSH_NOTIFICATION_INDEX_TAB" to key }

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("PUSH_NOTIFICATION_PROFILE")])
        fun profile(key: String) { events += "PUSH_NOTIFICATION_PROFILE" to key }

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("SWITCH_LIVE_TAB")])
        fun liveTab(key: String) { events += "SWITCH_LIVE_TAB" to key }

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("OPEN_NEW_LUCKY_GIFT")])
        fun luckyGift(key: String) { events += "OPEN_NEW_LUCKY_GIFT" to key }

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("HOME_SHOW_TIGER")])
        fun tiger(log: SlotShowLogNeed) { events += "HOME_SHOW_TIGER" to log.source_channel.toString() }
    }

    @Before
    fun openHome() {
        TestBackend.waitFor("config and room status") { CommonConfig.getInstance().configData != null && CommonConfig.getInstance().roomStatusData != null }
        RxBus.get().register(posted)
        home = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        TestBackend.idle(600)
        while (started() != null) Unit
    }

    @After
    fun closeHome() {
        RxBus.get().unregister(posted)
        home.close()
        idle()
    }

    @Test
    fun eachLinkOpensItsScreen() {
        class Case(val link: String, val screen: Class<out Activity>, val check: (Intent) -> Unit = {})
        val cases = listOf(
            Case("https://example.org/help", WebActivity::class.java) { assertEquals("https://example.org/help", it.getStringExtra("URL")) },
            Case("$APP/chatGirl?userId=10002", ChatDetailActivity::class.java) { assertEquals("10002", it.getStringExtra(ChatDetailActivity.ARG_AUTHOR_ID)) },
            Case("$APP/chatGirl?authorId=10003", ChatDetailActivity::class.java) { assertEquals("10003", it.getStringExtra(ChatDetailActivity.ARG_AUTHOR_ID)) },
            Case("$APP/store?tab=vip", AddVipActivity::class.java),
            Case("$APP/add", AddActivity::class.java),
            Case("$APP/party", PartyActivity::class.java),
            Case("$APP/liveDetail?roomId=7", LiveRoomActivity::class.java),
            Case("$APP/liveLove?no=gd00002", AuthorDetailActivity::class.java) { assertEquals("gd00002", it.getStringExtra(AuthorFragment.getArgAuthorUdid())) },
            Case("$APP/message?authorId=gd00003", AuthorDetailActivity::class.java) { assertEquals("gd00003", it.getStringExtra(AuthorFragment.getArgAuthorUdid())) },
            Case("$APP/backpack", AllBackPackActivity::class.java),
            Case("$APP/independenceDayRewards", AloneRankActivity::class.java) { assertTrue(!it.hasExtra(HomeRankTabFragment.getArgIsAlone())) },
            Case("$APP/coupleMatch", AloneRankActivity::class.java) { assertTrue(it.getBooleanExtra(HomeRankTabFragment.getArgIsAlone(), false)) },
            Case("$APP/sevenDaysRewards", SevenDaysTaskActivity::class.java),
            Case("$APP/orderList", WealthLevelActivity::class.java),
            Case("$APP/cahtGroup?girlUdid=gd00002", GroupChatActivity::class.java) { assertEquals("gd00002", it.getStringExtra(GroupChatFragment.argGroupId())) },
            Case("$APP/fansGroup?girlUdid=10002", FansContentActivity::class.java),
            Case("$APP/chatList", GroupActivity::class.java),
            Case("$APP/storeList?type=ride", OutfitStoreActivity::class.java) { assertEquals("ride", it.getStringExtra("ARG_TAB_TYPE")) },
            Case("$APP/myList?type=ride", MyOutfitActivity::class.java) { assertEquals("ride", it.getStringExtra("ARG_TYPE")) },
            Case("$APP/royalPass", RoyalPassActivity::class.java) { assertEquals("TAB_LIST", it.getStringExtra("ARG_TAB_TYPE")) },
            Case("$APP/weekTask", RoyalPassActivity::class.java) { assertEquals("TAB_TASK", it.getStringExtra("ARG_TAB_TYPE")) },
        )
        for (case in cases) {
            link(case.link)
            val intent = started()
            assertEquals(case.link, case.screen.name, intent?.component?.className)
            case.check(intent!!)
            assertNull(case.link, started())
        }
    }

    @Test
    fun linksToHomeTabsAndOtherScreensPostTheirEvents() {
        val cases = listOf(
            "$APP/liveRoom" to listOf("SWITCH_LIVE_TAB" to "live", "PUSH_NOTIFICATION_INDEX_TAB" to "message"),
            "$APP/giftSystemMessage" to listOf("SHOW_MSG_LIST" to "giftSystem"),
            "$APP/giftSystem?no=1" to listOf("SHOW_MSG_LIST" to "giftSystem"),
            "$APP/chatNotice" to listOf("SHOW_MSG_LIST" to "chatNotice"),
            "$APP/levelNotice" to listOf("SHOW_MSG_LIST" to "levelNotice"),
            "$APP/account" to listOf("PUSH_NOTIFICATION_PROFILE" to "account"),
            "$APP/index?tab=message" to listOf("PUSH_NOTIFICATION_INDEX_TAB" to "message"),
            "$APP/index" to listOf(),
            "$APP/indexLive" to listOf("PUSH_NOTIFICATION_INDEX_TAB" to "message", "SWITCH_LIVE_TAB" to "live"),
            "$APP/turntable" to listOf("OPEN_NEW_LUCKY_GIFT" to ""),
            "$APP/gameAdventure" to listOf("HOME_SHOW_TIGER" to "game_adventure"),
            "$APP/game?type=adventure" to listOf("HOME_SHOW_TIGER" to "regular"),
        )
        for ((url, events) in cases) {
            link(url)
            assertEquals(url, events, posted.events)
            assertEquals(url, false, home.get().isFinishing)
            posted.events.clear()
        }
        assertNull(started())
    }

    @Test
    fun storeGameCenterAndWebGameLinksShowTheirPopups() {
        val activity: FragmentActivity = home.get()
        val windows = TestBackend.windows().size
        link("$APP/store")
        assertEquals(windows + 1, TestBackend.windows().size)
        LinkClickUtils.setBuyEasyPopup(null)

        link("$APP/gameCenter")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("GameCenterBottomSheetDialog") is GameCenterBottomSheetDialog)

        link("$APP/game?type=slotGame")
        assertTrue(activity.supportFragmentManager.fragments.any { it is TransparentWebDialog })
        assertNull(started())
    }

    @Test
    fun aChatLinkWithoutAGirlOnlySaysSo() {
        link("$APP/chatGirl")
        assertEquals("Wrong girl id", ShadowToast.getTextOfLatestToast())
        assertNull(started())
    }

    private fun link(url: String) {
        LinkClickUtils.handleDeepLink(null, url)
        idle()
    }

    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private companion object {
        const val APP = "sweetdate://app"
    }
}
