/*
 * The layout id goes to the Fragment constructor, so plain_page is inflated by the base class.
 * onViewCreated only sets the square title.
 */
package lover.heart.date.sweet.sweetdate.square

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import lover.heart.date.sweet.sweetdate.R

/**
 * Plain page: shows its title.
 */
class SquareFragment : Fragment(R.layout.plain_page) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_square)
    }

    companion object {
        @JvmStatic
        fun newInstance() = SquareFragment()
    }
}
