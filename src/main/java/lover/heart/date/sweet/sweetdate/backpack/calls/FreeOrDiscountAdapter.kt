/*
 * Binds a list of Girl profiles into rows that show avatar, name, age, locale, a status badge and
 * a price area whose content depends on the adapter-wide card type. Each holder is created with a
 * reference to the adapter's own datas list and to the listener set at that moment. Its click
 * handlers look up the item by adapter position in that shared list. setData and upData change the
 * list in place and refresh every row, which keeps those lookups valid. The listener has to be set
 * before rows are created, or they never receive it.
 */
package lover.heart.date.sweet.sweetdate.backpack.calls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.constants.CardTypes
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.CachingGlideUrl
import com.example.config.GlideUtils as ImageLoader
import com.example.config.R.drawable
import com.example.config.R.string
import com.example.config.model.Girl
import com.example.config.throttleClick
import lover.heart.date.sweet.sweetdate.R

/**
 * type is read on every bind and compared with CardTypes.FREE and CardTypes.DISCOUNT, so changing
 * it affects only rows bound afterwards.
 */
class FreeOrDiscountAdapter(var type: String) : RecyclerView.Adapter<FreeOrDiscountAdapter.FreeOrDiscountViewHolder>() {

    /**
     * Holders keep this exact list instance, so assigning a new list would leave existing rows
     * reading the old one.
     */
    var datas = arrayListOf<Girl>()
    var onItemClickListener: FreeOrDiscountItemClickListener? = null

    /**
     * Copies the given items into datas, so later changes to the caller's list do not reach the
     * adapter until it is passed in again.
     */
    public fun setData(data: ArrayList<Girl>) {
        datas.clear()
        datas.addAll(data)
        notifyDataSetChanged()
    }

