package com.example.config.model

import java.io.Serializable

/**
 * An extra pay page offered to the user, opened by its url.
 */
class ExtraPayInfo(var url: String? = null) : Serializable
