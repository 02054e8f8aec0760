package upload

/**
 * An upload of two files made together (a video and its cover image).
 */
interface Uploader {

    /**
     * Progress and results of the two parts: the first part is the image, the second the video.
     */
    interface UploadListener {
        fun onFirstUploadSucceed(url: String?)

        fun onSecondUploadSucceed(url: String?)

        fun onUploadFailed(message: String?)

        fun onUploadProgress(uploadedSize: Long, totalSize: Long)
    }
}
