/*
 * Each function returns one fixed reward type word. The extra types prefix coins and vip with
 * "extra" in camelCase.
 */
package app.constants

/**
 * Reward types of the sign-in rewards.
 */
object RewardTypeNames {

    fun coinsType() = "coins"

    fun vipType() = "vip"

    fun couponType() = "coupon"

    fun extraCoinsType() = "extraCoins"

    fun extraVipType() = "extraVip"

    fun discountType() = "discount"

    fun freeCallsType() = "freeCalls"
}
