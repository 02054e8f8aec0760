/*
 * Backs a dialog's RecyclerView list of Girl entries. Each row shows a round avatar, nickname,
 * love level and love value, plus one action button. A caller fills the list through addData. On
 * each bind, the button takes one of three states: upgrade, when the entry's level is below the
 * adapter's loveLevel; reactivate, when its privilege status equals the expired value; or buy
 * otherwise. Taps on the button and the avatar go to the GirlClickListener along with the bound
 * item.
 */
package com.example.other.outfit

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.constants.ExpiredState
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.GlideUtils
import com.example.config.R
import com.example.config.singleClick
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransform
import com.example.other.databinding.AdapterDialogApplicableGirlsBinding

/**
 * loveLevel is the minimum level an entry needs, and it also fills the upgrade tip; changing it
 * takes effect only after rows are bound again.
 */
class DialogApplicableGirlsAdapter(var loveLevel: Int, var myListener: GirlClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data: ArrayList<Girl> = arrayListOf()

    /**
     * Replaces the whole list rather than appending, and the full notify redraws every row.
     */
    fun addData(list: ArrayList<Girl>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        (holder as DialogApplicableGirlsViewHolder).let {
            GlideUtils.with(ActivityStackManager.instance.get())
                .load(CachingGlideUrl(item.avatarList?.firstOrNull()?.url?:""))
                .placeholder(R.drawable.girl_blur_round)
                .error(R.drawable.girl_blur_round)
                .transform(CircleCropTransform(ActivityStackManager.instance.get()))
                .into(it.binding.girlAvatar)

            it.binding.girlName.text = item.nickname

            // A missing loveInfo displays as 0 for both numbers and counts as level 0 in the check
            // below.
            it.binding.loveLevel.text = (item.loveInfo?.loveLevel ?: 0).toString()
            it.binding.loveLevelValue.text = (item.loveInfo?.loveValue ?: 0).toString()

            // Rows are recycled, so the tip, dimming and lock are reset before the branches;
            // without this, a reused view would keep the locked look of its previous item.
            it.binding.tipsTv.visibility = View.GONE
            it.binding.allLayout.alpha = 1f
            it.binding.lockIv.visibility = View.GONE
            // Example: with loveLevel 3, an entry at level 2 or with no loveInfo gets the upgrade
            // state, while one at level 3 goes on to the expiry check.
            if((item.loveInfo?.loveLevel?:0) < loveLevel) {
                it.binding.upgradeTv.setBackgroundResource(R.drawable.item_collection_select_bg)
                it.binding.upgradeTv.text = ActivityStackManager.instance.get().resources.getString(R.string.upgrade_str)

                it.binding.tipsTv.visibility = View.VISIBLE
                it.binding.allLayout.alpha = 0.5f
                it.binding.lockIv.visibility = View.VISIBLE
                it.binding.tipsTv.text = ActivityStackManager.instance.get().resources.getString(R.string.upgrade_tips, loveLevel.toString())

                it.binding.upgradeTv.setTextColor(Color.parseColor("#ffff4444"))
            } else {
                // Expiry is checked only once the level requirement is met; the reactivate state
                // dims and locks the row just as the upgrade state does.
                if(item.loveInfo?.lovePrivilegeStatus == ExpiredState.instance.getExpired()) {
                    it.binding.upgradeTv.setBackgroundResource(R.drawable.pop_unite_ok_bg)
                    it.binding.upgradeTv.text = ActivityStackManager.instance.get().resources.getString(R.string.reactivate_str)

                    it.binding.allLayout.alpha = 0.5f
                    it.binding.lockIv.visibility = View.VISIBLE
                    it.binding.upgradeTv.setTextColor(Color.WHITE)

                    it.binding.tipsTv.visibility = View.VISIBLE
                    it.binding.tipsTv.text = ActivityStackManager.instance.get().resources.getString(R.string.reactivate_tips)
                } else {
                    it.binding.upgradeTv.setBackgroundResource(R.drawable.login_confirm_bg)
                    it.binding.upgradeTv.setTextColor(Color.WHITE)
                    it.binding.upgradeTv.text = ActivityStackManager.instance.get().resources.getString(R.string.buy_str)
                }
            }

            // Listeners are set again on every bind, so each lambda captures the current item
            // rather than the one a recycled holder showed before.
            it.binding.upgradeTv.singleClick {
                myListener.onUpgradeClick(item)
            }
            it.binding.girlAvatar.singleClick {
                myListener.onAvatarClick(item)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterDialogApplicableGirlsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DialogApplicableGirlsViewHolder(binding)
    }

    class DialogApplicableGirlsViewHolder(var binding: AdapterDialogApplicableGirlsBinding) : RecyclerView.ViewHolder(binding.root)

    interface GirlClickListener {
        fun onUpgradeClick(item: Girl)
        fun onAvatarClick(item: Girl)
    }
}
