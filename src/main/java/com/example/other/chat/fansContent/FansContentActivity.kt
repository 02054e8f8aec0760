package com.example.other.chat.fansContent

import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import com.example.config.model.Girl
import com.example.other.R

/**
 * Plain page: shows its title, and what it was started with.
 */
class FansContentActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_fans_content)
        findViewById<TextView>(R.id.page_detail).text = (intent.getSerializableExtra("ARG_GIRL_DATA") as? Girl)?.nickname
    }
}
