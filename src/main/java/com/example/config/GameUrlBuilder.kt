package com.example.config

import api.ApiProvider

/**
 * Addresses of the web games: the game page, its config and its icon, all on the backend
 * (relative to the API base url).
 */
object GameUrlBuilder {
    private const val GAMES_PATH = "games/"

    /** The game's page, or null for no game type. */
    fun getGameUrl(gameType: String?): String? =
        gameType?.takeIf { it.isNotEmpty() }?.let { ApiProvider.fetchUrl() + GAMES_PATH + it + "/index.html" }

    /** The game's config, relative to the API base url; null for no game type. */
    fun getGameConfigUrl(gameType: String?): String? =
        gameType?.takeIf { it.isNotEmpty() }?.let { GAMES_PATH + it + "/config" }

    fun iconUrl(gameType: String?): String = ApiProvider.fetchUrl() + GAMES_PATH + (gameType ?: "") + "/icon.png"

    fun gameIconUrl(gameType: String?): String = iconUrl(gameType)

    /** The built-in icon shown until the game's icon loads, or when it does not. */
    fun defaultIcon(gameType: String?): Int = R.drawable.icon_live_game

    fun placeholderUrl(gameType: String?): Int = defaultIcon(gameType)
}
