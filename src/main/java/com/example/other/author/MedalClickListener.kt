package com.example.other.author

import androidx.fragment.app.FragmentActivity
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityStackManager
import com.example.config.model.BadgeBean

/**
 * Medal taps on a girl's profile: shows the medal's rule popup over the current screen, as the
 * user's own profile does.
 */
class MedalClickListener : MedalAdapter.BadgeClickListener {
    override fun onBadgeClick(badgeBean: BadgeBean) {
        val activity = ActivityStackManager.getCurrentActivity() as? FragmentActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        PopuWindowsHint.createMedalRulePopup(activity, badgeBean)?.show(activity.window.decorView)
    }
}
