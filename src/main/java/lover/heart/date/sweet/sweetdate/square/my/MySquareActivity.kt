/*
 * Shows plain_page with the my-square title and puts the USERUDID string extra into page_detail. A
 * missing extra leaves the detail empty.
 */
package lover.heart.date.sweet.sweetdate.square.my

import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R

/**
 * Plain page: shows its title, and what it was started with.
 */
class MySquareActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_my_square)
        findViewById<TextView>(R.id.page_detail).text = intent.getStringExtra("USERUDID")
    }
}
