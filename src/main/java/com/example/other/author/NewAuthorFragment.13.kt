package com.example.other.author

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import callbacks.AuthorViewCallback
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.base.fragment.BasePayFragment
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.ChatItem
import com.example.config.model.Girl
import com.example.config.model.MomentsModelList
import com.example.config.model.Video
import com.example.config.model.WhatsAppResponse
import com.example.config.model.gift.GiftInfo
import com.example.config.view.DividerItemDecoration
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class NewAuthorFragment : BasePayFragment(), AuthorView, AuthorViewCallback {

    override fun setPAGE(value: String) {
    }

    override lateinit var presenter: AuthorPresenter

    private var authorId: String? = null
    private var whatsappAccount: String? = null
    private var authorAvator: String? = null

    private val data = ArrayList<Video>()
    private val giftData = ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean>()

    override fun showMoment(list: ArrayList<MomentsModelList>) {
    }

    // 根据解锁状态显示或隐藏whatsapp图标
    override fun updateAuthorWhatsapp(it: Girl) {
        if (context == null) {
            return
        }
        // A number returned by a purchase or unlock in this session (cached by updateWhatsapp)
        // takes precedence over what the girl model says.
        if (!whatsappAccount.isNullOrBlank()){
            // 购买/unlock 刚返回的whatsapp_number
            showWhatsAppImage()
            return
        }
        // Unlocked but with no number on file is the only case that hides the icon; every other
        // state, locked or not, shows it.
        if (it.unLockWhatsappNum && it.whatsAppNum.isNullOrBlank()) {
            binding?.whatsAppIv?.visibility = View.GONE
            return
        }
        if ((it.unLockWhatsappNum && !it.whatsAppNum.isNullOrBlank())) {
            showWhatsAppImage()
            return
        }
        showWhatsAppImage()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_CARD_USED")])
    fun updateCardUsed(arg: Int?) {
        refreshLoadData()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_TASK")])
    fun updateTimes(ignore: String) {
    }

    // 显示更新spin信息
    override fun updateSpinInfo() {
        presenter.currentGirl()?.let {
            if (it.liked) showUnLike() else showLike()
        }
        if (binding?.list != null) {

            (binding?.list?.adapter as AuthorAdapter?)?.refreshUnlock(presenter.currentGirl()!!)

        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UNLOCK_GIRL")])
    fun updateUnlock(girlId: String) {
        // authorId.toString() gives "null" when no id is set, so events only match a loaded
        // author.
        if (girlId == authorId.toString()) {
            val unlockmodel = presenter.currentGirl()
            unlockmodel?.let {
                // The cached model is marked unlocked before unlockView, so later reads of
                // currentGirl see the unlocked state.
                it.locked = false
                unlockView(it)
            }
        }
    }

    override fun updateWhatsapp(whatsAppResponse: WhatsAppResponse) {
        // Only code 0 with a non-blank number counts as success; anything else toasts and hides
        // the icon.
        if (whatsAppResponse.code == 0 && !whatsAppResponse.data.isNullOrBlank()) {
            CommonConfig.getInstance().logConsume("coinsPerWhatsapp", authorId.toString(), getConsumeLogModel(presenter.currentGirl()))
            showWhatsAppImage()
            // Cached so that later calls to updateAuthorWhatsapp show the icon without checking
            // the girl model again.
            whatsappAccount = whatsAppResponse.data.toString()
        } else {
            ToastHelper.showToast("The girl hasn't update her whatsapp")
            binding?.whatsAppIv?.visibility = View.GONE
        }
    }

    private fun initGiftPan(giftList: List<GiftInfo.GiftInfoBean.GiftInfoListBean>?) {
        // Cleared first so repeated calls replace the list instead of appending to it.
        giftData.clear()
        // A null or empty server list falls back to the configured gifts, and isLocal tells the
        // adapter which source it got.
        val isLocal = if (giftList.isNullOrEmpty()) {
            val gifts = CommonConfig.getInstance().getGiftsInList()
            // map is used only for its side effect; if the config returns null, giftData stays
            // empty.
            gifts?.map {
                val itemData = GiftInfo.GiftInfoBean.GiftInfoListBean()
                itemData.name = it.name
                // The configured coin price is carried in num.
                itemData.num = it.coins
                giftData.add(itemData)
            }
            true
        } else {
            giftData.addAll(giftList)
            false
        }
        // Without a context the adapter is not attached, though giftData is still filled.
        context?.let {
            binding?.giftList?.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(it, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
            binding?.giftList?.adapter = (AuthorGiftAdapter(giftData, object : AuthorGiftAdapter.GiftClickListener {
                override fun onGiftClick(gift: GiftInfo.GiftInfoBean.GiftInfoListBean) {
                    // A logging failure is swallowed so the click still reaches initGiftPan.
                    try {
                        UmengEventLogger.instance.logEvent(SensorsLogSender.Events.click_cgProfile_gift, JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    initGiftPan()
                }
            }, isLocal))
            binding?.giftList?.addItemDecoration(DividerItemDecoration(it, LinearLayout.HORIZONTAL))
        }
    }


    override fun insertMsg(msg: ChatItem, isSend: Boolean) {
    }

    /**
     * "coinsBuyGift" selects the gift texts and screen; any other buy type gets the video unlock
     * texts.
     */
    override fun showBuyPop(myBuyType: String, productType: Int, isVideoCall: Boolean, isInit: Boolean) {
        val main = resources.getString(
            if (myBuyType == "coinsBuyGift") {
                R.string.Buy_Vip_And_Coins_tv21
            } else {
                R.string.Buy_Vip_And_Coins_tv22
            }
        )
        val subTitle = resources.getString(
            if (myBuyType == "coinsBuyGift") {
                R.string.Buy_Vip_And_Coins_tv23
            } else {
                R.string.Buy_Vip_And_Coins_tv24
            }
        )
        val des =
                if (myBuyType == "coinsBuyGift") {
                    resources.getString(
                            R.string.Buy_Vip_And_Coins_tv25
                    )
                } else {
                    val unlockPerCoins =
                            presenter.currentGirl()?.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoins()
                    String.format(
                            resources.getString(R.string.Buy_Vip_And_Coins_tv26),
                            unlockPerCoins.toString()
                    )
                }
        val screenPosition = if (myBuyType == "coinsBuyGift") {
            "buy_live_gift"
        } else {
            "unlock_live_video"
        }
        val productId = authorId ?: ""
        val tagName = authorAvator ?: ""
        val buttonTips =
                if (myBuyType == "coinsBuyGift") {
                    resources.getString(
                            R.string.Buy_Vip_And_Coins_tv27

                    )
                } else {
                    resources.getString(R.string.Buy_Vip_And_Coins_tv28)
                }
        showBuyVipAndCoins(
                productType,
                0,
                main,
                subTitle,
                des,
                screenPosition,
                productId,
                tagName,
                "",
                buttonTips,
                myBuyType,
                {
                    // After a successful purchase only non-gift buys reload the page data.
                    if (myBuyType != "coinsBuyGift") {
                        refreshLoadData()
                    }
                },
                {}
        )
    }

    companion object {
        val ARG_PRIVILEGE_TYPE = "argPrivilegeType"
        val NEED_SHOW_PRIVILEGE_EXPIRED = "needShowPrivilegeExpired"

        fun newInstance3(): NewAuthorFragment = NewAuthorFragment().apply {
            arguments = Bundle()
        }

        val pageUrl = "1"

        @JvmStatic
        fun newInstance(bundle: Bundle?): NewAuthorFragment = NewAuthorFragment().apply {
            arguments = bundle
        }
    }

}
