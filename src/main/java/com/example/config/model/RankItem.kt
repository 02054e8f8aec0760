/*
 * Holds one rank row: avatar, nickname and charm value, all nullable.
 */
package com.example.config.model

import java.io.Serializable

class RankItem(
    var avatar: String? = null,
    var nickname: String? = null,
    var charmValue: Int? = null
) : Serializable
