package com.example.config.base

import com.example.config.BillingRepository
import com.example.config.DebugLog

/**
 * Purchase result of the buy popup opened by BasePayActivity.showBuyVipAndCoins; only logged, the
 * popup handles the result.
 */
class BuyCallbackShowBuyVip : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {
        DebugLog.info(TAG, "buy popup purchase done, type $type")
    }

    override fun buyFailed(reason: String) {
        DebugLog.info(TAG, "buy popup purchase not done: $reason")
    }

    companion object {
        private const val TAG = "BuyCallbackShowBuyVip"
    }
}
