/*
 * Exercises the home screen's Meet tab under Robolectric against the test backend. Tests open
 * home, switch the bottom bar to Meet, then switch inner tabs and check the names listed, what a
 * follow, a banner tap or a card button starts, and the live grid. The helpers run in a fixed
 * order: openHome() waits for config and room status, builds HomePageActivity and drains what it
 * started; openMeet() taps the bar item titled "meet"; open() taps an inner tab and returns the
 * page the pager now shows. Started intents are read from the application shadow after each
 * action, and the controller kept in a field is closed after every test.
 */
package lover.heart.date.sweet.sweetdate.meet

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.config.CommonConfig
import com.example.config.model.TagList
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.other.chat.list.GirlClickListener
import com.example.other.liveroom.LiveRoomActivity
import com.example.other.play.PlayVideoNewActivity
import com.example.other.wealthlevel.WealthLevelActivity
import com.google.android.material.tabs.TabLayout
import com.youth.banner.Banner
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.card
import lover.heart.date.sweet.sweetdate.names
import lover.heart.date.sweet.sweetdate.row
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendBaseFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendBaseFragment.FragmentType
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendLiveFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendPresenter
import lover.heart.date.sweet.sweetdate.view.widget.tab.LoveBottomTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The Meet tab's pages: the HOT and "I like" lists, the filter of the lists, the live-now grid. */
@RunWith(RobolectricTestRunner::class)
class RecommendTabFragmentTest : BackendTest() {
    /**
     * Kept here so that closeHome() can tear the activity down even when an assertion fails
     * partway through a test.
     */
    private var controller: ActivityController<HomePageActivity>? = null

    @After
    fun closeHome() {
        controller?.close()
    }

    /** Home as the program opens it (on its first tab); its pager. */
    private fun openHome(): ViewPager {
        val config = CommonConfig.getInstance()
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        // The controller is stored before anything else can throw, so closeHome() always finds it.
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().also { controller = it }.get()
        // 600 ms lets home's startup work run; startedActivities() then discards what it launched,
        // so each test sees only its own intents.
        TestBackend.idle(600)
        startedActivities()
        return home.requireViewById(R.id.viewpager)
    }

    /**
     * The page at the pager's current index, taken from its adapter.
     */
    private fun ViewPager.current(): Fragment = (adapter as FragmentPagerAdapter).getItem(currentItem)

