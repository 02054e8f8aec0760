package com.example.other.author

import com.example.config.BillingRepository

/**
 * Purchase callback of the VIP count-down popup opened from the private-content tip. The
 * profile needs nothing from the result: both outcomes are ignored unless a subclass acts.
 */
open class BuyCountDownPopPopCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {
    }

    override fun buyFailed(reason: String) {
    }
}
