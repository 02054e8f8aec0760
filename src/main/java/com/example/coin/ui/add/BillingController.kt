package com.example.coin.ui.add

import androidx.fragment.app.FragmentActivity
import com.example.config.BillingRepository

/**
 * Google Play billing for one popup: [initBilling] connects a [BillingRepository] for a scene,
 * [launchPurchase] buys a product, results go to the callback of [setPurchaseCallback], and
 * [release] disconnects.
 */
class BillingController {

    private var repository: BillingRepository? = null
    private var purchaseCallback: BillingRepository.PurchaseCallback? = null

    fun setPurchaseCallback(callback: BillingRepository.PurchaseCallback?) {
        purchaseCallback = callback
        repository?.setPurchaseCallback(callback)
    }

    fun initBilling(activity: FragmentActivity, scene: String) {
        if (activity.isFinishing) return
        repository?.endDataSourceConnections()
        repository = BillingRepository(purchaseCallback, scene).also { it.startDataSourceConnections() }
    }

    fun getRepository(): BillingRepository? = repository

    fun launchPurchase(goodsId: String?) {
        val repo = repository ?: return
        repo.isCallbackEnabled = true
        repo.purchaseById(goodsId)
    }

    fun release() {
        repository?.setPurchaseCallback(null)
        repository?.endDataSourceConnections()
        repository = null
    }
}
