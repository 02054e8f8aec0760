package com.example.config.model

import java.io.Serializable

/**
 * The answer to a WhatsApp number request: code 0 and the number in data on success.
 */
class WhatsAppResponse(
    var code: Int = 0,
    var msg: String? = null,
    var data: String? = null
) : Serializable
