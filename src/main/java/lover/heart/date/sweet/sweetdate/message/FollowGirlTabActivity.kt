package lover.heart.date.sweet.sweetdate.message

import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R

/**
 * Plain page: shows its title, the girls followed or (isFollow false) the close girls.
 */
class FollowGirlTabActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(
            if (intent.getBooleanExtra("isFollow", true)) R.string.page_follow_girl_tab else R.string.page_close_girls
        )
    }
}
