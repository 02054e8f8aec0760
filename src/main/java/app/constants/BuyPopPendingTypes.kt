package app.constants

/**
 * Which buy popup a video call keeps pending until it can be shown.
 */
object BuyPopPendingTypes {

    const val pendingType = "pending"
    const val buyVipAndCoins = "vipAndCoins"

    fun getVipType() = "vip"

    fun getCoinsType() = "coins"

    fun getNotEnoughType() = "notEnough"
}
