/*
 * Binds one privilege row for a couple-level list: description text, an "Lv.N" unlock label, an
 * icon picked by the privilege type, and a locked or unlocked look that depends on the level
 * passed in. The lock state is decided on each bind by comparing currentLevel with the row's
 * level, so changing currentLevel only shows after the rows are bound again. A tap anywhere on the
 * row is forwarded to the adapter's item-child-click handling with the row's adapter position.
 */
package com.example.config.PopuWindows

import android.widget.ImageView
import android.widget.TextView
import app.constants.ProfileFeatureKeys
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.ActivityStackManager
import com.example.config.R
import com.example.config.ViewClickUtils
import com.example.config.model.PrivilegeData

class CPLevelDescListAdapter(res: Int, data: MutableList<PrivilegeData>?, var currentLevel: Int) :
    BaseQuickAdapter<PrivilegeData, BaseViewHolder>(res, data) {

    override fun convert(helper: BaseViewHolder, item: PrivilegeData) {
        helper.setText(R.id.privilege_desc, item.description)
        // The level number comes first and the localized unlock word is added after it, so a
        // level-5 item reads as "Lv.5" followed by that string.
        helper.setText(R.id.privilege_level_info,"Lv.${item.level} ${ActivityStackManager.appContext.getString(R.string.unlock_str)}")
        // Each known feature key maps to its own drawable.
        when (item.type) {
            ProfileFeatureKeys.instance.displayLogo -> {
                helper.setImageResource(R.id.privilege_icon, R.drawable.icon_previlege_display_logo)
            }

            ProfileFeatureKeys.instance.rechargeToGirlReward -> {
                helper.setImageResource(R.id.privilege_icon, R.drawable.icon_previlege_recharge)
            }

            ProfileFeatureKeys.instance.unlockMoments -> {
                helper.setImageResource(R.id.privilege_icon, R.drawable.icon_previlege_free_moments)
            }

            ProfileFeatureKeys.instance.freeTextChat -> {
                helper.setImageResource(R.id.privilege_icon, R.drawable.icon_previlege_free_msg)
            }

            ProfileFeatureKeys.instance.coupleGift -> {
                helper.setImageResource(R.id.privilege_icon, R.drawable.icon_previlege_cp_gift)
            }

            ProfileFeatureKeys.instance.cheapVideoCall24Hours -> {
                helper.setImageResource(R.id.privilege_icon, R.drawable.icon_previlege_coins)
            }

            ProfileFeatureKeys.instance.coupleRide -> {
                helper.setImageResource(R.id.privilege_icon, R.drawable.icon_previlege_ride)
            }

            ProfileFeatureKeys.instance.coupleName -> {
                helper.setImageResource(R.id.privilege_icon, R.drawable.icon_previlege_cp_name)
            }

            ProfileFeatureKeys.instance.coupleAvatar -> {
                helper.setImageResource(R.id.privilege_icon, R.drawable.icon_previlege_cp_avatar)
            }

            ProfileFeatureKeys.instance.onlineNotification -> {
                helper.setImageResource(R.id.privilege_icon, R.drawable.icon_previlege_notifi)
            }

            ProfileFeatureKeys.instance.coupleRank -> {
                helper.setImageResource(R.id.privilege_icon, R.drawable.icon_previlege_rank_logo)
            }

        }
        val privilegeIcon = helper.getView<ImageView>(R.id.privilege_icon)
        val privilegeDesc = helper.getView<TextView>(R.id.privilege_desc)
        // A null level counts as 0. Example: with currentLevel 2, a level-3 item gives 2 < 3, so
        // it is dimmed to 0.3 and shows the lock, while a level-2 item is shown at full opacity
        // with no lock. Both branches set the alpha of both views and the lock visibility, so a
        // recycled holder never keeps the previous row's state.
        if (currentLevel<(item.level ?: 0)){
            privilegeIcon.alpha = 0.3f
            privilegeDesc.alpha = 0.3f

            helper.setVisible(R.id.lock_icon,true)
        }else{
            helper.setGone(R.id.lock_icon,true)

            privilegeIcon.alpha = 1f
            privilegeDesc.alpha = 1f
        }

        helper.itemView?.let {
            // The whole row view is passed as the clicked view, so a listener sees the item view
            // rather than a child id.
            ViewClickUtils.setOnSingleClick(it) {
                setOnItemChildClick(it, helper.adapterPosition)
            }
        }
    }

}
