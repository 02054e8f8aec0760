package upload

import android.content.Context
import android.graphics.Bitmap
import l1.AliYunUploader
import java.io.File
import java.io.FileOutputStream

/**
 * Saves a screenshot of a call as a JPEG in the cache and uploads it; the callback gets the
 * stored image's url, or null when the upload failed.
 */
object ScreenShotUploader {

    @JvmStatic
    fun upload(bitmap: Bitmap, context: Context, callback: (String?) -> Unit) {
        val file = File(context.cacheDir, "screenshot_${System.currentTimeMillis()}.jpg")
        try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        } catch (e: Exception) {
            callback(null)
            return
        }
        AliYunUploader.get().uploadImage("screenshot", file.path, object : AliYunUploader.UploadListener {
            override fun onUploadProgress(totalSize: Long, uploadedSize: Long) {}

            override fun onFailure(errorMsg: String?) {
                file.delete()
                callback(null)
            }

            override fun onCancel(errMsg: String?) {
                file.delete()
                callback(null)
            }

            override fun onSuccess(imgKey: String?) {
                file.delete()
                callback(imgKey)
            }
        })
    }

    @JvmStatic
    fun uploadScreenShot(bitmap: Bitmap, context: Context, callback: (String?) -> Unit) {
        upload(bitmap, context, callback)
    }
}
