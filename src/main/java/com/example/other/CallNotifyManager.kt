/*
 * Turns incoming pushes into overlays on whatever activity ActivityStackManager reports as
 * current. These are slide-down banners for chat messages, likes, group chats, call offers and
 * network tips, a full-height call dialog with ringing and a preview video, and a popup for deep
 * links. onNewMessages routes each batch: an allowed incoming call goes to showVideoCallPopup,
 * otherwise the first unseen like or the newest message becomes a banner through
 * showMessageBanner. Object-level fields hold shared state: lastPopupTime throttles message
 * banners to one per 10 s and is reset by call popups, the two stored lists mark entries as seen,
 * and videoCallDialog holds the single call dialog. Message, group and call overlays appear only
 * after their avatar load reports back, and each slide banner runs an AnimatorSet that slides in,
 * holds, slides out and then hides the view.
 */
package com.example.other

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import api.ApiProvider

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarImageLoader
import com.example.cache.NoLoadWithDoubleUrlVideo
import com.example.cache.PlayerVideoCallBack
import com.example.config.ActivityStackManager
import com.example.config.AnimUtils
import com.example.config.AuthorImageListener
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.CountryNameResolver
import com.example.config.DebugLog
import com.example.config.DensityUtils
import com.example.config.GlideUtils as ImageLoader
import com.example.config.LinkClickUtils
import com.example.config.DebugLog as LogUtils
import com.example.config.R as ConfigR
import com.example.config.ThreadUtils
import com.example.config.TimeFormatter
import tracking.UserSession
import com.example.config.base.CallConnectManager
import com.example.config.clickWithTrigger
import com.example.config.coin.PayActivity
import com.example.config.coin.PayWebActivity
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.CallHistoryDaoUtils
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.MsgList
import com.example.config.model.ToLiveData
import com.example.config.view.CircleCropTransform
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.groupChat.GroupChatActivity
import com.example.other.groupChat.GroupChatFragment
import com.example.other.liveroom.LiveRoomActivity
import com.example.other.pkcall.PKCallActivity
import com.example.other.play.PlayVideoNewActivity
import com.hwangjr.rxbus.RxBus
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.tencent.bugly.crashreport.CrashReport

import constants.CallStates
import app.constants.CallTypeLabels
import app.constants.DoorStates
import app.constants.LinkUrlProvider
import constants.LiveSources
import app.constants.PrefKeys
import app.constants.RoomTypes

import java.util.ArrayList

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONObject

import room.RoomState

import w1.LogKeys
import track.PageNames

import com.example.config.ActivityHelper as StatusBarUtils

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

object CallNotifyManager {

    /**
     * Time of the last message banner or call popup, in epoch milliseconds. showMessageBanner
     * drops any banner within 10 000 ms of it, and showVideoCallPopup resets it, so a call popup
     * also holds back message banners for ten seconds. It starts at 0, so the first banner always
     * passes the check.
     */
    private var lastPopupTime: Long = 0
    /**
     * Touch tracking for the message banner's swipe and drag gestures: the last pointer position,
     * the total absolute travel on each axis since ACTION_DOWN, and the down time. Every message
     * banner reads and writes these same fields.
     */
    private var touchX = 0f
    private var touchY = 0f
    private var touchDeltaX = 0f
    private var touchDeltaY = 0f
    private var touchDownTime: Long = 0

    /**
     * The same tracking as the fields above, kept separately for group chat banners so their
     * gestures use their own counters.
     */
    private var bannerTouchX = 0f
    private var bannerTouchY = 0f
    private var bannerDeltaX = 0f
    private var bannerDeltaY = 0f
    private var bannerDownTime: Long = 0

    @JvmField
    var videoCallDialog: Dialog? = null
    /**
     * Every like entry seen so far. onNewMessages removes incoming likes equal to one already
     * stored here and appends the rest, so the list only grows; getLikeMeCount and getLikeMeList
     * read it.
     */
    private var likeMeList = ArrayList<Girl>()
    /**
     * Every message item seen so far. onNewMessages uses it to drop repeats, and showLatestMessage
     * uses it to choose the newest message.
     */
    private var newMsgList = ArrayList<MsgList.ItemList>()
    /**
     * True until the first showLatestMessage call, which then scans the whole stored list instead
     * of only the new batch.
     */
    private var firstLoad = true

    /**
     * Entry point for a batch of new messages, likes and an optional incoming call. The body runs
     * inside ThreadUtils.runOnWorker, and UI steps are handed to ThreadUtils.runOnMain or to
     * methods that do so. A call takes priority: when video passes the lock and block checks, no
     * message or like banner is shown for this batch. The caller's newMsgList and likeMeList are
     * modified in place by the duplicate filtering below.
     */
    @JvmStatic
    fun onNewMessages(newMsgList: ArrayList<MsgList.ItemList>, likeMeList: ArrayList<Girl>, video: Girl?, unreadCount: Int) {
        val likesCount = likeMeList.size
        ThreadUtils.runOnWorker {
            // The newest-girl record comes from the first message's sender when any message
            // arrived, otherwise from the first like. Whichever is chosen is saved under the
            // NewGirl keys and posted as NEW_GIRL_INFO.
            if (newMsgList.size > 0) {
                val item = newMsgList[0]
                if (item.user != null) {
                    // Builds a fresh Girl from the sender's id and nickname. It copies the udid
                    // only when non-empty, and the avatar list only when it has entries.
                    val girlFromMsg = Girl(item.user.id, item.user.nickname)
                    if (item.user.udid != null && !TextUtils.isEmpty(item.user.udid)) {
                        girlFromMsg.udid = item.user.udid
                    }
                    if (item.user.avatarList != null && item.user.avatarList.size > 0) {
                        girlFromMsg.avatarList = ArrayList(item.user.avatarList)
                    }
                    // An authorId that is null, empty or the string "0" is replaced by the udid.
                    // For example, a sender with id "0" and udid "u1" is saved as "u1".
                    if (girlFromMsg.authorId == null || TextUtils.isEmpty(girlFromMsg.authorId) || "0" == girlFromMsg.authorId) {
                        girlFromMsg.authorId = girlFromMsg.udid
                    }
                    KvStore.getInstance().putString(
                        PrefKeys.NewGirl.authorIdKey(),
                        girlFromMsg.authorId
                    )
                    KvStore.getInstance().putList(
                        PrefKeys.NewGirl.avatarListKey(),
                        girlFromMsg.avatarList
                    )
                    // The authorId and avatar list are written to KvStore before the post, so a
                    // listener reacting to NEW_GIRL_INFO finds the same values stored.
                    RxBus.get().post("NEW_GIRL_INFO", girlFromMsg)
                }
            } else if (likeMeList.size > 0) {
                val girlLikeMe = likeMeList[0]
                // The same authorId fallback for the like entry, but here the caller's own Girl
                // object is changed in place.
                if (girlLikeMe.authorId == null || TextUtils.isEmpty(girlLikeMe.authorId) || "0" == girlLikeMe.authorId) {
                    girlLikeMe.authorId = girlLikeMe.udid
                }
                KvStore.getInstance().putString(
                    PrefKeys.NewGirl.authorIdKey(),
                    girlLikeMe.authorId
                )
                KvStore.getInstance().putList(
                    PrefKeys.NewGirl.avatarListKey(),
                    girlLikeMe.avatarList
                )
                RxBus.get().post("NEW_GIRL_INFO", girlLikeMe)
            }
            // Removes from the caller's list every like equal to one already stored, so only
            // unseen likes remain. Equality is whatever Girl defines. Errors from the removal are
            // ignored, and the list is used as it stands.
            try {
                likeMeList.removeAll(CallNotifyManager.likeMeList)
            } catch (e: Throwable) {
            }
            // The copy is appended to the stored list under its lock. It is also kept locally to
            // decide below whether any unseen like arrived in this batch.
            val copyAllLikesList = ArrayList<Girl>(likeMeList)
            try {
                synchronized(CallNotifyManager.likeMeList) { CallNotifyManager.likeMeList.addAll(copyAllLikesList) }
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReport.postCatchedException(e)
            }
            // A call popup opens only when a call is present, calls are not locked and the caller
            // is not blocked. It is started through ThreadUtils.runOnMain with the configured call
            // duration as its close delay.
            if (video != null && !CommonConfig.getInstance().isCallLocked && !CommonConfig.getInstance().isBlocked(video)) {
                DebugLog.debug("received videocall")
                ThreadUtils.runOnMain { showDelayedCallPopup(video) }
            } else {
                // With unseen likes, only the first gets a banner, and the unseen messages are
                // stored without a banner of their own. With no unseen likes, the unseen messages
                // go to showLatestMessage, which stores them and may show one banner.
                if (copyAllLikesList.size > 0) {
                    val item = copyAllLikesList[0]
                    showLuckGirlNotice(item)
                    try {
                        newMsgList.removeAll(CallNotifyManager.newMsgList)
                    } catch (e: Throwable) {
                    }
                    // Storing a copy makes later batches treat these messages as already seen.
                    val copyList = ArrayList<MsgList.ItemList>(newMsgList)
                    synchronized(CallNotifyManager.newMsgList) { CallNotifyManager.newMsgList.addAll(copyList) }
                } else {
                    try {
                        // Filtering here leaves showLatestMessage only messages not yet stored. On
                        // the very first call it still looks at the whole stored list.
                        newMsgList.removeAll(CallNotifyManager.newMsgList)
                    } catch (e: Throwable) {
                    }
                    showLatestMessage(newMsgList)
                }
            }
        }
    }

    /**
     * Converts the configured seconds to the popup's close delay in milliseconds; for example, 20
     * seconds gives 20 000 ms.
     */
    private fun showDelayedCallPopup(videoCallGirl: Girl) {
        showVideoCallPopup(videoCallGirl, CommonConfig.getInstance().videoCallDelaySeconds * 1000L)
    }

