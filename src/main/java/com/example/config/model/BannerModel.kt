package com.example.config.model

import java.io.Serializable

/**
 * A banner of the recommend list: its image and the link a tap opens.
 */
class BannerModel(
    var title: String? = null,
    var imageUrl: String? = null,
    var clickUrl: String? = null
) : Serializable