    public fun setOnFreeOrDiscountItemClickListener(onItemClickListener: FreeOrDiscountItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Appends after the current items without filtering duplicates, and redraws the whole list
     * rather than only the new range.
     */
    fun upData(it: ArrayList<Girl>) {
        this.datas.addAll(it)
        notifyDataSetChanged()
    }

    class FreeOrDiscountViewHolder(
        view: View,
        onItemClickListener: FreeOrDiscountItemClickListener?,
        data: ArrayList<Girl>
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Each cast throws if the inflated layout lacks the id, so adapter_free_or_discount must
         * contain all of these views.
         */
        var girl_img: ImageView? = view.findViewById<View>(R.id.girl_img) as ImageView
        var girl_name: TextView? = view.findViewById<View>(R.id.girl_name) as TextView
        var girl_age: TextView? = view.findViewById<View>(R.id.girl_age) as TextView
        var sign_tv: TextView? = view.findViewById<View>(R.id.sign_tv) as TextView
        var price: TextView? = view.findViewById<View>(R.id.price) as TextView
        var oriPrice: TextView? = view.findViewById<View>(R.id.oriPrice) as TextView
        var oriPrice_vi: View? = view.findViewById<View>(R.id.oriPrice_vi) as View
        var item_country: TextView? = view.findViewById<View>(R.id.item_country) as TextView
        var rem_play_txt: TextView? = view.findViewById<View>(R.id.rem_play_txt) as TextView
        var to_message: ImageView? = view.findViewById<View>(R.id.to_message) as ImageView
        var iv_status: ImageView? = view.findViewById<View>(R.id.iv_status) as ImageView
        var rem_play_ll: LinearLayout? = view.findViewById<View>(R.id.rem_play_ll) as LinearLayout
        var item_cl: ConstraintLayout? = view.findViewById<View>(R.id.item_cl) as ConstraintLayout

        init {
            // The message icon and the whole row report the same girl. For a removed row,
            // getOrNull gets -1 and returns null, so the click is dropped.
            to_message?.throttleClick {
                data.getOrNull(adapterPosition)?.let { girl -> onItemClickListener?.onItemClick(it, girl) }
            }
            item_cl?.throttleClick {
                data.getOrNull(adapterPosition)?.let { girl -> onItemClickListener?.onItemClick(it, girl) }
            }

        }
    }

    override fun onBindViewHolder(holder: FreeOrDiscountViewHolder, position: Int) {
        val data = datas[position]
        holder.girl_name?.text = data.nickname
        holder.girl_age?.text = data.age.toString()
        holder.sign_tv?.text = data.description
        holder.girl_img?.let {
            ImageLoader.with(AppContextProvider.getContext()).load(CachingGlideUrl(data.avatar))
                .placeholder(drawable.icon_recommend_lodaing)
                .error(drawable.icon_recommend_lodaing)
                .into(it)
        }
        holder.item_country?.text = data.locale
        // FREE shows a fixed label as the price and puts the normal per-minute rate, truncated to
        // an integer, in the original-price slot.
        if (type == CardTypes.FREE) {
            holder.price?.text = AppContextProvider.getContext().getString(string.backpack_dialog_tv7)
            data.coinsPerMin?.let {
                holder.oriPrice?.text = AppContextProvider.getContext().getString(string.backpack_dialog_tv6, it.toInt().toString())
            }
        } else if (type == CardTypes.DISCOUNT) {
            // Example: oriCoinsPerMin 60 with coinsPerMin 30.5 compares 60 > 30 and shows both
            // prices. With 30 and 30.5 it compares 30 > 30, takes the else branch and shows only
            // the current price.
            val oriPrice = data.oriCoinsPerMin
            val price = data.coinsPerMin
            // The original price is only shown when it is higher than the current one
            if (oriPrice != null && price != null && oriPrice > price.toInt()) {
                holder.oriPrice?.visibility = View.VISIBLE
                holder.oriPrice_vi?.visibility = View.VISIBLE
                holder.price?.text = AppContextProvider.getContext().getString(string.backpack_dialog_tv6, data.coinsPerMin.toString())
                holder.oriPrice?.text = AppContextProvider.getContext().getString(string.backpack_dialog_tv6, data.oriCoinsPerMin.toString())
            } else {
                holder.price?.text = data.coinsPerMin?.let { AppContextProvider.getContext().getString(string.backpack_dialog_tv6, it.toString()) } ?: ""
                // INVISIBLE rather than GONE keeps the space the original price would take.
                holder.oriPrice?.visibility = View.INVISIBLE
                holder.oriPrice_vi?.visibility = View.INVISIBLE
            }
        } else {
            // Any other type hides the whole price area with GONE, which frees its space.
            holder.oriPrice?.visibility = View.GONE
            holder.price?.visibility = View.GONE
            holder.oriPrice_vi?.visibility = View.GONE
        }
        // Every branch sets visibility explicitly because recycled holders keep state from an
        // earlier row. A null or unknown status hides the badge.
        when (data.girlOnlineStatus) {
            "Living" -> {
                holder.rem_play_ll?.visibility = View.VISIBLE
                holder.iv_status?.setImageResource(drawable.living_image)
                holder.rem_play_txt?.text = data.girlOnlineStatus
            }
            "Online" -> {
                holder.rem_play_ll?.visibility = View.VISIBLE
                holder.iv_status?.setImageResource(drawable.online)
                holder.rem_play_txt?.text = data.girlOnlineStatus
            }
            else -> {
                holder.rem_play_ll?.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FreeOrDiscountViewHolder {
        return FreeOrDiscountViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_free_or_discount, parent, false),
            this.onItemClickListener,
            datas
        )
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onViewAttachedToWindow(holder: FreeOrDiscountViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: FreeOrDiscountViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * view is whichever was tapped, the message icon or the row container, so the listener can
     * tell the two apart.
     */
    interface FreeOrDiscountItemClickListener {
        fun onItemClick(view: View, girl: Girl)
    }
}
