package app.constants

/**
 * Card types of the backpack and of the call cards.
 */
object CardTypes {

    const val ALL = "all"
    const val FREE = "free"
    const val DISCOUNT = "discount"
    const val free = "freeCard"
    const val discount = "discountCard"
    const val gift = "freeGift"
    const val coinsCardType = "extraCoinCard"
    const val vipCardType = "vipCard"

    fun getVipfree() = "vipFree"

    fun boostCardType() = "boostCard"

    fun boostMiniCardType() = "boostMiniCard"

    /**
     * The backpack tab shown when none is asked for.
     */
    fun getCurrent() = ALL
}
