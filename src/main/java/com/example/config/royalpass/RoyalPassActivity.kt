/*
 * Builds the royal pass page on the shared config-page layout. On any tab but TAB_TASK, onCreate
 * adds a RecyclerView with LevelAdapter and calls load, which fetches the levels off the main
 * thread and hands them to show; the adapter reads the levels field directly. Tapping a claimable
 * reward cell calls claim. On success claim reloads both the levels and the app settings, then
 * pops up the coin amount that the cell showed. Both requests are kept in the inherited
 * compositeDisposable.
 */
package com.example.config.royalpass

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.ViewUtils
import com.example.config.base.BaseActivity
import com.example.config.databinding.AdapterRoyalPassBinding
import com.example.config.model.RoyalPassLevel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The royal pass screen, opened on its pass list (ARG_TAB_TYPE "TAB_LIST") or its weekly tasks
 * ("TAB_TASK"); ARG_SOURCE_CHANNEL tells where from. The bar's title names the tab. The list shows
 * each level (AdapterRoyalPassBinding) with its free, elite and royal rewards; a claimable reward
 * is claimed with a tap, and the coins received pop up.
 */
class RoyalPassActivity : BaseActivity() {

    /**
     * The levels on screen. Only show replaces this list, always as a whole, and LevelAdapter
     * reads it for both the count and the binding.
     */
    private var levels: List<RoyalPassLevel> = emptyList()
    private var list: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_page)
        val tab = intent.getStringExtra(ARG_TAB_TYPE)
        findViewById<TextView>(R.id.page_title).text =
            getString(if (tab == TAB_TASK) R.string.royal_pass_tasks else R.string.royal_pass_str)
        findViewById<View>(R.id.page_back).setOnClickListener { finish() }
        // The task tab stops here with only the title bar, so no list is built and nothing is
        // loaded.
        if (tab == TAB_TASK) return
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = LevelAdapter()
        findViewById<FrameLayout>(R.id.page_content).addView(list)
        this.list = list
        load()
    }

    /**
     * A null data field is treated as an empty list, which clears the page. A failed request only
     * shows a toast with the error message (empty when there is none) and keeps the old levels.
     */
    private fun load() {
        compositeDisposable.add(ApiProvider.getService().getRoyalPassLevels()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> show(response.data ?: emptyList()) }, { e -> ToastHelper.showToast(e.message ?: "") }))
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun show(levels: List<RoyalPassLevel>) {
        this.levels = levels
        list?.adapter?.notifyDataSetChanged()
    }

    private fun claim(level: RoyalPassLevel, track: String, coins: Int) {
        compositeDisposable.add(ApiProvider.getService().claimRoyalPass(level.level, track)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code != 0) {
                    // A non-zero code means the claim was refused; its message is shown and
                    // nothing is reloaded.
                    ToastHelper.showToast(response.msg ?: "")
                    return@subscribe
                }
                // After a successful claim the levels are fetched again, so the cell's new status
                // comes from the server rather than from a local edit.
                load()
                CommonConfig.getInstance().reloadAppSettings()
                // The response may arrive after the screen was closed, and the popup needs a live
                // window.
                if (!isFinishing && !isDestroyed) {
                    ViewUtils.buildCoinPopup(this, coins.toString()).showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
                }
            }, { e -> ToastHelper.showToast(e.message ?: "") }))
    }

    private class LevelHolder(val binding: AdapterRoyalPassBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class LevelAdapter : RecyclerView.Adapter<LevelHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LevelHolder(AdapterRoyalPassBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = levels.size

        override fun onBindViewHolder(holder: LevelHolder, position: Int) {
            val level = levels[position]
            val b = holder.binding
            b.levelTv.text = "Lv.${level.level}"
            b.levelValue.text = "${level.userPoints}/${level.points}"
            // All three tracks share one binder; the track name passed here is what claim sends to
            // the server.
            bindReward(level, "free", level.freeCoins, level.freeStatus, b.freeCl, b.freeNum, b.freeRewardTv, b.freeMask, b.freeStatusIv, b.freeClaimIv)
            bindReward(level, "elite", level.eliteCoins, level.eliteStatus, b.eliteCl, b.eliteNum, b.eliteRewardTv, b.eliteMask, b.eliteStatusIv, b.eliteClaimIv)
            bindReward(level, "royal", level.royalCoins, level.royalStatus, b.royalCl, b.royalNum, b.royalRewardTv, b.royalMask, b.royalStatusIv, b.royalClaimIv)
        }

        private fun bindReward(
            level: RoyalPassLevel, track: String, coins: Int, status: String?,
            cell: View, num: TextView, state: TextView, mask: View, statusIcon: android.widget.ImageView, claimBar: View
        ) {
            num.text = coins.toString()
            // A null status, or any value outside the four known ones, shows no text, no mask, no
            // claim bar and no icon.
            state.text = when (status) {
                CLAIM -> getString(R.string.popu_hint_claim)
                CLAIMED -> getString(R.string.claimed)
                PASS -> getString(R.string.royal_pass_str)
                else -> ""
            }
            mask.visibility = if (status == LOCKED || status == PASS) View.VISIBLE else View.GONE
            claimBar.visibility = if (status == CLAIM) View.VISIBLE else View.GONE
            statusIcon.visibility = if (status == CLAIMED || status == LOCKED || status == PASS) View.VISIBLE else View.GONE
            // Only claimed gets the check icon. Locked and pass both show the lock, and for other
            // states the icon is hidden anyway.
            statusIcon.setImageResource(if (status == CLAIMED) R.drawable.ic_check else R.drawable.ic_lock)
            // The listener is set again on every bind with that bind's status captured, so a
            // recycled cell never keeps another level's claim; taps in any state but claim do
            // nothing.
            cell.setOnClickListener { if (status == CLAIM) claim(level, track, coins) }
        }
    }

    private companion object {
        const val ARG_TAB_TYPE = "ARG_TAB_TYPE"
        const val TAB_TASK = "TAB_TASK"
        const val CLAIM = "claim"
        const val CLAIMED = "claimed"
        const val LOCKED = "locked"
        const val PASS = "pass"
    }
}
