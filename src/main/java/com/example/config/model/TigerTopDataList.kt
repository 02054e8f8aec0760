/*
 * Serializable payload that pairs a required notice list with optional free-bet and trial coin
 * counts.
 */
package com.example.config.model

import java.io.Serializable

data class TigerTopDataList(
    val noticeList: List<TigerTopDataContent>,
    val freeBetCoins: Int?,//免费体验金币
    val freeBetCount: Int?,//免费次数
    val trialCoins: Int?,//体验金币
) : Serializable
