/*
 * Adds to the coin store only a starter that packs the launch context into intent extras under the
 * keys below.
 */
package com.example.other.play

import android.content.Context
import android.content.Intent
import com.example.config.coin.AddActivity

/**
 * The recharge offered during a free call: the coin store.
 */
class RechargeActivity : AddActivity() {

    companion object {
        private const val EXTRA_FINISH = "EXTRA_FINISH"
        private const val EXTRA_PAY_TYPE = "EXTRA_PAY_TYPE"
        private const val EXTRA_EVENT = "EXTRA_EVENT"
        private const val EXTRA_LOCATION = "EXTRA_LOCATION"
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_GIRL_ID = "EXTRA_GIRL_ID"

        /**
         * Static on the JVM, so Java callers can use RechargeActivity.startActivity directly.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            finishAfterPay: Boolean,
            payType: String,
            event: String,
            location: String,
            position: String,
            girlId: String?
        ) {
            // girlId may be null; it is then put as a null string extra. finishAfterPay, payType,
            // event, location and position go under their keys unchanged.
            context.startActivity(
                Intent(context, RechargeActivity::class.java)
                    .putExtra(EXTRA_FINISH, finishAfterPay)
                    .putExtra(EXTRA_PAY_TYPE, payType)
                    .putExtra(EXTRA_EVENT, event)
                    .putExtra(EXTRA_LOCATION, location)
                    .putExtra(EXTRA_POSITION, position)
                    .putExtra(EXTRA_GIRL_ID, girlId)
            )
        }
    }
}
