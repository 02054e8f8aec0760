package com.example.config.model.liveroom

import java.io.Serializable

/**
 * The text of a live-room chat message, its translation and what it replies to.
 */
class TextMessage : Serializable {
    var id: Int = 0
    var text: String? = null
    var translate: String? = null
    var isTranslate: Boolean = false
    var liveTitle: String? = null
    var replyContent: String? = null
    var replyNickname: String? = null
}
