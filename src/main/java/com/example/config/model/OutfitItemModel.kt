package com.example.config.model

import java.io.Serializable

/**
 * An outfit offered in the outfit store, with the levels and prices that unlock it.
 */
class OutfitItemModel(
    var id: Int? = null,
    var type: String? = null,
    var sourceType: String? = null,
    var title: String? = null,
    var description: String? = null,
    var imageUrl: String? = null,
    var animationUrl: String? = null,
    var configBean: ConfigBean? = null,
    /** For an outfit the user owns: when it runs out, and whether it is worn. */
    var expireTime: Long? = null,
    var wearing: Boolean? = null
) : Serializable {

    class ConfigBean(
        var loveLevelLimit: Int? = null,
        var userLevelLimit: Int? = null,
        var priceConfigList: List<PriceConfig>? = null
    ) : Serializable

    /** A price of the outfit: coins for a number of days. */
    class PriceConfig(
        var coins: Int? = null,
        var days: Int? = null
    ) : Serializable
}
