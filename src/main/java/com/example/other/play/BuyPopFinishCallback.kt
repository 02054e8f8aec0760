package com.example.other.play

import com.example.config.BillingRepository

/**
 * Purchase result of the buy popup of a call: when the popup said the call ends without coins
 * ([isFinish]), a failed purchase closes the call screen.
 */
class BuyPopFinishCallback(
    private val isFinish: Boolean,
    private val activity: PlayVideoNewActivity
) : BillingRepository.BuyCallBack {

    override fun buySuccess(type: Int) {
    }

    override fun buyFailed(reason: String) {
        if (isFinish && !activity.isFinishing) {
            activity.finish()
        }
    }
}
