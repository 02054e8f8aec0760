package com.example.other.groupChat

import android.os.Bundle
import com.example.config.base.BaseActivity
import com.example.other.R
import com.example.other.chat.groupList.fans.GroupFansFragment
import com.example.other.databinding.ChatDetailActivityBinding

/**
 * A girl's fans group: hosts the group's screen, [GroupFansFragment], for the group its extras
 * name ([GroupChatFragment]'s keys; without a group id, the group of the girl whose id it carries)
 * titled with her name.
 */
class GroupChatActivity : BaseActivity() {

    private var binding: ChatDetailActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        if (savedInstanceState == null) {
            val extras = intent.extras ?: Bundle()
            val group = extras.getString(GroupChatFragment.groupUdidKey()) ?: extras.getString(GroupChatFragment.groupIdKey())
                ?: extras.getString(GroupChatFragment.girlId) ?: ""
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, GroupFansFragment.newInstance(group, extras.getString(GroupChatFragment.girlName) ?: ""))
                .commitNow()
        }
    }
}
