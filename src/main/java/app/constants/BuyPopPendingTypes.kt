package app.constants

/**
 * Which buy popup a video call keeps pending until it can be shown. Each kind is written under
 * one name and read back under another: pendingType is the coins popup, buyVipAndCoins the VIP
 * and coins popup of a buy reason, getPendingType() the not-enough-coins popup.
 */
object BuyPopPendingTypes {

    const val pendingType = "coins"
    const val buyVipAndCoins = "vip"

    fun getPendingType() = getNotEnoughType()

    fun getVipType() = buyVipAndCoins

    fun getCoinsType() = pendingType

    fun getNotEnoughType() = "notEnough"
}
