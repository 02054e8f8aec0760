package com.example.other.chat.list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.other.R

/**
 * Plain page of the chats with strangers: shows its title and the name it was opened with.
 */
class StrangerChatListFragment : Fragment(R.layout.plain_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_stranger_chat_list)
        view.findViewById<TextView>(R.id.page_detail).text = arguments?.getString(ARG_TITLE)
    }

    companion object {
        private const val ARG_COLUMN_COUNT = "column-count"
        private const val ARG_ENTRANCE_TYPE = "EntranceType"
        private const val ARG_TITLE = "TITLE"

        @JvmStatic
        fun create(columnCount: Int, entranceType: String?, title: String) = StrangerChatListFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_COLUMN_COUNT, columnCount)
                putString(ARG_ENTRANCE_TYPE, entranceType)
                putString(ARG_TITLE, title)
            }
        }
    }
}
