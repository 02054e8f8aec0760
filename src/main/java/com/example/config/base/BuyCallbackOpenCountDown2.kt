package com.example.config.base

import com.example.config.BillingRepository
import com.example.config.DebugLog

/**
 * Purchase result of the count-down offer opened by BasePayActivity.openBuyCountDown2; the popup
 * handles the result itself, so it is only logged here.
 */
class BuyCallbackOpenCountDown2 : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {
        DebugLog.info(TAG, "count down offer bought, type $type")
    }

    override fun buyFailed(reason: String) {
        DebugLog.info(TAG, "count down offer not bought: $reason")
    }

    companion object {
        private const val TAG = "BuyCallbackOpenCountDown2"
    }
}
