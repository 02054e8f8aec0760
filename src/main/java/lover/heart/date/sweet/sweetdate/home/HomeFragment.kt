/*
 * Builds and runs the app's main tabbed screen, with a view pager of child fragments driven by a
 * bottom tab bar and a set of floating overlays that change with the selected tab. A tab-key list
 * from CommonConfig is used first, then a cached copy from KvStore, and if neither exists a fixed
 * set of four tabs is used. Each tab key becomes a child fragment, a title and a tab-bar entity,
 * and the three lists must stay aligned index by index. Every selection goes through selected(),
 * which moves the pager and tab bar, then refreshes the recharge button, the treasure, feedback
 * and bind-phone overlays, the screen-capture setting and the tip bar. Methods annotated with
 * RxBus tags let other screens switch tabs, update badges, redraw overlays or open activities. The
 * lifecycle order matters: onCreate reports the launch, onCreateView inflates the root once,
 * onViewCreated runs initView to build the tabs, and onDestroy removes the delayed runnables.
 */
package lover.heart.date.sweet.sweetdate.home

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.MediaController
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import api.ApiProvider
import com.bumptech.glide.request.target.ImageViewTarget
import com.example.PopuWindows.PopuWindowsHint
import com.example.coin.ui.add.AddFragment
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.KvStore
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.DensityUtils
import com.example.config.GlideUtils
import com.example.config.ThreadUtils as MainHandler
import com.example.config.SystemUtil
import com.example.config.ToastHelper
import com.example.config.UrlParams
import com.example.config.ViewUtils
import com.example.config.base.BaseActivity
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.coin.AddActivity
import com.example.config.dialog.CollectionCoinsDialog
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.CallHistoryDaoUtils
import com.example.config.model.CommandModel
import com.example.config.model.Girl
import com.example.config.model.liveroom.OpenLiveRoomBean
import com.example.config.onClick
import com.example.config.view.BubblePopup
import com.example.config.view.BuyCountDownPopNewTwo
import com.example.config.view.NoScrollViewPager
import com.example.config.view.svgaframe.SvgaFrameManager
import com.example.config.web.WebActivity
import com.example.config.web.WebUrls
import com.example.other.chat.HomeTabAdapter
import com.example.other.chat.list.ChatListFragment
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.MatchStartFragment
import com.brasabex.video.live.MatchTabFragment
import com.brasabex.video.live.live.LiveActivityMatchX
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.shuyu.gsyvideoplayer.GSYVideoManager
import app.constants.BooleanFlags
import app.constants.CardTypes
import app.constants.DeviceParams
import app.constants.FreeDiscountKeys
import app.constants.HomeRoomKeys
import constants.LiveRoomKeys
import constants.MessageKeys
import app.constants.PageModuleKeys
import app.constants.ParamKeys
import app.constants.PrefKeys
import constants.SideBtnTypes
import app.constants.TabNavigator
import app.constants.WalletProductKeys
import guide.GuidePopups
import com.example.config.ThreadUtils as Handlers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.LinkedHashMap
import w1.LogKeys
import tracking.UserSession
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.backpack.calls.FreeOrDiscountActivity
import lover.heart.date.sweet.sweetdate.databinding.FragmentHomeBinding
import lover.heart.date.sweet.sweetdate.databinding.LayoutBindPhoneBinding
import lover.heart.date.sweet.sweetdate.guide.GirlEnterActivity
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import lover.heart.date.sweet.sweetdate.meet.MeetTabFragment
import lover.heart.date.sweet.sweetdate.meet.RecommendTabFragment
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendFragment
import lover.heart.date.sweet.sweetdate.party.PartyActivity
import lover.heart.date.sweet.sweetdate.profile.BlockedListActivity
import lover.heart.date.sweet.sweetdate.profile.ui.profile.ProfileFragment
import lover.heart.date.sweet.sweetdate.profile.ui.rank.HomeRankTabFragment
import lover.heart.date.sweet.sweetdate.spin.SpinFragment
import lover.heart.date.sweet.sweetdate.square.SquareFragment
import lover.heart.date.sweet.sweetdate.square.my.MySquareActivity
import org.json.JSONException
import org.json.JSONObject
import route.RouteManager
import tabbar.TabEntity

@StabilityInferred(parameters = 0)
class HomeFragment : BaseJavisFragment() {
    /**
     * Set once in onCreateView from the inflated root. All view access goes through getBinding(),
     * whose callers use safe calls, so work done before inflation is skipped and does not throw.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Tag used for this fragment's DebugLog calls.
     */
    val TAG = HomeFragment::class.java.simpleName
    private var viewpagerAdapter: HomeTabAdapter? = null
    /**
     * The raw tab-key list last applied. refreshTab compares incoming lists against it so it only
     * rebuilds when the list changes. It stays null when the default tabs are used.
     */
    private var mIndexTabList: List<String>? = null
    /**
     * Looked up from rootView in initView. Because rootView is reused, this is the same pager
     * instance across view recreations.
     */
    private var mViewPager: NoScrollViewPager? = null
    /**
     * Index of the selected tab into mTitles and mList. It is written by selected() and reset to 0
     * by refreshTab, and the overlay checks bound-check it before use.
     */
    private var currentPosition = 0
    /**
     * One child fragment per tab, in tab-bar order. It starts empty, so initView builds the tabs
     * on first use, and onActivityCreated can replace it with a list restored from saved state.
     */
    private var mList: ArrayList<Fragment>? = ArrayList<Fragment>()
    /**
     * Tab titles in pager order. addFragment only appends a title that is not already present, and
     * most tab lookups in this class search it by these literal titles.
     */
    private var mTitles: ArrayList<String> = ArrayList<String>()
    private var param1: String? = null
    private var param2: String? = null
    private var authorId: String? = "-1"
    var intents: Intent? = null
    /**
     * Inflated once in onCreateView and returned again on later calls, so the view hierarchy and
     * its pager adapter survive view recreation.
     */
    private var rootView: View? = null
    /**
     * Tab-bar entries, each carrying the tab key plus normal and pressed icons from getTabIcons.
     * They are handed to loveBar in initTab.
     */
    private var tabEntities: ArrayList<TabEntity> = java.util.ArrayList<TabEntity>()
    private var listener: ViewPager.OnPageChangeListener? = null
    var mMediaController: MediaController? = null
    /**
     * Set by updateShowSubstepEntrance. When no discount offer is running, a true value makes the
     * recharge button show the special title.
     */
    var ivSubStep = false
    /**
     * Cleared at the start of every controlRechargeCoinVis run and set only when the royal pass
     * branch is chosen. The recharge click reads it to add the royal-pass product to the purchase
     * screen or popup.
     */
    private var isRoyalPassAnim = false
    var isStartScreen = false
    var showGirlEnterGuideLT = 0L

    /**
     * View inflated from the bind-phone ViewStub. A stub can only be inflated once, so this stays
     * null until first needed and is then reused.
     */
    var bind_phone_vsRootView: View? = null

    private var layoutBindPhoneBinding: LayoutBindPhoneBinding? = null

    /**
     * Released, along with buyCountDownPopPop, each time controlRechargeCoinVis resets the
     * recharge button.
     */
    private var buyCountDownPopPopTwo: BuyCountDownPopNewTwo? = null
    private var buyCountDownPopPop: BubblePopup? = null

