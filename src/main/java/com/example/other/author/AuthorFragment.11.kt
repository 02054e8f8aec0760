package com.example.other.author

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.base.fragment.BasePayFragment
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.AuthorOtherBean
import com.example.config.model.ChatItem
import com.example.config.model.CpOutfitConfigBean
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftInfo
import com.example.config.view.DividerItemDecoration
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import org.json.JSONObject

class AuthorFragment : BasePayFragment(), AuthorView {

    lateinit var presenter: AuthorPresenter

    private var otherAdapter: AuthorOtherAdapter? = null
    private var otherList = mutableListOf<AuthorOtherBean>()
    private var authorId: String? = null
    private var whatsappAccount: String? = null
    private var authorAvator: String? = null
    private val data: ArrayList<Video> = arrayListOf()
    private val giftData: ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean> = arrayListOf()

    fun updateAuthorWhatsapp(bean: Girl) {
        // Without an attached context nothing is added and the adapter is not refreshed.
        context?.let {
            // Branch order matters: an already known account wins, then an unlocked girl with a
            // number. An unlocked girl without a number adds no row, and a locked one gets a
            // placeholder text instead of a number.
            when {
                whatsappAccount.isNullOrBlank().not() -> {
                    otherList.add(AuthorOtherBean(AuthorOtherBean.whatsApp, R.drawable.profile_whats_app, resources.getString(R.string.whats_app), whatsappAccount))
                }
                bean.unLockWhatsappNum && bean.whatsAppNum.isNullOrBlank() -> {
                    // Unlocked, but there is no number to show yet
                }
                bean.unLockWhatsappNum && !bean.whatsAppNum.isNullOrBlank() -> {
                    otherList.add(AuthorOtherBean(AuthorOtherBean.whatsApp, R.drawable.profile_whats_app, resources.getString(R.string.whats_app), bean.whatsAppNum.toString()))
                }
                else -> {
                    otherList.add(AuthorOtherBean(AuthorOtherBean.whatsApp, R.drawable.profile_whats_app, resources.getString(R.string.whats_app), resources.getString(R.string.buy_coin_vip_pop_new_tv7)))
                }
            }
            otherAdapter?.setDate(otherList)
        }
    }

