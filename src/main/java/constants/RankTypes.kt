package constants

import app.constants.RankListKeys

/**
 * Rank lists that can be opened on their own.
 */
object RankTypes {

    /**
     * The couple rank, shown on its own (SHOW_ALONE_RANK).
     */
    @JvmField
    val COUPLE_MATCH: String = RankListKeys.instance.getAloneRankType()

    fun getSlot() = "slot"
}
