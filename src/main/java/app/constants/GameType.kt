package app.constants

/**
 * Game types: the ones a game link or game panel names, and the slot game's own.
 */
object GameType {

    const val slotType = "slot"
    const val SlotGame = "slotGame"
    const val Adventure = "adventure"
    const val GoldTiger = "goldTiger"
    const val ScratchCard = "scratchCard"
    const val ScratchCounty = "scratchCounty"
    const val luckyGift = "luckyGift"
    const val LOVEHOLDEM = "loveHoldem"
    const val GOLD_DIGGER = "goldDigger"
    const val GIRL_WEAR_PANTS_CARD = "girlWearPantsCard"
    const val POKERKING = "pokerKing"
    const val TWISTED_GAME = "twistedGame"
    const val ROCKET_GAME = "rocketGame"
    const val THREESOME_ENTRANCE = "threesomeEntrance"

    fun getSlot() = slotType

    fun threesome() = "threesome"
}
