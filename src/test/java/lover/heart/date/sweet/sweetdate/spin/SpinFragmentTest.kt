/*
 * Checks the spin tab from end to end. The backend's tab list is set to spin and message, config
 * is reloaded, and home is opened with its startup intents drained. Tapping spin_btn starts the
 * reel, and the test waits until an activity is queued. It expects AuthorDetailActivity marked as
 * coming from spin, with a udid from the online list, and exactly one reel slot shown as selected.
 */
package lover.heart.date.sweet.sweetdate.spin

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.google.gson.JsonArray
import lover.heart.date.sweet.sweetdate.BackendTest
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.TestBackend
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpinFragmentTest : BackendTest() {
    /**
     * A getter, so the application shadow is looked up again on every use.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun theReelStopsOnAGirlOnlineNowAndOpensHerProfileAsTheSpinsGirl() {
        val config = CommonConfig.getInstance()
        TestBackend.waitFor("config and room status") { config.configData != null && config.roomStatusData != null }
        // The tab list must be in the settings before refreshConfigData() so that the reload picks
        // it up; waitFor then confirms the config holds exactly these two tabs.
        TestBackend.backend.settings().add("tabList", JsonArray().apply { add("spin"); add("message") })
        config.refreshConfigData()
        TestBackend.waitFor("tab list") { config.tabList == listOf("spin", "message") }
        Robolectric.buildActivity(HomePageActivity::class.java).setup().use {
            TestBackend.idle(600)
            // Drains the intents started during home's startup, so the next one queued is the
            // reel's.
            while (app.nextStartedActivity != null) continue
            it.get().requireViewById<View>(R.id.spin_btn).performClick()
            // peek leaves the intent in the queue so that it can be read below.
            TestBackend.waitFor("the reel to stop") { app.peekNextStartedActivity() != null }

            val profile = app.nextStartedActivity
            assertEquals(AuthorDetailActivity::class.java.name, profile.component?.className)
            assertEquals(AuthorFragment.getArgFromSpin(), profile.getStringExtra(AuthorFragment.getArgDataFrom()))
            // The udids the backend lists as online; the reel may stop on any of them.
            val online = listOf("gd00011", "gd00029", "gd00007", "gd00026", "gd00019", "gd00001", "gd00014", "gd00005", "gd00024", "gd00017")
            val udid = profile.getStringExtra(AuthorFragment.getArgAuthorUdid())
            assertTrue(udid, udid in online)
            val reel = it.get().requireViewById<RecyclerView>(R.id.spin_reel)
            val shown = (0 until reel.childCount).map { i -> reel.getChildAt(i) }
            // Counts the reel children whose bg_view is visible; exactly one slot is expected to
            // be marked.
            assertEquals(1, shown.count { slot -> slot.requireViewById<View>(R.id.bg_view).visibility == View.VISIBLE })
        }
    }
}
