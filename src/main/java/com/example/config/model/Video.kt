package com.example.config.model

import java.io.Serializable

/**
 * A video (or picture) resource of a girl: its play urls, covers and tags.
 */
class Video(
    var id: Long = 0L,
    var type: String? = null,
    var link: String? = null,
    var playUrlList: ArrayList<String> = ArrayList(),
    var coverList: ArrayList<String>? = null,
    var tagList: ArrayList<TagList>? = null,
    var width: Int = 0,
    var height: Int = 0
) : Serializable
