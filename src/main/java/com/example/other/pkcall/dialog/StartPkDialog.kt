/*
 * Builds a centred vertical column in code from the arguments set by newInstance: a line with the
 * user's and the girl's nicknames, a line with the price, and a plus button. Tapping the button
 * dismisses the dialog and passes the price to the callback set through setSelectGirlClick, which
 * is how the caller moves on to choosing the second girl. Only the nicknames and the price are
 * read here; the ids, room, type and avatars are stored but unused in this class.
 */
package com.example.other.pkcall.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Start of a three-person call: the two sides' names and the call's price; "select a girl"
 * hands the price on to pick the second girl.
 */
class StartPkDialog : DialogFragment() {

    /**
     * Kept only in a field, so after the system recreates the dialog it is null, and the button
     * then just dismisses.
     */
    private var onSelectGirl: ((Int) -> Unit)? = null

    fun setSelectGirlClick(block: (Int) -> Unit) {
        onSelectGirl = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the dialog was created without newInstance.
        val args = requireArguments()
        // A missing price reads as 0.
        val price = args.getInt(ARG_PRICE)
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply {
                // Null nicknames become empty strings, so only the bullet separator shows when
                // both are missing.
                text = "${args.getString(ARG_MY_NICKNAME) ?: ""} \u2022 ${args.getString(ARG_GIRL_NICKNAME) ?: ""}"
            })
            addView(TextView(context).apply { text = price.toString() })
            addView(Button(context).apply {
                text = "+"
                setOnClickListener {
                    // The dismiss is requested before the callback runs; the price passed is the
                    // value read when the view was created.
                    dismissAllowingStateLoss()
                    onSelectGirl?.invoke(price)
                }
            })
        }
    }

    companion object {
        private const val ARG_GIRL_ID = "girl_id"
        private const val ARG_ROOM_ID = "room_id"
        private const val ARG_TYPE = "type"
        private const val ARG_GIRL_AVATAR = "girl_avatar"
        private const val ARG_GIRL_NICKNAME = "girl_nickname"
        private const val ARG_MY_AVATAR = "my_avatar"
        private const val ARG_MY_NICKNAME = "my_nickname"
        private const val ARG_PRICE = "price"

        @JvmStatic
        fun newInstance(
            girlId: String?,
            roomId: String,
            type: String,
            girlAvatar: String,
            girlNickname: String?,
            myAvatar: String?,
            myNickname: String?,
            price: Int
        ) = StartPkDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_GIRL_ID, girlId)
                putString(ARG_ROOM_ID, roomId)
                putString(ARG_TYPE, type)
                putString(ARG_GIRL_AVATAR, girlAvatar)
                putString(ARG_GIRL_NICKNAME, girlNickname)
                putString(ARG_MY_AVATAR, myAvatar)
                putString(ARG_MY_NICKNAME, myNickname)
                putInt(ARG_PRICE, price)
            }
        }
    }
}
