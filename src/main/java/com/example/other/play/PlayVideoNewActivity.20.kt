package com.example.other.play

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.BusyKeys
import constants.RoomExitTypes
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.config.CommonConfig
import com.example.config.HandlerUtils
import com.example.config.R
import com.example.config.AppContextProvider
import com.example.config.clickWithDebounce
import com.example.config.DelayHelper
import com.example.config.Logger
import com.example.config.base.BasePayActivity
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.view.CircleCropTransform
import com.example.other.R as OtherR
import com.example.other.chat.ChatTipAdapter
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.databinding.ActivityPlayNewBinding
import com.example.other.pkcall.PKCallActivity
import com.example.other.pkcall.PKCallFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.autosize.utils.AutoSizeUtils
import org.jetbrains.anko.e
import popupwindow.PopupBuilder
import common.CallHangUpReasons
import common.UserSession
import api.ApiProvider
import callback.ActivityCallback
import com.example.cache.AvatarImageLoader

class PlayVideoNewActivity : BasePayActivity(), PlayVideoView, ActivityCallback {
    private var consumeCount = 0
    private var consumeTime: Int = 0
    private var consumeTimeNode = 0
    private var authorType: String? = null
    internal var binding: ActivityPlayNewBinding? = null
    private var invitingGirl2: Girl? = null
    private var girl: Girl? = null
    private var currentBean: VideoCallBean? = null
    private var timeCountTimer: CountDownTimer? = null
    private var consumeTimer: CountDownTimer? = null
    private var threesomeRejectedTimeoutRunnable: Runnable? = null
    private var threesomeRejectedHideRunnable: Runnable? = null
    lateinit var adapter: ChatTipAdapter
    /**
     * Shows the rejected state, hides the status panel after 2000 ms or on tap, and ends the
     * pending invite.
     */
    private fun threesomeRejectedShow() {
        binding?.tvThreesomeStatus?.e(R.string.threesome_status_rejected)
        binding?.svgaThreesomeStatusWaiting?.x()
        binding?.svgaThreesomeStatusWaiting?.visibility = View.GONE
        binding?.ivThreesomeRejected?.visibility = View.VISIBLE
        // Drops any hide that is still pending, so a repeated rejection restarts the 2000 ms
        // window instead of hiding early.
        if (threesomeRejectedHideRunnable != null) {
            threesomeRejectedHideRunnableRemove()
            threesomeRejectedHideRunnable = null
        }
        val hideRunnable = Runnable {
            binding?.clThreesomeStatus?.visibility = View.GONE
        }
        threesomeRejectedHideRunnable = hideRunnable
        HandlerUtils.postDelayed(hideRunnable, 2000)
        binding?.ivThreesomeRejected?.clickWithDebounce {
            binding?.clThreesomeStatus?.visibility = View.GONE
        }
        // Cleared here, so a later toPKCall sends an empty invite avatar URL.
        invitingGirl2 = null
        // A rejection cancels the pending timeout runnable so it cannot also fire for this invite.
        threesomeRejectedTimeoutRunnableRemvoe()
    }

    private fun threesomeRejectedTimeoutRunnableRemvoe() {
        val timeoutRunnable = threesomeRejectedTimeoutRunnable
        if (timeoutRunnable != null) {
            HandlerUtils.removeCallbacks(timeoutRunnable)
            threesomeRejectedTimeoutRunnable = null
        }
    }

    /**
     * Ends the call when the app goes to the background. The exit is logged as a normal exit,
     * unlike the pk exit in toPKCall.
     */
    private fun toAppBackground() {
        DelayHelper.setEnabled(false)
        pauseStream()
        stopVideoCall()
        logOutRoom(RoomExitTypes.normalExit)
        logVideoCallEnd(CallHangUpReasons.normal)
        // Both timers are cancelled so they cannot keep ticking after the call ends. consumeCount
        // restarts from 0.
        if (consumeTimer != null) {
            consumeTimer!!.cancel()
        }
        consumeCount = 0
        if (timeCountTimer != null) {
            timeCountTimer!!.cancel()
        }
        hungOutFinishOtherPop()
    }

