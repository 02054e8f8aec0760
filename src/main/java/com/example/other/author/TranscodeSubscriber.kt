/*
 * Receives RxFFmpeg callbacks for the video transcode and, once it finishes, uploads the output
 * through fragment.uploadToAliYunWithImg. The cover file, together with the width, height and
 * duration read from shared Ref boxes at that moment, goes along. A true cacheMap entry for
 * videoPath skips the upload. Progress and cancel are only logged; an error logs and toasts before
 * hiding the fragment's loading state.
 */
package com.example.other.author

import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.ToastHelper
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import java.io.File
import kotlin.jvm.internal.Ref

class TranscodeSubscriber(
    private val sourcePathPrefix: String,
    private val imgSuffix: String,
    private val videoPath: String?,
    private val fragment: UserFragment,
    private val firstFrameImg: File?,
    private val targetFolderName: String,
    private val coverWidth: Ref.ObjectRef<*>,
    private val coverHeight: Ref.ObjectRef<*>,
    private val duration: Ref.LongRef
) : RxFFmpegSubscriber() {

    public override fun onFinish() {
        val aliPath = sourcePathPrefix + imgSuffix
        // An entry of true for videoPath skips the upload; null or false uploads.
        if (CommonConfig.settings().cacheMap()[videoPath] != true) {
            fragment.uploadToAliYunWithImg(
                aliPath,
                firstFrameImg?.path!!,
                targetFolderName,
                (coverWidth.element as String).toInt(),
                (coverHeight.element as String).toInt(),
                duration.element
            )
        }
    }

    public override fun onProgress(progress: Int, progressTime: Long) {
        DebugLog.debug("TAG_FFMPEG", "progress$progress")
    }

    public override fun onCancel() {
        DebugLog.debug("TAG_FFMPEG", "onCancel")
    }

    public override fun onError(message: String?) {
        DebugLog.debug("TAG_FFMPEG", "onError$message")
        ToastHelper.showToast(message ?: "error")
        fragment.hideLoading()
    }
}
