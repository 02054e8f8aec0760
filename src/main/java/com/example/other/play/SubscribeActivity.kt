package com.example.other.play

import android.content.Context
import android.content.Intent
import com.example.coin.ui.add.AddVipActivity

/**
 * The VIP subscription opened from a call: the VIP store.
 */
class SubscribeActivity : AddVipActivity() {

    /** Builds the start of the page: where it is opened from and to, and its text. */
    class SubscribeBuilder(private val context: Context) {
        private var from: String? = null
        private var to: String? = null
        private var textRes = 0

        fun setFromTo(from: String, to: String): SubscribeBuilder {
            this.from = from
            this.to = to
            return this
        }

        fun setTextContant(textRes: Int): SubscribeBuilder {
            this.textRes = textRes
            return this
        }

        fun start() {
            context.startActivity(
                Intent(context, SubscribeActivity::class.java)
                    .putExtra(EXTRA_FROM, from)
                    .putExtra(EXTRA_TO, to)
                    .putExtra(EXTRA_TEXT, textRes)
            )
        }
    }

    companion object {
        private const val EXTRA_FROM = "EXTRA_FROM"
        private const val EXTRA_TO = "EXTRA_TO"
        private const val EXTRA_TEXT = "EXTRA_TEXT"
    }
}
