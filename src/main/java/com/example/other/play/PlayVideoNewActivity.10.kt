package com.example.other.play

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.compose.runtime.internal.StabilityInferred
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.base.BasePayActivity
import com.example.config.base.CallConnectManager
import com.example.config.TextUtils2
import com.example.config.PriceFormatter
import com.example.config.follow.FollowModule
import com.example.config.HandlerUtils
import com.example.config.GameLauncher
import com.example.config.ToastHelper
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.game.LiveMoreItemModel
import com.example.config.DelayHelper
import com.example.config.UserSessionProvider
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.other.databinding.ActivityPlayNewBinding
import callback.ActivityCallback
import app.constants.GameType
import constants.RoomExitTypes
import app.constants.VipFeatureKeys
import constants.UserInfoManager
import analytics.AuthorView
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoVideoStreamType
import org.json.JSONException
import org.json.JSONObject

// Click and touch handlers for the chat box, follow button, camera flip, hang-up,
// continue-match, say-hello and tip views, and the state those handlers read and write.
@StabilityInferred(parameters = 0)
class PlayVideoNewActivity : BasePayActivity(), PlayVideoView, ActivityCallback {

    var binding: ActivityPlayNewBinding? = null
    private var girl: Girl? = null
    private var videoCallType: String? = null
    private var fromId = 0
    private var pageUrl = "personalDetailPage"
    private var authorType: String? = null
    private var udid: String? = null
    private var followStatus: String? = null
    private var followModule: FollowModule? = null
    private var hasClickBlurLike = false
    private var engine: ZegoExpressEngine? = null
    private var pullStreamId: String? = null
    private var sudGaming = false
    /** Stream quality: small→big, big→small on click; swap streams and rotate. */
    private var zegoVideoStreamType: ZegoVideoStreamType? = null
    private var inputMessageIsShow = false

    private fun onLiveMoreItemClick(item: LiveMoreItemModel) {
        // A null or non-positive id falls through to the type check.
        if ((item.id ?: 0L) > 0L) {
            this@PlayVideoNewActivity.openSudGame(item.id ?: 0L)
        } else if (item.type == GameType.threesome()) {
            threesomeEntranceClick()
        } else {
            // Any running sud game is closed before the other game opens.
            closeSudGame()
            openGame()
        }
    }

    private fun onFlipCamClick(view: androidx.constraintlayout.widget.ConstraintLayout) {
        if (PriceFormatter.hasPrivilege(VipFeatureKeys.flipCamera)) {
            DelayHelper.switchCamera()
        } else {
            PopuWindowsHint
                .buildHintPopup(this,
                    resources.getString(R.string.pop_flip_cam_title),
                    resources.getString(R.string.pop_flip_cam_desc),
                    resources.getString(R.string.pop_flip_cam_btn),
                    {
                        showVipBuyPop(VipFeatureKeys.flipCamera)
                    })
                .show(binding?.clFlipCam!!)
        }
    }

