/*
 * Shows the user's wealth level and a list of that level's privileges, and turns taps on each
 * privilege into navigation, coin purchases or claim requests. The level data arrives as a
 * serializable argument and is read in onCreate. initView then lays out the header and computes a
 * progress value and a button flag, and hands both to the list adapter. The adapter's child-click
 * listener routes each tap first by the tapped view's id, then by the privilege's status, then by
 * its type. Claim requests go through ApiProvider, and success is announced over RxBus so that
 * other screens reload.
 */
package com.example.other.wealthlevel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.config.LinkClickUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.CharmLevelHelper
import com.example.config.ViewClickUtils
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.ToastHelper
import com.example.config.model.UserWealthLevelList
import com.example.config.model.WealthLevelPrivilege
import com.example.other.R
import com.example.other.assistGirl.AssistGirlActivity
import com.example.other.databinding.FragmentWealthLevelPrivilegesBinding
import com.example.other.outfit.MyOutfitActivity
import com.example.other.pkcall.PkTaskSelectGirlActivity
import com.hwangjr.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import api.ApiProvider
import app.constants.ActivationStates
import app.constants.CoupleKeys
import app.constants.LinkUrlProvider
import app.constants.RewardAssetKeys
import app.constants.WealthLevelProvider
import w1.LogKeys
import tracking.LogActions
import tracking.UserSession

/**
 * The view binding is inflated in onCreateView and released in onDestroyView. All view access goes
 * through nullable calls, so code that runs after the view is destroyed does nothing.
 */
class WealthLevelPrivilegesFragment : BaseJavisFragment(){

    /**
     * Set only between onCreateView and onDestroyView, and null at all other times.
     */
    private var _binding: FragmentWealthLevelPrivilegesBinding? = null
    private val binding get() = _binding
    /**
     * True only when the level falls in the progress range computed in initView. It is passed to
     * the adapter, so it must be set before the adapter is built.
     */
    var defaultBtn = false
    /**
     * Null when the arguments are missing or hold another type; initView then does nothing at all.
     */
    var wealthLevelPrivileges: UserWealthLevelList? = null
    /**
     * Both pages are captured once in initView, and buyCoins restores the trigger page before it
     * opens the purchase dialog.
     */
    var rechargePreviousPage: String = ""
    var rechargeTriggerPage: String = ""
    /**
     * Maps a privilege type to the time of its last claim attempt in epoch milliseconds, and is
     * used to throttle repeated claims of the same type.
     */
    var claimWealth = mutableMapOf<String, Long>()

