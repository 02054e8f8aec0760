package com.example.other.play

import android.graphics.Color
import android.view.View
import com.example.config.R
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.DensityUtils
import com.example.config.setOnClick
import com.example.config.view.CircleTextProgressbar.CountdownListener
import com.example.other.databinding.ActivityPlayNewBinding
import callback.ActivityCallback

class PlayVideoNewActivity :
    BasePayActivity(),
    ActivityCallback,
    PlayExtraView
{

    // Every access goes through ?., so these calls do nothing while the binding is null.
    private var binding: ActivityPlayNewBinding? = null

    private fun initTimeRemainProgressBar() {
        binding?.pbTimeRemain?.setProgressColor(Color.parseColor("#FF3774"))
        // Alpha 00 makes the outline fully transparent, so only the progress line is visible.
        binding?.pbTimeRemain?.setOutLineColor(Color.parseColor("#00ffffff"))
        binding?.pbTimeRemain?.setOutLineWidth(DensityUtils.dpToPx(1f))
        binding?.pbTimeRemain?.setProgressLineWidth(DensityUtils.dpToPx(2f))
        binding?.pbTimeRemain?.setStartLocation(270f)
        binding?.pbTimeRemain?.setIcon(
            R.drawable.current_progress,
            DensityUtils.dpToPx(28f),
            DensityUtils.dpToPx(25f),
        )

        val sku = ViewUtils.pickDefaultSku()
        if(sku != null) {
            // The price is shown with a "$" prefix.
            binding?.tvTimeRemainPrice?.text = "$" + sku.price
            // The title must contain a space; only the part before the first space is shown, so
            // "500 Coins" shows "500".
            binding?.tvTimeRemainCoins?.text = sku.title.substring(0, sku.title.indexOf(" "))
        }

        binding?.pbTimeRemain?.startCountdown(0, object :
            CountdownListener {
            override fun onTick(index: Int, millis: Long, content: String) {
                if (content == "10") {
                } else if (content == "0") {
                    // Hide the time-remaining block once the countdown reaches zero
                    binding?.timeRemainCountDownCl?.visibility = View.GONE
                }
            }
        })


        binding?.timeRemainCountDownCl?.setOnClick {
            showBuyPop2("coinsPerVideoCall", 1, true, false, false)
        }
    }


}
