/*
 * Shows gift rows with optional badges and a price area, and on tap either passes the gift to the
 * listener or shows an out-of-stock toast. If a gift has a label, a bind shows only that label and
 * hides every badge. If it has none, each badge is set from the gift's category fields, and the
 * loveLevel and loveExpired values decide whether the CP lock shows. The adapter's giftType, a tab
 * group compared against GiftTypeGroup values, picks a coin price or a "Free x" stock count.
 * decreaseStoreItem and decreaseStoreGuardItem change giftData in place after a send and issue
 * matching notify calls.
 */
package com.example.config.dialog.gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.GiftTypeGroup
import app.constants.ItemCategories
import app.constants.LuckyRankKeys
import app.constants.RewardKeys
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.GiftManager as GiftImageLoader
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.debounceClick
import com.example.config.luckygift.LuckyGirlRankBottomSheetDialog
import com.example.config.model.gift.GiftModel
import java.util.ArrayList

/**
 * The giftType parameter is the group key checked against GiftTypeGroup, which is separate from
 * each GiftModel's own giftType category. A null loveLevel is treated as 0.
 */
class GiftLiveAdapter2(
    var giftData: ArrayList<GiftModel>,
    var param: GiftClickListener,
    var giftType: String,
    var loveLevel: Int?,
    var loveExpired: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = giftData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_gift_chat_live2, parent, false)
        return ChatGiftViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates ChatGiftViewHolder.
        val viewHolder = holder as ChatGiftViewHolder
        val gift = giftData[position]
        
        // 加载礼物图片
        GiftImageLoader.loadGiftImage(gift, viewHolder.thumb)
        viewHolder.name.text = gift.name
        // Every badge's visibility is set in both branches, because recycled holders would
        // otherwise keep the previous row's badges.
        if (gift.label == null || gift.label.isEmpty()) {
            viewHolder.iv_common?.visibility = View.GONE
            when {
                // The hint icon appears only for the lucky pack category, and tapping it opens the
                // lucky rule sheet.
                gift.giftTypePack == ItemCategories.getLuckyCategory() -> {
                    viewHolder.iv_hint?.visibility = View.VISIBLE
                    viewHolder.iv_hint?.let { hintView ->
                        hintView.debounceClick { _ ->
                            LuckyGirlRankBottomSheetDialog.newInstance(
                                LuckyRankKeys.getLuckyRule(), null
                            ).also { dialog ->
                                AppContextProvider.getCurrentAppCompatActivity()?.let { activity ->
                                    if (!activity.isFinishing && !activity.isDestroyed) {
                                        dialog.show(activity.supportFragmentManager, "LuckyRuleDialog")
                                    }
                                }
                            }
                        }
                    }
                }
                else -> viewHolder.iv_hint?.visibility = View.GONE
            }

            // vip
            when (gift.giftType) {
                ItemCategories.getVipCategory() -> {
                    viewHolder.iv_vip_flag?.visibility = View.VISIBLE
                }
                else -> {
                    viewHolder.iv_vip_flag?.visibility = View.GONE
                }
            }

            // Global
            when (gift.giftType) {
                ItemCategories.getGlobalCategory() -> {
                    viewHolder.iv_global?.visibility = View.VISIBLE
                }
                else -> {
                    viewHolder.iv_global?.visibility = View.GONE
                }
            }

            // Sticker
            when (gift.giftType) {
                ItemCategories.getStickerCategory() -> {
                    viewHolder.iv_sticker?.visibility = View.VISIBLE
                }
                else -> {
                    viewHolder.iv_sticker?.visibility = View.GONE
                }
            }
            // lucky
            when (gift.giftType) {
                ItemCategories.getNewLuckyCategory() -> {
                    viewHolder.iv_lucky?.visibility = View.VISIBLE
                }
                else -> {
                    viewHolder.iv_lucky?.visibility = View.GONE
                }
            }

            // guard
            when (gift.giftType) {
                ItemCategories.getGuardCategory() -> {
                    viewHolder.iv_guard?.visibility = View.VISIBLE
                    // Guard text depends on stock: with storeNum 3 it is free_gift_with_num
                    // formatted with 3, and with 0 it is the plain guard string.
                    if (gift.storeNum > 0) {
                        viewHolder.iv_guard?.text = AppContextProvider
                            .getAppContext()
                            .getString(R.string.free_gift_with_num, gift.storeNum)
                    } else {
                        viewHolder.iv_guard?.text = AppContextProvider
                            .getAppContext()
                            .getString(R.string.guard)
                    }
                }

                else -> viewHolder.iv_guard?.visibility = View.GONE
            }

            // fire
            when {
                !gift.showFire -> viewHolder.iv_fire?.visibility = View.GONE
                else -> viewHolder.iv_fire?.visibility = View.VISIBLE
            }

            // cp
            when {
                // The love badge needs the CP category and a positive minLoveLevel. For example,
                // minLoveLevel 3 shows "Love.3".
                gift.giftType == ItemCategories.getCpCategory()
                        && gift.minLoveLevel > 0 -> {
                    viewHolder.iv_love?.visibility = View.VISIBLE
                    viewHolder.iv_love?.text = "Love." + gift.minLoveLevel
                    when {
                        // The lock hides only when the user's level meets the requirement and love
                        // has not expired. loveLevel 5 with min 3 unlocks. A null loveLevel counts
                        // as 0, so min 3 stays locked. An expired love always stays locked.
                        gift.minLoveLevel <= (loveLevel ?: 0) && !loveExpired -> viewHolder.lockIv?.visibility =
                            View.GONE

                        else -> viewHolder.lockIv?.visibility = View.VISIBLE
                    }
                }

                else -> {
                    viewHolder.iv_love?.visibility = View.GONE
                    viewHolder.lockIv?.visibility = View.GONE
                }
            }
        } else {
            // In this branch the label is non-empty, so each isNullOrEmpty().not() check below is
            // true and hides its badge.
            viewHolder.iv_common?.visibility = View.VISIBLE
            viewHolder.iv_common?.text = gift.label ?: ""

            when {
                gift.label.isNullOrEmpty()
                        .not() -> viewHolder.iv_hint?.visibility = View.GONE
            }


            when {
                gift.label.isNullOrEmpty()
                        .not() -> viewHolder.iv_vip_flag?.visibility = View.GONE
            }


            when {
                gift.label.isNullOrEmpty()
                        .not() -> viewHolder.iv_global?.visibility = View.GONE
            }


            when {
                gift.label.isNullOrEmpty()
                        .not() -> viewHolder.iv_sticker?.visibility = View.GONE
            }


            when {
                gift.label.isNullOrEmpty()
                        .not() -> viewHolder.iv_lucky?.visibility = View.GONE
            }


            when {
                gift.label.isNullOrEmpty()
                        .not() -> viewHolder.iv_guard?.visibility = View.GONE
            }


            when {
                gift.label.isNullOrEmpty()
                        .not() -> viewHolder.iv_fire?.visibility = View.GONE
            }


            when {
                gift.label.isNullOrEmpty()
                        .not() -> viewHolder.iv_love?.visibility = View.GONE
            }


            when {
                gift.label.isNullOrEmpty()
                        .not() -> viewHolder.lockIv?.visibility = View.GONE
            }
        }

        // price: coins for paid groups and types, otherwise free stock count
        when (giftType) {
            GiftTypeGroup.getGroupOne(),
            GiftTypeGroup.getGroupTwo(),
            GiftTypeGroup.getGroupThree() -> {
                viewHolder.price.text = gift.coins.toString()
                // price and coin_icon are used without null checks, so every layout inflated here
                // must contain those ids.
                viewHolder.coin_icon.visibility = View.VISIBLE
            }

            else -> {
                when {
                    gift.giftType == ItemCategories.getNewLuckyCategory() ||
                            gift.giftType == ItemCategories.getGuardCategory() ||
                            giftType == GiftTypeGroup.getGroupFive() -> {
                        viewHolder.price.text = gift.coins.toString()
                        viewHolder.coin_icon.visibility = View.VISIBLE
                    }

                    else -> {
                        // Zero stock still shows here, as "Free x0".
                        viewHolder.price.text = "Free x${gift.storeNum}"
                        viewHolder.coin_icon.visibility = View.GONE
                    }
                }
            }
        }

        holder.itemView?.let { view ->
            view.debounceClick {
                // Groups one to five, and the guard category, select the gift whatever its stock.
                // Other gifts need storeNum > 0. For example, group four with storeNum 0 still
                // selects, while another group with storeNum 0 shows the no_stock toast.
                when {
                    giftType == GiftTypeGroup.getGroupOne() ||
                            giftType == GiftTypeGroup.getGroupTwo() ||
                            giftType == GiftTypeGroup.getGroupThree() ||
                            giftType == GiftTypeGroup.getGroupFour() ||
                            gift.giftType == ItemCategories.getGuardCategory() ||
                            giftType == GiftTypeGroup.getGroupFive() -> {
                        param?.onGiftSelected(gift)
                    }

                    else -> {
                        // gift is the same object as giftData[position], so a decrement made by
                        // decreaseStoreItem is seen on the next tap even before a rebind.
                        when (gift.storeNum > 0) {
                            true -> param?.onGiftSelected(gift)
                            else -> {
                                ToastHelper.showShortRes(R.string.no_stock)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This is not a fun interface, so callers must pass an object implementing it rather than a
     * bare lambda.
     */
    interface GiftClickListener {
        fun onGiftSelected(param: GiftModel)
    }

    /**
     * Badge views are nullable, so a layout without them only skips those badges.
     */
    inner class ChatGiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumb = itemView.findViewById<ImageView>(R.id.image)
        val name = itemView.findViewById<TextView>(R.id.gift_name_tv)
        val price = itemView.findViewById<AppCompatTextView>(R.id.price)
        val iv_hint: ImageView? = itemView.findViewById(R.id.iv_hint)
        val iv_vip_flag: ImageView? = itemView.findViewById(R.id.iv_vip_flag)
        val iv_global: TextView? = itemView.findViewById(R.id.iv_global)
        val iv_sticker: TextView? = itemView.findViewById(R.id.iv_sticker)
        val iv_lucky: TextView? = itemView.findViewById(R.id.iv_lucky)
        val iv_fire: ImageView? = itemView.findViewById(R.id.iv_fire)
        val coin_icon = itemView.findViewById<ImageView>(R.id.coin_icon)
        val iv_guard: TextView? = itemView.findViewById(R.id.iv_guard)
        val iv_love: TextView? = itemView.findViewById(R.id.iv_love)
        val lockIv: ImageView? = itemView.findViewById(R.id.lock_iv)
        val iv_common: TextView? = itemView.findViewById(R.id.iv_common)
    }

    // 赠送后减少库存，刷新礼物列表
    fun decreaseStoreItem(gift: GiftModel) {
        // Only the first gift with a matching id is changed, and a gift that is not found leaves
        // the list unchanged. The decrement stops at zero.
        gift.let {
            for (i in 0 until giftData.size) {
                if (giftData[i].id == it.id) {
                    if (giftData[i].storeNum > 0) {
                        giftData[i].storeNum--
                    }
                    // 还有机会就刷新item
                    if (giftData[i].storeNum > 0) {
                        // When stock remains, only this row is rebound to show the new count.
                        notifyItemChanged(i)
                    } else {
                        // 没有机会就移除item
                        giftData.removeAt(i)
                        notifyItemRemoved(i)
                        // This uses itemCount after the removal. For example, with 5 gifts and i =
                        // 1, the new count is 4 and rows 1 to 3 are rebound, so their click
                        // handlers capture the shifted gifts.
                        val length = itemCount - i
                        if (length > 0) {
                            notifyItemRangeChanged(i, length)
                        }
                    }
                    // The loop breaks right after removeAt, so its upper bound, fixed before the
                    // removal, is never used with a stale index.
                    break
                }
            }
        }
    }

    // 同步守护礼物库存，库存用完时改为金币支付，刷新item
    fun decreaseStoreGuardItem(gift: GiftModel) {
        // The stock is copied from the passed gift rather than decremented, so the caller supplies
        // the new count. When it reaches zero, costType switches to the coins key. The row is
        // refreshed but never removed.
        gift.let {
            for (i in 0 until giftData.size) {
                if (giftData[i].id == it.id) {
                    giftData[i].storeNum = it.storeNum
                    if (giftData[i].storeNum <= 0 &&
                        giftData[i].costType != RewardKeys.getCoinsKey()
                    ) {
                        giftData[i].costType = RewardKeys.getCoinsKey()
                    }
                    // The row is always rebound, even when only storeNum changed.
                    notifyItemChanged(i)
                    break
                }
            }
        }
    }
}
