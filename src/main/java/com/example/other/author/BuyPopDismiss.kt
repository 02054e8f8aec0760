package com.example.other.author

import com.example.config.BillingRepository

/**
 * Purchase callback of the buy popup: [callback] runs once the purchase flow ends, whether it
 * succeeded or failed.
 */
abstract class BuyPopDismiss : BillingRepository.BuyCallBack {

    abstract fun callback()

    override fun buySuccess(type: Int) {
        callback()
    }

    override fun buyFailed(reason: String) {
        callback()
    }
}
