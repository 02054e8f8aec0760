package com.example.other.play

import util.DensityUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.DimenUtils
import com.example.config.GiftImageLoader
import com.example.config.ThreadUtils
import com.example.config.ToastHelper
import com.example.config.ViewClickUtils
import com.example.config.base.BasePayActivity
import com.example.config.model.Girl
import com.example.config.model.MatchChatGirl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.config.view.RoundOutlineProvider
import com.example.other.R
import com.example.other.databinding.ActivityPlayNewBinding
import com.qmuiteam.qmui.widget.popup.b_2
import com.qmuiteam.qmui.widget.popup.c_2
import io.reactivex.disposables.Disposable
import game.GameController
import callback.ActivityCallback

class PlayVideoNewActivity : BasePayActivity(), PlayExtraView, ActivityCallback {

    private var girl: Girl? = null
    private var from: String? = null
    private lateinit var udid: String
    private var roomId: String? = null
    private var streamId: String? = null
    private var hisStreamId: String? = null
    private lateinit var authorType: String
    private var hasPermission = false
    private var currentBean: VideoCallBean? = null
    private var gameController: GameController?=null
    private var binding: ActivityPlayNewBinding? = null

    private fun openGame() {
        binding?.includeGame?.lotteryGameRootCl?.setVisibility(View.VISIBLE)
        gameController?.showGameView(
            gameLayout = binding?.includeGame?.lotteryGameFl!!,
            apiData = currentBean?.spinOptionList,
            callId = currentBean?.girlId,
            streamId = currentBean?.roomInfo?.callId,
            resultCallback = { selectedOption,resultType ->
                if (resultType == "accept"){
                    // The gift is looked up for every accepted result, but it is only used when
                    // num is above zero.
                    val giftInfo3 = GiftImageLoader.findGiftById(selectedOption.giftId.toLong())
                    // A non-positive num means the option has to be bought through buyItem instead
                    // of being sent as a gift from stock. The game is refreshed only when the
                    // callback reports success.
                    if (selectedOption.num <= 0) {
                        showLoading()
                        currentBean?.roomInfo?.let {
                            presenter.buyItem(
                                selectedOption.id,
                                it.callId,
                                { msg ->
                                    hideLoading()
                                    if (msg)
                                        gameController?.refreshGame()
                                },
                                selectedOption.giftId.toString(),
                                selectedOption.title ?: ""
                            )
                        }
                    } else {
                        // A null girl makes the !! on authorId throw here, and the exception is
                        // only printed, so no gift is sent and loading is not shown.
                        try {
                            giftInfo3?.let { gift ->
                                val quantity = selectedOption.num
                                if (quantity > 0) {
                                    // Cost scales with quantity. For example, a 50-coin gift with
                                    // num 3 costs 150, so a balance of 100 opens the coin purchase
                                    // popup instead.
                                    val totalCost =  gift.coins * quantity
                                    val balance: Int = CommonConfig.configHolder.config.coinBalance
                                    if (balance < totalCost) {
                                        showBuyPop("coinsBuyGift", 1, true, false, false)
                                    } else {
                                        showLoading()
                                        currentBean?.roomInfo?.let {
                                            presenter.sendGift(
                                                girl?.authorId!!, authorType, gift, quantity,
                                                rewardId = selectedOption.id,
                                                true,
                                                it.callId,
                                                { msg ->
                                                    hideLoading()
                                                    if (msg)
                                                        gameController?.refreshGame()
                                                }, selectedOption.title
                                            )
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                showGameReuslt(selectedOption,resultType)
            },
            closeCallBack = {
                binding?.clGameResult?.setVisibility(View.GONE)
            }
        )
    }

    private var isCoinNotEnough: Boolean = false
    private var freePlayPopup: b_2?=null
    private fun openNotEnoughPop(){
        // The popup is built once and reused, so later calls only show it again.
        if (freePlayPopup == null) {
            val view = LayoutInflater.from(this).inflate(R.layout.free_play_pop, null)
            val title = view.findViewById<AppCompatTextView>(R.id.title)
            val tip = view.findViewById<AppCompatTextView>(R.id.tip)
            val ok = view.findViewById<Button>(R.id.ok)
            val close = view.findViewById<ImageView>(R.id.close)
            title?.setVisibility(View.GONE)
            tip?.setText(resources.getString(com.example.config.R.string.activity_play_new_tv11))

            if (ok != null) {
                ViewClickUtils.onClickDebounced(ok) {
                    freePlayPopup?.dismiss()
                }
            }

            if (close != null) {
                ViewClickUtils.onClickDebounced(close) {
                    freePlayPopup?.dismiss()
                }
            }
            freePlayPopup =
                c_2.b(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .preferredDirection(2)
                    .edgeProtection(DensityUtils.dpToPx(this, 30))
                    .view(view)
                    .dismissIfOutsideTouch(true)
                    .dimAmount(0.6f)
                    .arrow(false)
                    .animStyle(4)
                    .onDismiss {
                        // Every dismissal, whether by ok, close or an outside touch, marks coins
                        // as insufficient and opens the per-call purchase popup.
                        isCoinNotEnough = true;
                        showBuyPop("coinsPerVideoCall", 1, true, false)
                    }
        }
        // The popup may already be built, but it is only shown while the activity is alive. The !!
        // on binding throws if binding is gone.
        if (isFinishing || isDestroyed) return
        freePlayPopup?.show(
            binding?.icon!!
        )
    }


    private var sudGaming =  false
    private fun openSudGameLayoutUpdate() {
        sudGaming= true
        binding?.ivMessageControl?.setVisibility(View.VISIBLE)
        //先隐藏聊天框
        controlHideChat()
        binding?.infoLayout?.setVisibility(View.GONE)
        binding?.blurLike?.setVisibility(View.GONE)
        binding?.isFree?.setVisibility(View.GONE)
        binding?.report?.setVisibility(View.GONE)

        val llParams = binding?.llConnectedCoins?.layoutParams
        if (llParams is ConstraintLayout.LayoutParams) {
            llParams.topMargin = DimenUtils.dp2px(40f)
        }

        val lp = binding?.liveStreamCamera?.layoutParams as? ConstraintLayout.LayoutParams
        if (lp != null) {
            // The preview is a quarter of the screen width with a 1.45 aspect ratio. On a 1080 px
            // screen it is 270 wide, 391 high (1566 / 4) and 135 from the start edge.
            lp.width = CommonConfig.configHolder.config.screenWidth / 4
            lp.height = ((CommonConfig.configHolder.config.screenWidth * 1.45).toInt()) / 4
            lp.marginStart = CommonConfig.configHolder.config.screenWidth / 8
            lp.topMargin = DimenUtils.dp2px(10f)
            lp.topToBottom = R.id.ll_connected_coins
            // The old top, bottom and end anchors are cleared, so the preview hangs below the coin
            // bar from the parent's start.
            lp.topToTop = ConstraintLayout.LayoutParams.UNSET
            lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            lp.endToEnd = ConstraintLayout.LayoutParams.UNSET
        }
        binding?.liveStreamCamera?.layoutParams = lp
        binding?.liveStreamCamera?.setOutlineProvider(RoundOutlineProvider(30F))
        binding?.liveStreamCamera?.setClipToOutline(true)

        val cLp = binding?.cameraLayout?.layoutParams as? ConstraintLayout.LayoutParams
        if (cLp != null) {
            cLp.topMargin = 0
            // This matches the camera preview's start margin, so the two sit symmetrically and
            // top-aligned.
            cLp.marginEnd = CommonConfig.configHolder.config.screenWidth / 8
            cLp.topToTop = R.id.live_stream_camera
        }
        binding?.cameraLayout?.layoutParams = cLp
    }


    /**
     * 节点视频消耗金币
     */
    private fun nodeVideoConsumeCoin(payVideoItem: VideoCallBean.PayVideoListItem?): Boolean {
        val coins = payVideoItem?.coin ?: 0
        val giftId = payVideoItem?.giftId ?: -1
        // A gift id wins over a coin price. A non-negative id whose gift is not found returns
        // false without falling back to coins, and a null item returns false.
        if (giftId >= 0) {
            val giftInfo: GiftModel? =
                GiftImageLoader.findGiftById(giftId.toLong())
            if (giftInfo != null)
                return checkAvailableNumSendGift(giftInfo)
        } else if (coins > 0) {
            //检查可用金币数量
            if (CommonConfig.configHolder.config.coinBalance >= coins) {
                // Coins are charged under author "-1" when no girl is set.
                CommonConfig.configHolder.config
                    .consumeCoins(coins, girl?.authorId ?: "-1", consumeLogModel)
                return true
            } else {
                //金币不足
                showCoinsRunOutPopup()
                return false
            }
        }
        return false
    }

    /**
     * 请求发送的时间 确定呼叫时间
     */
    private var connectStartTime = 0L

    /**
     * 确定了主叫的女孩是谁
     */
    private fun handleGirlNotification(
        activity: PlayVideoNewActivity,
        result: MatchChatGirl
    ) {
        if (result.code == 0) {
            if (result.data != null) {
                ToastHelper.showDebugToast("match:${result.data.roomId}")
                // The udid is replaced only when the match returns a non-empty one, and the
                // WhatsApp request then uses the new value.
                if (result.data?.hisUdid?.isNotEmpty()==true){
                    DebugLog.debug("updateUdid:","ori:${activity.udid},now:${result.data.hisUdid}")
                    activity.udid=result.data?.hisUdid!!
                    activity.presenter.requestWhatsapp(activity.udid)
                }
                // Room and stream ids are stored before login() runs, so they are in place for it.
                activity.roomId = result.data.roomId
                activity.streamId = result.data.streamId
                activity.hisStreamId = result.data.hisStreamId
                activity.login()
            } else {
                ToastHelper.showDebugToast("通知girl失败 data =null")
            }
        } else {
            ToastHelper.showDebugToast("通知girl失败${result.code}")
        }
    }

    private fun handleNotifyGirlError(
        it: Throwable
    ) {
        ToastHelper.showDebugToast("通知girl失败")
    }

    private fun addNotifyGirlDisposable(
        activity: PlayVideoNewActivity,
        d: Disposable
    ) {
        // The subscription is tied to compositeDisposable and is not tracked if that is null.
        activity.compositeDisposable?.add(d)
    }



    /**
     * 是否有权限
     */
    private fun permissionCheck() {
        // Without permission no call is started. The hint shows after 500 ms and offers retry or
        // cancel.
        if (!checkOrRequestPermission()) {
            val activity = this
            ThreadUtils.postDelayed({
                PopuWindowsHint
                    .show(activity,
                        { onPermissionRetry(activity) },
                        { onPermissionCancel(activity) })
            }, 500)
            return
        }
        hasPermission = true
        // The callee falls back to udid when no girl is set.
        videoCall(girl?.authorId ?: udid)
        // Call timing starts once the call request has been issued.
        connectStartTime = System.currentTimeMillis()
        startCancelCountDown()
    }

    fun pauseStream() {
        // Pausing stops both the incoming and outgoing streams.
        stopPullStream()
        stopPushStream()
    }

}
