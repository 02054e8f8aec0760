/*
 * Shows a small Compose card with the result of a lucky-gift send, built from three values that
 * newInstance stores in the fragment arguments. onCreateView reads them back into fields before
 * setting the content. The card's two lines, the sent count with the gift name and the coins won,
 * therefore show the passed values, and OK closes the dialog.
 */
package com.example.config.dialog.gift.lucky

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.config.R
import com.example.config.dialog.BaseDialogFragmentCompose
import com.example.config.model.gift.GiftModel

/**
 * After a lucky gift was sent: how many were sent and the coins they won back
 * ([LuckyGiftResultHelper] hands the won coins in as the index).
 */
class LuckyGiftResultDialog : BaseDialogFragmentCompose() {

    private var model: GiftModel? = null
    private var awardCoins = 0
    /**
     * These defaults remain only when the dialog has no arguments at all.
     */
    private var count = 1

    /**
     * Bundle.getInt returns 0 for a key that is not there, so the fallbacks of 0 and 1 apply only
     * when args itself is null.
     */
    override fun getIntentData(args: Bundle?) {
        model = args?.getSerializable(ARG_MODEL) as? GiftModel
        awardCoins = args?.getInt(ARG_AWARD) ?: 0
        count = args?.getInt(ARG_COUNT) ?: 1
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The arguments are read here, before setContent, so the composed texts see the passed
        // values.
        arguments?.let { getIntentData(it) }
        return ComposeView(requireContext()).apply {
            setContent {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 32.dp)
                        .fillMaxWidth()
                        .background(Color(0xDB160D19), RoundedCornerShape(16.dp))
                        .padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The gift name falls back from giftName to name to an empty string.
                    Text(
                        text = stringResource(R.string.lucky_gift_result_sent, count, model?.giftName ?: model?.name ?: ""),
                        color = Color.White, fontSize = 16.sp
                    )
                    Text(
                        text = stringResource(R.string.lucky_gift_result_won, awardCoins),
                        color = Color(0xFFFFD24C), fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp)
                    )
                    // dismissAllowingStateLoss closes the dialog even if the host's state has
                    // already been saved.
                    Button(onClick = { dismissAllowingStateLoss() }, modifier = Modifier.padding(top = 16.dp)) {
                        Text(text = stringResource(R.string.ok))
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_MODEL = "ARG_MODEL"
        private const val ARG_AWARD = "ARG_AWARD"
        private const val ARG_COUNT = "ARG_COUNT"

        @JvmStatic
        fun newInstance(model: GiftModel?, awardCoins: Int, count: Int): LuckyGiftResultDialog =
            LuckyGiftResultDialog().apply {
                arguments = Bundle().apply {
                    // putSerializable requires GiftModel to be Serializable. A null model is
                    // stored as null and shows no gift name.
                    putSerializable(ARG_MODEL, model)
                    putInt(ARG_AWARD, awardCoins)
                    putInt(ARG_COUNT, count)
                }
            }
    }
}
