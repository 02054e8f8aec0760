/*
 * Builds its view in code: an image filling the card and, for a video, a VideoView on top while
 * the cover loads into the image. Playback follows `shown`, which starts from the arguments and is
 * changed by setShown. onResume starts the video if shown, onPause pauses it, and onDestroyView
 * releases it. A photo card has no VideoView, so all playback calls do nothing for it.
 */
package com.example.other.swipecard2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.config.model.SwipeDetialModel

/**
 * One card of a profile's swipe cards: a photo, or a video over its cover that plays (looping)
 * while the card is shown.
 */
class SwipeDetailItemFragment : Fragment() {

    /**
     * Read from the arguments on each access; null when absent or not a SwipeDetialModel.
     */
    val model: SwipeDetialModel?
        get() = arguments?.getSerializable(ARG_MODEL) as? SwipeDetialModel

    private var videoView: VideoView? = null
    /**
     * Whether this card is the one on screen; its value is what onResume uses.
     */
    private var shown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val item = model
        if (item != null && item.isVideo) {
            Glide.with(image).load(arguments?.getString(ARG_COVER)).into(image)
            val video = VideoView(context)
            root.addView(video, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            video.setVideoPath(item.url)
            // Looping is set once the player is prepared, so the clip restarts at its end.
            video.setOnPreparedListener { it.isLooping = true }
            videoView = video
            // Example: index 0 with auto-play plays on first resume; index 1 waits for
            // setShown(true).
            shown = arguments?.getBoolean(ARG_AUTO_PLAY) == true && arguments?.getInt(ARG_INDEX) == 0
        } else {
            Glide.with(image).load(item?.url).into(image)
        }
        return root
    }

    /** The card became the shown one ([shown]) or stopped being it. */
    fun setShown(shown: Boolean) {
        this.shown = shown
        // A card shown before it is resumed only records the flag, and onResume starts it; false
        // pauses.
        if (shown && isResumed) videoView?.start() else videoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        if (shown) videoView?.start()
    }

    override fun onPause() {
        // Paused before super so playback stops as the fragment leaves the foreground.
        videoView?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        videoView?.stopPlayback()
        // Cleared so a setShown after the view is gone does nothing.
        videoView = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_MODEL = "model"
        private const val ARG_INDEX = "index"
        private const val ARG_AUTO_PLAY = "auto_play"
        private const val ARG_COVER = "cover"

        @JvmStatic
        fun newInstance(model: SwipeDetialModel, index: Int, autoPlay: Boolean, cover: String?) =
            SwipeDetailItemFragment().apply {
                // Kept in the arguments so the card can be rebuilt after the fragment is
                // recreated.
                arguments = Bundle().apply {
                    putSerializable(ARG_MODEL, model)
                    putInt(ARG_INDEX, index)
                    putBoolean(ARG_AUTO_PLAY, autoPlay)
                    putString(ARG_COVER, cover)
                }
            }
    }
}
