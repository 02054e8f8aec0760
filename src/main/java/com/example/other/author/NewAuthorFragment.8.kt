package com.example.other.author

import android.content.Intent
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import callback.ActivityCallback
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.KVUtil
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.base.fragment.BasePayFragment
import com.example.config.clickWithTrigger
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.CpOutfitConfigBean
import com.example.config.model.Girl
import com.example.config.model.liveroom.ChatGirlRoomInfo
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.OpenLiveRoomBean
import com.example.config.model.liveroom.RoomInfo
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.groupChat.GroupChatActivity
import com.example.other.groupChat.GroupChatFragment
import com.hwangjr.rxbus.RxBus
import app.constants.ExpiredState
import app.constants.PageClassNames
import app.constants.PrefKeys
import app.constants.ProfileFeatureKeys
import app.constants.RoomTypes
import org.json.JSONObject
import tracking.LogKeys
import tracking.UserSession

class NewAuthorFragment : BasePayFragment(), AuthorView, ActivityCallback {

    companion object {
        val pageUrl: String

        fun newInstance2(bundle: Bundle): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance3(): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            // An empty bundle is set so that arguments is never null for this instance.
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    var adChoicesContainer: LinearLayout? = null
    var adRequestPopu: PopupWindow? = null
    var adView: View? = null
    private var blocked = false
    private var isChecking = false

    /**
     * 是否自动弹过期
     */
    private var needShowPrivilegeExpired = false
    private var consumptionSecondPreviousPageBak: String? = null
    private var consumptionPreviousPageBak: String? = null
    private var consumptionTriggerPageBak: String? = null
    private var privilegeType: String? = null
    private var authorId: String? = null
    var argFrom: String? = null
    private var authorType: String? = null

    private fun onBlockedChanged(blocked: Boolean) {
        this.blocked = blocked
    }

    // Opens the chat detail page of the current author
    private fun openChatDetail(view: ConstraintLayout) {
        // Without girl info there is nothing to pass to the chat page, so only a toast is shown.
        if (presenter.getGirlInfo() == null) {
            ToastHelper.showToast("Load ad failed ,please try again")
            return
        }
        UmengLogger.apply {
            consumptionSecondPreviousPage = consumptionSecondPreviousPageBak
            consumptionPreviousPage = consumptionPreviousPageBak
            consumptionTriggerPage = consumptionTriggerPageBak
            entranceName = UserSession.engine
            pageClassName = UserSession.chatPage
            consumptionSecondPreviousPage = previousEntranceName
            consumptionPreviousPage = UserSession.engine
            consumptionTriggerPage = UserSession.chatPage
        }
        val intent = Intent(context, ChatDetailActivity::class.java)
        val bundle = Bundle()
        // authorId must be set before this runs; a null value throws here.
        bundle.putString(ChatDetailActivity.ARG_AUTHOR_ID, authorId!!)
        bundle.putString(ChatDetailActivity.ARG_NICKNAME, presenter.getGirlInfo()?.nickname)
        bundle.putString(ChatDetailActivity.ARG_AVATAR, presenter.getGirlInfo()?.avatarList?.get(0)?.url)
        bundle.putSerializable(ChatDetailActivity.ARG_GIRL, presenter.getGirlInfo())
        bundle.putString(ChatDetailActivity.ARG_AUTHOR_TYPE, authorType)
        // Chat-girl and mock authors are always opened with a female gender; other types pass no
        // gender.
        if ("chatGirl" == authorType || "mock" == authorType) {
            bundle.putString(ChatDetailActivity.ARG_GENDER, "female")
        }
        intent.putExtras(bundle)
        startActivity(intent)
        val jsonObject = JSONObject()
        // Logging runs after navigation, and a failed JSON put is only printed, so it never blocks
        // opening the chat.
        try {
            jsonObject.put(LogKeys.elementName, "message")
            jsonObject.put(LogKeys.elementType, "BUTTON")
            jsonObject.put(LogKeys.actionType, "REDIRECT")
            jsonObject.put("author_id_str", authorId)
            jsonObject.put("page_url", pageUrl)
            jsonObject.put("page_url_parameter", "author_id=$authorId")
            UmengEventLogger.instance.logEvent(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun runPrivilegeCheck() {
        checkPrivilege()
    }

    private fun openLiveRoom(girl: Girl, textureView: TextureView) {
        // 打开直播间
        val openLiveRoom = OpenLiveRoomBean(
            roomInfo = null,
            pageClassName = PageClassNames.profileName,
            girl = girl,
        )
        UmengLogger.apply {
            entranceName = UserSession.matchRandom
            pageClassName = UserSession.engine
        }
        // The subscriber to this RxBus tag opens the live room; this fragment only hides its own
        // drag layout.
        RxBus.get().post("OPEN_LIVE_ROOM_ACTIVITY", openLiveRoom)
        binding?.includeAuthorLive?.liveDraglayout?.setVisibility(View.GONE)
    }

    private fun hideLiveDragLayoutOnRoomOpen() {
        binding?.includeAuthorLive?.liveDraglayout?.setVisibility(View.GONE)
    }

    private fun startVideoCall() {
        // If girl info is not loaded yet, no call starts and the drag layout stays visible.
        presenter.getGirlInfo()?.let {
            toVideoCall(it)
            binding?.includeAuthorLive?.liveDraglayout?.setVisibility(View.GONE)
        }
    }

    private fun openLiveRoomWithParty(roomInfo: ChatGirlRoomInfo, girl: Girl, textureView: TextureView) {
        val liveRecommendItem = LiveRecommendItem()
        // Only partyId and the multi-hosts type are filled in; a missing partyId becomes 0 and the
        // id fields stay empty.
        liveRecommendItem.roomInfo = RoomInfo(id = "", userUdid = "", userNumberId = "", partyId = roomInfo.partyId ?: 0, typeStr = RoomTypes.MultiHostsType)

        val openLiveRoom = OpenLiveRoomBean(
            pageClassName = PageClassNames.profileName,
            roomInfo = liveRecommendItem,
            girl = girl,
        )
        UmengLogger.apply {
            entranceName = UserSession.matchRandom
            pageClassName = UserSession.engine
        }
        RxBus.get().post("OPEN_LIVE_ROOM_ACTIVITY", openLiveRoom)
        binding?.includeAuthorLive?.liveDraglayout?.setVisibility(View.GONE)
    }

    private fun hideLiveDragLayoutOnClose() {
        binding?.includeAuthorLive?.liveDraglayout?.setVisibility(View.GONE)
    }

    private fun openLiveRoomWithoutView(roomInfo: ChatGirlRoomInfo, girl: Girl) {
        // 打开直播间
        val liveRecommendItem = LiveRecommendItem()
        liveRecommendItem.roomInfo = RoomInfo(id = "", userUdid = "", userNumberId = "", partyId = roomInfo.partyId ?: 0, typeStr = RoomTypes.MultiHostsType)

        val openLiveRoom = OpenLiveRoomBean(
            pageClassName = PageClassNames.profileName,
            roomInfo = liveRecommendItem,
            girl = girl,
        )
        UmengLogger.apply {
            entranceName = UserSession.matchRandom
            pageClassName = UserSession.engine
        }
        RxBus.get().post("OPEN_LIVE_ROOM_ACTIVITY", openLiveRoom)
        binding?.includeAuthorLive?.liveDraglayout?.setVisibility(View.GONE)
    }

    private fun openGroupChat(guideGroupChat: ImageView) {
        binding?.groupChatGuideTop?.visibility = View.GONE
        binding?.groupChatGuideDesc?.visibility = View.GONE
        UmengLogger.apply {
            entranceName = UserSession.engine
            pageClassName = UserSession.groupChatPage
            consumptionSecondPreviousPage = UserSession.engine
            consumptionPreviousPage = UserSession.engine
            consumptionTriggerPage = UserSession.groupChatPage
        }
        startActivity(
            Intent(context, GroupChatActivity::class.java)
                .putExtras(Bundle().apply {
                    putString(
                        GroupChatFragment.girlId,
                        authorId
                    )
                    // The avatar falls back from avatar to the first avatarList entry, then to an
                    // empty string, so the extra is never null.
                    putString(
                        GroupChatFragment.girlAvatarUrl,
                        presenter.getGirlInfo()?.avatar
                            ?: presenter.getGirlInfo()?.avatarList?.get(0)?.url
                            ?: ""
                    )
                    putString(
                        GroupChatFragment.girlName,
                        presenter.getGirlInfo()?.nickname
                    )
                    // authorId is passed as both the girl id and the page entry name.
                    putString(
                        GroupChatFragment.pageEntryName,
                        authorId
                    )
                    putString(
                        GroupChatFragment.locale,
                        presenter.getGirlInfo()?.locale
                    )
                    putString(
                        GroupChatFragment.cgLibrary,
                        presenter.getGirlInfo()?.cgLibrary
                    )
                    putString(
                        GroupChatFragment.openSource,
                        UserSession.source
                    )
                })
        )
        // The page is recorded as the engine page after the group chat activity is started.
        UmengLogger.recordPage(UserSession.engine)
    }

    /**
     * 显示引导弹窗
     */
    private fun showGuidePopup(
        conantct_guide: ConstraintLayout,
    ) {
        context?.let {
            PopuWindowsHint.showPkLevelsTips(it, conantct_guide)
        }
    }

    fun checkPrivilege() {
        // Only the first call does any work: isChecking is set before the girl-info check and is
        // not cleared anywhere in this class, so later calls return at once, even when girl info
        // was still null.
        if (isChecking) return
        isChecking = true
        // 过期检测方法
        val mGirl = presenter.getGirlInfo() ?: return
        if (mGirl.loveInfo?.lovePrivilegeStatus == ExpiredState.Expired) {
            val kv = KVUtil.create(mGirl.udid)
            // The timestamp is kept per girl udid; the 0 default makes the first expired check
            // always show the popup.
            val requestTime = kv.getLong(PrefKeys.AuthorLovePrivilegeExpiredRequest, 0L)
            if (
                System.currentTimeMillis() - requestTime > 24 * 60 * 60 * 1000 || needShowPrivilegeExpired
            ) {
                activity?.let { mActivity ->
                    PopuWindowsHint.showConfirmPopup(
                        mActivity,
                        mActivity.getString(R.string.privilege_locked),
                        mActivity.getString(R.string.privilege_love_locked_content),
                        mActivity.getString(R.string.active_str),
                        mActivity.getString(R.string.later_str),
                        {
                            checkPrivilegeCallback()
                        }
                    ).let {
                        // The popup is anchored to loveLevelCl, so it is shown only while the host
                        // activity is alive and the fragment is attached.
                        if (!mActivity.isFinishing && !mActivity.isDestroyed && isAdded) {
                            binding?.loveLevelCl?.let { it1 -> it.show(it1) }
                        }
                    }
                }
                // A forced showing does not store a timestamp, so it leaves the daily window of
                // the automatic popup unchanged.
                if (!needShowPrivilegeExpired) {
                    KVUtil.create(mGirl.udid).putLong(
                        PrefKeys.AuthorLovePrivilegeExpiredRequest,
                        System.currentTimeMillis()
                    )
                }
            }

        } else if (getLovePrivilegeType(privilegeType) == ProfileFeatureKeys.CoupleName || getLovePrivilegeType(
                privilegeType
            ) == ProfileFeatureKeys.CoupleAvatar
        ) {
            // For the couple name and couple avatar privilege types, the love-level click handler
            // runs instead of the popup.
            binding?.loveLevelCl?.performClick()
        }
    }

    override fun clickEnough() {
        // Any buyType other than these two does nothing.
        when (buyType) {
            "coinsPerWhatsapp" -> presenter?.getWhatsapp(authorId)
            "unlockAuthor" -> presenter?.unlockAuthor(authorId)
        }
    }

    override fun cpOutfitConfig(bean: CpOutfitConfigBean?) {
        // A null config hides the couple-name button, so it shows only when outfit data exists.
        if (bean != null) {
            binding?.btnCpName?.visibility = View.VISIBLE
            binding?.btnCpName?.clickWithTrigger { view ->
                onCpOutfitClick(bean, view)
            }
        } else {
            binding?.btnCpName?.visibility = View.GONE
        }
    }

}
