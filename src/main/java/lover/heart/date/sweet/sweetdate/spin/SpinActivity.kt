package lover.heart.date.sweet.sweetdate.spin

import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R

/**
 * Plain page: shows its title.
 */
class SpinActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_spin)
    }
}
