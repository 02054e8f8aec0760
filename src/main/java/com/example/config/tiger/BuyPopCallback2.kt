package com.example.config.tiger

import com.example.config.BillingRepository
import com.example.config.DebugLog

/**
 * The purchase callback of the slot game's coin store popup: the result is only logged, the
 * new coin balance reaches the game through the coins update.
 */
class BuyPopCallback2 : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {
        DebugLog.d("TigerBuyPop", "coins bought, type $type")
    }

    override fun buyFailed(reason: String) {
        DebugLog.d("TigerBuyPop", "purchase failed: $reason")
    }
}
