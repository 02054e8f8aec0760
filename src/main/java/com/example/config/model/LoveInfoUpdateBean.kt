package com.example.config.model

import java.io.Serializable

/**
 * The new love value and level with a girl, pushed after they changed.
 */
class LoveInfoUpdateBean(
    var girlId: String? = null,
    var loveValue: Int? = null,
    var loveLevel: Int? = null
) : Serializable
