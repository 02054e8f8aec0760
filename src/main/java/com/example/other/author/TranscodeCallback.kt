/*
 * Listens to an image transcode step and then hands the video to fragment.transcodeVideoAndNext,
 * with the output path sourcePathPrefix + imgSuffix. Both outcomes continue the same way; they
 * differ only in which subscriber and which cover file go along. On success the new image goes to
 * a TranscodeRetrySubscriber. On error a toast is shown and the prebuilt firstFrameImg goes to a
 * TranscodeSubscriber instead.
 */
package com.example.other.author

import com.example.config.DebugLog
import com.example.config.ToastHelper
import java.io.File
import kotlin.jvm.internal.Ref
import transcode.TranscodeListener

class TranscodeCallback(
    private val fragment: UserFragment,
    private val videoPath: String?,
    private val sourcePathPrefix: String,
    private val imgSuffix: String,
    private val targetFolderName: String,
    private val coverWidth: Ref.ObjectRef<*>,
    private val coverHeight: Ref.ObjectRef<*>,
    private val duration: Ref.LongRef,
    private val firstFrameImg: File?
) : TranscodeListener {

    /**
     * img2 is the transcoded image and becomes the cover that the later upload sends.
     */
    override fun onTranscodeSuccess(img2: File?) {
        DebugLog.debug("transcode2:", "" + img2?.absolutePath)
        // The same Ref boxes are passed on rather than their values, so the subscriber reads
        // whatever they hold when it finishes.
        fragment.transcodeVideoAndNext(
            videoPath ?: "",
            sourcePathPrefix + imgSuffix,
            TranscodeRetrySubscriber(
                sourcePathPrefix,
                imgSuffix,
                videoPath,
                fragment,
                img2,
                targetFolderName,
                coverWidth,
                coverHeight,
                duration
            )
        )
    }

    override fun onError(t: Throwable?) {
        t?.localizedMessage?.let {
            DebugLog.debug("transcod2:", it)
        }
        ToastHelper.showToast("transcode img failed:${t?.localizedMessage}")

        // A failure does not stop the flow: the video still proceeds, with the first-frame image
        // as its cover.
        fragment.transcodeVideoAndNext(
            videoPath ?: "",
            sourcePathPrefix + imgSuffix,
            TranscodeSubscriber(
                sourcePathPrefix,
                imgSuffix,
                videoPath,
                fragment,
                firstFrameImg,
                targetFolderName,
                coverWidth,
                coverHeight,
                duration
            )
        )
    }

    override fun onStart() {
        ToastHelper.showDebugToast("start transcode")
    }
}
