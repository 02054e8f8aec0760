package com.example.config.model

import java.io.Serializable

/**
 * A couple-level privilege and the level that unlocks it.
 */
class PrivilegeData(
    var type: String? = null,
    var level: Int? = null,
    var description: String? = null
) : Serializable
