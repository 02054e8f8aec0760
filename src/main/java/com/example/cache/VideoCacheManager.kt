/*
 * Keeps a process-wide, in-memory map from url to downloaded file, shared by every instance
 * through the companion. preloadVideo fills it on one background thread and merges concurrent
 * requests for the same url, so one download serves all their callbacks. doCacheLogic then hands
 * the player the local path, or the url unchanged when nothing is kept.
 */
package com.example.cache

import android.content.Context
import com.example.config.DebugLog
import com.shuyu.gsyvideoplayer.cache.ICacheManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Video cache for the players (registered with GSY's CacheFactory) that can also download a video
 * ahead of time. A video is kept under files cacheDir/video-cache; a player whose url has been
 * downloaded reads the local copy.
 */
class VideoCacheManager : ICacheManager {

    /**
     * Downloads url into the cache under cacheKey (a hash of url when null) unless it is there or on
     * its way. onDone gets the file, or null when the download failed.
     */
    fun preloadVideo(
        context: Context,
        url: String?,
        cacheKey: String?,
        headers: Map<String, String>?,
        onDone: ((File?) -> Unit)?
    ) {
        if (url.isNullOrBlank()) return
        cachedFile(url)?.let {
            onDone?.invoke(it)
            return
        }
        // The name comes from cacheKey, or else the url's hash, cleaned by fileName; for example a
        // hash of -42 stays "-42", since '-' is allowed.
        val target = File(cacheDir(context), fileName(cacheKey ?: url.hashCode().toString()))
        // Registering in loading and queueing a waiter share this lock with the cleanup below, so
        // a second call for a url in flight only adds its onDone (nothing when it is null) and
        // never starts another download.
        synchronized(waiters) {
            if (loading.putIfAbsent(url, target) != null) {
                onDone?.let { waiters.getOrPut(url) { mutableListOf() }.add(it) }
                return
            }
        }
        executor.execute {
            var waiting: List<(File?) -> Unit>? = null
            val file = try {
                download(url, headers, target)
                cached[url] = target
                target
            } catch (e: Exception) {
                DebugLog.w(TAG, "preload failed: $url", e)
                null
            } finally {
                // Runs on success and failure alike: the url leaves loading and its waiters are
                // taken in one step, so a later call starts afresh. Callbacks then run on the
                // executor thread, outside the lock.
                waiting = synchronized(waiters) {
                    loading.remove(url)
                    waiters.remove(url)
                }
            }
            onDone?.invoke(file)
            waiting?.forEach { it(file) }
        }
    }

    override fun doCacheLogic(context: Context, url: String, header: Map<String, String>?, cachePath: File?): String {
        return cachedFile(url)?.absolutePath ?: url
    }

    override fun release() {}

    /**
     * A kept file deleted from disk counts as not cached, though its entry stays in the map.
     */
    private fun cachedFile(url: String): File? = cached[url]?.takeIf { it.isFile }

    private fun download(url: String, headers: Map<String, String>?, target: File) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            headers?.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            if (connection.responseCode !in 200..299) {
                throw IllegalStateException("HTTP ${connection.responseCode}")
            }
            // Writing to a .download sibling and then renaming means target never holds a partial
            // video; the finally removes the temporary file after any failure.
            val tmp = File(target.path + ".download")
            try {
                connection.inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
                if (!tmp.renameTo(target)) throw IllegalStateException("cannot write $target")
            } finally {
                tmp.delete()
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun cacheDir(context: Context): File =
        File(context.cacheDir, "video-cache").apply { mkdirs() }

    private fun fileName(key: String): String = key.replace(Regex("[^A-Za-z0-9._-]"), "_")

    companion object {
        private const val TAG = "VideoCacheManager"
        private val cached = ConcurrentHashMap<String, File>()
        private val loading = ConcurrentHashMap<String, File>()
        private val waiters = HashMap<String, MutableList<(File?) -> Unit>>()
        private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, TAG).apply { isDaemon = true } }
        private val instance = VideoCacheManager()

        @JvmStatic
        fun getInstance(): VideoCacheManager = instance
    }
}
