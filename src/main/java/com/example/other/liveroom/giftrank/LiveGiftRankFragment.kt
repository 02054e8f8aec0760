package com.example.other.liveroom.giftrank

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.other.R

/**
 * Plain page of one week's gift rank of a live room: shows the week it covers.
 */
class LiveGiftRankFragment : Fragment(R.layout.plain_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_live_gift_rank)
        view.findViewById<TextView>(R.id.page_detail).text = arguments?.getString(ARG_PERIOD)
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
