package com.example.config

import android.content.Context
import android.net.Uri
import api.ApiProvider
import java.io.File

/**
 * Cache keys of images and local copies of files: the key of an image url leaves out its query,
 * which holds per-request signatures; outfit images and game animations are kept on disk;
 * picked media are copied into the app's storage.
 */
object CacheKeyHelper {
    private const val TAG = "CacheKeyHelper"

    fun computeKey(url: String): String = url.substringBefore('?')

    /** Turns urls into cache keys. */
    object Loader {
        fun transform(url: String?): String? = url?.let { computeKey(it) }
    }

    val loader = Loader

    val resourceLoader = ResourceDownloader

    /**
     * Downloads the named files of the backend's resources ("res/<name>") into dir unless they are
     * there, on a background thread, then calls onComplete there.
     */
    fun preloadFiles(context: Context, dir: String, files: Array<String>, onComplete: () -> Unit) {
        ThreadUtils.execute {
            files.forEach { name ->
                val file = File(dir, name)
                if (!file.exists()) {
                    ResourceDownloader.fetch(ApiProvider.fetchUrl() + "res/" + name, file)
                }
            }
            onComplete()
        }
    }

    /**
     * Copies the picked item into the app's storage (DirsUtils "CHOSEN_MEDIA") on a background
     * thread and gives its path on the main thread.
     */
    fun resolvePath(ctx: Context, uri: Uri, onSuccess: (String?) -> Unit, onError: (Throwable?) -> Unit) {
        val resolver = ctx.applicationContext.contentResolver
        ThreadUtils.execute {
            try {
                val name = uri.lastPathSegment?.substringAfterLast('/') ?: System.currentTimeMillis().toString()
                val file = File(DirsUtils.getDirPath("CHOSEN_MEDIA"), name)
                val input = resolver.openInputStream(uri) ?: throw IllegalStateException("cannot read $uri")
                input.use { stream -> file.outputStream().use { out -> stream.copyTo(out) } }
                ThreadUtils.runOnUiThread { onSuccess(file.absolutePath) }
            } catch (e: Exception) {
                DebugLog.warn(TAG, "copy of $uri failed: ${e.message}")
                ThreadUtils.runOnUiThread { onError(e) }
            }
        }
    }
}
