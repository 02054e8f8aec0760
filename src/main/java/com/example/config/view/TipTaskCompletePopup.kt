/*
 * Shows a dimmed task-complete tip whose message highlights the task count and coin amount in red.
 * Its one button closes the popup and then calls the caller's ClickCallback. Both amounts are
 * inserted into a string resource as HTML font spans and rendered as styled text.
 */
package com.example.config.view

import android.graphics.Color
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.config.R
import com.example.config.ViewClickUtils
import popup.BasePopup

class TipTaskCompletePopup(
    mContext: FragmentActivity,
    taskCount: String,
    coinCount: String,
    clickCallBack: ClickCallback
) : BasePopup<TipTaskCompletePopup>() {

    private val activity: FragmentActivity
    private val taskCount: String
    private val coinCount: String
    private val clickCallback: ClickCallback?

    companion object

    private var tipInfoText: TextView? = null
    private var getBtnView: TextView? = null
    private val log_tag = "TipTaskCompletePop"

    init {
        activity = mContext
        this.taskCount = taskCount
        this.coinCount = coinCount
        clickCallback = clickCallBack
        setContext(mContext)
    }

    /**
     * Full-window layout, focus and outside interaction off, 40% black dim.
     */
    override fun initAttributes() {
        setContentView(
            R.layout.pop_tip_task_complete,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        (((setFocusAndOutsideEnable(false) as TipTaskCompletePopup).setBackgroundDimEnable(true) as TipTaskCompletePopup).setDimValue(0.4f)
                as TipTaskCompletePopup).setDimColor(Color.BLACK)
    }

    override fun initViews(view: View, popup: TipTaskCompletePopup) {
        setupContent(view, popup as TipTaskCompletePopup)
    }

    protected fun setupContent(view: View, popup: TipTaskCompletePopup) {
        tipInfoText = findViewById(R.id.tip_info)
        getBtnView = findViewById(R.id.get_btn)

        tipInfoText?.let {
            // With taskCount "3" and coinCount "20" the resource gets "<font color='#FF4444'>3
            // task</font>" and "<font color='#FF4444'>20 coins</font>", which Html.fromHtml turns
            // into red spans.
            val formatted_tip = activity.getString(
                R.string.tip_task_complete,
                "<font color='#FF4444'>$taskCount task</font>",
                "<font color='#FF4444'>$coinCount coins</font>"
            )
            it.setText(Html.fromHtml(formatted_tip))
        }

        getBtnView?.let {
            ViewClickUtils.clickWithDebounce(it) { _ -> onGetClicked(this@TipTaskCompletePopup, it) }
        }
    }

    /**
     * Dismisses first, so the callback runs after the popup's teardown has begun.
     */
    private fun onGetClicked(popup: TipTaskCompletePopup, view: TextView) {
        popup.dismiss()
        clickCallback?.onClick()
    }


    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * Implemented by the caller to react to the button.
     */
    public interface ClickCallback{
        fun onClick()
    }
}
