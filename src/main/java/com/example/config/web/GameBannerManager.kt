package com.example.config.web

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.example.config.GameUrlBuilder
import com.example.config.LinkClickUtils
import com.example.config.R
import com.example.config.model.GameInfo

/**
 * The floating game banner of the home screen: the icon of the first game of the config's game
 * list, laid over the screen's container; a tap opens the game, [release] takes the banner away.
 */
class GameBannerManager private constructor() {

    private var banner: ImageView? = null

    fun showBanner(games: ArrayList<GameInfo>, container: ViewGroup?) {
        container ?: return
        if ((container.context as? android.app.Activity)?.isDestroyed == true) return
        val game = games.firstOrNull { !it.type.isNullOrEmpty() } ?: return
        release()
        val context = container.context
        val size = (64 * context.resources.displayMetrics.density).toInt()
        val icon = ImageView(context)
        icon.id = R.id.game_banner
        Glide.with(icon).load(GameUrlBuilder.iconUrl(game.type)).error(GameUrlBuilder.defaultIcon(game.type)).into(icon)
        icon.setOnClickListener {
            LinkClickUtils.handleGameClick(game.type ?: "", "false", PAGE, PAGE, PAGE)
        }
        container.addView(icon, ViewGroup.LayoutParams(size, size))
        // Placed by position, so that it sits at the right edge, half-way down, in any container.
        container.post {
            icon.x = container.width - size * 1.25f
            icon.y = (container.height - size) / 2f
        }
        banner = icon
    }

    fun release() {
        banner?.let { (it.parent as? ViewGroup)?.removeView(it) }
        banner = null
    }

    companion object {
        private const val PAGE = "gameBanner"
        private val instance = GameBannerManager()

        @JvmStatic
        fun getInstance(): GameBannerManager = instance
    }
}
