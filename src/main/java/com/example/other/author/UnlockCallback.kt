/*
 * Handles the buy coins and buy VIP buttons of a popup, each by opening the fragment's VIP and
 * coins purchase screen tagged unlock_the_video along with the author's avatar URL. The VIP path
 * first shows a VIP price popup when PriceFormatter holds a sku model, and hands the purchase
 * screen call to that popup as its trailing action. Without a sku model it opens the screen
 * directly with the author moments feature.
 */
package com.example.other.author

import com.example.cache.AvatarImageLoader
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.ViewUtils
import com.example.config.base.PopButtonClickListener
import app.constants.VipFeatureKeys
import app.constants.WalletProductKeys

class UnlockCallback(
    private val fragment: NewAuthorFragment,
    private val authorId: String,
) : PopButtonClickListener {

    override fun onBuyCoinClick() {
        super.onBuyCoinClick()

        // The coin path passes 1 as the first argument where the VIP paths pass 0, and it uses the
        // Buy_Vip_And_Coins strings; a null authorAvator is sent to avatarUrl as "-1".
        fragment.showBuyVipAndCoins(
            1,
            0,
            fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv48),
            "",
            fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv13),
            "unlock_the_video",
            authorId.toString(),
            AvatarImageLoader.getInstance()
                .avatarUrl(authorId, fragment.authorAvator ?: "-1"),
            "",
            fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv14),
            0,
            locale = fragment.presenter!!.girl?.locale ?: ""
        )
    }

    override fun onBuyVipClick() {
        super.onBuyVipClick()
        val skuModel = PriceFormatter.skuModel
        if (skuModel != null) {
            // The activity!! throws if the fragment has no activity; the trailing lambda is the
            // popup's action and opens the purchase screen with the author moments VIP feature.
            val popuWindows = ViewUtils.buildVipPop(fragment.activity!!, skuModel,
                fragment.PAGE, "-1", VipClickBuyCountDownCallback(),
                popType = WalletProductKeys.vip
            ) {
                fragment.showBuyVipAndCoins(
                    0,
                    0,
                    fragment.resources.getString(R.string.author_moments_vip_btn),
                    "",
                    fragment.resources.getString(R.string.author_moments_vip_btn),
                    "unlock_the_video",
                    authorId.toString(),
                    AvatarImageLoader.getInstance()
                        .avatarUrl(authorId, fragment.authorAvator ?: "-1"),
                    "",
                    fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                    0,
                    locale = fragment.presenter!!.girl?.locale ?: "",
                    vipFeature = VipFeatureKeys.authorMoments
                )
            }
            // The arguments are evaluated only when the popup is non-null, so a missing binding or
            // privateTip throws only in that case.
            popuWindows?.onPositionChanged(
                fragment.binding?.privateTip!!,
                17,
                0,
                0
            )
        } else {
            // Without a sku model the same purchase screen opens at once, with no VIP popup.
            fragment.showBuyVipAndCoins(
                0,
                0,
                fragment.resources.getString(R.string.author_moments_vip_btn),
                "",
                fragment.resources.getString(R.string.author_moments_vip_btn),
                "unlock_the_video",
                authorId.toString(),
                AvatarImageLoader.getInstance()
                    .avatarUrl(authorId, fragment.authorAvator ?: "-1"),
                "",
                fragment.resources.getString(R.string.Buy_Vip_And_Coins_tv14),
                0,
                locale = fragment.presenter!!.girl?.locale ?: "",
                vipFeature = VipFeatureKeys.authorMoments
            )
        }
    }
}
