package com.example.config.model

import java.io.Serializable

/**
 * A card put into a list at index (for example a game entrance) with its cover.
 */
class FeedCardItem(
    var index: Int = 0,
    var gameType: String? = null,
    var feedCardCoverUrl: String? = null
) : Serializable
