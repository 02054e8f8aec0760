/*
 * Sets a FrameLayout with the fragment_container id as content. On first creation only, it adds a
 * SquareDetailsFragment whose arguments are the intent's extras, so keys such as SQUARE_ID reach
 * it.
 */
package lover.heart.date.sweet.sweetdate.square.details

import android.os.Bundle
import android.widget.FrameLayout
import com.example.config.base.BaseActivity
import lover.heart.date.sweet.sweetdate.R

/**
 * Hosts SquareDetailsFragment with the extras the moment was opened with.
 */
class SquareDetailsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.fragment_container
        setContentView(container)
        // After recreation the fragment manager has already restored the fragment and its
        // arguments.
        if (savedInstanceState != null) return
        val fragment = SquareDetailsFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
    }
}
