/*
 * Shows the message screen: a vertical list of chats, a horizontal strip of live users, a row of
 * entrance buttons (coins, follows, likes, call history, gift wall, rank, privacy), an assistant
 * animation, an ad banner and site-wide gift notices. ChatListPresenter is created in onCreate
 * with the entrance type, and loadMsgList starts loading; results come back through the
 * ChatListView overrides (updateMsgList, updateLiveList, showNoData, deleteChat, updatePinChat,
 * updateLikeMeIcon). RxBus subscribers on the main thread feed the same update paths from
 * elsewhere in the app. The view binding exists only after onCreateView, so view access goes
 * through the nullable binding. When entranceType equals HomeRoomKeys.getRoomLive(), the screen
 * runs in a reduced live-room mode: the live strip and entrance row are hidden, game-center chats
 * are dropped, and chat taps post an RxBus event instead of opening ChatDetailActivity.
 */
package com.example.other.chat.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Display
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.MenuRes
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.example.coin.ui.add.AddVipActivity
import com.example.config.ActivityStackManager
import com.example.config.AdManager
import com.example.config.CachingGlideUrl
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.DensityUtils
import com.example.config.GlideUtils
import com.example.config.ThreadUtils as HandlerUtils
import com.example.config.LinkClickUtils
import com.example.config.R as ConfigR
import com.example.config.ActivityHelper as StatusBarUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseViewPagerFragment
import com.example.config.click
import com.example.config.coin.AddActivity
import com.example.config.dialog.GameCenterBottomSheetDialog
import com.example.config.giftwall.GiftWallActivity
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.GiftWall
import com.example.config.model.Girl
import com.example.config.model.MsgList
import com.example.config.model.RoomStatusData
import com.example.config.view.BubblePopup
import com.example.config.view.CircleCropTransform
import com.example.config.view.WrapContentLinearLayoutManager
import com.example.other.CallHistoryActivity
import com.example.other.LikeActivity
import com.example.other.PrivacySetting.PrivacySettingActivity
import com.example.other.R
import com.example.other.chat.LiveGirlAdapter
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.chat.groupList.GroupActivity
import com.example.other.databinding.AdmobBannerBinding
import com.example.other.databinding.FragmentChatListLayoutBinding
import com.example.other.databinding.FragmentChatListLayoutEmptyBinding
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups

import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Calendar

import svga.SvgaLoader
import com.opensource.svgaplayer.SVGAVideoEntity

import o1.AllStationNotifyController

import org.json.JSONObject

import app.constants.LiveArgKeys
import app.constants.BoolFlags
import app.constants.CardTypes
import app.constants.ChatListActions
import app.constants.ChatTypes
import app.constants.HomeRoomKeys
import app.constants.LikeTabs
import app.constants.NotifyKeys
import app.constants.PrefKeys

import w1.LogKeys
import w1.LogSettings
import tracking.UserSession

class ChatListFragment : BaseViewPagerFragment(), ChatListView {
    /**
     * Runs at construction time, so the page name is set on the base fragment before any lifecycle
     * callback.
     */
    init {
        setPAGE("chat_list")
    }

    private val TAG = "ChatListFragment"
    /**
     * Assigned in onCreate, so any call that reaches presenter before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: IChatListPresenter
    var adChoicesContainer: LinearLayout? = null
    private var gap: Long = 0
    val bannerList = mutableStateListOf<String>()
    var tigerCoins by mutableStateOf("")
    private var _binding: FragmentChatListLayoutBinding? = null
    /**
     * Read-only view of _binding, which is set in onCreateView. Most uses are null-safe. The sites
     * that assert with !! (bar in onViewCreated, list in showMenu and showDeleteChatPopu) assume
     * the view already exists.
     */
    private val binding: FragmentChatListLayoutBinding? get() = _binding
    private var columnCount = 1
    var xy = IntArray(2)
    var adView: View? = null
    var notifyRootView: View? = null
    var allStationNotifyController: AllStationNotifyController? = null

    private var entranceType: String? = null
    private var emptyView: FragmentChatListLayoutEmptyBinding? = null

    /**
     * Reused buffer for the live strip. updateLiveList clears and refills it, then passes this
     * same list object to LiveGirlAdapter.setLiveData.
     */
    var liveList: MutableList<Girl> = mutableListOf()

    private var admobView: AdmobBannerBinding? = null
    private var buyCountDownPopPop: BubblePopup? = null

