package com.example.other.author

import com.example.config.BillingRepository

/**
 * Purchase callback of the VIP popup opened when moments are unlocked; the unlock itself follows
 * from the popup's own button, so both results are ignored here.
 */
class VipClickBuyCountDownCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {
    }

    override fun buyFailed(reason: String) {
    }
}
