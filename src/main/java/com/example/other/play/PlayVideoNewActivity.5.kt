package com.example.other.play

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.adapter.GiftMenuAdapter
import com.example.config.base.BasePayActivity
import com.example.config.dialog.gift.GiftDataFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.GiftImageLoader
import com.example.config.follow.FollowModule
import com.example.config.DensityUtils
import com.example.config.ToastHelper
import com.example.config.clickWithDebounce
import com.example.config.log.umeng.log.Materials
import com.example.config.model.Girl
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftMenuModel
import com.example.config.view.SpaceItemDecoration
import com.example.other.chat.ChatTipAdapter
import com.example.other.databinding.ActivityPlayNewBinding

import java.util.ArrayList

import n2.GameController

import app.constants.GiftSource
import app.constants.GiftSource2
import app.constants.ItemCategories
import app.constants.RoomExitTypes
import app.constants.GuardHelper
import app.constants.LiveKey
import app.constants.PageModuleKeys
import w1.PageUrlProvider
import h2.ActivityCallback

class PlayVideoNewActivity : BasePayActivity(), PlayExtraView, ActivityCallback {

    internal var binding: ActivityPlayNewBinding? = null
    var giftPanDialog: GiftPanDialog2? = null
    private var followModule: FollowModule? = null
    lateinit var adapter: ChatTipAdapter

    var fromId = 0
    var fromSource: String? = null
    private var chatId = 0
    private var pageUrl = ""
    private var authorType = ""
    private var gender = ""
    private var partyType = ""
    private var isTanchuang = false
    private var isFromVertical = false

    var udid = ""
    private var cardId:Int? = null
    private var mustThisGirl = false
    var girl: Girl? = null
    var from = ""
    var sourceChannel = ""
    var isThreesome = false
    var currentBean: VideoCallBean? = null

    private var giftMenuAdatper: GiftMenuAdapter? = null

    private var gameController: GameController? = null

    private fun initData() {
        udid = intent.getStringExtra(ARG_PARAM_AUTHOR_UDID) ?: ""
        val cId = intent.getIntExtra(CARD_ID, -1)
        // Only a non-negative card id is stored; a missing extra reads as -1 and leaves cardId
        // null.
        if (cId >= 0) {
            cardId = cId
        }


        mustThisGirl = intent.getBooleanExtra(ARG_MUST_THIS_GIRL, false)
        sourceChannel = intent.getStringExtra(ARG_PARAM_AUTHOR_SOURCE_CHANNEL) ?: "author"
        followModule?.setLogFunction(getLogFunctionValue())

        presenter?.setAuthorUdid(udid)

        // A missing payload only shows a toast and setup continues, so girl stays null and the
        // block below is skipped.
        if (intent.getSerializableExtra(ARG_PARAM_DATA) == null) {
            ToastHelper.showToast("error data")
        }
        (intent.getSerializableExtra(ARG_PARAM_DATA) as Girl?)?.apply {
            girl = this
            // When the payload has no authorId, the udid extra stands in and is also written back
            // into the Girl, so the presenter and later readers see the same id.
            if (!authorId.isNullOrBlank()) {
                presenter.setAuthorId(authorId)
            } else {
                if (this@PlayVideoNewActivity.udid.isNotBlank()) {
                    presenter.setAuthorId(this.udid)
                    this.authorId = this@PlayVideoNewActivity.udid
                }
            }
            presenter.setGirl(this)

            // Falls back from authorId to the Girl's own udid, then to "0", so a non-null id is
            // always set.
            CommonConfig.instance
                .setCurrentAuthorId(girl?.authorId ?: girl?.udid ?: "0")

            initGirlInfo()
        }

        fromId = intent.getIntExtra(ARG_PARAM_VIDEO, -1)
        chatId = intent.getIntExtra(ARG_PARAM_CHATID, 0)
        // Any failure while reading this flag is treated as false.
        isTanchuang = try {
            intent.getBooleanExtra("tanchuang", false)
        } catch (e: Throwable) {
            false
        }
        pageUrl = intent?.getStringExtra(ARG_PARAM_PAGE_URL) ?: ""
        authorType = intent.getStringExtra(ARG_PARAM_AUTHOR_TYPE) ?: "mock" //默认假女
        partyType = intent.getStringExtra(ARG_PARAM_PARTY_TYPE) ?: ""

        // Gender is read only for these two author types; for others it stays "".
        if (authorType == "real" || authorType == "chatGirl") {
            gender = intent.getStringExtra(ARG_PARAM_AUTHOR_GENDER) ?: "female"
        }
        isFromVertical = intent.getBooleanExtra(IS_FROM_VERTICAL, false)

        from = intent?.getStringExtra(ARG_PARAM_FROM) ?: ""

        isThreesome = intent?.getBooleanExtra(IS_THREESOME, false) ?: false
        // fromSource is set only for the live room channel; otherwise it keeps its earlier value.
        if(sourceChannel == PageModuleKeys.liveRoom){
            fromSource = LiveKey.live
        }

    }

