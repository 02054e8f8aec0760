package com.example.other.play

/**
 * Message types the call screen sends from its chat input and tips.
 */
object MsgType {
    /** A plain text message. */
    const val CHAT_TEXT = "text"

    /** The "how to chat with her" prompt. */
    const val ABOUT_TEACH_CHAT = "about_teach_chat"
}
