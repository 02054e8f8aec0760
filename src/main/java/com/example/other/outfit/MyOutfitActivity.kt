package com.example.other.outfit

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.CachingGlideUrl
import com.example.config.GlideUtils
import com.example.config.ToastHelper
import com.example.config.base.BaseActivity
import com.example.config.base.request
import com.example.config.click
import com.example.config.model.OutfitItemModel
import com.example.other.R
import java.util.concurrent.TimeUnit

/**
 * The user's outfits (OPEN_MY_OUTFIT, the wealth level's ride and frame privileges): those owned of
 * the tab's type (ARG_TYPE, else the first) with the days left; one of each type is worn.
 */
class MyOutfitActivity : BaseActivity() {

    private var outfits = listOf<OutfitItemModel>()
    private var type = ""

    private val adapter = object : BaseQuickAdapter<OutfitItemModel, BaseViewHolder>(R.layout.adapter_outfit_store_item) {
        override fun convert(holder: BaseViewHolder, item: OutfitItemModel) {
            GlideUtils.with(context).load(CachingGlideUrl(item.imageUrl)).into(holder.getView<ImageView>(R.id.item_icon))
            val daysLeft = TimeUnit.MILLISECONDS.toDays((item.expireTime ?: 0) - System.currentTimeMillis()).toInt()
            holder.setText(R.id.item_title, item.title)
                .setText(R.id.min_coins, context.getString(R.string.outfit_days_left, daysLeft))
                .setGone(R.id.coins_iv, true)
                .setText(R.id.buy_btn, if (item.wearing == true) R.string.outfit_wearing else R.string.outfit_wear)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.list_page)
        requireViewById<TextView>(R.id.list_title).setText(R.string.page_my_outfit)
        requireViewById<View>(R.id.list_back).click { finish() }
        requireViewById<RecyclerView>(R.id.list_rv).let {
            it.layoutManager = GridLayoutManager(this, 3)
            it.adapter = adapter
        }
        adapter.addChildClickViewIds(R.id.buy_btn)
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.data[position]
            if (item.wearing != true) {
                request(ApiProvider.api.wearOutfit(item.id ?: 0)) {
                    ToastHelper.showToast(it.msg ?: "")
                    load()
                }
            }
        }
        type = OutfitTabs.typeOf(intent.getStringExtra("ARG_TYPE"))
        load()
    }

    private fun load() {
        request(ApiProvider.api.getMyOutfits()) {
            outfits = it.data.orEmpty()
            showType(type)
        }
    }

    private fun showType(type: String) {
        this.type = type
        OutfitTabs.show(requireViewById<LinearLayout>(R.id.list_tabs), type, ::showType)
        adapter.setList(outfits.filter { it.type == type })
    }
}
