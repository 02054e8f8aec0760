package com.example.other.play

import android.os.CountDownTimer
import android.view.View
import api.ApiProvider
import callback.ActivityCallback
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BuryPointTracker
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.ToastHelper
import com.example.config.ViewUtils
import com.example.config.base.BasePayActivity
import com.example.config.model.AssistGirlInfo
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.HistoryListModel
import com.example.config.model.VideoCallBean
import com.example.config.model.WhatsAppResponse
import com.example.other.databinding.ActivityPlayNewBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import kotlin.jvm.internal.Ref

class PlayVideoNewActivity : BasePayActivity(), PlayExtraView, ActivityCallback {


    companion object {
        val TAG = PlayVideoNewActivity::class.java.getSimpleName()
    }

    override lateinit var presenter: PlayView


    private var assistCountDownTimer: CountDownTimer? = null
    private var assistGirlInfo: AssistGirlInfo? = null
    private var connectingStartTime: Long = 0L //通话开始时间，毫秒

    private var videoCallType: String? = null
    private var authorType: String? = null
    private var stopPage = ""

    private var freeTime: Int = -1

    private var bannerImageLoader: BannerImageLoader? = null

    private var udid = ""

    private var isFreeTime=false

    var binding: ActivityPlayNewBinding? = null
    var girl: Girl? = null

    var currentBean: VideoCallBean? = null


    fun stopVideoCall() {
        if (
            videoCallType == "freeZego"
            || videoCallType == "payZego"
        ) {
            // Elapsed milliseconds since the call connected, narrowed to Int for the report. For
            // example, 95,400 ms reports 95400.
            val duration = System.currentTimeMillis() - connectingStartTime
            ApiProvider.reportCallDuration(
                udid,
                currentBean?.roomInfo?.callId ?: "",
                videoCallType,
                stopPage,
                duration.toInt()
            )
            // Clears the start time and stop page once the Zego duration is reported.
            connectingStartTime = 0L
            stopPage = ""
        }
        // The Zego types get both the millisecond report above and the rounded-seconds tracker
        // below, while the plain video types get only the tracker.
        if (videoCallType == "payVideo" ||
            videoCallType == "freeVideo" ||
            videoCallType == "payZego" ||
            videoCallType == "freeZego"
        ) {
            videoCallDurationBuried()
        }
    }
    @Subscribe(
        tags = [
            Tag("TRY_START_SPIN"),
        ],
        thread = EventThread.MAIN_THREAD
    )
    fun tryStartGame(cmd: CommandModel?) {
        val commandMsg = cmd?.data?:return
        val callId = commandMsg.callId
        // Commands without a call id, or for another call, are ignored.
        if (callId != null && callId.isNotEmpty() && callId == CommonConfig.instance.currentCallId()) {
            val commandMsgToastDesc = commandMsg.toastDesc
            if (commandMsgToastDesc != null) {
                ToastHelper.showToast(commandMsgToastDesc)
            }
            openGame()
        }
    }

    override fun updateAssistInfo(assistInfo: AssistGirlInfo?) {
        // An equal info object changes nothing, so the layout and running timer are left alone.
        if (assistInfo == this.assistGirlInfo) {
            return
        }
        assistGirlInfo = assistInfo
        if (assistInfo == null) {
            binding?.assistLayout?.visibility = View.GONE
            return
        }
        binding?.assistLayout?.visibility = View.VISIBLE
        val expireTime = assistInfo.assistExpireTime
        val remainTime = expireTime - System.currentTimeMillis()
        // An expiry at or before now shows the idle icon and no income or countdown.
        if (remainTime <= 0) {
            binding?.ivAssistGirl?.setImageResource(R.drawable.icon_assistgirl)
            binding?.assistIncomeTv?.visibility = View.GONE
            return
        }
        //在助力中
        binding?.ivAssistGirl?.setImageResource(R.drawable.icon_assisted_girl)
        binding?.assistIncomeTv?.visibility = View.VISIBLE
        // The ratio is shown as a whole percent, so 0.15 becomes "+15%".
        val incomeValue = "+${(assistInfo.assistRatio * 100).toInt()}%"
        binding?.assistIncomeTv?.text = incomeValue
        binding?.countDownTv?.visibility = View.VISIBLE
        // The old timer is cancelled before it is replaced, so only one countdown drives the view.
        assistCountDownTimer?.cancel()
        assistCountDownTimer = AssistCountDownTimer(remainTime, this)
        assistCountDownTimer?.start()
    }

    override fun updateCancelGiftStauts(msg: ChatItem) {
        var activity = this@PlayVideoNewActivity
        // The view update is posted to the UI thread, so this method can be called from any
        // thread.
        runOnUiThread {
            updateCancelGiftStatusOnUi(activity, msg)
        }
    }

    @Subscribe(
        tags = [
            Tag("UPDATE_TASK"),
        ],
        thread = EventThread.MAIN_THREAD
    )
    fun updateCoin(i: String) {
        DebugLog.info(TAG, "CommonConfig.instance.availableNum :" + CommonConfig.instance.availableCoins())
        binding?.tvConnectedCoinNum?.text = "${CommonConfig.instance.availableCoins()}"
    }



    @Subscribe(
        tags = [
            Tag("REMAIN_MSG_TIME"),
        ],
        thread = EventThread.MAIN_THREAD
    )
    fun updateMsgTimes(time: String) {
        // freeTime of -1 means no count is held, so any value is taken. Otherwise only a value at
        // or below the current count is taken: with freeTime 5, "7" is ignored and "3" is stored.
        // A non-numeric string makes toInt throw.
        if (time.toInt() <= freeTime || freeTime==-1) {
            if (time.toInt() > 0) {
                freeTime = time.toInt()
                binding?.inputMsg?.hint = ""

            } else if (time.toInt() < 0) {
                freeTime = -1
                binding?.inputMsg?.hint = ""
            } else {
                freeTime = -1
                binding?.inputMsg?.hint = ""
            }
        }

    }

