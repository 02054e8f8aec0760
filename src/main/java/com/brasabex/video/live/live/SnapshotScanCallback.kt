/*
 * Turns a publisher snapshot into a content check. The bitmap is uploaded, the returned URL is
 * sent to the picture scan API, and a successful response carrying data shows a behavior reminder
 * on the match activity. The network call runs on the IO scheduler and its result is handled on
 * the main thread, so the reminder popup is created on the UI thread.
 */
package com.brasabex.video.live.live

import api.ApiProvider
import android.graphics.Bitmap
import app.constants.VideoCallKeys
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.DebugLog as Logger
import com.example.config.model.CommonResponseT
import com.example.config.model.PictureScanResult
import com.example.other.play.PlayVideoNewActivity
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import upload.ScreenShotUploader

class SnapshotScanCallback(private val activity: LiveActivityMatchX) :IZegoPublisherTakeSnapshotCallback{
    private fun printError(t: Throwable) {
        t.printStackTrace()
    }

    private fun showScanHint(
        activity: LiveActivityMatchX,
        t: CommonResponseT<*>,
    ) {
        // Only code 0 with a non-null body shows the reminder, and missing reminder fields fall
        // back to defaults.
        if (t.code == 0) {
            if (t.data != null) {
                PopuWindowsHint.showCivilizedBehaviorReminder(
                    activity,
                    (t.data as PictureScanResult?)?.remindText?:"",(t.data as PictureScanResult?)?.countdown?:0
                )
            }
        }
    }

    private fun scanImage(activity: LiveActivityMatchX, imageUrl: String?){
        Logger.error(SnapshotScanCallback::class.java.simpleName,"imageUrl:"+imageUrl)
        // A null URL skips the scan.
        imageUrl?.let {
            var observable = ApiProvider.api.pictureScan(imageUrl, VideoCallKeys.getVideoCallShot())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            observable.subscribe(
                {t:CommonResponseT<*> -> showScanHint(activity,t)},
                {t:Throwable? -> printError(t!!)}
            )
        }
    }
    /**
     * 截图结果回调：上传截图后提交图片审核
     */
    override fun onPublisherTakeSnapshotResult(error: Int, image: Bitmap?) {
        // Only a non-null bitmap is uploaded; the error code is not checked here.
        image?.let {
            val activity = activity
            ScreenShotUploader.uploadScreenShot(image!!, activity,  {url -> scanImage(activity,url)})

        }

    }
}
