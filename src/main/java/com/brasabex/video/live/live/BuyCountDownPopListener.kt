package com.brasabex.video.live.live

import com.example.config.BillingRepository

/**
 * Purchase result of the VIP popup of a random match's loading screen: the screen goes on from
 * the popup's own callback, so both results are ignored here.
 */
class BuyCountDownPopListener : BillingRepository.BuyCallBack {
    override fun buySuccess(type: Int) {
    }

    override fun buyFailed(reason: String) {
    }
}
