package com.example.other.chat.detail

import android.os.Bundle
import com.example.config.base.BaseActivity
import com.example.other.R
import com.example.other.chat.list.ChatListFragment
import com.example.other.databinding.ChatDetailActivityBinding

/**
 * The chat with one girl or user: hosts a [ChatFragment] given the extras it was started with.
 * Closing it reports [ChatListFragment.TO_MSG_DETAIL], so the chat list refreshes.
 */
class ChatDetailActivity : BaseActivity() {

    private var binding: ChatDetailActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ChatFragment.newInstance(intent.extras))
                .commitNow()
        }
    }

    override fun finish() {
        setResult(ChatListFragment.TO_MSG_DETAIL)
        super.finish()
    }

    /**
     * Extra keys. Callers name the same extra in several ways (ARG_ constants, key fields, key
     * functions); each group below is one extra.
     */
    companion object {
        const val ARG_AUTHOR_ID = "author_id"
        const val authorIdKey = ARG_AUTHOR_ID
        @JvmStatic fun authorIdKey() = ARG_AUTHOR_ID
        @JvmStatic fun argAuthorId() = ARG_AUTHOR_ID

        const val ARG_NICKNAME = "nickname"
        const val nicknameKey = ARG_NICKNAME
        @JvmStatic fun nicknameKey() = ARG_NICKNAME
        @JvmStatic fun argNickname() = ARG_NICKNAME

        const val ARG_AVATAR = "avatar"
        @JvmStatic fun avatarKey() = ARG_AVATAR
        @JvmStatic fun getAvatarKey() = ARG_AVATAR
        @JvmStatic fun argAvatarKey() = ARG_AVATAR

        const val ARG_GIRL = "girl"
        @JvmStatic fun argData() = ARG_GIRL

        const val ARG_AUTHOR_TYPE = "author_type"
        @JvmStatic fun argType() = ARG_AUTHOR_TYPE

        const val ARG_GENDER = "gender"
        const val genderKey = ARG_GENDER
        @JvmStatic fun argGender() = ARG_GENDER

        const val udidKey = "udid"
        private const val CHAT_ID = "chat_id"
        private const val AGE = "age"
        private const val DESCRIPTION = "description"
        private const val LOCALE = "locale"
        private const val LIBRARY = "cg_library"
        private const val SOURCE = "source"
        private const val TARGET_ID = "target_id"
        private const val ISV = "isv"

        @JvmStatic fun chatIdKey() = CHAT_ID
        @JvmStatic fun ageKey() = AGE
        @JvmStatic fun descriptionKey() = DESCRIPTION
        @JvmStatic fun localeKey() = LOCALE
        @JvmStatic fun libraryKey() = LIBRARY
        @JvmStatic fun getSourceKey() = SOURCE
        @JvmStatic fun getTargetIdKey() = TARGET_ID
        @JvmStatic fun getIsvKey() = ISV
    }
}