    companion object {
        const val ARG_DATA = "ARG_DATA"
        // Stores the list under ARG_DATA as a Serializable, so onCreate can restore it when the
        // fragment is recreated.
        fun newInstance(data: UserWealthLevelList): WealthLevelPrivilegesFragment {
            val fragment = WealthLevelPrivilegesFragment()
            val args = Bundle()
            args.putSerializable(ARG_DATA, data)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The safe cast leaves the field null instead of throwing when the stored value is not
            // a UserWealthLevelList.
            wealthLevelPrivileges = it.getSerializable(ARG_DATA) as? UserWealthLevelList
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Attaching is left to the fragment manager, so the view is not added to the container
        // here.
        _binding = FragmentWealthLevelPrivilegesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the old view hierarchy while
        // it sits on the back stack.
        _binding = null
    }

    private fun initView() {
        // Read at view creation, so a recharge started later from this screen reports the pages
        // that were current when it opened.
        rechargePreviousPage = UmengLogger.getPreviousPage()
        rechargeTriggerPage = UmengLogger.getTriggerPage()
        wealthLevelPrivileges?.let {
            // The icon comes from minLevel, the lowest level of this tier, not from the user's
            // current level; null is treated as 0.
            _binding?.wealthLevelIv?.setImageResource(CharmLevelHelper.getLevelIconRes(it.minLevel ?: 0))
            _binding?.wealthLevelTv?.text = it.levelStr
            var progress = 0
            // There are three cases, with null levels treated as 0. If level is above maxLevel,
            // the tier is unlocked. If level is between minLevel and maxLevel, progress is shown.
            // If level is below minLevel, the tier is not unlocked. For example, with minLevel 3
            // and maxLevel 5, level 6 is unlocked, level 4 shows progress and level 2 is not
            // unlocked.
            if ((it.level ?: 0) > (it.maxLevel ?: 0)){
                _binding?.wealthLevelValue?.text = resources.getString(com.example.config.R.string.wealth_level_unlocked)
                _binding?.wealthLevelProgress?.visibility = View.GONE
                defaultBtn = false
            } else {
                if ((it.level ?: 0) >= (it.minLevel ?: 0)){
                    _binding?.wealthLevelProgress?.visibility = View.VISIBLE
                    // Clamps the fractional progress to 0..100. Values of 1.0 or more give 100,
                    // values of 0 or less give 0, and other values are scaled and truncated, so
                    // 0.374 becomes 37.
                    progress = when {
                        it.progress == null -> 0            // null -> 0
                        it.progress!! >= 1.0 -> 100            // 大于等于 1 -> 100
                        it.progress!! <= 0.0 -> 0              // 小于等于 0 -> 0
                        else -> (it.progress!! * 100).toInt() // 其他 -> 乘以 100 转换为整数
                    }
                    _binding?.wealthLevelProgress?.progress = progress
                    // Builds the label as the localized prefix followed by "value/maxValue >>",
                    // for example "… 120/500 >>". A null field is printed as the text "null".
                    _binding?.wealthLevelValue?.text = resources.getString(com.example.config.R.string.Profile_Fragment_tv24) + " " + it.value + "/" + it.maxValue + " >>"
                    defaultBtn = true
                } else {
                    _binding?.wealthLevelValue?.text = resources.getString(com.example.config.R.string.wealth_level_not_unlocked)
                    _binding?.wealthLevelProgress?.visibility = View.GONE
                    defaultBtn = false
                }
            }

            // Taps on the value text are debounced by ViewClickUtils and open the general rules
            // page.
            _binding?.wealthLevelValue?.let { valueView ->
                ViewClickUtils.setOnSingleClick(valueView) {
                    val intent = Intent(context, WealthLevelRulesActivity::class.java)
                    intent.putExtra("PAGE_TYPE", WealthLevelProvider.getRulesType())
                    startActivity(intent)
                }
            }

            _binding?.privilegesRv?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            // Receives the progress, button flag and maxLevel computed above. A null privilege
            // list becomes an empty list.
            val adapter = WealthLevelPrivilegesAdapter(
                R.layout.adapter_wealth_level_privileges,
                it.privilegeList ?: ArrayList(),
                defaultBtn,
                progress,
                it.maxLevel ?: 0
            )

            _binding?.privilegesRv?.adapter = adapter

            // The adapter reports child clicks with its own reference and the row position. The
            // row item is read back from the adapter's data so that status changes made below
            // stick to the shown item.
            adapter.setOnItemChildClickListener { adapt, view, position ->
                val item = adapt.data[position] as WealthLevelPrivilege
                when (view.id) {
                    R.id.privileges_btn -> {
                        when (item.status) {
                            // A privilege whose status is none opens the outfit screen on the tab
                            // for rides or avatar frames. Other types do nothing.
                            ActivationStates.none -> {
                                when (item.privilegeType) {
                                    RewardAssetKeys.enterRide -> {
                                        UmengLogger.setUserId(UserSession.getUserId())
                                        UmengLogger.setGirlId(UserSession.getGirlId())
                                        val intent = Intent(context, MyOutfitActivity::class.java)
                                        intent.putExtra("ARG_TYPE", CoupleKeys.getRideKey())
                                        startActivity(intent)
                                    }
                                    RewardAssetKeys.avatarFrame -> {
                                        UmengLogger.setUserId(UserSession.getUserId())
                                        UmengLogger.setGirlId(UserSession.getGirlId())
                                        val intent = Intent(context, MyOutfitActivity::class.java)
                                        intent.putExtra("ARG_TYPE", CoupleKeys.getAvatarFrameKey())
                                        startActivity(intent)
                                    }
                                }
                            }
                            // A privilege not yet activated leads to a coin purchase with the
                            // generic privileges reason.
                            ActivationStates.nonActivited -> {
                                buyCoins("", "wealth_level_privileges")
                            }
                            ActivationStates.activited -> {
                                when (item.privilegeType) {
                                    // Each activated type first logs a click event tagged with its
                                    // own label and then acts. A failure while building the JSON
                                    // is printed and does not stop the action that follows.
                                    RewardAssetKeys.orderExtraCoins -> {
                                        val eventData = JSONObject()
                                        try {
                                            eventData.put(LogKeys.getPageKey(), LogActions.getPageName())
                                            eventData.put(LogKeys.getTypeKey(), "recharge_bonus")
                                            UmengEventLogger.instance().log(SensorsLogSender.Events.CLICK, eventData)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        buyCoins("", "recharge_bonus")
                                    }
                                    RewardAssetKeys.upgradeAward -> {
                                        val eventData = JSONObject()
                                        try {
                                            eventData.put(LogKeys.getPageKey(), LogActions.getPageName())
                                            eventData.put(LogKeys.getTypeKey(), "recharge_upgradeAward")
                                            UmengEventLogger.instance().log(SensorsLogSender.Events.CLICK, eventData)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        buyCoins("", "recharge_upgradeAward")
                                    }
                                    RewardAssetKeys.cgAssist -> {
                                        val eventData = JSONObject()
                                        try {
                                            eventData.put(LogKeys.getPageKey(), LogActions.getPageName())
                                            eventData.put(LogKeys.getTypeKey(), "assist_god_card")
                                            UmengEventLogger.instance().log(SensorsLogSender.Events.CLICK, eventData)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        // The assist card logs its click and then opens the assist
                                        // screen. The threesome call type below opens its screen
                                        // without logging anything.
                                        startActivity(Intent(activity, AssistGirlActivity::class.java))
                                    }
                                    RewardAssetKeys.threesomeCall -> {
                                        startActivity(Intent(activity, PkTaskSelectGirlActivity::class.java))
                                    }
                                }
                            }
                            // The three claimed card types all open the same link from
                            // LinkUrlProvider. The early return in the first case has the same
                            // effect as the others, because nothing runs after the outer when.
                            ActivationStates.claimed -> {
                                when (item.privilegeType) {
                                    RewardAssetKeys.extraCoinCard -> {
                                        LinkClickUtils.handleDeepLink(
                                            "",
                                            LinkUrlProvider.getLinkUrl(),
                                            true
                                        )
                                        return@setOnItemChildClickListener
                                    }

                                    RewardAssetKeys.freeCallCards -> {
                                        LinkClickUtils.handleDeepLink(
                                            "",
                                            LinkUrlProvider.getLinkUrl(),
                                            true
                                        )
                                    }

                                    RewardAssetKeys.callDiscountCard -> {
                                        LinkClickUtils.handleDeepLink(
                                            "",
                                            LinkUrlProvider.getLinkUrl(),
                                            true
                                        )
                                    }
                                }
                            }
                            else -> {
                                // Every status not matched above is treated as claimable. Without
                                // a type, nothing happens.
                                val type = item.privilegeType
                                if (type != null) {
                                    // Throttles claims of each type to one per 5000 ms. A claim at
                                    // t=1000 blocks another at t=4000, because the gap is 3000,
                                    // but allows one at t=7000, because the gap is 6000.
                                    claimWealth[type]?.let { lastClickTime ->
                                        val currentTime = System.currentTimeMillis()
                                        if (currentTime - lastClickTime < 5000) {
                                            return@setOnItemChildClickListener
                                        }
                                    }
                                    // The time is stamped before the request is sent, so a failed
                                    // request still blocks the next try for 5 seconds.
                                    claimWealth[type] = System.currentTimeMillis()
                                    val eventData = JSONObject()
                                    try {
                                        eventData.put(LogKeys.getPageKey(), LogActions.getPageName())
                                        // Types not listed here are logged with only the page key.
                                        when (type) {
                                            RewardAssetKeys.upgradeAward -> {
                                                eventData.put(LogKeys.getTypeKey(), "level_upgrade_reward")
                                            }
                                            RewardAssetKeys.weekFreeCoins -> {
                                                eventData.put(LogKeys.getTypeKey(), "weekly_free_coins")
                                            }
                                            RewardAssetKeys.freeCallCards -> {
                                                eventData.put(LogKeys.getTypeKey(), "freecall_card")
                                            }
                                            RewardAssetKeys.extraCoinCard -> {
                                                eventData.put(LogKeys.getTypeKey(), "extracoin_card")
                                            }
                                            RewardAssetKeys.callDiscountCard -> {
                                                eventData.put(LogKeys.getTypeKey(), "calldiscount_card")
                                            }
                                        }
                                        UmengEventLogger.instance().log(SensorsLogSender.Events.CLICK, eventData)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // The request runs on the IO scheduler, and the result is
                                    // handled on the main thread because it touches the adapter
                                    // and shows toasts.
                                    ApiProvider.api.getClaimWealthPrivilege(type)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({
                                            // A code of 0 means success. The profile is told to
                                            // refresh in every case.
                                            if (it.code == 0) {
                                                RxBus.get().post("UPDATE_PROFILE_WEALTH_LEVE", "")
                                                // An upgrade award triggers a full reload of the
                                                // level data, since the level view itself may
                                                // change. Other types are marked claimed in place
                                                // and only their row is rebound, so the next tap on
                                                // that row goes to the claimed branch.
                                                if (type == RewardAssetKeys.upgradeAward) {
                                                    RxBus.get().post("UPDATE_WEALTH_LEVE_DATA", "")
                                                } else {
                                                    item.status = ActivationStates.claimed
                                                    adapt.notifyItemChanged(position)
                                                }
                                                ToastHelper.showToast("claim success")
                                            } else {
                                                // On a non-zero code, the server message is shown
                                                // only when one is present.
                                                it.msg?.let {ToastHelper.showToast(it)}
                                            }
                                        }, {

                                        })
                                }
                            }
                        }
                    }
                    // Three types have their own rules page and return early. All other types fall
                    // through to the question text below.
                    R.id.privileges_rules -> {
                        when (item.privilegeType) {
                            RewardAssetKeys.orderExtraCoins -> {
                                val intent = Intent(context, WealthLevelRulesActivity::class.java)
                                intent.putExtra("PAGE_TYPE", WealthLevelProvider.getPrivilegeRulesType())
                                startActivity(intent)
                                return@setOnItemChildClickListener
                            }
                            RewardAssetKeys.threesomeCall -> {
                                val intent = Intent(context, WealthLevelRulesActivity::class.java)
                                intent.putExtra(
                                    "PAGE_TYPE",
                                    WealthLevelProvider.getWeekFreeRulesType()
                                )
                                startActivity(intent)
                                return@setOnItemChildClickListener
                            }
                            // Entry effects also pass their type key, so the rules page can pick
                            // the section for that type.
                            RewardAssetKeys.entryEffects -> {
                                val intent = Intent(context, WealthLevelRulesActivity::class.java)
                                intent.putExtra("PAGE_TYPE", WealthLevelProvider.getRuleType())
                                intent.putExtra("PARAM_RULE_TYPE", RewardAssetKeys.entryEffects)
                                startActivity(intent)
                                return@setOnItemChildClickListener
                            }
                        }
                        // A null or empty question text shows nothing. Otherwise the text is
                        // passed to the rules page as its content.
                        item.questionDescription?.let {
                            if (it.isEmpty()){
                                return@setOnItemChildClickListener
                            }
                            val intent = Intent(context, WealthLevelRulesActivity::class.java)
                            intent.putExtra("PAGE_TYPE", WealthLevelProvider.getQuestionType())
                            intent.putExtra("PAGE_QUESTION", item.questionDescription)
                            startActivity(intent)
                        }
                    }
                    // Tapping the lock overlay of a locked privilege goes to the same coin
                    // purchase as a privilege not yet activated.
                    R.id.lock_cl -> {
                        buyCoins("", "wealth_level_privileges")
                    }
                }
            }
        }

    }

    /**
     * Does nothing when the fragment is not attached to an activity. It restores the trigger page
     * captured in initView and records the current user before it opens the purchase dialog with
     * the given button text and reason; the other arguments are fixed.
     */
    fun buyCoins(btnStr: String, buyReason: String) {
        activity?.let {
            UmengLogger.setTriggerPage(rechargeTriggerPage)
            UmengLogger.setPayUserId(UserSession.getUserId())
            ViewUtils.showBuyVipAndCoins(1, 0, btnStr, "", "", buyReason, "0", "", "", "", 0, true, "", it, "", "", null, null)
        }
    }

}
