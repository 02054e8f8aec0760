package com.example.config.coin

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.example.coin.ui.add.AddFragment
import com.example.config.R
import com.example.config.base.BaseActivity

/**
 * The coin store screen: the [AddFragment] store under a bar with the title and back. The source extra (AddFragment.getSourceExtra) tells where it was
 * opened from.
 */
open class AddActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_page)
        findViewById<TextView>(R.id.page_title).text = getString(R.string.coins_title)
        findViewById<View>(R.id.page_back).setOnClickListener { finish() }
        if (savedInstanceState == null) {
            val source = intent.getStringExtra(AddFragment.getSourceExtra()) ?: PAGE
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.page_content,
                    AddFragment.newInstance(0, PAGE, source, "", "", 0, "", "", 0.0, "")
                )
                .commit()
        }
    }

    private companion object {
        const val PAGE = "add_coins"
    }
}
