/*
 * Binds outfit store entries to RecyclerView rows, turning each OutfitItemModel into one row whose
 * preview, play badge, label and price area depend on the model's type and sourceType. The preview
 * is chosen first: couple-nickname and couple-avatar types use their own views, and any other type
 * loads an image. The sourceType then picks a love-level unlock, a purchase showing the lowest
 * per-day coin price, or a row with no buy action. Holders are recycled, so each branch sets again
 * the visibility and styling it relies on. Taps go to the OutfitItemListener given at
 * construction.
 */
package com.example.other.outfit

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.GlideUtils
import com.example.config.R
import com.example.config.click
import com.example.config.model.OutfitItemModel
import com.example.other.databinding.AdapterOutfitStoreItemBinding
import app.constants.BuyKeys
import app.constants.CoupleKeys

/**
 * The data list is read directly by getItemCount and onBindViewHolder, so a caller that replaces
 * or edits it must also notify the adapter for rows to update.
 */
class OutfitStoreItemAdapter(
    var data: ArrayList<OutfitItemModel>,
    var myListener: OutfitItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class OutfitStoreItemViewHolder(var binding: AdapterOutfitStoreItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is always valid because onCreateViewHolder builds only
        // OutfitStoreItemViewHolder and the adapter has a single view type.
        holder as OutfitStoreItemViewHolder
        val model = data[position]
        // Cleared first so a recycled holder carries no nickname state from the item it showed
        // before.
        holder.binding.cpNickname.reset()
        // Each preview branch sets all three preview views, itemIcon, cpNickname and cpIcon, so a
        // reused row never shows two previews at once.
        if (model.type == CoupleKeys.cpNicknameKey) {
            holder.binding.itemIcon.visibility = View.INVISIBLE
            holder.binding.cpIcon.visibility = View.GONE
            holder.binding.cpNickname.visibility = View.VISIBLE
            holder.binding.cpNickname.run {
                // A missing id is passed on as -1.
                setCpBackground(model.id ?: -1)
                setStartNickname("Jack")
                setEndNickname("Rose")
                enableCpNickname(true, 25)
                setTextSize(14f)
            }
        } else if (model.type == CoupleKeys.cpAvatarKey) {
            holder.binding.itemIcon.visibility = View.INVISIBLE
            holder.binding.cpNickname.visibility = View.GONE
            holder.binding.cpIcon.visibility = View.VISIBLE
            holder.binding.cpIcon?.run {
                // The avatar image uses the same drawable for the load and the error fallback, and
                // the model id then picks the frame drawn over it.
                GlideUtils.with(ActivityStackManager.getAppContext()).load(R.drawable.default_cp_icon_round).error(R.drawable.default_cp_icon_round).into(this.avatarIv)
                setFramePreview(model.id ?: -1 , R.drawable.default_cp_girl_icon_round)
            }
        } else {
            holder.binding.itemIcon.visibility = View.VISIBLE
            holder.binding.cpNickname.visibility = View.GONE
            holder.binding.cpIcon.visibility = View.GONE
            // DiskCacheStrategy.ALL makes Glide keep both the source and the transformed image on
            // disk.
            GlideUtils.with(ActivityStackManager.getAppContext()).load(CachingGlideUrl(model.imageUrl)).diskCacheStrategy(
                DiskCacheStrategy.ALL).into(holder.binding.itemIcon)
        }
        holder.binding.itemTitle.text = model.title

        // The play badge appears only when there is an animation URL and the item is not a couple
        // nickname.
        if (model.animationUrl.isNullOrEmpty() || model.type == CoupleKeys.cpNicknameKey) {
            holder.binding.outfitPlay.visibility = View.GONE
        }else{
            holder.binding.outfitPlay.visibility = View.VISIBLE
        }
        // Set visible on every bind because the final else branch hides it, and a reused holder
        // would otherwise keep it hidden.
        holder.binding.buyBtn.visibility = View.VISIBLE
        if (model.sourceType == BuyKeys.loveLevelKey) {
            holder.binding.coinsIv.visibility = View.GONE
            holder.binding.itemDay.visibility = View.GONE
            holder.binding.minCoins.setTextColor(Color.parseColor("#FFD346F0"))
            // A color value of 0 is fully transparent, which removes the button's background.
            holder.binding.buyBtn.setBackgroundColor(0)
            holder.binding.buyBtn.setTextColor(Color.parseColor("#FF999999"))
            holder.binding.itemLabel.visibility = View.VISIBLE
            holder.binding.itemLabel.setBackgroundResource(R.drawable.bg_outfit_item_love)
            holder.binding.loveLevel.visibility = View.VISIBLE
            // With a null configBean, Kotlin's toString on the null result gives the text "null".
            holder.binding.loveLevel.text = model.configBean?.loveLevelLimit.toString()
            holder.binding.labelTitle.text =
                ActivityStackManager.getAppContext().resources.getString(
                    R.string.outfit_love_tips, model.configBean?.loveLevelLimit.toString()
                )
            holder.binding.buyBtn.text = ActivityStackManager.getAppContext().resources.getString(
                R.string.unlocl_at_love_str, model.configBean?.loveLevelLimit.toString()
            )
            holder.binding.minCoins.text = model.description
        }else if (model.sourceType == BuyKeys.buyKey) {
            // Holds the lowest per-day price. It stays 0 when priceConfigList is null or empty.
            var min = 0
            // 求最小的单日价格
            model.configBean?.priceConfigList?.forEach {
                // Integer division with days defaulting to 1. Entries of 300 coins over 7 days and
                // 1000 coins over 30 days give 42 and then 33, so min ends at 33. While min is 0
                // the first test always passes, so the next entry replaces it.
                if (min == 0 || min > (it.coins ?: 0)/(it.days ?: 1)) {
                    min = (it.coins ?: 0)/(it.days ?: 1)
                }
            }
            val userLevel = (model.configBean?.userLevelLimit ?: 0)
            // A user-level limit takes priority over a love-level limit, which is checked only
            // when no positive level limit exists.
            if (userLevel > 0) {
                holder.binding.itemLabel.visibility = View.VISIBLE
                holder.binding.itemLabel.setBackgroundResource(R.drawable.bg_outfit_item_level)
                holder.binding.loveLevel.visibility = View.GONE
                holder.binding.labelTitle.text =
                    "Lv " + model.configBean?.userLevelLimit.toString()
                // With a level limit and no positive per-day price, the row shows the description
                // and an unlock-at-level button in place of a price.
                if (min == 0) {
                    holder.binding.minCoins.text = model.description
                    holder.binding.minCoins.setTextColor(Color.parseColor("#FFD346F0"))
                    holder.binding.coinsIv.visibility = View.GONE
                    holder.binding.itemDay.visibility = View.GONE
                    holder.binding.buyBtn.setBackgroundColor(0)
                    holder.binding.buyBtn.setTextColor(Color.parseColor("#FF999999"))
                    holder.binding.buyBtn.text =
                        ActivityStackManager.getAppContext().resources.getString(
                            R.string.unlocl_at_lv_str,
                            model.configBean?.userLevelLimit.toString()
                        )
                }else {
                    holder.binding.minCoins.text =
                        "Minimum " + min
                    holder.binding.minCoins.setTextColor(Color.parseColor("#FFFFE45C"))
                    holder.binding.coinsIv.visibility = View.VISIBLE
                    holder.binding.itemDay.visibility = View.VISIBLE
                    holder.binding.buyBtn.text =
                        ActivityStackManager.getAppContext().resources.getString(R.string.fragment_pop_vip_tv2)
                    holder.binding.buyBtn.setBackgroundResource(R.drawable.buy_easy_btn_bg)
                    holder.binding.buyBtn.setTextColor(Color.WHITE)
                }

            }else if ((model.configBean?.loveLevelLimit ?: 0) > 0) {
                holder.binding.itemLabel.visibility = View.VISIBLE
                holder.binding.itemLabel.setBackgroundResource(R.drawable.bg_outfit_item_love)
                holder.binding.loveLevel.visibility = View.VISIBLE
                holder.binding.loveLevel.text = model.configBean?.loveLevelLimit.toString()
                holder.binding.labelTitle.text =
                    ActivityStackManager.getAppContext().resources.getString(
                        R.string.outfit_love_tips,
                        model.configBean?.loveLevelLimit.toString()
                    )
                holder.binding.minCoins.text =
                    "Minimum " + min
                holder.binding.minCoins.setTextColor(Color.parseColor("#FFFFE45C"))
                holder.binding.coinsIv.visibility = View.VISIBLE
                holder.binding.itemDay.visibility = View.VISIBLE
                holder.binding.buyBtn.text =
                    ActivityStackManager.getAppContext().resources.getString(R.string.fragment_pop_vip_tv2)
                holder.binding.buyBtn.setBackgroundResource(R.drawable.buy_easy_btn_bg)
                holder.binding.buyBtn.setTextColor(Color.WHITE)
            }else {
                // Unrestricted purchase: no label, only the minimum per-day price and the buy
                // button.
                holder.binding.itemLabel.visibility = View.GONE

                holder.binding.minCoins.text =
                    "Minimum " + min
                holder.binding.minCoins.setTextColor(Color.parseColor("#FFFFE45C"))
                holder.binding.coinsIv.visibility = View.VISIBLE
                holder.binding.itemDay.visibility = View.VISIBLE
                holder.binding.buyBtn.text =
                    ActivityStackManager.getAppContext().resources.getString(R.string.fragment_pop_vip_tv2)
                holder.binding.buyBtn.setBackgroundResource(R.drawable.buy_easy_btn_bg)
                holder.binding.buyBtn.setTextColor(Color.WHITE)
            }
        }else {
            // INVISIBLE keeps the button's space in the layout, so the row keeps the same shape as
            // purchasable rows.
            holder.binding.buyBtn.visibility = View.INVISIBLE
            holder.binding.itemLabel.visibility = View.GONE
            holder.binding.loveLevel.visibility = View.GONE
            holder.binding.minCoins.text = model.description
            holder.binding.minCoins.setTextColor(Color.parseColor("#FFD346F0"))
            holder.binding.coinsIv.visibility = View.GONE
            holder.binding.itemDay.visibility = View.GONE
        }
        // Handlers are attached again on every bind so each lambda captures the model now at this
        // position, not the one the recycled holder showed before.
        holder.binding.buyBtn.click { myListener.onBuyClick(model) }
        holder.binding.itemIcon.click { myListener.onItemClick(model) }
        holder.binding.cpNickname.click { myListener.onItemClick(model) }
        holder.binding.cpIcon.click { myListener.onItemClick(model) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = AdapterOutfitStoreItemBinding.inflate(inflater, parent, false)
        return OutfitStoreItemViewHolder(binding)
    }

    /**
     * The buy button calls onBuyClick, and the image, nickname and avatar previews all call
     * onItemClick with the bound model.
     */
    interface OutfitItemListener {
        fun onBuyClick(item: OutfitItemModel)
        fun onItemClick(item: OutfitItemModel)
    }
}
