package com.example.other.author

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import com.example.other.R

/**
 * Plain page: shows its title, and what it was started with.
 */
class LobbyGuardListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_lobby_guard_list)
        findViewById<TextView>(R.id.page_detail).text = intent.getStringExtra(EXTRA_UDID)
    }

    companion object {
        private const val EXTRA_UDID = "EXTRA_UDID"

        /** The guards list of the girl [udid]. */
        @JvmStatic
        fun creat(context: Context?, udid: String?): Intent =
            Intent(context, LobbyGuardListActivity::class.java).putExtra(EXTRA_UDID, udid)
    }
}
