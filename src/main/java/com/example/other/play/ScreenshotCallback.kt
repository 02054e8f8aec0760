/*
 * Receives the snapshot of the user's own published stream, uploads it, and sends the returned URL
 * to the picture scan API. When the scan answers code 0 with a result and the activity is not
 * finishing, the reminder popup opens with the result's text and countdown.
 */
package com.example.other.play

import android.graphics.Bitmap
import api.ApiProvider
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.model.PictureScanResult
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.constants.VideoCallKeys
import upload.ScreenShotUploader

/**
 * The call's moderation screenshot: the user's own stream picture is uploaded and checked by the
 * server; a flagged picture shows the civilised-behaviour reminder.
 */
class ScreenshotCallback(private val activity: PlayVideoNewActivity) : IZegoPublisherTakeSnapshotCallback {

    override fun onPublisherTakeSnapshotResult(error: Int, image: Bitmap?) {
        // A missing image ends the chain: nothing is uploaded.
        val bitmap = image ?: return
        // The scan runs only when the upload gives a URL.
        ScreenShotUploader.uploadScreenShot(bitmap, activity) { url -> url?.let { scan(it) } }
    }

    private fun scan(imageUrl: String) {
        // The request runs on io; the answer comes back on the main thread because it may open a
        // popup.
        val disposable = ApiProvider.api.pictureScan(imageUrl, VideoCallKeys.getVideoCallShot())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val result = response.data as PictureScanResult?
                if (response.code == 0 && result != null && !activity.isFinishing) {
                    // Null text shows as "" and a null countdown as 0.
                    PopuWindowsHint.showCivilizedBehaviorReminder(activity, result.remindText ?: "", result.countdown ?: 0)
                }
            }, { it.printStackTrace() })
        // Kept in the activity's composite only when that is non-null.
        activity.compositeDisposable?.add(disposable)
    }
}
