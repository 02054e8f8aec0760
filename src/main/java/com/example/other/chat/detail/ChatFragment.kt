package com.example.other.chat.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.other.R

/**
 * Plain page of a chat: shows its title and the name of the one the chat is with.
 */
class ChatFragment : Fragment(R.layout.plain_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_chat_detail)
        view.findViewById<TextView>(R.id.page_detail).text = arguments?.getString(ChatDetailActivity.ARG_NICKNAME)
    }

    companion object {
        /** The same extras as [ChatDetailActivity]'s; these four travel with an outfit message. */
        const val authorIdKey = ChatDetailActivity.ARG_AUTHOR_ID
        const val outfitIdKey = "outfit_id"
        const val priceKey = "price"
        const val statusKey = "status"

        @JvmStatic
        fun newInstance(args: Bundle?) = ChatFragment().apply { arguments = args }
    }
}
