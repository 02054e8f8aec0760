package com.example.other.play

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.base.BasePayActivity
import com.example.config.databinding.DiscountCardCallingBinding
import com.example.config.databinding.DiscountCardWaitingBinding
import com.example.config.model.VideoCallBean
import com.example.other.databinding.ActivityPlayNewBinding
import org.jetbrains.anko.d_2

class PlayVideoNewActivity : BasePayActivity(), PlayVideoView, CallbackHost.ActivityCallback {

    var binding: ActivityPlayNewBinding? = null
    private var videoCallType: String? = null
    private var cardId: Int? = null
    private var currentBean: VideoCallBean? = null

    private var discountCardCallingBinding: DiscountCardCallingBinding? = null
    private var discountCardWaitingBinding: DiscountCardWaitingBinding? = null
    /**
     * Does nothing while cardId is null or negative, so an existing card keeps whatever state it
     * last had.
     */
    private fun showDiscountCardCalling() { // 通话中
        if (cardId != null && cardId!! >= 0) {
            if (discountCardCallingBinding == null) {
                // A ViewStub can be inflated only once: it leaves its parent when inflated, and a
                // second inflate() would throw. A null parent therefore means the card already
                // exists, and this method reuses the cached binding.
                if (binding?.vsDiscountCalling?.parent != null) {
                    val view = binding?.vsDiscountCalling?.inflate()
                    if (view != null) {
                        discountCardCallingBinding = DiscountCardCallingBinding.bind(view)
                    }
                }
            }
            // Each branch sets the root visibility itself, because an earlier call may have hidden
            // the card.
            if (videoCallType == "freeVideo" || videoCallType == "freeZego") {
                discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.VISIBLE
                discountCardCallingBinding?.ivDiscountVideoCallIconCalling?.setImageResource(R.drawable.calling_free)
                discountCardCallingBinding?.tvDiscountCalling?.visibility = View.GONE
                discountCardCallingBinding?.tvDiscountPriceCalling?.text = resources.getString(R.string.fragment_author_tv17)
            } else if (videoCallType == "payZego" && currentBean?.oriCoinsPerMin ?: 0 > currentBean?.coinsPerMin ?: 0 && currentBean?.discountMins != 0) {
                discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.VISIBLE
                discountCardCallingBinding?.ivDiscountVideoCallIconCalling?.setImageResource(R.drawable.calling_discount)
                // Only a discount strictly between 0 and 100 shows the label. For example, 30
                // fills fragment_author_tv18 with "30", while 0 or 100 hides it.
                if (currentBean?.priceDiscount != null && currentBean!!.priceDiscount > 0 && currentBean!!.priceDiscount < 100) {
                    discountCardCallingBinding?.tvDiscountCalling?.visibility = View.VISIBLE
                    if (CommonConfig.getInstance().showVipDiscountTitle()) {
                        (discountCardCallingBinding?.tvDiscountCalling?.layoutParams as? ConstraintLayout.LayoutParams)?.marginStart = DensityUtils.dp2px(8f)
                        discountCardCallingBinding?.tvDiscountCalling?.text = resources.getString(R.string.vip_tab_title3)
                    } else {
                        (discountCardCallingBinding?.tvDiscountCalling?.layoutParams as? ConstraintLayout.LayoutParams)?.marginStart = DensityUtils.dp2px(2f)
                        discountCardCallingBinding?.tvDiscountCalling?.text = resources.getString(R.string.fragment_author_tv18, (currentBean?.priceDiscount ?: 0).toString())
                    }
                } else {
                    discountCardCallingBinding?.tvDiscountCalling?.visibility = View.GONE
                }
                discountCardCallingBinding?.tvDiscountPriceCalling?.text = resources.getString(R.string.fragment_author_tv16, getCoinsPerMin().toString())
            } else {
                discountCardCallingBinding?.clDiscountRootCalling?.visibility = View.GONE
            }
            // This runs on every branch, including free and hidden. If oriCoinsPerMin is missing,
            // the original price shows the current rate.
            discountCardCallingBinding?.tvDiscountOriPriceCalling?.text = resources.getString(R.string.fragment_author_tv16, (currentBean?.oriCoinsPerMin ?: getCoinsPerMin()).toString())
        }
    }

    private fun showDiscountCardWaiting() {
        // Same guards and branch rules as showDiscountCardCalling, applied to the waiting card.
        if (cardId != null && cardId!! >= 0) {
            if (discountCardWaitingBinding == null) {
                if (binding?.vsDiscountWaiting?.parent != null) {
                    val view = binding?.vsDiscountWaiting?.inflate()
                    if (view != null) {
                        discountCardWaitingBinding = DiscountCardWaitingBinding.bind(view)
                    }
                }
            }
            if (videoCallType == "freeVideo" || videoCallType == "freeZego") {
                discountCardWaitingBinding?.clDiscountRootWaiting?.visibility = View.VISIBLE
                discountCardWaitingBinding?.ivDiscountVideoCallIconWaiting?.setImageResource(R.drawable.waiting_free)
                discountCardWaitingBinding?.tvDiscountWaiting?.visibility = View.GONE
                discountCardWaitingBinding?.tvDiscountPriceWaiting?.text = resources.getString(R.string.fragment_author_tv17)
                // The price colour is set in both visible branches, because the inflated view is
                // reused and would otherwise keep the previous colour.
                discountCardWaitingBinding?.tvDiscountPriceWaiting?.let { d_2.c(it, R.color.rgbffe26c) }
            } else if (videoCallType == "payZego" && currentBean?.oriCoinsPerMin ?: 0 > currentBean?.coinsPerMin ?: 0 && currentBean?.discountMins != 0) {
                discountCardWaitingBinding?.clDiscountRootWaiting?.visibility = View.VISIBLE
                discountCardWaitingBinding?.ivDiscountVideoCallIconWaiting?.setImageResource(R.drawable.waiting_discount)
                if (currentBean?.priceDiscount != null && currentBean!!.priceDiscount > 0 && currentBean!!.priceDiscount < 100) {
                    discountCardWaitingBinding?.tvDiscountWaiting?.visibility = View.VISIBLE
                    discountCardWaitingBinding?.tvDiscountWaiting?.text = resources.getString(R.string.fragment_author_tv18, (currentBean?.priceDiscount ?: 0).toString())
                } else {
                    discountCardWaitingBinding?.tvDiscountWaiting?.visibility = View.GONE
                }
                discountCardWaitingBinding?.tvDiscountPriceWaiting?.text = resources.getString(R.string.fragment_author_tv16, getCoinsPerMin().toString())
                discountCardWaitingBinding?.tvDiscountPriceWaiting?.let { d_2.c(it, R.color.rgb08fdff) }
            } else {
                discountCardWaitingBinding?.clDiscountRootWaiting?.visibility = View.GONE
            }
            discountCardWaitingBinding?.tvDiscountOriPriceWaiting?.text = resources.getString(R.string.fragment_author_tv16, (currentBean?.oriCoinsPerMin ?: getCoinsPerMin()).toString())
        }
    }

}
