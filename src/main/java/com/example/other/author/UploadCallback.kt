/*
 * Joins two independent upload results and calls fragment.uploadToServer once both have succeeded.
 * Each success records its URL, sets its done flag, then checks the other flag, so whichever
 * finishes second makes the call. The done flags are shared Ref boxes passed in, while the URLs
 * live in this instance. A failure is ignored when settings' cacheMap marks videoPath as true.
 */
package com.example.other.author

import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.ToastHelper
import kotlin.jvm.internal.Ref
import upload.Uploader

class UploadCallback(
    private val secondDone: Ref.BooleanRef,
    private val firstDone: Ref.BooleanRef,
    private val fragment: UserFragment,
    private val imgWidth: Int,
    private val imgHeight: Int,
    private val duration: Long,
    private val videoPath: String
) : Uploader.UploadListener {

    /**
     * Empty until the matching success arrives; a null url also leaves it empty.
     */
    private var firstUrl = ""
    private var secondUrl = ""

    override fun onFirstUploadSucceed(url: String?) {
        DebugLog.debug("upload", "onUploadVideoSucceed$url")
        firstDone.element = true
        firstUrl = url ?: ""
        // If the second upload finished earlier, this call completes the pair.
        if (secondDone.element == true) {
            fragment.uploadToServer(2, secondUrl, firstUrl, imgWidth, imgHeight, duration)
        }
    }

    override fun onUploadFailed(message: String?) {
        // A missing cacheMap entry counts as false, so the failure is reported.
        if (CommonConfig.settings().cacheMap()[videoPath] ?: false) {
            return
        }
        fragment.hideLoading()
        ToastHelper.showToast("Save failed")
        DebugLog.debug("upload", "onUploadFailed:$message")
    }

    override fun onSecondUploadSucceed(url: String?) {
        DebugLog.debug("upload", "onUploadVideoSucceed$url")
        secondDone.element = true
        secondUrl = url ?: ""
        if (firstDone.element == true) {
            fragment.uploadToServer(2, url!!, firstUrl, imgWidth, imgHeight, duration)
        }
    }

    override fun onUploadProgress(uploadedSize: Long, totalSize: Long) {
        DebugLog.debug("upload", "progress" + uploadedSize / totalSize)
    }
}
