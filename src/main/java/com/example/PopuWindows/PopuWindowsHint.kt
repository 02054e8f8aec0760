/*
 * Builds and shows the app's popups from a few shared helpers. Almost every builder calls views()
 * to inflate and fill a fresh copy of the common hint layout, then puts that root into one of
 * three containers: a QMUI popup centred over a dimmed screen (qmui), a QMUI popup with an arrow
 * hanging under an anchor (anchored), or a plain PopupWindow (window). It then wires the buttons
 * through wire(), which closes the popup before running the caller's action. The container has to
 * exist before wire() because the dismiss lambda captures it. No state is shared between calls.
 * Builders that return a popup leave showing it to the caller. The others pass it to showOn(),
 * which picks the anchor or the activity's decor view.
 */
package com.example.PopuWindows

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RatingBar
import android.widget.TextView
import api.ApiProvider
import com.bumptech.glide.Glide
import com.example.coin.ui.add.AddFragment
import com.example.config.CachingGlideUrl
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.GlideUtils
import com.example.config.coin.AddActivity
import com.example.config.PopuWindows.CrashReportingPopup
import com.example.config.R
import com.example.config.dialog.ReportDialogHelper
import com.example.config.model.BadgeBean
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.NewAppInfo
import com.example.config.model.PurchaseDataModel
import com.example.config.model.RateAfterRecommend
import com.example.config.model.ReportModel
import com.example.config.model.ShowRechargeInstallment
import com.example.config.model.SkuModel
import com.example.config.model.VideoCallBean
import com.example.config.model.game.LiveMoreItemModel
import com.example.config.model.gift.GiftModel
import com.hwangjr.rxbus.RxBus
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups

/**
 * The app's popup helper: every hint, confirm, tip and small menu the screens show. Each popup is
 * built from the common hint layout (popu_hint_common: title, image, content, a list area, an
 * input, the ok / cancel / extra buttons and a close icon), except the permission request
 * (request_permission_layout) and the purchase results (popu_success). The create / show-less
 * builders return the popup for the caller to show; the plain show* functions show it
 * themselves, over the activity's window or the anchor they are given.
 */
object PopuWindowsHint {

    /**
     * Tag for every DebugLog line written here.
     */
    private const val TAG = "PopuWindowsHint"
    /**
     * Passed as the source extra when the installment offer opens AddActivity.
     */
    private const val INSTALLMENT = "installment"

    @JvmStatic
    val instance: PopuWindowsHint
        get() = this

    // ---- building blocks -------------------------------------------------------------------

    private class Views(context: Context) {
        /**
         * Holds the views of one freshly inflated hint layout. Inflating with a null parent drops
         * the root's own layout_ attributes, so the width comes from the container (popupWidth or
         * wrap content).
         */
        val root: View = LayoutInflater.from(context).inflate(R.layout.popu_hint_common, null)
        val close: ImageView = root.findViewById(R.id.hint_close)
        val title: TextView = root.findViewById(R.id.hint_title)
        val image: ImageView = root.findViewById(R.id.hint_image)
        val content: TextView = root.findViewById(R.id.hint_content)
        val list: LinearLayout = root.findViewById(R.id.hint_list)
        val input: EditText = root.findViewById(R.id.hint_input)
        val ok: TextView = root.findViewById(R.id.hint_ok)
        val cancel: TextView = root.findViewById(R.id.hint_cancel)
        val extra: TextView = root.findViewById(R.id.hint_extra)

        init {
            // The optional parts start hidden and a builder shows only the ones it sets. Title,
            // content, ok and cancel are left to setText() in views().
            close.visibility = View.GONE
            image.visibility = View.GONE
            list.visibility = View.GONE
            input.visibility = View.GONE
            extra.visibility = View.GONE
        }
    }

    /**
     * Fills the four standard texts, and any null or empty text hides its view. For example,
     * views(ctx, null, "Hi", "OK") shows only the content and the ok button, because cancelText
     * defaults to null.
     */
    private fun views(
        context: Context,
        title: CharSequence?,
        content: CharSequence?,
        okText: CharSequence?,
        cancelText: CharSequence? = null
    ): Views {
        val v = Views(context)
        setText(v.title, title)
        setText(v.content, content)
        setText(v.ok, okText)
        setText(v.cancel, cancelText)
        return v
    }

