/*
 * Turns push actions into navigation from the current activity: opening a payment web page,
 * opening a chat with a user, and closing a ranking screen. It also checks whether a push type is
 * one of two girl push types while a live room of that type is active. The chat and rank paths
 * finish the current activity unless isHomePageOnly is true. The pay-web path leaves the current
 * activity open.
 */
package com.example.other

import android.content.Intent
import android.os.Bundle
import com.example.config.ActivityStackManager as AppContextProvider
import com.example.config.UrlParams
import com.example.config.coin.PayWebActivity
import com.example.config.log.umeng.log.UmengLogger
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.chat.detail.ChatFragment
import com.hwangjr.rxbus.RxBus
import app.constants.LinkUrlProvider
import push.PrimaryStore
import tracking.UserSession

class PushActionHandler : PrimaryStore {

    override fun isGirlPush(pushType: String): Boolean {
        return CallNotifyManager.isLiveRoomOfType() &&
                (pushType == LinkUrlProvider.firstGirlPushType() || pushType == LinkUrlProvider.secondGirlPushType())
    }

    override fun openPayWeb(title: String?, url: String?) {
        val context = AppContextProvider.getCurrentActivity() ?: return
        val intent = Intent(context, PayWebActivity::class.java)
        val bundle = Bundle().apply {
            putString("TITLE", title)
            // noParam is true when url is null or has no '?', so the query from the empty params
            // map gets a leading question mark only then. For example, "a/b" gets one and
            // "a/b?x=1" does not. A null url puts a null URL extra.
            val noParam = url?.contains("?") != true
            val params: MutableMap<String, String> = mutableMapOf()
            val param = UrlParams.buildQuery(params, withQuestionMark = noParam, encode = false)
            putString("URL", url?.plus(param))
        }
        intent.putExtras(bundle)
        context?.startActivity(intent)
    }

    /**
     * The close event is posted over RxBus with an empty payload even when there is no current
     * activity; only the finish depends on one existing.
     */
    override fun closeGirlRank() {
        val context = AppContextProvider.getCurrentActivity()
        RxBus.get().post("CLOSE_GIRL_RANK_JUMP", "")
        if (!AppContextProvider.isHomePageOnly()) {
            context?.finish()
        }
    }

    override fun openChatDetail(userId: String) {
        val context = AppContextProvider.getCurrentActivity() ?: return
        // Both source fields come from the push source and both page fields from the push page, so
        // the opened chat is attributed to the push in the logger.
        UmengLogger.setChatSource(UserSession.pushSource())
        UmengLogger.setChatPage(UserSession.pushPage())
        UmengLogger.setClickSource(UserSession.pushSource())
        UmengLogger.setSource(UserSession.pushSource())
        UmengLogger.setClickPage(UserSession.pushPage())

        val intent = Intent(context, ChatDetailActivity::class.java).apply {
            val bundle = Bundle().apply {
                putString(ChatDetailActivity.ARG_AUTHOR_ID, userId)
            }
            putExtras(bundle)
        }

        // The chat screen is started before the current activity is finished, and that finish is
        // skipped when isHomePageOnly is true.
        context?.startActivity(intent)
        if (!AppContextProvider.isHomePageOnly()) {
            context?.finish()
        }
    }
}
