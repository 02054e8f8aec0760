/*
 * Picks each list row's view type by asking the Girl at that position for its recommend adapter
 * type.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import com.example.config.model.Girl
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate

class GirlMultiTypeAdapter : BaseMultiTypeDelegate<Girl>() {
    override fun getItemType( data: List<Girl>, position: Int): Int {
        return data[position].getRecommendAdapterType()
    }
}
