/*
 * Uploads local files with OkHttp as multipart POSTs to the API base url plus "upload". Each
 * upload sends the target dir and the file. The url is read from a JSON answer whose code is 0.
 * Running calls are kept in a shared, synchronized list so [reset] can cancel them. Results are
 * posted to the main thread, except a missing file, which is reported at once on the caller's
 * thread.
 */
package l1

import android.os.Handler
import android.os.Looper
import api.ApiProvider
import com.google.gson.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.asRequestBody
import upload.Uploader
import java.io.File
import java.io.IOException

/**
 * Uploads the user's images and videos to the backend's file store ("upload", multipart field
 * "file", answer {"code":0,"data":"<url>"}) and reports on the main thread.
 */
class AliYunUploader private constructor() : Uploader {

    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the calls still in flight. A call is added before it is enqueued and removed in
     * [finish]; access is guarded by the list's own monitor because callbacks arrive on OkHttp
     * threads.
     */
    private val calls = ArrayList<Call>()

    /** One file upload: progress, failure, cancel, and the stored file's url. */
    interface UploadListener {
        fun onUploadProgress(totalSize: Long, uploadedSize: Long)

        fun onFailure(errorMsg: String?)

        fun onCancel(errMsg: String?)

        fun onSuccess(imgKey: String?)
    }

    /** Cancels the uploads still running. */
    fun reset() {
        synchronized(calls) {
            // Cancelled calls still end in the Callback's onFailure with isCanceled true, so their
            // listeners hear about it.
            calls.forEach { it.cancel() }
            calls.clear()
        }
    }

    fun uploadImage(dir: String, path: String, listener: UploadListener) {
        // Progress comes in as (sent, total) and is handed on as (total, sent), matching the
        // parameter order of UploadListener. A cancel takes priority over the other outcomes;
        // otherwise a url means success.
        upload(dir, path, "image/jpeg", { sent, total -> listener.onUploadProgress(total, sent) }, { url, error, canceled ->
            when {
                canceled -> listener.onCancel(error)
                url != null -> listener.onSuccess(url)
                else -> listener.onFailure(error)
            }
        })
    }

    fun uploadVideo(videoPath: String, imagePath: String, listener: Uploader.UploadListener) {
        val progress = { sent: Long, total: Long -> listener.onUploadProgress(sent, total) }
        // The cover and the video upload at the same time. This flag makes only the first failure
        // get reported and silences any later success. All results are posted to the main thread,
        // so the flag is read and written there, except in the missing-file case.
        var failed = false
        val report = { url: String?, error: String?, first: Boolean ->
            if (!failed) {
                if (url == null) {
                    failed = true
                    listener.onUploadFailed(error)
                } else if (first) listener.onFirstUploadSucceed(url) else listener.onSecondUploadSucceed(url)
            }
        }
        // The first/second flag identifies which file a result belongs to, not which finished
        // first. A cancel is ignored here and reported as a failure.
        upload("cover", imagePath, "image/jpeg", progress, { url, error, _ -> report(url, error, true) })
        upload("video", videoPath, "video/mp4", progress, { url, error, _ -> report(url, error, false) })
    }

    private fun upload(
        dir: String,
        path: String,
        mediaType: String,
        progress: (Long, Long) -> Unit,
        done: (url: String?, error: String?, canceled: Boolean) -> Unit
    ) {
        val file = File(path)
        // Paths that are missing or are directories fail at once, without a network call.
        if (!file.isFile) {
            done(null, "file not found: $path", false)
            return
        }
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("dir", dir)
            .addFormDataPart("file", file.name, file.asRequestBody(mediaType.toMediaType()))
            .build()
        val request = Request.Builder().url(ApiProvider.fetchUrl() + "upload").post(body).build()
        val call = client.newCall(request)
        synchronized(calls) { calls.add(call) }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                finish(call) { done(null, e.message, call.isCanceled()) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read and the response closed inside use. Any HTTP error, empty body,
                // unparseable JSON, code other than 0, or missing data field gives null. For
                // example, {"code":0,"data":"u"} gives "u".
                val url = response.use {
                    val text = it.body?.string()
                    if (!it.isSuccessful || text.isNullOrEmpty()) {
                        null
                    } else {
                        runCatching {
                            val json = JsonParser.parseString(text).asJsonObject
                            if (json.get("code")?.asInt == 0) json.get("data")?.asString else null
                        }.getOrNull()
                    }
                }
                finish(call) {
                    if (url != null) {
                        // No partial progress is sent; a success reports the file length as both
                        // values, just before done.
                        progress(file.length(), file.length())
                        done(url, null, false)
                    } else {
                        // A 200 answer with {"code":1} ends up here as "upload failed (200)".
                        done(null, "upload failed (${response.code})", false)
                    }
                }
            }
        })
    }

    private fun finish(call: Call, report: () -> Unit) {
        synchronized(calls) { calls.remove(call) }
        // Removing the call before posting keeps [reset] from cancelling calls that have already
        // finished.
        mainHandler.post(report)
    }

    companion object {
        private val instance = AliYunUploader()

        @JvmStatic
        fun get(): AliYunUploader = instance
    }
}
