package com.example.config.coin.log

/**
 * Loads the user's coin log page by page.
 */
interface WalletPresenter {
    /** Loads the first page again. */
    fun loadData()

    /** Loads the page after the last one loaded. */
    fun loadMore()
}
