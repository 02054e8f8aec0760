package com.example.other.play

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import com.example.other.R

/**
 * Plain page of the recharge offered during a free call: shows its title, and the pay type it was
 * opened with.
 */
class RechargeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_recharge)
        findViewById<TextView>(R.id.page_detail).text = intent.getStringExtra(EXTRA_PAY_TYPE)
    }

    companion object {
        private const val EXTRA_FINISH = "EXTRA_FINISH"
        private const val EXTRA_PAY_TYPE = "EXTRA_PAY_TYPE"
        private const val EXTRA_EVENT = "EXTRA_EVENT"
        private const val EXTRA_LOCATION = "EXTRA_LOCATION"
        private const val EXTRA_POSITION = "EXTRA_POSITION"
        private const val EXTRA_GIRL_ID = "EXTRA_GIRL_ID"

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
