package com.example.config.model

import java.io.Serializable

/**
 * One page of the profile's top pager: a video or picture url of the girl.
 */
class SwipeDetialModel(
    var url: String,
    var isVideo: Boolean,
    var girl: Girl?
) : Serializable
