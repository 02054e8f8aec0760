package com.example.other.play

import com.example.config.BillingRepository

/**
 * Purchase result of the WhatsApp unlock in a call: once bought, the girl's number is fetched.
 */
class PopWhatsAppCallback(private val activity: PlayVideoNewActivity) : BillingRepository.BuyCallBack {

    override fun buySuccess(type: Int) {
        activity.presenter.girlId?.let { activity.presenter.getWhatsapp(it) }
    }

    override fun buyFailed(reason: String) {
    }
}
