/*
 * Robolectric tests of the coin and VIP stores, the purchase sheet, the coin records and the royal
 * pass, each run against the test backend. Every activity a test opens goes into opened and is
 * closed afterwards in reverse order. openHome clears the started-activity queue so that started()
 * returns what the test's own taps launch. open() checks an intent's target before building that
 * activity from it.
 */
package com.example.coin.ui.add

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.LinkClickUtils
import com.example.config.R
import com.example.config.coin.AddActivity
import com.example.config.coin.PayActivity
import com.example.config.coin.log.CoinLogActivity
import com.example.config.coin.log.WalletAdapter
import com.example.config.royalpass.RoyalPassActivity
import com.example.config.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AddFragmentTest : BackendTest() {
    private val config get() = CommonConfig.getInstance()
    private val opened = ArrayList<ActivityController<out Activity>>()

    @After
    fun closeAll() {
        opened.asReversed().forEach { if (!it.get().isDestroyed) it.close() }
    }

    private fun openHome(): HomePageActivity {
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        val home = Robolectric.buildActivity(HomePageActivity::class.java).setup().also { opened += it }
        TestBackend.idle(600)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        return home.get()
    }

    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        // The intent must name the expected activity, so a tap that launched something else fails
        // here.
        assertEquals(type.name, intent.component?.className)
        val controller = Robolectric.buildActivity(type, intent).setup().also { opened += it }
        TestBackend.idle(100)
        return controller.get()
    }

    /** The activity started last, after what was started before. */
    private fun started(): Intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.first()

    private fun tapText(text: String) {
        TestBackend.onScreenText(text)!!.performClick()
        TestBackend.idle(100)
    }

    /** Taps the product row that shows [name]. */
    private fun tapProduct(name: String) {
        var row: View = TestBackend.onScreenText(name)!!
        // Climbs from the text to the ancestor whose id is item_layout. Without one, the climb
        // reaches a parent that is not a View and the cast throws.
        while (row.id != R.id.item_layout) row = row.parent as View
        row.performClick()
        TestBackend.idle(100)
    }

    /** The product names of the shown list in [root], top first. */
    private fun productNames(root: View): List<String> {
        // Builds the view tree level by level from root, flattens it and takes the last
        // RecyclerView in that order whose adapter has items.
        val list = generateSequence(listOf(root)) { views -> views.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() } }
            .takeWhile { it.isNotEmpty() }.flatten().filterIsInstance<RecyclerView>().last { it.adapter?.itemCount ?: 0 > 0 }
        // Only rows laid out as children are read, so the names cover what is on screen, not every
        // adapter item.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.name).text.toString() }
    }

    private fun openBuySheet(): View {
        openHome()
        TestBackend.onScreen(R.id.recharge_coin)!!.performClick()
        TestBackend.waitFor("the products") { TestBackend.onScreenText("550 coins") != null }
        return TestBackend.onScreen(R.id.pop_viewpager)!!
    }

    @Test
    fun rechargeButtonOpensTheBuySheetWithTheBackendsProducts() {
        val sheet = openBuySheet()
        assertEquals(listOf("100 coins", "550 coins", "1200 coins", "2500 coins"), productNames(sheet).take(4))
        assertNotNull(TestBackend.onScreenText("+50"))
        assertNotNull(TestBackend.onScreenText("$4.99"))
        assertNotNull(TestBackend.onScreenText("Buy now"))
    }

    @Test
    fun aPurchaseIsAnsweredUnpaidAndTakesNothing() {
        openBuySheet()
        tapProduct("550 coins")
        // Picking a product shows its title and price joined by two spaces. Without a pay page, no
        // web option is offered.
        assertEquals("550 coins  $4.99", TestBackend.onScreenText("550 coins  $4.99")?.text)
        assertNull("the web pay page is offered only with a pay page", TestBackend.onScreenText("Pay on the web"))
        tapText("Pay now")
        // Each Pay now is answered with Payment failed. After Retry and Cancel, the balance stays
        // 120 on the backend and in the config, and no coin log entry is made.
        TestBackend.waitFor("the answer") { TestBackend.onScreenText("Payment failed") != null }
        tapText("Retry")
        tapText("Pay now")
        TestBackend.waitFor("the answer") { TestBackend.onScreenText("Payment failed") != null }
        tapText("Cancel")
        assertEquals(120, TestBackend.backend.coins())
        assertEquals(emptyList<Any>(), TestBackend.backend.coinLog())
        assertEquals(120, config.coins)

        // Setting extraPayPath and reloading gives PayActivity a non-empty pay url, and the web
        // option then appears. It is tapped through its parent row, and Pay now starts PayActivity
        // with the chosen product as PARAMS_ARG1.
        TestBackend.backend.settings().addProperty("extraPayPath", "pay/web")
        config.reloadAppSettings()
        TestBackend.waitFor("the pay page") { PayActivity.getPayUrl().isNotEmpty() }
        TestBackend.onScreen(R.id.buy_btn_new)!!.performClick()
        TestBackend.idle(100)
        (TestBackend.onScreenText("Pay on the web")!!.parent as View).performClick()
        tapText("Pay now")
        val page = started()
        assertEquals(PayActivity::class.java.name, page.component?.className)
        assertEquals("550 coins", (page.getSerializableExtra("PARAMS_ARG1") as com.example.config.model.SkuModel).title)
    }

    @Test
    fun coinStoreShowsTheCoinProducts() {
        val home = openHome()
        openHomeTab(home, "message")
        // From the message tab, the recharge button opens the coin store activity instead of the
        // sheet, and the store lists six products.
        TestBackend.onScreen(R.id.recharge_coin)!!.performClick()
        val store = open(started(), AddActivity::class.java)
        val products = (store.supportFragmentManager.fragments.single() as AddFragment).requireView() as RecyclerView
        TestBackend.waitFor("the products") { products.adapter!!.itemCount > 0 }
        assertEquals("the coin products only", 6, products.adapter!!.itemCount)
        assertEquals("100 coins", productNames(products)[0])
    }

    /** Nothing in the program opens the coin records (see the README); the screen itself pages them. */
    @Test
    fun coinRecordsShowTheCoinLogPageByPage() {
        // 24 slot rolls give 24 coin log entries. Reversed, with the newest first, they are in the
        // order the records screen is expected to show.
        repeat(24) { TestBackend.backend.answer("POST", "slot/roll", mapOf("coins" to "2", "lines" to "1")) }
        val entries = TestBackend.backend.coinLog().asReversed().map { it.get("desc").asString }
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        val log = open(Intent(RuntimeEnvironment.getApplication(), CoinLogActivity::class.java), CoinLogActivity::class.java)
        val list = log.requireViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv)
        val adapter = list.recyclerView.adapter as WalletAdapter
        TestBackend.waitFor("the first page") { adapter.itemCount == 20 }
        assertEquals(entries.take(20), adapter.data.map { it.coinType })

        // Scrolling far past the end loads the next page, after which all 24 entries are listed:
        // 20 from the first page and 4 from the second.
        list.recyclerView.scrollBy(0, 100_000)
        TestBackend.waitFor("the next page") { adapter.itemCount == entries.size }
        assertEquals(entries, adapter.data.map { it.coinType })

        TestBackend.backend.answer("POST", "slot/roll", mapOf("coins" to "2", "lines" to "1"))
        val refresh = list.getChildAt(0) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout
        // The refresh listener is read from the private mListener field and called directly. After
        // one more roll, the list is expected back at 20 rows with the newest entry's amount
        // first.
        val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestBackend.waitFor("the first page again") { adapter.itemCount == 20 && adapter.data[0].changeCoins == TestBackend.backend.coinLog().last().get("amount").asInt }
    }

    @Test
    fun vipStoreShowsTheLevelsWithTheAskedOneSelectedAndAnswersUnpaid() {
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        // PARAMS_ARG "SILVER" is expected to select the second of the three levels, at position 1.
        val intent = Intent(RuntimeEnvironment.getApplication(), AddVipActivity::class.java).putExtra("PARAMS_ARG", "SILVER")
        val store = open(intent, AddVipActivity::class.java)
        val levels = (store.supportFragmentManager.fragments.single() as AddFragment).requireView() as RecyclerView
        TestBackend.waitFor("the VIP levels") { levels.adapter!!.itemCount == 3 }
        TestBackend.idle(100)
        assertEquals(listOf("BRONZE VIP", "SILVER VIP", "GOLD VIP"),
            (0 until 3).map { levels.getChildAt(it).findViewById<android.widget.TextView>(R.id.title_tv).text.toString() })
        assertEquals(1, (levels.adapter as com.example.config.adapter.AddVipTitleAdapter).selectPosition)

        // Tapping the third level shows its 365-day plan. The purchase fails, so the VIP expiry in
        // the room status stays 0.
        levels.getChildAt(2).performClick()
        TestBackend.idle(100)
        assertNotNull(TestBackend.onScreenText("VIP 365 days  $59.99"))
        tapText("Pay now")
        TestBackend.waitFor("the answer") { TestBackend.onScreenText("Payment failed") != null }
        assertEquals(0L, config.roomStatusData!!.vipExpireTime)
    }

    @Test
    fun royalPassLinkOpensTheLevelsAndClaimsOnlyAReachedFreeReward() {
        openHome()
        LinkClickUtils.handleDeepLink("", "sweetdate://open/royalPass")
        val pass = open(started(), RoyalPassActivity::class.java)
        val levels = (pass.requireViewById<android.view.ViewGroup>(R.id.page_content)).getChildAt(0) as RecyclerView
        TestBackend.waitFor("the levels") { levels.adapter!!.itemCount == 5 }
        TestBackend.idle(100)
        fun cell(level: Int, id: Int) = levels.getChildAt(level - 1).findViewById<View>(id)
        fun state(level: Int, id: Int) = (cell(level, id) as android.widget.TextView).text.toString()
        // Levels 1 to 3 show Claim for their free reward and level 4 shows nothing, while the
        // elite reward reads Royal pass.
        assertEquals(listOf("Claim", "Claim", "Claim", ""), (1..4).map { state(it, R.id.free_reward_tv) })
        assertEquals("Royal pass", state(1, R.id.elite_reward_tv))

        // The elite cell and the level 4 free cell are tapped first, but only the level 1 free
        // claim takes effect. It adds 10 coins to 120, giving 130, and makes one log entry.
        cell(1, R.id.elite_cl).performClick()
        cell(4, R.id.free_cl).performClick()
        cell(1, R.id.free_cl).performClick()
        TestBackend.waitFor("the claim") { TestBackend.backend.coins() == 130 }
        TestBackend.waitFor("the new state") { state(1, R.id.free_reward_tv) == "Claimed" }
        assertEquals(listOf("Royal pass level 1" to 10), TestBackend.backend.coinLog().map { it.get("desc").asString to it.get("amount").asInt })
    }

    private fun openHomeTab(home: HomePageActivity, title: String) {
        // Finds the bar item whose home_title text equals the title, taps its click_area, then
        // idles 600 ms for the tab switch.
        val bar = home.requireViewById<android.view.ViewGroup>(lover.heart.date.sweet.sweetdate.R.id.love_bar)
        val tab = (0 until bar.childCount).map { bar.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(lover.heart.date.sweet.sweetdate.R.id.home_title)?.text == title }
        tab.requireViewById<View>(lover.heart.date.sweet.sweetdate.R.id.click_area).performClick()
        TestBackend.idle(600)
    }
}
