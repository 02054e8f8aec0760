/*
 * Lists, in a two-column grid, the girls a given call card can be used on, reading the card type
 * and id from the arguments newInstance writes. The grid adapter is built with the card type, and
 * its girls come from getCardGirls for that card id. Tapping a girl posts a bundle carrying the
 * card type, the girl and the card id under the FreeDiscountKeys keys.
 */
package lover.heart.date.sweet.sweetdate.backpack.calls

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import app.constants.FreeDiscountKeys
import com.example.config.base.BaseActivity
import com.example.config.base.request
import com.example.config.click
import com.example.config.model.Girl
import com.hwangjr.rxbus.RxBus
import lover.heart.date.sweet.sweetdate.R

/**
 * The girls a free or discount call card (PARAMS_TYPE, PARAMS_ID) can be used on, priced with it;
 * tapping one calls her with the card (OPEN_PLAY_VIDEO, which Home hands to the call).
 */
class FreeOrDiscountFragment : Fragment(R.layout.list_page) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing type becomes an empty string and a missing id becomes -1. Both are passed
        // unchanged to the adapter, the request and every posted bundle.
        val type = arguments?.getString("PARAMS_TYPE").orEmpty()
        val cardId = arguments?.getInt("PARAMS_ID", -1) ?: -1
        view.requireViewById<TextView>(R.id.list_title).setText(R.string.card_girls_title)
        view.requireViewById<View>(R.id.list_back).click { activity?.finish() }
        val adapter = FreeOrDiscountAdapter(type)
        adapter.setOnFreeOrDiscountItemClickListener(object : FreeOrDiscountAdapter.FreeOrDiscountItemClickListener {
            override fun onItemClick(view: View, girl: Girl) {
                RxBus.get().post("OPEN_PLAY_VIDEO", Bundle().apply {
                    putString(FreeDiscountKeys.getFreeOrDiscountTypeKey(), type)
                    putSerializable(FreeDiscountKeys.getGirlKey(), girl)
                    putInt(FreeDiscountKeys.getFreeOrDiscountIdKey(), cardId)
                })
            }
        })
        view.requireViewById<RecyclerView>(R.id.list_rv).let {
            // Two columns: girls fill the grid left to right, two per row.
            it.layoutManager = GridLayoutManager(context, 2)
            it.adapter = adapter
        }
        (activity as BaseActivity).request(ApiProvider.api.getCardGirls(cardId)) {
            // A response without itemList leaves the grid as it was.
            it.itemList?.let { girls -> adapter.setData(girls) }
        }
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