    /**
     * Any card use reloads the data; the payload is not read.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_CARD_USED")])
    fun updateCardUsed(used: Int?) {
        refreshLoadData()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_TASK")])
    fun updateTimes(it: String) {
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UNLOCK_GIRL")])
    fun updateUnlock(girlId: String) {
        // Events for other girls are ignored; the cached girl is marked unlocked before the view
        // redraws from it.
        if (girlId == authorId.toString()) {
            presenter.getGirl()?.let {
                it.locked = false
                unlockView(it)
            }
        }
    }


    override fun updateSpinInfo() {
        presenter.getGirl()?.let {
            // A liked girl shows the unlike action and an unliked one shows the like action, so
            // the button always offers the opposite state.
            if (it.liked) {
                showUnLike()
            } else {
                showLike()
            }
        }
        if (binding?.list != null) {
            // The list adapter is cast to AuthorAdapter, so another adapter type here would throw.
            if (binding?.list?.adapter != null) {
                (binding?.list?.adapter as AuthorAdapter).refreshUnlock(presenter.getGirl()!!)
            }
        }
    }

    override fun setPAGE(page: String) {

    }

    override fun insertMsg(chatItem: ChatItem, isHistory: Boolean) {

    }

    override fun cpOutfitConfig(it: CpOutfitConfigBean?) {

    }

    override fun updateWhatsapp(whatsApp: WhatsAppResponse) {
        // Only code 0 with a non-blank number counts as success; coins are charged before the row
        // is updated, and any other response clears the row by passing null.
        if (whatsApp.code == 0 && !whatsApp.data.isNullOrBlank()) {
            CommonConfig.getInstance().consumeCoins("coinsPerWhatsapp", authorId.toString(), getConsumeLogModel(presenter?.getGirl()))
            otherAdapter?.upDateWhatsApp(AuthorOtherBean(AuthorOtherBean.whatsApp, R.drawable.profile_whats_app, resources.getString(R.string.whats_app), whatsApp.data.toString()))
        } else {
            ToastHelper.showToast("The girl hasn't update her whatsapp")
            otherAdapter?.upDateWhatsApp(null)
        }
    }

    private fun initGiftPan(giftList: List<GiftInfo.GiftInfoBean.GiftInfoListBean>? = null) {
        giftData.clear()
        var isDefault = true
        // A null or empty list falls back to the configured gifts, copying name and coins into
        // name and num; isDefault stays true only on this path.
        if (giftList == null || giftList.isEmpty()) {
            CommonConfig.getInstance().getGiftList()?.forEach {
                val gift = GiftInfo.GiftInfoBean.GiftInfoListBean()
                gift.name = it.name
                gift.num = it.coins
                giftData.add(gift)
            }
        } else {
            isDefault = false
            giftData.addAll(giftList)
        }
        context?.let { context ->
            binding?.giftList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding?.giftList?.adapter = AuthorGiftAdapter(giftData, object : AuthorGiftAdapter.GiftClickListener {
                override fun onGiftClick(gift: GiftInfo.GiftInfoBean.GiftInfoListBean) {
                    val sensorsLog = JSONObject()
                    // A logging failure is swallowed so the click still rebuilds the pan.
                    try {
                        UmengEventLogger.getInstance().logEvent(SensorsLogSender.Events.click_cgProfile_gift, sensorsLog)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // A click rebuilds the pan from the configured defaults, dropping any list
                    // passed in earlier.
                    initGiftPan()
                }

            }, isDefault)
            binding?.giftList?.addItemDecoration(DividerItemDecoration(context, 0))
        }
    }

    override fun showFansContents(it: List<Girl.FansContentBean>) {
    }

    override fun showBuyPop(myBuyType: String, productType: Int, isVideoCall: Boolean, isInit: Boolean) {
        val title1 = if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv21) else resources.getString(R.string.Buy_Vip_And_Coins_tv22)
        val title2 = if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv23) else resources.getString(R.string.Buy_Vip_And_Coins_tv24)
        // With no girl or no per-minute rate, the default rate fills the format, so 30 coins per
        // minute shows as "30".
        val content1 = if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv25) else String.format(resources.getString(R.string.Buy_Vip_And_Coins_tv26), (presenter?.getGirl()?.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()).toString())
        val businessType = if (myBuyType == "coinsBuyGift") "buy_live_gift" else "unlock_live_video"
        // These locals shadow the fields so the popup never gets null; the callback below reads
        // the field itself through this@AuthorFragment.
        val authorId = authorId ?: ""
        val authorAvator = authorAvator ?: ""
        val common1 = if (myBuyType == "coinsBuyGift") resources.getString(R.string.Buy_Vip_And_Coins_tv27) else resources.getString(R.string.Buy_Vip_And_Coins_tv28)
        showBuyVipAndCoins(productType, 0, title1, title2, content1, businessType, authorId, authorAvator, "", common1, myBuyType, object : BuyPopCallback(myBuyType) {
            override fun callback() {
                // Only coinsBuyGift purchases change anything here; every other buy type finishes
                // with no update.
                when {
                    myBuyType == "coinsBuyGift" -> {
                        this@AuthorFragment.authorId?.let {
                            whatsappAccount = it
                            updateAuthorWhatsapp(presenter?.getGirl()!!)
                        }
                    }
                }
            }

        }, object : BuyPopDismiss() {
            override fun callback() {

            }
        })
    }

    companion object {

        fun getArgData(): String {
            return ARG_DATA
        }

        fun getArgChatId(): String {
            return ARG_CHAT_ID
        }

        fun getArgDataFrom(): String {
            return ARG_DATA_FROM
        }

        fun getArgFromMatch(): String {
            return ARG_FROM_MATCH
        }

        fun getArgFromSpin(): String {
            return ARG_FROM_SPIN
        }

        fun getArgAuthorId(): String {
            return ARG_AUTHOR_ID
        }

        fun getArgAuthorName(): String {
            return ARG_AUTHOR_NAME
        }

        fun getArgAuthorAvator(): String {
            return ARG_AUTHOR_AVATOR
        }

        fun getArgAuthorType(): String {
            return ARG_AUTHOR_TYPE
        }

        fun getArgVideoId(): String {
            return ARG_VIDEO_ID
        }

        fun getArgAuthorUdid(): String {
            return ARG_AUTHOR_UDID
        }

        fun getArgAuthorAge(): String {
            return ARG_AUTHOR_AGE
        }

        fun getArgAuthorLiked(): String {
            return ARG_AUTHOR_LIKED
        }

        fun getWhatsappArg(): String {
            return WHATSAPP
        }

        fun getArgDeviceId(): String {
            return ARG_DEVICE_ID
        }

        fun getSwipeVideoUrl2(): String {
            return SWIPE_VIDEO_URL
        }

        fun getIsFromSwipe(): String {
            return IS_FROM_SWIPE
        }

        fun getArgParamSwipeCurPos(): String {
            return ARG_PARAM_SWIPE_CUR_POS
        }

        fun getSourceChannel2(): String {
            return SOURCE_CHANNEL
        }

        fun getArgLabel(): String {
            return ARG_LABEL
        }

        fun getPageUrl(): String {
            return pageUrl
        }

        /**
         * These keys are lateinit, so each getter above throws
         * UninitializedPropertyAccessException if called before its key is assigned.
         */
        private lateinit var ARG_DATA: String
        private lateinit var ARG_CHAT_ID: String
        private lateinit var ARG_DATA_FROM: String
        private lateinit var ARG_FROM_MATCH: String
        private lateinit var ARG_FROM_SPIN: String
        private lateinit var ARG_AUTHOR_ID: String
        private lateinit var ARG_AUTHOR_NAME: String
        private lateinit var ARG_AUTHOR_AVATOR: String
        private lateinit var ARG_AUTHOR_TYPE: String
        private lateinit var ARG_VIDEO_ID: String
        private lateinit var ARG_AUTHOR_UDID: String
        private lateinit var ARG_AUTHOR_AGE: String
        private lateinit var ARG_AUTHOR_LIKED: String
        private lateinit var WHATSAPP: String
        private lateinit var ARG_DEVICE_ID: String
        private lateinit var SWIPE_VIDEO_URL: String
        private lateinit var IS_FROM_SWIPE: String
        private lateinit var ARG_PARAM_SWIPE_CUR_POS: String
        private lateinit var SOURCE_CHANNEL: String
        private lateinit var ARG_LABEL: String
        private lateinit var pageUrl: String

        /**
         * Gives the fragment an empty Bundle so arguments is never null, unlike
         * newFragmentWithArgs, which stores whatever it is given, null included.
         */
        fun newFragment(): AuthorFragment = AuthorFragment().apply {
            arguments = Bundle()
        }

        @JvmStatic
        fun newInstance(bundle: Bundle? = null): AuthorFragment {
            return newFragmentWithArgs(bundle)
        }

        fun newFragmentWithArgs(bundle: Bundle?): AuthorFragment {
            val fragment = AuthorFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
