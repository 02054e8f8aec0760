/*
 * Handles the coin and VIP buttons of the match loading popup by opening purchase popups on the
 * match activity. Both buttons can end in the no-coin popup for the current partner, with girlId
 * defaulting to "0" when no partner data is loaded.
 */
package com.brasabex.video.live.live

import android.view.Gravity
import app.constants.VideoMatchKeys
import app.constants.WalletProductKeys
import com.example.config.PriceFormatter
import com.example.config.ViewUtils
import com.example.config.base.PopButtonClickListener

class LoadingPayClickListener(private val activity: LiveActivityMatchX) :PopButtonClickListener{
    override fun onBuyCoinClick() {
        super.onBuyCoinClick()
        // Passes 1 as the last argument, unlike the 0 used on both VIP paths below.
        activity.showNoCoinPopu(activity.currentData?.girlId?:"0",activity.currentData?.avatar,1)
    }

    private fun showNoCoinAfterPay(activity: LiveActivityMatchX) {
        activity.showNoCoinPopu(activity.currentData?.girlId?:"0",activity.currentData?.avatar,0)
    }

    override fun onBuyVipClick() {
        super.onBuyVipClick()

        val sku=PriceFormatter.getCurrentSku()
        // Without a current SKU the VIP popup cannot be built, so the no-coin popup opens
        // directly.
        if(sku !=null){
            ViewUtils.buildVipPop(
                activity,
                sku,
                activity.page,
                "-1",
                BuyCountDownPopListener(),
                null,
                WalletProductKeys.getVip(),
                VideoMatchKeys.getMatchX()){
                // This trailing callback handed to buildVipPop opens the no-coin popup. The VIP
                // popup itself is centered relative to the binding's send view.
                showNoCoinAfterPay(activity)
            }?.onPositionChanged(activity.binding?.send!!,Gravity.CENTER,0,0)
        }else{
            activity.showNoCoinPopu(activity.currentData?.girlId?:"0",activity.currentData?.avatar,0)
        }

    }
}
