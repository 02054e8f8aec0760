/*
 * Walks one path end to end: the Messages tab's backpack badge, the backpack list, a discount
 * card's use button, the filtered list of girls with discounted prices, and the video call started
 * with the card's id. open builds whichever activity an intent names, and every tap is followed by
 * settle, which waits for the backend's answers and 600 ms of looper time. started checks and
 * takes the newest started intent. Controllers are collected so closeAll can close them after the
 * test.
 */
package lover.heart.date.sweet.sweetdate.backpack

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.config.CommonConfig
import com.example.config.model.Girl
import com.example.other.play.PlayVideoNewActivity
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.backpack.calls.FreeOrDiscountActivity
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

/** The backpack, opened from the Messages tab, and its call cards, which call a girl with the card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class AllBackPackActivityTest : BackendTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every activity opened in a test, in opening order.
     */
    private val controllers = ArrayList<ActivityController<out Activity>>()

    @After
    fun closeAll() {
        // Closed newest first; runCatching keeps one failing close from leaving later activities
        // open.
        controllers.asReversed().forEach { runCatching { it.close() } }
    }

    @Test
    fun aDiscountCardInTheBackpackCallsAGirlItCoversWithIt() {
        // The home screen is opened only once room status has loaded.
        TestBackend.waitFor("room status") { CommonConfig.getInstance().roomStatusData != null }
        val home = open(Intent(app, HomePageActivity::class.java))
        // Drains the intents started while the home opened, so started() then sees only intents
        // caused by taps.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        val bar = home.requireViewById<ViewGroup>(R.id.love_bar)
        // The tab is found by its "message" title, not by its position.
        tap((0 until bar.childCount).map { bar.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.home_title).text == "message" }.requireViewById(R.id.click_area))
        // The badge reads "2", matching the two cards listed in the backpack.
        assertEquals("2", home.requireViewById<TextView>(R.id.backpack_unread).text.toString())

        tap(home.requireViewById(R.id.back_pack_iv))
        val backpack = open(started(AllBackPackActivity::class.java))
        val cards = rows(backpack)
        assertEquals(listOf("Call discount card", "VIP day card"), cards.map { it.text(R.id.card_name) })
        // The VIP day card shows no use button; only the call card can be used from here.
        assertFalse(cards[1].requireViewById<View>(R.id.card_use).isShown)

        tap(cards[0].requireViewById(R.id.card_use))
        val cardCall = started(FreeOrDiscountActivity::class.java)
        assertEquals("discount", cardCall.getStringExtra("PARAMS_TYPE"))
        assertEquals(1, cardCall.getIntExtra("PARAMS_ID", -1))
        val girls = rows(open(cardCall))
        // Girls not offline and within the card's 100 coins/min, at 40% off.
        assertEquals("Sofia", girls[0].text(R.id.girl_name))
        // Worked price: 60 coins/min at 40% off is 60 × 0.6 = 36, shown next to the original
        // price.
        assertEquals(listOf("36 coins/min", "60 coins/min"), listOf(girls[0].text(R.id.price), girls[0].text(R.id.oriPrice)))
        assertTrue(girls.none { it.text(R.id.girl_name) in listOf("Camila", "Aiko") })

        tap(girls[0].requireViewById(R.id.item_cl))
        val call = started(PlayVideoNewActivity::class.java)
        // The call carries the card id 1 given to FreeOrDiscountActivity, along with the tapped
        // girl.
        assertEquals(1, call.getIntExtra(PlayVideoNewActivity.CARD_ID, -1))
        assertEquals("gd00001", (call.getSerializableExtra(PlayVideoNewActivity.ARG_PARAM_DATA) as Girl).udid)
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup()
        controllers += controller
        settle()
        return controller.get()
    }

    private fun settle() {
        TestBackend.settle()
        TestBackend.idle(600)
    }

    private fun tap(view: View) {
        view.performClick()
        settle()
    }

    /**
     * Takes the most recent started intent and fails unless it targets screen.
     */
    private fun started(screen: Class<*>): Intent {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(screen.name, intent?.component?.className)
        return intent
    }

    /**
     * Only rows the RecyclerView has laid out are its children, so a test sees every row only when
     * the list fits on screen.
     */
    private fun rows(activity: Activity): List<View> =
        activity.requireViewById<ViewGroup>(R.id.list_rv).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()
}
