package com.example.config.tiger

import androidx.recyclerview.widget.RecyclerView
import com.example.config.R
import com.example.config.model.tiger.TigerRes

/**
 * Waits for the last reel of a spin to stop, then ends the spin: the controls come back, winning
 * lines are played ([TigerFragment.numberAnimation], which also goes on with auto play), and an
 * auto play without a win goes on with the next spin or ends.
 */
class ScrollListener(
    private val tigerFragment: TigerFragment,
    private val tigerRes: TigerRes
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        recyclerView.removeOnScrollListener(this)
        val fragment = tigerFragment
        fragment.isStart = false
        fragment.binding?.startBtn?.isEnabled = true
        fragment.binding?.startBtn?.isClickable = true
        if (fragment.status != 1) fragment.enable()
        if (tigerRes.data?.luckyLines?.isNotEmpty() == true) {
            fragment.numberAnimation(tigerRes)
            return
        }
        if (fragment.status != 1) return
        fragment.autoTimes--
        if (fragment.autoTimes > 0 && !fragment.isStop) {
            recyclerView.postDelayed({ if (!fragment.isStop && fragment.isAdded) fragment.toRun() }, NEXT_SPIN_MS)
        } else {
            fragment.status = 2
            fragment.enable()
            fragment.binding?.startBtn?.setBackgroundResource(R.drawable.tiger_spin_bg)
            fragment.binding?.startBtn?.text = fragment.getString(R.string.spin)
        }
    }

    private companion object {
        const val NEXT_SPIN_MS = 2000L
    }
}
