package com.example.other.play

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import com.example.other.R

/**
 * Plain page of the VIP subscription opened from a call: shows its title and the text it was
 * opened with.
 */
class SubscribeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_subscribe)
        val text = intent.getIntExtra(EXTRA_TEXT, 0)
        if (text != 0) findViewById<TextView>(R.id.page_detail).setText(text)
    }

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
