/*
 * Shows one period's gift rank for a live room as a plain vertical list. newInstance puts a period
 * and a streamer id into the arguments, and onViewCreated passes both to
 * ApiProvider.getLiveGiftRank. Its reply fills the adapter, and onDestroyView cancels the request
 * if it is still pending.
 */
package com.example.other.liveroom.giftrank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import com.example.config.ToastHelper
import com.example.config.model.RankItem
import com.example.other.R
import io.reactivex.disposables.CompositeDisposable

/**
 * One week's gift rank of a live room (the period, WeekPeriods, and the host in the arguments):
 * her givers from the backend, most coins first.
 */
class LiveGiftRankFragment : Fragment() {

    private val disposables = CompositeDisposable()
    /**
     * The adapter lives with the fragment, not the view, so each new RecyclerView gets this same
     * instance.
     */
    val adapter = LiveGiftRankAdapter(R.layout.item_live_gift_rank, ArrayList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@LiveGiftRankFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val period = arguments?.getString(ARG_PERIOD)
        disposables.add(ApiProvider.getLiveGiftRank(arguments?.getString(KEY_GIRL_UDID), period).subscribe({
            // Code 0 means success, and a null data list clears the rows; any other code toasts
            // the backend message, or an empty string.
            if (it.code == 0) adapter.setList(it.data ?: emptyList<RankItem>()) else ToastHelper.show(it.msg ?: "")
        }, { ToastHelper.show(it.message ?: "") }))
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the container usable for a later onViewCreated.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        /** Argument key of the streamer whose room's rank is shown. */
        const val KEY_GIRL_UDID = "KEY_GIRL_UDID"
        private const val ARG_PERIOD = "ARG_PERIOD"

        @JvmStatic
        fun newInstance(period: String, girlUdid: String?) = LiveGiftRankFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PERIOD, period)
                putString(KEY_GIRL_UDID, girlUdid)
            }
        }
    }
}
