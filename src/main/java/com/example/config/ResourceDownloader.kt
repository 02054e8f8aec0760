package com.example.config

import android.content.Context
import com.example.config.model.OutfitAnimationModel
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads the images of outfits (nickname frames, avatar frames ...) once into the app's
 * storage, keyed by outfit id, and tells when all of a list are there.
 */
object ResourceDownloader {
    private const val TAG = "ResourceDownloader"
    private val client = OkHttpClient()

    /** Where the outfit's image is kept. */
    fun getFilePath(id: String): String = DirsUtils.getDirPath("PIC") + "outfit_" + id

    fun cacheKeyOf(id: String): String = getFilePath(id)

    /**
     * Fetches the images not yet kept, on a background thread, then calls onAllComplete there.
     */
    fun download(context: Context?, list: List<OutfitAnimationModel>, onAllComplete: () -> Unit) {
        ThreadUtils.execute {
            list.forEach { model ->
                val url = model.imageUrl
                val file = File(getFilePath(model.id.toString()))
                if (!url.isNullOrEmpty() && !file.exists()) {
                    fetch(url, file)
                }
            }
            onAllComplete()
        }
    }

    fun load(context: Context?, list: List<OutfitAnimationModel>, onAllComplete: () -> Unit) =
        download(context, list, onAllComplete)

    /** Writes the body of url to file; false when it could not be fetched. */
    fun fetch(url: String, file: File): Boolean = try {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) {
                false
            } else {
                val part = File(file.path + ".part")
                part.outputStream().use { out -> body.byteStream().copyTo(out) }
                part.renameTo(file)
            }
        }
    } catch (e: Exception) {
        DebugLog.warn(TAG, "$url not fetched: ${e.message}")
        false
    }
}
