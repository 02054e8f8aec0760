package lover.heart.date.sweet.sweetdate.meet.recommend

import android.widget.ImageView
import com.example.config.model.Girl
import com.opensource.svgaplayer.SVGAImageView

/**
 * Plays a card's unfollow animation once it is loaded, the same way as the follow one.
 */
class DislikeLoadCallback(svgaView: SVGAImageView, adapter: RecommendAdapter, item: Girl, followBtnView: ImageView) :
    FeedLikeLoadCallback(svgaView, adapter, item, followBtnView)
