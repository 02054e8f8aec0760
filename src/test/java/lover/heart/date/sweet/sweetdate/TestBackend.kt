package lover.heart.date.sweet.sweetdate

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import backend.Backend
import backend.BackendServer
import com.example.config.CommonConfig
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendBaseFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * The backend stand-in for the tests: one server for the whole run, started before the first App
 * (the app reads its base URL once), and reset to its seed after each test.
 */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("sweetdate.api.url", it.url()) }
    }

    val backend: Backend get() = server.backend()

    /** The app's io work (its requests among it) runs here, counted, so a test can wait for all of it. */
    private val pending = AtomicInteger()
    private val pool = Executors.newCachedThreadPool()

    init {
        RxJavaPlugins.setIoSchedulerHandler {
            Schedulers.from { task ->
                pending.incrementAndGet()
                pool.execute { try { task.run() } finally { pending.decrementAndGet() } }
            }
        }
    }

    /** Lets the io work started so far finish and its answers land on the main looper. */
    fun settle() {
        waitFor("the app's io work") { pending.get() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the main looper and the app's requests run until [done] holds, or fails after a while. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** Lets [millis] of program time pass on the main looper, letting requests answer meanwhile. */
    fun idle(millis: Long) {
        var left = millis
        while (left > 0) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 50)))
            left -= 50
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The window roots on screen, bottom first (the activities, then dialogs and popups). */
    fun windows(): List<View> {
        val field = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(WindowManagerGlobal.getInstance()) as List<View>).filter { it.isShown }
    }

    /** The shown view with [id], topmost window first. */
    fun onScreen(id: Int): View? =
        windows().asReversed().firstNotNullOfOrNull { root -> root.findViewById<View>(id)?.takeIf { it.isShown } }

    /** The shown text view reading [text], topmost window first. */
    fun onScreenText(text: String): android.widget.TextView? =
        windows().asReversed().firstNotNullOfOrNull { root -> findText(root, text) }

    private fun findText(view: View, text: String): android.widget.TextView? = when {
        !view.isShown -> null
        view is android.widget.TextView && view.text?.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Makes the system report the app's process with [importance] (foreground, background, ...). */
    fun setImportance(importance: Int) {
        val app = RuntimeEnvironment.getApplication()
        val process = RunningAppProcessInfo(app.packageName, android.os.Process.myPid(), null).also { it.importance = importance }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
    }

    /**
     * Does what Android does at process start and Robolectric leaves out: creates the manifest's
     * androidx.startup provider, which starts ProcessLifecycleOwner (App's foreground/background
     * observer). androidx.startup keeps its state for the whole JVM, so it is cleared first.
     */
    fun startProcessLifecycle() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val authority = RuntimeEnvironment.getApplication().packageName + ".androidx-startup"
        Robolectric.setupContentProvider(InitializationProvider::class.java, authority)
    }
}

/** Base of the tests that run the app against the backend stand-in. */
abstract class BackendTest {
    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun startBackend() {
            TestBackend.server
        }
    }

    /** A test starts once the app start's requests have answered, and none of its own lands in the next one. */
    @org.junit.Before
    fun startAnswered() {
        TestBackend.settle()
    }

    @org.junit.After
    fun resetBackend() {
        TestBackend.settle()
        TestBackend.server.reset()
        // The products fetched from it stay in the JVM-wide CommonConfig, where a new process has none
        CommonConfig::class.java.getDeclaredField("chatProducts").apply { isAccessible = true }.set(CommonConfig.getInstance(), null)
    }
}

/** The girls a recommend list shows, in order, without its banner rows. */
fun RecommendBaseFragment.names() = recommendAdapter?.data.orEmpty().filter { it.bannerList == null }.map { it.nickname }

/** A girl's card in a recommend list, scrolled into view. */
fun RecommendBaseFragment.card(name: String): View = row(recommendAdapter!!.data.indexOfFirst { it.nickname == name })

/** The row at this position of a recommend list, scrolled into view. */
fun RecommendBaseFragment.row(position: Int): View {
    val list = requireView().requireViewById<RecyclerView>(R.id.recycler_view)
    list.scrollToPosition(position)
    TestBackend.idle(100)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}
