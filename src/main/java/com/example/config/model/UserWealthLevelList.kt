package com.example.config.model

import java.io.Serializable

/**
 * A wealth-level tier and the user's progress in it, with the privileges it grants.
 */
class UserWealthLevelList(
    var level: Int? = null,
    var levelStr: String? = null,
    var minLevel: Int? = null,
    var maxLevel: Int? = null,
    var value: Int? = null,
    var maxValue: Int? = null,
    var progress: Double? = null,
    var privilegeList: ArrayList<WealthLevelPrivilege>? = null
) : Serializable
