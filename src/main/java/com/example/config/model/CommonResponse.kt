package com.example.config.model

import java.io.Serializable

/**
 * The backend's plain answer: code 0 means success, msg tells why not.
 */
open class CommonResponse(
    var code: Int = 0,
    var msg: String? = null
) : Serializable