    override fun updateMsgView(anotherId: String?, chatId: Int, data: HistoryListModel) {
        presenter.onHistoryLoaded(anotherId, chatId, data)
    }


    override fun showBuyPop(
        myBuyType: String,
        productType: Int,
        isVideoCall: Boolean,
        isInit: Boolean,
        isFinish: Boolean,
        isGiftPop: Boolean
    ) {
        val title =
            if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv21) else resources.getString(
                R.string.Buy_Vip_And_Coins_tv22
            )
        val content =
            if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv23) else resources.getString(
                R.string.Buy_Vip_And_Coins_tv24
            )
        val buyType_notice =
            if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv25) else String.format(
                resources.getString(
                    R.string.Buy_Vip_And_Coins_tv26
                ), getCoinsPerMin().toString()
            )
        val productSource =
            if (myBuyType == "coinsBuyGift") "buy_live_gift" else "unlock_live_video"
        val girlId = girl?.authorId ?: ""
        // The avatar falls back to the url of the first avatarList entry, then to an empty string.
        val girlAvatar = if (girl?.avatar != null) girl?.avatar else {
            if (girl?.avatarList != null) {
                girl?.avatarList!![0]?.url ?: ""
            } else {
                ""
            }
        }

        val buttonTitle = if (myBuyType == "coinsBuyGift") {
            resources.getString(R.string.Buy_Vip_And_Coins_tv27)
        } else resources.getString(R.string.Buy_Vip_And_Coins_tv28)

        showBuyVipAndCoins(productType, 0, title, content,
            buyType_notice, productSource, girlId, girlAvatar as String, "",
            buttonTitle, myBuyType, BuyPopGiftCallback(isGiftPop, this),
            BuyPopFinishCallback(isFinish, this), girl?.locale ?: ""
        )
    }


    override fun updateSayHelloMsgShow(sayHello: Boolean?) {
        val activity = this@PlayVideoNewActivity
        ThreadUtils.runOnMainThread {
            updateSayHelloMsgShowOnUi(sayHello, activity)
        }
    }

    @Subscribe(
        tags = [
            Tag("HAS_BUY_SPECIAL"),
        ],
        thread = EventThread.MAIN_THREAD
    )
    fun updateSpecial(ignore: String) {
        val sku = ViewUtils.pickDefaultSku()
        if (sku != null) {
            binding?.tvTimeRemainPrice?.text = "$" + sku.price
            // Shows the title up to its first space, so "500 Coins" shows "500". The title must
            // contain a space, because indexOf returns -1 otherwise and substring throws.
            binding?.tvTimeRemainCoins?.text = sku.title.substring(0, sku.title.indexOf(" "))
        }
    }


    override fun updateStrategyMsgShow(msg: ChatItem, sayHello: Boolean?) {
        // A holder is used so the main-thread block reads the parsed model. It starts as an empty
        // model so blank or malformed content still reaches the UI.
        var chatContentModel = Ref.ObjectRef<ChatContentModel>()
        chatContentModel.element = ChatContentModel()
        if (msg.content.isNotEmpty()) {
            try {
                chatContentModel.element =
                    CommonConfig.instance.gson()!!.fromJson(
                        msg.content,
                        ChatContentModel::class.java
                    )
            } catch (e: Exception) {
                // On a parse failure the raw content is logged and the empty model is kept.
                DebugLog.error(TAG, msg.content, e)
            }
        }
        val activity = this@PlayVideoNewActivity
        // Parsing happens on the calling thread, and only the view update is posted to the main
        // thread.
        ThreadUtils.runOnMainThread {
            updateStrategyMsgShowOnUi(chatContentModel, activity, sayHello)
        }
    }

    @Subscribe(
        tags = [
            Tag("fwvs"),
        ],
        thread = EventThread.MAIN_THREAD
    )
    fun updateRewardTaskDot(force: Boolean?) {
        bannerImageLoader?.rewardFlagList?.forEach {
            // A null or false flag hides every reward dot.
            if (force == true) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    // 显示whatsapp信息
    override fun updateWhatsapp(response: WhatsAppResponse) {
        var msg = ""
        // The number is shown only for code 0, non-blank data and an author type other than
        // "real". Consumption is logged only in that case.
        if (response.code == 0 && !response.data.isNullOrBlank() && authorType != "real") {
            msg =
                "Whatsapp: ${response.data}"
            binding?.whatappNeedCoin?.visibility = View.GONE
            CommonConfig.instance.logConsume(
                "coinsPerWhatsapp",
                currentBean?.girlId ?: "",
                getConsumeLogModel()
            )
        } else {
            msg = "The girl hasn't update her whatsapp"
        }
        val popup = PopuWindowsHint.showWhatsappPopup(
            this@PlayVideoNewActivity,
            msg,
            confirmDoSomething = {
                whatsappConfirm()
            }, cancelDoSomething = {
                whatsappCancel()
            }, false, false
        )
        // Any exception while showing the popup, including a null binding, is printed and does not
        // propagate.
        try {
            popup.show(binding!!.containerPlayNew)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 视频通话时长上报
     */
    fun videoCallDurationBuried() {
        val duration = System.currentTimeMillis() - connectingStartTime
        // Rounds milliseconds up to whole seconds, so 1,001 ms reports "2" and 0 ms reports "0".
        val takeTime = Math.ceil(duration / 1000.0).toLong()
        BuryPointTracker.reportVideoCallDuration(takeTime.toString(), videoCallType)
    }


    fun setFreeTime(freeTime:Boolean){
        isFreeTime=freeTime
    }

}
