package com.example.other.play

import android.content.Context
import android.content.Intent
import com.example.config.coin.AddActivity

/**
 * The coin purchase made to keep chatting: the coin store, its first option selected.
 */
class ActivityPayConfirm : AddActivity() {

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
