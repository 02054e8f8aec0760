package com.example.config.model.liveroom

import java.io.Serializable

/**
 * A couple nickname worn by two users: the outfit that draws it and the two names.
 */
class CpNicknameBean(
    var outfitId: Int? = null,
    var nickname1: String? = null,
    var nickname2: String? = null,
    var anotherUdid: String? = null
) : Serializable
