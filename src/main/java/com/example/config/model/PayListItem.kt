package com.example.config.model

import java.io.Serializable

/**
 * A pay method offered in the coin popup, with the extra coins it gives.
 */
class PayListItem(
    var type: String? = null,
    var title: String? = null,
    var extraCoins: Int? = null,
    var ppExtraCoins: Int? = null,
    var isDefault: Boolean? = null
) : Serializable