    private fun onStreamTypeSwitchClick(view: android.widget.ImageView) {
        // A null type counts as not SMALL, so the first click selects SMALL.
        if (zegoVideoStreamType === ZegoVideoStreamType.SMALL) {
            zegoVideoStreamType = ZegoVideoStreamType.BIG
            engine?.setPlayStreamVideoType(pullStreamId, ZegoVideoStreamType.BIG)
        } else {
            zegoVideoStreamType = ZegoVideoStreamType.SMALL
            engine?.setPlayStreamVideoType(pullStreamId, ZegoVideoStreamType.SMALL)
        }
        // Turns 180 to 0 degrees about the view centre; fillAfter keeps the final angle.
        val animation = RotateAnimation(
            180f, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.setDuration(500)
        animation.setFillAfter(true)
        animation.setInterpolator(LinearInterpolator())
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // The icon changes only after the rotation ends, and shows the type already
                // applied above.
                binding?.switchStreamQuality?.setImageResource(
                    if (zegoVideoStreamType === ZegoVideoStreamType.SMALL) R.drawable.stream_type_small
                    else R.drawable.stream_type_big
                )
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        view.startAnimation(animation)
    }

    private fun onFollowClick(view: android.widget.TextView) {
        // Set even when followStatus is neither value and nothing else happens.
        hasClickBlurLike = true
        if (followStatus == "Followed") {
            buyGuard(guardType = UserInfoManager.guardType())
        } else if (followStatus == "Follow") {
            // Returns without following if there is no presenter or author id.
            val authorId = presenter?.getAuthorId() ?: return
            followModule?.follow(
                FollowModule.FollowType.FOLLOW, authorId,
                girl?.locale ?: "", girl?.nickname ?: ""
            )
        }
    }

    private fun onChatToggleClick(view: android.widget.ImageView) {
        if (inputMessageIsShow) {
            controlHideChat()
        } else {
            controlShowChat()
        }
    }

    /**
     * Returns false so the touch is not consumed and the input still gets its normal touch
     * handling.
     */
    private fun onInputTouch(view: View, event: android.view.MotionEvent): Boolean {
        binding?.inputMsg?.setFocusable(true)
        binding?.inputMsg?.setFocusableInTouchMode(true)
        binding?.inputMsg?.requestFocus()
        return false
    }

    private fun onQuickReplySelected(
        adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Goes through the send button, so quick replies pass the same word and pay checks as
        // typed text.
        binding?.inputMsg?.setText(adapter.getData()[position].toString())
        binding?.send?.performClick()
        binding?.msgTip?.setVisibility(View.GONE)
        binding?.chatTipRecyclerView?.setVisibility(View.GONE)
    }

    private fun onChatTipShow(view: android.widget.LinearLayout) {
        binding?.chatTipRecyclerView?.setVisibility(View.VISIBLE)
    }

    private fun onSendMessageClick(view: android.widget.TextView) {
        // Only null or zero-length text gets the "empty msg" toast; the trimmed, lowercased copy
        // is used just for the word check.
        if (binding?.inputMsg?.text != null && binding?.inputMsg?.text.toString().length != 0) {
            if (!TextUtils2.isClean(
                    binding?.inputMsg?.text.toString().trim().lowercase()
                )
            ) {
                ToastHelper.showToast("Contains illegal vocabulary.")
                return
            }
            val item = ChatItem()
            item.msgType = "text"
            item.fromId = UserSessionProvider.getUserId()
            val bean = ChatContentModel()
            bean.setType("text")
            // The untrimmed input text is what gets sent.
            bean.setText(binding?.inputMsg?.text?.toString())
            val json = CommonConfig.getInstance().getGson()?.toJson(bean)
            item.setContentModel(bean)
            item.content = json
            // Read once so the gate below and the choice of send path agree.
            val isConnected = presenter.isConnected()
            // Sends only when connected, in free chat or VIP; otherwise falls through to a pay
            // prompt and the text stays in the input.
            if (isConnected ||
                presenter.isFreeChat() ||
                CommonConfig.getInstance().isVip()
            ) {
                if (isConnected) {
                    presenter.sendConnectedMessage(item)
                } else {
                    presenter.sendMessage(item)
                }
                binding?.inputMsg?.setText("")
                binding?.send?.setBackgroundResource(R.drawable.chat_send_no_bg)
                if (binding?.chatList != null && binding?.chatList?.getAdapter() != null) {
                    val adapter = binding?.chatList?.getAdapter()
                    var chatAdapter: PlayChatAdapter? = null
                    if (adapter is PlayChatAdapter) {
                        chatAdapter = adapter
                    }
                    // A non-PlayChatAdapter or empty list gives 0, and no scroll happens.
                    val count = chatAdapter?.getItemCount() ?: 0
                    if (count > 0) {
                        binding?.chatList?.smoothScrollToPosition(count - 1)
                    }
                }
                return
            }
            // The not-enough popup needs all of: not VIP, no "coinsPerChat" buy type, zero coins
            // and "chat" in the buy type list; any other case gets the no-coin popup.
            if (!CommonConfig.getInstance().isVip() &&
                !CommonConfig.getInstance().checkBuyType("coinsPerChat") &&
                CommonConfig.getInstance().getCoins() == 0 &&
                CommonConfig.getInstance().getBuyTypeList() != null &&
                CommonConfig.getInstance().getBuyTypeList()?.contains("chat") == true
            ) {
                showNotEnough(
                    BUY_TYPE_CHAT, binding?.inputMsg!!, 3,
                    NotEnoughCallback(this), 0, false, null
                )
                return
            }
            // Throws if girl or its authorId is null.
            showNoCoinPopu(
                girl?.authorId!!,
                girl?.avatarList?.getOrNull(0)?.url ?: "",
                1,
                girl?.locale ?: ""
            )
            return
        }
        ToastHelper.showToast("empty msg")
    }

    private fun onCloseClick(view: android.widget.ImageView) {
        // While a sud game runs, close only ends the game and leaves the call up.
        if (sudGaming) {
            closeSudGame()
        } else {
            connectedHangOutConfirm()
        }
    }

    private fun onHangUpClick(view: android.widget.ImageView) {
        val object1 = JSONObject()
        try {
            object1.put(AuthorView.clickType(), "BUTTON")
            object1.put(AuthorView.buttonName(), "hang_up")
            object1.put(AuthorView.action(), "HANG_UP")
            object1.put(AuthorView.authorCountry(), girl?.locale ?: "")
            object1.put("library", videoCallType)
            object1.put("author_id_str", udid)
            // Logged before teardown, so checkIsFree() is read while the call is still up.
            object1.put("if_charge", if (checkIsFree()) 0 else 1)
            object1.put("page_url", "connecting")
            UmengEventLogger.getInstance().logEvent(object1)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        stopVideoCall()
        pauseStream()
        logOutRoom(RoomExitTypes.hangUp())
        CallConnectManager.getInstance().reset()
        // Posts finish() instead of calling it here, so the teardown above runs before the
        // activity starts finishing.
        HandlerUtils.postDelayed(Runnable { finish() }, 0L)
    }

    private fun onContinueMatchClick(view: android.widget.LinearLayout) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(AuthorView.buttonName(), "continue_video_match")
            jsonObject.put(AuthorView.clickType(), "BUTTON")
            jsonObject.put(AuthorView.action(), "OPEN")
            jsonObject.put("page_url", PAGE)
            UmengEventLogger.getInstance().logEvent(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // "mock" and unknown author types take the same path; only "chatGirl" opens the video-call
        // buy popup.
        when (authorType) {
            "mock" -> showNotEnoughPopOrNot(true)
            "chatGirl" -> showBuyPop("coinsPerVideoCall", 1, true, false)
            else -> showNotEnoughPopOrNot(true)
        }
    }

    private fun onSayHelloReplyClick(view: android.widget.ImageView) {
        // With the say-hello layout visible, the click sends the reply and hides it; otherwise it
        // launches a game.
        if (binding?.sayHelloReplyInc?.sendHelloRootcl != null && binding?.sayHelloReplyInc?.sendHelloRootcl?.getVisibility() == View.VISIBLE) {
            presenter?.sendHelloReply(pageUrl)
            hideStrategyMsgLayout()
        } else {
            GameLauncher.launch()
        }
    }

    private fun onPreviewCameraRequested() {
        previewUserCamera()
    }

    private fun onTipCloseClick(view: android.widget.ImageView) {
        binding?.tip?.setVisibility(View.GONE)
        binding?.tipClose?.setVisibility(View.GONE)
        binding?.showTipsLl?.setVisibility(View.VISIBLE)
    }
}
