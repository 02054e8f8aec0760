/*
 * Shows a rating popup over an activity, backed by the single file-level PopupWindow that
 * showRateUs builds, wires and shows. The popup has two stages tracked by rateStatus: in the
 * rating stage the stars set starNum, and in the feedback stage a text field is shown.
 * handleRateClick runs on each main-button press and picks the branch: above three stars it opens
 * the store page and stores a preference flag; three or fewer turn the same views into the
 * feedback form; in feedback mode non-blank text is sent through BranchHelper. The dismiss
 * listener clears popupWindow on every dismissal, so the next call builds a fresh popup.
 * handleRateClick and dismissPopup dereference popupWindow with !!, so they rely on the popup
 * still being held.
 */
package lover.heart.date.sweet.sweetdate.view

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import app.constants.PrefKeys
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.onSingleClick
import hc.BranchHelper
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R

/**
 * One popup is shared by every caller in this file. It is built for the calling activity and
 * reused by later calls from that activity until it is dismissed, so those calls skip the setup below.
 */
private var popupWindow: PopupWindow? = null

fun Activity.showRateUs() {
    // The identity check drops a popup built for another activity. With no popup at all, null !==
    // this is true and the dismiss call does nothing.
    if (popupWindow?.contentView?.context !== this) {
        popupWindow?.dismiss()
        popupWindow = null
    }
    if (popupWindow == null) {
        val view = LayoutInflater.from(this).inflate(
            R.layout.popu_rate,
            null
        )
        // The last argument makes the popup focusable, so the feedback EditText can take keyboard
        // input.
        popupWindow = PopupWindow(view, -1, -1, true)
        // These holders are shared by the star listeners and handleRateClick, and they carry state
        // between button presses.
        val starNum = AtomicInteger()
        val rateStatus = AtomicBoolean(true)
        val rateTitle = view.findViewById<TextView>(R.id.rate_title)
        val rateDesc = view.findViewById<TextView>(R.id.rate_desc)
        val feedEt = view.findViewById<EditText>(R.id.feed_et)
        feedEt.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        val rateImg = view.findViewById<ImageView>(R.id.rate_img)
        val rateStar = view.findViewById<LinearLayout>(R.id.rate_star)
        val star1 = view.findViewById<ImageView>(R.id.star1)
        val star2 = view.findViewById<ImageView>(R.id.star2)
        val star3 = view.findViewById<ImageView>(R.id.star3)
        val star4 = view.findViewById<ImageView>(R.id.star4)
        val star5 = view.findViewById<ImageView>(R.id.star5)
        val rateBtn = view.findViewById<Button>(R.id.rate_btn)
        val next = view.findViewById<TextView>(R.id.next)
        star1.setImageResource(com.example.config.R.drawable.yellow_star)
        star2.setImageResource(com.example.config.R.drawable.yellow_star)
        star3.setImageResource(com.example.config.R.drawable.yellow_star)
        star4.setImageResource(com.example.config.R.drawable.yellow_star)
        star5.setImageResource(com.example.config.R.drawable.yellow_star)
        rateBtn.isEnabled = true
        // All five stars start lit, so pressing the button without tapping a star counts as a
        // five-star rating.
        starNum.set(5)
        // A tapped star sets the rating; the stars after it are dimmed.
        val stars = listOf(star1, star2, star3, star4, star5)
        stars.forEachIndexed { index, star ->
            star.setOnClickListener {
                starNum.set(index + 1)
                // Tapping the third star (index 2) sets starNum to 3 and leaves stars one to three
                // at full alpha and stars four and five at 0.3.
                stars.forEachIndexed { i, other -> other.alpha = if (i <= index) 1f else 0.3f }
            }
        }
        rateBtn.onSingleClick { view ->
            handleRateClick(rateStatus, starNum, this, rateBtn, next, rateTitle, rateDesc, rateImg, rateStar, feedEt, view)
        }
        next.onSingleClick { view ->
            dismissPopup(view)
        }
        view.findViewById<View>(R.id.container).onSingleClick {
            ignoreClick(
                it
            )
        }
        popupWindow!!.setOutsideTouchable(false)
        // Because popupWindow is nulled on every dismissal, reopening always resets the stars,
        // texts and stage.
        popupWindow!!.setOnDismissListener {
            onPopupDismiss()
            popupWindow = null
        }
        popupWindow!!.setBackgroundDrawable(ColorDrawable(0))
    }
    if (!popupWindow!!.isShowing) {
        try {
            // Any failure here is swallowed. The built popup stays in popupWindow unshown, and a
            // later call from the same activity tries to show it again.
            popupWindow!!.showAtLocation(window.decorView, 17, 0, 0)
        } catch (e: Throwable) {
        }
    }
}

/**
 * Runs each main-button press, with the branch picked from rateStatus and then starNum.
 */
private fun handleRateClick(
    rateStatus: AtomicBoolean,
    starNum: AtomicInteger,
    activity: Activity,
    rateBtn: Button,
    next: TextView,
    rateTitle: TextView,
    rateDesc: TextView,
    rateImg: ImageView,
    rateStar: LinearLayout,
    feedEt: EditText,
    clicked: Button
) {
    if (!rateStatus.get()) {
        // Text that is empty or only whitespace or control characters returns at once, without
        // sending or closing.
        if (feedEt.text.toString().trim { it <= ' ' }.isEmpty()) return
        BranchHelper.instance.sendFeedback(feedEt.text.toString())
        popupWindow!!.dismiss()
        Toast.makeText(App.context!!.applicationContext, activity.getString(com.example.config.R.string.thanks), Toast.LENGTH_SHORT).show()
    } else {
        // Four or five stars go to the store page. One to three stars switch to the feedback form.
        if (starNum.get() > 3) {
            try {
                val targetMarket = CommonConfig.get().getMarketId()
                // A null or empty market id falls back to the app's own package name.
                val market =
                    if (targetMarket.isNullOrEmpty()) App.context!!.packageName else CommonConfig.get()
                        .getMarketId()
                val uri = Uri.parse("market://details?id=$market")
                val intent = Intent("android.intent.action.VIEW", uri)
                intent.setFlags(268435456)
                activity.startActivity(intent)
                // The flag is stored only if startActivity returns. If it throws, the catch skips
                // the flag, but the popup is still dismissed below.
                KvStore.get().putBoolean(PrefKeys.Keys.rateKey(), true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            popupWindow!!.dismiss()
        } else {
            // Clearing rateStatus sends the next button press to the feedback branch. The views
            // are reused in place, not replaced.
            rateStatus.set(false)
            rateBtn.text = activity.getString(com.example.config.R.string.submit)
            next.text = activity.getString(com.example.config.R.string.no)
            rateTitle.text = activity.getString(com.example.config.R.string.feedback)
            rateDesc.text = activity.getString(com.example.config.R.string.please)
            rateImg.visibility = View.INVISIBLE
            rateStar.visibility = View.INVISIBLE
            feedEt.visibility = View.VISIBLE
        }
    }
}

/**
 * The clicked view is ignored. This only closes the shared popup.
 */
private fun dismissPopup(view: TextView?) {
    popupWindow!!.dismiss()
}

private fun ignoreClick(view: View?) {}
private fun onPopupDismiss() {}
