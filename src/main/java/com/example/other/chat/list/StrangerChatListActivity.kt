/*
 * Hosts StrangerChatListFragment: it inflates the activity layout and, only on a fresh start,
 * places the fragment into the container with a title from the TITLE extra, or empty if that extra
 * is absent.
 */
package com.example.other.chat.list

import android.os.Bundle
import com.example.config.base.BasePayActivity
import com.example.config.DebugLog
import com.example.other.R
import com.example.other.databinding.ChatDetailActivityBinding
import app.constants.HomeRoomKeys

class StrangerChatListActivity : BasePayActivity() {
    val TAG: String = StrangerChatListActivity::class.java.simpleName
    var strangerChatListFragment: StrangerChatListFragment? = null
    private var binding: ChatDetailActivityBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.info(TAG, "onCreate")
        binding = ChatDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // After recreation the fragment manager restores the fragment itself, so this branch is
        // skipped and strangerChatListFragment stays null.
        if (savedInstanceState == null) {
            strangerChatListFragment = StrangerChatListFragment.create(1, HomeRoomKeys.getHome(),intent.extras?.getString("TITLE") ?: "")
            strangerChatListFragment?.let {
                // commitNow runs the transaction synchronously, so the fragment is attached before
                // onCreate returns.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, it)
                    .commitNow()
            }
        }
    }

    override fun isDarkStatusBarModel(): Boolean = true
}
