package com.example.config.model

import java.io.Serializable

/**
 * A row of the profile's "other" list (love level, guard, rank, WhatsApp): its icon, title,
 * subtitle and, for the rank row, the avatars to show.
 */
class AuthorOtherBean(
    var type: String,
    var icon: Int,
    var title: String,
    var desc: String,
    var avatarList: List<String>? = null
) : Serializable {
    companion object {
        const val loveLevel = "loveLevel"
        const val guardGirl = "guardGirl"
        const val girlRank = "girlRank"
        const val whatsApp = "whatsApp"
    }
}
