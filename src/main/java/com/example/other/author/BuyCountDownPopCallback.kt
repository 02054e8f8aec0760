/*
 * Purchase callback whose success and failure handlers both do nothing.
 */
package com.example.other.author

import com.example.config.BillingRepository

class BuyCountDownPopCallback : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {

    }

    override fun buyFailed(reason: String) {
    }
}
