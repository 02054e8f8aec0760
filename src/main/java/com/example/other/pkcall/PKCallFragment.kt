package com.example.other.pkcall

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import api.ApiProvider
import common.CallHangUpReasons
import app.constants.GiftConstants
import app.constants.LeaveReasons
import com.bumptech.glide.Glide
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.gift.GiftModel
import com.tencent.bugly.crashreport.CrashReport

/**
 * The three-person (PK) call: shows the two girls of the call, counts the call time, and ends
 * the call on hang-up, reporting how long it lasted.
 */
class PKCallFragment : androidx.fragment.app.Fragment() {

    private var startedAt = 0L
    private var finished = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        val size = context.resources.displayMetrics.widthPixels / 3
        listOf(arguments?.getString(urlKey), arguments?.getString(inviteUrlKey)).forEach { url ->
            val avatar = ImageView(context)
            root.addView(avatar, LinearLayout.LayoutParams(size, size))
            Glide.with(avatar).load(url).circleCrop().into(avatar)
        }
        root.addView(Button(context).apply {
            text = "\u260E"
            setOnClickListener { finish(LeaveReasons.getManuallyReason(), CallHangUpReasons.getHangUpReason()) }
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startedAt = SystemClock.elapsedRealtime()
    }

    /** Keeps the screen on while the call window has focus. */
    fun onWindowFocusChanged(hasFocus: Boolean) {
        view?.keepScreenOn = hasFocus
    }

    /** Ends the call for [reason] ([hangUpReason]): the call time is reported, the screen closes. */
    fun finish(reason: String, hangUpReason: Int) {
        if (finished) return
        finished = true
        val seconds = ((SystemClock.elapsedRealtime() - startedAt) / 1000).toInt()
        val consumed = arguments?.getInt(consumeTimeKey) ?: 0
        ApiProvider.reportCallDuration(
            arguments?.getString(userUdidKey),
            arguments?.getString(tCallIdKey),
            CALL_TYPE,
            "$reason/$hangUpReason",
            seconds + consumed
        )
        activity?.finish()
    }

    /** Plays the full-screen animation of a big gift; false when [gift] is not a big one. */
    fun showBigGiftMp4Animation(gift: GiftModel): Boolean {
        val name = gift.name ?: return false
        if (name !in arrayOf(GiftConstants.bigGiftNameOne, GiftConstants.bigGiftNameTwo, GiftConstants.bigGiftNameThree)) return false
        if (activity?.isFinishing != false) return false
        try {
            GiftAnimDialog.createInstance(name).show(childFragmentManager)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
            return false
        }
        return true
    }

    companion object {
        private const val CALL_TYPE = "threesome"

        const val tCallIdKey = "t_call_id"
        const val userUdidKey = "user_udid"
        const val pkRoomIdKey = "pk_room_id"
        const val pkStreamIdKey = "pk_stream_id"
        const val consumeTimeKey = "consume_time"
        const val urlKey = "url"
        const val inviteUrlKey = "invite_url"

        @JvmStatic
        fun newInstance(args: Bundle?) = PKCallFragment().apply { arguments = args }
    }
}
