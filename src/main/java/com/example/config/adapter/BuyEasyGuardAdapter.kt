package com.example.config.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.R
import com.example.config.model.SkuModel

/**
 * The privileges of guarding a girl, one row each: its title and description.
 */
class BuyEasyGuardAdapter(layoutResId: Int, data: MutableList<SkuModel>?) :
    BaseQuickAdapter<SkuModel, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: SkuModel) {
        holder.setText(R.id.title, item.title ?: "")
        holder.setText(R.id.desc, item.vipType ?: "")
    }
}
