/*
 * Shows the live room's feature choices as a bottom sheet built wholly in code: a four-column grid
 * fed the fixed FEATURES keys through MoreFeaturesAdapter. A tap closes the sheet first and then
 * reports the tapped key to the listener that newInstance stores in a field. With no listener set,
 * a tap only closes the sheet.
 */
package com.example.other.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.SeatActionKeys
import com.example.other.R
import com.example.other.liveroom.adapter.MoreFeaturesAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The live room's "more" panel: one item per feature (clear screen, messages, join the mic,
 * tasks, outfits); a tap closes the panel and hands the feature to the listener.
 */
class LiveRoomMoreFeaturesBottomSheetDialog : BottomSheetDialogFragment() {

    interface MoreFeaturesListener {
        fun onMoreFeatureClick(type: String)
    }

    var listener: MoreFeaturesListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // The adapter gets a copy of FEATURES in the same order, so a tapped position indexes
        // FEATURES directly; for example, position 2 gives SeatActionKeys.connectMic.
        val features = MoreFeaturesAdapter(R.layout.item_live_more_features, FEATURES.toMutableList())
        features.setOnItemClickListener { _, _, position ->
            dismissAllowingStateLoss()
            listener?.onMoreFeatureClick(FEATURES[position])
        }
        return RecyclerView(context).apply {
            setBackgroundResource(R.drawable.bg_dialog)
            setPadding(16, 32, 16, 32)
            layoutManager = GridLayoutManager(context, 4)
            adapter = features
        }
    }

    companion object {
        /**
         * This order sets the grid layout and the key each tap reports.
         */
        private val FEATURES = listOf(
            SeatActionKeys.clearScreen,
            SeatActionKeys.message,
            SeatActionKeys.connectMic,
            SeatActionKeys.task,
            SeatActionKeys.outfit
        )

        @JvmStatic
        fun newInstance(listener: MoreFeaturesListener) = LiveRoomMoreFeaturesBottomSheetDialog().apply {
            this.listener = listener
        }
    }
}
