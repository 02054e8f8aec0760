package com.example.other.wealthlevel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.constants.ActivationStates
import com.example.config.model.WealthLevelPrivilege
import com.example.other.R

/**
 * The privileges of a wealth level (adapter_wealth_level_privileges): title and description, the
 * button while the level is reached ([defaultBtn]), named by the privilege's status (claim, claimed,
 * recharge, use), or a lock otherwise, and the rules icon.
 * The button, rules icon and lock are reported through the item child click listener.
 */
class WealthLevelPrivilegesAdapter(
    layoutResId: Int,
    data: MutableList<WealthLevelPrivilege>,
    private val defaultBtn: Boolean,
    private val progress: Int,
    private val maxLevel: Int
) : BaseQuickAdapter<WealthLevelPrivilege, BaseViewHolder>(layoutResId, data) {

    init {
        addChildClickViewIds(R.id.privileges_btn, R.id.privileges_rules, R.id.lock_cl)
    }

    override fun convert(holder: BaseViewHolder, item: WealthLevelPrivilege) {
        holder.setText(R.id.privileges_title, item.title)
        holder.setText(R.id.privileges_desc, item.description)
        holder.setText(R.id.privileges_btn, when (item.status) {
            ActivationStates.claimed -> R.string.claimed
            ActivationStates.nonActivited -> R.string.Buy_Vip_And_Coins_tv28
            ActivationStates.activited, ActivationStates.none -> R.string.privilege_use
            else -> R.string.popu_hint_claim
        })
        holder.setGone(R.id.privileges_btn, !defaultBtn)
        holder.setGone(R.id.lock_cl, defaultBtn)
        holder.setGone(R.id.privileges_rules, item.questionDescription.isNullOrEmpty())
    }
}
