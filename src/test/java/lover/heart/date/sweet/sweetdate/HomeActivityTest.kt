/*
 * Checks that HomeActivity only forwards the launch to HomePageActivity and finishes, and that a
 * fold reported while LandingActivity is shown makes the home screen open with AutoSize stopped.
 * openHome opens and closes HomeActivity, then reads AutoSize's stop flag. Global state (the
 * WindowInfoTracker override, AutoSize and the foldable flag) is put back in a finally block.
 */
package lover.heart.date.sweet.sweetdate

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowInfoTrackerDecorator
import androidx.window.layout.WindowLayoutInfo
import com.example.config.CommonConfig
import kotlinx.coroutines.flow.flowOf
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.landing.LandingActivity
import me.jessyan.autosize.AutoSizeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : BackendTest() {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns AutoSize's stop flag as it stands after HomeActivity has been set up and closed.
     */
    private fun openHome(): Boolean {
        Robolectric.buildActivity(HomeActivity::class.java).setup().close()
        return AutoSizeConfig.getInstance().isStop
    }

    /**
     * The push_type extra "chat" and the data link both reach HomePageActivity, and the forwarding
     * activity is already finishing.
     */
    @Test
    fun handsTheLaunchOnToHomePage() {
        val link = Uri.parse("https://sweetdate.example/home?udid=g1")
        val launch = Intent(app, HomeActivity::class.java).putExtra("push_type", "chat").setData(link)
        Robolectric.buildActivity(HomeActivity::class.java, launch).setup().use {
            val next = shadowOf(app).nextStartedActivity
            assertEquals(HomePageActivity::class.java.name, next.component?.className)
            assertEquals("chat", next.getStringExtra("push_type"))
            assertEquals(link, next.data)
            assertTrue(it.get().isFinishing)
        }
    }

    @Test
    fun aFoldSeenOnTheLaunchScreenStopsAutoSizeForHome() {
        // A half-opened horizontal fold with zero height at y=400, the only feature in the layout
        // the tracker reports.
        val fold = object : FoldingFeature {
            override val bounds = Rect(0, 400, 1080, 400)
            override val isSeparating = false
            override val occlusionType = FoldingFeature.OcclusionType.NONE
            override val orientation = FoldingFeature.Orientation.HORIZONTAL
            override val state = FoldingFeature.State.HALF_OPENED
        }
        try {
            // Baseline: with AutoSize running and the device not foldable, the home screen leaves
            // AutoSize running.
            AutoSizeConfig.getInstance().restart()
            CommonConfig.getInstance().setFoldable(false)
            assertFalse(openHome())

            // Every activity's windowLayoutInfo now emits one layout holding the fold.
            WindowInfoTracker.overrideDecorator(object : WindowInfoTrackerDecorator {
                override fun decorate(tracker: WindowInfoTracker) = object : WindowInfoTracker {
                    override fun windowLayoutInfo(activity: Activity) = flowOf(WindowLayoutInfo(listOf(fold)))
                }
            })
            // The landing screen sees the fold and stops AutoSize.
            Robolectric.buildActivity(LandingActivity::class.java).setup().close()
            assertTrue(AutoSizeConfig.getInstance().isStop)
            // AutoSize is restarted before the home screen opens, so its stopping it again shows
            // that the fold seen on the landing screen outlasts that screen.
            AutoSizeConfig.getInstance().restart()
            assertTrue(openHome())
        } finally {
            // The override, AutoSize and the foldable flag are JVM-wide, so all three are reset
            // even when an assert fails.
            WindowInfoTracker.reset()
            AutoSizeConfig.getInstance().restart()
            CommonConfig.getInstance().setFoldable(false)
        }
    }
}
