package com.example.other.outfit

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import com.example.config.ToastHelper
import com.example.config.base.BaseActivity
import com.example.config.base.request
import com.example.config.click
import com.example.config.model.Girl
import com.example.config.model.OutfitItemModel
import com.example.other.R
import com.hwangjr.rxbus.RxBus

/**
 * The outfit store (OPEN_OUTFIT_STORE): the outfits on sale of the tab's type (ARG_TAB_TYPE, else
 * the first), bought for coins at one of their prices. An outfit that needs a love level is bought
 * for a girl, picked from those the user has a love level with; one below it opens her profile.
 */
class OutfitStoreActivity : BaseActivity() {

    private var outfits = listOf<OutfitItemModel>()
    private var type = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.list_page)
        requireViewById<TextView>(R.id.list_title).setText(R.string.page_outfit_store)
        requireViewById<View>(R.id.list_back).click { finish() }
        requireViewById<RecyclerView>(R.id.list_rv).layoutManager = GridLayoutManager(this, 3)
        type = OutfitTabs.typeOf(intent.getStringExtra("ARG_TAB_TYPE"))
        request(ApiProvider.api.getOutfitStore()) {
            outfits = it.data.orEmpty()
            showType(type)
        }
    }

    private fun showType(type: String) {
        this.type = type
        OutfitTabs.show(requireViewById<LinearLayout>(R.id.list_tabs), type, ::showType)
        requireViewById<RecyclerView>(R.id.list_rv).adapter = OutfitStoreItemAdapter(
            ArrayList(outfits.filter { it.type == type }),
            object : OutfitStoreItemAdapter.OutfitItemListener {
                override fun onBuyClick(item: OutfitItemModel) {
                    val loveLevel = item.configBean?.loveLevelLimit ?: 0
                    if (loveLevel > 0) pickGirl(item, loveLevel) else pickPrice(item, null)
                }

                override fun onItemClick(item: OutfitItemModel) {
                    ToastHelper.showToast(item.description ?: "")
                }
            })
    }

    private fun pickGirl(item: OutfitItemModel, loveLevel: Int) {
        request(ApiProvider.api.getLoveGirls()) { list ->
            var dialog: AlertDialog? = null
            val adapter = DialogApplicableGirlsAdapter(loveLevel, object : DialogApplicableGirlsAdapter.GirlClickListener {
                override fun onUpgradeClick(girl: Girl) {
                    dialog?.dismiss()
                    if ((girl.loveInfo?.loveLevel ?: 0) < loveLevel) openProfile(girl) else pickPrice(item, girl)
                }

                override fun onAvatarClick(girl: Girl) {
                    dialog?.dismiss()
                    openProfile(girl)
                }
            })
            adapter.addData(list.itemList ?: ArrayList())
            dialog = AlertDialog.Builder(this)
                .setTitle(R.string.outfit_choose_girl)
                .setView(RecyclerView(this).also {
                    it.layoutManager = LinearLayoutManager(this)
                    it.adapter = adapter
                })
                .show()
        }
    }

    private fun openProfile(girl: Girl) {
        RxBus.get().post("JS_JUMP_GIRL_PROFILE", girl)
    }

    private fun pickPrice(item: OutfitItemModel, girl: Girl?) {
        val prices = item.configBean?.priceConfigList.orEmpty()
        AlertDialog.Builder(this)
            .setTitle(item.title)
            .setItems(prices.map { getString(R.string.outfit_price, it.days ?: 0, it.coins ?: 0) }.toTypedArray()) { _, which ->
                request(ApiProvider.api.buyOutfit(item.id ?: 0, prices[which].days ?: 0, girl?.udid)) {
                    ToastHelper.showToast(it.msg ?: "")
                }
            }
            .show()
    }
}
