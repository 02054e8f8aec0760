package lover.heart.date.sweet.sweetdate.square.details

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.example.config.base.BaseActivity

/**
 * Hosts SquareDetailsFragment with the extras the moment was opened with.
 */
class SquareDetailsActivity : BaseActivity() {
    private var containerId = View.NO_ID

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        container.id = containerId
        setContentView(container)
        if (savedInstanceState != null) return
        val fragment = SquareDetailsFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
    }

    private companion object {
        const val KEY_CONTAINER_ID = "square_container_id"
    }
}
