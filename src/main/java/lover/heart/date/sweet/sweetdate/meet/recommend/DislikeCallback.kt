package lover.heart.date.sweet.sweetdate.meet.recommend

import android.widget.ImageView
import com.opensource.svgaplayer.SVGAImageView
import com.example.config.model.Girl

/**
 * Ends a card's unfollow animation, the same way as the follow one.
 */
class DislikeCallback(svgaView: SVGAImageView, adapter: RecommendAdapter, item: Girl, followBtnView: ImageView) :
    FeedLikeCallback(svgaView, adapter, item, followBtnView)
