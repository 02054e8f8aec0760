package com.example.other.chat.groupList.fans

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.other.R

/**
 * Plain page of one list of a fans group (fans or guardians): shows the list's title and the
 * group it belongs to.
 */
class GroupFansListFragment : Fragment(R.layout.plain_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).text = arguments?.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.page_detail).text = arguments?.getString(ARG_GROUP_UDID)
    }

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_GROUP_UDID = "ARG_GROUP_UDID"

        @JvmStatic
        fun create(title: String, groupUdid: String) = GroupFansListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_GROUP_UDID, groupUdid)
            }
        }
    }
}
