package com.example.config.model

import java.io.Serializable

/**
 * A rating the user gave after a call, from which girls are recommended.
 */
class RateAfterRecommend(
    var uid: String,
    var rating: Float,
    var function: String? = null
) : Serializable
