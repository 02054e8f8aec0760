/*
 * Shows the rank page on its own. It sets a bare FrameLayout with the fragment_container id as its
 * content and puts HomeRankTabFragment in it. The starting intent's extras become the fragment's
 * arguments.
 */
package lover.heart.date.sweet.sweetdate.profile

import android.os.Bundle
import android.widget.FrameLayout
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.profile.ui.rank.HomeRankTabFragment

/**
 * The rank page on its own: hosts HomeRankTabFragment with the extras it was started with.
 */
class AloneRankActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.fragment_container
        setContentView(container)
        // On recreation the fragment manager restores the fragment together with its arguments, so
        // the fragment is added only on first creation.
        if (savedInstanceState == null) {
            val fragment = HomeRankTabFragment.newInstance()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
        }
    }
}
