/*
 * Holds the girl list for the picker screen and fills it from one recommend-list request. initLoad
 * sets loading and subscribes an Observer whose subscription is kept in a CompositeDisposable. The
 * Observer replaces girls on each result and clears loading on error or completion, and onCleared
 * disposes any request still pending.
 */
package com.example.other.pkcall

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import api.ApiProvider
import com.example.config.model.Girl
import com.example.config.model.GirlList
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The girls offered for the three-person call task: the recommended girls, loaded with
 * [initLoad].
 */
class TaskSelectGirlViewModel : ViewModel() {

    val girls = mutableStateListOf<Girl>()
    val loading = mutableStateOf(false)
    private val disposables = CompositeDisposable()

    fun initLoad() {
        // A second call while a request is in flight is ignored; once it ends, calling again
        // reloads from page 0.
        if (loading.value) return
        loading.value = true
        ApiProvider.loadRecommendList(TYPE, 0, PAGE_SIZE, TAG_TYPE, "", object : Observer<GirlList> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(list: GirlList) {
                // Replacing rather than appending keeps only the latest response's girls; a failed
                // request leaves the previous list unchanged.
                girls.clear()
                girls.addAll(list.itemList)
            }

            override fun onError(e: Throwable) {
                loading.value = false
            }

            override fun onComplete() {
                loading.value = false
            }
        })
    }

    override fun onCleared() {
        // Disposing stops the pending request's callbacks from touching the state of a cleared
        // view model.
        disposables.clear()
        super.onCleared()
    }

    companion object {
        private const val TYPE = "popular"
        private const val TAG_TYPE = "All"
        private const val PAGE_SIZE = 20
    }
}
