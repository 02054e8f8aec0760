/*
 * Robolectric tests drive the wealth level screen and the screens its privileges open, against the
 * shared TestBackend. Each test builds activities through controllers, taps real views or invokes
 * Compose click actions, and then checks toasts, view text, coin balances, started intents and
 * RxBus events. Every step that changes state is followed by settle(), so assertions read the
 * screen only after TestBackend has settled and idled. started() pops launched intents in the
 * order the taps made them. Controllers and the RxBus listener are kept in fields so closeAll can
 * tear them down after each test.
 */
package com.example.other.wealthlevel

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import com.example.config.model.Girl
import com.example.other.R
import com.example.other.assistGirl.AssistGirlActivity
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.outfit.MyOutfitActivity
import com.example.other.outfit.OutfitStoreActivity
import com.example.other.pkcall.PkTaskSelectGirlActivity
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.math.abs

/**
 * The wealth level and what its privileges open: the threesome girl picker, the assist girls, the
 * user's outfits, and the outfit store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class WealthLevelActivityTest : BackendTest() {
    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every activity open() builds is kept here so closeAll can finish it, whatever the test's
     * outcome.
     */
    private val controllers = ArrayList<ActivityController<out Activity>>()
    /**
     * Tag and payload of each bus event, in the order delivered; tests compare the whole list, so
     * an extra event fails them.
     */
    private val events = ArrayList<Pair<String, Any>>()
    /**
     * Anonymous subscriber, registered only by the tests that check events; MAIN_THREAD delivery
     * lands the events while settle() runs.
     */
    private val listener = object {
        @Subscribe(tags = [Tag("OPEN_BACK_PACK")], thread = EventThread.MAIN_THREAD)
        fun backpack(type: String) {
            events += "OPEN_BACK_PACK" to type
        }

        @Subscribe(tags = [Tag("JS_JUMP_GIRL_PROFILE")], thread = EventThread.MAIN_THREAD)
        fun profile(girl: Girl) {
            events += "JS_JUMP_GIRL_PROFILE" to girl
        }
    }

    /**
     * Runs after every test, including those that never registered the listener.
     */
    @After
    fun closeAll() {
        // Unregistering is wrapped so tests that never registered the listener still reach the
        // closing step.
        runCatching { RxBus.get().unregister(listener) }
        // Closes the last-opened screen first; each close is wrapped so one failure does not leave
        // later controllers open.
        controllers.asReversed().forEach { runCatching { it.close() } }
    }

    // ---- wealth level

    @Test
    fun wealthLevelShowsEachTierOpenOnTheUsersWithItsPrivilegesAndTheRules() {
        // Screens open already set up and settled, so the tabs and pager below are read after the
        // backend's data has loaded.
        val level = open(Intent(app, WealthLevelActivity::class.java))
        val tabs = level.requireViewById<ViewGroup>(R.id.wealth_level_task_tab)
        assertEquals(listOf("Bronze", "Silver", "Gold"), texts(tabs))
        // The pager opens on the user's tier: Silver, the second of the three tabs, so the index
        // is 1.
        assertEquals(1, level.pager().currentItem)

        // page() finds the fragment for the current pager item, so this reads the Silver page, not
        // a neighbour.
        val page = level.page()
        assertEquals("Silver", page.requireViewById<TextView>(R.id.wealth_level_tv).text.toString())
        assertTrue(page.requireViewById<TextView>(R.id.wealth_level_value).text.contains("1800/5500"))
        assertEquals(
            listOf("Weekly coins", "Free call card", "Level-up reward", "Assist girls", "Threesome call", "Entry ride", "Recharge bonus"),
            rows(page).map { it.title() })
        // Rows one to three are claimable rewards; the other four lead to other screens.
        assertEquals(listOf("Claim", "Claim", "Claim", "Use", "Use", "Use", "Use"), rows(page).map { it.button().text.toString() })

        tap(level.requireViewById(R.id.wealth_level_rules))
        assertEquals("rules", started(WealthLevelRulesActivity::class.java).getStringExtra("PAGE_TYPE"))
    }

    /**
     * Two screens of the same activity share one backend, which lets a stale screen be compared
     * with a fresh one.
     */
    @Test
    fun aPrivilegeIsClaimedOnceAndAClaimedCardLeadsToTheBackpack() {
        RxBus.get().register(listener)
        val level = open(Intent(app, WealthLevelActivity::class.java))
        // Opened before any claim, so its Weekly coins button still says Claim after the other
        // screen claims it.
        val earlier = open(Intent(app, WealthLevelActivity::class.java))
        tap(level.row("Weekly coins").button())
        assertEquals("claim success", ShadowToast.getTextOfLatestToast())
        assertEquals(150, TestBackend.backend.coins())
        assertEquals("Claimed", level.row("Weekly coins").button().text.toString())
        // A screen opened before the claim still offers it; the backend refuses it.
        tap(earlier.row("Weekly coins").button())
        assertEquals("Already claimed", ShadowToast.getTextOfLatestToast())
        assertEquals(150, TestBackend.backend.coins())

        tap(level.row("Free call card").button())
        assertEquals("Claimed", level.row("Free call card").button().text.toString())
        tap(level.row("Free call card").button())
        // A second tap on a claimed card asks for the backpack; "all" is the only payload, since
        // the listener was registered before either screen opened.
        assertEquals(listOf("OPEN_BACK_PACK" to "all"), events)

        // The level-up reward has the tiers loaded again, on every wealth level screen.
        tap(level.row("Level-up reward").button())
        // The level-up reward raises the balance from 150 to 200.
        assertEquals(200, TestBackend.backend.coins())
        assertEquals(listOf("Claimed", "Claimed", "Claimed"), listOf("Weekly coins", "Free call card", "Level-up reward").map {
            // The earlier screen was never tapped after its refused claim, yet it now shows all
            // three rows Claimed.
            earlier.row(it).button().text.toString()
        })
    }

    /**
     * Each tap is followed by started(), which pops exactly one intent, so the check order must
     * match the tap order.
     */
    @Test
    fun privilegesOpenTheirScreens() {
        val level = open(Intent(app, WealthLevelActivity::class.java))
        tap(level.row("Assist girls").button())
        started(AssistGirlActivity::class.java)
        tap(level.row("Threesome call").button())
        started(PkTaskSelectGirlActivity::class.java)
        tap(level.row("Entry ride").button())
        assertEquals("ride", started(MyOutfitActivity::class.java).getStringExtra("ARG_TYPE"))
        // The rules link lives inside the Threesome call row and opens the rules page on a
        // different page type than the screen's own rules button.
        tap(level.row("Threesome call").requireViewById(R.id.privileges_rules))
        assertEquals("weekFreeRules", started(WealthLevelRulesActivity::class.java).getStringExtra("PAGE_TYPE"))
    }

    // ---- threesome: pick a girl

    @Test
    fun threesomeGirlOpensHerProfileAndCallsHerForTheThreesome() {
        val picker = open(Intent(app, PkTaskSelectGirlActivity::class.java))
        // The girls load asynchronously; the wait ends once any node shows the CALL text.
        TestBackend.waitFor("the girls") { nodes(picker).any { it.text() == CALL } }
        // nodes() sorts by top edge, so this is the topmost text node that is neither the back nor
        // the call glyph: the first girl's name.
        val girl = nodes(picker).first { it.text() != null && it.text() != BACK && it.text() != CALL }
        val name = girl.text()

        click(girl)
        val profile = started(AuthorDetailActivity::class.java)
        assertEquals(name, profile.getStringExtra(AuthorFragment.getArgAuthorName()))
        assertTrue(profile.getBooleanExtra(PlayVideoNewActivity.IS_THREESOME, false))

        // Several rows each have a call node; the one whose vertical center is nearest the girl's
        // name is her own. With her name centered at y 300 and call nodes at 305 and 505, the
        // distances are 5 and 205, so the first is clicked.
        click(nodes(picker).filter { it.text() == CALL }.minBy { abs(it.boundsInRoot.center.y - girl.boundsInRoot.center.y) })
        val call = started(PlayVideoNewActivity::class.java)
        assertEquals(name, (call.getSerializableExtra(PlayVideoNewActivity.ARG_PARAM_DATA) as Girl).nickname)
        assertTrue(call.getBooleanExtra(PlayVideoNewActivity.IS_THREESOME, false))
        assertTrue(call.getBooleanExtra(PlayVideoNewActivity.ARG_MUST_THIS_GIRL, false))
    }

    // ---- assist girls

    @Test
    fun assistingAGirlRunsHerCountdownUntilNoAssistsAreLeft() {
        val assist = open(Intent(app, AssistGirlActivity::class.java))
        // The user starts with two assists and three girls listed.
        assertEquals("Assists left: 2", assist.requireViewById<TextView>(R.id.list_info).text.toString())
        assertEquals(listOf("Sofia", "Isabella", "Ana"), assist.listRows().map { it.text(R.id.name_tv) })
        assertEquals("+15% income", assist.listRows()[0].text(R.id.assist_button))

        // Assisting Sofia spends one assist and swaps her button for the assisted one with a
        // running countdown.
        tap(assist.listRows()[0].requireViewById(R.id.assist_button))
        assertEquals("Assisting Sofia", ShadowToast.getTextOfLatestToast())
        assertEquals("Assists left: 1", assist.requireViewById<TextView>(R.id.list_info).text.toString())
        val sofia = assist.listRows()[0]
        assertFalse(sofia.requireViewById<View>(R.id.assist_button).isShown)
        assertTrue(sofia.requireViewById<View>(R.id.assisted_button).isShown)
        assertTrue(sofia.text(R.id.assist_count_down_tv).isNotEmpty())

        // Isabella takes the last assist, so Ana's tap is refused and her assist button stays
        // visible.
        tap(assist.listRows()[1].requireViewById(R.id.assist_button))
        tap(assist.listRows()[2].requireViewById(R.id.assist_button))
        assertEquals("No assists left", ShadowToast.getTextOfLatestToast())
        assertTrue(assist.listRows()[2].requireViewById<View>(R.id.assist_button).isShown)
    }

    // ---- outfits

    @Test
    fun outfitIsBoughtWithCoinsUnlessShortOrBelowItsLevelThenWorn() {
        // The extra opens the store on the ride tab, which lists two items.
        val store = open(Intent(app, OutfitStoreActivity::class.java).putExtra("ARG_TAB_TYPE", "ride"))
        assertEquals(listOf("Sports car", "Castle"), store.listRows().map { it.text(R.id.item_title) })

        buy(store, "Sports car", "30 days: 100 coins")
        assertEquals("Bought Sports car", ShadowToast.getTextOfLatestToast())
        // 20 coins are left after the 100-coin car, so buying it again fails for lack of coins.
        assertEquals(20, TestBackend.backend.coins())
        buy(store, "Sports car", "30 days: 100 coins")
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast())
        // The Castle is refused for its level, and the balance stays at 20, so a refused buy
        // charges nothing.
        buy(store, "Castle", "30 days: 300 coins")
        assertEquals("Reach Lv 10 first", ShadowToast.getTextOfLatestToast())
        assertEquals(20, TestBackend.backend.coins())

        // Only the bought car appears under the user's rides, first as Wear, then as Wearing once
        // tapped.
        val mine = open(Intent(app, MyOutfitActivity::class.java).putExtra("ARG_TYPE", "ride"))
        val car = mine.listRows().single()
        assertEquals("Sports car", car.text(R.id.item_title))
        assertEquals("Wear", car.text(R.id.buy_btn))
        tap(car.requireViewById(R.id.buy_btn))
        assertEquals("Wearing", mine.listRows().single().text(R.id.buy_btn))
    }

    @Test
    fun aCoupleOutfitIsBoughtForAGirlWithItsLoveLevel() {
        RxBus.get().register(listener)
        val store = open(Intent(app, OutfitStoreActivity::class.java))
        // The store's third tab holds a single couple outfit.
        tap(store.requireViewById<ViewGroup>(R.id.list_tabs).getChildAt(2))
        tap(store.listRows().single().requireViewById(R.id.buy_btn))
        // Buying a couple outfit first asks for a girl in a dialog; each girl row shows Buy or
        // Upgrade.
        val girls = dialogList()
        fun girl(name: String) = rowsOf(girls).first { it.text(R.id.girl_name) == name }
        assertEquals("Buy", girl("Valentina").text(R.id.upgrade_tv))
        assertEquals("Upgrade", girl("Aiko").text(R.id.upgrade_tv))

        // Upgrade does not buy; it posts one JS_JUMP_GIRL_PROFILE event carrying Aiko, whose udid
        // is "gd00009".
        tap(girl("Aiko").requireViewById(R.id.upgrade_tv))
        assertEquals("gd00009", (events.single().second as Girl).udid)

        tap(store.listRows().single().requireViewById(R.id.buy_btn))
        // A new dialog is opened, so the girl list is found again rather than reused.
        tap(rowsOf(dialogList()).first { it.text(R.id.girl_name) == "Valentina" }.requireViewById(R.id.upgrade_tv))
        pick("7 days: 50 coins")
        assertEquals("Bought Couple avatar", ShadowToast.getTextOfLatestToast())
        // The 50-coin option leaves 70 coins.
        assertEquals(70, TestBackend.backend.coins())
    }

    // ---- helpers

    private companion object {
        /**
         * Node texts are compared with these two glyphs to tell the back and call nodes apart from
         * the girls' names.
         */
        const val BACK = "\u2190"
        const val CALL = "\u260E"
    }

    /**
     * The activity class is loaded by name from the intent's component, so intents must be built
     * with an explicit class.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup()
        controllers += controller
        settle()
        return controller.get()
    }

    private fun settle() {
        // Called after every open, tap, pick and click, so assertions never see a half-loaded
        // screen.
        TestBackend.settle()
        TestBackend.idle(600)
    }

    private fun tap(view: View) {
        view.performClick()
        settle()
    }

    private fun started(screen: Class<*>): Intent {
        // Each call takes the next intent from the application's started queue and removes it;
        // with none left the class name check fails.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(screen.name, intent?.component?.className)
        return intent
    }

    /**
     * Collects text depth-first in child order, so tab labels come back in the order they are laid
     * out.
     */
    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.pager(): ViewPager2 = requireViewById(R.id.viewpager)

    /**
     * FragmentStateAdapter adds each page's fragment under the tag "f" plus its item id, which is
     * the position unless the adapter overrides getItemId; the cast means only a
     * WealthLevelActivity works here.
     */
    private fun Activity.page(): View =
        (this as WealthLevelActivity).supportFragmentManager.findFragmentByTag("f" + pager().currentItem)!!.requireView()

    /**
     * Only the RecyclerView's attached children are returned; the tall screen qualifier keeps all
     * seven rows laid out.
     */
    private fun rows(page: View): List<View> = rowsOf(page.requireViewById(R.id.privileges_rv))

    private fun rowsOf(list: ViewGroup): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Takes the first row with that title; it throws if the row is missing.
     */
    private fun Activity.row(title: String): View = rows(page()).first { it.title() == title }

    private fun Activity.listRows(): List<View> = rowsOf(requireViewById(R.id.list_rv))

    private fun View.title() = text(R.id.privileges_title)

    private fun View.button(): TextView = requireViewById(R.id.privileges_btn)

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * Opens the item's price dialog, then picks the price option by its label.
     */
    private fun buy(store: Activity, title: String, price: String) {
        tap(store.listRows().first { it.text(R.id.item_title) == title }.requireViewById(R.id.buy_btn))
        pick(price)
    }

    /** Picks [item] in the dialog's list. */
    private fun pick(item: String) {
        // The latest dialog must be an AppCompat AlertDialog with a list; items match on their
        // toString.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == item }
        // The click goes through the list's item listener, as a real tap on that row would.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        settle()
    }

    /** The list of girls in the dialog on top. */
    private fun dialogList(): ViewGroup {
        // Depth-first search of the dialog's view tree for the first RecyclerView.
        fun list(view: View): RecyclerView? = view as? RecyclerView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }
        return list(ShadowDialog.getLatestDialog().window!!.decorView)!!
    }

    /**
     * The Compose screen's nodes. As Compose's own test rule does before it reads, state changes
     * are applied and the screen measured (Compose lays out when it draws, and nothing draws here).
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: Activity): List<SemanticsNode> {
        // The Compose host is the first view in the window that implements ViewRootForTest.
        val root = root(activity.window.decorView)!!
        Snapshot.sendApplyNotifications()
        TestBackend.idle(100)
        root.measureAndLayoutForTest()
        // Merged nodes carry a row's combined text; sorting by top gives screen order, which the
        // girl and call lookups rely on.
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .sortedBy { it.boundsInRoot.top }
    }

    /**
     * Depth-first, returning the first match found.
     */
    private fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }

    /**
     * Nodes without text give null; several text parts are joined with a comma and a space.
     */
    private fun SemanticsNode.text(): String? = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    private fun click(node: SemanticsNode) {
        // Runs the node's click action directly; it throws if the node has no OnClick action.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}