    private fun initGameView() {
        // The controller is built once; binding it to compositeDisposable ties its subscriptions
        // to this activity's disposables.
        if (gameController == null) {
            gameController = GameController(this).apply {
                bindDisposable(compositeDisposable)
            }
        }
        binding?.includeGame?.gameCloseIv?.clickWithDebounce {
            binding?.includeGame?.lotteryGameRootCl?.visibility = View.GONE
        }
    }

    private fun initGiftMenu() {

        val list: MutableList<GiftMenuModel> = ArrayList<GiftMenuModel>()
        giftMenuAdatper = GiftMenuAdapter(R.layout.adapter_gift_menu_item, list)
        // Opening the menu shows the list, close button and title and hides this icon; the close
        // handler reverses exactly these four views.
        binding?.ivGiftMenu?.clickWithDebounce {
            val pageUrl = PageUrlProvider.getPageUrl()
            val cgId = girl?.authorId ?: ""
            val cgIdNew = girl?.locale ?: ""
            Materials
                .logGiftMenuClick(pageUrl, cgId, cgIdNew)
            binding?.rvGiftMenu?.visibility = View.VISIBLE
            binding?.ivGiftMenuClose?.visibility = View.VISIBLE
            binding?.tvGiftMenuTitle?.visibility = View.VISIBLE
            binding?.ivGiftMenu?.visibility = View.GONE
        }

        binding?.ivGiftMenuClose?.clickWithDebounce {
            binding?.rvGiftMenu?.visibility = View.GONE
            binding?.ivGiftMenuClose?.visibility = View.GONE
            binding?.tvGiftMenuTitle?.visibility = View.GONE
            binding?.ivGiftMenu?.visibility = View.VISIBLE
        }

        binding?.rvGiftMenu?.apply {
            setAdapter(giftMenuAdatper)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpaceItemDecoration(0, DensityUtils.dp2px(7.5f)))
            giftMenuAdatper?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                val list = currentBean?.giftServeList ?: return@setOnItemClickListener

                // The clicked position can exceed currentBean's list if the two lists differ in
                // length.
                if (position < 0 || position >= list.size) return@setOnItemClickListener

                val gift = list[position]
                // A null gift looks up an empty name; a null result sends nothing.
                val giftModel = GiftImageLoader.copyGiftByName(gift?.giftName ?: "")
                giftModel?.giftSource = GiftSource2.giftMenu()


                giftModel?.apply {
                    checkAvailableNumSendGift(this)
                }
            }

        }

    }

    internal fun initGiftPan(index: Int = 0) {
        hideSoftInput()
        // The dialog and its listeners are created only on the first call; later calls only
        // refresh the state set below.
        if (giftPanDialog == null) {
            giftPanDialog = GiftPanDialog2.newInstance(GiftSource.playVideo())
            giftPanDialog?.setGiftClickListener { giftModel ->
                // 送出礼物
                checkAvailableNumSendGift(giftModel, true)
                // Gifts of the lucky category keep the panel open so they can be sent again; every
                // other gift closes it.
                if (giftModel.giftType != ItemCategories.getNewLuckyCategory()) {
                    giftPanDialog?.dismiss()
                }
            }
            giftPanDialog?.setRechargeClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    setToAddCoin(true)

                    showBuyPop("coinsBuyGift", 1, true, false, false, true)
                    giftPanDialog?.dismiss()
                }
            })
            giftPanDialog?.setGuardClickListener(GiftDataFragment.GuardClickListener { v ->
                ToastHelper.showToast(getString(R.string.click_guard_gift_toast))
                buyGuard(v, GuardHelper.guardPrivilege())
            })
        }
        giftPanDialog?.apply {
            updateCoins("")

            setIndex(index)
            setGuardStatus(girl?.guardStatus ?: "")
            setGirl(girl)
            girl?.avatarList?.apply {
                // Only the first avatar is shown, and only when the list is non-empty.
                if (isNotEmpty()) {
                    setCgAvatar(girl?.avatarList?.get(0)?.url)
                }
            }
            setCgName(girl?.nickname)
            show(supportFragmentManager)
        }

    }

    private fun hungOutFinishStream() {
        pauseStream()
        logOutRoom(RoomExitTypes.hungOut())

    }

    private fun hungOutFinishWithPop() {
        pauseStream()
        logOutRoom(RoomExitTypes.hungOut())
        hungOutFinishOtherPop()
    }

    private fun hideStrategyMsgLayout() {
        this.editFakeVisibility()
        binding?.editFake?.isEnabled = true
        binding?.sayHelloReplyInc?.sendHelloRootcl?.visibility = View.GONE
        binding?.strategyReplyInc?.replyRootcl?.visibility = View.GONE
    }
}
