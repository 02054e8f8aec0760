package com.example.config.dialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Keeps a bottom sheet from settling in a half-open state: once it is dragged down to collapsed
 * or hidden, the dialog closes instead of staying there.
 */
class BottomSheetStateCallback(
    private val behavior: BottomSheetBehavior<View>,
    private val dialogFragment: BottomSheetDialogFragment
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.removeBottomSheetCallback(this)
            if (dialogFragment.isAdded) dialogFragment.dismissAllowingStateLoss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
