/*
 * RecyclerView adapter that reports Int.MAX_VALUE items, so positions map onto girls cyclically
 * through modulo. Each entry is a drawable resource id, and an entry of -1 marks the slot that
 * shows the remote image. setImageUrl stores that image URL, preloads it and picks a random offset
 * that shifts which drawable the other slots show. notify sets targetPos, and only positions at or
 * after targetPos minus girls.size are bound, so positions before it keep whatever their recycled
 * holder last showed. targetPos starts at girls.size, so every position binds until notify is
 * called.
 */
package lover.heart.date.sweet.sweetdate.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CachingGlideUrl
import com.example.config.GlideUtils as ImageLoader
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R

@StabilityInferred(parameters = 0)
class ScrollSpeedAdapter(private val girls: ArrayList<Int>) :
    RecyclerView.Adapter<ScrollSpeedAdapter.ViewHolder>() {

    private var random = 0
    private var imageUrl: String = ""
    private var targetPos: Int = girls.size

    fun notify(position: Int) {
        targetPos = position
    }

    fun setImageUrl(imageUrl: String?) {
        imageUrl?.let {
            this.imageUrl = it
            ImageLoader.with(App.context)
                .load(CachingGlideUrl(it))
                .preload()
            // Gives an offset from 0 to 9 inclusive.
            random = (Math.random() * 10).toInt()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        // With eight entries and notify(100), only positions 92 and above are bound.
        if (pos >= targetPos - girls.size) {
            val i = pos % girls.size
            if (girls[i] != -1) {
                // A shifted slot landing on the placeholder steps back three entries
                val resId = girls[(i + random) % girls.size].let {
                    if (it == -1) {
                        girls[(i + random) % girls.size - 3]
                    } else it
                }
                ImageLoader.with(holder.thumb)
                    .load(resId)
                    .into(holder.thumb)
                // The background view is hidden for drawable slots and shown only for the
                // remote-image slot.
                holder.bgView.isGone = true
            } else {
                ImageLoader.with(holder.thumb)
                    .load(CachingGlideUrl(imageUrl))
                    .into(holder.thumb)
                holder.bgView.isVisible = true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_spin_girl_new, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The huge count lets the list keep scrolling without reaching an end.
        return Int.MAX_VALUE
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val spinGirl: ConstraintLayout = view.findViewById(R.id.spin_girl)
        val thumb: ImageView = view.findViewById(R.id.thumb)
        val bgView: AppCompatImageView = view.findViewById(R.id.bg_view)
    }
}
