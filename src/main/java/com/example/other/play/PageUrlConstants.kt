package com.example.other.play

/**
 * Page names the call screen hands to the pay screens.
 */
object PageUrlConstants {
    /** The coin purchase opened to keep chatting. */
    const val COIN_ACTIVITY_FOR_CHAT = "coin_activity_for_chat"
}
