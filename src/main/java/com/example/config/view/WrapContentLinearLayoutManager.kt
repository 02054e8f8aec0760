package com.example.config.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.DebugLog

/**
 * LinearLayoutManager that survives the "Inconsistency detected" error RecyclerView throws when
 * the adapter's data changed without a matching notify: the layout pass is dropped and logged.
 */
class WrapContentLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            DebugLog.e("WrapContentLinearLayoutManager", e.toString())
        }
    }
}
