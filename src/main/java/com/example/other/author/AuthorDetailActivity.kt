package com.example.other.author

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.example.config.base.BasePayActivity

/**
 * The profile screen: shows a girl's profile ([NewAuthorFragment]), or a real user's profile
 * ([UserFragment]) when the author type extra is "real", with the extras it was started with.
 * It is the BasePayActivity whose buy popups the profiles open.
 */
class AuthorDetailActivity : BasePayActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R_ID_CONTAINER }
        setContentView(container)
        if (savedInstanceState == null) {
            val extras = intent.extras ?: Bundle()
            val fragment: Fragment = if (extras.getString(AuthorFragment.getArgAuthorType()) == TYPE_REAL) {
                UserFragment.newInstance(extras)
            } else {
                NewAuthorFragment.newInstance(extras)
            }
            supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
        }
    }

    companion object {
        private const val TYPE_REAL = "real"
        private val R_ID_CONTAINER = View.generateViewId()
    }
}
