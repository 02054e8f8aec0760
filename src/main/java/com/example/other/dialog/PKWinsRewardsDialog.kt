/*
 * Shows a full-screen reward popup for one LuckyBoxModel. createWithData stores the model in the
 * arguments Bundle under PARAM_DATA, getIntentData reads it back into data, and initView then
 * chooses the title, image and button text from the card type. The main button hands the model to
 * myListener before dismissing, while close only dismisses.
 */
package com.example.other.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.constants.CardTypes
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.DensityUtils
import com.example.config.R
import com.example.config.databinding.PopPkWinsRewardsLayoutBinding
import com.example.config.dialog.BaseDialogFragment
import com.example.config.model.LuckyBoxModel
import com.example.config.singleClick

class PKWinsRewardsDialog : BaseDialogFragment() {
    var data: LuckyBoxModel? = null
    /**
     * Set directly by the caller and not kept in the arguments, so it must be assigned on the
     * instance that is shown.
     */
    var myListener: RewardClickListener? = null

    interface RewardClickListener {
        fun onRewardClick(luckyBox: LuckyBoxModel)
    }

    companion object {
        val PARAM_DATA = "PARAM_DATA"

        @JvmStatic
        fun newInstance(model: LuckyBoxModel) = createWithData(model)

        fun createWithData(data: LuckyBoxModel): PKWinsRewardsDialog {
            val dialog = PKWinsRewardsDialog()
            val bundle = Bundle()
            bundle.putSerializable(PARAM_DATA, data)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var binding: PopPkWinsRewardsLayoutBinding? = null

    override fun getDialogHeight(): Int {
        return DensityUtils.getScreenHeight(AppContextProvider.appContext())
    }

    override fun getIntentData(args: Bundle?) {
        // The safe cast leaves data null when the key is missing or holds another type.
        data = args?.getSerializable(PARAM_DATA) as? LuckyBoxModel
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = PopPkWinsRewardsLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun initView() {
        // Default label, replaced with the go-to-use text for both boost card types.
        binding?.popBtn?.text = resources.getString(R.string.ok)
        // Discount cards use the first title format. The two boost types share the second format
        // and button text, differing only in image. Any other type keeps the layout's own title
        // and image.
        if (data?.getCard()?.cardType == CardTypes.discount) {
            binding?.popTitle?.text =
                (resources.getString(R.string.pop_rewards_title, data?.getCard()?.cardName))
            binding?.popRewardsIv?.setImageResource(R.drawable.image_pk_discount_card)
        } else if (data?.getCard()?.cardType == CardTypes.boostCardType()) {
            binding?.popTitle?.text =
                (resources.getString(R.string.pop_rewards_title1, data?.getCard()?.cardName))
            binding?.popRewardsIv?.setImageResource(R.drawable.image_pk_boost_card)
            binding?.popBtn?.text = resources.getString(R.string.go_to_use)
        } else if (data?.getCard()?.cardType == CardTypes.boostMiniCardType()) {
            binding?.popRewardsIv?.setImageResource(R.drawable.image_pk_boost_mini_card)
            binding?.popTitle?.text =
                (resources.getString(R.string.pop_rewards_title1, data?.getCard()?.cardName))
            binding?.popBtn?.text = resources.getString(R.string.go_to_use)
        }
        binding?.popBtn?.singleClick {
            // Assumes data was supplied; with no model this non-null assertion throws instead of
            // calling the listener.
            myListener?.onRewardClick(data!!)
            dismiss()
        }
        // Description and tip are filled for every card type, after the branches.
        binding?.popRewardsDesc?.text = data?.getCard()?.desc
        binding?.popBtnTips?.text = data?.getCard()?.restrictionTip

        binding?.popClose?.singleClick {
            dismiss()
        }
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
}
