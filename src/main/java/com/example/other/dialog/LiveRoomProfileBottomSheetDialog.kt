/*
 * Builds a person's card from the UserInfo in its arguments, all in code: a round avatar one fifth
 * of the screen width, the nickname, and a row of four buttons. The UserInfo is turned once into a
 * Girl, and every button passes that same Girl to the listener set through setOnLiveProfileClick.
 * Each button closes the sheet before it calls the listener. Without the argument, the card is
 * empty and the Girl has null id and name.
 */
package com.example.other.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.config.model.Girl
import com.example.config.model.liveroom.UserInfo
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A person's card in the live room (tapped in the room chat): avatar and name, and buttons for
 * the profile, follow, guard and chat, each handed to the listener. [hostData] is the room's host.
 */
class LiveRoomProfileBottomSheetDialog : BottomSheetDialogFragment() {

    interface OnLiveProfileClickListener {
        fun onProfileClick(info: Girl)

        fun onFollowClick(info: Girl)

        /**
         * The card's guard button always passes null for position.
         */
        fun onGuardClick(info: Girl, position: Int?)

        fun onChatClick(info: Girl)
    }

    /**
     * Stays null until setOnLiveProfileClick is called; while it is null, the buttons only close
     * the sheet.
     */
    private var listener: OnLiveProfileClickListener? = null

    fun setOnLiveProfileClick(listener: OnLiveProfileClickListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // as? gives null both when the argument is missing and when it has another type, so every
        // later read is null-safe.
        val user = arguments?.getSerializable(ARG_USER) as? UserInfo
        val girl = Girl(user?.udid, user?.nickname).apply {
            udid = user?.udid
            avatar = user?.avatar
        }
        // For example, a screen 1080 pixels wide gives a square avatar of 216 pixels.
        val size = context.resources.displayMetrics.widthPixels / 5
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(32, 32, 32, 32)
            addView(ImageView(context).also { Glide.with(it).load(user?.avatar).circleCrop().into(it) }, LinearLayout.LayoutParams(size, size))
            addView(TextView(context).apply { text = user?.nickname })
            // Each pair is a button's label and its action; the buttons appear left to right in
            // this order.
            val actions = listOf<Pair<String, () -> Unit>>(
                "\uD83D\uDC64" to { listener?.onProfileClick(girl) },
                "\u2665" to { listener?.onFollowClick(girl) },
                "\u265B" to { listener?.onGuardClick(girl, null) },
                "\u2709" to { listener?.onChatClick(girl) }
            )
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            actions.forEach { (label, action) ->
                row.addView(Button(context).apply {
                    text = label
                    setOnClickListener {
                        // The action runs after the dismiss call and still reads the listener
                        // field of this fragment object.
                        dismissAllowingStateLoss()
                        action()
                    }
                })
            }
            addView(row)
        }
    }

    companion object {
        private const val ARG_USER = "ARG_USER"
        private const val ARG_HOST = "ARG_HOST"

        @JvmStatic
        fun newInstance(userInfo: UserInfo, hostData: UserInfo?) = LiveRoomProfileBottomSheetDialog().apply {
            arguments = Bundle().apply {
                // onCreateView reads the user back under this key.
                putSerializable(ARG_USER, userInfo)
                putSerializable(ARG_HOST, hostData)
            }
        }
    }
}
