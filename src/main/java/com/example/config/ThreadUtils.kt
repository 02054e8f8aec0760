package com.example.config

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Main-thread and background helpers. Every delayed or posted task goes through one main-thread
 * Handler, so a task posted under any of the names below can be cancelled with removeCallbacks.
 */
object ThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker: ExecutorService = Executors.newCachedThreadPool()

    private fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /**
     * Runs at once when already on the main thread, otherwise posts to it.
     */
    fun runOnUiThread(runnable: Runnable) {
        if (isMainThread()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    fun runOnMain(runnable: Runnable) = runOnUiThread(runnable)

    fun runOnMainThread(runnable: Runnable) = runOnUiThread(runnable)

    /**
     * Always posts, even from the main thread, so the task runs after the current one.
     */
    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    fun postToMain(runnable: Runnable) = post(runnable)

    /**
     * A null task is ignored.
     */
    fun postDelayed(runnable: Runnable?, delayMillis: Long) {
        runnable ?: return
        mainHandler.postDelayed(runnable, delayMillis)
    }

    fun runDelayed(runnable: Runnable?, delayMillis: Long) = postDelayed(runnable, delayMillis)

    fun runOnUiThreadDelayed(runnable: Runnable?, delayMillis: Long) = postDelayed(runnable, delayMillis)

    fun runOnMainDelayed(runnable: Runnable?, delayMillis: Long) = postDelayed(runnable, delayMillis)

    fun runOnUiDelayed(runnable: Runnable?, delayMillis: Long) = postDelayed(runnable, delayMillis)

    /**
     * Drops a pending main-thread task; a null task is ignored.
     */
    fun removeCallbacks(runnable: Runnable?) {
        runnable ?: return
        mainHandler.removeCallbacks(runnable)
    }

    fun cancelRunnable(runnable: Runnable?) = removeCallbacks(runnable)

    fun remove(runnable: Runnable?) = removeCallbacks(runnable)

    /**
     * Runs the task on a background thread.
     */
    fun execute(runnable: Runnable) {
        worker.execute(runnable)
    }

    fun runInBackground(runnable: Runnable) = execute(runnable)

    fun runOnWorker(runnable: Runnable) = execute(runnable)
}
