package com.example.other.author

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.other.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Plain sheet for adding hobby tags to one's profile: shows its title.
 */
class UserTagBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.plain_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.page_title).setText(R.string.page_user_tags)
    }

    companion object {
        @JvmStatic
        fun create() = UserTagBottomSheetDialogFragment()
    }
}
