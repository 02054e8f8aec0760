/*
 * Wraps a RecyclerView in a SwipeRefreshLayout built in code and reports two events to one
 * listener: a pull-down refresh and reaching the last row. The loadingMore flag stops load-more
 * from firing again until stopRefreshing clears it, and a refresh also clears it. The caller is
 * expected to call stopRefreshing when either request ends.
 */
package com.example.config.view.pullloadmorerecyclerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A list with pull-down refresh and load-more at its end: pulling asks the listener to refresh,
 * scrolling to the last row asks it for more. [stopRefreshing] ends either.
 */
class PullLoadMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnPullLoadMoreListener {
        fun onRefresh()
        fun onLoadMore()
    }

    private val swipeRefresh = SwipeRefreshLayout(context)
    val recyclerView = RecyclerView(context)
    private var listener: OnPullLoadMoreListener? = null
    /**
     * Set when onLoadMore is called; it blocks further calls until stopRefreshing or a new
     * refresh.
     */
    private var loadingMore = false

    init {
        swipeRefresh.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(swipeRefresh, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        swipeRefresh.setOnRefreshListener {
            loadingMore = false
            listener?.onRefresh()
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (dy > 0) count, and none while a refresh or a load is
                // running.
                if (dy <= 0 || loadingMore || swipeRefresh.isRefreshing) return
                // Load-more needs a LinearLayoutManager or a subclass of it; any other layout
                // manager turns it off.
                val lm = rv.layoutManager as? LinearLayoutManager ?: return
                val count = rv.adapter?.itemCount ?: 0
                // Fires when the last visible position reaches the last item: with 20 items,
                // showing position 19 triggers it. An empty adapter never triggers it.
                if (count > 0 && lm.findLastVisibleItemPosition() >= count - 1) {
                    loadingMore = true
                    listener?.onLoadMore()
                }
            }
        })
    }

    fun setOnPullLoadMoreListener(listener: OnPullLoadMoreListener) {
        this.listener = listener
    }

    fun setRefreshing(refreshing: Boolean) {
        swipeRefresh.isRefreshing = refreshing
    }

    /** Ends a running refresh or load-more. */
    fun stopRefreshing() {
        swipeRefresh.isRefreshing = false
        loadingMore = false
    }
}
