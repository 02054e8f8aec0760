package com.example.config.model

import java.io.Serializable

/**
 * The couple outfits offered with a girl (nickname and avatar) and whether the nickname is unlocked.
 */
class CpOutfitConfigBean(
    var type: String? = null,
    var cpNicknameOutfitId: Int? = null,
    var cpNicknameStatus: String? = null,
    var cpAvatorOutfitId: Int? = null
) : Serializable
