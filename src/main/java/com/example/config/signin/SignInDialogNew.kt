package com.example.config.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.dialog.BaseDialogFragment

/**
 * The daily sign-in calendar: the days of the saved sign-in info (CommonConfig.getSignModel),
 * four to a row with the last one two wide, each with its reward; "?" opens the rules and OK
 * closes it.
 */
class SignInDialogNew : BaseDialogFragment() {

    private var activityType = ""

    override fun getIntentData(args: Bundle?) {
        activityType = args?.getString(ARG_ACTIVITY_TYPE) ?: ""
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getLayoutResView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.popu_hint_common, container, false)

    override fun initView() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.hint_title).text = getString(R.string.sign_in_title)
        root.findViewById<View>(R.id.hint_content).visibility = View.GONE
        val list = root.findViewById<LinearLayout>(R.id.hint_list)
        list.visibility = View.VISIBLE
        val grid = RecyclerView(requireContext())
        val days = CommonConfig.getInstance().getSignModel()?.itemList
        val manager = GridLayoutManager(context, 4)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position == (days?.size ?: 0) - 1) 2 else 1
        }
        grid.layoutManager = manager
        grid.adapter = DialogSignInAdapter(R.layout.adapter_dialog_sign_in, days)
        list.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.findViewById<TextView>(R.id.hint_extra).apply {
            visibility = View.VISIBLE
            text = "?"
            setOnClickListener {
                activity?.supportFragmentManager?.let { DialogSignInDoubtDialog.newInstance().show(it) }
            }
        }
        root.findViewById<TextView>(R.id.hint_ok).apply {
            text = getString(R.string.ok)
            setOnClickListener { dismissAllowingStateLoss() }
        }
        listOf(R.id.hint_cancel, R.id.hint_close, R.id.hint_image, R.id.hint_input)
            .forEach { root.findViewById<View>(it).visibility = View.GONE }
    }

    companion object {
        private const val ARG_ACTIVITY_TYPE = "ARG_ACTIVITY_TYPE"

        /** The calendar, opened for the activity [activityType] (empty for the plain daily one). */
        @JvmStatic
        fun create(activityType: String): SignInDialogNew = SignInDialogNew().apply {
            arguments = Bundle().apply { putString(ARG_ACTIVITY_TYPE, activityType) }
        }
    }
}
