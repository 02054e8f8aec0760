/*
 * Hosts SpinFragment in a FrameLayout built in code. The fragment is added only on first creation
 * and is restored after that.
 */
package lover.heart.date.sweet.sweetdate.spin

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.example.config.base.BaseActivity

/**
 * The spin page on its own (TO_SPIN): hosts SpinFragment.
 */
class SpinActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = CONTAINER_ID }
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(container.id, SpinFragment.newInstance()).commitNow()
        }
    }

    companion object {
        /**
         * generateViewId gives an id that does not clash with resource ids. Holding it in the
         * companion keeps it the same across recreations within one process, so the restored
         * fragment finds its container.
         */
        private val CONTAINER_ID = View.generateViewId()
    }
}
