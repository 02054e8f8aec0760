/*
 * Each function returns a fixed sound name. The four award names equal GiftConstants' award
 * animation names.
 */
package app.constants

/**
 * Sounds of the slot game.
 */
object SoundKeys {

    fun getCoinsIn() = "coins_in"

    fun getBigAward() = "big_award"

    fun getPlainAward() = "plain_award"

    fun getQuickBigAward() = "quick_big_award"

    fun getNormalAward() = "normal_award"
}
