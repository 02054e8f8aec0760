package com.example.other.play

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.R as ConfigR
import com.example.config.base.BasePayActivity
import com.example.config.GiftImageLoader
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.ActivityStackManager
import com.example.config.ToastHelper
import com.example.config.model.GameOptionEntity
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.other.R
import com.example.other.databinding.ActivityPlayNewBinding
import com.tencent.bugly.crashreport.CrashReport
import app.constants.GuardHelper
import api.ApiProvider
import popup.BasePopup
import com.example.other.play.PlayExtraView
import me.jessyan.autosize.utils.AutoSizeUtils

@SuppressLint("SetTextI18n")
class PlayVideoNewActivity :
    BasePayActivity(), PlayVideoNewView,
    PlayExtraView {

    private var isShowChildReportHint: Boolean = false

    var binding: ActivityPlayNewBinding? = null

    private var currentBean: VideoCallBean? = null

    private var gameAnimatorRunnable: Runnable? = null

    companion object {
        /**
         * Kept in the companion object, so the last show time is shared by every instance of this
         * activity and survives recreating it.
         */
        var gameAnimateLastShowTm = 0L

        //游戏动画的最小展示间隔
        var gameAnimateShowMinInterval = 2 * 60 * 1000L + 2000L
    }

    /**
     * 免费通话时长结束提示
     */
    private var freeFinishTipPopup: BasePopup? = null

    private var videoCallType: String? = null

    private var girl: Girl? =
        null
    private var isShowedFreeMatchRankingPop = false

    private fun showFreeFinishTipPop() {
        // The popup is built only once and reused. Texts such as the tip are taken from
        // currentBean at first build and are not refreshed on later shows.
        if (freeFinishTipPopup == null) {
            freeFinishTipPopup = BasePopup.create()
                    .setContentView(
                        this,
                        R.layout.free_finish_play_pop,
                        CommonConfig.getInstance().getScreenWidth() - AutoSizeUtils.dp2px(ActivityStackManager.appContext, 30f),
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    )
                    .setFocusable(false)
                    .setOnDismissListener {
                    }
                    .build()
            val tip = freeFinishTipPopup?.findView<AppCompatTextView>(R.id.tip)
            val ok = freeFinishTipPopup?.findView<Button>(R.id.ok)
            val cancel = freeFinishTipPopup?.findView<Button>(R.id.cancel)
            val close = freeFinishTipPopup?.findView<ImageView>(R.id.close)
            val title = freeFinishTipPopup?.findView<AppCompatTextView>(R.id.title)
            title?.visibility = View.VISIBLE
            title?.text = ActivityStackManager.appContext.getString(ConfigR.string.free_finish_play_pop_tv1)
            // The server-provided end tip wins, and the string resource is used only when
            // callEndTips is null.
            tip?.text = currentBean?.callEndTips ?: ActivityStackManager.appContext.getString(ConfigR.string.free_finish_play_pop_tv2)
            cancel?.visibility = View.VISIBLE
            cancel?.let {
                ViewClickUtils.singleClick(it) {
                    freeFinishTipPopup?.dismiss()
                    showBuyVipAndCoins(1, 0, "free_videoCall_window")
                }
            }
            ok?.text = ActivityStackManager.appContext.getString(ConfigR.string.free_finish_play_pop_tv3)
            ok?.setBackgroundResource(ConfigR.drawable.gradient_grey)
            ok?.let {
                ViewClickUtils.singleClick(it) {
                    freeFinishTipPopup?.dismiss()
                }
            }
            close?.visibility = View.GONE
            close?.let {
                ViewClickUtils.singleClick(it) {
                    freeFinishTipPopup?.dismiss()
                }
            }
        }
        // Showing a popup window on a finishing or destroyed activity fails, so the show is
        // skipped then.
        if (!isFinishing && !isDestroyed) {
            ThreadUtils.runOnUiThread {
                freeFinishTipPopup?.showAtLocation(binding!!.icon, Gravity.CENTER, 0, 0)
            }
        }
    }

    /**
     * 显示用户结束VC弹窗
     * @param isHangOut 是否finish
     */
    private fun showFreeMatchRankingPop(isHangOut: Boolean) {
        try {
            // The rating popup is shown at most once per activity. Later calls only finish when
            // hanging up.
            if (isShowedFreeMatchRankingPop) {
                if (isHangOut) {
                    finish()
                }
                return
            }
            // While the child report hint is shown, nothing happens: there is no popup and no
            // finish. The flag also stays false, so a later call can still show it.
            if (!isShowChildReportHint) {
                if (currentBean != null && currentBean!!.showRateWindow) {
                    ApiProvider.getRateOptions { rsp ->
                        PopuWindowsHint.showFreeMatchRatingPopup(
                            this@PlayVideoNewActivity,
                            girl?.avatarList?.getOrNull(0)?.url ?: "",
                            girl?.authorId ?: "",
                            videoCallType,
                            girl?.locale ?: "",
                            getLogFunctionValue(),
                            currentBean?.roomInfo?.callId ?: "",
                            currentBean?.forceShowRateWindow ?: false,
                            rsp,
                        ) {
                            // When hanging up, finishing waits for the rating popup's callback so
                            // the popup is not torn down with the activity.
                            if (isHangOut) {
                                finish()
                            }
                        }
                    }
                } else if (isHangOut) {
                    finish()
                }
                // The flag is set as soon as the request starts, not when it returns, so a second
                // call before the response does not request again.
                isShowedFreeMatchRankingPop = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
    }

    /**
     * 游戏动画
     */
    private fun showGameAnimate() {
        val curTm = System.currentTimeMillis()
        // The delay is the time elapsed since the last show. For example, shown 30 s ago gives a
        // 30000 ms delay, while shown 3 min ago exceeds 122000 ms and gives 5000 ms.
        var duration = curTm - gameAnimateLastShowTm

        // 距上次展示已超过最小间隔时，固定延迟 5 秒
        if (duration > gameAnimateShowMinInterval) {
            duration = 5000L
        }
        ThreadUtils.postDelayed(gameAnimatorRunnable, duration)
    }

    /**
     * 摇色子结果的显示
     */
    private fun showGameReuslt(gameItem: GameOptionEntity, resultType: String) {
        // Any result other than "accept" counts as skipped.
        if (resultType != "accept") {
            binding?.clGameResult?.visibility = View.GONE
            binding?.ivGameResultGiftIcon?.visibility = View.GONE
            ToastHelper.showShortRes(ConfigR.string.game_skip_gift)
        } else {
            if (gameItem.num > 0) {
                binding?.clGameResult?.visibility = View.VISIBLE
                val model = GiftImageLoader.findGiftById(gameItem.giftId)
                // If the gift id is unknown, the description keeps its previous text, but the icon
                // is still made visible.
                if (null != model) {
                    binding?.tvGameResultDesc?.text = resources.getString(ConfigR.string.game_sent_gift, model.name, gameItem.title)
                    GiftImageLoader.loadGiftImage(model, binding?.ivGameResultGiftIcon!!)
                }
                binding?.ivGameResultGiftIcon?.visibility = View.VISIBLE
            } else {
                binding?.clGameResult?.visibility = View.GONE
                binding?.ivGameResultGiftIcon?.visibility = View.GONE
            }
        }
    }

    private fun showGuardGirl() {
        if (girl?.loveInfo != null) {
            binding?.levelLl?.visibility = View.VISIBLE
            // guardExpireDays is a numeric string, and a non-numeric value makes parseInt throw.
            // Empty or <= 0 shows the plain level. For example, "3" shows the guard group with "3
            // days left".
            if (girl?.loveInfo?.guardExpireDays.isNullOrEmpty() || Integer.parseInt(girl?.loveInfo?.guardExpireDays!!) <= 0) {
                binding?.levelTv?.text = "Lv." + girl?.loveInfo!!.loveLevel
                binding?.levelTv?.visibility = View.VISIBLE
                binding?.levelGroup?.visibility = View.GONE
            } else {
                binding?.levelTv?.visibility = View.GONE
                binding?.levelGroup?.visibility = View.VISIBLE
                binding?.levelIvOne?.text = "Lv." + girl?.loveInfo!!.loveLevel
                binding?.doubleLoveDays?.text = "${girl?.loveInfo!!.guardExpireDays} days left"
            }
            binding?.levelLl?.let {
                ViewClickUtils.singleClick(it) {
                    hideSoftInput()
                    // This is re-checked at click time, so it uses the current loveInfo rather
                    // than the one from when the view was bound.
                    if (girl?.loveInfo?.guardExpireDays.isNullOrEmpty() || Integer.parseInt(girl?.loveInfo?.guardExpireDays!!) <= 0) {
                        buyGuard(null, GuardHelper.getBuySource())
                    } else {
                        var popup: com.qmuiteam.qmui.widget.popup.b_2? = null
                        girl?.let { girl ->
                            popup =
                                PopuWindowsHint.showGuardPopup(
                                    this,
                                    {},
                                    {
                                        initGiftPan()
                                    },
                                    null,
                                    girl,
                                )
                        }
                        // popup stays null when girl is null, and then nothing is shown.
                        if (binding?.levelLl != null && popup != null) {
                            popup?.show(binding!!.levelLl!!)
                        }
                    }
                }
            }
        } else {
            binding?.levelLl?.visibility = View.GONE
        }
    }

    private fun showImageDetail(currentItem: Int) {
        getImagePopup()?.showImgDetail(
            currentItem,
            this@PlayVideoNewActivity,
            { view: ImageView? ->
                getImagePopup()?.dismiss()
            },
            {
                resetWindow()
            },
        )
    }
}
