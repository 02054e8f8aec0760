package com.example.config.model

import java.io.Serializable

/**
 * A level of the royal pass: the points it needs (and the user's), and the coins of its free,
 * elite and royal rewards, each with its state: claimed, claim, locked (level not reached) or
 * pass (the pass is needed).
 */
class RoyalPassLevel(
    var level: Int = 0,
    var points: Int = 0,
    var userPoints: Int = 0,
    var freeCoins: Int = 0,
    var freeStatus: String? = null,
    var eliteCoins: Int = 0,
    var eliteStatus: String? = null,
    var royalCoins: Int = 0,
    var royalStatus: String? = null
) : Serializable
