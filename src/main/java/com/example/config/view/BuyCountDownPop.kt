package com.example.config.view

import com.example.config.BillingRepository

/**
 * The limited-offer popup of the random match screen.
 */
class BuyCountDownPop {
    /** Its purchase callback; the defaults just take the result. */
    interface Listener : BillingRepository.BuyCallBack
}
