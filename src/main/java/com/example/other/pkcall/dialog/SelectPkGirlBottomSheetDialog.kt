package com.example.other.pkcall.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.config.model.Girl
import com.example.other.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Plain sheet for picking the second girl of a three-person call: shows its title. A picked and
 * invited girl would be reported through [setInviteResultSuccess].
 */
class SelectPkGirlBottomSheetDialog : BottomSheetDialogFragment() {

    private var onInviteResult: ((Boolean, String?, Girl?) -> Unit)? = null

    fun setInviteResultSuccess(block: (Boolean, String?, Girl?) -> Unit) {
        onInviteResult = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.plain_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_select_pk_girl)
    }

    companion object {
        private const val ARG_GIRL_ID = "girl_id"
        private const val ARG_ROOM_ID = "room_id"
        private const val ARG_TYPE = "type"
        private const val ARG_PRICE = "price"

        @JvmStatic
        fun newInstance(girlId: String?, roomId: String, type: String, price: Int) = SelectPkGirlBottomSheetDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_GIRL_ID, girlId)
                putString(ARG_ROOM_ID, roomId)
                putString(ARG_TYPE, type)
                putInt(ARG_PRICE, price)
            }
        }
    }
}
