package com.example.config.model

import java.io.Serializable

/**
 * An option of the in-call spin game: the gift it stands for and how many are left.
 */
class GameOptionEntity(
    var id: Long = 0L,
    var title: String? = null,
    var giftId: Long = 0L,
    var num: Int = 0
) : Serializable
