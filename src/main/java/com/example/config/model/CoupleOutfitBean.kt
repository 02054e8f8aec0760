package com.example.config.model

import java.io.Serializable

/**
 * The couple avatar outfit the user wears now and the girl it is worn with.
 */
class CoupleOutfitBean(
    var curCpAvatarOutfitId: Int? = null,
    var curCpAvatarOutfitGirlUdid: String? = null
) : Serializable
