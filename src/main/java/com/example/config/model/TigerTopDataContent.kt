package com.example.config.model

import java.io.Serializable

/**
 * A line of the slot game's top winners notice.
 */
class TigerTopDataContent(var content: String? = null) : Serializable