    private fun setText(view: TextView, text: CharSequence?) {
        view.text = text
        // An empty string hides the view just like null does, so passing "" as a button text
        // removes that button. This is why several builders fall back with ifEmpty.
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Adds one tappable row to the list area. */
    private fun addRow(context: Context, v: Views, text: CharSequence, onTap: () -> Unit): TextView {
        // Builds a centred, padded, tappable row. The list area becomes visible on the first row,
        // and each later row is stacked under the earlier ones at full width.
        val row = TextView(context)
        row.text = text
        row.gravity = Gravity.CENTER
        // Converts 12 dp to pixels. At density 2.0 this gives 24 px on every side.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        row.setPadding(pad, pad, pad, pad)
        row.setOnClickListener { onTap() }
        v.list.visibility = View.VISIBLE
        v.list.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return row
    }

    /**
     * Uses 85 % of the screen width: 1080 px gives 918 px.
     */
    private fun popupWidth(context: Context): Int = (context.resources.displayMetrics.widthPixels * 0.85f).toInt()

    /** A popup centred on the screen over a dimmed background. */
    private fun qmui(context: Context, v: Views, cancelable: Boolean, onDismiss: (() -> Unit)? = null): QMUIPopup =
        QMUIPopups.popup(context, popupWidth(context))
            .view(v.root)
            .preferredDirection(QMUINormalPopup.DIRECTION_CENTER_IN_SCREEN)
            .arrow(false)
            .dimAmount(0.5f)
            .dismissIfOutsideTouch(cancelable)
            .onDismiss { onDismiss?.invoke() }

    /** A popup hanging next to the view it is shown on (menus and tips). */
    private fun anchored(context: Context, v: Views, onDismiss: (() -> Unit)? = null): QMUIPopup =
        QMUIPopups.popup(context, ViewGroup.LayoutParams.WRAP_CONTENT)
            .view(v.root)
            .preferredDirection(QMUINormalPopup.DIRECTION_BOTTOM)
            .arrow(true)
            .dismissIfOutsideTouch(true)
            .onDismiss { onDismiss?.invoke() }

    /** A plain PopupWindow, for the callers that place it with showAtLocation. */
    private fun window(context: Context, v: Views, cancelable: Boolean, onDismiss: (() -> Unit)?): PopupWindow {
        // The window starts focusable, but both focus and outside touch then follow cancelable.
        // With cancelable false, taps outside leave it open.
        val w = PopupWindow(v.root, popupWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        w.isOutsideTouchable = cancelable
        w.isFocusable = cancelable
        // The listener runs on every close, including the programmatic dismiss() calls made by the
        // wired buttons.
        w.setOnDismissListener { onDismiss?.invoke() }
        return w
    }

    /** Shows [popup] on [anchor], or over the activity's window when there is none. */
    private fun showOn(context: Context?, popup: QMUIPopup, anchor: View? = null) {
        // Without an anchor and with a context that is not an Activity, the function returns and
        // the popup is never shown.
        val activity = context as? Activity
        // Prefers the anchor. Otherwise it uses the decor view of an activity that is neither
        // finishing nor destroyed, and with neither it returns without showing.
        val view = anchor ?: activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.window?.decorView ?: return
        // Any exception from show() is logged rather than thrown, so a failed show leaves the
        // caller running with an unshown popup.
        try {
            popup.show(view)
        } catch (e: Exception) {
            DebugLog.e(TAG, "show failed: $e")
        }
    }

    /** Buttons: ok and cancel dismiss the popup, then run their action. */
    private fun wire(v: Views, dismiss: () -> Unit, onOk: (() -> Unit)?, onCancel: (() -> Unit)? = null, onClose: (() -> Unit)? = null) {
        // The popup closes first and the action runs after, so an action that opens another popup
        // does so once this one is gone.
        v.ok.setOnClickListener {
            dismiss()
            onOk?.invoke()
        }
        v.cancel.setOnClickListener {
            dismiss()
            onCancel?.invoke()
        }
        // The close icon is wired even while it is hidden, so tapping it only becomes possible
        // where a builder makes it visible.
        v.close.setOnClickListener {
            dismiss()
            onClose?.invoke()
        }
    }

    /**
     * Formats a string resource with the given arguments.
     */
    private fun str(context: Context, id: Int, vararg args: Any): String = context.getString(id, *args)

    /** A popup with a message and the given buttons, centred on the screen. */
    private fun message(
        context: Context,
        title: String?,
        content: String?,
        okText: String?,
        cancelText: String?,
        onOk: (() -> Unit)?,
        onCancel: (() -> Unit)?,
        cancelable: Boolean,
        onDismiss: (() -> Unit)? = null
    ): QMUIPopup {
        // Shared body of most builders. Both buttons dismiss first, and a null action leaves only
        // the dismiss.
        val v = views(context, title, content, okText, cancelText)
        val popup = qmui(context, v, cancelable, onDismiss)
        // The popup is built before the buttons are wired because the dismiss lambda captures it.
        wire(v, { popup.dismiss() }, onOk, onCancel)
        return popup
    }

    // ---- plain hints and confirms ----------------------------------------------------------

    fun showHintPopup(context: Context, content: String, okText: String, onOk: () -> Unit): QMUIPopup =
        message(context, null, content, okText, null, onOk, null, false)

    /**
     * A single-button hint whose OK text always comes from R.string.ok. Whether taps outside close
     * it follows isCancelable, and onDismiss runs on any close.
     */
    fun createHintPopup(
        context: Context,
        content: String,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        isCancelable: Boolean
    ): QMUIPopup = message(context, null, content, context.getString(R.string.ok), null, onConfirm, null, isCancelable, onDismiss)

    /**
     * Title and one button, closable by a tap outside.
     */
    fun createHintPopup(context: Context, title: String, content: String, confirmText: String, onConfirm: () -> Unit): QMUIPopup =
        message(context, title, content, confirmText, null, onConfirm, null, true)

    /**
     * The cancel button only closes the popup, since no cancel action is passed.
     */
    fun createHintPopup(
        context: Context,
        title: String,
        content: String,
        confirmText: String,
        cancelText: String,
        onConfirm: () -> Unit
    ): QMUIPopup = message(context, title, content, confirmText, cancelText, onConfirm, null, true)

    /** A hint with OK ([onConfirm]; an empty [confirmText] reads OK) and cancel ([onCancel]). */
    fun createHintPopup(
        context: Context,
        title: String,
        content: String,
        confirmText: String,
        onCancel: () -> Unit,
        onConfirm: () -> Unit
    ): QMUIPopup = message(
        context, title, content, confirmText.ifEmpty { context.getString(R.string.ok) },
        context.getString(R.string.cancel), onConfirm, onCancel, true
    )

    /**
     * Single button with the given text; dismissCallback, when set, runs on every close.
     */
    fun createPopup(
        context: Context,
        title: String,
        content: String,
        okText: String,
        onOk: () -> Unit,
        cancelable: Boolean,
        dismissCallback: (() -> Unit)? = null
    ): QMUIPopup = message(context, title, content, okText, null, onOk, null, cancelable, dismissCallback)

    /** [allowKill]: whether a tap outside closes the dialog. */
    fun showConfirmDialog(
        context: Context,
        title: String,
        content: String,
        okText: String,
        cancelText: String,
        ok: () -> Unit,
        allowKill: Boolean,
        cancel: () -> Unit
    ): QMUIPopup = message(context, title, content, okText, cancelText, ok, cancel, allowKill)

    /**
     * Returns the popup without showing it. The cancel button appears only when showCancel is
     * true, and cancel still runs on it.
     */
    fun showConfirm(
        context: Context,
        content: String,
        ok: () -> Unit,
        cancel: () -> Unit,
        cancelable: Boolean,
        showCancel: Boolean
    ): QMUIPopup = message(
        context, null, content, context.getString(R.string.ok),
        if (showCancel) context.getString(R.string.cancel) else null, ok, cancel, cancelable
    )

    /** A message with one button; an empty [okText] falls back to OK. */
    fun showConfirmPopup(context: Context, title: String, content: String, okText: String, onOk: () -> Unit): QMUIPopup =
        message(context, title, content, okText.ifEmpty { context.getString(R.string.ok) }, null, onOk, null, true)

    /**
     * When isAutoDismiss is false, taps run their listener and leave the popup open, so the caller
     * must dismiss it. The close icon stays hidden and unwired here.
     */
    fun showTwoButtonDialog(
        context: Context,
        title: String,
        description: String,
        cancelText: String,
        confirmText: String,
        cancelListener: () -> Unit,
        confirmListener: () -> Unit,
        isAutoDismiss: Boolean,
        isCancelableOutside: Boolean
    ): QMUIPopup {
        // The confirm text goes on the ok button and the cancel text on the cancel button, the
        // reverse of the parameter order.
        val v = views(context, title, description, confirmText, cancelText)
        val popup = qmui(context, v, isCancelableOutside)
        v.ok.setOnClickListener {
            if (isAutoDismiss) popup.dismiss()
            confirmListener()
        }
        v.cancel.setOnClickListener {
            if (isAutoDismiss) popup.dismiss()
            cancelListener()
        }
        return popup
    }

    /**
     * Hint shown when leaving a call: [tipText] with "exit" ([confirmText], shown when
     * [isShowStop]) and "continue" ([cancelText]) buttons; the title shows when [isShowTitle].
     */
    fun createExitHintPopup(
        context: Context,
        tipText: String,
        exitAction: () -> Unit,
        continueAction: () -> Unit,
        isShowTitle: Boolean,
        isShowStop: Boolean,
        confirmText: String,
        cancelText: String
    ): QMUIPopup = message(
        context,
        if (isShowTitle) context.getString(R.string.popu_hint_exit_title) else null,
        tipText,
        if (isShowStop) confirmText else null,
        cancelText,
        exitAction,
        continueAction,
        false
    )

    /**
     * The cancel button shows only when showCancel is true. Taps outside close it only when
     * cancelable is true.
     */
    fun createTipPopup(
        context: Context,
        content: String,
        onOk: () -> Unit,
        onCancel: () -> Unit,
        cancelable: Boolean,
        showCancel: Boolean,
        okText: String,
        cancelText: String
    ): QMUIPopup = message(context, null, content, okText, if (showCancel) cancelText else null, onOk, onCancel, cancelable)

    /**
     * Cancel just closes the popup; onDismiss runs for that close and for every other one.
     */
    fun createBusyNotifyPopup(
        context: Context,
        title: String,
        content: String,
        confirmText: String,
        cancelText: String,
        onConfirm: () -> Unit,
        cancelable: Boolean,
        onDismiss: () -> Unit
    ): QMUIPopup = message(context, title, content, confirmText, cancelText, onConfirm, null, cancelable, onDismiss)

    /** The returning-user reward: [title], [desc] and the [coins] to claim with [onClaim]. */
    fun createRegressionPopup(
        context: Context,
        title: String?,
        desc: String?,
        coins: String,
        btnText: String,
        onClaim: () -> Unit
    ): QMUIPopup {
        // An empty btnText falls back to the claim label.
        val v = views(
            context, title, desc,
            btnText.ifEmpty { context.getString(R.string.popu_hint_claim) }
        )
        // The coin image is shown above the texts.
        v.image.setImageResource(R.drawable.coins)
        v.image.visibility = View.VISIBLE
        // The coin amount goes in the extra view, which gets no click listener here.
        setText(v.extra, context.getString(R.string.popu_hint_coins, coins))
        val popup = qmui(context, v, true)
        wire(v, { popup.dismiss() }, onClaim)
        return popup
    }

    /** The installment recharge offer of the room status: its banner; the button opens the coin store. */
    fun showInstallmentPopup(activity: Activity, offer: ShowRechargeInstallment) {
        // No title or content: the banner image and the one button carry the offer.
        val v = views(activity, null, null, str(activity, R.string.buy_coin_vip_pop_new_tv9))
        v.image.visibility = View.VISIBLE
        // Loaded through GlideUtils with a CachingGlideUrl built from the offer's banner URL.
        GlideUtils.with(activity).load(CachingGlideUrl(offer.bannerUrl)).into(v.image)
        // The close icon is shown, and wire() makes it dismiss only.
        v.close.visibility = View.VISIBLE
        val popup = qmui(activity, v, true)
        wire(v, { popup.dismiss() }, {
            // Opens the coin store, tagging the source extra with the installment value.
            activity.startActivity(Intent(activity, AddActivity::class.java).putExtra(AddFragment.getSourceExtra(), INSTALLMENT))
        })
        // Shown at once over the activity's window.
        showOn(activity, popup)
    }

    /**
     * The badge type becomes the title. The only button is OK, which just closes the popup. The
     * return is never null, although the type allows it.
     */
    fun createMedalRulePopup(context: Context, bean: BadgeBean): QMUIPopup? {
        val v = views(context, bean.badgeType, context.getString(R.string.popu_hint_medal_rule), context.getString(R.string.ok))
        val popup = qmui(context, v, true)
        wire(v, { popup.dismiss() }, null)
        return popup
    }

    /**
     * Returns the popup unshown. The cancel button appears only when showCancel is true.
     */
    fun showAchievementPopup(
        context: Context,
        desc: String,
        onOk: () -> Unit,
        onCancel: () -> Unit,
        cancelable: Boolean,
        showCancel: Boolean,
        title: String
    ): QMUIPopup? = message(
        context, title, desc, context.getString(R.string.ok),
        if (showCancel) context.getString(R.string.cancel) else null, onOk, onCancel, cancelable
    )

    /** A tip hanging under [anchor] that explains honor badges. */
    fun showHonorBadgesTips(context: Context, anchor: View) {
        // No buttons: the tip goes away only on a tap outside.
        val v = views(context, null, context.getString(R.string.popu_hint_honor_badges), null)
        showOn(context, anchored(context, v), anchor)
    }

    /** A tip hanging under [anchor] that explains PK levels. */
    fun showPkLevelsTips(context: Context, anchor: View) {
        // Same as the honor badges tip, with the PK levels text.
        val v = views(context, null, context.getString(R.string.popu_hint_pk_levels), null)
        showOn(context, anchored(context, v), anchor)
    }

    /**
     * A brief coin notice with the coin image and no buttons, closed automatically.
     */
    fun showCoinsToast(context: Context, coins: String) {
        val v = views(context, null, context.getString(R.string.popu_hint_coins, coins), null)
        v.image.setImageResource(R.drawable.coins)
        v.image.visibility = View.VISIBLE
        val popup = qmui(context, v, true)
        showOn(context, popup)
        // Closes it after 2000 ms, posted on its root view. This also runs if the popup was
        // already closed by a tap outside.
        v.root.postDelayed({ popup.dismiss() }, 2000L)
    }

    /** The live-room content warning; it closes itself when [countdown] seconds are over. */
    fun showCivilizedBehaviorReminder(activity: Activity, remindText: String, countdown: Int) {
        // Label of the button when there is no countdown.
        val okText = activity.getString(R.string.ok)
        val v = views(activity, null, remindText, okText)
        // Taps outside do not close the reminder, so only the button or the timer does.
        val popup = qmui(activity, v, false)
        // Declared before the dismiss lambda captures it. It stays null when countdown is not
        // positive, so cancel() is then skipped.
        var timer: CountDownTimer? = null
        wire(v, { timer?.cancel(); popup.dismiss() }, null)
        // A countdown of zero or less leaves a plain OK button and no automatic close.
        if (countdown > 0) {
            // Sets the first label at once, because the first tick may come a moment later.
            v.ok.text = activity.getString(R.string.popu_hint_ok_seconds, countdown)
            timer = object : CountDownTimer(countdown * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Rounds the remaining time up to whole seconds: 2400 ms left gives (2400 +
                    // 999) / 1000 = 3.
                    v.ok.text = activity.getString(R.string.popu_hint_ok_seconds, ((millisUntilFinished + 999) / 1000).toInt())
                }

                // When the countdown ends the reminder closes without any button action.
                override fun onFinish() {
                    popup.dismiss()
                }
            }.start()
        }
        // The timer has already started before the popup is shown.
        showOn(activity, popup)
    }

    /** Explains why the app asks for permissions; "allow" runs [onAllow]. */
    fun showPermissionPopup(activity: Activity, onAllow: () -> Unit) {
        // Uses its own layout, not the common hint views, so wire() is not used here.
        val root = LayoutInflater.from(activity).inflate(R.layout.request_permission_layout, null)
        // Taps outside cannot close it; only the two buttons can.
        val popup = QMUIPopups.popup(activity, popupWidth(activity))
            .view(root)
            .preferredDirection(QMUINormalPopup.DIRECTION_CENTER_IN_SCREEN)
            .arrow(false)
            .dimAmount(0.5f)
            .dismissIfOutsideTouch(false)
        // The tip3 view is the allow button, and it closes the popup before onAllow runs. The safe
        // call means a layout without that id simply has no allow action.
        root.findViewById<View>(R.id.tip3)?.setOnClickListener {
            popup.dismiss()
            onAllow()
        }
        // The tip4 view only closes the popup.
        root.findViewById<View>(R.id.tip4)?.setOnClickListener { popup.dismiss() }
        showOn(activity, popup)
    }

    /** Offers the new app: its description and a button that opens its link. */
    fun showTransferAccountPopup(activity: Activity, item: NewAppInfo) {
        // The description is the only message; the two buttons are go and cancel.
        val v = views(activity, null, item.desc, activity.getString(R.string.popu_hint_go), activity.getString(R.string.cancel))
        // Taps outside do not close it.
        val popup = qmui(activity, v, false)
        wire(v, { popup.dismiss() }, {
            // A null or empty link means the go button only closes the popup.
            item.link?.takeIf { it.isNotEmpty() }?.let { link ->
                try {
                    // Opens the link with ACTION_VIEW. A failure, such as no app able to handle
                    // it, is logged.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                } catch (e: Exception) {
                    DebugLog.e(TAG, "cannot open $link: $e")
                }
            }
        })
        showOn(activity, popup)
    }

    // ---- WhatsApp --------------------------------------------------------------------------

    fun showWhatsappPopup(
        context: Context,
        content: String,
        confirmDoSomething: () -> Unit,
        cancelDoSomething: () -> Unit,
        cancelable: Boolean,
        showTitle: Boolean
    ): QMUIPopup = message(
        context,
        if (showTitle) context.getString(R.string.whats_app) else null,
        content,
        context.getString(R.string.ok),
        context.getString(R.string.cancel),
        confirmDoSomething,
        cancelDoSomething,
        cancelable
    )

    // ---- calls -----------------------------------------------------------------------------

    /**
     * Shows the girl's call limit, if she has one: a gift of at least some coins ([onGift] sends
     * one) or a VIP level ([onVip] opens VIP). Returns whether a limit popup was shown; the call
     * may go ahead only when it was not.
     */
    fun showCallLimitTips(
        activity: Activity,
        callLimitInfos: Girl.CallLimitInfos?,
        udid: String?,
        onGift: () -> Unit,
        onVip: () -> Unit
    ): Boolean {
        // Both values are null when no limit info is given.
        val giftCoins = callLimitInfos?.callLimitGiftCoins
        val vipLevel = callLimitInfos?.callLimitVipLevel
        // A gift limit wins over a VIP limit. With gift coins 50 and vip level "3", only the gift
        // text and action are used. With neither, no popup is shown and the function returns
        // false.
        val (text, button, action) = when {
            giftCoins != null && giftCoins > 0 -> Triple<String, Int, () -> Unit>(
                activity.getString(R.string.popu_hint_call_limit_gift, giftCoins), R.string.popu_hint_send_gift, onGift
            )
            !vipLevel.isNullOrEmpty() -> Triple<String, Int, () -> Unit>(
                activity.getString(R.string.popu_hint_call_limit_vip, vipLevel), R.string.popu_hint_get_vip, onVip
            )
            else -> return false
        }
        // Logs the two limits next to the udid.
        DebugLog.i(TAG, "call limit for $udid: gift=$giftCoins vip=$vipLevel")
        // The button label depends on which limit applies; cancel only closes the popup.
        val v = views(activity, null, text, activity.getString(button), activity.getString(R.string.cancel))
        val popup = qmui(activity, v, true)
        wire(v, { popup.dismiss() }, action)
        showOn(activity, popup)
        // True tells the caller a limit popup is up and the call should not start.
        return true
    }

    /** Asks before the next (paid) video of a call is played. */
    fun showNodeConfirmPopup(
        activity: Activity,
        item: VideoCallBean.PayVideoListItem,
        onCancel: () -> Unit,
        onConfirm: () -> Unit
    ): PopupWindow {
        // A null coin price shows as 0 in the text.
        val v = views(
            activity, null, activity.getString(R.string.popu_hint_node_video, item.coin ?: 0),
            activity.getString(R.string.ok), activity.getString(R.string.cancel)
        )
        // Not closable from outside; the caller places and shows the returned window.
        val w = window(activity, v, false, null)
        // OK runs onConfirm and cancel runs onCancel, each after the window closes.
        wire(v, { w.dismiss() }, onConfirm, onCancel)
        return w
    }

    /** Asks before a video call with [girl] is started; [onCall] starts it. */
    fun showMakeVideoCallPopup(context: Context, girl: Girl, onCancel: () -> Unit, onCall: () -> Unit): QMUIPopup? {
        // A null nickname hides the title and reads as "" in the content, and a null per-minute
        // price reads as 0.
        val v = views(
            context, girl.nickname,
            context.getString(R.string.popu_hint_video_call, girl.nickname ?: "", girl.coinsPerMin ?: 0),
            context.getString(R.string.popu_hint_call), context.getString(R.string.cancel)
        )
        // Returned unshown, so the caller shows it.
        val popup = qmui(context, v, true)
        wire(v, { popup.dismiss() }, onCall, onCancel)
        return popup
    }

    /**
     * The "more" menu of a call, under [anchor]: hang up ([funHungOut]) or report the girl. A
     * report lists the reasons of [reportTypeMap] (key = reason sent, value = label), files the
     * report and hands it to [funMore]. [funDismiss] runs when the menu closes.
     */
    fun showCallActionPopup(
        activity: Activity,
        girlId: String,
        videoCallType: String,
        callId: String,
        from: String?,
        locale: String?,
        newPageName: String?,
        funHungOut: () -> Unit,
        funMore: (ReportModel?) -> Unit,
        funDismiss: () -> Unit,
        reportTypeMap: Map<String, String>?,
        anchor: View,
        userType: String
    ) {
        // No texts at all: the menu is made only of list rows.
        val v = views(activity, null, null, null)
        // funDismiss runs on every close of the menu, including the ones made by its rows.
        val popup = anchored(activity, v, funDismiss)
        // Hang up closes the menu first, then runs funHungOut.
        addRow(activity, v, activity.getString(R.string.popu_hint_hang_up)) {
            popup.dismiss()
            funHungOut()
        }
        // Report does not close the menu. It swaps the menu's content for the report reasons in
        // the same popup.
        addRow(activity, v, activity.getString(R.string.popu_hint_report)) {
            // Clears the hang-up and report rows before the reasons are added.
            v.list.removeAllViews()
            setText(v.title, activity.getString(R.string.popu_hint_report))
            // A null map leaves only the report title, with no reasons to tap.
            reportTypeMap?.forEach { (reason, label) ->
                addRow(activity, v, label) {
                    popup.dismiss()
                    DebugLog.i(TAG, "report $girlId ($userType, $locale, $newPageName) in $videoCallType call $callId: $reason")
                    // Sends the report with the reason key; the other fields are passed as empty
                    // strings.
                    ApiProvider.reportAuthor(girlId, reason, "", from, "")
                    // The caller gets a report model with the same fields that were sent.
                    funMore(ReportModel(girlId, reason, "", from))
                }
            }
        }
        // Hangs under the given anchor.
        showOn(activity, popup, anchor)
    }

    /**
     * Rating after a call: five stars and the reasons of [rateList] to pick from; submitting or
     * closing runs [onFinish]. [isHideCancel] hides the "cancel" button. A submitted rating goes
     * out as SHOW_RECOMMEND_AFTER_RATE, for the home screen to recommend girls from it.
     */
    fun showRateDialog(
        activity: Activity,
        authorId: String,
        isHideCancel: Boolean,
        sourceChannel: String?,
        videoCallType: String?,
        girl: Girl?,
        pageName: String?,
        ifCharge: String?,
        scene: String?,
        rateList: List<String>?,
        cancelable: Boolean,
        onFinish: () -> Unit
    ) {
        // The avatar is the first entry of the girl's avatar list, or her single avatar when that
        // list is empty or missing.
        showRating(
            activity, girl?.avatarList?.getOrNull(0)?.url ?: girl?.avatar, authorId, rateList,
            if (isHideCancel) null else activity.getString(R.string.cancel), cancelable, onFinish
        ) { rating, reason ->
            DebugLog.i(TAG, "rate $authorId ($sourceChannel, $videoCallType, $pageName, $ifCharge, $scene): $rating $reason")
            // The star count goes out as a Float for the home screen to recommend girls from.
            RxBus.get().post("SHOW_RECOMMEND_AFTER_RATE", RateAfterRecommend(authorId, rating.toFloat(), pageName))
        }
    }

    /** Rating of a free-match call partner, as [showRateDialog]. */
    fun showFreeMatchRatingPopup(
        activity: Activity,
        avatarUrl: String?,
        authorId: String?,
        videoCallType: String?,
        locale: String?,
        pageName: String?,
        callId: String?,
        forceShow: Boolean,
        options: List<String>?,
        onFinish: () -> Unit
    ) {
        // forceShow hides the cancel button and stops taps outside from closing the dialog, so
        // only submit closes it.
        showRating(activity, avatarUrl, authorId, options, if (forceShow) null else activity.getString(R.string.cancel), !forceShow, onFinish) { rating, reason ->
            DebugLog.i(TAG, "rate $authorId ($videoCallType, $locale, $pageName, call $callId): $rating $reason")
            // A null author id is posted as "".
            RxBus.get().post("SHOW_RECOMMEND_AFTER_RATE", RateAfterRecommend(authorId ?: "", rating.toFloat(), pageName))
        }
    }

    private fun showRating(
        activity: Activity,
        avatarUrl: String?,
        authorId: String?,
        reasons: List<String>?,
        cancelText: String?,
        cancelable: Boolean,
        onFinish: () -> Unit,
        onRated: (Int, String?) -> Unit
    ) {
        // Rating title with a submit button. cancelText may be null, which hides the cancel
        // button.
        val v = views(activity, activity.getString(R.string.popu_hint_rate_title), null, activity.getString(R.string.popu_hint_submit), cancelText)
        // Without an avatar URL the image stays hidden.
        if (!avatarUrl.isNullOrEmpty()) {
            v.image.visibility = View.VISIBLE
            // A failed avatar load shows the default round icon.
            Glide.with(activity).load(avatarUrl).error(R.drawable.default_icon_round).into(v.image)
        }
        // Five stars with a step of 1, so the rating is a whole number from 0 to 5.
        val stars = RatingBar(activity)
        stars.numStars = 5
        stars.stepSize = 1f
        v.list.visibility = View.VISIBLE
        // The stars are added before the reason rows, so they sit above them.
        v.list.addView(stars, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Holds the last reason tapped; it stays null when none is picked.
        var reason: String? = null
        val rows = ArrayList<TextView>()
        reasons?.forEach { text ->
            rows += addRow(activity, v, text) {
                reason = text
                // Marks the tapped row red and the rest dark grey. Rows are matched by their text,
                // so two identical reasons light up together.
                rows.forEach { it.setTextColor(if (it.text == text) Color.RED else Color.DKGRAY) }
            }
        }
        // onFinish is the dismiss callback, so it runs on submit, cancel or a tap outside alike.
        val popup = qmui(activity, v, cancelable, onFinish)
        // Submit closes the dialog, then passes the whole star count and the reason to onRated.
        wire(v, { popup.dismiss() }, { onRated(stars.rating.toInt(), reason) })
        // Logs which author is being rated.
        DebugLog.d(TAG, "rating $authorId")
        // Shown over the activity's window.
        showOn(activity, popup)
    }

    // ---- profile menus ---------------------------------------------------------------------

    /**
     * The "more" menu of a girl's profile, under [v]: follow / unfollow ([callFollow]),
     * block / unblock ([callBlock] gets the new state; unblocking is sent to the server) and
     * report ([tip] is the page the report names).
     */
    fun showAuthorPopup(
        ctx: Context,
        authorId: String?,
        v: View,
        developerType: String?,
        tip: String?,
        locale: String?,
        unlockType: String?,
        blocked: Boolean,
        liked: Boolean?,
        statistics: String?,
        callFollow: () -> Unit,
        callBlock: (Boolean) -> Unit
    ) {
        // Named hint because v is the anchor parameter.
        val hint = views(ctx, null, null, null)
        val popup = anchored(ctx, hint)
        // A null liked reads as not followed, so the row offers follow.
        addRow(ctx, hint, ctx.getString(if (liked == true) R.string.popu_hint_unfollow else R.string.popu_hint_follow)) {
            popup.dismiss()
            callFollow()
        }
        // The row label and action follow the current blocked state.
        addRow(ctx, hint, ctx.getString(if (blocked) R.string.popu_hint_unblock else R.string.popu_hint_block)) {
            popup.dismiss()
            // Only unblocking goes to the server here; blocking is left to callBlock, which gets
            // the opposite of the current state.
            if (blocked) ApiProvider.unblockAuthor(authorId, developerType, statistics)
            callBlock(!blocked)
        }
        addRow(ctx, hint, ctx.getString(R.string.popu_hint_report)) {
            popup.dismiss()
            // A null author id is reported as "-1". The report dialog is placed on the anchor view
            // and names the tip page, or "" when tip is null.
            ReportDialogHelper.show(ctx, listOf(authorId ?: "-1"), "0", v, tip ?: "", object : ReportDialogHelper.ReportCallback {
                override fun onReport() {
                    // Logs once the report dialog reports success.
                    DebugLog.i(TAG, "reported $authorId ($locale, $unlockType)")
                }
            })
        }
        // Hangs under the anchor v.
        showOn(ctx, popup, v)
    }

    /**
     * Edits the couple nickname shown for outfit [outfitId] with [girl]; saving keeps the typed
     * name as the user's nickname, which [onSaved] reads.
     */
    fun createEditCoupleNicknamePopup(context: Context, outfitId: Int, girl: Girl?, onSaved: () -> Unit): CrashReportingPopup {
        // Title with save and cancel buttons and no content text.
        val v = views(context, context.getString(R.string.popu_hint_cp_nickname), null, context.getString(R.string.popu_hint_save), context.getString(R.string.cancel))
        // Shows the input field for the new name.
        v.input.visibility = View.VISIBLE
        // Built like qmui() but as a CrashReportingPopup, centred, dimmed and closable from
        // outside, and returned unshown.
        val popup = CrashReportingPopup(context, popupWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT)
            .view(v.root)
            .preferredDirection(QMUINormalPopup.DIRECTION_CENTER_IN_SCREEN)
            .arrow(false)
            .dimAmount(0.5f)
            .dismissIfOutsideTouch(true)
        v.ok.setOnClickListener {
            // Blank input leaves the popup open and saves nothing.
            if (v.input.text.isNullOrBlank()) return@setOnClickListener
            DebugLog.i(TAG, "cp nickname for outfit $outfitId with ${girl?.authorId}")
            // Saves the trimmed text as the user's nickname, before onSaved reads it.
            CommonConfig.getInstance().setUserNickname(v.input.text.toString().trim())
            popup.dismiss()
            onSaved()
        }
        // Cancel only closes the popup.
        v.cancel.setOnClickListener { popup.dismiss() }
        return popup
    }

    // ---- love level / guard ----------------------------------------------------------------

    /**
     * The love level with [girl]: her current level and value, what it brings, and a button that
     * sends gifts to raise it ([onGift]).
     */
    fun showLovePopup(context: Context, onClose: () -> Unit, onGift: () -> Unit, girl: Girl?, privilegeType: String?): QMUIPopup {
        // Love info may be missing when girl is null.
        val info = girl?.loveInfo
        // The title shows the level and value, each reading 0 when missing.
        val v = views(
            context,
            context.getString(R.string.popu_hint_love_level, info?.loveLevel ?: 0, info?.loveValue ?: 0),
            context.getString(R.string.popu_hint_love_desc),
            context.getString(R.string.popu_hint_send_gift)
        )
        // The close icon is shown and runs onClose.
        v.close.visibility = View.VISIBLE
        // The privilege type only affects logging.
        if (!privilegeType.isNullOrEmpty()) DebugLog.d(TAG, "love popup for privilege $privilegeType")
        val popup = qmui(context, v, true)
        // No cancel text is set, so the buttons are send gift (onGift) and the close icon
        // (onClose).
        wire(v, { popup.dismiss() }, onGift, null, onClose)
        return popup
    }

    /**
     * Shows the love popup without a privilege type. The anchor is not used, and the return is
     * never null.
     */
    fun showGuardPopup(context: Context, onClose: () -> Unit, onGift: () -> Unit, anchor: View?, girl: Girl?): QMUIPopup? =
        showLovePopup(context, onClose, onGift, girl, null)

    /** The love level went up (a call command): the new level, and "guard her" ([onGuard]). */
    fun showGiftIntimacyPopup(activity: Activity, onClose: () -> Unit, onGuard: (Girl) -> Unit, data: CommandModel): QMUIPopup {
        // The command's payload, which may be null.
        val d = data.data
        // The payload's description wins; otherwise a text with the new level, 0 when missing.
        val v = views(
            activity, d?.title, d?.desc ?: activity.getString(R.string.popu_hint_love_up, d?.level ?: 0),
            activity.getString(R.string.popu_hint_guard)
        )
        // The close icon runs onClose.
        v.close.visibility = View.VISIBLE
        val popup = qmui(activity, v, true)
        wire(v, { popup.dismiss() }, {
            // Builds a Girl whose id is the payload's anotherId, or userUdid when that is null,
            // and hands it to onGuard with the new love level.
            val girl = Girl(d?.anotherId ?: d?.userUdid, null)
            val info = Girl.LoveInfo()
            info.loveLevel = d?.level
            girl.loveInfo = info
            onGuard(girl)
        }, null, onClose)
        return popup
    }

    /** The love level went up (the other command form), placed by the caller. */
    fun showCommandPopup(activity: Activity, onOk: () -> Unit, onCancel: () -> Unit, data: CommandModel): PopupWindow {
        // Same payload and text rules as showGiftIntimacyPopup.
        val d = data.data
        val v = views(
            activity, d?.title, d?.desc ?: activity.getString(R.string.popu_hint_love_up, d?.level ?: 0),
            activity.getString(R.string.ok), activity.getString(R.string.cancel)
        )
        // Closable from outside; the caller places and shows the window.
        val w = window(activity, v, true, null)
        // OK runs onOk and cancel runs onCancel, each after the window closes.
        wire(v, { w.dismiss() }, onOk, onCancel)
        return w
    }

    /**
     * A gift that needs a love level with [loveInfo]'s girl: when the level is too low a hint
     * says so (its button runs [onRaise]) and false is returned; otherwise true.
     */
    fun canSendGift(activity: Activity, gift: GiftModel, loveInfo: Girl.LoveInfo?, anchor: View?, onRaise: () -> Unit): Boolean {
        // Missing love info counts as level 0.
        val level = loveInfo?.loveLevel ?: 0
        // For example, level 2 with a minimum of 3 shows the hint and returns false, while level 3
        // returns true with no popup.
        if (level >= gift.minLoveLevel) return true
        val v = views(
            activity, null, activity.getString(R.string.popu_hint_cp_gift_level, gift.minLoveLevel),
            activity.getString(R.string.popu_hint_send_gift), activity.getString(R.string.cancel)
        )
        val popup = qmui(activity, v, true)
        wire(v, { popup.dismiss() }, onRaise)
        // With a null anchor the hint goes over the activity's window.
        showOn(activity, popup, anchor)
        // False tells the caller not to send the gift.
        return false
    }

    // ---- games -----------------------------------------------------------------------------

    /** The games of a call, one row each; a tap closes the panel and runs [onGame]. */
    fun showLiveGamePanel(activity: Activity, onGame: (LiveMoreItemModel) -> Unit, games: List<LiveMoreItemModel>) {
        // The panel has a title and close icon only; the games are its rows.
        val v = views(activity, activity.getString(R.string.popu_hint_games), null, null)
        // The close icon is shown, and wire() makes it dismiss only.
        v.close.visibility = View.VISIBLE
        val popup = qmui(activity, v, true)
        wire(v, { popup.dismiss() }, null)
        // Each row's label is the game's text, then its type, then "" when both are null.
        games.forEach { game ->
            addRow(activity, v, game.text ?: game.type ?: "") {
                // The panel closes before onGame runs.
                popup.dismiss()
                onGame(game)
            }
        }
        showOn(activity, popup)
    }

    // ---- payment ---------------------------------------------------------------------------

    /**
     * A purchase failed: "try again" ([onRetry]), "OK" ([onConfirm], which also asks a guest to
     * log in), "cancel" ([onCancel]) and the close icon ([onClose]); [onDismiss] when it goes.
     */
    fun createPayFailPopup(
        context: Context,
        authorId: String?,
        onConfirm: () -> Unit,
        onRetry: () -> Unit,
        onCancel: () -> Unit,
        onDismiss: () -> Unit,
        sku: SkuModel?,
        onClose: () -> Unit
    ): PopupWindow {
        // The product title is the title, and a null sku hides it.
        val v = views(
            context, sku?.title, context.getString(R.string.popu_hint_pay_failed),
            context.getString(R.string.popu_hint_retry), context.getString(R.string.cancel)
        )
        // The close icon is shown and tied to onClose.
        v.close.visibility = View.VISIBLE
        // The extra view becomes the OK button that runs onConfirm.
        setText(v.extra, context.getString(R.string.ok))
        // Taps outside do not close it, and onDismiss runs on every close.
        val w = window(context, v, false, onDismiss)
        // Each action decides itself whether the hint closes (they all do).
        v.ok.setOnClickListener { onRetry() }
        // Cancel is the only button here that closes the window itself before its action.
        v.cancel.setOnClickListener {
            w.dismiss()
            onCancel()
        }
        // OK only runs onConfirm.
        v.extra.setOnClickListener { onConfirm() }
        // The close icon only runs onClose.
        v.close.setOnClickListener { onClose() }
        // Logs the author the failed purchase was for.
        DebugLog.d(TAG, "pay failed for $authorId")
        return w
    }

    fun createBuyFailedPopup(
        context: Context,
        authorId: String?,
        onConfirm: () -> Unit,
        onRetry: () -> Unit,
        onCancel: () -> Unit,
        onDismiss: () -> Unit,
        sku: SkuModel?
    ): PopupWindow {
        // Declared lateinit so the close lambda can refer to the window it is passed into. The
        // lambda only runs on a tap, after the assignment.
        lateinit var w: PopupWindow
        // The close icon is given the one action of closing this window.
        w = createPayFailPopup(context, authorId, onConfirm, onRetry, onCancel, onDismiss, sku) { w.dismiss() }
        return w
    }

    /** Asked when a special offer is being closed: continue to pay ([onConfirm]) or leave. */
    fun createContinuePayPopup(context: Context, onCancel: () -> Unit, onConfirm: () -> Unit): PopupWindow {
        // Continue runs onConfirm and cancel runs onCancel.
        val v = views(
            context, null, context.getString(R.string.popu_hint_continue_pay),
            context.getString(R.string.popu_hint_continue), context.getString(R.string.cancel)
        )
        // Not closable from outside, and returned for the caller to place.
        val w = window(context, v, false, null)
        wire(v, { w.dismiss() }, onConfirm, onCancel)
        return w
    }

    /**
     * The product title is placed in the success text, or "" when missing.
     */
    fun showBuySuccessPopup(activity: Activity, sku: SkuModel, purchaseData: PurchaseDataModel?, onBuyAgain: () -> Unit) =
        showSuccess(activity, activity.getString(R.string.popu_hint_buy_success, sku.title ?: ""), purchaseData, onBuyAgain)

    /**
     * Same as a purchase, with the subscription text.
     */
    fun showSubscribeSuccess(activity: Activity, sku: SkuModel, purchaseData: PurchaseDataModel?, onBuyAgain: () -> Unit) =
        showSuccess(activity, activity.getString(R.string.popu_hint_subscribe_success, sku.title ?: ""), purchaseData, onBuyAgain)

    /** The purchase-result dialog (popu_success): the message, "buy again" and close. */
    private fun showSuccess(activity: Activity, message: String, purchaseData: PurchaseDataModel?, onBuyAgain: () -> Unit) {
        // Does nothing for a finishing or destroyed activity.
        if (activity.isFinishing || activity.isDestroyed) return
        val dialog = Dialog(activity)
        // Clears the dialog window's background so the layout's own shape shows.
        dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        val contentView = LayoutInflater.from(activity).inflate(R.layout.popu_success, null)
        // Full width, with height wrapped to the content.
        dialog.setContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Back and taps outside cannot close it; only its two buttons can.
        dialog.setCancelable(false)
        val total = purchaseData?.totalCoins
        // With total coins known, the coin line is added under the message on a new line.
        // Otherwise the message stands alone.
        contentView.findViewById<TextView>(R.id.buy_number_et)?.text =
            if (total != null) message + "\n" + activity.getString(R.string.popu_hint_coins, total.toString()) else message
        // The ok button is relabelled "buy again" and closes the dialog before onBuyAgain runs.
        contentView.findViewById<TextView>(R.id.ok)?.let {
            it.text = activity.getString(R.string.popu_hint_buy_again)
            it.setOnClickListener {
                dialog.dismiss()
                onBuyAgain()
            }
        }
        // The cancel view only closes the dialog.
        contentView.findViewById<View>(R.id.cancel)?.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
