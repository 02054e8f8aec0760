/*
 * Serializable wealth-level privilege entry. All five fields are nullable strings defaulting to
 * null, so an entry can be built empty.
 */
package com.example.config.model

import java.io.Serializable

data class WealthLevelPrivilege(
    // 福利标题
    var title: String? = null,
    // 福利描述
    var description: String? = null,
    // 福利类型
    var privilegeType: String? = null,
    // 激活标识
    var status: String? = null,
    var questionDescription: String? = null
) : Serializable
