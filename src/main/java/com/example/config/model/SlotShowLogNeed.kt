package com.example.config.model

import java.io.Serializable

/**
 * The pages logged when the slot game is opened.
 */
class SlotShowLogNeed(
    var previous_page: String,
    var source_channel: String
) : Serializable