    /**
     * Maps one tab key to its fragment and title, appending the fragment to mList and the title to
     * mTitles. A null key returns at once, and a key that matches no branch adds nothing.
     */
    private fun addFragment(item: String?) {
        if (item == null) return
        // The item is lowercased, but each TabNavigator key is compared exactly as returned.
        when (item.lowercase()) {
            TabNavigator.getCall() -> {
                mList!!.add(MatchTabFragment.newInstance())
                if (!mTitles.contains("Call")) {
                    mTitles.add("Call")
                }
            }
            TabNavigator.getRank() -> {
                mList!!.add(HomeRankTabFragment.newInstance())
                if (!mTitles.contains("Rank")) {
                    mTitles.add("Rank")
                }
            }
            TabNavigator.getSpin() -> {
                mList!!.add(SpinFragment.newInstance())
                if (!mTitles.contains("Spin")) {
                    mTitles.add("Spin")
                }
            }
            TabNavigator.getMeetRecommend() -> {
                mList!!.add(RecommendTabFragment.newInstance())
                // Shares the title Meet with the meet branch below. If both keys appear, the
                // second one adds a fragment but no new title.
                if (!mTitles.contains("Meet")) {
                    mTitles.add("Meet")
                }
            }
            TabNavigator.getRecommend() -> {
                mList!!.add(RecommendFragment.newInstance())
                if (!mTitles.contains("Recommend")) {
                    mTitles.add("Recommend")
                }
            }
            TabNavigator.getMeet() -> {
                mList!!.add(MeetTabFragment.newInstance())
                if (!mTitles.contains("Meet")) {
                    mTitles.add("Meet")
                }
            }
            TabNavigator.getMessage() -> {
                mList!!.add(ChatListFragment.newInstance(1, HomeRoomKeys.getHome()))
                if (!mTitles.contains("Message")) {
                    mTitles.add("Message")
                }
            }
            TabNavigator.getProfile() -> {
                mList!!.add(ProfileFragment.newInstance())
                if (!mTitles.contains("Profile")) {
                    mTitles.add("Profile")
                }
            }
            TabNavigator.getLove() -> {
                mList!!.add(MatchStartFragment.newInstance())
                if (!mTitles.contains("Love")) {
                    mTitles.add("Love")
                }
            }
            TabNavigator.getMoments() -> {
                mList!!.add(SquareFragment.newInstance())
                // This tab's title is the navigator key itself, not a fixed word. That is why
                // showTab can find it with mTitles.indexOf on the key.
                if (!mTitles.contains(TabNavigator.getMoments())) {
                    mTitles.add(TabNavigator.getMoments())
                }
            }
        }
    }

    /**
     * Returns null before onCreateView binds the layout.
     */
    private fun getBinding(): FragmentHomeBinding? = _binding

    /**
     * Hides the treasure icon on the call, recommend and meet-recommend tabs, and lets the config
     * flag decide on every other tab. An out-of-range currentPosition changes nothing.
     */
    private fun checkTreasureVisibility() {
        if (mTitles != null && currentPosition < mTitles.size && currentPosition >= 0) {
            val tab = mTitles[currentPosition].lowercase()
            if (tab == TabNavigator.getCall()) {
                getBinding()?.treasureIv?.visibility = View.GONE
            } else if (tab == TabNavigator.getRecommend() || tab == TabNavigator.getMeetRecommend()) {
                getBinding()?.treasureIv?.visibility = View.GONE
            } else {
                treasureVisibilitySet()
            }
        }
    }

    val REQUEST_CODE = 1
    var systemService: MediaProjectionManager? = null
    /**
     * Display metrics copied in by initData.
     */
    var mWidthPixels = 0
    var mHeightPixels = 0
    var mDensityDpi = 0

    /**
     * Returns a two-element array, with the normal icon at index 0 and the pressed icon at index
     * 1, which tab-entity building reads by position. Unknown keys fall back to the spin icons.
     * Love and recommend share one pair, and meet-recommend shares the spin pair.
     */
    private fun getTabIcons(item: String): IntArray {
        val icons: IntArray
        when (item.lowercase()) {
            TabNavigator.getCall() -> icons = intArrayOf(
                com.example.config.R.drawable.icon_call,
                com.example.config.R.drawable.icon_call_pressed
            )

            TabNavigator.getSpin() -> icons = intArrayOf(
                com.example.config.R.drawable.tabbar_icon_spin,
                com.example.config.R.drawable.tabbar_icon_spin_pressed
            )

            TabNavigator.getLove() -> icons = intArrayOf(
                com.example.config.R.drawable.tabbar_icon_recommend,
                com.example.config.R.drawable.tabbar_icon_recommend_pressed
            )

            TabNavigator.getRecommend() -> icons = intArrayOf(
                com.example.config.R.drawable.tabbar_icon_recommend,
                com.example.config.R.drawable.tabbar_icon_recommend_pressed
            )

            TabNavigator.getMeet() -> icons = intArrayOf(
                com.example.config.R.drawable.tabbar_icon_show,
                com.example.config.R.drawable.tabbar_icon_show_pressed
            )

            TabNavigator.getMessage() -> icons = intArrayOf(
                com.example.config.R.drawable.tabbar_icon_message,
                com.example.config.R.drawable.tabbar_icon_message_pressed
            )

            TabNavigator.getProfile() -> icons = intArrayOf(
                com.example.config.R.drawable.tabbar_icon_account,
                com.example.config.R.drawable.tabbar_icon_account_pressed
            )

            TabNavigator.getMeetRecommend() -> icons = intArrayOf(
                com.example.config.R.drawable.tabbar_icon_spin,
                com.example.config.R.drawable.tabbar_icon_spin_pressed
            )

            TabNavigator.getMoments() -> icons = intArrayOf(
                com.example.config.R.drawable.tabbar_icon_moments,
                com.example.config.R.drawable.tabbar_icon_moments_pressed
            )

            TabNavigator.getRank() -> icons = intArrayOf(
                com.example.config.R.drawable.tabbar_icon_vip_normal,
                com.example.config.R.drawable.tabbar_icon_vip_press
            )

            else -> icons = intArrayOf(
                com.example.config.R.drawable.tabbar_icon_spin,
                com.example.config.R.drawable.tabbar_icon_spin_pressed
            )
        }
        return icons
    }

    /**
     * Attaches a new adapter over the current mList, wires the pager and tab bar together, and
     * selects currentPosition. It is called from initView on first build and from refreshTab after
     * a rebuild.
     */
    private fun initTab() {
        viewpagerAdapter = HomeTabAdapter(childFragmentManager, mList)
        // Widen the off-screen page limit once the first pages have loaded
        Handlers.postDelayed(updateLimitRunnable, 10000)
        mViewPager?.adapter = viewpagerAdapter
        listener = object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // A swipe or programmatic page change widens the page limit immediately, then runs the
            // full selection refresh and keeps the tab bar in step.
            override fun onPageSelected(position: Int) {
                updateViewOffScreenPageLimit()
                selected(position)
                getBinding()?.loveBar?.setCurrentTab(position)
            }
        }
        // Clearing first matters because refreshTab calls initTab again on the same pager, and
        // without it the listeners would stack up and selected() would run several times per
        // change.
        mViewPager?.clearOnPageChangeListeners()
        mViewPager?.addOnPageChangeListener(listener!!)
        // Runs after the adapter is attached, because ViewPager ignores setCurrentItem while it
        // has no adapter.
        selected(currentPosition)

        // Sets the recharge button for the starting tab, since no page-change event fires for the
        // initial position.
        controlRechargeCoinVis(currentPosition)

