package com.example.config.giftwall

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import com.example.config.R
import com.example.config.base.BaseActivity
import com.example.config.base.request
import com.example.config.click
import com.example.config.model.Girl
import com.example.config.model.GiftWallUser
import com.hwangjr.rxbus.RxBus

/**
 * The gift wall screen (FROM_PAGE tells where from): who gave which gift to whom, latest first
 * ([GiftWallAdapter]). A tapped avatar opens that one's profile, a couple row's buy button the
 * outfit store; back closes it.
 */
class GiftWallActivity : BaseActivity() {

    private val adapter = GiftWallAdapter(ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.list_page)
        requireViewById<TextView>(R.id.list_title).text = getString(R.string.gift_wall_title)
        requireViewById<View>(R.id.list_back).click { finish() }
        adapter.listener = object : GiftWallAdapter.OnGiftWallListener {
            override fun onUserClick(user: GiftWallUser) {
                // The adapter marks the giver "real", which the profile route reads as a user.
                RxBus.get().post("JS_JUMP_GIRL_PROFILE", Girl().apply {
                    udid = user.udid
                    nickname = user.nickname
                    avatar = user.avatar
                    type = user.userType
                })
            }

            override fun onBuyClick() {
                RxBus.get().post("OPEN_OUTFIT_STORE", Bundle())
            }
        }
        requireViewById<RecyclerView>(R.id.list_rv).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        request(ApiProvider.api.getGiftWall()) { adapter.setList(it.data) }
    }
}
