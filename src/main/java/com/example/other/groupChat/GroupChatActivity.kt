package com.example.other.groupChat

import android.os.Bundle
import com.example.config.base.BaseActivity
import com.example.other.R
import com.example.other.databinding.ChatDetailActivityBinding

/**
 * A fans group chat: hosts a [GroupChatFragment] given the extras it was started with.
 */
class GroupChatActivity : BaseActivity() {

    private var binding: ChatDetailActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, GroupChatFragment.newInstance(intent.extras))
                .commitNow()
        }
    }
}
