package com.example.config.model

import java.io.Serializable

/**
 * A party room as lists show it: title, cover, game, users and gift value.
 */
class PartyInfoBean(
    var title: String? = null,
    var cover: String? = null,
    var gameType: String? = null,
    var userCount: Int? = null,
    var giftValues: Int? = null
) : Serializable