    /** Home on its Meet tab, tapped in the bottom bar. */
    private fun openMeet(): RecommendTabFragment {
        val home = openHome()
        val bar = home.rootView.findViewById<LoveBottomTab>(R.id.love_bar)
        // Finds the bar child whose home_title text is "meet"; first throws if no child matches.
        val meet = (0 until bar.childCount).map { bar.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.home_title).text.toString() == "meet" }
        // The tap goes to the child's click_area rather than to the child itself.
        meet.requireViewById<View>(R.id.click_area).performClick()
        TestBackend.idle(100)
        return home.current() as RecommendTabFragment
    }

    private fun RecommendTabFragment.pager(): ViewPager = requireView().requireViewById(R.id.recommend_pager)

    /** Taps the page's tab and returns the page once it shows. */
    private fun RecommendTabFragment.open(title: String): Fragment {
        val tabs = requireView().requireViewById<TabLayout>(R.id.recommend_tabs)
        // Matches the tab by its displayed text; first throws NoSuchElementException when no tab
        // has that title.
        val index = (0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == title }
        tabs.getTabAt(index)!!.view.performClick()
        TestBackend.idle(500)
        return pager().current()
    }

    private fun startedActivities(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Pops intents until the queue returns null, so the queue is empty afterwards; the list is
        // reversed from the order in which the intents were read.
        return generateSequence { app.nextStartedActivity }.toList().asReversed()
    }

    @Test
    fun hotListShowsWhoIsOnAndAGirlFollowedThereJoinsTheILikeList() {
        val meet = openMeet()
        val hot = meet.open("Hot") as RecommendBaseFragment
        // Waits for all ten hot entries before comparing their order.
        TestBackend.waitFor("hot girls") { hot.names().size == 10 }
        assertEquals(listOf("Siti", "Fatima", "Ana", "Amara", "Anastasia", "Sofia", "Nong", "Isabella", "Brooke", "Giulia"), hot.names())
        assertTrue(meet.currentHotTab())

        // Tapping to_follow_default on Siti's card is expected to send a follow that the backend
        // records under gd00011.
        hot.card("Siti").requireViewById<View>(R.id.to_follow_default).performClick()
        TestBackend.waitFor("follow") { "gd00011" in TestBackend.backend.follows() }
        meet.open("New")
        val liked = meet.open("I like") as RecommendBaseFragment
        // itemCount > 0 waits for the first load, and 300 ms more pass before the names are
        // compared.
        TestBackend.waitFor("liked girls") { liked.recommendAdapter!!.itemCount > 0 }
        TestBackend.idle(300)
        assertEquals(listOf("Siti", "Aiko", "Valentina"), liked.names())
    }

    @Test
    fun listBannerFollowsItsLinkToTheWealthLevel() {
        val liked = openMeet().open("I like") as RecommendBaseFragment
        TestBackend.waitFor("liked girls") { liked.names().isNotEmpty() }
        // Picks the first adapter row that holds a banner list; indexOfFirst gives -1 when no row
        // has one.
        val row = liked.row(liked.recommendAdapter!!.data.indexOfFirst { it.bannerList != null })
        // The Banner's first child is its inner ViewPager, which is expected to have three pages.
        val pages = row.requireViewById<Banner>(R.id.banner).getChildAt(0) as ViewPager
        assertEquals(3, pages.adapter!!.count)
        // A click on the first page child is expected to start WealthLevelActivity alone; single()
        // fails on zero starts or on several.
        pages.getChildAt(0).performClick()
        TestBackend.idle(100)
        assertEquals(WealthLevelActivity::class.java.name, startedActivities().single().component?.className)
    }

    @Test
    fun aVideoCallCardsButtonCallsTheGirl() {
        // Setting feedBtnType to videoCall in the backend settings before home opens turns each
        // card's to_message button into a call button.
        TestBackend.backend.settings().addProperty("feedBtnType", "videoCall")
        val hot = openMeet().open("Hot") as RecommendBaseFragment
        TestBackend.waitFor("hot girls") { hot.names().size == 10 }
        val call = hot.card("Fatima").requireViewById<View>(R.id.to_message)
        assertEquals(View.VISIBLE, call.visibility)
        call.performClick()
        TestBackend.idle(100)
        val started = startedActivities().single()
        assertEquals(PlayVideoNewActivity::class.java.name, started.component?.className)
        // The call carries the udid of Fatima's card under ARG_PARAM_AUTHOR_UDID.
        assertEquals("gd00029", started.getStringExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_UDID))
    }

    @Test
    fun filterAsksForTheGirlsOfTheAreaWithEveryTag() {
        val popular = openMeet().open("Popular") as RecommendBaseFragment
        TestBackend.waitFor("popular girls") { popular.names().size == 10 }
        // Tags built by hand: id 101 of type area and id 6 of type common.
        val asia = TagList(101, "").apply { tagType = "area"; showName = "Asia" }
        val movies = TagList(6, "").apply { tagType = "common"; showName = "Movies" }
        // A second presenter, bound to the same Popular fragment, feeds it the two tags and starts
        // a request; the backend's filtered reply replaces the list with three names.
        RecommendPresenter(popular, FragmentType.POPULAR).apply {
            onDataLoaded(mutableMapOf("area" to asia, "movies" to movies))
            onRequestStart()
        }
        TestBackend.waitFor("filtered girls") { popular.names().size == 3 }
        assertEquals(listOf("Mei", "Aiko", "Ana"), popular.names())
    }

    @Test
    fun liveTabShowsWhoIsLiveAndACardOpensHerRoom() {
        val home = openHome()
        // onLiveTabRequested() on a fresh GirlClickListener is expected to switch home to the Meet
        // tab and its live page without any tap.
        GirlClickListener().onLiveTabRequested()
        TestBackend.idle(500)
        val live = (home.current() as RecommendTabFragment).pager().current() as RecommendLiveFragment
        TestBackend.waitFor("live girls") { live.adapter.itemCount == 6 }
        assertEquals(
            listOf("Min-ji", "Giulia", "Ashley", "Valentina", "Mariana", "Nong"),
            live.adapter.data.map { it.streamerInfo?.nickname }
        )
        val list = live.requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        // findViewHolderForAdapterPosition gives null for a card that is not laid out, and !!
        // turns that into a failure.
        fun card(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        // On a live card, girl_name is expected to show the room's title rather than the nickname.
        assertEquals("K-pop party", card(0).requireViewById<TextView>(R.id.girl_name).text.toString())
        assertEquals("Live", card(1).requireViewById<TextView>(R.id.rem_play_txt).text.toString())

        card(1).performClick()
        TestBackend.idle(100)
        val room = startedActivities().single()
        assertEquals(LiveRoomActivity::class.java.name, room.component?.className)
        // The room intent carries the whole LiveRecommendItem as a Serializable, plus the name of
        // the calling fragment as the channel.
        assertEquals("gd00017", (room.getSerializableExtra("EXTRA_ITEM") as LiveRecommendItem).streamerInfo?.udid)
        assertEquals("RecommendLiveFragment", room.getStringExtra("EXTRA_CHANNEL"))
    }
}
