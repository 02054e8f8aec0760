package lover.heart.date.sweet.sweetdate.home

import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.constants.CardTypes
import app.constants.ChatListActions
import app.constants.DeviceParams
import app.constants.FreeDiscountKeys
import app.constants.MessageTabKeys
import app.constants.ParamKeys
import app.constants.PrefKeys
import app.constants.TabNavigator
import com.brasabex.video.live.MatchStartFragment
import com.brasabex.video.live.MatchTabFragment
import com.example.coin.ui.add.AddVipActivity
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.coin.AddActivity
import com.example.config.model.CallHistoryDaoUtils
import com.example.config.model.Girl
import com.example.config.model.liveroom.OpenLiveRoomBean
import com.example.config.model.util.GreenDaoManager
import com.example.config.web.WebActivity
import com.example.other.PrivacySetting.PrivacySettingActivity
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.author.ReportActivity
import com.example.other.chat.list.ChatListFragment
import com.example.other.liveroom.LiveRoomActivity
import com.example.other.play.PlayVideoNewActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import constants.IndexTabs
import constants.MessageKeys
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.card
import lover.heart.date.sweet.sweetdate.names
import lover.heart.date.sweet.sweetdate.backpack.AllBackPackActivity
import lover.heart.date.sweet.sweetdate.backpack.calls.FreeOrDiscountActivity
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import lover.heart.date.sweet.sweetdate.meet.RecommendTabFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendBaseFragment
import lover.heart.date.sweet.sweetdate.party.PartyActivity
import lover.heart.date.sweet.sweetdate.profile.BlockedListActivity
import lover.heart.date.sweet.sweetdate.profile.ui.profile.ProfileFragment
import lover.heart.date.sweet.sweetdate.square.my.MySquareActivity
import lover.heart.date.sweet.sweetdate.view.widget.tab.LoveBottomTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : BackendTest() {
    private val config get() = CommonConfig.getInstance()
    private val store get() = KvStore.getInstance()
    /**
     * Homes opened by the current test; some tests close the newest one themselves through
     * opened.last().
     */
    private val opened = ArrayList<ActivityController<HomePageActivity>>()

    @After
    fun closeHomes() {
        // Homes a test has already closed are skipped, since closing a controller twice would
        // fail.
        opened.asReversed().forEach { if (!it.get().isDestroyed) it.close() }
    }

    private fun openHome(): HomePageActivity {
        // Both config and room status must be loaded before the home builds its tabs and header.
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        val controller = Robolectric.buildActivity(HomePageActivity::class.java).setup()
        opened += controller
        // Started intents from opening the home are discarded, so the checks that follow see only
        // those caused by the test.
        TestBackend.idle(600)
        startedActivities()
        return controller.get()
    }

    private fun HomePageActivity.home() = supportFragmentManager.findFragmentById(R.id.container_fragment_fl) as HomeFragment
    private fun HomePageActivity.bar(): LoveBottomTab = requireViewById(R.id.love_bar)
    private fun HomePageActivity.pager(): ViewPager = requireViewById(R.id.viewpager)
    /**
     * Reads the page through the adapter's getItem. The REFRESH_HOME_TAB test relies on this
     * returning the same fragment until the tab list changes.
     */
    private fun HomePageActivity.page(i: Int) = (pager().adapter as FragmentPagerAdapter).getItem(i)
    private fun HomePageActivity.tab(i: Int): View = bar().getChildAt(i)
    private fun HomePageActivity.titles() =
        (0 until bar().childCount).map { tab(it).requireViewById<TextView>(R.id.home_title).text.toString() }

    private fun HomePageActivity.tapTab(title: String) {
        // A title missing from the bar gives index -1, getChildAt returns null, and the tap fails.
        tab(titles().indexOf(title)).requireViewById<View>(R.id.click_area).performClick()
        TestBackend.idle(100)
    }

    private fun HomePageActivity.showsSelectedIcon(i: Int): Boolean {
        val icon = tab(i).requireViewById<ImageView>(R.id.home_icon)
        // Compares the resource id Robolectric recorded for the icon's drawable with the pressed
        // icon for that tab's title.
        return shadowOf(icon.drawable).createdFromResId == pressedIcons.getValue(titles()[i])
    }

    /**
     * Keyed by bar title; getValue throws for a title not listed here, failing the check loudly.
     */
    private val pressedIcons = mapOf(
        "call" to com.example.config.R.drawable.icon_call_pressed,
        "meet" to com.example.config.R.drawable.tabbar_icon_spin_pressed,
        "message" to com.example.config.R.drawable.tabbar_icon_message_pressed,
        "profile" to com.example.config.R.drawable.tabbar_icon_account_pressed,
        "love" to com.example.config.R.drawable.tabbar_icon_recommend_pressed
    )

    private fun post(tag: String, value: Any) {
        RxBus.get().post(tag, value)
        TestBackend.idle(100)
    }

    private fun startedActivities(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Robolectric hands out the newest started intent first, so the drained list is reversed
        // to give start order.
        return generateSequence { app.nextStartedActivity }.toList().asReversed()
    }

    /**
     * drop(1) skips the bottom window, the activity itself, so only dialogs and popups are
     * searched.
     */
    private fun <T : View> popupView(id: Int): T? = TestBackend.windows().drop(1).firstNotNullOfOrNull { it.findViewById<T>(id) }

    private fun popupTexts(): List<String> = TestBackend.windows().drop(1).flatMap { texts(it) }

    /**
     * Collects the texts of shown text views, depth first, skipping hidden subtrees.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun popupTextView(text: String): TextView? = TestBackend.windows().drop(1).firstNotNullOfOrNull { findText(it, text) }

    private fun findText(view: View, text: String): TextView? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Changes the backend's tab list, makes the config fetch again, and waits until the in-memory
     * list equals the new tabs.
     */
    private fun serveTabs(vararg tabs: String) {
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        TestBackend.backend.settings().add("tabList", JsonArray().apply { tabs.forEach { add(it) } })
        config.refreshConfigData()
        TestBackend.waitFor("tab list") { config.tabList == tabs.toList() }
    }

    // ---- tabs and bar

    @Test
    fun homeShowsTheBackendsTabsAndTheBarSwitchesThem() {
        // Collects each SHOW_MSG_LIST payload the home posts. Tapping message posts "msgList"
        // once, and tapping profile posts nothing more.
        val shown = ArrayList<String>()
        val listener = object {
            @Subscribe(tags = [Tag("SHOW_MSG_LIST")], thread = EventThread.MAIN_THREAD)
            fun showMsgList(id: String) {
                shown += id
            }
        }
        RxBus.get().register(listener)
        try {
            val home = openHome()
            assertEquals(listOf("call", "meet", "message", "profile"), home.titles())
            assertEquals(0, home.pager().currentItem)
            assertTrue(home.showsSelectedIcon(0))

            home.tapTab("message")
            assertEquals(2, home.pager().currentItem)
            assertTrue(home.page(2) is ChatListFragment)
            // Exactly one tab shows its pressed icon, the one just selected.
            assertEquals(listOf(false, false, true, false), (0..3).map { home.showsSelectedIcon(it) })
            assertEquals(listOf("msgList"), shown)

            home.tapTab("profile")
            assertEquals(3, home.pager().currentItem)
            assertEquals(listOf(false, false, false, true), (0..3).map { home.showsSelectedIcon(it) })
            assertEquals(1, shown.size)
        } finally {
            RxBus.get().unregister(listener)
        }
    }

    @Test
    fun tabsComeFromTheConfigElseTheCachedListElseTheDefault() {
        // The config list match, love, message is shown as call, love, message: the match entry
        // gets the call title with MatchTabFragment, and love gets MatchStartFragment.
        serveTabs("match", "love", "message")
        var home = openHome()
        assertEquals(listOf("call", "love", "message"), home.titles())
        assertTrue(home.page(0) is MatchTabFragment)
        assertTrue(home.page(1) is MatchStartFragment)
        assertTrue(home.page(2) is ChatListFragment)
        opened.last().close()

        // With no config list, the cached list is shown and also copied back into the config.
        config.tabList = null
        store.putList(PrefKeys.getTabListKey(), listOf("message", "profile"))
        home = openHome()
        assertEquals(listOf("message", "profile"), home.titles())
        assertTrue(home.page(1) is ProfileFragment)
        assertEquals(listOf("message", "profile"), config.tabList)
        opened.last().close()

        // With neither list present, the default four tabs appear, with RecommendTabFragment on
        // meet.
        config.tabList = null
        store.remove(PrefKeys.getTabListKey())
        home = openHome()
        assertEquals(listOf("call", "meet", "message", "profile"), home.titles())
        assertTrue(home.page(1) is RecommendTabFragment)
    }

    @Test
    fun eventsSelectTabsAndMarkTheBar() {
        val home = openHome()
        val badge = home.tab(2).requireViewById<TextView>(R.id.unread)
        // Unread badge: "7" shows as 7, "120" is capped at "99+", and "0" hides the badge.
        post("UPDATE_UNREAD", "7")
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("7", badge.text.toString())
        post("UPDATE_UNREAD", "120")
        assertEquals("99+", badge.text.toString())
        post("UPDATE_UNREAD", "0")
        assertEquals(View.GONE, badge.visibility)

        val callLine = home.tab(0).requireViewById<View>(R.id.line)
        // HIDE_LINE "0" shows the call tab's line and "1" hides it.
        post("HIDE_LINE", "0")
        assertEquals(View.VISIBLE, callLine.visibility)
        post("HIDE_LINE", "1")
        assertEquals(View.GONE, callLine.visibility)

        post("SHOW_MSG_LIST", MessageTabKeys.chatTab())
        assertEquals(2, home.pager().currentItem)
        assertTrue(home.showsSelectedIcon(2))
        // SWITCH_PAGE "3" leaves the pager on page 2, while "0" moves it to page 0.
        post("SWITCH_PAGE", "3")
        assertEquals(2, home.pager().currentItem)
        post("SWITCH_PAGE", "0")
        assertEquals(0, home.pager().currentItem)
        post("PUSH_NOTIFICATION_INDEX_TAB", IndexTabs.TAB_MESSAGE)
        assertEquals(2, home.pager().currentItem)
        post("PUSH_NOTIFICATION_INDEX_TAB", TabNavigator.indexTab())
        assertEquals(0, home.pager().currentItem)
        // The refresh action on SHOW_MSG_LIST selects page 1.
        post("SHOW_MSG_LIST", ChatListActions.getRefreshAction())
        assertEquals(1, home.pager().currentItem)

        // Clears the queue so the expected list below holds only the two starts caused by the next
        // three posts.
        startedActivities()
        // Across these three posts the test expects exactly two starts, privacy settings and then
        // the system's notification settings, and the pager moves to 3 and then 2.
        post("PUSH_NOTIFICATION_PROFILE", MessageKeys.getMatch())
        assertEquals(3, home.pager().currentItem)
        post("PUSH_NOTIFICATION_PROFILE", MessageKeys.getProfile())
        assertEquals(2, home.pager().currentItem)
        post("SHOW_MSG_LIST", MessageKeys.getRecommend())
        assertEquals(
            listOf(PrivacySettingActivity::class.java.name, Settings.ACTION_APP_NOTIFICATION_SETTINGS),
            startedActivities().map { it.component?.className ?: it.action }
        )
    }

    @Test
    fun refreshHomeTabRebuildsOnlyForAnotherList() {
        val home = openHome()
        val firstPage = home.page(0)
        post("REFRESH_HOME_TAB", arrayListOf("CALL", "MEET", "Message", "profile"))
        assertSame(firstPage, home.page(0))
        home.tapTab("message")

        post("REFRESH_HOME_TAB", arrayListOf("message", "profile"))
        assertEquals(listOf("message", "profile"), home.titles())
        assertEquals(0, home.pager().currentItem)
        assertTrue(home.showsSelectedIcon(0))
        // Only fragments whose view sits in the pager count, so fragments the manager still holds
        // from the old tabs are left out.
        val pages = home.home().childFragmentManager.fragments.filter { it.view?.parent === home.pager() }
        assertEquals(setOf(ChatListFragment::class.java, ProfileFragment::class.java), pages.map { it.javaClass }.toSet())
    }

    // ---- recharge button

    @Test
    fun rechargeButtonShowsOnCallMeetAndMessageAndOpensTheStoreOrTheBuyPopup() {
        // On the call tab, recharge opens the buy popup and starts no activity.
        val home = openHome()
        val recharge = home.requireViewById<View>(R.id.recharge_coin)
        assertEquals(View.VISIBLE, recharge.visibility)
        recharge.performClick()
        TestBackend.idle(300)
        assertNotNull("buy popup", popupView<View>(com.example.config.R.id.buy_btn))
        assertTrue(startedActivities().isEmpty())

        // The button shows on meet and message and is gone on profile.
        home.tapTab("meet")
        assertEquals(View.VISIBLE, recharge.visibility)
        home.tapTab("profile")
        assertEquals(View.GONE, recharge.visibility)
        home.tapTab("message")
        assertEquals(View.VISIBLE, recharge.visibility)
        TestBackend.idle(500)
        // On the message tab the same button starts AddActivity instead.
        recharge.performClick()
        assertEquals(listOf(AddActivity::class.java.name), startedActivities().map { it.component?.className })
    }

    // ---- earn-coins and feedback icons

    @Test
    fun earnCoinsIconOpensTheEarnCoinsPageAndFeedbackIconTheFeedbackForm() {
        // The served list puts profile before call.
        serveTabs("profile", "call")
        // Set before the home opens, so the treasure icon is visible when the header is built.
        config.roomStatusData!!.hasUnclaimedTaskReward = true
        val home = openHome()
        val treasure = home.requireViewById<View>(R.id.treasure_iv)
        assertEquals(View.VISIBLE, treasure.visibility)
        treasure.performClick()
        val web = startedActivities().single()
        assertEquals(WebActivity::class.java.name, web.component?.className)
        val url = web.getStringExtra("URL")!!
        // The earn-coins page is loaded from the backend's own web/earn-coins path, with a query
        // attached.
        assertTrue(url, url.startsWith(TestBackend.server.url() + "web/earn-coins?"))

        val feedback = home.requireViewById<View>(R.id.feedback_iv)
        feedback.performClick()
        assertEquals(listOf(ReportActivity::class.java.name), startedActivities().map { it.component?.className })
    }

    // ---- returning-user free coins

    @Test
    fun returnRewardPopupClaimsTheCoinsOnce() {
        // The popup offers 50 coins. Claiming brings both the backend and the in-memory coins to
        // 170, shows the success toast and closes the popup.
        openHome()
        assertTrue(popupTexts().containsAll(listOf("Welcome back!", "50 coins")))
        popupTextView("Claim")!!.performClick()
        TestBackend.waitFor("claim") { TestBackend.backend.coins() == 170 }
        TestBackend.waitFor("coins") { config.coins == 170 }
        assertEquals("Return reward received successfully", ShadowToast.getTextOfLatestToast())
        assertFalse(popupTexts().contains("Welcome back!"))

        // A second home shows the popup again, but the claim is refused with a toast and the
        // balance stays at 170 on both sides.
        opened.last().close()
        openHome()
        popupTextView("Claim")!!.performClick()
        TestBackend.waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "Return reward already claimed" }
        assertEquals(170, TestBackend.backend.coins())
        assertEquals(170, config.coins)
    }

    // ---- bind-phone banner

    @Test
    fun bindPhoneBannerShowsOnProfileWhileThereAreCoinsAndCloses() {
        val home = openHome()
        // The backend offers 100 coins for binding a phone.
        assertEquals(100, config.bindPhoneCoins)
        // The banner does not exist until the profile tab is first shown; after that it is visible
        // only on profile.
        assertNull(home.findViewById<View>(R.id.bind_phone_cl))
        home.tapTab("profile")
        val banner = home.requireViewById<View>(R.id.bind_phone_cl)
        assertEquals(View.VISIBLE, banner.visibility)
        home.tapTab("message")
        assertEquals(View.GONE, banner.visibility)
        home.tapTab("profile")
        assertEquals(View.VISIBLE, banner.visibility)

        // Closing sets bindPhoneCoins to 0, and the banner stays hidden on later visits to
        // profile.
        home.requireViewById<View>(R.id.bind_close).performClick()
        assertEquals(View.GONE, banner.visibility)
        assertEquals(0, config.bindPhoneCoins)
        home.tapTab("call")
        home.tapTab("profile")
        assertEquals(View.GONE, banner.visibility)
    }

    // ---- home guide

    @Test
    fun homeGuideShowsOnlyOnTheCallTabAndGoesOnTouch() {
        val home = openHome()
        val guide = home.requireViewById<View>(R.id.guide_layout)
        home.tapTab("message")
        // On the message tab the guide event is ignored.
        post("SHOW_HOME_GUIDE", "80.6")
        assertEquals(View.GONE, guide.visibility)

        home.tapTab("call")
        // On the call tab the guide shows with "80.6" cut down to 80 px of top padding, and the
        // first down touch hides it.
        post("SHOW_HOME_GUIDE", "80.6")
        assertEquals(View.VISIBLE, guide.visibility)
        assertEquals(80, guide.paddingTop)
        val time = SystemClock.uptimeMillis()
        guide.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertEquals(View.GONE, guide.visibility)
    }

    // ---- launch report

    @Test
    fun launchIsReportedAsFirstThenAsQuickReopenWithTheStoredProfile() {
        // The first launch is reported as a new install, with the locale's country, an empty
        // avatar and the default gender male.
        openHome()
        TestBackend.waitFor("first report") { TestBackend.backend.launchReports().size == 1 }
        assertEquals(
            mapOf("newInstall" to "1", "quickReopen" to "0", "country" to Locale.getDefault().country, "avatar" to "", "gender" to "male"),
            TestBackend.backend.launchReports()[0]
        )
        opened.last().close()
        TestBackend.setImportance(RunningAppProcessInfo.IMPORTANCE_CACHED)
        // A fresh App.MyObserver's onStop is called directly, with the process reported as cached,
        // in place of a real trip to the background; importance is then set back to foreground.
        App.MyObserver().onStop(ProcessLifecycleOwner.get())
        TestBackend.setImportance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND)

        // The second report takes its country from the stored city key and lowercases "Female". A
        // file: avatar is sent as "", and the quick return is flagged with quickReopen "1".
        store.putString(PrefKeys.User.getCityKey(), "NG")
        store.putString(PrefKeys.User.getGenderKey(), "Female")
        store.putString(PrefKeys.User.getAvatarKey(), "file:/data/avatar.jpg")
        openHome()
        TestBackend.waitFor("second report") { TestBackend.backend.launchReports().size == 2 }
        assertEquals(
            mapOf("newInstall" to "0", "quickReopen" to "1", "country" to "NG", "avatar" to "", "gender" to "female"),
            TestBackend.backend.launchReports()[1]
        )
        opened.last().close()

        // A last open time four minutes back no longer counts as a quick reopen, and an https
        // avatar is reported unchanged.
        store.putLong(PrefKeys.User.getLastOpenTimeKey(), System.currentTimeMillis() - 4 * 60_000)
        store.putString(PrefKeys.User.getAvatarKey(), "https://img.example/a.jpg")
        openHome()
        TestBackend.waitFor("third report") { TestBackend.backend.launchReports().size == 3 }
        assertEquals("0", TestBackend.backend.launchReports()[2]["quickReopen"])
        assertEquals("https://img.example/a.jpg", TestBackend.backend.launchReports()[2]["avatar"])
    }

    // ---- installment offer

    @Test
    fun installmentOfferPopsUpOnHomeAndOpensTheCoinStore() {
        // The installment setting is added on the backend and the settings reloaded, and the test
        // waits until the room status holds the offer before the home opens.
        TestBackend.waitFor("room status") { config.roomStatusData != null }
        TestBackend.backend.settings().add("installment", JsonObject().apply {
            addProperty("bannerPath", "img/installment.png"); addProperty("productId", 3)
        })
        config.reloadAppSettings()
        TestBackend.waitFor("installment offer") { config.roomStatusData?.installmentMap != null }
        openHome()
        TestBackend.waitFor("installment popup") { popupTextView("Recharge now") != null }
        // Recharge now starts AddActivity and marks the offer as shown, so isInstallmentShown
        // reads true.
        popupTextView("Recharge now")!!.performClick()
        assertEquals(listOf(AddActivity::class.java.name), startedActivities().map { it.component?.className })
        assertTrue(config.isInstallmentShown)
    }

    // ---- navigation events

    @Test
    fun navigationEventsOpenTheirScreens() {
        val girl = Girl("20001", "Sofia").apply { udid = "gd00001" }
        // Each case pairs an RxBus tag and payload with the one screen it must start. The two
        // FreeOrDiscountActivity cases pass type and id under different key sets, yet both must
        // arrive as PARAMS_TYPE "free" and PARAMS_ID 7.
        val cases = listOf(
            Triple("OPEN_LIVE_ROOM_ACTIVITY", OpenLiveRoomBean(null, "chat_list", girl), LiveRoomActivity::class.java),
            Triple("OPEN_BACK_PACK", CardTypes.ALL, AllBackPackActivity::class.java),
            Triple("OPEN_PLAY_VIDEO", Bundle().apply { putSerializable(FreeDiscountKeys.getGirlKey(), girl) }, PlayVideoNewActivity::class.java),
            Triple("SHOW_BLOCK_LIST_ACTIVITY", "", BlockedListActivity::class.java),
            Triple("SHOW_LOGIN_ACTIVITY", "", SelectLoginActivity::class.java),
            Triple("START_FREE_OR_DISCOUNT", Bundle().apply {
                putString(FreeDiscountKeys.getFreeOrDiscountTypeKey(), "free"); putInt(FreeDiscountKeys.getFreeOrDiscountIdKey(), 7)
            }, FreeOrDiscountActivity::class.java),
            Triple("START_BACKPACK_AUTHOR_LIST_ACTIVITY", Bundle().apply {
                putString(ParamKeys.getParamsTypeKey(), "free"); putInt(ParamKeys.getParamsIdKey(), 7)
            }, FreeOrDiscountActivity::class.java),
            Triple("OPEN_PARTY_ACTIVITY", "", PartyActivity::class.java),
            Triple("START_MOMENTS_ACTIVITY", Bundle().apply {
                putString(DeviceParams.getUdidKey(), "gd00001"); putString(DeviceParams.getTypeKey(), "girl")
            }, MySquareActivity::class.java)
        )
        openHome()
        for ((tag, value, screen) in cases) {
            post(tag, value)
            val started = startedActivities()
            // The tag is the failure message, so a broken case names itself.
            assertEquals(tag, listOf(screen.name), started.map { it.component?.className })
            if (screen == FreeOrDiscountActivity::class.java) {
                assertEquals(tag, "free", started[0].getStringExtra("PARAMS_TYPE"))
                assertEquals(tag, 7, started[0].getIntExtra("PARAMS_ID", 0))
            }
        }

        // One call-history row for gd00001 is inserted; REPORT_AUTHOR with that udid must delete
        // it.
        CallHistoryDaoUtils.insertDaoUtils(girl, "Video Call", "60")
        val calls = GreenDaoManager.getInstance().getmDaoSession().callHistoryDao
        assertEquals(1L, calls.count())
        post("REPORT_AUTHOR", "gd00001")
        assertEquals(0L, calls.count())
    }

    // ---- the Meet tab's recommend lists

    private fun HomePageActivity.recommendList(index: Int): RecommendBaseFragment {
        // Page 1 is the Meet tab of the default bar, holding its own pager of recommend lists.
        val pager = page(1).requireView().requireViewById<ViewPager>(R.id.recommend_pager)
        return (pager.adapter as FragmentPagerAdapter).getItem(index) as RecommendBaseFragment
    }

    private fun RecommendBaseFragment.recycler(): RecyclerView = requireView().requireViewById(R.id.recycler_view)

    private fun RecommendBaseFragment.scrollToEnd(expected: Int) {
        // Scrolling to the last item asks for the next page; each check idles 50 ms, so the load
        // can land before names(), which skips banner rows, is counted.
        recycler().scrollToPosition(recommendAdapter!!.itemCount - 1)
        TestBackend.waitFor("$expected girls") { TestBackend.idle(50); names().size == expected }
    }

    /**
     * A synthetic drag from y=20 to y=420 in 20 px steps over 500 ms, enough to pull the refresh
     * spinner down.
     */
    private fun pullDown(view: View) {
        val time = SystemClock.uptimeMillis()
        val x = view.width / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 20f, 0))
        for (y in 40..420 step 20) view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y.toFloat(), 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, x, 420f, 0))
    }

    @Test
    fun meetTabShowsTheBackendsNewGirlsAndPagesOn() {
        val home = openHome()
        home.tapTab("meet")
        val newGirls = home.recommendList(0)
        // The first page holds 10 girls in the backend's order, and the second page adds 4 for 14
        // in all.
        TestBackend.waitFor("first page") { newGirls.names().size == 10 }
        assertEquals(
            listOf("Siti", "Sofia", "Ana", "Fatima", "Anastasia", "Camila", "Chloe", "Brooke", "Aiko", "Zuzana"),
            newGirls.names()
        )
        newGirls.scrollToEnd(14)
        assertEquals(listOf("Amara", "Nong", "Isabella", "Wanjiru"), newGirls.names().drop(10))

        // The first card shows a blurred background, and tapping it starts AddVipActivity.
        val blurred = newGirls.card("Siti").requireViewById<View>(R.id.iv_recommend_bg)
        assertEquals(View.VISIBLE, blurred.visibility)
        blurred.performClick()
        assertEquals(listOf(AddVipActivity::class.java.name), startedActivities().map { it.component?.className })
    }

    @Test
    fun recommendListStopsAtItsEndUntilPulledToRefresh() {
        val home = openHome()
        home.tapTab("meet")
        val newGirls = home.recommendList(0)
        TestBackend.waitFor("first page") { newGirls.names().size == 10 }
        // Scrolling to the end again at 14 loads nothing more, so the list has reached its end.
        newGirls.scrollToEnd(14)
        newGirls.scrollToEnd(14)
        TestBackend.idle(300)

        // The backend's newGirlDays setting is changed, and the list still stays at 14; the extra
        // girls appear only after a refresh.
        TestBackend.backend.settings().addProperty("newGirlDays", 60)
        newGirls.scrollToEnd(14)
        TestBackend.idle(500)
        assertEquals(14, newGirls.names().size)

        newGirls.recycler().scrollToPosition(0)
        TestBackend.idle(100)
        val refresh = newGirls.requireView().requireViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        pullDown(refresh)
        assertTrue(refresh.isRefreshing)
        // The spinner calls its listener when its animation ends, which only a drawing host runs.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // After the refresh the list restarts at 10 and then pages to 20 and 23, with no name
        // repeated, and the spinner has stopped.
        TestBackend.waitFor("first page again") { newGirls.names().size == 10 }
        newGirls.scrollToEnd(20)
        newGirls.scrollToEnd(23)
        assertEquals(23, newGirls.names().toSet().size)
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun aCardFollowsOpensTheProfileAndLeavesWhenReported() {
        TestBackend.waitFor("room status") { config.roomStatusData != null }
        // A VIP expiry one hour (3,600,000 ms) ahead is set before the home opens.
        config.roomStatusData!!.vipExpireTime = System.currentTimeMillis() + 3_600_000
        val home = openHome()
        home.tapTab("meet")
        val newGirls = home.recommendList(0)
        TestBackend.waitFor("first page") { newGirls.names().size == 10 }
        fun followButton(name: String) = newGirls.card(name).requireViewById<View>(R.id.to_follow_default)

        // Following gd00001 reaches the backend and the button stays visible. A second tap
        // unfollows it, and tapping a card already followed in the seed (gd00009) unfollows that
        // one, leaving only gd00002.
        followButton("Sofia").performClick()
        TestBackend.waitFor("follow") { "gd00001" in TestBackend.backend.follows() }
        TestBackend.idle(1000)
        assertEquals(View.VISIBLE, followButton("Sofia").visibility)
        followButton("Sofia").performClick()
        TestBackend.waitFor("unfollow") { "gd00001" !in TestBackend.backend.follows() }
        TestBackend.idle(1000)
        followButton("Aiko").performClick()
        TestBackend.waitFor("unfollow") { "gd00009" !in TestBackend.backend.follows() }
        assertEquals(listOf("gd00002"), TestBackend.backend.follows())

        // Tapping a card opens that girl's profile, carrying her udid gd00007.
        newGirls.card("Ana").performClick()
        TestBackend.idle(100)
        val profile = startedActivities().single()
        assertEquals(AuthorDetailActivity::class.java.name, profile.component?.className)
        assertEquals("gd00007", profile.getStringExtra(AuthorFragment.getArgAuthorUdid()))

        val count = newGirls.recommendAdapter!!.itemCount
        // Reporting the girl removes her card, and the adapter shrinks by exactly one item.
        post("REPORT_AUTHOR", "gd00007")
        assertFalse("Ana" in newGirls.names())
        assertEquals(count - 1, newGirls.recommendAdapter!!.itemCount)
    }
}
