package com.example.config.model

import java.io.Serializable

/**
 * The assist girls page: the extra income share an assist gives, the assists left, and the girls.
 */
class AssistGirlPage(
    var assistRatio: Double? = null,
    var assistLeftCount: Int? = null,
    var girlList: ArrayList<Girl>? = null
) : Serializable
