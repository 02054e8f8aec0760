package com.example.config.model

import java.io.Serializable

/**
 * One entry of the coin log: what changed the balance, by how much and when.
 */
class CoinItem(
    var coinType: String? = null,
    var changeCoins: Int = 0,
    var createTime: Long = 0L
) : Serializable