    internal fun toMsg(item: Girl) {
        // Every logger ID comes from UserSession, never from item.
        UmengLogger.setUserId(UserSession.userId)
        UmengLogger.setUserUdid(UserSession.udid)
        UmengLogger.setAuthorId(UserSession.userId)
        UmengLogger.setChatUserId(UserSession.userId)
        UmengLogger.setChatUserUdid(UserSession.udid)
        val intent = Intent(this, ChatDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(ChatDetailActivity.authorIdKey, item.authorId)
        bundle.putString(ChatDetailActivity.nicknameKey, item.nickname)
        bundle.putString(ChatDetailActivity.typeKey, item.type)
        // A missing gender is sent as "female".
        bundle.putString(ChatDetailActivity.genderKey, item.gender ?: "female")
        // For the "chatGirl" type the authorId doubles as the udid. Other types use their own
        // udid.
        if ("chatGirl" == item.type) {
            bundle.putString(ChatDetailActivity.udidKey, item.authorId)
        } else {
            bundle.putString(ChatDetailActivity.udidKey, item.udid)
        }
        val url = item.avatarList?.get(0)?.url ?: ""
        bundle.putString(ChatDetailActivity.avatarUrlKey, url)
        bundle.putSerializable(ChatDetailActivity.itemKey, item)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun toPKCall(tCallId: String, userUdid: String, pkRoomId: String, pkStreamId: String) {
        // Captured before any teardown. When consumeTime has reached consumeTimeNode, the
        // remainder of 60 is passed on: consumeTime 45 with node 40 gives 15. Below the node it
        // gives 0.
        val timeB = (if (consumeTime >= consumeTimeNode) (60 - consumeTime) else 0)
        DelayHelper.setEnabled(false)
        pauseStream()
        stopVideoCall()
        logOutRoom(RoomExitTypes.pkExit)
        logVideoCallEnd(CallHangUpReasons.pkCall)

        if (consumeTimer != null) {
            consumeTimer!!.cancel()
        }
        consumeCount = 0
        if (timeCountTimer != null) {
            timeCountTimer!!.cancel()
        }
        // finish() only schedules closing, so this activity can still start PKCallActivity below
        // and hand over the bundle.
        finish()
        val intent = Intent(this, PKCallActivity::class.java)
        val bundle = Bundle()
        bundle.putString(PKCallFragment.tCallIdKey, tCallId)
        bundle.putString(PKCallFragment.userUdidKey, userUdid)
        bundle.putString(PKCallFragment.pkRoomIdKey, pkRoomId)
        bundle.putString(PKCallFragment.pkStreamIdKey, pkStreamId)
        bundle.putInt(PKCallFragment.consumeTimeKey, timeB)
        // A null or empty avatar list yields "" rather than failing.
        val url =
            if (girl?.avatarList?.isNotEmpty() == true) (girl?.avatarList?.get(0)?.url ?: "") else ""
        val urll =
            if (invitingGirl2?.avatarList?.isNotEmpty() == true) (invitingGirl2?.avatarList?.get(0)?.url ?: "") else ""
        bundle.putString(PKCallFragment.urlKey, url)
        bundle.putString(PKCallFragment.inviteUrlKey, urll)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun toPopAfterConnecting() {
        HandlerUtils.postDelayed(
            {
                // A null authorType is looked up as "". History loads only for configured types,
                // but the pop check below always runs.
                if (CommonConfig.instance.authorTypes?.contains(authorType ?: "") == true) {
                    presenter?.loadHistory(authorType)
                }
                showNotEnoughPopOrNot(true)
            },
            (2..3).random() * 1000L
        )
    }

    private fun tryAnotherGirl(girlList: List<Girl>) {
        // Checked before posting to the UI thread, so no popup is built for a closing activity.
        if (isFinishing || isDestroyed) {
            return
        }
        runOnUiThread {
            val popupBase = PopupBuilder.create()
            val tryAnotherPopLayout = OtherR.layout.try_another_pop_new
            val w = CommonConfig.instance.screenWidth
            // Subtracting 0 dp leaves the full screen width.
            val width = w - AutoSizeUtils.dp2px(AppContextProvider.context, 0.0f)
            val popup = popupBase.showPopup(
                this@PlayVideoNewActivity,
                tryAnotherPopLayout, width, ViewGroup.LayoutParams.MATCH_PARENT
            )
                .setCancelable(false).setOnDismiss {
                    onTryAnotherPopDismiss()
                }.build()

            var close: View? = null
            if (popup != null) {
                close = popup.findViewById(OtherR.id.close)
                if (close != null) {
                    close.clickWithDebounce {
                        popup.dismiss()
                        finish()
                    }
                }
            }

            var girls_layout: RecyclerView? = null
            var busyTip: AppCompatTextView? = null
            var girl_icon: ImageView? = null
            var switch_tv: TextView? = null

            if (popup != null) {
                busyTip = popup.findViewById(OtherR.id.busy_tip)
                girl_icon = popup.findViewById(OtherR.id.girl_icon)
                girls_layout = popup.findViewById(OtherR.id.girls_layout)
                switch_tv = popup.findViewById(OtherR.id.switch_tv)
            }

            if (switch_tv != null) {
                val switchText = SpannableString(getString(R.string.switch_str))
                switchText.setSpan(
                    UnderlineSpan(),
                    0,
                    switchText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                switch_tv.text = switchText
            }
            switch_tv?.isEnabled = true
            if (popup != null) {
                popup.setOnDismiss {
                    val adapter = girls_layout?.adapter as? BusyPopGirlAdapter
                    adapter?.onDestroy()
                    Logger.info(
                        TAG,
                        "BusyPopGirlAdapter onDestroy"
                    )
                }
            }
            val layoutManager = LinearLayoutManager(
                this@PlayVideoNewActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            girls_layout?.layoutManager = layoutManager
            girls_layout?.adapter =
                BusyPopGirlAdapter(
                    girlList,
                    BusyGirlClickListener(popup, this@PlayVideoNewActivity),
                    true,
                    BusyKeys.busyNew
                )
            switch_tv?.clickWithDebounce {
                ApiProvider.api.getRecommendGirlForBusy(presenter!!.authorId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // The list is replaced only when the response has items. The old items
                            // are released with onDestroy before refreshData.
                            if (it?.itemList?.isNotEmpty() == true) {
                                val baseGirlAdapter =
                                    girls_layout?.adapter as? BusyPopGirlAdapter
                                baseGirlAdapter?.onDestroy()
                                baseGirlAdapter?.refreshData(it?.itemList)
                            }
                        },
                        {
                        },
                        { onTryAnotherRequestFinished() },
                        {
                            // Registered so the request can be disposed together with the other
                            // subscriptions.
                            compositeDisposable?.add(it)
                        }
                    )
            }
            AvatarImageLoader.get().load(
                girl?.avatarList?.get(0)?.url,
                girl?.authorId,
                girl?.avatarList,
                girl_icon!!,
                RequestOptions().transform(
                    CircleCropTransform(
                        AppContextProvider.context
                    )
                ).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.girl_blur_round),
                DrawableTransitionOptions.withCrossFade()
            )
            busyTip?.text = currentBean?.busyDesc ?: getString(R.string.busy_tip_title)
            // Posted to connectLayout so it runs after the next layout pass.
            binding?.connectLayout?.post { onTryAnotherPopLaidOut(popup, this@PlayVideoNewActivity) }
        }.also {
            // Chained on runOnUiThread, so it is logged for every attempt that passes the
            // finishing check. Off the main thread it can run before the popup exists.
            UmengLogger.logEvent(
                getLogFunctionValue(), SensorsLogSender.Events.recommend_onlineCG_pop
            )
        }

    }

}
