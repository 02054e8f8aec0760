package com.example.config.model

import java.io.Serializable

/**
 * A user shown on the gift wall; userType tells a real user from a girl.
 */
class GiftWallUser(
    var udid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var userType: String? = null
) : Serializable
