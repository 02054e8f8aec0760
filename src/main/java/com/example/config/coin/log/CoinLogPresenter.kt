/*
 * Loads the coin log a page at a time. loadData fetches page 1 and replaces the list, and loadMore
 * fetches the page after the last one loaded and appends it. Each answer body is parsed with Gson
 * on the io thread and handled on the main thread, and the subscription is added to the view's
 * disposables.
 */
package com.example.config.coin.log

import api.ApiProvider
import com.example.config.ActivityStackManager
import com.example.config.DebugLog
import com.example.config.model.CoinItem
import com.example.config.model.CommonResponseT
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The coin-log presenter: asks the backend for the log (GET coin/log?page=&size=, answered as
 * {code, msg, data: [CoinItem]}) a page at a time and hands the rows to [view].
 */
class CoinLogPresenter(private val view: CoinLogView) : WalletPresenter {

    /**
     * The last page loaded successfully; it only moves on a code-0 answer, so a failed loadMore
     * asks for the same page again next time.
     */
    private var page = 1
    private var loading = false

    override fun loadData() {
        load(1)
    }

    override fun loadMore() {
        load(page + 1)
    }

    private fun load(target: Int) {
        // A call made while a page is still loading is dropped, not queued; for example, a refresh
        // during loadMore does nothing.
        if (loading) return
        loading = true
        val params = mapOf("page" to target.toString(), "size" to PAGE_SIZE.toString())
        val disposable = ApiProvider.api.webGameGet(ApiProvider.fetchUrl() + PATH, params)
            .subscribeOn(Schedulers.io())
            .map { body ->
                val type = object : TypeToken<CommonResponseT<List<CoinItem>>>() {}.type
                ActivityStackManager.gson.fromJson<CommonResponseT<List<CoinItem>>>(body.string(), type)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                loading = false
                view.hideRefresh()
                if (response == null || response.code != 0) {
                    // An error shows only for page 1; a failed later page leaves the rows already
                    // shown as they are.
                    if (target == 1) view.showError()
                    return@subscribe
                }
                val rows = ArrayList(response.data ?: emptyList())
                page = target
                if (target == 1) view.replaceList(rows) else view.updateList(rows)
            }, { error ->
                loading = false
                DebugLog.e(TAG, "coin log page $target failed: $error")
                view.hideRefresh()
                if (target == 1) view.showError()
            })
        view.getmCompositeDisposable()?.add(disposable)
    }

    private companion object {
        const val TAG = "CoinLog"
        const val PATH = "coin/log"
        const val PAGE_SIZE = 20
    }
}