    /**
     * Shows a slide-down banner for a chat message or a like over the current activity. It is
     * skipped when notices are off, the room state is busy, another banner or call popup came
     * within 10 s, or the group and payment checks fail. The banner appears only once the avatar
     * load reports success or failure. An AnimatorSet then slides it in, holds it for delay ms and
     * slides it out.
     */
    private fun showMessageBanner(
        auName: String,
        imgList: ArrayList<Girl.AvatarBean>?,
        audIdStr: String,
        msg: String,
        avatarName: String,
        from: String?,
        tip: String,
        actionUrl: String?,
        delay: Long,
        chatId: Int,
        bind: String?,
        gender: String,
        age: Int,
        description: String?,
        locale: String?
    ) {
        // Checked before the throttle, so a banner suppressed by the notice setting or a busy room
        // does not move lastPopupTime.
        if (!CommonConfig.getInstance().isNotifyEnabled || RoomState.isBusy()) {
            return
        }
        val now = System.currentTimeMillis()
        val timeOffset = now - lastPopupTime
        // Throttle example: with lastPopupTime at 100 000 and now at 105 000, the offset is 5 000,
        // which is under 10 000, so the banner is dropped. The time is stored before the activity
        // and group checks, so a banner rejected below still restarts the 10 s window.
        if (timeOffset < 10_000L) {
            return
        }
        lastPopupTime = now
        val curActivity = ActivityStackManager.currentActivity()
        if (curActivity != null) {
            val curGid = CommonConfig.getInstance().currentGroupId
            // The current group id must not be "default". When a group id is set, it must differ
            // from this sender's id and group notices must be allowed. Payment screens never get a
            // banner. With an empty group id, only the "default" and payment tests apply.
            if ("default" != curGid && (curGid.isEmpty() || audIdStr != curGid) && (curGid.isEmpty() || CommonConfig.getInstance().isGroupNoticeAllowed) && curActivity !is PayWebActivity && curActivity !is PayActivity) {
                // The decor view is passed as parent only to build layout params. The false flag
                // keeps the view unattached; it is displayed later through
                // ActivityStackManager.showTip.
                val newMsgTipView =
                    LayoutInflater.from(ActivityStackManager.appContext()).inflate(R.layout.notification_layout, curActivity.window.decorView as ViewGroup, false)
                // Top padding equal to the status bar height keeps the banner's content below the
                // status bar.
                val padding = StatusBarUtils.getStatusBarHeight(ActivityStackManager.appContext())
                newMsgTipView.setPadding(0, padding, 0, 0)
                val name = newMsgTipView.findViewById<TextView>(R.id.name)
                name.text = auName
                val msgView = newMsgTipView.findViewById<TextView>(R.id.msg)
                msgView.text = msg
                val iconView = newMsgTipView.findViewById<ImageView>(R.id.icon)
                // On tap, a "msg" banner with a non-empty actionUrl treats actionUrl as the chat
                // partner id. Inside a live room the chat opens in the room through
                // OPEN_LIVE_ROOM_DETAIL_CHAT; elsewhere the entry path is set and
                // ChatDetailActivity starts with the full profile bundle. Either way the banner
                // hides and a click event is logged. A "like" banner posts SHOW_MSG_LIST with the
                // like tab instead.
                newMsgTipView.setOnClickListener {
                    if (from != null) {
                        if ("msg" == from) {
                            if (actionUrl != null && !TextUtils.isEmpty(actionUrl)) {
                                if (RoomState.isInLiveRoom()) {
                                    val data = MsgList.ItemList()
                                    data.user = MsgList.ItemList.User()
                                    data.user.id = actionUrl
                                    data.user.udid = actionUrl
                                    data.user.nickname = auName
                                    data.user.avatar = avatarName
                                    data.chatId = chatId
                                    data.user.gender = gender
                                    data.user.age = age
                                    data.user.description = description
                                    data.user.locale = locale
                                    data.user.type = bind
                                    RxBus.get().post("OPEN_LIVE_ROOM_DETAIL_CHAT", data)
                                } else {
                                    val logInfo = UmengLogger
                                    logInfo.setSourcePage(PageNames.chatBannerPage())
                                    logInfo.setSourceModule(PageNames.chatBannerModule())
                                    logInfo.setEnterChannel(PageNames.notificationPage())
                                    logInfo.setEnterPage(PageNames.chatBannerPage())
                                    logInfo.setEnterModule(PageNames.chatBannerModule())
                                    val chatD = Intent(curActivity, ChatDetailActivity::class.java)
                                    val bundle = Bundle()
                                    bundle.putString(ChatDetailActivity.Companion.authorIdKey(), actionUrl)
                                    bundle.putString(ChatDetailActivity.Companion.nicknameKey(), auName)
                                    bundle.putString(ChatDetailActivity.Companion.avatarKey(), avatarName)
                                    bundle.putInt(ChatDetailActivity.Companion.chatIdKey(), chatId)
                                    bundle.putString(ChatDetailActivity.Companion.ARG_GENDER, gender)
                                    bundle.putInt(ChatDetailActivity.Companion.ageKey(), age)
                                    bundle.putString(ChatDetailActivity.Companion.descriptionKey(), description)
                                    bundle.putString(ChatDetailActivity.Companion.localeKey(), locale)
                                    // The library extra is added only when bind is non-empty;
                                    // otherwise the key is absent from the bundle.
                                    if (bind != null && !TextUtils.isEmpty(bind)) {
                                        bundle.putString(ChatDetailActivity.Companion.libraryKey(), bind)
                                    }
                                    chatD.putExtras(bundle)
                                    curActivity.startActivity(chatD)
                                }
                                ActivityStackManager.hideTip(newMsgTipView)
                                // The click event records the page name of the activity under the
                                // banner. A missing or empty bind is logged as the library "mock".
                                val obj = JSONObject()
                                try {
                                    obj.put("click_name", "message_banner")
                                    obj.put("click_element", "BANNER")
                                    obj.put("click_action", "REDIRECT")
                                    obj.put("page_url", "" + ActivityStackManager.pageName(curActivity.javaClass.simpleName))
                                    obj.put("author_id_str", audIdStr)
                                    if (bind != null && !TextUtils.isEmpty(bind)) {
                                        obj.put("library", bind)
                                    } else {
                                        obj.put("library", "mock")
                                    }
                                    UmengEventLogger.getInstance().trackClick(obj)
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        } else if ("like" == from) {
                            RxBus.get().post("SHOW_MSG_LIST", CallTypeLabels.likeTab())
                            ActivityStackManager.hideTip(newMsgTipView)
                        }
                    }
                }
                // Gesture handling runs before the click listener. ACTION_DOWN and ACTION_MOVE
                // return false, so a plain tap still reaches the click listener. ACTION_UP returns
                // true only when it handles a swipe or drag itself.
                newMsgTipView.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            touchX = event.x
                            touchY = event.y
                            touchDeltaX = 0f
                            touchDeltaY = 0f
                            touchDownTime = System.currentTimeMillis()
                            false
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // Adds the absolute step on each axis, so the deltas measure total
                            // path length, not net displacement. Moving down 15 px and back up 15
                            // px gives touchDeltaY 30.
                            touchDeltaX += Math.abs(event.x - touchX)
                            touchDeltaY += Math.abs(event.y - touchY)
                            touchX = event.x
                            touchY = event.y
                            false
                        }
                        MotionEvent.ACTION_UP -> {
                            val pressMs = System.currentTimeMillis() - touchDownTime
                            // More than 25 px of vertical travel counts as a swipe: the banner
                            // hides and the event is consumed, so no tap fires. A 30 px vertical
                            // wiggle therefore dismisses it, even though the finger ended where it
                            // started.
                            if (touchDeltaY > 25f) {
                                ActivityStackManager.hideTip(newMsgTipView)
                                return@setOnTouchListener true
                            }
                            // A press longer than 200 ms with more than 20 px travel on either
                            // axis opens the target like a tap; vertical travel is at most 25 px
                            // here, since the swipe check came first. For example, 300 ms with 22
                            // px horizontal opens, while 150 ms with 22 px returns false. This
                            // path sends only id, nickname, avatar, chat id and library, and has
                            // no live-room branch.
                            if (pressMs > 200 && (touchDeltaX > 20f || touchDeltaY > 20f)) {
                                if (from != null) {
                                    if ("msg" == from) {
                                        if (actionUrl != null && !TextUtils.isEmpty(actionUrl)) {
                                            val logInfo = UmengLogger
                                            logInfo.setSourcePage(PageNames.chatBannerPage())
                                            logInfo.setSourceModule(PageNames.chatBannerModule())
                                            logInfo.setEnterChannel(PageNames.notificationPage())
                                            logInfo.setEnterPage(PageNames.chatBannerPage())
                                            logInfo.setEnterModule(PageNames.chatBannerModule())
                                            val chatD = Intent(curActivity, ChatDetailActivity::class.java)
                                            val bundle = Bundle()
                                            bundle.putString(ChatDetailActivity.Companion.authorIdKey(), actionUrl)
                                            bundle.putString(ChatDetailActivity.Companion.nicknameKey(), auName)
                                            bundle.putString(ChatDetailActivity.Companion.avatarKey(), avatarName)
                                            bundle.putInt(ChatDetailActivity.Companion.chatIdKey(), chatId)
                                            if (bind != null && !TextUtils.isEmpty(bind)) {
                                                bundle.putString(ChatDetailActivity.Companion.libraryKey(), bind)
                                            }
                                            chatD.putExtras(bundle)
                                            curActivity.startActivity(chatD)
                                            ActivityStackManager.hideTip(newMsgTipView)
                                        }
                                        // On this drag path the click event is logged for every
                                        // "msg" banner, including when actionUrl is empty and
                                        // nothing was opened.
                                        val obj = JSONObject()
                                        try {
                                            obj.put("click_name", "message_banner")
                                            obj.put("click_element", "BANNER")
                                            obj.put("click_action", "REDIRECT")
                                            obj.put("page_url", "" + ActivityStackManager.pageName(curActivity.javaClass.simpleName))
                                            obj.put("author_id_str", audIdStr)
                                            if (bind != null && !TextUtils.isEmpty(bind)) {
                                                obj.put("library", bind)
                                            } else {
                                                obj.put("library", "mock")
                                            }
                                            UmengEventLogger.getInstance().trackClick(obj)
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                    } else if ("like" == from) {
                                        RxBus.get().post("SHOW_MSG_LIST", CallTypeLabels.likeTab())
                                        ActivityStackManager.hideTip(newMsgTipView)
                                    }
                                }
                                return@setOnTouchListener true
                            }
                            false
                        }
                        else -> false
                    }
                }
                // Exit movement: slides the banner from its place up by 80 dp, out of view, over
                // 500 ms.
                val translationYPop = ObjectAnimator.ofFloat(
                    newMsgTipView, "translationY", 0f,
                    (-AutoSizeUtils.dp2px(ActivityStackManager.appContext(), 80f)).toFloat()
                ).setDuration(500)
                // Entry movement: from 80 dp above down into place over 500 ms.
                val translationYHide = ObjectAnimator.ofFloat(
                    newMsgTipView, "translationY",
                    (-AutoSizeUtils.dp2px(ActivityStackManager.appContext(), 80f)).toFloat(), 0f
                ).setDuration(500)
                // play(pop).after(hide).after(delay) starts the entry slide and a delay timer
                // together, and starts the exit slide once both are done. With delay 5 000 ms:
                // slide in from 0 to 500 ms, hold, slide out from 5 000 to 5 500 ms, then the end
                // listener hides the tip. A delay under 500 ms leaves the exit waiting only on the
                // entry slide.
                val setPop = AnimatorSet()
                setPop.play(translationYPop).after(translationYHide).after(delay)
                setPop.addListener(object : AnimatorListenerAdapter() {
                    // Removal is handed to ThreadUtils.runOnMain after the exit slide ends; until
                    // then the banner stays attached, off screen.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        ThreadUtils.runOnMain { ActivityStackManager.hideTip(newMsgTipView) }
                    }
                })
                setPop.play(translationYPop).after(translationYHide).after(delay)
                setPop.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        ThreadUtils.runOnMain { ActivityStackManager.hideTip(newMsgTipView) }
                    }
                })
                // The banner is displayed and its animation started only from this callback, so a
                // load that never reports back keeps it hidden. On failure, the placeholder
                // drawable is loaded into the icon 100 ms later, and the banner is shown at once
                // with whatever the icon holds.
                AvatarImageLoader.getInstance().loadAvatar(
                    avatarName, audIdStr, imgList, iconView,
                    RequestOptions().transform(CircleCropTransform(ActivityStackManager.appContext())).placeholder(ConfigR.drawable.girl_blur_round).diskCacheStrategy(DiskCacheStrategy.ALL),
                    DrawableTransitionOptions().crossFade(),
                    object : AuthorImageListener.ImageLoadCallback {
                        override fun onSuccess() {
                            ActivityStackManager.showTip(newMsgTipView)
                            setPop.start()
                        }
                        override fun onFailure() {
                            ThreadUtils.runDelayed({
                                ImageLoader.withContext(ActivityStackManager.appContext()).load(ConfigR.drawable.girl_blur_round)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                                    .transform(CircleCropTransform(ActivityStackManager.appContext()))
                                    .placeholder(ConfigR.drawable.girl_blur_round).into(iconView)
                            }, 100)
                            ActivityStackManager.showTip(newMsgTipView)
                            setPop.start()
                        }
                    })
            }
        }
    }

    /**
     * Stores the given messages and picks the one with the largest sendTime. Unless it belongs to
     * the user's own chat or was last sent by the user, it shows a banner for it through
     * showLuckGirlBanner. When the chosen message has a type, NEW_MESSAGE_AUTHOR_ID is posted for
     * it. The own-chat case instead posts LOAD_LATEST_MSG and stops.
     */
    private fun showLatestMessage(list: ArrayList<MsgList.ItemList>) {
        var copyList = ArrayList<MsgList.ItemList>(list)
        synchronized(newMsgList) { newMsgList.addAll(copyList) }
        // On the first call, the whole stored list is searched instead of the new batch alone,
        // including anything stored earlier by onNewMessages without a banner.
        if (firstLoad) {
            copyList = newMsgList.clone() as ArrayList<MsgList.ItemList>
            firstLoad = false
        }
        if (copyList.size > 0) {
            // Linear scan for the largest sendTime. On a tie the earlier item is kept, because
            // only a strictly larger time replaces it; for times 5, 9, 9 the second item is
            // chosen.
            var latest: MsgList.ItemList? = null
            for (item in copyList) {
                if (latest == null) {
                    latest = item
                } else if (latest.sendTime < item.sendTime) {
                    latest = item
                }
            }
            val lastMsg = latest!!
            val chatId = lastMsg.chatId.toString()
            // The chat id is compared as text with the own chat id, for example 42 against "42". A
            // match only asks for a reload of the latest messages.
            if (chatId == "" + CommonConfig.getInstance().selfChatId) {
                DebugLog.debug("chat iddddddddd")
                RxBus.get().post("LOAD_LATEST_MSG", "")
                return
            }
            val audIdStr = lastMsg.user?.udid?.toString()
            val auName = if (TextUtils.isEmpty(lastMsg.user.nickname)) "" else lastMsg.user.nickname
            if (lastMsg.type != null) {
                val type = lastMsg.type
                // Text messages show the translation when one is present, otherwise the raw
                // content. Photos, videos and other types get fixed English lines.
                val msg = when (type) {
                    "text" -> {
                        (if (!TextUtils.isEmpty(lastMsg.translateStr)) lastMsg.translateStr else lastMsg.content)!!
                    }
                    "image" -> "You receive a photo"
                    "video" -> "You receive a video"
                    else -> "You receive a message"
                }
                // The avatar URL is the first entry of the sender's avatar list, or empty when
                // that list is null or empty.
                val avatarName = if (lastMsg != null && lastMsg.user != null
                    && lastMsg.user.avatarList != null
                    && lastMsg.user.avatarList.size > 0) lastMsg.user.avatarList[0].url else ""
                // actionId is the sender id as text and is passed on as the banner's chat target.
                // authorId falls back to the udid only when that text is empty.
                val actionId = "" + lastMsg.user.id
                val authorId = if (actionId != null && !TextUtils.isEmpty(actionId)) actionId else lastMsg.user.udid
                // No banner is shown when the message's last sender id equals the logged-in user's
                // id.
                if (lastMsg.lastMsgFromUid != UserSession.userId()) {
                    val finalAuId = authorId
                    val finalMsg = msg
                    val finalAvator = avatarName
                    // The banner is built through ThreadUtils.runOnMain because showLatestMessage
                    // can be reached from the worker block in onNewMessages.
                    ThreadUtils.runOnMain(Runnable {
                        showLuckGirlBanner(
                            auName, lastMsg, finalAuId, finalMsg, finalAvator, "msg",
                            "She liked you, come and chat with her", actionId, chatId
                        )
                    })
                }
                // Posted as the udid and chat id joined by an underscore, for example "u7_42". A
                // missing udid yields "null_42".
                RxBus.get().post("NEW_MESSAGE_AUTHOR_ID", audIdStr + "_" + chatId)
            }
        }
    }

    /**
     * Adapts a message item to showMessageBanner. It copies the avatar list, takes the hold time
     * from notifyDurationSeconds (8 gives 8 000 ms), parses the chat id back to an Int and
     * defaults gender to "female". The chat id comes from an Int in showLatestMessage, so it
     * parses back.
     */
    private fun showLuckGirlBanner(
        auName: String,
        luckGirl: MsgList.ItemList,
        audIdStr: String,
        msg: String,
        avatarName: String,
        from: String,
        tip: String,
        actionUrl: String,
        chatId: String
    ) {
        val imgList = luckGirl.user.avatarList?.let { ArrayList(it) }
        val gender = luckGirl.user.gender
        showMessageBanner(
            auName, imgList, audIdStr, msg, avatarName, from, tip, actionUrl,
            CommonConfig.getInstance().notifyDurationSeconds.toLong() * 1000,
            Integer.parseInt(chatId), luckGirl.user.type, gender ?: "female",
            luckGirl.user.age, luckGirl.user.description, luckGirl.user.locale
        )
    }

    /**
     * Dismisses the stored call dialog only while the current activity is alive. The dialog's
     * dismiss listener then stops the ring, pauses the video and clears the field. When the
     * current activity is finishing or destroyed, the dialog is left open. Exceptions from dismiss
     * are printed and swallowed.
     */
    private fun hideVideoCallDialog() {
        val curActivity = ActivityStackManager.currentActivity()
        LogUtils.log(
            CallNotifyManager::class.java.simpleName,
            "hideVideoCallDialog CurrentActivity:" + curActivity?.toString()
        )
        if (curActivity != null && !curActivity.isFinishing && !curActivity.isDestroyed) {
            try {
                if (videoCallDialog != null) {
                    videoCallDialog!!.dismiss()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Single-message form of the message path. It wraps the item in a list and sends it straight
     * to showLatestMessage, without the duplicate filtering and like handling of onNewMessages.
     */
    @JvmStatic
    fun onNewMessage(newMsg: MsgList.ItemList) {
        val msgList = ArrayList<MsgList.ItemList>()
        msgList.add(newMsg)
        showLatestMessage(msgList)
    }

    /**
     * Switches the follow label and icon between the followed and not-followed states; null views
     * are skipped.
     */
    private fun updateFollowButton(activity: Activity, isLiked: Boolean, likeTextView: TextView?, likeImg: ImageView?) {
        if (isLiked) {
            likeTextView?.text = activity.resources.getString(ConfigR.string.recommend_tab_ILike)
            likeImg?.setImageResource(ConfigR.drawable.icon_square_followed)
        } else {
            likeTextView?.text = activity.resources.getString(ConfigR.string.fragment_author_tv9)
            likeImg?.setImageResource(ConfigR.drawable.icon_square_follow)
        }
    }

    /**
     * Confirmation shown when a free call is hung up. OK answers the call: it logs an "answer"
     * click, sets the entry path, starts PlayVideoNewActivity with the same extras as the main
     * answer button, stops the ring and dismisses the call dialog. Exit hangs up: it records the
     * call as hung up, plays the hang-up sound unless muted, and dismisses the call dialog after
     * 700 ms. Back and outside taps are disabled, so one of the buttons must be pressed.
     */
    private fun showFreeCallCancelDialog(view: View, videoCallGirl: Girl) {
        val curActivity = ActivityStackManager.currentActivity()
        if (curActivity != null) {
            val dialog = Dialog(curActivity, ConfigR.style.custom_dialog)
            val contentView = LayoutInflater.from(curActivity).inflate(R.layout.popu_cancel_videocall, null)
            val tipView = contentView.findViewById<View>(R.id.tip) as TextView
            tipView.text = Html.fromHtml("This is a <b style=\"font-size:200%;color:yellow\">free</b> call from girl. Are you sure to hungup the call?")
            val okButton = contentView.findViewById<TextView>(R.id.ok)
            val exitButton = contentView.findViewById<TextView>(R.id.exit)
            okButton.setOnClickListener {
                val obj = JSONObject()
                try {
                    obj.put("click_name", "answer")
                    obj.put("click_element", "BUTTON")
                    obj.put("if_charge", if (videoCallGirl.showFree) 0 else 1)
                    obj.put("click_action", "REDIRECT")
                    obj.put("task_name", "author_call_pop")
                    obj.put("author_id_str", videoCallGirl.authorId)
                    if (videoCallGirl.type != null && !TextUtils.isEmpty(videoCallGirl.type)) {
                        obj.put("library", videoCallGirl.type)
                    } else {
                        obj.put("library", "mock")
                    }
                    UmengEventLogger.getInstance().trackClick(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The current activity is read again at click time. If none is found, only this
                // confirmation closes and the call dialog stays.
                val activity = ActivityStackManager.currentActivity()
                if (activity != null) {
                    val logInfo = UmengLogger
                    logInfo.setSourceModule(PageNames.callPopupModule())
                    logInfo.setSourcePage(PageNames.callPopupPage())
                    logInfo.setEnterModule(PageNames.callPopupModule())
                    logInfo.setEnterPage(PageNames.callPopupPage())
                    logInfo.setEnterChannel(PageNames.notificationPage())
                    val play = Intent(activity, PlayVideoNewActivity::class.java)
                    play.putExtra(PlayVideoNewActivity.Companion.girlKey(), videoCallGirl)
                    play.putExtra(PlayVideoNewActivity.Companion.positionKey(), -1)
                    play.putExtra(PlayVideoNewActivity.Companion.sourceKey(), "videoCallGirl")
                    if (videoCallGirl.type != null && !TextUtils.isEmpty(videoCallGirl.type)) {
                        play.putExtra(PlayVideoNewActivity.Companion.libraryKey(), videoCallGirl.type)
                    } else {
                        play.putExtra(PlayVideoNewActivity.Companion.libraryKey(), "mock")
                    }
                    play.putExtra(PlayVideoNewActivity.Companion.genderKey(), "female")
                    play.putExtra(PlayVideoNewActivity.Companion.authorIdKey(), videoCallGirl.authorId)
                    play.putExtra(PlayVideoNewActivity.Companion.entranceKey(), "pop_up")
                    play.putExtra(PlayVideoNewActivity.Companion.udidKey(), videoCallGirl.udid)
                    play.putExtra("tanchuang", true)
                    activity.startActivity(play)
                    CallConnectManager.getInstance().stopRing()
                    hideVideoCallDialog()
                }
                dialog.dismiss()
            }
            exitButton.setOnClickListener {
                CallHistoryDaoUtils.insertDaoUtils(videoCallGirl, CallStates.hangUp())
                if (!CommonConfig.getInstance().isMuted) {
                    CallConnectManager.getInstance().playHangUp()
                }
                // The call dialog closes 700 ms after the tap, while this confirmation closes at
                // once.
                ThreadUtils.runDelayed({ hideVideoCallDialog() }, 700L)
                val obj = JSONObject()
                try {
                    obj.put("click_name", "hang_up")
                    obj.put("click_element", "BUTTON")
                    obj.put("click_action", "CLOSE")
                    obj.put("if_charge", if (videoCallGirl.showFree) 0 else 1)
                    obj.put("task_name", "author_call_pop")
                    obj.put("author_id_str", videoCallGirl.authorId)
                    UmengEventLogger.getInstance().trackClick(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dialog.dismiss()
            }
            dialog.setCancelable(false)
            dialog.setContentView(contentView)
            dialog.show()
        }
    }

    /**
     * Shows a banner saying a girl can be called now or, with gift set, a live-room invitation
     * with a Lottie icon and a blinking button. delay is in seconds: 3 gives 3 000 ms, and null
     * gives 6 000 ms. Nothing is shown for an empty message, a null girl, or while
     * PlayVideoNewActivity or PKCallActivity is on top. Unlike message banners, it has no
     * throttle, does not wait for the avatar, and uses the tip-container variants of show and
     * hide.
     */
    @JvmStatic
    fun showCallNotice(videoCallGirl: Girl?, msg: String?, delay: Int?, gift: Boolean) {
        val delayMs = if (delay != null) delay * 1000L else 6000L
        if (msg == null || msg.isEmpty()) {
            return
        }
        if (videoCallGirl == null) {
            return
        }
        val curActivity = ActivityStackManager.currentActivity()
        if (curActivity != null && curActivity !is PlayVideoNewActivity && curActivity !is PKCallActivity) {
            val newMsgTipView = LayoutInflater.from(ActivityStackManager.appContext()).inflate(
                ConfigR.layout.notification_layout_can_call_girl,
                curActivity.window.decorView as ViewGroup,
                false
            )
            val padding = StatusBarUtils.getStatusBarHeight(ActivityStackManager.appContext())
            newMsgTipView.setPadding(0, padding, 0, 0)
            var liveIV: LottieAnimationView = newMsgTipView.findViewById(ConfigR.id.live_icon)
            var goBtn: ImageView = newMsgTipView.findViewById(ConfigR.id.go_btn)
            val iconView: ImageView = newMsgTipView.findViewById(ConfigR.id.call_iv)
            val mainLayout: ConstraintLayout = newMsgTipView.findViewById(ConfigR.id.main_layout)
            val blink = AnimationUtils.loadAnimation(ActivityStackManager.appContext(), ConfigR.anim.center_scale_animation)
            // Gift mode switches to the live style: the Lottie icon and go button are visible and
            // animating, the call icon is hidden, and the live background is used.
            if (gift) {
                liveIV.visibility = View.VISIBLE
                goBtn.visibility = View.VISIBLE
                iconView.visibility = View.GONE
                mainLayout.setBackgroundResource(ConfigR.drawable.live_notify_bg)
                liveIV.playAnimation()
                goBtn.startAnimation(blink)
            } else {
                liveIV.visibility = View.GONE
                goBtn.visibility = View.GONE
                iconView.visibility = View.VISIBLE
                mainLayout.setBackgroundResource(ConfigR.drawable.busy_can_call_bg)
            }
            val tv_tip: TextView = newMsgTipView.findViewById(ConfigR.id.notify_msg)
            tv_tip.text = msg
            val tv_username: TextView = newMsgTipView.findViewById(ConfigR.id.username)
            tv_username.text = videoCallGirl.nickname
            val avatar: ImageView = newMsgTipView.findViewById(ConfigR.id.avatar_iv)
            // The avatar field is preferred. When it is empty, the first URL of the avatar list is
            // used; a null result leaves Glide showing the default round icon.
            var avatarName: String? = videoCallGirl.avatar
            if (avatarName == null || avatarName.isEmpty()) {
                val avatarList = videoCallGirl.avatarList
                if (avatarList != null && !avatarList.isEmpty()) {
                    if (videoCallGirl.avatarList!!.size > 0) {
                        avatarName = videoCallGirl.avatarList?.get(0)?.url
                    }
                }
            }
            ImageLoader.withView(avatar).load(avatarName).transform(CircleCropTransform(ActivityStackManager.appContext()))
                .placeholder(ConfigR.drawable.default_icon_round).error(ConfigR.drawable.default_icon_round).into(avatar)
            // On tap in gift mode, both animations stop and the live room opens. A
            // LiveRoomActivity on top switches rooms through NEXT_LIVE_ROOM_WITH_GIRL_INFO; other
            // screens set the notification source and post TO_LIVE_ROOM_WITH_GIRL_INFO. Otherwise
            // the profile opens through JS_JUMP_GIRL_PROFILE. The banner is removed from the tip
            // container either way.
            newMsgTipView.clickWithTrigger {
                if (gift) {
                    liveIV.cancelAnimation()
                    goBtn.clearAnimation()
                    val liveData = ToLiveData(videoCallGirl, LiveSources.notification())
                    if (curActivity is LiveRoomActivity) {
                        RxBus.get().post("NEXT_LIVE_ROOM_WITH_GIRL_INFO", liveData)
                    } else {
                        UmengLogger.setSourcePage(PageNames.notificationPage())
                        UmengLogger.setSourceModule(PageNames.notificationModule())
                        RxBus.get().post("TO_LIVE_ROOM_WITH_GIRL_INFO", liveData)
                    }
                } else {
                    RxBus.get().post("JS_JUMP_GIRL_PROFILE", videoCallGirl)
                }
                ActivityStackManager.hideTipIn(newMsgTipView, ActivityStackManager.tipContainer())
            }
            val translationYPop = ObjectAnimator.ofFloat(
                newMsgTipView, "translationY", 0f,
                (-AutoSizeUtils.dp2px(ActivityStackManager.appContext(), 80f)).toFloat()
            ).setDuration(500)
            val translationYHide = ObjectAnimator.ofFloat(
                newMsgTipView, "translationY",
                (-AutoSizeUtils.dp2px(ActivityStackManager.appContext(), 80f)).toFloat(), 0f
            ).setDuration(500)
            val setPop = AnimatorSet()
            // Same timing as the message banner: the entry slide and the delayMs wait start
            // together, and the exit slide follows both. The end listener stops the Lottie and
            // blink animations before removing the view.
            setPop.play(translationYPop).after(translationYHide).after(delayMs)
            setPop.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    ThreadUtils.runOnMain {
                        goBtn.clearAnimation()
                        liveIV.cancelAnimation()
                        ActivityStackManager.hideTipIn(newMsgTipView, ActivityStackManager.tipContainer())
                    }
                }
            })
            // Shown right away, while the avatar may still be loading.
            ActivityStackManager.showTipIn(newMsgTipView, ActivityStackManager.tipContainer())
            setPop.start()
        }
    }

    /**
     * Banner for a new group chat message. It uses the same notice, busy-state, group and payment
     * checks as showMessageBanner, but not its 10 s throttle, and it neither reads nor sets
     * lastPopupTime. The status text is hidden, while the group image and the current time are
     * shown. Both tap and drag open GroupChatActivity for data.groupUdid.
     */
    @JvmStatic
    fun showGroupChatNotice(data: CommandModel.DataBean) {
        if (!CommonConfig.getInstance().isNotifyEnabled || RoomState.isBusy()) {
            return
        }
        val curActivity = ActivityStackManager.currentActivity()
        if (curActivity != null) {
            val curGid = CommonConfig.getInstance().currentGroupId
            // Same group rule as the message banner, with the group's udid in place of the sender
            // id, so no banner appears while that group is the current one.
            if ("default" != curGid && (curGid.isEmpty() || data.groupUdid != curGid) && (curGid.isEmpty() || CommonConfig.getInstance().isGroupNoticeAllowed) && curActivity !is PayWebActivity && curActivity !is PayActivity) {
                val newMsgTipView =
                    LayoutInflater.from(ActivityStackManager.appContext()).inflate(R.layout.notification_layout, curActivity.window.decorView as ViewGroup, false)
                val padding = StatusBarUtils.getStatusBarHeight(ActivityStackManager.appContext())
                newMsgTipView.setPadding(0, padding, 0, 0)
                val name = newMsgTipView.findViewById<TextView>(R.id.name)
                name.text = data.groupTitle
                val msgView = newMsgTipView.findViewById<TextView>(R.id.msg)
                val statusTv = newMsgTipView.findViewById<TextView>(R.id.status_tv)
                statusTv.visibility = View.INVISIBLE
                val groupImgIv = newMsgTipView.findViewById<ImageView>(R.id.group_image)
                groupImgIv.visibility = View.VISIBLE
                val timeTv = newMsgTipView.findViewById<TextView>(R.id.time_tv)
                timeTv.visibility = View.VISIBLE
                timeTv.text = TimeFormatter.formatTime(System.currentTimeMillis())
                msgView.text = data.description
                val iconView = newMsgTipView.findViewById<ImageView>(R.id.icon)
                // The group udid is passed under both the udid key and the group id key, along
                // with the owner's avatar and locale and the notification module as source.
                newMsgTipView.setOnClickListener { view ->
                    val goGroup = Intent(curActivity, GroupChatActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(GroupChatFragment.Companion.groupUdidKey(), data.groupUdid)
                    bundle.putString(GroupChatFragment.Companion.ownerAvatarKey(), data.groupOwnerAvatar)
                    bundle.putString(GroupChatFragment.Companion.ownerLocaleKey(), data.groupOwnerLocale)
                    bundle.putString(GroupChatFragment.Companion.sourceKey(), PageNames.notificationModule())
                    bundle.putString(GroupChatFragment.Companion.groupIdKey(), data.groupUdid)
                    goGroup.putExtras(bundle)
                    curActivity.startActivity(goGroup)
                    ActivityStackManager.hideTip(newMsgTipView)
                }
                // Same gesture rules as the message banner: over 25 px of vertical travel
                // dismisses, and a press over 200 ms with over 20 px of travel opens the group.
                // Anything else is left to the click listener.
                newMsgTipView.setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            bannerTouchX = event.x
                            bannerTouchY = event.y
                            bannerDeltaX = 0f
                            bannerDeltaY = 0f
                            bannerDownTime = System.currentTimeMillis()
                            false
                        }
                        MotionEvent.ACTION_MOVE -> {
                            bannerDeltaX += Math.abs(event.x - bannerTouchX)
                            bannerDeltaY += Math.abs(event.y - bannerTouchY)
                            bannerTouchX = event.x
                            bannerTouchY = event.y
                            false
                        }
                        MotionEvent.ACTION_UP -> {
                            val pressMs = System.currentTimeMillis() - bannerDownTime
                            if (bannerDeltaY > 25f) {
                                ActivityStackManager.hideTip(newMsgTipView)
                                return@setOnTouchListener true
                            }
                            if (pressMs > 200 && (bannerDeltaX > 20f || bannerDeltaY > 20f)) {
                                val goGroup = Intent(curActivity, GroupChatActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString(GroupChatFragment.Companion.groupUdidKey(), data.groupUdid)
                                bundle.putString(GroupChatFragment.Companion.ownerAvatarKey(), data.groupOwnerAvatar)
                                bundle.putString(GroupChatFragment.Companion.groupIdKey(), data.groupUdid)
                                bundle.putString(GroupChatFragment.Companion.ownerLocaleKey(), data.groupOwnerLocale)
                                bundle.putString(GroupChatFragment.Companion.sourceKey(), PageNames.notificationModule())
                                goGroup.putExtras(bundle)
                                curActivity.startActivity(goGroup)
                                ActivityStackManager.hideTip(newMsgTipView)
                                return@setOnTouchListener true
                            }
                            false
                        }
                        else -> false
                    }
                }
                // Hold time in milliseconds from the configured seconds; for example, 5 gives 5
                // 000 ms.
                val delay = CommonConfig.getInstance().notifyDurationSeconds.toLong() * 1000
                val translationYPop = ObjectAnimator.ofFloat(
                    newMsgTipView, "translationY", 0f,
                    (-AutoSizeUtils.dp2px(ActivityStackManager.appContext(), 80f)).toFloat()
                ).setDuration(500)
                val translationYHide = ObjectAnimator.ofFloat(
                    newMsgTipView, "translationY",
                    (-AutoSizeUtils.dp2px(ActivityStackManager.appContext(), 80f)).toFloat(), 0f
                ).setDuration(500)
                val setPop = AnimatorSet()
                setPop.play(translationYPop).after(translationYHide).after(delay)
                setPop.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        ThreadUtils.runOnMain { ActivityStackManager.hideTip(newMsgTipView) }
                    }
                })
                setPop.play(translationYPop).after(translationYHide).after(delay)
                setPop.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        ThreadUtils.runOnMain { ActivityStackManager.hideTip(newMsgTipView) }
                    }
                })
                // The group owner's avatar is loaded with an empty avatar list. As with message
                // banners, the banner is shown only from this callback.
                AvatarImageLoader.getInstance().loadAvatar(
                    data.groupOwnerAvatar, data.groupUdid, ArrayList(),
                    iconView,
                    RequestOptions().transform(CircleCropTransform(ActivityStackManager.appContext())).placeholder(ConfigR.drawable.girl_blur_round).diskCacheStrategy(DiskCacheStrategy.ALL),
                    DrawableTransitionOptions().crossFade(),
                    object : AuthorImageListener.ImageLoadCallback {
                        override fun onSuccess() {
                            ActivityStackManager.showTip(newMsgTipView)
                            setPop.start()
                        }
                        override fun onFailure() {
                            ThreadUtils.runDelayed({
                                ImageLoader.withContext(ActivityStackManager.appContext()).load(ConfigR.drawable.girl_blur_round)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                                    .transform(CircleCropTransform(ActivityStackManager.appContext()))
                                    .placeholder(ConfigR.drawable.girl_blur_round).into(iconView)
                            }, 100L)
                            ActivityStackManager.showTip(newMsgTipView)
                            setPop.start()
                        }
                    })
            }
        }
    }

    /**
     * Shows a network tip. An empty tip shows nothing. There is no throttle and no notice-setting
     * check, and the tip is shown immediately.
     */
    @JvmStatic
    fun showNetworkTip(tip: String) {
        if (tip.isEmpty()) return
        val curActivity = ActivityStackManager.currentActivity()
        if (curActivity != null) {
            val newMsgTipView = LayoutInflater.from(ActivityStackManager.appContext()).inflate(R.layout.notification_layout_network, curActivity.window.decorView as ViewGroup, false)
            val padding = StatusBarUtils.getStatusBarHeight(ActivityStackManager.appContext())
            newMsgTipView.setPadding(0, padding, 0, 0)
            val msgView = newMsgTipView.findViewById<TextView>(R.id.msg)
            msgView.text = tip
            val translationYPop = ObjectAnimator.ofFloat(
                newMsgTipView, "translationY", 0f,
                (-AutoSizeUtils.dp2px(ActivityStackManager.appContext(), 80f)).toFloat()
            ).setDuration(500)
            val translationYHide = ObjectAnimator.ofFloat(
                newMsgTipView, "translationY",
                (-AutoSizeUtils.dp2px(ActivityStackManager.appContext(), 80f)).toFloat(), 0f
            ).setDuration(500)
            val setPop = AnimatorSet()
            // Fixed timing: slide in over 500 ms, slide out once 6 000 ms have passed since start,
            // then hide.
            setPop.play(translationYPop).after(translationYHide).after(6_000L)
            setPop.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    ThreadUtils.runOnMain { ActivityStackManager.hideTip(newMsgTipView) }
                }
            })
            ActivityStackManager.showTip(newMsgTipView)
            setPop.start()
        }
    }

    /**
     * Builds a like banner for a Girl. An empty nickname or authorId becomes "", and the avatar
     * path comes from AvatarImageLoader.avatarPath for the first avatar. The banner is built
     * through ThreadUtils.runOnMain, since onNewMessages calls this from its worker block.
     */
    fun showLuckGirlNotice(luckGirl: Girl) {
        val authorId = luckGirl.authorId ?: ""
        val name = if (TextUtils.isEmpty(luckGirl.nickname)) "" else luckGirl.nickname!!
        var avatarName = ""
        if (luckGirl.avatarList != null && luckGirl.avatarList!!.size > 0) {
            avatarName = AvatarImageLoader.getInstance().avatarPath(authorId, luckGirl.avatarList!![0].url)
        }
        val tip = "She liked you, come and chat with her"
        val finalAuId = authorId
        val finalAvator = avatarName
        ThreadUtils.runOnMain {
            showLikeMeNotice(name, luckGirl, finalAuId, tip, finalAvator, "like", "")
        }
    }

    /**
     * Passes the like through showMessageBanner with chat id 0 and the fixed text as both message
     * and tip. from is "like", so a tap opens the like tab of the message list.
     */
    private fun showLikeMeNotice(auName: String, luckGirl: Girl, audIdStr: String, msg: String, avatarName: String, from: String, actionUrl: String) {
        val imgList = luckGirl.avatarList
        val delay = CommonConfig.getInstance().notifyDurationSeconds.toLong() * 1000
        val gender = luckGirl.gender
        showMessageBanner(
            auName, imgList, audIdStr, msg, avatarName, from, msg, actionUrl, delay, 0,
            luckGirl.type, gender ?: "female", luckGirl.age, luckGirl.description, luckGirl.locale
        )
    }

    /**
     * Popup with a message and an OK button that follows actionUrl as a deep link. While a
     * multi-host live room is in the stack, links whose path is the live room or the room invite
     * path are dropped. An empty or null message shows nothing.
     */
    fun showPopupNotice(message: String?, actionUrl: String?) {
        if (message == null || message.isEmpty()) return
        val curActivity = ActivityStackManager.currentActivity()
        if (curActivity != null) {
            if (actionUrl != null && !actionUrl.isEmpty()) {
                val uri = Uri.parse(actionUrl)
                val path = uri.path
                if (isLiveRoomOfType()) {
                    if (path == LinkUrlProvider.LIVE_ROOM || path == LinkUrlProvider.roomInviteLinkPath()) {
                        return
                    }
                }
            }
            val view = LayoutInflater.from(curActivity).inflate(ConfigR.layout.popup_notification_layout, null)
            // Full width, wrap height, no arrow, dimmed to 0.6 behind, and dismissed by outside
            // taps.
            val qmuiPopup = QMUIPopups.popup(ActivityStackManager.appContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .preferredDirection(2)
                .view(view)
                .dismissIfOutsideTouch(true)
                .dimAmount(0.6f)
                .arrow(false)
                .animStyle(3)
                .onDismiss { }
            val content = view.findViewById<TextView>(ConfigR.id.content)
            val okButton = view.findViewById<View>(ConfigR.id.ok)
            okButton.clickWithTrigger {
                // The deep link is handled with actionUrl as given, which may be null or empty
                // when no link came with the message.
                LinkClickUtils.handleDeepLink(null, actionUrl)
                qmuiPopup.dismiss()
            }
            val closeButton = view.findViewById<View>(ConfigR.id.exit)
            closeButton.clickWithTrigger {
                qmuiPopup.dismiss()
            }
            content.text = message
            // Shown only when the current activity is neither finishing nor destroyed; errors from
            // show are printed and swallowed.
            if (!curActivity.isFinishing && !curActivity.isDestroyed) {
                try {
                    qmuiPopup.show(curActivity.window.decorView)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Wraps the call view in a new Dialog on the current activity. It does nothing if the activity
     * is gone or the view already has a parent, so the same view is never placed in two dialogs.
     * Any earlier call dialog is dismissed first. After show, ringing starts unless muted.
     */
    private fun showVideoCallDialog(newMsgTipView: View, set: AnimatorSet?, videoCallGirl: Girl?) {
        val curActivity = ActivityStackManager.currentActivity()
        if (curActivity != null && !curActivity.isFinishing && !curActivity.isDestroyed) {
            if (newMsgTipView.parent == null) {
                try {
                    if (videoCallDialog != null) {
                        LogUtils.log(CallNotifyManager::class.java.simpleName, "videoCallDialog != null")
                        videoCallDialog?.dismiss()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // The dialog takes its width from config and full height, has no background
                // drawable, and cannot be cancelled by back or outside touches, so it closes only
                // through dismiss calls.
                videoCallDialog = ActivityStackManager.currentActivity()?.let { curAct -> Dialog(curAct) }
                videoCallDialog?.setContentView(newMsgTipView)
                videoCallDialog?.window?.setBackgroundDrawable(null)
                videoCallDialog?.window?.attributes?.width = CommonConfig.getInstance().callDialogWidth
                videoCallDialog?.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
                videoCallDialog?.setCancelable(false)
                val player = newMsgTipView.findViewById<NoLoadWithDoubleUrlVideo>(R.id.player)
                // Every way the dialog closes, whether answer, hang-up, timeout or replacement,
                // passes through here. That cancels the timer and posts SWIPE_CARD2_REPLAY, and,
                // unless a newer dialog has already taken its place, stops the ring and pauses
                // the video.
                videoCallDialog?.setOnDismissListener {
                    set?.cancel()
                    // The dismiss callback is delivered later through the dialog's handler. By
                    // then showVideoCallDialog may already have stored a newer dialog, so the
                    // ring, the video and the field are left alone unless it still points at the
                    // dialog being dismissed.
                    if (it === videoCallDialog) {
                        CallConnectManager.getInstance().stopRing()
                        player?.onVideoPause()
                        videoCallDialog = null
                    }
                    RxBus.get().post("SWIPE_CARD2_REPLAY", "")
                }
                // The preview video starts here only when the girl has a non-empty videoCallUrl.
                val callUrl = videoCallGirl?.videoCallUrl
                if (callUrl != null && callUrl.length != 0) {
                    player?.startPlay()
                }
                videoCallDialog?.show()
                if (!CommonConfig.getInstance().isMuted) {
                    CallConnectManager.getInstance().startRing()
                }
            }
        }
    }

    /**
     * Shows the mute or ring icon to match the global mute flag; a null view is ignored.
     */
    private fun updateSoundIcon(imageView: ImageView?) {
        if (imageView == null) return
        if (CommonConfig.getInstance().isMuted) {
            imageView.setImageResource(ConfigR.drawable.videocall_icon_mute)
        } else {
            imageView.setImageResource(ConfigR.drawable.videocall_icon_ring)
        }
    }

    /**
     * Builds the incoming call popup and shows it as a dialog after the caller's avatar loads.
     * closeDelay is the milliseconds after which the unanswered popup ends itself. It is skipped
     * while in a call, within 60 s of the last call, when the group or payment checks fail, or
     * when a pending notice exists while the door state is closed. Answering opens
     * PlayVideoNewActivity; cancelling asks for confirmation on free calls or hangs up at once.
     */
    @JvmStatic
    fun showVideoCallPopup(videoCallGirl: Girl, closeDelay: Long) {
        // Set before any check, so even a popup that ends up not shown blocks message banners for
        // the next 10 s.
        lastPopupTime = System.currentTimeMillis()
        val curActivity = ActivityStackManager.currentActivity()
        if (curActivity != null) {
            // authorId and udid fill each other when one is empty; if both are empty, both stay
            // empty.
            if (videoCallGirl.authorId == null || TextUtils.isEmpty(videoCallGirl.authorId)) {
                videoCallGirl.authorId = videoCallGirl.udid
            }
            if (videoCallGirl.udid == null || TextUtils.isEmpty(videoCallGirl.udid)) {
                videoCallGirl.udid = videoCallGirl.authorId
            }
            // No popup at all while a call is in progress, though lastPopupTime was already
            // updated above.
            if (!CommonConfig.getInstance().isInCall) {
                val curGid = CommonConfig.getInstance().currentGroupId
                // The 60 000 ms gap: with lastCallTime 100 000, the popup is allowed from 160 000
                // on, and at 150 000 nothing is shown. The group rule compares the udid with the
                // current group id, as the message banner does.
                if ("default" != curGid && (curGid.isEmpty() || videoCallGirl.udid != curGid) && (curGid.isEmpty() || CommonConfig.getInstance().isGroupNoticeAllowed) && curActivity !is PayWebActivity && curActivity !is PayActivity && CommonConfig.getInstance().lastCallTime + 60000 <= System.currentTimeMillis()) {
                    val pendingNotice = CommonConfig.getInstance().pendingNotice
                    // A non-empty pending notice blocks the popup only while the door state equals
                    // DoorStates.close(). With no pending notice, this test always passes.
                    if (pendingNotice == null || pendingNotice.isEmpty() || CommonConfig.getInstance().doorState != DoorStates.close()) {
                        // Inflated with no parent, since it becomes the dialog's content view in
                        // showVideoCallDialog.
                        val newMsgTipView = LayoutInflater.from(ActivityStackManager.appContext()).inflate(R.layout.call_coming_v3, null, false)
                        val bk: ImageView? = newMsgTipView.findViewById(R.id.bk_iv)
                        val tv_username: TextView = newMsgTipView.findViewById(R.id.name)
                        tv_username.text = videoCallGirl.nickname
                        val tv_country: TextView = newMsgTipView.findViewById(R.id.girl_area)
                        val name = CountryNameResolver.countryName(videoCallGirl.locale, videoCallGirl.authorId)
                        tv_country.text = name
                        val liveIV: ImageView = newMsgTipView.findViewById(R.id.video_call)
                        val iconView: ImageView = newMsgTipView.findViewById(R.id.isFree)
                        val priceView: TextView? = newMsgTipView.findViewById(R.id.price)
                        val freeVisibility: Int
                        // Free calls hide the price and show the free badge. Paid calls show
                        // coinsPerMin, or the configured default when it is null, followed by the
                        // per-minute suffix string.
                        if (videoCallGirl.showFree) {
                            priceView?.visibility = View.INVISIBLE
                            freeVisibility = View.VISIBLE
                        } else {
                            priceView?.visibility = View.VISIBLE
                            if (priceView != null) {
                                val rate = videoCallGirl.coinsPerMin ?: CommonConfig.getInstance().defaultCoinsPerMin
                                priceView.text = rate.toString() + ActivityStackManager.appContext().resources.getString(ConfigR.string.fragment_swipe_card_main_min)
                            }
                            freeVisibility = View.INVISIBLE
                        }
                        iconView.visibility = freeVisibility
                        var soundIv: ImageView? = newMsgTipView.findViewById(R.id.sound_iv)
                        updateSoundIcon(soundIv)
                        // Toggles the global mute flag, so the choice also applies to later calls,
                        // then refreshes the icon and stops or restarts the ring.
                        soundIv?.clickWithTrigger {
                            CommonConfig.getInstance().isMuted = !CommonConfig.getInstance().isMuted
                            updateSoundIcon(soundIv)
                            if (CommonConfig.getInstance().isMuted) {
                                CallConnectManager.getInstance().stopRing()
                            } else {
                                CallConnectManager.getInstance().startRing()
                            }
                        }
                        val followll: LinearLayout? = newMsgTipView.findViewById(R.id.follow_ll)
                        var like: TextView = newMsgTipView.findViewById(R.id.follow_tv)
                        var likeImg: ImageView = newMsgTipView.findViewById(R.id.follow_image)
                        // isLike is local to this popup and flips only after the server call
                        // succeeds. Failures are ignored, leaving the label unchanged.
                        var isLike = videoCallGirl.liked
                        updateFollowButton(curActivity, isLike, like, likeImg)
                        followll?.clickWithTrigger {
                            if (isLike) {
                                ApiProvider.unfollowAuthor(videoCallGirl.authorId).subscribe({
                                    isLike = false
                                    updateFollowButton(curActivity, false, like, likeImg)
                                }, {})
                            } else {
                                ApiProvider.followAuthor(videoCallGirl.authorId).subscribe({
                                    isLike = true
                                    updateFollowButton(curActivity, true, like, likeImg)
                                }, {})
                            }
                        }
                        val cardView: CardView? = newMsgTipView.findViewById(R.id.call_content)
                        // video call
                        val callWindowRes = videoCallGirl.callWindowRes
                        // The preview video is set up only when the girl has a call-window
                        // resource with at least one play URL; only the first URL is used.
                        if (callWindowRes != null) {
                            val playUrlList = callWindowRes.playUrlList
                            if (playUrlList != null && !playUrlList.isEmpty()) {
                                val popupWidth = DensityUtils.dp2px(312.0f)
                                val popupHeight = DensityUtils.dp2px(467.0f)
                                GSYVideoType.setShowType(4)
                                var parent: FrameLayout? = newMsgTipView.findViewById(R.id.player_fl)
                                val cardViewLayoutParams = parent?.layoutParams
                                val videoWidth = callWindowRes.width
                                val videoHeight = callWindowRes.height
                                // The player frame is 312 dp wide, and its height is 312 dp times
                                // height / width. A 1280 x 720 video gives 0.5625 x 312, about
                                // 175.5 dp tall; a 720 x 1280 video gives about 1.778 x 312, about
                                // 554.7 dp. Missing or non-positive sizes fall back to 312 x 467
                                // dp.
                                if (videoWidth != null && videoWidth > 0 && videoHeight != null && videoHeight > 0) {
                                    if (videoWidth > videoHeight) {
                                        // 横向
                                        val rate = videoHeight / videoWidth.toFloat()
                                        val localH = (rate * popupWidth).toFloat()
                                        cardViewLayoutParams?.width = popupWidth
                                        cardViewLayoutParams?.height = localH.toInt()
                                    } else {
                                        // 竖向
                                        val rate = videoHeight / videoWidth.toFloat()
                                        val localWidth = (rate * popupWidth).toFloat()
                                        cardViewLayoutParams?.width = popupWidth
                                        cardViewLayoutParams?.height = localWidth.toInt()
                                    }
                                } else {
                                    cardViewLayoutParams?.width = popupWidth
                                    cardViewLayoutParams?.height = popupHeight
                                }
                                parent?.layoutParams = cardViewLayoutParams
                                val player: NoLoadWithDoubleUrlVideo? = newMsgTipView.findViewById(R.id.player)
                                if (player != null) {
                                    // Configures the player once: touch controls off, no auto
                                    // rotation, no looping, caching while playing, and release
                                    // when audio focus is lost.
                                    GSYVideoOptionBuilder()
                                        .setIsTouchWiget(false)
                                        .setUrl(callWindowRes.playUrlList[0])
                                        .setCacheWithPlay(true)
                                        .setRotateViewAuto(false)
                                        .setLockLand(false)
                                        .setIsTouchWiget(false)
                                        .setShowFullAnimation(false)
                                        .setNeedShowWifiTip(false)
                                        .setNeedLockFull(false)
                                        .setLooping(false)
                                        .setThumbPlay(false)
                                        .setReleaseWhenLossAudio(true)
                                        .setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                                        }
                                        .build(player)
                                    player.setPlayUrlList(arrayListOf(callWindowRes.playUrlList[0]))
                                    // On prepare, the shared player is muted and the frame
                                    // appears. On completion, the player and frame hide and the
                                    // avatar background shows again, since looping is off.
                                    player.setVideoAllCallBack(object : GSYSampleCallBack() {
                                        override fun onPrepared(url: String?, vararg objects: Any) {
                                            super.onPrepared(url, *objects)
                                            com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(true)
                                            player.visibility = View.VISIBLE
                                            parent?.visibility = View.VISIBLE
                                        }

                                        override fun onAutoComplete(url: String?, vararg objects: Any) {
                                            super.onAutoComplete(url, *objects)
                                            player.visibility = View.GONE
                                            bk?.visibility = View.VISIBLE
                                            parent?.visibility = View.GONE
                                        }
                                    })
                                    // After playback starts, the background image stays for
                                    // another 1 000 ms before it is hidden, leaving the video
                                    // visible.
                                    player.setVideoExtendCallBack(object : PlayerVideoCallBack() {
                                        override fun onVideoStart() {
                                            ThreadUtils.runDelayed({
                                                bk?.visibility = View.GONE
                                            }, 1000)
                                        }
                                    })
                                }
                            }
                        }
                        val cancelButton = newMsgTipView.findViewById<View>(R.id.cancel)
                        // Free calls get the confirmation dialog first. Paid calls hang up at once
                        // with the same steps as its exit button; the logged event also carries
                        // the library and, when non-empty, the trace value.
                        cancelButton.setOnClickListener {
                            if (videoCallGirl.showFree) {
                                showFreeCallCancelDialog(newMsgTipView, videoCallGirl)
                            } else {
                                CallHistoryDaoUtils.insertDaoUtils(videoCallGirl, CallStates.hangUp())
                                if (!CommonConfig.getInstance().isMuted) {
                                    CallConnectManager.getInstance().playHangUp()
                                }
                                // The dialog closes 700 ms after the tap, and its dismiss listener
                                // then stops the ring and the video.
                                ThreadUtils.runDelayed({ hideVideoCallDialog() }, 700L)
                                val obj = JSONObject()
                                try {
                                    obj.put("click_name", "hang_up")
                                    obj.put("click_element", "BUTTON")
                                    obj.put("click_action", "CLOSE")
                                    obj.put("task_name", "author_call_pop")
                                    obj.put("if_charge", if (videoCallGirl.showFree) 0 else 1)
                                    obj.put("author_id_str", videoCallGirl.authorId)
                                    if (videoCallGirl.type != null && !TextUtils.isEmpty(videoCallGirl.type)) {
                                        obj.put("library", videoCallGirl.type)
                                    } else {
                                        obj.put("library", "mock")
                                    }
                                    val fUtil = UmengLogger
                                    val traceValue = fUtil.traceValue()
                                    if (traceValue != null && traceValue.length != 0) {
                                        obj.put(LogKeys.traceKey(), fUtil.traceValue())
                                    }
                                    UmengEventLogger.getInstance().trackClick(obj)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        // Answer logs the click, adding the trace value when present, and sets the
                        // entry path. It then stops the ring and dismisses the dialog before
                        // starting PlayVideoNewActivity. The girl object, the "videoCallGirl"
                        // source, position -1 and the "pop_up" entrance travel as extras.
                        liveIV.setOnClickListener {
                            val obj = JSONObject()
                            try {
                                obj.put("click_name", "answer")
                                obj.put("click_element", "BUTTON")
                                obj.put("if_charge", if (videoCallGirl.showFree) 0 else 1)
                                obj.put("click_action", "REDIRECT")
                                obj.put("task_name", "author_call_pop")
                                obj.put("author_id_str", videoCallGirl.authorId)
                                if (videoCallGirl.type != null && !TextUtils.isEmpty(videoCallGirl.type)) {
                                    obj.put("library", videoCallGirl.type)
                                } else {
                                    obj.put("library", "mock")
                                }

                                val fUtil = UmengLogger
                                val traceValue = fUtil.traceValue()
                                if (traceValue != null && traceValue.length != 0) {
                                    obj.put(LogKeys.traceKey(), fUtil.traceValue())
                                }
                                UmengEventLogger.getInstance().trackClick(obj)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            val logInfo = UmengLogger
                            logInfo.setSourceModule(PageNames.callPopupModule())
                            logInfo.setSourcePage(PageNames.callPopupPage())
                            logInfo.setEnterModule(PageNames.callPopupModule())
                            logInfo.setEnterPage(PageNames.callPopupPage())
                            logInfo.setEnterChannel(PageNames.notificationPage())
                            val play = Intent(curActivity, PlayVideoNewActivity::class.java)
                            play.putExtra(PlayVideoNewActivity.Companion.girlKey(), videoCallGirl)
                            play.putExtra(PlayVideoNewActivity.Companion.positionKey(), -1)
                            play.putExtra(PlayVideoNewActivity.Companion.sourceKey(), "videoCallGirl")
                            if (videoCallGirl.type != null && !TextUtils.isEmpty(videoCallGirl.type)) {
                                play.putExtra(PlayVideoNewActivity.Companion.libraryKey(), videoCallGirl.type)
                            } else {
                                play.putExtra(PlayVideoNewActivity.Companion.libraryKey(), "mock")
                            }
                            play.putExtra(PlayVideoNewActivity.Companion.genderKey(), "female")
                            play.putExtra(PlayVideoNewActivity.Companion.authorIdKey(), videoCallGirl.authorId)
                            play.putExtra(PlayVideoNewActivity.Companion.entranceKey(), "pop_up")
                            play.putExtra(PlayVideoNewActivity.Companion.udidKey(), videoCallGirl.udid)
                            play.putExtra("tanchuang", true)
                            CallConnectManager.getInstance().stopRing()
                            hideVideoCallDialog()
                            curActivity.startActivity(play)
                        }
                        val translationYPop = ObjectAnimator.ofFloat(
                            newMsgTipView, "translationY", 0f,
                            (-AutoSizeUtils.dp2px(ActivityStackManager.appContext(), 80f)).toFloat()
                        ).setDuration(500)
                        val translationYHide = ObjectAnimator.ofFloat(
                            newMsgTipView, "translationY",
                            (-AutoSizeUtils.dp2px(ActivityStackManager.appContext(), 80f)).toFloat(), 0f
                        ).setDuration(500)
                        // A pulsing scale animation on the answer button, repeated 100 times; its
                        // per-cycle timing comes from AnimUtils.
                        val anim = AnimUtils.scaleAnimator(liveIV, 1.0f)!!
                        anim.repeatCount = 100
                        val setPop = AnimatorSet()
                        // The exit slide waits for the pulsing, the entry slide and closeDelay.
                        // When the set ends by itself, the ring stops and the dialog closes, which
                        // is the unanswered timeout. The set is started together with the dialog
                        // in the avatar callbacks below.
                        setPop.play(translationYPop).after(anim).after(translationYHide).after(closeDelay)
                        setPop.addListener(object : AnimatorListenerAdapter() {
                            // Animator.cancel calls onAnimationEnd after onAnimationCancel, and
                            // the dialog's dismiss listener cancels this set. The flag therefore
                            // stops a dismissed call from running the timeout steps again.
                            private var closed = false
                            override fun onAnimationCancel(animation: Animator) {
                                super.onAnimationCancel(animation)
                                closed = true
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                LogUtils.log(CallNotifyManager::class.java.simpleName, "onAnimationEnd")
                                if (!closed) {
                                    ThreadUtils.runOnMain {
                                        CallConnectManager.getInstance().stopRing()
                                        hideVideoCallDialog()
                                    }
                                }
                            }
                        })
                        // The try covers the whole load. A null or empty avatar list or a missing
                        // background view throws inside it; the error is printed and no popup
                        // appears.
                        try {
                            // load the caller's avatar as background, then show the dialog
                            val imageLoader = AvatarImageLoader.getInstance()
                            imageLoader.loadAvatar(
                                videoCallGirl.avatarList!![0].url,
                                videoCallGirl.authorId,
                                videoCallGirl.avatarList,
                                bk!!,
                                RequestOptions().transform(CenterCrop()).placeholder(ConfigR.drawable.show_blur).diskCacheStrategy(DiskCacheStrategy.ALL),
                                DrawableTransitionOptions().crossFade(),
                                object : AuthorImageListener.ImageLoadCallback {
                                    override fun onSuccess() {
                                        // The popup is shown only if group notices are allowed and
                                        // the app is in the foreground when the image finishes
                                        // loading, not when the call arrived. Each shown popup is
                                        // logged as the call-pop task with the caller's locale.
                                        if (CommonConfig.getInstance().isGroupNoticeAllowed && ActivityStackManager.isAppForeground()) {
                                            showVideoCallDialog(newMsgTipView, setPop, videoCallGirl)
                                            setPop.start()
                                            val obj = JSONObject()
                                            try {
                                                obj.put("if_charge", if (videoCallGirl.showFree) 0 else 1)
                                                obj.put("task_name", "author_call_pop")
                                                obj.put("author_id_str", videoCallGirl.authorId)
                                                if (videoCallGirl.type != null && !TextUtils.isEmpty(videoCallGirl.type)) {
                                                    obj.put("library", videoCallGirl.type)
                                                } else {
                                                    obj.put("library", "mock")
                                                }
                                                obj.put(LogKeys.localeKey(), videoCallGirl.locale ?: "")
                                                UmengEventLogger.getInstance().trackTask(SensorsLogConst.Tasks.AUTHOR_CALL_POP, obj)
                                            } catch (ex: Exception) {
                                                ex.printStackTrace()
                                            }
                                        }
                                    }

                                    override fun onFailure() {
                                        if (CommonConfig.getInstance().isGroupNoticeAllowed && ActivityStackManager.isAppForeground()) {
                                            // On failure, the blur drawable is loaded into the
                                            // background 100 ms later, and the dialog opens right
                                            // away with the same checks and logging as on success.
                                            ThreadUtils.runDelayed({
                                                ImageLoader.withContext(ActivityStackManager.appContext()).load(ConfigR.drawable.show_blur)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                                                    .transform(CircleCropTransform(ActivityStackManager.appContext()))
                                                    .placeholder(ConfigR.drawable.show_blur).into(bk)
                                            }, 100)
                                            showVideoCallDialog(newMsgTipView, setPop, videoCallGirl)
                                            setPop.start()
                                            val obj = JSONObject()
                                            try {
                                                obj.put("if_charge", if (videoCallGirl.showFree) 0 else 1)
                                                obj.put("task_name", "author_call_pop")
                                                obj.put("author_id_str", videoCallGirl.authorId)
                                                if (videoCallGirl.type != null && !TextUtils.isEmpty(videoCallGirl.type)) {
                                                    obj.put("library", videoCallGirl.type)
                                                } else {
                                                    obj.put("library", "mock")
                                                }
                                                obj.put(LogKeys.localeKey(), videoCallGirl.locale ?: "")
                                                UmengEventLogger.getInstance().trackTask(SensorsLogConst.Tasks.AUTHOR_CALL_POP, obj)
                                            } catch (ex: Exception) {
                                                ex.printStackTrace()
                                            }
                                        }
                                    }
                                })
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Finishes only the first LiveRoomActivity found in the stack, then stops looking.
     */
    fun finishLiveRoomActivities() {
        for (act in ActivityStackManager.activityList()) {
            if (act is LiveRoomActivity) {
                act.finish()
                break
            }
        }
    }

    /**
     * Count of all likes stored since the process started.
     */
    fun getLikeMeCount(): Int {
        return likeMeList.size
    }

    /**
     * Returns the stored list itself, not a copy, so callers see later additions, and any change
     * they make affects duplicate filtering.
     */
    fun getLikeMeList(): ArrayList<Girl> {
        return likeMeList
    }

    /**
     * Checks only the first LiveRoomActivity in the stack. Picture-in-picture mode is read on API
     * 24 and up; the result is false below that or when no live room exists.
     */
    fun isLiveRoomInPip(): Boolean {
        for (act in ActivityStackManager.activityList()) {
            if (act is LiveRoomActivity) {
                return if (Build.VERSION.SDK_INT >= 24) {
                    act.isInPictureInPictureMode
                } else {
                    false
                }
            }
        }
        return false
    }

    /**
     * True only when the first LiveRoomActivity in the stack has the multi-host room type;
     * showPopupNotice uses it to drop room links.
     */
    fun isLiveRoomOfType(): Boolean {
        var result = false
        for (act in ActivityStackManager.activityList()) {
            if (act is LiveRoomActivity) {
                val roomType = RoomTypes.getMultiHostsType()
                if (act.roomType == roomType) {
                    result = true
                }
                break
            }
        }
        return result
    }
}
