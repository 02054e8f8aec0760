package com.example.other.play

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import com.example.other.R

/**
 * Plain page confirming a coin purchase made to keep chatting: shows its title and the status it
 * was opened with.
 */
class ActivityPayConfirm : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_pay_confirm)
        findViewById<TextView>(R.id.page_detail).text = intent.getStringExtra(EXTRA_STATUS)
    }

    companion object {
        private const val EXTRA_PAGE_URL = "EXTRA_PAGE_URL"
        private const val EXTRA_ACCOUNT = "EXTRA_ACCOUNT"
        private const val EXTRA_STATUS = "EXTRA_STATUS"
        private const val EXTRA_REMIND_ACCOUNT = "EXTRA_REMIND_ACCOUNT"
        private const val EXTRA_COIN_OPTIONS = "EXTRA_COIN_OPTIONS"

        /** Opens the confirmation for the coin options [coins] (the selected one first). */
        @JvmStatic
        fun startForChat(
            context: Context,
            pageUrl: String,
            coins: List<*>,
            account: String,
            status: String,
            remindInputAccount: Boolean
        ) {
            context.startActivity(
                Intent(context, ActivityPayConfirm::class.java)
                    .putExtra(EXTRA_PAGE_URL, pageUrl)
                    .putExtra(EXTRA_ACCOUNT, account)
                    .putExtra(EXTRA_STATUS, status)
                    .putExtra(EXTRA_REMIND_ACCOUNT, remindInputAccount)
                    .putExtra(EXTRA_COIN_OPTIONS, coins.size)
            )
        }
    }
}
