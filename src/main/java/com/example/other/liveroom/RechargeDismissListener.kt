/*
 * When the recharge popup closes, logs the page that triggered recharge and the user id, but only
 * if the shared flag, read at dismiss time, is true.
 */
package com.example.other.liveroom

import account.AccountInfo
import android.widget.PopupWindow
import com.example.config.log.umeng.log.UmengLogger
import kotlin.jvm.internal.Ref

class RechargeDismissListener(
    private val flag: Ref.BooleanRef,
    private val activity: LiveRoomActivity
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        if (flag.element) {
            UmengLogger.trackRechargeTriggerPage(activity.rechargeTriggerPage)
            UmengLogger.trackRechargeUserId(AccountInfo.userId)
        }
    }
}
