/*
 * Shows the user's backpack cards in a single-column list, using the shared list_page layout for
 * its title, back button, empty text and list. The first view setup wires the list and its click
 * handling once. Each onResume replaces the whole list with a new response. Each row shows a use
 * button only when callCardType maps its card to a call card type. Pressing that button sends the
 * mapped type, the card id and the ACTIVITYTYPE argument from newInstance in one bundle.
 */
package lover.heart.date.sweet.sweetdate.backpack

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import app.constants.CardTypes
import app.constants.ParamKeys
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.base.BaseActivity
import com.example.config.base.request
import com.example.config.click
import com.example.config.model.AllCardList
import com.hwangjr.rxbus.RxBus
import lover.heart.date.sweet.sweetdate.R

/**
 * The backpack: the user's cards and items, loaded again each time it shows. A free or discount
 * call card's use button opens the list of girls it can be used on (START_BACKPACK_AUTHOR_LIST_ACTIVITY,
 * which Home hands to FreeOrDiscountActivity).
 */
class AllBackPackFragment : Fragment(R.layout.list_page) {

    /**
     * One row per card. The use button is gone for any card whose cardType is neither
     * CardTypes.free nor CardTypes.discount, so only those rows can reach use().
     */
    private val adapter = object : BaseQuickAdapter<AllCardList, BaseViewHolder>(R.layout.adapter_back_pack_card) {
        override fun convert(holder: BaseViewHolder, item: AllCardList) {
            holder.setText(R.id.card_name, item.cardName)
                .setText(R.id.card_desc, item.desc)
                .setText(R.id.card_tip, item.restrictionTip)
                .setGone(R.id.card_use, callCardType(item) == null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<TextView>(R.id.list_title).setText(R.string.page_backpack)
        view.requireViewById<View>(R.id.list_back).click { activity?.finish() }
        view.requireViewById<TextView>(R.id.list_info).setText(R.string.backpack_empty)
        view.requireViewById<RecyclerView>(R.id.list_rv).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // The child click listener below fires only for view ids registered here. Its position
        // indexes adapter.data, which onResume replaces with each response.
        adapter.addChildClickViewIds(R.id.card_use)
        adapter.setOnItemChildClickListener { _, _, position -> use(adapter.data[position]) }
    }

    override fun onResume() {
        super.onResume()
        (activity as BaseActivity).request(ApiProvider.api.getBackpackCards()) {
            adapter.setList(it.data)
            // The fragment's view is null once it has been destroyed, so a late response still
            // fills the adapter but touches the empty text only while the view exists. The empty
            // text shows only when the new list has no cards.
            view?.let { it.requireViewById<View>(R.id.list_info).visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE }
        }
    }

    private fun use(card: AllCardList) {
        RxBus.get().post("START_BACKPACK_AUTHOR_LIST_ACTIVITY", Bundle().apply {
            putString(ParamKeys.getParamsTypeKey(), callCardType(card))
            // A card without an id is sent as -1.
            putInt(ParamKeys.getParamsIdKey(), card.id ?: -1)
            // Forwards the ACTIVITYTYPE argument that newInstance stored; it is null when the
            // fragment was made without arguments.
            putString(ParamKeys.getPreviousPageKey(), arguments?.getString("ACTIVITYTYPE"))
        })
    }

    /** The call card type (CardTypes.FREE or DISCOUNT) of a free or discount call card, null for other cards. */
    private fun callCardType(card: AllCardList): String? = when (card.cardType) {
        CardTypes.free -> CardTypes.FREE
        CardTypes.discount -> CardTypes.DISCOUNT
        else -> null
    }

    companion object {
        @JvmStatic
        fun newInstance(activityType: String, fragmentType: String) = AllBackPackFragment().apply {
            // These keys must match the ones read back; ACTIVITYTYPE is read in use().
            arguments = Bundle().apply {
                putString("ACTIVITYTYPE", activityType)
                putString("FRAGMENTTYPE", fragmentType)
            }
        }
    }
}
