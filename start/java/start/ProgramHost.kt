/*
 * Runs the whole app under Robolectric as a device would, with the test acting only from outside.
 * launch() sets up the manifest's content providers, a paused choreographer and a foreground
 * process record, then starts the launcher activity. The host keeps its own back stack of activity
 * controllers. settle() advances the main looper in steps, and after each step dispatch() starts
 * queued intents and removes finishing activities, resuming the one below. Reading and input both
 * go through windows(): describe() prints visible views, screenshot() draws every window into a
 * PNG, and tap(), hold(), type() and back() find a view by id name or text and send events to it.
 */
package start

import android.app.Activity
import android.app.ActivityManager
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Plays the host's part for the program under Robolectric: launches the manifest's launcher
 * activity, starts the activities the program asks for (and resumes the one below when one
 * finishes), lets the clock and the looper run, and reads back what the screen shows.
 */
class ProgramHost {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The back stack, bottom first. Only start() and dispatch() add or remove entries, and the
     * last entry is the activity on top.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()

    /**
     * Null before launch() or once every activity has finished.
     */
    val top: Activity? get() = stack.lastOrNull()?.get()

    fun launch() {
        // The system creates the manifest's content providers (androidx.startup's among them) at start.
        @Suppress("DEPRECATION")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<out ContentProvider>, it.authority)
        }
        // Frames follow program time, as on a device, so an animation lasts its own length.
        ShadowChoreographer.setPaused(true)
        // The app on screen: the system reports its process in the foreground.
        val process = ActivityManager.RunningAppProcessInfo(app.packageName, android.os.Process.myPid(), null)
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(process))
        // The manifest's launcher entry; error() throws if the manifest has none.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        start(intent)
        // settle(0) still makes one full pass, so work posted during the first activity's setup,
        // and any activity it starts, are handled.
        settle(0)
    }

    /** Lets [millis] of program time pass, in small steps, handing on what the program starts. */
    fun settle(millis: Long) {
        var left = millis
        do {
            // A step is at most 50 ms: 120 ms runs as steps of 50, 50 and 20, with dispatch()
            // after each, so an activity asked for mid-way starts near the time it was asked for.
            val step = minOf(left, 50L)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            // A short real sleep on each nonzero step gives other threads time to post back to the
            // main looper; idle() then runs what they posted.
            Thread.sleep(if (step > 0) 5 else 0)
            shadowOf(Looper.getMainLooper()).idle()
            dispatch()
            left -= step
        } while (left > 0)
    }

    private fun dispatch() {
        while (true) {
            // Drains the intents the program started, in queue order. An activity started here may
            // queue more, and the same loop picks those up.
            val next = shadowOf(app).nextStartedActivity ?: break
            start(next)
        }
        // Collected after the starts, so an activity that finished during its own setup is removed
        // in the same pass.
        val finished = stack.filter { it.get().isFinishing }
        if (finished.isNotEmpty()) {
            // Remembered before removal: only when the top itself finished does the activity now
            // on top get restart() and resume().
            val wasTop = stack.last()
            finished.forEach {
                stack.remove(it)
                it.pause().stop().destroy()
            }
            if (wasTop in finished) stack.lastOrNull()?.let { it.restart(); it.resume() }
        }
    }

    /** Plays the system's permission dialog for the top activity: the user allows what it asks. */
    private fun allow(request: Intent) {
        val activity = top ?: return
        // Only a request that names its permissions is answered; any other request is dropped.
        val permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES") ?: return
        // Every requested permission is granted, then the result goes back to the requesting
        // activity as if the dialog had returned.
        shadowOf(app).grantPermissions(*permissions)
        println("[host] the user allows: " + permissions.joinToString())
        val result = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result)
    }

    private fun start(intent: Intent) {
        // Permission requests are answered here, never opened as screens.
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return allow(intent)
        // An explicit component is used as given; otherwise the package manager resolves the
        // intent, which may find nothing.
        val component = intent.component ?: intent.resolveActivity(app.packageManager)
        if (component == null || component.packageName != app.packageName) {
            println("[host] intent for another app, not opened: $intent")
            return
        }
        val info = app.packageManager.getActivityInfo(component, 0)
        // Searches from the top for an activity of the same class, so only the nearest one is
        // reused.
        val existing = stack.indexOfLast { it.get().javaClass.name == component.className }
        // Reuse happens for singleTask activities or for CLEAR_TOP intents. Activities above the
        // match are destroyed from the top down, and the match receives the intent and then
        // resume().
        if (existing >= 0 && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK ||
                intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)) {
            while (stack.size > existing + 1) stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack[existing].newIntent(intent).resume()
            return
        }
        // The activity below is paused and stopped before the new one is set up, unless it is
        // already finishing, in which case dispatch() destroys it.
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.className) as Class<out Activity>
        // setComponent writes the resolved component into the intent, so an implicit intent
        // launches the class found above.
        val controller = Robolectric.buildActivity(cls, intent.setComponent(component))
        // Pushed before setup(), so top already returns the new activity while it is being
        // created.
        stack.add(controller)
        controller.setup()
    }

    /** The window roots on screen, bottom first (activity, then dialogs and popups). */
    fun windows(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        // mViews is the global window manager's private list of attached root views, read here by
        // reflection.
        val field = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (field.get(global) as List<View>).filter { it.isShown }
    }

    fun describe(): String {
        val out = StringBuilder()
        out.append("screen: ").append(top?.javaClass?.name ?: "(no activity)").append('\n')
        windows().forEach { root ->
            out.append("window: ").append(root.javaClass.simpleName).append('\n')
            describe(root, 1, out)
        }
        return out.toString()
    }

    private fun describe(view: View, depth: Int, out: StringBuilder) {
        // A hidden or fully off-screen view is skipped together with all its children.
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(Rect())) return
        val id = idName(view)
        val text = when (view) {
            is EditText -> "\"${view.text}\"" + (view.hint?.let { " hint=\"$it\"" } ?: "")
            is TextView -> view.text?.takeIf { it.isNotEmpty() }?.let { "\"$it\"" }
            is ImageView -> view.contentDescription?.let { "[$it]" }
            else -> null
        }
        // A view is printed only when it has an id name or text, but its children are visited
        // either way, one indent deeper.
        if (id != null || text != null) {
            out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
            id?.let { out.append(" #").append(it) }
            text?.let { out.append(' ').append(it) }
            out.append('\n')
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1, out)
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /** Writes the screen (every window where it sits) as a PNG; false where this machine renders no pixels. */
    fun screenshot(file: File): Boolean = runCatching {
        val windows = windows()
        // The bottom window sets the bitmap size. Windows are drawn bottom first at their screen
        // offsets, so popups land over the activity.
        val base = windows.firstOrNull() ?: return false
        if (base.width == 0 || base.height == 0) return false
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val at = IntArray(2)
        windows.forEach { root ->
            root.getLocationOnScreen(at)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        true
    }.getOrElse { println("[host] no PNG: $it"); false }

    private fun find(target: String): View? {
        // Searches the top window first and, inside each window, the last child first, so the
        // match found is the one drawn on top.
        windows().reversed().forEach { root ->
            find(root, target)?.let { return it }
        }
        return null
    }

    private fun find(view: View, target: String): View? {
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(Rect())) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) find(view.getChildAt(i), target)?.let { return it }
        // Children are checked before the view itself, so a matching child wins over a matching
        // parent.
        return if (idName(view) == target || (view is TextView && view.text?.toString() == target)) view else null
    }

    /** Taps the middle of the view, as a finger would: the touch goes to whatever lies on top there. */
    fun tap(target: String) {
        val view = find(target) ?: error("nothing on screen is called \"$target\"")
        val root = view.rootView
        val at = IntArray(2)
        // Window coordinates are used because the events go to that window's root view.
        view.getLocationInWindow(at)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        // Both events share one down time, and the up is stamped 50 ms later, well under the
        // long-press timeout, so it reads as a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Keeps a finger on the middle of the view past the long-press time, then lifts it. */
    fun hold(target: String) {
        val view = find(target) ?: error("nothing on screen is called \"$target\"")
        val at = IntArray(2)
        view.getLocationInWindow(at)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // settle() lets the long-press callback run, and starts anything it opens, before the
        // finger lifts.
        settle(ViewConfiguration.getLongPressTimeout() + 100L)
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    fun type(target: String, text: String) {
        val view = find(target) as? EditText ?: error("no field \"$target\" on screen")
        // Focus is requested before the text is set, as when a user taps into the field before
        // typing.
        view.requestFocus()
        view.setText(text)
    }

    fun back() {
        val root = windows().lastOrNull()
        // A dialog or popup above the activity's own window gets the BACK key down and up;
        // otherwise the top activity's onBackPressed() runs.
        if (root != null && root !== top?.window?.decorView) {
            val time = SystemClock.uptimeMillis()
            root.dispatchKeyEvent(KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0))
            root.dispatchKeyEvent(KeyEvent(time, time, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0))
        } else {
            @Suppress("DEPRECATION")
            top?.onBackPressed()
        }
    }
}
