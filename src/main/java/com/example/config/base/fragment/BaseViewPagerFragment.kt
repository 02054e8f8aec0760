package com.example.config.base.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.RxBus
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the tab fragments inside a ViewPager. It tells the fragment when it becomes visible to
 * the user or stops being visible (resumed, not hidden and the selected page), and registers it on
 * RxBus for its @Subscribe handlers from onCreate to onDestroy.
 */
open class BaseViewPagerFragment : Fragment() {
    private var visibleToUser = false
    private var page = "base"

    /** The subscriptions of this tab; cleared when it is destroyed. */
    val compositeDisposable = CompositeDisposable()

    /** The page name purchases and logs from this tab are recorded under. */
    open fun getPAGE(): String = page

    open fun setPAGE(page: String) {
        this.page = page
    }

    var PAGE: String
        @JvmName("pageOf") get() = getPAGE()
        @JvmName("setPageOf") set(value) = setPAGE(value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        RxBus.get().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    override fun onPause() {
        super.onPause()
        updateVisibility()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updateVisibility()
    }

    @Suppress("DEPRECATION")
    private fun updateVisibility() {
        val visible = isResumed && !isHidden && userVisibleHint
        if (visible != visibleToUser) {
            visibleToUser = visible
            onFragmentVisibleChange(visible)
            onFragmentVisibleChangeNew(visible)
        }
    }

    /**
     * Called each time the fragment becomes visible to the user or stops being visible.
     */
    open fun onFragmentVisibleChange(isVisible: Boolean) {
    }

    /**
     * Called right after onFragmentVisibleChange, with the same value.
     */
    open fun onFragmentVisibleChangeNew(isVisible: Boolean) {
    }

    open fun showError() {
    }
}
