package com.example.config

import android.graphics.Bitmap
import java.io.File

/**
 * Saves a video's cover frame as a JPEG in the app's storage (DirsUtils "PIC"), on a background
 * thread; the path and the save time, or the error, are given on the main thread.
 */
object CoverSaver {
    fun save(bitmap: Bitmap, onSuccess: (String, Long) -> Unit, onError: (String?) -> Unit) {
        ThreadUtils.execute {
            try {
                val time = System.currentTimeMillis()
                val file = File(DirsUtils.getDirPath("PIC"), "cover_$time.jpg")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                ThreadUtils.runOnUiThread { onSuccess(file.absolutePath, time) }
            } catch (e: Exception) {
                ThreadUtils.runOnUiThread { onError(e.message) }
            }
        }
    }
}
