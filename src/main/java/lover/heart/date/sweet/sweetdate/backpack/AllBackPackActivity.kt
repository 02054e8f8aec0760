/*
 * Shows one fragment: reads two string extras from the launching intent, builds a fragment from
 * them into back_pack_fl, then registers the activity with ActivityHelper.
 */
package lover.heart.date.sweet.sweetdate.backpack

import android.os.Bundle
import com.example.config.ActivityHelper
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.databinding.ActivityAllBackPackBinding

class AllBackPackActivity : BaseActivity() {

    private var binding: ActivityAllBackPackBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllBackPackBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // A missing extra becomes an empty string, so newInstance never gets null.
        val activityType = intent.getStringExtra("ACTIVITYTYPE") ?: ""
        val fragmentType = intent.getStringExtra("FRAGMENTTYPE") ?: ""
        // commitNow attaches the fragment synchronously, before onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.back_pack_fl, AllBackPackFragment.newInstance(activityType, fragmentType))
            .commitNow()
        ActivityHelper.onActivityCreated(this)
    }
}
