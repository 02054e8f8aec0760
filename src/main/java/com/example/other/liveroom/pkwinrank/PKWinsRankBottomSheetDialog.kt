package com.example.other.liveroom.pkwinrank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.example.other.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The PK wins rank of a live room: its title and a gift button, which goes to the listener
 * (it opens the gift panel).
 */
class PKWinsRankBottomSheetDialog : BottomSheetDialogFragment() {

    interface PKWinsRankListener {
        fun onRankGiftClick()
    }

    var listener: PKWinsRankListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.page_pk_wins_rank) })
            addView(Button(context).apply {
                text = "\uD83C\uDF81"
                setOnClickListener {
                    dismissAllowingStateLoss()
                    listener?.onRankGiftClick()
                }
            })
        }
    }
}
