package com.example.other.rank

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.config.model.Girl
import com.example.other.R

/**
 * Plain page of a girl's charge rank: shows its title and the girl's name.
 */
class GirlRankTabFragment : Fragment(R.layout.plain_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_girl_rank)
        view.findViewById<TextView>(R.id.page_detail).text = (arguments?.getSerializable(ARG_GIRL) as? Girl)?.nickname
    }

    companion object {
        private const val ARG_GIRL = "ARG_GIRL"

        /** Extra and argument key of the girl whose rank is shown. */
        @JvmStatic
        fun argGirlKey(): String = ARG_GIRL
    }
}
