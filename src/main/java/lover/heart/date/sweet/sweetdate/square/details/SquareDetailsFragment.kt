package lover.heart.date.sweet.sweetdate.square.details

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import lover.heart.date.sweet.sweetdate.R

/**
 * Plain moment page: shows the title and the id of the moment it was opened with.
 */
class SquareDetailsFragment : Fragment(R.layout.plain_page) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_square_details)
        view.findViewById<TextView>(R.id.page_detail).text = arguments?.get("SQUARE_ID")?.toString()
    }

    companion object {
        private const val SOURCE_CHANNEL = "SOURCE_CHANNEL"

        @JvmStatic
        fun getSourceChannelKey() = SOURCE_CHANNEL
    }
}
