/*
 * Loads the assist-girl page from the API into an AssistGirlAdapter on a plain list page. A tap on
 * a row's assist button sends an assist request, shows the server's message as a toast and reloads
 * the page. A tap on any other child view posts the girl on the RxBus under the profile-jump tag.
 * finishAllTimer is called on the adapter before each new list is set and when the screen is
 * destroyed.
 */
package com.example.other.assistGirl

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import com.example.config.ToastHelper
import com.example.config.base.BaseActivity
import com.example.config.base.request
import com.example.config.click
import com.hwangjr.rxbus.RxBus
import com.example.other.R

/**
 * The assist girls (the wealth level's assist privilege): each girl with her love level and the
 * assist button, or the countdown of her running assist; the assists left on top. A tap on a girl
 * opens her profile.
 */
class AssistGirlActivity : BaseActivity() {

    /**
     * Starts empty; each load response replaces its list.
     */
    private val adapter = AssistGirlAdapter(R.layout.adapter_assist_girl, ArrayList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.list_page)
        requireViewById<TextView>(R.id.list_title).setText(R.string.page_assist_girl)
        requireViewById<View>(R.id.list_back).click { finish() }
        requireViewById<RecyclerView>(R.id.list_rv).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val girl = adapter.data[position]
            if (view.id == R.id.assist_button) {
                request(ApiProvider.api.assistGirl(girl.udid)) {
                    ToastHelper.showToast(it.msg ?: "")
                    // Reloads after the assist answer so that the count left and the rows come
                    // from the server again.
                    load()
                }
            } else {
                RxBus.get().post("JS_JUMP_GIRL_PROFILE", girl)
            }
        }
        load()
    }

    private fun load() {
        request(ApiProvider.api.getAssistGirls()) {
            // A response without data leaves the list and the counter as they were.
            val page = it.data ?: return@request
            // A missing ratio is passed as 0.0, and the adapter gets it before the new rows.
            adapter.setRatio(page.assistRatio ?: 0.0)
            requireViewById<TextView>(R.id.list_info).apply {
                visibility = View.VISIBLE
                // A missing count shows as 0.
                text = getString(R.string.assist_left, page.assistLeftCount ?: 0)
            }
            adapter.finishAllTimer()
            adapter.setList(page.girlList)
        }
    }

    override fun onDestroy() {
        adapter.finishAllTimer()
        super.onDestroy()
    }
}
