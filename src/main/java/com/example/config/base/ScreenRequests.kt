package com.example.config.base

import com.example.config.DebugLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs a backend call off the main thread and hands its answer to [onAnswer] on it while the
 * screen lives (the screen's subscriptions end when it is destroyed); a failure is logged.
 */
fun <T : Any> BaseActivity.request(call: Observable<T>, onAnswer: (T) -> Unit) {
    compositeDisposable.add(
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onAnswer) { DebugLog.error(javaClass.simpleName, "request failed", it) }
    )
}