    companion object {
        const val ARG_COLUMN_COUNT = "column-count"
        const val ARGEntranceType = "EntranceType"
        /**
         * Request code passed to startActivityForResult in navigateToChatDetail. onActivityResult
         * compares the incoming result code against this same value and reloads the list when they
         * match.
         */
        const val TO_MSG_DETAIL = 4939

        @JvmStatic
        fun newInstance(columnCount: Int, entranceType: String?) =
            ChatListFragment().apply {
                // Packs the column count and entrance type into the arguments Bundle, which
                // Android restores when it recreates the fragment; onCreate reads both back.
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                    putString(ARGEntranceType, entranceType)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, columnCount stays 1 and entranceType stays null, so the fragment runs
        // in the normal, non-live mode.
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            entranceType = it.getString(ARGEntranceType)
        }
        // The presenter receives this fragment as its view and the entrance type, so it can tailor
        // loading to the live-room mode.
        val listPresenterImpl = ChatListPresenter(this, entranceType)
        presenter = listPresenterImpl

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentChatListLayoutBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Live-room mode removes only the bottom padding of the root. Other modes adjust the
        // status bar against the bar view, and the !! assumes the binding was inflated just
        // before.
        if (entranceType == HomeRoomKeys.getRoomLive()) {
            binding?.root?.let { root ->
                root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, 0)
            }
        } else {
            activity?.let {
                StatusBarUtils.adjustStatusBar(it, binding?.bar!!)
            }
        }
        initView(view)
    }

    override fun onResume() {
        super.onResume()
        // The coin label is re-read from CommonConfig on every resume, then the list reloads with
        // the same 0 argument used by pull-to-refresh and refresh(). This way, returning from
        // another screen shows current data.
        binding?.coinNum?.text = "" + CommonConfig.instance.holder().getCoinBalance()
        presenter.loadMsgList(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == TO_MSG_DETAIL) {
            refresh()
        }
    }

    /** The backpack entrance: the count of the user's cards (room status), a tap opens the backpack. */
    private fun backpackBannerInit() {
        // Falls back to 0 when there is no room status. For example, a backpackCardCount of 3
        // shows a visible "3" badge, while 0 hides the badge.
        val count = CommonConfig.instance.holder().getRoomStatusData()?.backpackCardCount ?: 0
        binding?.backpackUnread?.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding?.backpackUnread?.text = count.toString()
        // Tapping posts OPEN_BACK_PACK with CardTypes.ALL, so the backpack opens on all card
        // types; the handler lives outside this class.
        binding?.backPackIv?.click { RxBus.get().post("OPEN_BACK_PACK", CardTypes.ALL) }
    }

    /**
     * Both this tag and UPDATE_SHOW_FEED_BACK rerun backpackBannerInit, so the badge follows
     * changes to the room status.
     */
    @Subscribe(tags = [Tag("UPDATE_BACK_PACK_ENTRANCE_NEW")], thread = EventThread.MAIN_THREAD)
    fun updateBackpackEntrance(arg: String?) {
        backpackBannerInit()
    }

    @Subscribe(tags = [Tag("UPDATE_SHOW_FEED_BACK")], thread = EventThread.MAIN_THREAD)
    fun updateBackPackIcon(arg: String?) {
        backpackBannerInit()
    }

    /**
     * The payload is ignored; only the coin balance label is refreshed from CommonConfig.
     */
    @Subscribe(tags = [Tag("UPDATE_TASK")], thread = EventThread.MAIN_THREAD)
    fun updateCoin(i: String) {
        binding?.coinNum?.text = "" + CommonConfig.instance.holder().getCoinBalance()
    }

    @Subscribe(tags = [Tag("REFRESHING_CANCEL")], thread = EventThread.MAIN_THREAD)
    fun cancelRefreshAnimate(i: String) {
        // Stops the refresh spinner, then shows the empty state, which showNoData does only when
        // the adapter holds no items.
        binding?.swipe?.isRefreshing = false
        showNoData()
    }

    @Subscribe(tags = [Tag("MATCH_VISIBLE_CHANGE")], thread = EventThread.MAIN_THREAD)
    fun onMatchVisibleChange(action: String) {
        "Message" == action
    }

    @Subscribe(tags = [Tag("REFRESH_FEED_ENTRANCE_ICON_LIST")], thread = EventThread.MAIN_THREAD)
    fun updateBannerEntrance(arg: String?) {

    }

    @Subscribe(tags = [Tag("LOAD_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun loadMsg(i: String) {

    }

    @Subscribe(tags = [Tag("REFRESH_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun refreshMsg(i: String) {

    }

    @Subscribe(tags = [Tag("SHOW_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun switchTab(i: String) {

    }

    override fun showError() {

    }

    /**
     * Wires the views once per view creation. The steps are: rank visibility, the privacy button
     * (which also sets the backpack badge), pull-to-refresh, both lists, the entrance click
     * handlers, a badge-count reset, assistant visibility, the notify view and, last, the
     * live-room hiding.
     */
    private fun initView(v: View) {
        // The rank entrance row is shown or hidden by the isRankShown config flag.
        if (!CommonConfig.instance.holder().isRankShown()) {
            binding?.rankLl?.visibility = View.GONE
        } else {
            binding?.rankLl?.visibility = View.VISIBLE
        }

        binding?.composeView?.visibility = View.GONE

        updateBannerEntrance("")

        initPrivacyBtn()

        // Pull-to-refresh reloads like onResume. The spinner is stopped later by updateMsgList,
        // updateMsgItem, hideRefresh or the REFRESHING_CANCEL event.
        binding?.swipe?.setOnRefreshListener {
            presenter.loadMsgList(0)
        }

        binding?.liveList?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // With no item animator, RecyclerView applies changes without the default change
        // animations, so frequent updates from bus events redraw rows in place.
        binding?.liveList?.itemAnimator = null
        binding?.liveList?.adapter = LiveGirlAdapter(GirlClickListener())

        binding?.list?.layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.list?.itemAnimator = null
        binding?.list?.adapter =
            ChatListAdapter(object : ChatListAdapter.ItemClickListener {
                // Routes a tap by chat type. A game-center item with no uri opens the bottom
                // sheet, and one with a uri follows it as a deep link tagged with the log source.
                // Stranger items open the stranger list, group items open GroupActivity, and every
                // other type opens the chat detail.
                override fun onItemClick(item: MsgList.ItemList) {
                    if (item.type == ChatTypes.gameCenter()) {
                        if (item.uri.isNullOrEmpty()) {
                            showGameCenterPop()
                        } else {
                            LinkClickUtils.handleDeepLink(
                                "", item.uri, gameSourceChannel = LogSettings.getSource()
                            )
                        }
                    } else if (item.type == ChatTypes.stranger()) {
                        toStrangerChatList(item)
                    } else if (item.type == ChatTypes.group()) {
                        toGroupChatList(item)
                    } else {
                        navigateToChatDetail(item)
                    }
                }

                override fun onItemLongClick(v: View, item: MsgList.ItemList) {
                    // Long-press does nothing until config data is loaded.
                    CommonConfig.instance.holder().getConfigData()?.let {
                        // Game-center items always get popup_menu_chat2. Other items get a menu
                        // only when the user is not the official account and the item is not a
                        // stranger entry. Pinned items (needTop) get popup_menu_chat1, unpinned
                        // ones popup_menu_chat.
                        if (item.type == ChatTypes.gameCenter()) {
                            context?.let {
                                showMenu(it, v, R.menu.popup_menu_chat2, item)
                            }
                        } else {
                            if (it.officialAccount.udid != item.user.id && item.type != ChatTypes.stranger()) {
                                context?.let {
                                    if (item.needTop) {
                                        showMenu(
                                            it,
                                            v,
                                            R.menu.popup_menu_chat1,
                                            item
                                        )
                                    } else showMenu(it, v, R.menu.popup_menu_chat, item)
                                }
                            }
                        }
                    }
                }
            })


        binding?.coins?.click {
            // Sets the logger's user and source ids before opening AddActivity. The click event is
            // logged afterwards; a JSON or logging exception is only printed, so the navigation
            // already done is unaffected.
            val analytics = UmengLogger
            analytics.setUserId(UserSession.getUdid())
            analytics.setSourceId(UserSession.getAge())
            startActivity(Intent(context, AddActivity::class.java))
            val jsonObject = JSONObject()
            try {
                jsonObject.put(LogKeys.getPositionKey(), "ICON")
                jsonObject.put(LogKeys.getNameKey(), "coins")
                jsonObject.put(LogKeys.getLocationKey(), "POP_UP")
                jsonObject.put("page_url", "Message")

                UmengEventLogger.instance.getLogger().logEvent(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding?.followLl?.click {
            // Posts OPEN_FOLLOW_GIRL_TAB_PAGE, then logs the click with an empty JSON object.
            RxBus.get().post("OPEN_FOLLOW_GIRL_TAB_PAGE", "")
            val jsonObject = JSONObject()
            try {
                UmengEventLogger.instance.getLogger().logEvent(SensorsLogSender.Events.click_msg_follow,
                    jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding?.likeMeLl?.click {
            // Opens LikeActivity preselected on the like-me tab through the EXTRA_TAB extra, then
            // logs the click with the user's udid.
            val intent =
                Intent(context, LikeActivity::class.java)
            val bundle = Bundle()
            bundle.putString(LikeActivity.EXTRA_TAB, LikeTabs.getLikeMePage())

            intent.putExtras(bundle)
            startActivity(intent)

            val jsonObject = JSONObject()
            try {
                jsonObject.put(LogKeys.getUserIdKey(), UserSession.getUdid())
                UmengEventLogger.instance.getLogger().logEvent(SensorsLogSender.Events.click_likeMeEntrance,
                    jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding?.callHistory?.click {
            startActivity(
                Intent(
                    activity,
                    CallHistoryActivity::class.java
                )
            )

            val jsonObject = JSONObject()
            try {
                UmengEventLogger.instance.getLogger().logEvent(SensorsLogSender.Events.click_msg_callHistory,
                    jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding?.giftWall?.click {
            val intent =
                Intent(context, GiftWallActivity::class.java)
            // The gift wall is told it was opened from the message page through the FROM_PAGE
            // extra.
            intent.putExtra("FROM_PAGE", NotifyKeys.getMessageDetailTag())
            startActivity(intent)

            val jsonObject = JSONObject()
            try {
                UmengEventLogger.instance.getLogger().logEvent(SensorsLogSender.Events.click_msg_giftWall,
                    jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding?.closeGirlLl?.click {
            // Posts CLOSE_GIRL_RANK_JUMP with an empty payload; the listener lives outside this
            // class.
            RxBus.get().post("CLOSE_GIRL_RANK_JUMP", "")
            val jsonObject = JSONObject()
            try {
                UmengEventLogger.instance.getLogger().logEvent(SensorsLogSender.Events.click_msg_love_girl,
                    jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding?.ivAssistant?.click {
            // A running assistant animation is stopped, cleared and hidden before the admin chat
            // opens, so it does not keep playing behind it.
            if (binding?.svgaAssistant?.isAnimating == true) {
                binding?.svgaAssistant?.stopAnimation()

                binding?.svgaAssistant?.clear()

                binding?.svgaAssistant?.visibility = View.GONE
            }
            // The same tag is subscribed by showAdminChatDetail below, which hides ivRedDot.
            RxBus.get().post("SHOW_ADMIN_CHAT_DETILA", "")
            // Without an admin udid, the handler returns after posting the event, so no last-seen
            // time is stored.
            val udid = CommonConfig.instance.holder().getAdminUdid() ?: return@click
            val chatManager = KvStore.getStore(PrefKeys.getAdminStoreName())
            val lastSeenTime =
                CommonConfig.instance.holder().getLastSeenTime() ?: 0L
            // Records the last-seen time under the admin udid key in the admin store; a missing
            // time is stored as 0L.
            chatManager.putLong(udid, lastSeenTime, true)
        }

        binding?.invisibleLl?.click {
            startActivity(
                Intent(
                    activity,
                    PrivacySettingActivity::class.java
                )
            )

            val jsonObject = JSONObject()
            try {
                UmengEventLogger.instance.getLogger().logEvent(SensorsLogSender.Events.click_msg_msgSetting,
                    jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Unlike the other entrances, this one logs the click before posting SHOW_ALONE_RANK.
        binding?.rankLl?.click {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(LogKeys.getUserIdKey(), UserSession.getUdid())
                UmengEventLogger.instance.getLogger().logEvent(SensorsLogSender.Events.click_cgTopRankIcon,
                    jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            RxBus.get().post("SHOW_ALONE_RANK", "")
        }

        binding?.chatFreeBtn?.click {
            // Sets the logger's user id and platform as source before opening AddVipActivity; this
            // entrance logs no click event.
            val analytics = UmengLogger
            analytics.setUserId(UserSession.getUdid())
            analytics.setSourceId(UserSession.getPlatform())
            startActivity(
                Intent(context, AddVipActivity::class.java)
            )
        }
        // Resets the shared badge count to 0 each time this view is created.
        CommonConfig.instance.holder().updateBadgeCount(0)
        updateAdminShow("")

        initNotifyView()
        // Live-room mode hides the live strip, the entrance row and both divider lines;
        // updateLiveList also keeps the strip hidden in this mode.
        if (entranceType == HomeRoomKeys.getRoomLive()) {
            binding?.liveList?.visibility = View.GONE
            binding?.buttonLayout?.visibility = View.GONE
            binding?.barLine?.visibility = View.GONE
            binding?.line?.visibility = View.GONE
        }
    }

    private fun showGameCenterPop() {
        // Nothing is shown while the fragment is detached from an activity.
        activity?.let {
            val dialog = GameCenterBottomSheetDialog.newInstance()
            dialog.setOnClickGameCenter(GameClickListener())
            dialog.show(it.supportFragmentManager, "GameCenterBottomSheetDialog")
        }
    }

    private fun toStrangerChatList(item: MsgList.ItemList) {
        // The stranger list uses the tapped item's user nickname as its TITLE extra.
        val intent = Intent(context, StrangerChatListActivity::class.java)
        intent.putExtra("TITLE", item.user.nickname)
        startActivity(intent)
    }

    private fun toGroupChatList(item: MsgList.ItemList) {
        startActivity(Intent(context, GroupActivity::class.java))
    }

    private fun navigateToChatDetail(item: MsgList.ItemList) {
        // In live-room mode the item is handed over through OPEN_LIVE_ROOM_DETAIL_CHAT, and no
        // activity or logging follows.
        if (entranceType == HomeRoomKeys.getRoomLive()) {
            RxBus.get().post("OPEN_LIVE_ROOM_DETAIL_CHAT", item)
            return
        }
        // Fills the logger context (user, source, locale, udid, chat type) from UserSession before
        // the detail screen opens.
        with(UmengLogger) {
            setUserId(UserSession.getUdid())
            setSourceId(UserSession.getChatId())
            setLocale(UserSession.getLocale())
            setUdid(UserSession.getUdid())
            setChatType(UserSession.getChatId())
        }
        val intent = Intent(context, ChatDetailActivity::class.java)
        val bundle = Bundle()
        val keys = ChatDetailActivity.Companion
        bundle.putString(keys.ARG_AUTHOR_ID, item.user?.id)
        bundle.putString(keys.ARG_NICKNAME, item.user?.nickname)
        // Uses the first entry of avatarList when it is non-empty, with "" if that entry's url is
        // null; otherwise it uses the single avatar field, or "". For example, a list with two
        // avatars passes the first one's url.
        if (item.user?.avatarList != null && item.user?.avatarList!!.size > 0) {
            bundle.putString(keys.getAvatarKey(),
                item.user?.avatarList?.get(0)?.url ?: "")
        } else {
            bundle.putString(keys.getAvatarKey(), item.user?.avatar ?: "")
        }

        bundle.putString(keys.localeKey(), item.user?.locale)
        // A missing user or age is passed as 23.
        bundle.putInt(keys.ageKey(), item.user?.age ?: 23)
        bundle.putString(keys.descriptionKey(), item.user?.description)
        bundle.putString(keys.getSourceKey(), "wwssw")
        bundle.putInt(keys.chatIdKey(), item.chatId)
        bundle.putString(keys.ARG_AUTHOR_TYPE, item.user?.type)
        bundle.putString(keys.ARG_GENDER, item.user?.gender)
        // Users of type "chatGirl" are targeted by id; all other types by udid.
        if (item.user?.type == "chatGirl") {
            bundle.putString(keys.getTargetIdKey(), item.user?.id)
        } else {
            bundle.putString(keys.getTargetIdKey(), item.user?.udid)
        }
        item.user?.let {
            // The isv flag is written only when the item has a user.
            bundle.putBoolean(keys.getIsvKey(), it.isvAccount())
        }
        intent.putExtras(bundle)
        // Started for a result with TO_MSG_DETAIL, so onActivityResult can reload the list when
        // the detail screen returns.
        startActivityForResult(intent, TO_MSG_DETAIL)
    }

    override fun onDestroy() {
        binding?.let {
            // The assistant animation is stopped and cleared only if the view is visible and still
            // animating.
            if (it.svgaAssistant.visibility == View.VISIBLE) {
                if (it.svgaAssistant.isAnimating) {
                    it.svgaAssistant.stopAnimation()
                    it.svgaAssistant.clear()
                }
            }
        }

        // The list adapter is always the ChatListAdapter set in initView. It is released before
        // super.onDestroy.
        val adapter = binding?.list?.adapter
        if (adapter != null) {
            (adapter as ChatListAdapter).release()
        }
        super.onDestroy()
    }

    /**
     * When hidden, both ad listeners are cleared and animations are paused. When shown, animations
     * resume and the banner is set up if ads are enabled. liveAnimation then starts or stops the
     * visible live icons in both cases.
     */
    override fun onFragmentVisibleChangeNew(isVisible: Boolean) {
        super.onFragmentVisibleChangeNew(isVisible)
        if (!isVisible) {
            // Clearing the listeners stops ad callbacks from touching the views while the page is
            // not visible.
            with(AdManager) {
                setInterstitialListener(null)
                setBannerListener(null)
            }
            // Paused rather than stopped, so startAssitantAnim can resume from the same frame.
            pauseAssitantAnim()
            (binding?.list?.adapter as ChatListAdapter?)?.stopAnim()
        } else {
            startAssitantAnim()
            val manager = AdManager
            if (manager.isEnabled()) {
                if (manager.isAdmobMode()) {
                    // A ViewStub keeps a parent only until it is inflated, so the banner layout is
                    // inflated once; later calls reuse admobView.
                    if (binding?.admobBanner?.parent != null) {
                        val view = binding?.admobBanner?.inflate()
                        admobView = AdmobBannerBinding.bind(view!!)
                    }
                    // Bottom padding on the swipe container keeps the last rows from sitting under
                    // the banner.
                    binding?.swipe?.setPadding(0, 0, 0, manager.getBottomPadding())
                    admobView?.bannerAdContainer?.let { manager.showBanner(it) }
                } else {
                    with(manager) {
                        // Outside AdMob mode, nothing is inflated until the ad manager reports a
                        // ready banner through onReady.
                        setBannerListener(object : AdManager.BannerCallback {
                            override fun onReady() {
                                if (binding?.admobBanner?.parent != null) {
                                    val view = binding?.admobBanner?.inflate()
                                    admobView = AdmobBannerBinding.bind(view!!)
                                }
                                binding?.swipe?.setPadding(0,
                                    0,
                                    0,
                                    getBottomPadding())
                                admobView?.bannerAdContainer?.let { showBanner(it) }
                            }
                        })
                    }
                }

            }
            (binding?.list?.adapter as ChatListAdapter?)?.resumeAnim()
        }
        liveAnimation(isVisible)
    }

    /**
     * Pauses only a visible, running assistant animation; a hidden view is left alone.
     */
    private fun pauseAssitantAnim() {
        binding?.let { binding ->
            if (binding.svgaAssistant.visibility == View.VISIBLE) {
                if (binding.svgaAssistant.isAnimating) {
                    binding.svgaAssistant.pauseAnimation()
                }
            }
        }
    }

    private fun hideAssitantAnim() {
        binding?.let { binding ->
            if (binding.svgaAssistant.visibility == View.VISIBLE) {
                if (binding.svgaAssistant.isAnimating) {
                    binding.svgaAssistant.stopAnimation()
                    binding.svgaAssistant.clear()
                }
                binding.svgaAssistant.visibility = View.GONE
            }
        }
    }

    private fun showAssitantAnim() {
        binding?.let { binding ->
            if (binding.svgaAssistant.visibility == View.VISIBLE) return
        }
        context?.let {
            val parser = SvgaLoader(it)
            parser.loadFromAssets("assistant.svga", object : SvgaLoader.SvgaLoadCallback {
                override fun onStart() {

                }

                override fun onLoaded(videoItem: SVGAVideoEntity) {
                    binding?.svgaAssistant?.visibility = View.VISIBLE
                    binding?.svgaAssistant?.loops = 0
                    binding?.svgaAssistant?.setVideoItem(videoItem)
                    binding?.svgaAssistant?.stepToFrame(0, true)
                }
            })
        }
    }

    /**
     * Does nothing while the assistant view is hidden, and does not restart an animation that is
     * already running.
     */
    private fun startAssitantAnim() {
        binding?.let { binding ->
            if (binding.svgaAssistant.visibility == View.VISIBLE) {
                if (!binding.svgaAssistant.isAnimating) {
                    binding.svgaAssistant.startAnimation()

                }
            }
        }
    }

    /**
     * privacyTipChecked is read once from the default store and captured by both click lambdas, so
     * they share it. Tapping the tip, or the call-setting button, hides the tip and stores the
     * flag. The button writes the flag only if it is not yet set. The method ends with
     * backpackBannerInit, so the REFRESH_PROFILE_ADAPTER rerun also refreshes the badge.
     */
    private fun initPrivacyBtn() {
        if (CommonConfig.instance.holder().isCallSettingShown()) {
            binding?.callSetting?.visibility = View.GONE
            var privacyTipChecked = KvStore.getDefault()
                .getBoolean(PrefKeys.getPrivacyTipKey(), false)
            if (privacyTipChecked) {
                binding?.tipSetting?.visibility = View.GONE
            }
            binding?.tipSetting?.click {
                binding?.tipSetting?.visibility = View.GONE
                KvStore.getDefault()
                    .saveFlag(PrefKeys.getPrivacyTipKey(), true)
                privacyTipChecked = true
            }
            binding?.callSetting?.click {

                startActivity(
                    Intent(
                        activity,
                        PrivacySettingActivity::class.java
                    )
                )
                binding?.tipSetting?.visibility = View.GONE
                if (!privacyTipChecked) {
                    KvStore.getDefault()
                        .saveFlag(PrefKeys.getPrivacyTipKey(), true)
                    privacyTipChecked = true
                }

                val jsonObject = JSONObject()
                try {
                    UmengEventLogger.instance.getLogger().logEvent(SensorsLogSender.Events.click_msg_msgSetting,
                        jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            binding?.callSetting?.visibility = View.GONE
        }
        backpackBannerInit()
    }


    /**
     * Reruns the privacy-button setup, and with it the backpack badge, whenever this tag is
     * posted.
     */
    @Subscribe(tags = [Tag("REFRESH_PROFILE_ADAPTER")], thread = EventThread.MAIN_THREAD)
    fun refreshClocking(arg: String) {

        initPrivacyBtn()
    }

    /**
     * Uses the same 0 argument as onResume and pull-to-refresh.
     */
    private fun refresh() {
        presenter.loadMsgList(0)
    }


    /**
     * Both item-update tags follow the same path: update the single row, then recount unread
     * messages on the adapter.
     */
    @Subscribe(tags = [Tag("UPDATE_MSG_LIST_ITEM_FROM_COMMON")], thread = EventThread.MAIN_THREAD)
    fun updateMsgItemFromCommon(item: MsgList.ItemList) {
        DebugLog.info(TAG, "updateMsgItemFromCommon MsgList.ItemList")
        updateMsgItem(item)

        updateUnread("")
    }

    @Subscribe(tags = [Tag("UPDATE_MSG_LIST_ITEM")], thread = EventThread.MAIN_THREAD)
    fun updateItem(updateItem: MsgList.ItemList) {
        DebugLog.info(TAG, "MsgList.ItemList")

        updateMsgItem(updateItem)

        updateUnread("")
    }

    /**
     * Runs on the UI thread and does nothing without an activity. It stops the spinner and updates
     * the one item. If the adapter is then empty, it shows the empty state; otherwise it hides the
     * empty tip and shows the list.
     */
    fun updateMsgItem(item: MsgList.ItemList) {
        DebugLog.info(TAG, "updateMsgItem MsgList.ItemList")
        activity?.runOnUiThread {
            binding?.swipe?.isRefreshing = false
            val adapter = binding?.list?.adapter
            if (adapter != null) {
                (adapter as ChatListAdapter).updateItem(item)
                if (adapter.itemCount == 0) {
                    showNoData()
                    return@runOnUiThread
                } else {
                    emptyView?.emptyTip?.visibility = View.GONE
                    binding?.swipe?.visibility = View.VISIBLE
                }
            }

        }
    }

    @Subscribe(tags = [Tag("UPDATE_UNREAD_MSG_COUNT")], thread = EventThread.MAIN_THREAD)
    fun updateUnread(s: String) {
        // The adapter recomputes its unread markers; the string payload is ignored.
        val adapter = binding?.list?.adapter
        if (adapter != null) {
            (adapter as ChatListAdapter).updateUnRead()
        }
    }

    @Subscribe(tags = [Tag("UPDATE_MSG_LIST_DATA")], thread = EventThread.MAIN_THREAD)
    fun updateItem(arg: String?) {
        // Any UPDATE_MSG_LIST_DATA event triggers a full reload.
        presenter?.loadMsgList(0)
    }

    @Subscribe(tags = [Tag("UPDATE_LKME_UNREAD")], thread = EventThread.MAIN_THREAD)
    fun updateLikeMeUnread(i: String) {
        // The payload is the like-me unread count as text. Empty hides the badge. "5" stores 5 and
        // shows "5" unless config hides unread counts. "0" or a negative count stores 0 and hides
        // the badge. Non-numeric text throws NumberFormatException from toInt.
        if (i.isEmpty()) {
            binding?.unreadNum?.visibility = View.GONE
        } else {
            val value = i.toInt()
            if (value > 0) {
                CommonConfig.instance.holder().setLikeMeUnread(value)
                if (CommonConfig.instance.holder().isUnreadHidden()) {
                    binding?.unreadNum?.visibility = View.GONE
                } else {
                    binding?.unreadNum?.visibility = View.VISIBLE
                    binding?.unreadNum?.text = i
                }
            } else {
                CommonConfig.instance.holder().setLikeMeUnread(0)
                binding?.unreadNum?.visibility = View.GONE
            }
        }
    }

    @Subscribe(tags = [Tag("CHAT_LIST_UPDATE_LIVE_LIST")], thread = EventThread.MAIN_THREAD)
    fun updateLiveListRx(bundle: Bundle) {
        DebugLog.info(TAG, "updateLiveListRx LiveList")
        // The bundle carries the serialized list and a more flag, which defaults to false. A value
        // that is not a list casts to null, which updateLiveList treats as empty.
        updateLiveList(bundle.getSerializable(LiveArgKeys.getArgLiveData()) as? MutableList<Girl>,
            bundle.getBoolean(LiveArgKeys.getArgLiveMore(), false))
    }

    override fun updateLiveList(itemList: MutableList<Girl>?, showMoreLiving: Boolean?) {
        // In live-room mode the strip stays hidden, and liveList and the adapter are left
        // untouched.
        if (entranceType == HomeRoomKeys.getRoomLive()) {
            binding?.liveList?.visibility = View.GONE
        } else {
            liveList.clear()

            // A null or empty list hides the strip and gives the adapter an empty list at once,
            // without going through runOnUiThread.
            if (itemList == null || itemList.isEmpty()) {
                binding?.liveList?.visibility = View.GONE
                (binding?.liveList?.adapter as LiveGirlAdapter).setLiveData(mutableListOf())
                return
            }
            activity?.runOnUiThread {
                binding?.liveList?.visibility = View.VISIBLE
                // With the more flag, an extra Girl(true) entry is appended after the real
                // entries. For example, 4 live users with the flag set give the adapter 5 entries.
                if (showMoreLiving == true) {
                    liveList.addAll(itemList)
                    liveList.add(Girl(true))
                } else {
                    liveList.addAll(itemList)
                }
                (binding?.liveList?.adapter as LiveGirlAdapter).setLiveData(liveList)
            }
        }
    }

    @Subscribe(tags = [Tag("CHAT_LIST_SHOW_NO_DATA")], thread = EventThread.MAIN_THREAD)
    fun showNoDataRx(s: String) {
        showNoData()
    }

    override fun showNoData() {
        // The empty state appears only when the adapter exists and holds no items; a non-empty
        // list leaves it alone.
        activity?.runOnUiThread {
            if (binding?.list?.adapter != null && (binding?.list?.adapter as ChatListAdapter).itemCount == 0) {
                // The empty-state ViewStub is inflated at most once; after that, emptyView is
                // reused and only its visibility changes.
                if (binding?.emptyTipVs?.parent != null) {
                    val view = binding?.emptyTipVs?.inflate()
                    emptyView = FragmentChatListLayoutEmptyBinding.bind(view!!)
                }
                emptyView?.emptyTip?.visibility = View.VISIBLE
                // The match button posts SHOW_MSG_LIST with the refresh action from
                // ChatListActions.
                emptyView?.matchBtn?.click {
                    RxBus.get().post("SHOW_MSG_LIST", ChatListActions.getRefreshAction())
                }
            }
        }
    }

    override fun getmCompositeDisposable(): CompositeDisposable {
        // Gives the presenter the base fragment's compositeDisposable to collect its
        // subscriptions.
        return compositeDisposable

    }

    override fun hideRefresh() {
        binding?.swipe?.isRefreshing = false
    }

    override fun deleteChat(chat: MsgList.ItemList) {
        // Posted to the main thread because the view callbacks may be invoked from other threads.
        HandlerUtils.postToMain {
            val adapter = binding?.list?.adapter as ChatListAdapter?
            if (adapter != null) {
                // Picks the removal key in order. Game-center items are removed by type, others by
                // user.id, and then by user.udid. When both ids are null or empty, nothing is
                // removed.
                if (chat.type == ChatTypes.gameCenter()) {
                    adapter.removeGameCenter()
                } else if (!chat.user.id.isNullOrEmpty()) {
                    adapter.removeById(chat.user.id)
                } else if (!chat.user.udid.isNullOrEmpty()) {
                    adapter.removeById(chat.user.udid)
                }
            }
        }
    }

    override fun updatePinChat(chat: MsgList.ItemList, pinFlag: Boolean) {
        HandlerUtils.postToMain {
            // Compares against the BoolFlags values. Pinning sets needTop, which later selects
            // popup_menu_chat1 on long-press, and moves the row through updateTop. Unpinning
            // clears needTop and updates the row with the unpin flag.
            if (pinFlag == BoolFlags.pinValue()) {
                chat.needTop = true
                (binding?.list?.adapter as ChatListAdapter?)?.updateTop(chat)
            } else if (pinFlag == BoolFlags.unpinValue()) {
                chat.needTop = false
                (binding?.list?.adapter as ChatListAdapter?)?.updateItem(chat, BoolFlags.unpinValue())
            }
        }
    }

    @Subscribe(tags = [Tag("REPORT_AUTHOR")], thread = EventThread.MAIN_THREAD)
    fun reportAuthor(udid: String?) {
        // The reported user's row is removed by udid; a null udid is ignored.
        if (udid != null) {
            (binding?.list?.adapter as ChatListAdapter?)?.removeById(udid)
        }
    }

    override fun updateMsgList(itemList: List<MsgList.ItemList>) {
        DebugLog.info(TAG, "updateMsgList MsgList.ItemList")
        activity?.runOnUiThread {
            // Stops the spinner first, so a reload that ends in the empty state does not leave it
            // spinning.
            binding?.swipe?.isRefreshing = false
            if (itemList.isNotEmpty()) {
                // Live-room mode drops game-center entries. For example, 5 items including one
                // game center become 4.
                val msgList = if (entranceType == HomeRoomKeys.getRoomLive()) {
                    itemList.filter {
                        it.type != ChatTypes.gameCenter()
                    }
                } else itemList
                val adapter = binding?.list?.adapter
                if (adapter != null) {
                    (adapter as ChatListAdapter).updateData(msgList)
                    // If the adapter still shows nothing after the update, the empty state appears
                    // and the list keeps its current visibility.
                    if (adapter.itemCount == 0) {
                        showNoData()
                        return@runOnUiThread
                    } else {
                        emptyView?.emptyTip?.visibility = View.GONE
                        binding?.swipe?.visibility = View.VISIBLE
                    }
                }
            } else {
                showNoData()
            }
        }
    }

    @Subscribe(tags = [Tag("CHAT_LIST_UPDATE_MSG_LIST")], thread = EventThread.MAIN_THREAD)
    fun updateMsgListRx(itemList: ArrayList<MsgList.ItemList>) {
        DebugLog.info(TAG, "updateMsgListRx MsgList.ItemList")
        // The bus delivers an ArrayList, which is passed to the same path the presenter uses.
        updateMsgList(itemList)
    }

    @SuppressLint("RestrictedApi")
    private fun showMenu(context: Context, v: View, @MenuRes menuRes: Int, item: MsgList.ItemList) {
        // No menu is shown once the activity is gone, finishing or destroyed, so the popup is
        // never attached to a dead window.
        if (activity == null) {
            return
        }
        if (activity?.isFinishing == true) {
            return
        }
        if (activity?.isDestroyed == true) {
            return
        }
        val menuContext: Context =
            ContextThemeWrapper(context, ConfigR.style.PopupMenuStyleChat)
        val popup = PopupMenu(menuContext, v)
        popup.menuInflater.inflate(menuRes, popup.menu)
        // PopupMenu keeps its MenuPopupHelper in the private field mPopup; reading it by
        // reflection allows setForceShowIcon, so menu icons are drawn.
        val fields = PopupMenu::class.java.getDeclaredField("mPopup")
        fields.isAccessible = true
        val mPopup = fields[popup] as MenuPopupHelper
        mPopup.setForceShowIcon(true)
        val display: Display = activity!!.windowManager.defaultDisplay
        val realSize = Point()
        display.getRealSize(realSize)
        // When the screen's shorter real side is below AppCompat's cascading-menu minimum width,
        // the inner StandardMenuPopup gets a fixed content width through its private fields. For
        // example, a 1080x2340 screen compares 1080 against that dimension, and the width becomes
        // 190dp if ViewUtils.needsWideMenu() is true, otherwise 160dp.
        if (Math.min(realSize.x, realSize.y) <
            resources.getDimensionPixelSize(AppCompatR.dimen.abc_cascading_menus_min_smallest_width)) {
            val clazz =
                Class.forName("androidx.appcompat.view.menu.StandardMenuPopup")
            val hasContentWidth = clazz.getDeclaredField("mHasContentWidth")

            hasContentWidth.isAccessible = true
            hasContentWidth.setBoolean(mPopup.popup, true)
            val contentWidth = clazz.getDeclaredField("mContentWidth")
            contentWidth.isAccessible = true
            contentWidth.setInt(mPopup.popup, DensityUtils.dp2px(if (ViewUtils.needsWideMenu()) 190f else 160f))

        }
        // Open the menu below the item when there is room, otherwise above it
        if (binding?.list!!.height - DensityUtils.dp2px(90f) < binding?.list!!.yPos) {
            mPopup.show(binding?.list!!.xPos, DensityUtils.dp2px(30f))
        } else {
            mPopup.show(binding?.list!!.xPos, -DensityUtils.dp2px(30f))
        }
        // Each menu action logs an event first. Pin and unpin call presenter.pinChat with the
        // matching BoolFlags value. Delete opens a confirmation popup instead of deleting at once.
        // Returning true marks every click as handled.
        popup.setOnMenuItemClickListener { item1: MenuItem ->
            if (item1.itemId == R.id.unpin_chat) {

                val jsonObject = JSONObject()
                try {
                    with(LogKeys) {
                        jsonObject.put(getUserIdKey(), "Dialogue")
                        // The logged target falls back from user.id to user.udid to "".
                        jsonObject.put(getTargetKey(), item.user.id ?: item.user.udid ?: "")
                        jsonObject.put(getLocaleKey(), item.user.locale ?: "")
                        jsonObject.put(getActionKey(), "cancel_pin")
                    }

                    UmengEventLogger.instance.getLogger()
                        .logEvent(SensorsLogSender.Events.pin_chat, jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                presenter.pinChat(item, BoolFlags.unpinValue())
            } else if (item1.itemId == R.id.pin_chat) {

                val jsonObject = JSONObject()
                try {
                    with(LogKeys) {
                        jsonObject.put(getUserIdKey(), "Dialogue")
                        jsonObject.put(getTargetKey(), item.user.id ?: item.user.udid ?: "")
                        jsonObject.put(getLocaleKey(), item.user.locale ?: "")
                        jsonObject.put(getActionKey(), "pin")
                    }

                    UmengEventLogger.instance.getLogger()
                        .logEvent(SensorsLogSender.Events.pin_chat, jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                presenter.pinChat(item, BoolFlags.pinValue())
            } else if (item1.itemId == R.id.delete_chat) {

                val jsonObject = JSONObject()
                try {
                    with(LogKeys) {
                        jsonObject.put(getUserIdKey(), "Dialogue")
                        jsonObject.put(getTargetKey(), item.user.id ?: item.user.udid ?: "")
                        jsonObject.put(getLocaleKey(), item.user.locale ?: "")
                    }

                    UmengEventLogger.instance.getLogger()
                        .logEvent(SensorsLogSender.Events.delete_chat, jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                showDeleteChatPopu(item)
            }
            true
        }
    }

    /**
     * popup is declared before the click lambdas so they capture the variable assigned further
     * down. Delete calls presenter.deleteChat(item) and dismisses; cancel only dismisses.
     */
    fun showDeleteChatPopu(item: MsgList.ItemList) {
        var popup: QMUINormalPopup<*>? = null
        val view1 = LayoutInflater.from(context).inflate(R.layout.layout_delete_chat, null)
        val delete_chat_cancel = view1.findViewById<View>(R.id.delete_chat_cancel) as TextView
        val delete_chat_delete = view1.findViewById<View>(R.id.delete_chat_delete) as TextView
        delete_chat_delete.click {
            presenter?.deleteChat(item)
            popup?.dismiss()
        }
        delete_chat_cancel.click {
            popup?.dismiss()
        }
        // The popup is created with the inflated confirmation layout, closes on an outside touch,
        // and dims the screen behind it by 0.6.
        popup =
            QMUIPopups.popup(context,
                -1,
                -1)
                .apply {
                    preferredDirection(2)
                    view(view1)
                    dismissIfOutsideTouch(true)
                    dimAmount(.6f)
                    arrow(false)
                    animStyle(3)
                    onDismiss {
                        popup?.dismiss()
                    }
                }

        // Skips showing when the activity is finishing or destroyed. The popup is anchored to the
        // list, which the !! requires to exist.
        if (activity?.isFinishing == true) return
        if (activity?.isDestroyed == true) return
        popup?.show(binding?.list!!)

    }

    @Subscribe(tags = [Tag("ADMIN_NOTIFY_MSG_INDEX")], thread = EventThread.MAIN_THREAD)
    fun updateAdminNotifyIndex(arg: String?) {

    }

    val format = SimpleDateFormat("MM-dd")
    val timeFormat = SimpleDateFormat("HH:mm")
    var todayTime: Long = -1


    private fun calculateTime(sendTime: Long): String {
        if (todayTime == -1L) {
            val calendar = Calendar.getInstance()
            val todayStart = "" + calendar[Calendar.YEAR] + "-" + (calendar[Calendar.MONTH] + 1) + "-" + calendar[Calendar.DATE] + "-00:00:00"
            val dateFormat = SimpleDateFormat("yyyy-MM-dd-hh:mm:ss")
            todayTime = dateFormat.parse(todayStart).time
        }
        gap = sendTime - todayTime
        return if (gap < 0) {
            format.format(sendTime)
        } else {
            timeFormat.format(sendTime)
        }
    }

    override fun updateLikeMeIcon(iconUrl: String) {
        // Posted to the main thread before touching likeMeIv. The icon is made visible at once,
        // and the placeholder shows while loading.
        HandlerUtils.postToMain {
            binding?.likeMeIv?.let { likeMeIv ->


                likeMeIv.visibility = View.VISIBLE

                val context = ActivityStackManager.getAppContext()
                // Uses the application context, so the Glide request is not tied to this
                // fragment's lifecycle.
                val circleCrop = CircleCropTransform(context, 2, Color.parseColor("#4dffffff"))

                GlideUtils
                    .with(context)
                    .load(CachingGlideUrl(iconUrl))

                    .placeholder(ConfigR.drawable.icon_like_me_entrance)

                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean,
                        ): Boolean {

                            // A failed load hides the icon. Returning false lets Glide continue
                            // its normal handling of the target.
                            likeMeIv.visibility = View.GONE
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean,
                        ): Boolean {

                            // A successful load keeps the icon visible. Returning false lets Glide
                            // set the drawable on the target itself.
                            likeMeIv.visibility = View.VISIBLE
                            return false
                        }
                    })
                    .transform(jp.wasabeef.glide.transformations.BlurTransformation(10, 1),
                        circleCrop)

                    .into(likeMeIv)
            }
        }
    }

    fun initNotifyView() {
        if (notifyRootView == null || binding?.vsAllStationNotify?.parent != null) {
            // Inflated once per view, while the stub is still attached. buttonLayout is then re-anchored
            // below cl_notify_rootview, which must exist in the inflated layout.
            notifyRootView = binding?.vsAllStationNotify?.inflate()
            // Dropping the controller forces a new one below, built around the newly inflated
            // view.
            allStationNotifyController = null
            val params = (binding?.buttonLayout?.layoutParams as ConstraintLayout.LayoutParams)
            params.topToBottom = ConfigR.id.cl_notify_rootview
            binding?.buttonLayout?.requestLayout()
        }
        if (allStationNotifyController == null) {
            // Created lazily, and only when the notify view exists. Its width is the screen width
            // minus 42.4dp; for example, 1080px at density 3 gives about 1080 - 127 = 953px.
            allStationNotifyController =
                notifyRootView?.let {
                    AllStationNotifyController(it,
                        CommonConfig.instance.holder()
                            .getScreenWidth() - DensityUtils.dp2px(42.4f))
                }
        }

    }

    @Subscribe(tags = [Tag("BIG_GIFT_NOTIFY")], thread = EventThread.MAIN_THREAD)
    fun bigGiftNotifyUpdate(giftEvent: GiftWall?) {
        // Null events are ignored, and nothing is shown until initNotifyView has built the
        // controller.
        giftEvent ?: return

        allStationNotifyController?.showGiftNotify(giftEvent)

    }

    /**
     * Starts or stops the frame animation on the visible rows whose user is live. The visible
     * range comes from the layout manager, rows without a bound ChatListViewHolder are skipped,
     * and each holder is matched to adapter data by its layout position.
     */
    fun liveAnimation(play: Boolean) {
        val layoutManager = binding?.list?.layoutManager
        // Only a LinearLayoutManager reports first and last visible positions; any other layout
        // manager skips the method.
        if (layoutManager == null || layoutManager !is LinearLayoutManager) {
            return
        }
        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        // An empty list reports -1, so no rows are visited. For example, rows 3 to 7 on screen
        // give a loop over 3..7.
        if (start < 0 || start > end) return

        for (i in start..end) {
            val holder = binding?.list?.findViewHolderForAdapterPosition(i)
            if (holder != null && holder is ChatListViewHolder) {
                val adapter = binding?.list?.adapter
                if (adapter is ChatListAdapter) {
                    val dateList = adapter.data ?: mutableListOf()
                    // Guards the lookup, since layoutPosition can fall outside the data list while
                    // an update is pending.
                    if (holder.layoutPosition >= 0 && holder.layoutPosition < dateList.size) {
                        val item = dateList[holder.layoutPosition]?.user

                        // Only users whose girlOnlineStatus is "Living" are touched. A play_img
                        // drawable that is not an AnimationDrawable is ignored.
                        if (item?.girlOnlineStatus == "Living") {
                            val animDrawable = holder.play_img?.drawable as? AnimationDrawable
                            if (play) {
                                animDrawable?.start()
                            } else {
                                animDrawable?.stop()
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(tags = [Tag("UPDATE_SLOT_GAME_POOL_SIZE")], thread = EventThread.MAIN_THREAD)
    fun updateTigerLapNumNotifation(arg: String?) {

    }

    private fun updateTigerLapNum() {
        val tigerLapMinCoins = CommonConfig.instance.holder().getTigerLapMinCoins() ?: 3000
        val roomStatusData: RoomStatusData? = CommonConfig.instance.holder().getRoomStatusData()
        val floatVal = roomStatusData?.feedShowSlotGameMinCoins ?: 3000

        tigerCoins =
            if (tigerLapMinCoins < floatVal) {
                floatVal.toString()
            } else {
                tigerLapMinCoins.toString()
            }

    }

    @Subscribe(tags = [Tag("UPDATE_ADMIN_COINS_GUIDE_SHOW")], thread = EventThread.MAIN_THREAD)
    fun updateAdminCoinsGuideShow(arg: String?) {

    }

    @Subscribe(tags = [Tag("ADMIN_NOTIFY_UDID_CHANGE")], thread = EventThread.MAIN_THREAD)
    fun updateAdminShow(arg: String?) {

        if (CommonConfig.instance.holder().getAdminUdid()
            ?.isNotEmpty() == true
        ) {
            binding?.ivAssistant?.visibility = View.GONE
        } else {
            binding?.ivAssistant?.visibility = View.GONE
            binding?.ivRedDot?.visibility = View.GONE
        }

    }


    @Subscribe(tags = [Tag("SHOW_ADMIN_CHAT_DETILA")], thread = EventThread.MAIN_THREAD)
    fun showAdminChatDetail(arg: String?) {

        // Opening the admin chat clears its red-dot marker.
        binding?.ivRedDot?.visibility = View.GONE
    }
}
