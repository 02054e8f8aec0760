/*
 * Fills the shared hint layout with a grid of the saved sign-in days. The role of the main button
 * is chosen once, in initView, from whether any day has the checking status. signIn sends its
 * request off the main thread and keeps the disposable in the dialog's own CompositeDisposable,
 * which is cleared with the view, so a late response is dropped. On success the popup is shown on
 * the host activity, since the dialog has just been dismissed.
 */
package com.example.config.signin

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import com.example.config.CommonConfig
import com.example.config.ToastHelper
import com.example.config.ViewUtils
import com.example.config.config.IEnum.SignStatus
import com.example.config.R
import com.example.config.dialog.BaseDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The daily sign-in calendar: the days of the saved sign-in info (CommonConfig.getSignModel),
 * four to a row with the last one two wide, each with its reward; "?" opens the rules. While a
 * day is to be signed (status checking) the button signs in (ApiService.signIn): the dialog
 * closes, the balance is fetched again and the coins received pop up (ViewUtils.buildCoinPopup);
 * otherwise it only closes.
 */
class SignInDialogNew : BaseDialogFragment() {

    private var activityType = ""

    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        // Clearing rather than disposing keeps the container usable if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun getIntentData(args: Bundle?) {
        activityType = args?.getString(ARG_ACTIVITY_TYPE) ?: ""
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.hint_title).text = getString(R.string.sign_in_title)
        root.findViewById<View>(R.id.hint_content).visibility = View.GONE
        val list = root.findViewById<LinearLayout>(R.id.hint_list)
        list.visibility = View.VISIBLE
        val grid = RecyclerView(requireContext())
        // Days is null when no sign-in info is saved. The adapter then gets null and the span
        // lookup counts size 0.
        val days = CommonConfig.getInstance().getSignModel()?.itemList
        val manager = GridLayoutManager(context, 4)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Only the last day spans two of the four columns. With 7 days, positions 0-3 fill the
            // first row, and 4, 5 and the two-wide 6 fill the second. With no days the target is
            // -1, which no position matches.
            override fun getSpanSize(position: Int): Int = if (position == (days?.size ?: 0) - 1) 2 else 1
        }
        grid.layoutManager = manager
        grid.adapter = DialogSignInAdapter(R.layout.adapter_dialog_sign_in, days)
        list.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.findViewById<TextView>(R.id.hint_extra).apply {
            visibility = View.VISIBLE
            text = "?"
            setOnClickListener {
                activity?.supportFragmentManager?.let { DialogSignInDoubtDialog.newInstance().show(it) }
            }
        }
        // Decided once at setup: if the saved info changes while the dialog is open, the button
        // keeps its first role.
        val open = days?.any { it.status == SignStatus.CHECKING.getStatus() } == true
        root.findViewById<TextView>(R.id.hint_ok).apply {
            text = getString(if (open) R.string.sign_in_now else R.string.ok)
            setOnClickListener { if (open) signIn() else dismissAllowingStateLoss() }
        }
        listOf(R.id.hint_cancel, R.id.hint_close, R.id.hint_image, R.id.hint_input)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
    }

    private fun signIn() {
        // Captured before the request, so the popup can still use the activity after the dialog is
        // dismissed.
        val host = activity ?: return
        disposables.add(ApiProvider.getService().signIn()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code != 0) {
                    ToastHelper.showToast(response.msg ?: "")
                    return@subscribe
                }
                // The dismiss comes before the settings reload and the popup, so it runs even when
                // the response carries no reward.
                dismissAllowingStateLoss()
                CommonConfig.getInstance().reloadAppSettings()
                // A success without reward coins still closes the dialog and reloads the settings,
                // but shows no popup.
                val coins = response.data?.reward?.rewardCoins ?: return@subscribe
                if (!host.isFinishing && !host.isDestroyed) {
                    ViewUtils.buildCoinPopup(host, coins.toString()).showAtLocation(host.window.decorView, Gravity.CENTER, 0, 0)
                }
            }, { e -> ToastHelper.showToast(e.message ?: "") }))
    }

    companion object {
        private const val ARG_ACTIVITY_TYPE = "ARG_ACTIVITY_TYPE"

        /** The calendar, opened for the activity [activityType] (empty for the plain daily one). */
        @JvmStatic
        fun create(activityType: String): SignInDialogNew = SignInDialogNew().apply {
            arguments = Bundle().apply { putString(ARG_ACTIVITY_TYPE, activityType) }
        }
    }
}
