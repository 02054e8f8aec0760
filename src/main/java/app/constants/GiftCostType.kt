package app.constants

/**
 * How a gift is paid for.
 */
object GiftCostType {

    fun coins(): String = RewardKeys.getCoinsKey()
}
