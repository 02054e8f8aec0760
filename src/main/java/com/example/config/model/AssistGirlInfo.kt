package com.example.config.model

import java.io.Serializable

/**
 * The state of assisting a girl: the income share, assists left and until when the current one runs.
 */
class AssistGirlInfo(
    var assistRatio: Double = 0.0,
    var assistLeftCount: Int = 0,
    var assistExpireTime: Long = 0L
) : Serializable
