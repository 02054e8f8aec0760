/*
 * Serializable third-party payment details whose fields are all nullable strings defaulting to
 * null.
 */
package com.example.config.model

import java.io.Serializable

data class ThirdPayInfoBean(
    var extraCoins: String? = null,
    var minRechargeMoney: String? = null,
    var rechargeUrl: String? = null
) : Serializable
