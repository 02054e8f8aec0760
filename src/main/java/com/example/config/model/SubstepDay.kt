package com.example.config.model

import java.io.Serializable

/**
 * One day of a step-by-step coin offer: the coins it gives, from when it can be claimed and its state.
 */
class SubstepDay(
    var title: String? = null,
    var desc: String? = null,
    var coins: Int? = null,
    var canClaimTime: Long? = null,
    var status: String? = null
) : Serializable
