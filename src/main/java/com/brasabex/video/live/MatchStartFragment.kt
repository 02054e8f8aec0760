/*
 * A match start screen that sends the user to MatchActivity once the runtime permissions from
 * SystemUtil.getRequiredPermissions are all not denied; if any is denied, it first shows a
 * full-screen permission popup. It also handles the RxBus event tagged SHOW_FREE_TIMES_FINISH.
 * Depending on CommonConfig.isPayPopupEnabled, that event shows either a PayDialogs dialog or a
 * locally built run-out popup. Both lead to the VIP purchase flow (buildVipPop, or
 * showBuyVipAndCoins when no SKU is available) or to the message list via RxBus. View access goes
 * through the nullable binding set in onCreateView, and the permission popup is cached in
 * requestPermissionPopu between calls.
 */
package com.brasabex.video.live

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.example.config.CommonConfig
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.ViewUtils
import com.example.config.ActivityStackManager
import com.example.config.PayDialogs
import com.example.config.debounceClick
import com.example.config.base.fragment.BasePayFragment
import com.example.config.log.umeng.log.SensorsLogConst
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.BillingRepository
import com.example.match.hunt.MatchActivity
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.brasabex.video.live.databinding.FragmentMatchStartBinding
import com.tbruyelle.rxpermissions2.RxPermissions
import me.jessyan.autosize.utils.AutoSizeUtils
import popup.BasePopup
import org.json.JSONObject
import keys.MessageListKeys
import app.constants.VipFeatureKeys
import app.constants.WalletProductKeys
import w1.LogKeys

class MatchStartFragment : BasePayFragment() {
    /**
     * Assigned in onCreateView; every other method reads it through binding, so this needs
     * onCreateView to have run first.
     */
    private var _binding: FragmentMatchStartBinding? = null

    /**
     * Nullable getter, so callers either use safe calls or assert with !!, and the !! sites
     * require the view to still exist.
     */
    private val binding: FragmentMatchStartBinding?
        get() = _binding

    /**
     * Filled in onCreate from arguments; newInstance passes an empty Bundle, so getString leaves
     * both null.
     */
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Built on the first call to showRequestPermission and kept afterwards; dismissing it does not
     * clear the field, so later calls only reposition the same popup.
     */
    var requestPermissionPopu : BasePopup<*>? = null

    /**
     * Evaluated once, when the fragment instance is constructed.
     */
    private val REQUIRED_PERMISSIONS = SystemUtil.getRequiredPermissions();

    // 检查是否已获得必要权限
    private fun isRequiredPermissionsGranted(): Boolean {
        // Any result other than PERMISSION_DENIED counts as granted, and all on an empty array
        // returns true, so an empty permission list goes straight to matching; context!! requires
        // the fragment to be attached.
        return REQUIRED_PERMISSIONS.all { permission ->
            ContextCompat.checkSelfPermission(
                context!!,
                permission
            ) != PackageManager.PERMISSION_DENIED
        }
    }

