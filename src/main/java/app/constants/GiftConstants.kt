/*
 * Holds fixed name strings: three big-gift names as compile-time constants, and the rest as
 * functions that each return one literal. Nothing here keeps state or depends on call order.
 */
package app.constants

/**
 * Gift names that have their own local picture or effect, and the slot game's award animations
 * (file names without the suffix).
 */
object GiftConstants {

    /**
     * These three constants carry the same text as castle(), yacht() and ferrari() below. Changing
     * one form without the other makes them no longer compare equal.
     */
    const val bigGiftNameOne = "castle"
    const val bigGiftNameTwo = "yacht"
    const val bigGiftNameThree = "ferrari"

    /**
     * The four award animation names are the same strings SoundKeys returns for its award sounds,
     * for example "big_award" in both. Renaming one here leaves it unequal to its SoundKeys
     * counterpart.
     */
    fun getBigAwardAnim() = "big_award"

    fun getNormalAwardAnim() = "normal_award"

    fun getQuickBigAwardAnim() = "quick_big_award"

    fun getPlainAwardAnim() = "plain_award"

    fun giftHeadwear() = "gift_headwear"

    fun lampCopper() = "lamp_copper"

    fun lampGold() = "lamp_gold"

    fun lampSilver() = "lamp_silver"

    fun laserBall() = "laser_ball"

    fun penghua() = "penghua"

    fun sendGiftFollow() = "send_gift_follow"

    fun sendGiftKiss() = "send_gift_kiss"

    fun bieshu() = "bieshu"

    fun castle() = "castle"

    fun cheerBeer() = "cheer_beer"

    fun crystalShoes() = "crystal_shoes"

    fun danceShow() = "dance_show"

    fun donut() = "donut"

    fun ferrari() = "ferrari"

    fun ferrisWheel() = "ferris_wheel"

    fun fireworks() = "fireworks"

    fun giftAirplane() = "gift_airplane"

    fun giftBanana() = "gift_banana"

    fun giftCannon() = "gift_cannon"

    fun giftHandbag() = "gift_handbag"

    fun kiss() = "kiss"

    fun littleBear() = "little_bear"

    fun lollipop() = "lollipop"

    fun meteorShower() = "meteor_shower"

    fun octaveBox() = "octave_box"

    fun ring() = "ring"

    fun rolex() = "rolex"

    fun secretShow() = "secret_show"

    fun sendGiftCrown() = "send_gift_crown"

    fun sendGiftGameMachine() = "send_gift_game_machine"

    fun sendGiftHand() = "send_gift_hand"

    fun sendGiftRing() = "send_gift_ring"

    fun sendGiftTie() = "send_gift_tie"

    fun shower() = "shower"

    fun smallFlower() = "small_flower"

    fun undress() = "undress"

    fun windChime() = "wind_chime"

    fun wishingBottle() = "wishing_bottle"

    fun yacht() = "yacht"

    fun fifthEffectGift() = "effect_gift_5"

    fun seventhEffectGift() = "effect_gift_7"

    fun ninthEffectGift() = "effect_gift_9"

    fun eleventhEffectGift() = "effect_gift_11"

    fun twelfthEffectGift() = "effect_gift_12"

    fun thirteenthEffectGift() = "effect_gift_13"

    fun fourteenthEffectGift() = "effect_gift_14"
}
