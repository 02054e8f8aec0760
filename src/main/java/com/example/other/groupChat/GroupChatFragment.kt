package com.example.other.groupChat

/**
 * The extras of a fans group chat ([GroupChatActivity]); callers name some extras in several ways
 * (key functions, arg functions, key fields), each group below is one extra.
 */
class GroupChatFragment private constructor() {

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
    }
}
