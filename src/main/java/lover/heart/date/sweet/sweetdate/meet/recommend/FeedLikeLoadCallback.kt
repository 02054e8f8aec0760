package lover.heart.date.sweet.sweetdate.meet.recommend

import android.view.View
import android.widget.ImageView
import com.example.config.model.Girl
import com.opensource.svgaplayer.SVGAImageView
import svga.SvgaLoader
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Plays a card's follow animation once it is loaded; if it can't be loaded, the follow button
 * shows at once.
 */
open class FeedLikeLoadCallback(
    private val svgaView: SVGAImageView,
    private val adapter: RecommendAdapter,
    private val item: Girl,
    private val followBtnView: ImageView
) : SvgaLoader.SvgaLoadCallback {
    override fun onSuccess(videoItem: SVGAVideoEntity) {
        svgaView.visibility = View.VISIBLE
        svgaView.loops = 1
        svgaView.setVideoItem(videoItem)
        svgaView.startAnimation()
    }

    override fun onFailed() {
        FeedLikeCallback(svgaView, adapter, item, followBtnView).onFinished()
    }
}
