package com.example.other.groupChat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.other.R

/**
 * Plain page of a girl's fans group chat: shows its title and the group owner's name (or the
 * group id when no name was given).
 */
class GroupChatFragment : Fragment(R.layout.plain_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_group_chat)
        view.findViewById<TextView>(R.id.page_detail).text =
            arguments?.getString(girlName) ?: arguments?.getString(GROUP_ID)
    }

    /**
     * Extra keys; callers name some extras in several ways (key functions, arg functions, key
     * fields), each group below is one extra.
     */
    companion object {
        private const val GROUP_ID = "group_id"
        private const val GROUP_UDID = "group_udid"
        private const val CHAT_ID = "chat_id"
        private const val SOURCE = "source"

        const val girlId = "owner_id"
        const val girlAvatarUrl = "owner_avatar"
        const val girlName = "owner_name"
        const val locale = "owner_locale"
        const val pageEntryName = "page_entry_name"
        const val cgLibrary = "cg_library"

        @JvmStatic fun groupIdKey() = GROUP_ID
        @JvmStatic fun argGroupId() = GROUP_ID
        @JvmStatic fun groupUdidKey() = GROUP_UDID
        @JvmStatic fun argChatId() = CHAT_ID
        @JvmStatic fun ownerAvatarKey() = girlAvatarUrl
        @JvmStatic fun ownerLocaleKey() = locale
        @JvmStatic fun sourceKey() = SOURCE
        @JvmStatic fun argSource() = SOURCE

        @JvmStatic
        fun newInstance(args: Bundle?) = GroupChatFragment().apply { arguments = args }
    }
}
