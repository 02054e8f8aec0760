package com.example.config.coin.log

import com.example.config.model.CoinItem
import io.reactivex.disposables.CompositeDisposable

/**
 * The coin-log screen as its presenter sees it.
 */
interface CoinLogView {
    var presenter: WalletPresenter

    /** Where the presenter keeps its requests, so they end with the screen. */
    fun getmCompositeDisposable(): CompositeDisposable?

    fun hideRefresh()

    /** Shows [data] as the whole list (the first page). */
    fun replaceList(data: MutableList<CoinItem>)

    /** Adds [data] (a further page) to the list. */
    fun updateList(data: MutableList<CoinItem>)

    fun showError()
}
