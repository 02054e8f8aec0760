package com.example.other.play

/**
 * Buttons of the "not enough coins to chat" tip of a call: coins open the coin purchase, VIP the
 * VIP purchase.
 */
class NotEnoughCallback(private val activity: PlayVideoNewActivity) : com.example.config.base.PopButtonClickListener {

    override fun onBuyCoinClick() {
        activity.showBuyVipAndCoins(1, 0, BUY_REASON)
    }

    override fun onBuyVipClick() {
        activity.showBuyVipAndCoins(0, 0, BUY_REASON)
    }

    companion object {
        private const val BUY_REASON = "coinsPerChat"
    }
}
