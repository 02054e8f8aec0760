package com.example.config.model

import java.io.Serializable

/**
 * The app users are asked to move to: what to tell them and where to get it.
 */
class NewAppInfo(
    var desc: String? = null,
    var link: String? = null
) : Serializable
