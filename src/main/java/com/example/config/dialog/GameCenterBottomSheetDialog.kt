/*
 * Lists the games from CommonConfig's config data as tappable rows in a bottom sheet built on
 * popu_hint_common. initView hides every shared view except the title and the list container, then
 * adds one centred TextView per game. A tap dismisses the sheet and then passes that game to the
 * GameSelectListener.
 */
package com.example.config.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.model.GameInfo

/**
 * The game center: the games of the config (chatGameDataList), one row each; a tap closes the
 * sheet and hands the game to the [GameSelectListener].
 */
class GameCenterBottomSheetDialog : BaseBottomSheetDialog() {

    interface GameSelectListener {
        fun onGameItemClicked(gameInfo: GameInfo)
    }

    private var listener: GameSelectListener? = null

    fun setOnClickGameCenter(listener: GameSelectListener?) {
        this.listener = listener
    }

    /**
     * Nothing is passed in; the game list is read from CommonConfig when the view is built.
     */
    override fun getIntentData(args: Bundle?) {
    }

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.hint_title).text = getString(R.string.popu_hint_games)
        listOf(R.id.hint_content, R.id.hint_ok, R.id.hint_cancel, R.id.hint_close, R.id.hint_image, R.id.hint_input, R.id.hint_extra)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
        val list = root.findViewById<LinearLayout>(R.id.hint_list)
        list.visibility = View.VISIBLE
        // This is 12 dp in pixels, truncated: at density 2.625 it is 31.5, so each side gets 31
        // px.
        val pad = (12 * resources.displayMetrics.density).toInt()
        // If the config data or its list is null, no rows are added, and the list stays empty but
        // visible.
        CommonConfig.instance.getConfigData()?.chatGameDataList?.forEach { game ->
            val row = TextView(requireContext())
            // A null type gives an empty row that still responds to taps.
            row.text = game.type ?: ""
            row.gravity = Gravity.CENTER
            row.setPadding(pad, pad, pad, pad)
            row.setOnClickListener {
                dismissAllowingStateLoss()
                listener?.onGameItemClicked(game)
            }
            list.addView(row)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): GameCenterBottomSheetDialog = GameCenterBottomSheetDialog()
    }
}
