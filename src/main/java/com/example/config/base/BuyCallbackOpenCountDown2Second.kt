package com.example.config.base

import com.example.config.BillingRepository
import com.example.config.DebugLog

/**
 * Purchase result of the bubble variant of the count-down offer (BasePayActivity.openBuyCountDown2);
 * only logged, the popup handles the result.
 */
class BuyCallbackOpenCountDown2Second : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {
        DebugLog.info(TAG, "count down bubble offer bought, type $type")
    }

    override fun buyFailed(reason: String) {
        DebugLog.info(TAG, "count down bubble offer not bought: $reason")
    }

    companion object {
        private const val TAG = "BuyCallbackOpenCountDown2Second"
    }
}
