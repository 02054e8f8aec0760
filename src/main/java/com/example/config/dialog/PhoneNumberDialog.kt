/*
 * Shows a phone number as the title and a message as the content of the popu_hint_common layout,
 * with OK to dismiss. newInstance puts both strings into the arguments, getIntentData reads them,
 * and initView fills the views.
 */
package com.example.config.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.config.R

/**
 * The server's phone-number notice (bindPhoneNumber command): its [message] and the phone
 * number it names, and OK.
 */
class PhoneNumberDialog : BaseDialogFragment() {

    private var message: String? = null
    private var phone: String? = null

    override fun getIntentData(args: Bundle?) {
        // Either value may be null, whether it was passed as null or its key is missing.
        message = args?.getString(ARG_MESSAGE)
        phone = args?.getString(ARG_PHONE)
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        // The phone number takes the title slot and the message takes the body; a null value shows
        // as empty text.
        root.findViewById<TextView>(R.id.hint_title).text = phone ?: ""
        root.findViewById<TextView>(R.id.hint_content).text = message ?: ""
        root.findViewById<TextView>(R.id.hint_ok).apply {
            text = getString(R.string.ok)
            setOnClickListener { dismissAllowingStateLoss() }
        }
        // Every optional part of the shared layout is hidden, leaving only title, content and OK.
        listOf(R.id.hint_cancel, R.id.hint_close, R.id.hint_image, R.id.hint_list, R.id.hint_input, R.id.hint_extra)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
    }

    companion object {
        private const val ARG_MESSAGE = "ARG_MESSAGE"
        private const val ARG_PHONE = "ARG_PHONE"

        @JvmStatic
        fun newInstance(message: String?, phone: String?): PhoneNumberDialog = PhoneNumberDialog().apply {
            arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                putString(ARG_PHONE, phone)
            }
        }
    }
}
