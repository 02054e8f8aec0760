/*
 * Builds the sheet's views in code: a scroll view around a vertical column whose first child is a
 * title. onViewCreated requests one page of the online list and adds a row for each girl, skipping
 * the call's girl. Each row's invite button posts an invite built from the arguments set by
 * newInstance. Both requests live in one CompositeDisposable, which onDestroyView clears. A
 * successful invite calls the registered callback with true, the response data and the chosen
 * girl, then dismisses the sheet; a failure only shows a toast.
 */
package com.example.other.pkcall.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import api.ApiProvider
import com.bumptech.glide.Glide
import com.example.config.ToastHelper
import com.example.config.model.Girl
import com.example.other.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Picks the second girl of a three-person call: the girls online now (the call's girl aside), each
 * with an invite button. An invite the backend takes is reported through [setInviteResultSuccess]
 * (true, the invite's id, the girl) and closes the sheet.
 */
class SelectPkGirlBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Kept only in a field, not in the arguments, so a sheet the system recreates has no callback,
     * and a successful invite then only dismisses it.
     */
    private var onInviteResult: ((Boolean, String?, Girl?) -> Unit)? = null
    private val disposables = CompositeDisposable()

    fun setInviteResultSuccess(block: (Boolean, String?, Girl?) -> Unit) {
        onInviteResult = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val rows = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(context).apply {
                setText(R.string.page_select_pk_girl)
                textSize = 17f
            })
        }
        return ScrollView(context).apply {
            setBackgroundResource(R.drawable.bg_dialog)
            addView(rows)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Depends on onCreateView returning the ScrollView with the column as its only child;
        // changing that layout breaks this cast.
        val rows = (view as ScrollView).getChildAt(0) as LinearLayout
        // The call's girl id is compared with both udid and authorId, so she is dropped whichever
        // field holds the id; a null argument drops girls whose udid or authorId is null.
        val callGirl = arguments?.getString(ARG_GIRL_ID)
        // Fetched on the io scheduler and delivered on the main thread because rows are added to
        // views; rows follow the server's order, and an error only shows the exception message
        // (empty if it has none).
        disposables.add(ApiProvider.api.loadRecommendList(ONLINE, 0, PAGE_SIZE, null, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                list.itemList.orEmpty().filter { it.udid != callGirl && it.authorId != callGirl }.forEach { rows.addView(row(it)) }
            }, { ToastHelper.show(it.message ?: "") }))
    }

    private fun row(girl: Girl): View {
        val context = requireContext()
        // The avatar is a square one eighth of the screen width, e.g. 1080 / 8 = 135 px on a 1080
        // px wide screen.
        val size = resources.displayMetrics.widthPixels / 8
        return LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0, 12, 0, 12)
            addView(ImageView(context).also { Glide.with(it).load(girl.avatar).circleCrop().into(it) }, LinearLayout.LayoutParams(size, size))
            addView(TextView(context).apply {
                text = girl.nickname
                setPadding(24, 0, 0, 0)
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(Button(context).apply {
                setText(R.string.pk_invite)
                setOnClickListener { invite(girl) }
            })
        }
    }

    /**
     * Reads the arguments put by newInstance (call girl id, room id, type, price), with girl.udid
     * as the invitee; a missing price reads as 0.
     */
    private fun invite(girl: Girl) {
        val args = requireArguments()
        disposables.add(ApiProvider.invitePkGirl(
            args.getString(ARG_GIRL_ID), girl.udid, args.getString(ARG_ROOM_ID), args.getString(ARG_TYPE), args.getInt(ARG_PRICE)
        ).subscribe({
            // Code 0 means success; any other code shows the server's msg and leaves the sheet
            // open, so another girl can be invited.
            if (it.code == 0) {
                onInviteResult?.invoke(true, it.data, girl)
                // Allowing state loss lets the dismiss go through even after the host has saved
                // its state.
                dismissAllowingStateLoss()
            } else {
                ToastHelper.show(it.msg ?: "")
            }
        }, { ToastHelper.show(it.message ?: "") }))
    }

    override fun onDestroyView() {
        // Disposing here drops pending list and invite requests, so their callbacks never add rows
        // to, or dismiss, a sheet whose views are gone.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_GIRL_ID = "girl_id"
        private const val ARG_ROOM_ID = "room_id"
        private const val ARG_TYPE = "type"
        private const val ARG_PRICE = "price"
        /** The list of girls who are on now. */
        private const val ONLINE = "hot"
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(girlId: String?, roomId: String, type: String, price: Int) = SelectPkGirlBottomSheetDialog().apply {
            // These keys must match those read in onViewCreated and invite; price is read with
            // getInt, so it must be put as an Int.
            arguments = Bundle().apply {
                putString(ARG_GIRL_ID, girlId)
                putString(ARG_ROOM_ID, roomId)
                putString(ARG_TYPE, type)
                putInt(ARG_PRICE, price)
            }
        }
    }
}