        getBinding()?.loveBar?.let {
            it.setTabEntities(tabEntities)
        }
        getBinding()?.loveBar?.let {
            // A tab-bar tap moves the pager without animation. The page listener then calls
            // selected(), so overlays refresh through that path.
            it.setTabSelectListener { position ->
                CommonConfig.Companion.getInstance().currentTab = position
                mViewPager?.setCurrentItem(position, false)
                // For the Message tab this also posts SHOW_MSG_LIST, which this fragment's showTab
                // receives and turns into another selection of the Message tab.
                if (mTitles[position] == "Message") {
                    RxBus.get().post("SHOW_MSG_LIST", MessageKeys.getMsgList())
                }

                controlRechargeCoinVis(position)
                // Logs a tab redirect event with the tapped title. A JSONException from building
                // the properties only prints a stack trace.
                val properties = JSONObject()
                try {
                    properties.put(LogKeys.getNameKey(), mTitles[position])
                    properties.put(LogKeys.getTypeKey(), "TAB")
                    properties.put(LogKeys.getActionKey(), "REDIRECT")
                    UmengEventLogger.Companion.getInstance().logEvent(properties)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        // The bar is set to the first tab regardless of currentPosition.
        getBinding()?.loveBar?.setCurrentTab(0)
    }

    /**
     * Compares a list with mIndexTabList element by element, ignoring case. A null stored list
     * counts as size 0, so only an empty input matches it. For example, stored [call, message]
     * against [CALL, Message] is true, while [message, call] is false because order matters.
     */
    fun isCompareSameTabList(list: List<String>): Boolean {
        if (list.size != (mIndexTabList?.size ?: 0)) return false
        mIndexTabList?.forEachIndexed { index, item ->
            if (item.uppercase() != list[index].uppercase()) {
                // forEachIndexed is inline, so this return exits isCompareSameTabList itself with
                // false.
                return false
            }
        }
        return true
    }

    /**
     * Stores density and pixel size from the given context's display metrics into the fields
     * above.
     */
    fun initData(it: Context) {
        val metrics = it.resources.displayMetrics
        mDensityDpi = metrics.densityDpi
        mWidthPixels = metrics.widthPixels
        mHeightPixels = metrics.heightPixels
    }

    /**
     * Shows the auth dialog for new users, builds the tabs when mList is empty, wires the
     * recharge, treasure and feedback clicks, and schedules the free-coins popup.
     */
    private fun initView() {

        val onTop = CommonConfig.Companion.getInstance()
        if (onTop.isNewUser) {
            activity?.let {
                ViewUtils.showAuthDialog(it)
            }
        }
        rootView?.let {
            mViewPager = it.findViewById(R.id.viewpager)
            // Tabs are built only when no fragments exist yet. A recreated view with a kept
            // rootView already has its adapter and keeps it.
            if (mList == null || mList!!.size == 0) {
                mList = ArrayList<Fragment>()
                val tabList = onTop.tabList

                // Fall back to the cached tab list when the config has none
                if (tabList == null || tabList.isEmpty()) {
                    val cacheTabList = KvStore.getInstance()
                        .getObject(PrefKeys.getTabListKey(), String::class.java)
                    onTop.tabList = cacheTabList
                }

                val tabListCache = onTop.tabList

                // The config list, or the cached copy written into the config just above, is
                // stored as mIndexTabList and turned into tabs in its given order.
                if (tabListCache != null && tabListCache.isNotEmpty()) {
                    val tabList = onTop.tabList
                    mIndexTabList = tabList
                    tabList?.let { tabList ->
                        if (mList != null && mList!!.isNotEmpty()) {
                            mList!!.clear()
                        }

                        tabList.forEach {
                            var item = it
                            // The raw key match is renamed to call before mapping. The tab entity
                            // carries the renamed key as well.
                            if (item == "match") item = "call"
                            addFragment(item)
                            val mTabEntity = TabEntity(item)
                            mTabEntity.setNormalIcon(getTabIcons(item)[0])
                            mTabEntity.setPressedIcon(getTabIcons(item)[1])
                            tabEntities.add(mTabEntity)
                        }
                    }
                } else {

                    // Default tabs when no tab list is available
                    if (mList != null && mList!!.isNotEmpty()) {
                        mList!!.clear()
                    }
                    // Default layout: four fragments with titles Call, Meet, Message and Profile,
                    // plus entities for the matching navigator keys. mIndexTabList is left null
                    // here, so any later non-empty refreshTab list counts as different and
                    // triggers a rebuild.
                    mList!!.add(MatchTabFragment.newInstance())
                    mList!!.add(RecommendTabFragment.newInstance())
                    mList!!.add(ChatListFragment.newInstance(1, HomeRoomKeys.getHome()))
                    mList!!.add(ProfileFragment.newInstance())
                    mTitles.add("Call")
                    mTitles.add("Meet")
                    mTitles.add("Message")
                    mTitles.add("Profile")
                    listOf(TabNavigator.getCall(), TabNavigator.getMeetRecommend(), TabNavigator.getMessage(), TabNavigator.getProfile()).forEach {
                        val mTabEntity = TabEntity(it)
                        mTabEntity.setNormalIcon(getTabIcons(it)[0])
                        mTabEntity.setPressedIcon(getTabIcons(it)[1])
                        tabEntities.add(mTabEntity)
                    }
                }
                initTab()
            }
        }

        // The recharge button first logs a click event whose entrance value depends on the current
        // tab. The Message tab then opens AddActivity, and every other tab shows the quick-buy
        // popup anchored to the bottom of the window.
        getBinding()?.rechargeCoin?.onClick {
            val read = mTitles[currentPosition]
            val properties = JSONObject()
            try {
                // Tab checks lowercase the title and compare it with navigator keys, like the
                // other overlay checks in this class.
                when (read.lowercase()) {
                    TabNavigator.getMessage() -> {
                        properties.put(LogKeys.getEntranceKey(), UserSession.getChannel())
                    }
                    TabNavigator.getMeetRecommend() -> {
                        properties.put(LogKeys.getEntranceKey(), UserSession.getRegion())
                    }
                    TabNavigator.getCall() -> {
                        properties.put(LogKeys.getEntranceKey(), UserSession.getUserId())
                    }
                    else -> {
                        properties.put(LogKeys.getEntranceKey(), UserSession.getGender())
                    }
                }
                UmengEventLogger.Companion.getInstance().logEventWithParams(SensorsLogSender.Events.click_coinEntrance, properties)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            when (read.lowercase()) {
                TabNavigator.getMessage() -> {
                    if (this.context != null) {
                        UmengLogger.setUserId(UserSession.getGender())
                        UmengLogger.setSource(UserSession.getPlatform())
                        UmengLogger.setPosition(UserSession.getVersion())
                        val intent = Intent(this.context, AddActivity::class.java)
                        // The royal-pass product extra is added only while controlRechargeCoinVis
                        // has chosen the royal pass label.
                        if (isRoyalPassAnim) {
                            intent.putExtra(AddFragment.getRoyalPassExtra(), WalletProductKeys.getRoyalPass())
                        }
                        intent.putExtra(AddFragment.getSourceExtra(), PageModuleKeys.getLiveRoom())
                        startActivity(intent)
                    }
                }

                else -> {
                    UmengLogger.setUserId(UserSession.getGender())
                    UmengLogger.setSource(UserSession.getSourceTag())
                    UmengLogger.setPosition(UserSession.getVersion())
                    activity?.let { ac ->
                        val mPopup = ViewUtils.showBuyEasyPopup(
                            ac, "recharge_floating", 1, 0, "", { }, { }, { },
                            "", "", "", PageModuleKeys.getLiveRoom(), "0", "", "",
                            "", -1,
                            royalPassType = if (isRoyalPassAnim) WalletProductKeys.getRoyalPass() else ""
                        )
                        // The popup is anchored to the activity's decor view at the bottom with
                        // zero offsets, and nothing is shown if showBuyEasyPopup returns null.
                        mPopup?.showAtLocation(ac.window?.decorView, Gravity.BOTTOM, 0, 0)
                    }
                }
            }
        }
        // Sets the initial treasure icon state for the starting tab.
        checkTreasureVisibility()

        // Opens the web page built from the base URL plus a query made from an empty parameter
        // map, then logs the click with the current page name from getTabName.
        getBinding()?.treasureIv?.onClick {
            val intent = Intent(activity, WebActivity::class.java)
            val bundle = Bundle()
            val url = WebUrls.getBaseUrl() + UrlParams.buildQuery(LinkedHashMap())
            bundle.putString("URL", url)
            intent.putExtras(bundle)
            startActivity(intent)
            val currentPageName = getTabName()
            val properties = JSONObject()
            try {
                properties.put(LogKeys.getTypeKey(), "ICON")
                properties.put(LogKeys.getNameKey(), "earn_coins")
                properties.put(LogKeys.getActionKey(), "REDIRECT")
                properties.put("page_url", currentPageName)
                UmengEventLogger.Companion.getInstance().logEvent(properties)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Feedback icon shows the official account avatar when one is configured
        context?.let {
            val sid = onTop.configData?.officialAccount?.avatar
            // A null or empty avatar loads the bundled feedback drawable, and anything else is
            // loaded through CachingGlideUrl. Both are cropped to a circle.
            if (sid.isNullOrEmpty()) {
                GlideUtils.with(it)
                    .load(com.example.config.R.drawable.icon_feedback)
                    .circleCrop()
                    .into(getBinding()?.feedbackIv!!)
            } else {
                GlideUtils.with(it)
                    .load(CachingGlideUrl(onTop.configData?.officialAccount?.avatar))
                    .circleCrop()
                    .into(getBinding()?.feedbackIv!!)
            }
        }
        // Sets the logger's user, source, channel and related fields before routing to the
        // feedback screen, so the event is tagged with those values.
        getBinding()?.feedbackIv?.onClick {
            activity?.let { ac ->
                UmengLogger.setUserId(UserSession.getFeedbackPage())
                UmengLogger.setSource(UserSession.getToken())
                UmengLogger.setChannel(UserSession.getGender())
                UmengLogger.setSubChannel(UserSession.getFeedbackPage())
                UmengLogger.setBuyType(UserSession.getToken())
                RouteManager.openFeedback(ac)
            }
        }
        // After 500 ms, shows the return-reward popup if the config holds a free-coins offer. In
        // both branches freeCoinsShown ends up true, so other code can tell this check has run.
        Handlers.postDelayed({
            if (onTop.freeCoinsBean != null) {
                activity?.let { ac ->
                    var pop: QMUINormalPopup<*>? = null
                    var isData = false
                    pop = PopuWindowsHint.createRegressionPopup(
                        ac, onTop.freeCoinsBean!!.title, onTop.freeCoinsBean!!.desc, onTop.freeCoinsBean!!.freeCoins.toString(),
                        ""
                    ) {
                        // isData blocks a second claim while a request is in flight. It is cleared
                        // on both success and error, so a failed claim can be retried.
                        if (!isData) {
                            isData = true
                            ApiProvider.getApiService().getBackFreeCoins().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ response ->
                                    isData = false
                                    if (response != null && response.code == 0) {
                                        val onExecute = CommonConfig.Companion.getInstance()

                                        // On a response with code 0, the reward is added to the
                                        // local coin total and the new total is posted as
                                        // UPDATE_TASK. For example, 120 coins plus a 30-coin
                                        // reward gives 150, and 150 is posted.
                                        onExecute.coins = onExecute.coins + CommonConfig.Companion.getInstance().freeCoinsBean!!.freeCoins
                                        RxBus.get().post("UPDATE_TASK", CommonConfig.Companion.getInstance().coins.toString())
                                        ToastHelper.showToast("Return reward received successfully")

                                        PopuWindowsHint.showCoinsToast(ac, CommonConfig.Companion.getInstance().freeCoinsBean!!.freeCoins.toString())
                                    } else {
                                        // Any non-zero code shows the server message, or a fixed
                                        // failure text when the response is null.
                                        ToastHelper.showToast(response?.msg ?: "Return reward failed")
                                    }
                                }, {
                                    isData = false
                                    ToastHelper.showToast("Return reward failed")
                                })

                            // The claim event is logged when the request is sent, not when it
                            // succeeds.
                            val properties = JSONObject()
                            try {
                                properties.put(LogKeys.getNameKey(), "claim")
                                properties.put(LogKeys.getActionKey(), "REDIRECT")
                                properties.put(LogKeys.getFreeCoinsKey(), CommonConfig.Companion.getInstance().freeCoinsBean!!.freeCoins)
                                UmengEventLogger.Companion.getInstance().logEventWithParams(SensorsLogSender.Events.click_free_coins_for_back, properties)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // The popup closes on every click, including one ignored because a claim
                        // is still pending. pop is read at click time, when it already holds this
                        // popup.
                        pop?.dismiss()
                    }

                    rootView?.let { rootView ->
                        pop?.show(rootView)
                    }

                    // Logs that the popup was shown, with the reward amount.
                    onTop.freeCoinsShown = true
                    val properties = JSONObject()
                    try {
                        properties.put(LogKeys.getFreeCoinsKey(), onTop.freeCoinsBean!!.freeCoins)
                        UmengEventLogger.Companion.getInstance().logEventWithParams(SensorsLogSender.Events.free_coins_for_back_pop, properties)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                onTop.freeCoinsShown = true
            }
        }, 500)
    }

    /**
     * Central tab switch. A position of 0 or more moves the tab bar and pager, stores the index
     * locally and in CommonConfig, posts MATCH_VISIBLE_CHANGE with the title, and pauses the
     * shared video player. A negative position, such as indexOf returning -1 for a missing title,
     * skips all of that but still runs the checks below using the old currentPosition.
     */
    private fun selected(position: Int) {
        if (position >= 0) {
            getBinding()?.loveBar?.setCurrentTab(position)
            RxBus.get().post("MATCH_VISIBLE_CHANGE", mTitles[position])
            // When called from the page listener this is already the current item, and ViewPager
            // does not dispatch onPageSelected again for the same item, so the listener and
            // selected() do not loop.
            mViewPager?.setCurrentItem(position, false)
            currentPosition = position
            CommonConfig.Companion.getInstance().currentTab = position
            try {
                // Errors from the video manager are swallowed so a player failure cannot stop the
                // tab switch.
                if (GSYVideoManager.instance().isPlaying) {
                    GSYVideoManager.instance().pause()
                }
            } catch (e: Throwable) {
            }
        }
        // Every arrival on the Message tab calls SystemUtil.openSystemSettings with the hosting
        // activity.
        if (mTitles[currentPosition].lowercase() == TabNavigator.getMessage()) {
            activity?.let { ac ->
                SystemUtil.openSystemSettings(ac)
            }
        }
        // Overlay refreshes run after currentPosition is updated, so each one reads the new tab.
        checkUpdateTipBarVisibility()

        chackFeedBackVisibility()

        chackBindPhoneNumberVisibility()

        checkUpdateScreenCapture()
    }

    /**
     * Only for female users (gender compared case-insensitively), only while the KvStore flag
     * shows the guide has not been seen, and only when the config does not block it. A non-null
     * girlRunnable means one is already pending or showing, so a second call posts nothing.
     */
    fun showGirlEnterGuide() {
        val instance = CommonConfig.Companion.getInstance()
        if ("female" == instance.gender.lowercase()) {
            isShowedGirlEnterGuide = KvStore.getInstance().getBoolean(PrefKeys.getGirlGuideKey(), false)

            if (!isShowedGirlEnterGuide && !instance.isGirlGuideBlocked) {
                if (girlRunnable == null) {
                    girlRunnable = Runnable {
                        // Runs 500 ms later, so the activity is checked for finishing or destroyed
                        // before the popup is attached.
                        val activity = context as Activity
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            var height: QMUINormalPopup<*>? = null
                            context?.let { context ->
                                height = GuidePopups.showEnterGuide(
                                    context, { girlRunnable = null }, {
                                        startActivity(Intent(context, GirlEnterActivity::class.java))
                                        girlRunnable = null
                                    })
                            }
                            rootView?.let { rootView ->
                                height?.show(rootView)
                            }
                        }
                    }
                    girlRunnable?.let { Handlers.postDelayed(it, 500) }
                }
            }
        }
    }


    /**
     * Refreshed from KvStore each time showGirlEnterGuide runs. Nothing in this class writes the
     * stored flag.
     */
    var isShowedGirlEnterGuide = false
    /**
     * Pending guide runnable. It is removed from Handlers in onDestroy.
     */
    var girlRunnable: Runnable? = null


    /**
     * When the BACKSTART argument is non-blank, the shared tab, unread and sub-step state in
     * CommonConfig is reset before the launch is reported.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(TERMINATE, "")
            val isBackstart = it.getString(BACKSTART, "")
            if (!isBackstart.isNullOrBlank()) {
                val onTab = CommonConfig.Companion.getInstance()

                onTab.resetTabState()
                onTab.resetUnreadState()
                onTab.resetSubStep()
            }
        }
        // Report the launch: first run, opened again within three minutes, and basic profile data
        val isPending = KvStore.getInstance().getBoolean(PrefKeys.getPendingKey(), true)
        // True when the last stored open time is under 180000 ms before now. For example, a last
        // open 100 s ago gives 100000 < 180000, so the flag is 1. With no stored time the default
        // 0 makes the difference huge, so the flag is 0.
        val shouldTrigger = (System.currentTimeMillis() - KvStore.getInstance().getLong(PrefKeys.User.getLastOpenTimeKey(), 0)) < 3 * 60 * 1000
        val city = KvStore.getInstance().getString(PrefKeys.User.getCityKey(), "") ?: ""
        // An empty stored city falls back to the system country.
        val country = city.ifEmpty { SystemUtil.getCountry() }
        val gender = (KvStore.getInstance().getString(PrefKeys.User.getGenderKey(), "male") ?: "male").lowercase()
        // Only a non-empty avatar that does not contain the local file: scheme prefix is reported,
        // and anything else becomes an empty string.
        val avatar = KvStore.getInstance().getString(PrefKeys.User.getAvatarKey(), "")
            .takeIf {
                !it.isNullOrEmpty() && !it.contains("file:/")
            } ?: ""
        // The pending flag defaults to true, so the first launch reports 1 and clears it. Every
        // later launch reports 0.
        if (isPending) {
            KvStore.getInstance().setBoolean(PrefKeys.getPendingKey(), false)
            ApiProvider.reportLaunch(1, if (shouldTrigger) 1 else 0, country, avatar, gender)
        } else {
            ApiProvider.reportLaunch(0, if (shouldTrigger) 1 else 0, country, avatar, gender)
        }
    }

    /**
     * Builds the screen, then schedules the installment popup 500 ms later when the guide has not
     * been shown, marking it as shown in the config.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        if (!CommonConfig.Companion.getInstance().isGuideShown) {
            Handlers.postDelayed({
                DebugLog.info(TAG, "showInstallmentPop")
                CommonConfig.Companion.getInstance().showInstallmentPopup()
                CommonConfig.Companion.getInstance().isInstallmentShown = true
            }, 500)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A list saved under product replaces mList. Because initView has already run in
        // onViewCreated, the current adapter still points at the previous list instance.
        val serializable = savedInstanceState?.getSerializable("product")
        if (serializable != null) {
            this.mList = serializable as ArrayList<Fragment>?
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Posted by initTab and removed in onDestroy.
     */
    var updateLimitRunnable: Runnable = Runnable {
        updateViewOffScreenPageLimit()
    }

    /**
     * Sets the offscreen limit to one less than the tab count so every tab stays alive. For
     * example, 4 tabs give a limit of 3. A single tab gives 0, which ViewPager raises to its
     * minimum of 1. The early return avoids resetting an unchanged limit.
     */
    private fun updateViewOffScreenPageLimit() {
        if (mViewPager?.offscreenPageLimit == mTitles.size - 1) return
        mViewPager?.offscreenPageLimit = mTitles.size - 1
    }

    /**
     * The treasure icon follows isTreasureEnabled in CommonConfig.
     */
    private fun treasureVisibilitySet() {
        if (CommonConfig.Companion.getInstance().isTreasureEnabled) {
            getBinding()?.treasureIv?.visibility = View.VISIBLE
        } else {
            getBinding()?.treasureIv?.visibility = View.GONE
        }
    }

    /**
     * Shows the bind-phone banner only when bindPhoneCoins is above zero and the current tab is
     * rank, profile or meet-recommend. For example, 50 coins on the profile tab shows it. After a
     * claim or close the value is 0, so the next check hides it.
     */
    fun chackBindPhoneNumberVisibility() {
        if (mTitles != null && currentPosition < mTitles.size && currentPosition >= 0) {
            val item = mTitles[currentPosition]
            val currentBindCoins = CommonConfig.Companion.getInstance().bindPhoneCoins
            val s = item.lowercase()
            val isBindPhonenumber = currentBindCoins!! > 0 && (s == TabNavigator.getRank() || s == TabNavigator.getProfile() || s == TabNavigator.getMeetRecommend())

            if (isBindPhonenumber) {
                // The bind-phone banner is inflated lazily from its ViewStub
                if (bind_phone_vsRootView == null) {
                    bind_phone_vsRootView = getBinding()?.bindPhoneVs?.inflate()
                    layoutBindPhoneBinding = if (bind_phone_vsRootView != null) LayoutBindPhoneBinding.bind(bind_phone_vsRootView!!) else null
                }

                layoutBindPhoneBinding?.bindPhoneCl?.visibility = View.VISIBLE
                // Listeners are reassigned on each visible check, so they always read the latest
                // bindPhoneCoins.
                layoutBindPhoneBinding?.bindPhoneCl?.onClick {
                    val bindCoins = CommonConfig.Companion.getInstance().bindPhoneCoins
                    if (bindCoins != null) {
                        // The reward is converted to an Int and used both as the dialog's coin
                        // count and as the format argument in its description text.
                        val onExecute = bindCoins.toInt()
                        val activity = ActivityStackManager.getCurrentAppCompatActivity()
                        activity?.let {
                            val commandModel = CommandModel()
                            val dataBean = CommandModel.DataBean()
                            dataBean.coins = onExecute
                            dataBean.title = resources.getString(com.example.config.R.string.collection_coins_layout_tv1)
                            val msg = resources.getString(com.example.config.R.string.collection_coins_layout_tv3)
                            dataBean.desc = String.format(msg, onExecute)
                            commandModel.data = dataBean
                            val find = CollectionCoinsDialog.newInstance(commandModel)
                            // The dialog is shown on the current top activity from
                            // ActivityStackManager, not necessarily this fragment's host. The
                            // banner is then hidden and the reward zeroed.
                            find.show(it.supportFragmentManager)
                            layoutBindPhoneBinding?.bindPhoneCl?.visibility = View.GONE

                            CommonConfig.Companion.getInstance().bindPhoneCoins = 0
                        }
                    }
                }

                // Closing the banner also zeroes the reward, so it does not reappear on later tab
                // changes.
                layoutBindPhoneBinding?.bindClose?.onClick {
                    layoutBindPhoneBinding?.bindPhoneCl?.visibility = View.GONE

                    CommonConfig.Companion.getInstance().bindPhoneCoins = 0
                }
            } else {
                layoutBindPhoneBinding?.bindPhoneCl?.visibility = View.GONE
            }
        }
    }

    /**
     * The feedback icon appears only on the Message tab and only while feedback is not disabled in
     * the config.
     */
    fun chackFeedBackVisibility() {
        if (mTitles != null && currentPosition < mTitles.size && currentPosition >= 0) {
            val item = mTitles[currentPosition]
            if (item.lowercase() == TabNavigator.getMessage() && !CommonConfig.Companion.getInstance().isFeedbackDisabled) {
                getBinding()?.feedbackIv?.visibility = View.VISIBLE
            } else {
                getBinding()?.feedbackIv?.visibility = View.GONE
            }
        }
    }

    /**
     * The Profile tab calls clearSetScreenCapture on the host and every other tab calls
     * updateSetScreenCapture. Nothing happens when the host is not a BaseActivity.
     */
    fun checkUpdateScreenCapture() {
        if (mTitles != null && currentPosition < mTitles.size && currentPosition >= 0) {
            val item = mTitles[currentPosition]
            if (item.lowercase() == TabNavigator.getProfile()) {
                (activity as? BaseActivity)?.clearSetScreenCapture()
            } else {
                (activity as? BaseActivity)?.updateSetScreenCapture()
            }
        }
    }

    /**
     * Chooses a tip-bar flag per tab. Meet-recommend uses false on the hot sub-tab and true
     * otherwise, Call and Profile use false, Message uses false only when tipBarText is set, and
     * all other tabs use true.
     */
    fun checkUpdateTipBarVisibility() {
        if (mTitles != null && currentPosition < mTitles.size && currentPosition >= 0) {
            val item = mTitles[currentPosition]
            if (item.lowercase() == TabNavigator.getMeetRecommend()) {
                // Only a RecommendTabFragment can report its hot sub-tab. Any other fragment at
                // this index gets the true flag.
                if (mList != null && currentPosition < mList!!.size) {
                    val view: Fragment = mList!![currentPosition]
                    if (view is RecommendTabFragment) {
                        val onTabListener = view
                        val state = onTabListener.currentHotTab()
                        if (state) {
                            partySwitchTipBarVisibility(BooleanFlags.getFalseFlag())
                        } else {
                            partySwitchTipBarVisibility(BooleanFlags.getTrueFlag())
                        }
                    } else {
                        partySwitchTipBarVisibility(BooleanFlags.getTrueFlag())
                    }
                }
            } else if (item.lowercase() == TabNavigator.getCall()) {
                partySwitchTipBarVisibility(BooleanFlags.getFalseFlag())
            } else if (item.lowercase() == TabNavigator.getProfile()) {
                partySwitchTipBarVisibility(BooleanFlags.getFalseFlag())
            } else if (item.lowercase() == TabNavigator.getMessage()) {
                val message = CommonConfig.Companion.getInstance().tipBarText

                if (message.isNullOrEmpty()) {
                    partySwitchTipBarVisibility(BooleanFlags.getTrueFlag())
                } else {
                    partySwitchTipBarVisibility(BooleanFlags.getFalseFlag())
                }
            } else {
                partySwitchTipBarVisibility(BooleanFlags.getTrueFlag())
            }
        }
    }

    /**
     * Decides the recharge button's visibility, position and label for a tab. Out-of-range
     * positions and a detached fragment change nothing. isRoyalPassAnim is cleared first so only
     * the royal pass branch leaves it set.
     */
    fun controlRechargeCoinVis(position: Int) {
        if (position < 0 || position >= mTitles.size) return
        if (context == null) return

        isRoyalPassAnim = false
        val title = mTitles[position].lowercase()

        // The recharge button is only shown on the meet, message and call tabs
        val visibleTab = title == TabNavigator.getMeetRecommend() || title == TabNavigator.getMessage() || title == TabNavigator.getCall()
        // The current time is read once, so the expiry check and the countdown length use the same
        // instant.
        val onTime: Long
        if (visibleTab) {
            getBinding()?.rechargeCoin?.visibility = View.VISIBLE
            onTime = System.currentTimeMillis()

            val lp = getBinding()?.rechargeCoin?.layoutParams as? ConstraintLayout.LayoutParams
            // The button sits higher on the Call tab, 50 dp from the bottom, than on the other
            // visible tabs, where it sits at 15 dp.
            if (mTitles[position].lowercase() == TabNavigator.getCall()) {
                lp?.bottomMargin = DensityUtils.dp(50f)
            } else {
                lp?.bottomMargin = DensityUtils.dp(15f)
            }
            getBinding()?.rechargeCoin?.layoutParams = lp

            // A running discount offer shows its countdown on the button
            if (CommonConfig.Companion.getInstance().vipSku?.expireTime != null && (CommonConfig.Companion.getInstance().vipSku?.expireTime!! > onTime)) {
                if (CommonConfig.Companion.getInstance().freeCoinsType == 0) {
                    getBinding()?.rechargeCoin?.setNewExtraCoins(resources.getString(com.example.config.R.string.free_coins_new))
                } else {
                    getBinding()?.rechargeCoin?.setNewExtraCoins(resources.getString(com.example.config.R.string.free_coins))
                }

                getBinding()?.rechargeCoin?.setCountDown((CommonConfig.Companion.getInstance().vipSku?.expireTime!! - onTime))
            } else {
                // With no running offer, the sub-step entrance comes before the royal pass. Each
                // branch first disposes the popups and resets the button before setting its label,
                // and the last branch only resets.
                if (ivSubStep) {
                    buyCountDownPopPop?.dispose()
                    buyCountDownPopPopTwo?.release()
                    getBinding()?.rechargeCoin?.reset()
                    getBinding()?.rechargeCoin?.setNewExtraCoins(resources.getString(com.example.config.R.string.home_special_title))
                } else {
                    if (CommonConfig.Companion.getInstance().isRoyalPassActive) {

                        isRoyalPassAnim = true
                        buyCountDownPopPop?.dispose()
                        buyCountDownPopPopTwo?.release()
                        getBinding()?.rechargeCoin?.reset()
                        getBinding()?.rechargeCoin?.setNewExtraCoins(resources.getString(com.example.config.R.string.royal_pass_str))
                    } else {
                        buyCountDownPopPop?.dispose()
                        buyCountDownPopPopTwo?.release()
                        getBinding()?.rechargeCoin?.reset()
                    }
                }
            }
        } else {
            // Tabs outside the three visible ones hide the button and reset it, stopping any
            // countdown.
            buyCountDownPopPop?.dispose()
            buyCountDownPopPopTwo?.release()
            getBinding()?.rechargeCoin?.visibility = View.GONE
            getBinding()?.rechargeCoin?.reset()
        }
    }

    /**
     * Returns the current tab's title for logging, or an empty string when currentPosition is out
     * of range. The Profile tab is reported as Account.
     */
    fun getTabName(): String {
        var currentPageName = ""
        if (currentPosition < mTitles.size && currentPosition >= 0) {
            currentPageName = mTitles[currentPosition]
        }
        val item = currentPageName.lowercase()

        if (item == TabNavigator.getProfile()) {
            currentPageName = "Account"
        }
        return currentPageName
    }

    /**
     * A value of 1 calls setTabSelected with false for the Call tab's index, and any other value
     * calls it with true. Without a Call tab the index passed is -1.
     */
    @Subscribe(tags = [Tag("HIDE_LINE")], thread = EventThread.MAIN_THREAD)
    fun hideLine(hideLine: String) {
        if ("1" == hideLine) {
            getBinding()?.loveBar?.setTabSelected(mTitles.indexOf("Call"), false)
        } else {
            getBinding()?.loveBar?.setTabSelected(mTitles.indexOf("Call"), true)
        }
    }

    /**
     * Inflates and binds the layout only on the first call. Later calls return the same root,
     * keeping its pager and overlays.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        DebugLog.info(TAG, "onCreateView begin")
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false)
            rootView?.let {
                _binding = FragmentHomeBinding.bind(it)
            }
        }
        DebugLog.info(TAG, "onCreateView end")
        return rootView
    }

    /**
     * 跳转LiveActivityMatchX
     */
    fun toLive() {

        // Posted before the live activity starts. The logger fields set next tag the entry as a
        // live match.
        RxBus.get().post("CLOSE_LIVE_ROOM_PICTURE_IN_PICTURE", "")

        UmengLogger.setSource(UserSession.getLive())
        UmengLogger.setUserId(UserSession.getLiveMatch())
        UmengLogger.setBuyType(UserSession.getLive())
        UmengLogger.setSubChannel(UserSession.getLiveMatch())
        UmengLogger.setChannel(UserSession.getGender())
        val intent = Intent(context, LiveActivityMatchX::class.java)
        intent.putExtra("data", LiveRoomKeys.getLiveData())
        startActivity(intent)
    }

    /**
     * Waits 300 ms, then recomputes the recharge button for the current tab from the expiry stored
     * in CommonConfig.
     */
    @Subscribe(tags = [Tag("NEW_EXPIRE_TIME")], thread = EventThread.MAIN_THREAD)
    fun updateCountDown(expireTime: String) {
        MainHandler.postDelayed({
            controlRechargeCoinVis(currentPosition)
        }, 300)
    }

    /**
     * Re-applies the feedback icon rule when the config flag changes.
     */
    @Subscribe(tags = [Tag("UPDATE_SHOW_FEED_BACK")], thread = EventThread.MAIN_THREAD)
    fun updateFeedBackIcon(update: String?) {
        chackFeedBackVisibility()
    }

    /**
     * Recomputes the recharge label so a royal pass change shows on the current tab.
     */
    @Subscribe(tags = [Tag("UPDATE_HOME_ROYAL_PASS")], thread = EventThread.MAIN_THREAD)
    fun updateRoyalPass(update: String) {
        controlRechargeCoinVis(currentPosition)
    }

    /**
     * Re-runs the bind-phone banner check for the current tab.
     */
    @Subscribe(tags = [Tag("BIND_PHONE_NUMBER")], thread = EventThread.MAIN_THREAD)
    fun updateShowBindPhoneNumber(update: String?) {
        chackBindPhoneNumberVisibility()
    }

    /**
     * 更新夺宝按钮显示
     */
    @Subscribe(tags = [Tag("UPDATE_SHOW_DUOBAO")], thread = EventThread.MAIN_THREAD)
    fun updateShowDuoBao(update: String?) {
        // Re-applies the treasure icon rule for the current tab.
        checkTreasureVisibility()
    }

    @Subscribe(tags = [Tag("Update_Show_Substep_Entrance")], thread = EventThread.MAIN_THREAD)
    fun updateShowSubstepEntrance(isShow: Boolean?) {
        DebugLog.info(TAG, "updateShowSubstepEntrance")
        // The sub-step label is enabled only when the event is true and the config holds sub-step
        // info. A null or false event disables it.
        if (isShow == true && CommonConfig.Companion.getInstance().substepInfo != null) {
            ivSubStep = true
        } else {
            ivSubStep = false
        }
        controlRechargeCoinVis(currentPosition)
    }

    @Subscribe(tags = [Tag("UPDATE_SIDE_BTN_TYPE")], thread = EventThread.MAIN_THREAD)
    fun updateSideBtnType(update: String?) {
        // An unchanged type returns early. A null type stores SideBtnTypes.getDefault(), and the
        // tip bar is then rechecked.
        if (CommonConfig.Companion.getInstance().sideBtnType == update) return
        CommonConfig.Companion.getInstance().sideBtnType = update ?: SideBtnTypes.getDefault()
        checkUpdateTipBarVisibility()
    }

    @Subscribe(tags = [Tag("HAS_BUY_SPECIAL")], thread = EventThread.MAIN_THREAD)
    fun updateSpecial(update: String) {
        // Recomputes the recharge button after a special purchase.
        controlRechargeCoinVis(currentPosition)
    }

    @Subscribe(tags = [Tag("UPDATE_UNREAD")], thread = EventThread.MAIN_THREAD)
    fun updateUnread(update: String) {
        // Updates the badge only when a Message tab exists. update must parse as an Int, and
        // counts of zero or less clear the badge with an empty string. For example, 0 clears it
        // and 5 shows 5.
        if (mTitles != null && mTitles.contains("Message")) {
            if (update.toInt() <= 0) {
                getBinding()?.loveBar?.let {
                    it.setUnreadCount(mTitles.indexOf("Message"), "")
                }
            } else {
                getBinding()?.loveBar?.let {
                    it.setUnreadCount(mTitles.indexOf("Message"), update)
                }
            }
        }
    }

    @Subscribe(tags = [Tag("OPEN_LIVE_ROOM_ACTIVITY")], thread = EventThread.MAIN_THREAD)
    fun openLiveRoomActivity(openLiveRoomBean: OpenLiveRoomBean?) {
        // A live recommend item takes priority over a girl. A null bean, or one with neither
        // field, opens nothing, and a missing channel is sent as an empty string.
        if (openLiveRoomBean?.liveRecommendItem != null) {
            RouteManager.openLiveRecommend(openLiveRoomBean.liveRecommendItem!!, activity!!, openLiveRoomBean.inputChanncel ?: "")
        } else if (openLiveRoomBean?.girl != null) {
            RouteManager.openLiveRoom(openLiveRoomBean.girl!!, activity!!, openLiveRoomBean.inputChanncel ?: "")
        }
    }

    @Subscribe(tags = [Tag("OPEN_BACK_PACK")], thread = EventThread.MAIN_THREAD)
    fun openBackpack(cardType: String?) {
        activity?.let {
            // A null card type falls back to CardTypes.getCurrent().
            RouteManager.openBackpack(it, cardType ?: CardTypes.getCurrent())
        }
    }

    @Subscribe(tags = [Tag("OPEN_PLAY_VIDEO")], thread = EventThread.MAIN_THREAD)
    fun openPlayVideo(arg: Bundle?) {
        val ac = activity
        // Requires both a host activity and a bundle. The type defaults to empty and the index to
        // -1, and the pager is passed on to the player route.
        if (ac != null && arg != null) {
            val type = arg.getString(FreeDiscountKeys.getFreeOrDiscountTypeKey()) ?: ""
            val girl = arg.getSerializable(FreeDiscountKeys.getGirlKey()) as Girl
            val index = arg.getInt(FreeDiscountKeys.getFreeOrDiscountIdKey(), -1)
            RouteManager.openPlayVideo(ac, girl, type, mViewPager!!, index)
        }
    }

    @Subscribe(tags = [Tag("REPORT_AUTHOR")], thread = EventThread.MAIN_THREAD)
    fun reportAuthor(udid: String?) {
        // Removes stored call history for the reported id, and a null id is ignored.
        if (udid != null) {
            CallHistoryDaoUtils.deleteDaoUtils(udid)
        }
    }

    @Subscribe(tags = [Tag("SHOW_BLOCK_LIST_ACTIVITY")], thread = EventThread.MAIN_THREAD)
    fun showBlockListActivity(showBlockListActivity: String?) {
        startActivity(Intent(activity, BlockedListActivity::class.java))
    }

    @Subscribe(tags = [Tag("SHOW_HOME_GUIDE")], thread = EventThread.MAIN_THREAD)
    fun showHomeGuide(y: String) {
        // Shows the hand guide only while the current pager item is titled Call. The y value is
        // parsed as a float and truncated for the top padding, so 123.7 becomes 123 px.
        if (mViewPager != null && "Call" == mTitles[mViewPager!!.currentItem]) {

            getBinding()?.guideLayout?.setPadding(0, y.toFloat().toInt(), 0, 0)
            getBinding()?.guideLayout?.visibility = View.VISIBLE
            getBinding()?.guideAnimation?.playAnimation()
            getBinding()?.guideAnimation?.repeatCount = ValueAnimator.INFINITE
            // Any touch on the overlay stops the endless animation, hides the overlay and consumes
            // the event.
            getBinding()?.guideLayout?.setOnTouchListener { v, event ->
                getBinding()?.guideAnimation?.cancelAnimation()
                getBinding()?.guideLayout?.visibility = View.GONE
                true
            }
        }
    }

    /**
     * Inflates the chat-list guide, loads its image as a bitmap through GuideImageTarget, and
     * shows it as a dimmed popup that an outside touch or a tap on the image dismisses. It is not
     * shown while the host activity is finishing or destroyed.
     */
    fun showListGuidePopu() {
        var pop: QMUINormalPopup<*>? = null
        val contentView = LayoutInflater.from(context).inflate(com.example.other.R.layout.layout_chat_list_guide, null)
        val guideImage = contentView.findViewById<ImageView>(com.example.other.R.id.guide_image)
        context?.let {
            GlideUtils.with(it).asBitmap().load(com.example.config.R.drawable.chat_list_guide_image).into(GuideImageTarget(guideImage))
        }
        guideImage.onClick {
            pop?.dismiss()
        }
        pop = QMUIPopups.popup(context, -1, -1)
            .preferredDirection(2)
            .view(contentView).dismissIfOutsideTouch(true)
            .dimAmount(0.6f).arrow(false).animStyle(3)
            .onDismiss {
            }
        if (activity?.isFinishing == true) return
        if (activity?.isDestroyed == true) return
        rootView?.let { pop?.show(it) }
    }

    /**
     * 显示登录页面
     */

    @Subscribe(tags = [Tag("SHOW_LOGIN_ACTIVITY")], thread = EventThread.MAIN_THREAD)
    fun showLogin(showLogin: String?) {
        // Opens the login choice screen whenever SHOW_LOGIN_ACTIVITY is posted.
        startActivity(Intent(activity, SelectLoginActivity::class.java))
    }

    // 跳转消息列表
    @Subscribe(tags = [Tag("SHOW_MSG_LIST"), Tag("PUSH_NOTIFICATION_PROFILE"), Tag("PUSH_NOTIFICATION_INDEX_TAB")], thread = EventThread.MAIN_THREAD)
    fun showTab(id: String) {
        // Maps a bus id to a tab by its literal title. Message-type ids select Message, where the
        // profile id also opens settings and the recommend id opens notifications. Live-room and
        // home ids select Call, and the match id selects Profile. A missing title gives -1, which
        // selected() handles without moving.
        when (id) {
            MessageKeys.getMsgList(), MessageKeys.getMoments(), MessageKeys.getProfile(), MessageKeys.getRecommend() -> {
                selected(mTitles.indexOf("Message"))
                if (id == MessageKeys.getProfile()) {
                    activity?.let {
                        RouteManager.openSettings(it)
                    }
                } else if (id == MessageKeys.getRecommend()) {
                    activity?.let {
                        RouteManager.openNotifications(it)
                    }
                }
            }

            MessageKeys.getRoomLive(), MessageKeys.getHome() -> {
                selected(mTitles.indexOf("Call"))
            }

            MessageKeys.getMatch() -> {
                selected(mTitles.indexOf("Profile"))
            }

            else -> {
                // Navigator keys are matched to their tab titles. Moments uses the key itself as
                // its title, while meet-recommend looks up Meet.
                if (id == TabNavigator.getMoments()) {
                    var type = mTitles.indexOf(id)
                    if (type in 0 until mTitles.size) {
                        selected(type)
                        return
                    }
                } else if (id == TabNavigator.getMeetRecommend()) {
                    var type = mTitles.indexOf("Meet")
                    if (type in 0 until mTitles.size) {
                        selected(type)
                        return
                    }
                } else if (id == TabNavigator.getMessage()) {
                    var type = mTitles.indexOf("Message")
                    if (type in 0 until mTitles.size) {
                        selected(type)
                        return
                    }
                } else {
                    // Any other id selects the tab at index 1.
                    selected(1)
                }
            }
        }
    }

    @Subscribe(tags = [Tag("START_FREE_OR_DISCOUNT")], thread = EventThread.MAIN_THREAD)
    fun startFreeOrDiscount(it: Bundle?) {
        // A null bundle is ignored. A missing id arrives as 0, the default of Bundle.getInt.
        if (it == null) {
            return
        }
        val intent = Intent(activity, FreeOrDiscountActivity::class.java)
        intent.putExtra("PARAMS_TYPE", it.getString(FreeDiscountKeys.getFreeOrDiscountTypeKey(), ""))
        intent.putExtra("PARAMS_ID", it.getInt(FreeDiscountKeys.getFreeOrDiscountIdKey()))
        intent.putExtra("PREVIOUS_PAGE", UserSession.getPreviousPage())
        startActivity(intent)
    }

    @Subscribe(tags = [Tag("PARTY_UPDATE_SIDE_BTN_TYPE_VISIBILITY")], thread = EventThread.MAIN_THREAD)
    fun partySwitchTipBarVisibility(isVisibility: String) {
        CommonConfig.Companion.getInstance().refreshPartySwitch()
    }

    @Subscribe(tags = [Tag("OPEN_PARTY_ACTIVITY")], thread = EventThread.MAIN_THREAD)
    fun openPartyActivity(partyBtnClickTime: String?) {
        // Starts the party screen on every OPEN_PARTY_ACTIVITY event.
        val intent = Intent(activity, PartyActivity::class.java)
        startActivity(intent)
    }

    @Subscribe(tags = [Tag("REFRESH_HOME_TAB")], thread = EventThread.MAIN_THREAD)
    fun refreshTab(tabList: ArrayList<String>) {
        // Rebuilds only for a non-empty list that differs from mIndexTabList, ignoring case. All
        // three parallel lists and the tab bar are cleared and currentPosition returns to 0 before
        // rebuilding in the new order.
        if (tabList.isNotEmpty() && !isCompareSameTabList(tabList)) {
            mIndexTabList = tabList
            if (mList != null && mList!!.isNotEmpty()) {
                mList!!.clear()
            }
            // Cleared along with the fragments, because addFragment skips titles that are already
            // present.
            mTitles?.clear()
            getBinding()?.loveBar?.let {
                it.setTabEntities(null)
            }
            tabEntities.clear()
            currentPosition = 0

            tabList.forEach {
                var item = it
                if (item == "match") item = "call"
                addFragment(item)
                val mTabEntity = TabEntity(item)
                mTabEntity.setNormalIcon(getTabIcons(item)[0])
                mTabEntity.setPressedIcon(getTabIcons(item)[1])
                tabEntities.add(mTabEntity)
            }
            // A new adapter is created over the refilled mList instance, and the listener is
            // replaced instead of added.
            initTab()
        }
    }

    @Subscribe(tags = [Tag("SWITCH_PAGE")], thread = EventThread.MAIN_THREAD)
    fun switchPage(index: String) {
        // Only the value 0 is handled, and it selects the first tab.
        if ("0" == index) {
            selected(0)
        }
    }

    @Subscribe(tags = [Tag("START_BACKPACK_AUTHOR_LIST_ACTIVITY")], thread = EventThread.MAIN_THREAD)
    fun startFreeOrDiscountActivity(it: Bundle?) {
        // Same target as startFreeOrDiscount, but every extra, including the previous page, comes
        // from the bundle under ParamKeys names.
        if (it == null) {
            return
        }
        val intent = Intent(activity, FreeOrDiscountActivity::class.java)
        intent.putExtra("PARAMS_TYPE", it.getString(ParamKeys.getParamsTypeKey(), ""))
        intent.putExtra("PARAMS_ID", it.getInt(ParamKeys.getParamsIdKey()))
        intent.putExtra("PREVIOUS_PAGE", it.getString(ParamKeys.getPreviousPageKey(), ""))
        startActivity(intent)
    }

    /**
     * 打开朋友圈
     */

    @Subscribe(tags = [Tag("START_MOMENTS_ACTIVITY")], thread = EventThread.MAIN_THREAD)
    fun startMomentsActivity(it: Bundle?) {
        // Forwards device id, user id and type from the bundle to MySquareActivity, each
        // defaulting to an empty string. A null bundle does nothing.
        if (it == null) {
            return
        }
        val intent = Intent(context, MySquareActivity::class.java)
        intent.putExtra("DEVICEID", it.getString(DeviceParams.getDeviceIdKey(), ""))
        intent.putExtra("USERUDID", it.getString(DeviceParams.getUdidKey(), ""))
        intent.putExtra("TYPE", it.getString(DeviceParams.getTypeKey(), ""))
        startActivity(intent)
    }

    /**
     * Stops the recharge countdown and releases SVGA frames. The pending guide and page-limit
     * runnables are removed so they cannot run against a destroyed fragment.
     */
    override fun onDestroy() {
        getBinding()?.rechargeCoin?.reset()
        SvgaFrameManager.release()
        super.onDestroy()
        girlRunnable?.let { Handlers.remove(it) }
        Handlers.remove(updateLimitRunnable)
    }

    override fun onDetach() {
        // The recharge button is also reset on detach, which can happen without onDestroy when the
        // fragment is only detached.
        getBinding()?.rechargeCoin?.reset()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Argument key names. The getters expose them so callers can build the arguments that onCreate
     * reads.
     */
    companion object {
        private const val TERMINATE = "terminatePath"
        private const val NOTIFICATION = "notification"
        private const val NOTIFY_CHANNEL_ID = "notifyChannelId"
        private const val AUTHOR_ID = "authorId"
        private const val BACKSTART = "backStart"
        fun getBackStart(): String {
            return BACKSTART
        }

        fun getTerminatePath(): String {
            return TERMINATE
        }

        fun getNotification(): String {
            return NOTIFICATION
        }

        fun getNotifyChannelId(): String {
            return NOTIFY_CHANNEL_ID
        }

        @JvmStatic
        fun newInstance(param1: String): HomeFragment {
            val fragment = HomeFragment()
            val args = Bundle()
            args.putString("key_play", param1)
            fragment.arguments = args
            return fragment
        }

        fun getAuthorId(): String {
            return AUTHOR_ID
        }
    }

    /**
     * Glide target that puts the decoded bitmap straight into the guide image. A null resource
     * clears the image.
     */
    private class GuideImageTarget(private val guideImage: ImageView) : ImageViewTarget<Bitmap>(guideImage) {
        override fun setResource(resource: Bitmap?) {
            guideImage.setImageBitmap(resource)
        }
    }
}