    /**
     * Sent as page_url in both analytics payloads below.
     */
    val PAGE_URL = "video_match"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentMatchStartBinding.inflate(inflater, container, false)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Permissions are checked again on every tap, so a permission revoked since the last tap
        // sends the user back to the popup instead of MatchActivity.
        binding?.containerMatchStart?.debounceClick {
            if(isRequiredPermissionsGranted().not()){
                showRequestPermission()
            }else{
                toMatch()
            }
        }
    }



    /**
     * Delivered on the main thread, so both branches can build and show UI directly.
     */
    @Subscribe(tags = [Tag("SHOW_FREE_TIMES_FINISH")], thread = EventThread.MAIN_THREAD)
    fun showFreeTimesFinish(arg: String) {
            // Chooses which run-out UI to show; in either case the task log at the end of this
            // method still runs.
            if (CommonConfig.get().isPayPopupEnabled()) {
                val act = activity
                // If the fragment has no activity, no dialog is shown but the run-out task is
                // still logged.
                if (act != null) {
                PayDialogs.showPayDialog(act, "", object : PayDialogs.Listener {
                    override fun onClickPopupsVIP() {
                        // With a current SKU, a VIP popup is built whose trailing lambda calls
                        // showBuyVipAndCoins with the same arguments; without one,
                        // showBuyVipAndCoins is called directly.
                        val model = PriceFormatter.getCurrentSku()
                        if (model != null) {
                            // Implements no members, so whatever defaults BuyCallBack declares
                            // apply to this purchase.
                            val buyCountDownPopPop = object : BillingRepository.BuyCallBack {}
                            val popu = ViewUtils.buildVipPop(
                                activity!!,
                                model,
                                PAGE,
                                "-1",
                                buyCountDownPopPop,
                                popType = WalletProductKeys.vip
                            ) {
                                showBuyVipAndCoins(
                                    0,
                                    0,
                                    resources.getString(R.string.Buy_Vip_And_Coins_tv11),
                                    resources.getString(R.string.Buy_Vip_And_Coins_tv12),
                                    "",
                                    "video_match_ranout",
                                    "0",
                                    "",
                                    "",
                                    "",
                                    0,
                                    vipFeature = VipFeatureKeys.unlimitedMatch
                                )
                            }
                            // Centers the VIP popup on matchStart; binding!! requires the view to
                            // exist when the event arrives.
                            popu?.onPositionChanged(binding!!.matchStart, Gravity.CENTER, 0, 0)
                        }else{
                            showBuyVipAndCoins(
                                0,
                                0,
                                resources.getString(R.string.Buy_Vip_And_Coins_tv11),
                                resources.getString(R.string.Buy_Vip_And_Coins_tv12),
                                "",
                                "video_match_ranout",
                                "0",
                                "",
                                "",
                                "",
                                0,
                                vipFeature = VipFeatureKeys.unlimitedMatch
                            )
                        }

                    }

                    override fun onMessageClick() {
                        // Opens the message list indirectly, by posting to RxBus for whatever
                        // subscribes to SHOW_MSG_LIST.
                        RxBus.get().post("SHOW_MSG_LIST", MessageListKeys.showMsgListValue)
                    }
                })
                }

            } else {
            // A new popup is built on every event. Its width is the screen width minus 30dp in
            // pixels; for example, a 1080 px screen at density 3 gives 1080 − 90 = 990 px.
            var yourDialog = BasePopup.create()
                .setContent(
                    ActivityStackManager.appContext,
                    R.layout.free_times_finish_pop,
                    CommonConfig.get().getScreenWidth() - AutoSizeUtils.dp2px(ActivityStackManager.appContext, 30f),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                .setCancelable(false)
                .setOnDismiss {
                }
                .build()

            // The ok button only closes the popup, with no logging or navigation.
            val ok = yourDialog?.findViewById<View>(R.id.ok)
            if (ok != null) {
                ok.debounceClick {
                    yourDialog?.dismiss()
                }
            }

            val goToChatView =
                yourDialog?.findViewById<Button>(R.id.go_to_chat)
            val rechargeView =
                yourDialog?.findViewById<Button>(R.id.recharge)
            // Replaces the layout's text with a fixed string resource.
            val buyNumberEt = yourDialog?.findViewById<AppCompatTextView>(R.id.buy_number_et)
            if (buyNumberEt != null) {
                buyNumberEt.text =
                    resources.getString(R.string.free_times_finish_pop_tv5)
            }

            // Closes the popup, logs a Cancel/REDIRECT button click for times_run_out_pop, then
            // posts SHOW_MSG_LIST. The logging is inside try, so a JSON error cannot stop the
            // post.
            goToChatView?.debounceClick {
                yourDialog?.dismiss()

                val clickProps = JSONObject()
                try {
                    clickProps.put(LogKeys.elementType, "BUTTON")
                    clickProps.put(LogKeys.elementName, "Cancel")
                    clickProps.put(LogKeys.elementAction, "REDIRECT")
                    clickProps.put("page_url", PAGE_URL)
                    clickProps.put("task_name", "times_run_out_pop")
                    UmengEventLogger.get().logEvent(clickProps)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                RxBus.get().post("SHOW_MSG_LIST", MessageListKeys.showMsgListValue)
            }

            rechargeView?.debounceClick {
                yourDialog?.dismiss()

                // Sets the inherited buyType to "vip" before opening the purchase UI; the
                // PayDialogs branch above does not set it.
                buyType = "vip"
                val model = PriceFormatter.getCurrentSku()
                if (model != null) {
                    val buyCountDownPopPop = object : BillingRepository.BuyCallBack {}
                    val popu = ViewUtils.buildVipPop(
                        activity!!,
                        model,
                        PAGE,
                        "-1",
                        buyCountDownPopPop,
                        popType = WalletProductKeys.vip
                    ) {
                        showBuyVipAndCoins(
                            0,
                            0,
                            resources.getString(R.string.Buy_Vip_And_Coins_tv11),
                            resources.getString(R.string.Buy_Vip_And_Coins_tv12),
                            "",
                            "video_match_ranout",
                            "0",
                            "",
                            "",
                            "",
                            0,
                            vipFeature = VipFeatureKeys.unlimitedMatch
                        )
                    }
                    popu?.onPositionChanged(binding!!.matchStart, Gravity.CENTER, 0, 0)
                }else{
                    showBuyVipAndCoins(
                        0, 0, resources.getString(R.string.Buy_Vip_And_Coins_tv11),
                        resources.getString(R.string.Buy_Vip_And_Coins_tv12), "", "video_match_ranout", "0", "", "", "", 0,
                        vipFeature = VipFeatureKeys.unlimitedMatch
                    )
                }
            }

            yourDialog?.setOnDismiss {
            }

            // Shows the popup only when rootView and the popup are both non-null; a Throwable from
            // showAtLocation is printed, so the task log below still runs.
            try {
                val root = rootView
                if(root!=null && yourDialog!=null) {
                    yourDialog.showAtLocation(root, 0, 0)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Logged every time the event is handled, whichever branch ran and whether or not anything
        // was displayed.
        val props = JSONObject()
        try {
            props.put("page_url", PAGE_URL)
            UmengEventLogger.get().logTask(SensorsLogConst.Tasks.TIMES_RUN_OUT_POP, props)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Empty override: errors reported through this hook produce no UI on this screen.
     */
    override fun showError() {

    }

    fun showRequestPermission(){
        // Construction and click wiring happen once; later calls skip to repositioning the cached
        // popup.
        if(requestPermissionPopu==null) {
            requestPermissionPopu = BasePopup.create()
                .setContent(
                    context,
                    R.layout.request_permission_layout,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                .setOnDismiss {
                }
                .setCancelable(false)
                .build()
            // tip3 requests every required permission. RxPermissions emits true only if all were
            // granted, and only then does matching start; the popup is dismissed either way.
            requestPermissionPopu?.findViewById<View>(R.id.tip3)?.debounceClick {
                val rxPermissions = RxPermissions(activity!!)
                rxPermissions.request(*REQUIRED_PERMISSIONS)
                    .subscribe {
                        if (it) {
                            toMatch()
                        }
                        requestPermissionPopu?.dismiss()
                    }
            }
            // tip4 closes the popup without requesting anything, leaving the user on this screen.
            requestPermissionPopu?.findViewById<View>(R.id.tip4)?.debounceClick {
                requestPermissionPopu?.dismiss()
            }
        }
        // Positioning is posted to the container so that it runs after the current layout pass;
        // binding!! inside the runnable requires the view to still exist when it runs.
        binding?.containerMatchStart?.post {
            requestPermissionPopu?.onPositionChanged(
                binding!!.matchStart,
                Gravity.CENTER,
                0,
                0
            )
        }
    }

    fun toMatch(){
        // context!! requires the fragment to be attached when this is called, from the click
        // handler or the permission result.
        startActivity(Intent(context!!, MatchActivity::class.java))
    }

    companion object {

        @JvmStatic
        fun newInstance(): MatchStartFragment = MatchStartFragment().apply {
            arguments = Bundle()
        }

    }


}
