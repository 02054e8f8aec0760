package com.example.config.model

import java.io.Serializable

/**
 * A report about a user: who, why, the user's own words and where it was made.
 */
class ReportModel(
    var udid: String?,
    var reason: String?,
    var content: String?,
    var scene: String?
) : Serializable
