/*
 * Reads a type and a streamer id from its arguments and shows a ComposeView whose content is
 * RuleContent. The whole view is built in getLayoutResView, so initView has nothing left to set
 * up.
 */
package com.example.config.luckygift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.example.config.dialog.BaseBottomSheetDialog
import com.example.config.dialog.gift.lucky.RuleContent

/**
 * Bottom sheet of the lucky gifts, opened on one of its sections (LuckyRankKeys); the rule
 * section shows the lucky-gift rules of the config.
 */
class LuckyGirlRankBottomSheetDialog : BaseBottomSheetDialog() {

    private var type: String? = null
    private var streamerId: String? = null

    /**
     * Both values are null when no arguments were set, for example when the dialog is built
     * without newInstance.
     */
    override fun getIntentData(args: Bundle?) {
        type = args?.getString(ARG_TYPE)
        streamerId = args?.getString(ARG_STREAMER)
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        ComposeView(inflater.context).apply {
            setContent { RuleContent() }
        }

    override fun initView() {
    }

    companion object {
        private const val ARG_TYPE = "ARG_TYPE"
        private const val ARG_STREAMER = "ARG_STREAMER"

        @JvmStatic
        fun newInstance(type: String, streamerId: String?): LuckyGirlRankBottomSheetDialog =
            LuckyGirlRankBottomSheetDialog().apply {
                // The values go into the arguments Bundle so they survive the system recreating
                // the fragment, which constructor parameters would not.
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type)
                    putString(ARG_STREAMER, streamerId)
                }
            }
    }
}
