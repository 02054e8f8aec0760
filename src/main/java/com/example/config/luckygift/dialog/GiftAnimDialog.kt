/*
 * Shows an AnimView in a full-size dialog with a transparent background and plays the mp4 found at
 * GiftManager's path for the gift name in its arguments. initView uses the name from getIntentData
 * and the view from getLayoutResView, and either starts playback or finishes at once. Every ending
 * goes through finish, which dismisses the dialog and calls the listener at most once: completion,
 * playback failure, a missing file or a missing view.
 */
package com.example.config.luckygift.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.config.DebugLog
import com.example.config.GiftManager
import com.example.config.dialog.BaseDialogFragment
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import java.io.File

/**
 * Plays a gift's animation (its downloaded mp4, GiftManager.getGifMp4Path) over the whole screen
 * and closes when it ends; the listener then hears [GiftAnimListener.onComplete]. A gift without
 * a downloaded animation completes at once.
 */
class GiftAnimDialog : BaseDialogFragment() {

    interface GiftAnimListener {
        fun onComplete()
    }

    /**
     * finish clears this field before calling it, so a second finish, for example a failure after
     * completion, calls nobody.
     */
    private var listener: GiftAnimListener? = null
    private var giftName: String = ""
    private var animView: AnimView? = null

    fun setListener(listener: GiftAnimListener?) {
        this.listener = listener
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogAlpha(): Float = 0f

    override fun getIntentData(args: Bundle?) {
        giftName = args?.getString(ARG_GIFT_NAME) ?: ""
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = AnimView(inflater.context)
        animView = view
        return view
    }

    override fun initView() {
        // The transparent window background means only the animation's frames cover the screen.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val file = File(GiftManager.getGifMp4Path(giftName))
        val view = animView
        // When the file or view is missing, finish runs before any animation listener is set, so
        // the caller's onComplete fires during setup.
        if (view == null || !file.exists()) {
            finish()
            return
        }
        view.setAnimListener(object : IAnimListener {
            override fun onVideoStart() {}

            override fun onVideoRender(frameIndex: Int, config: AnimConfig) {}

            override fun onVideoComplete() {
                // Posting to the view runs finish on the UI thread, whatever thread the player
                // calls back on.
                view.post { finish() }
            }

            override fun onVideoDestroy() {}

            override fun onFailed(errorType: Int, errorMsg: String) {
                DebugLog.e(TAG, "animation of $giftName failed: $errorMsg")
                view.post { finish() }
            }
        })
        view.startPlay(file)
    }

    /**
     * The listener is taken and cleared first so it cannot be called twice. The dialog is
     * dismissed only while it is still added, with state loss allowed, and the listener is told
     * even when the dialog was already gone.
     */
    private fun finish() {
        val l = listener
        listener = null
        if (isAdded) dismissAllowingStateLoss()
        l?.onComplete()
    }

    override fun onDestroyView() {
        // Playback is stopped before the view reference is dropped, so the player does not keep
        // running after the view is destroyed.
        animView?.stopPlay()
        animView = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "GiftAnimDialog"
        private const val ARG_GIFT_NAME = "ARG_GIFT_NAME"
        private const val ARG_USER_AVATAR = "ARG_USER_AVATAR"
        private const val ARG_USER_NAME = "ARG_USER_NAME"
        private const val ARG_GIRL_AVATAR = "ARG_GIRL_AVATAR"
        private const val ARG_GIRL_NAME = "ARG_GIRL_NAME"
        private const val ARG_CP = "ARG_CP"

        /**
         * The animation of gift [giftName]; the sender's and receiver's avatars and names, and
         * whether it is a CP gift, go with it.
         */
        @JvmStatic
        @JvmOverloads
        fun createInstance(
            giftName: String,
            userAvatar: String? = null,
            userName: String? = null,
            girlAvatar: String? = null,
            girlName: String? = null,
            cpCat: Boolean = false
        ): GiftAnimDialog = GiftAnimDialog().apply {
            // All six values are stored in the arguments, and the omitted optional ones are stored
            // as null strings and false.
            arguments = Bundle().apply {
                putString(ARG_GIFT_NAME, giftName)
                putString(ARG_USER_AVATAR, userAvatar)
                putString(ARG_USER_NAME, userName)
                putString(ARG_GIRL_AVATAR, girlAvatar)
                putString(ARG_GIRL_NAME, girlName)
                putBoolean(ARG_CP, cpCat)
            }
        }
    }
}
