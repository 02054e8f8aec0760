/*
 * Shows plain_page with the charge rank title. Its page_detail shows the nickname of the Girl
 * passed under GirlRankTabFragment's girl key.
 */
package lover.heart.date.sweet.sweetdate.profile

import android.os.Bundle
import android.widget.TextView
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R
import com.example.config.model.Girl
import com.example.other.rank.GirlRankTabFragment

/**
 * Plain page: shows its title, and what it was started with.
 */
class ChargeRankActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.plain_page)
        findViewById<TextView>(R.id.page_title).setText(R.string.page_charge_rank)
        // as? yields null when the extra is missing or is not a Girl, which leaves the detail text
        // empty.
        val girl = intent.getSerializableExtra(GirlRankTabFragment.argGirlKey()) as? Girl
        findViewById<TextView>(R.id.page_detail).text = girl?.nickname
    }
}
