/*
 * When the coin purchase popup closes, the match screen either exits, if coins are still short and
 * matching should not continue, or restarts its loading.
 */
package com.brasabex.video.live.live

import com.example.config.CommonConfig
import com.example.config.ViewUtils

class BuyCoinsDismissListener(val isContinueMatching:Boolean,val activity: LiveActivityMatchX):ViewUtils.PopDismissListener {
    override fun onDismiss() {
        if(CommonConfig.instance.getCoinBalance()<CommonConfig.instance.getRequiredCoins()
            && !isContinueMatching) {
            activity.exitNow()
        }else{
            activity.initLoading()
        }
    }
}
