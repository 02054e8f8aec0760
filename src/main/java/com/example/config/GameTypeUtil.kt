package com.example.config

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Title and icon of a game, as shown in live-room award messages.
 */
object GameTypeUtil {
    /** The game's name: its type with a capital first letter. */
    fun getTitle(gameType: String?): String = gameType?.replaceFirstChar { it.uppercase() } ?: ""

    fun getIcon(gameType: String?): Drawable? =
        ContextCompat.getDrawable(ActivityStackManager.appContext, GameUrlBuilder.defaultIcon(gameType))
}
