package com.example.other.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.constants.SeatActionKeys
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The live room's "more" panel: one button per feature (clear screen, messages, join the mic,
 * tasks, party settings, outfits); a tap closes the panel and hands the feature to the listener.
 */
class LiveRoomMoreFeaturesBottomSheetDialog : BottomSheetDialogFragment() {

    interface MoreFeaturesListener {
        fun onMoreFeatureClick(type: String)
    }

    var listener: MoreFeaturesListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            FEATURES.forEach { type ->
                addView(Button(context).apply {
                    text = type
                    setOnClickListener {
                        dismissAllowingStateLoss()
                        listener?.onMoreFeatureClick(type)
                    }
                })
            }
        }
    }

    companion object {
        private val FEATURES = listOf(
            SeatActionKeys.clearScreen,
            SeatActionKeys.message,
            SeatActionKeys.lianMai,
            SeatActionKeys.task,
            SeatActionKeys.setting,
            SeatActionKeys.outfit
        )

        @JvmStatic
        fun newInstance(listener: MoreFeaturesListener) = LiveRoomMoreFeaturesBottomSheetDialog().apply {
            this.listener = listener
        }
    }
}
