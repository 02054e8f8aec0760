/*
 * Sets the shared plain_page layout as content and puts the page_delete_account string in its
 * page_title view; onCreate does nothing else.
 */
package lover.heart.date.sweet.sweetdate.deleteaccount

import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R

/**
 * Plain page: shows its title.
 */
class DeleteAccountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_delete_account)
    }
}
