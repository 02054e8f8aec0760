package lover.heart.date.sweet.sweetdate.meet.recommend

import android.view.View
import android.widget.ImageView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.example.config.model.Girl

/**
 * Ends a card's follow animation: the animation view goes away and the follow button, already
 * showing the new state, comes back. The card's animation flag is cleared so a rebind shows the
 * button at once.
 */
open class FeedLikeCallback(
    private val svgaView: SVGAImageView,
    private val adapter: RecommendAdapter,
    private val item: Girl,
    private val followBtnView: ImageView
) : SVGACallback {
    override fun onFinished() {
        svgaView.visibility = View.GONE
        followBtnView.visibility = View.VISIBLE
        adapter.isFollowSvga[item.udid?.takeIf { it.isNotEmpty() } ?: item.authorId] = false
    }

    override fun onPause() {}

    override fun onRepeat() {}

    override fun onStep(frame: Int, percentage: Double) {}
}
