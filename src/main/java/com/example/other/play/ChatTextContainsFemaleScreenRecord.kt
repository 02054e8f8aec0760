package com.example.other.play

/**
 * Record of a text the user typed in a call, kept with where it was sent from ([source]) and on
 * which page ([page]).
 */
data class ChatTextContainsFemaleScreenRecord(
    val text: String,
    val source: String,
    val page: String?
)
