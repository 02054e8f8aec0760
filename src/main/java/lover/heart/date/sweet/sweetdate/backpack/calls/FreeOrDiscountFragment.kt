package lover.heart.date.sweet.sweetdate.backpack.calls

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import lover.heart.date.sweet.sweetdate.R

/**
 * Plain page for the free or discount call cards: shows its title and the card type.
 */
class FreeOrDiscountFragment : Fragment(R.layout.plain_page) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_backpack)
        view.findViewById<TextView>(R.id.page_detail).text = arguments?.getString("PARAMS_TYPE")
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String, cardId: Int, previousPage: String) = FreeOrDiscountFragment().apply {
            arguments = Bundle().apply {
                putString("PARAMS_TYPE", type)
                putInt("PARAMS_ID", cardId)
                putString("PREVIOUS_PAGE", previousPage)
            }
        }
    }
}
