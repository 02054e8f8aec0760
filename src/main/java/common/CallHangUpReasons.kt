package common

/**
 * Why a video call ended, as the call-end event reports it.
 */
object CallHangUpReasons {

    /**
     * The call ended the normal way.
     */
    const val normal = 0

    /**
     * The user hung up.
     */
    const val defaultReason = 1
    const val hangUpReason = defaultReason

    /**
     * The call became a PK call.
     */
    const val pkCall = 2

    private const val NO_COINS = 3

    fun getDefaultReason() = defaultReason

    fun getHangUpReason() = hangUpReason

    /**
     * The user ran out of coins.
     */
    fun getNoCoins() = NO_COINS
}
