package com.example.other.author

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.AuthorViewCallback
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.ToastHelper
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.gift.GiftModel
import com.example.config.setOnClick
import com.example.other.chat.fansContent.FansContentActivity
import com.example.other.databinding.FansContentsListLayoutBinding
import com.example.other.databinding.FragmentAuthorNewBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.tencent.bugly.crashreport.CrashReport
import app.constants.ContentTypes
import follow.FollowModel
import session.UserSession

/**
 * Screen for one author. Videos, recommendations and fans contents are pushed in through the
 * AuthorView callbacks, and follow state arrives both from the presenter and from the bus.
 */
class NewAuthorFragment : BasePayFragment<AuthorPresenter, FragmentAuthorNewBinding>(), AuthorView, AuthorViewCallback {

    private var loading: Dialog? = null

    private var followStatus: String? = null
    private var hasDestroy = false
    private var fansContentsLayout: View? = null
    private var giftPanDialog: GiftPanDialog2? = null
    private var xHeight = 0
    private var authorType: String? = null
    /**
     * The adapter is built over this same list, and showVideos decides visibility from its size
     * rather than from the batch it receives. So the check only sees loaded videos if the adapter
     * appends into the instance it was given.
     */
    private val data: ArrayList<Video>? = ArrayList()
    private var authorCallback: AuthorAdapter.AuthorCallback? = null

    override fun unlockView(girl: Girl) {
        // Does nothing until the first batch has created the adapter.
        binding?.list?.let {
            val adapter = it.adapter
            if (adapter != null) {
                (adapter as AuthorAdapter).unlockVideo(girl)

            }
        }

    }

    private var recommendAdapter: AuthorRecommendAdapter? = null

    private var consumptionSecondPreviousPageBak: String? = null
    private var consumptionPreviousPageBak: String? = null
    private var consumptionTriggerPageBak: String? = null

    fun setXHeight(xHeight: Int) {
        this.xHeight = xHeight
    }

    fun showBuyVipAndCoins(
        type: Int,
        index: Int,
        btnStr: String,
        notEnoughStr: String,
        notEnoughBtStr: String,
        buyReason: String,
        author_id: String,
        girlIconUrl: String,
        checkBoxStr: String,
        buyLabelStr: String,
        buyType: String,
        param: ViewUtils.ClickCallBack,
        param1: BillingRepository.BuyCallBack
    ) {
        // Must be called while attached. With no activity the `!!` throws instead of skipping.
        if (!activity?.isFinishing!!) {
            if (!activity?.isDestroyed!!) {
                val popup = ViewUtils.createBuyEasyPopup(
                    activity!!,
                    "view_play",
                    type,
                    index,
                    buyType,
                    param,
                    object : ViewUtils.PopDismissListener {
                        override fun onDismiss() {
                            resetWindow()
                        }
                    },
                    param1,
                    btnStr,
                    notEnoughStr,
                    notEnoughBtStr,
                    buyReason,
                    author_id,
                    girlIconUrl,
                    checkBoxStr,
                    buyLabelStr,
                    -1,
                    locale = getPresenter().getGirl()?.locale ?: ""
                )
                // A null popup means nothing is shown. Errors while showing are swallowed so the
                // purchase flow cannot crash the page.
                if (popup != null) {
                    try {
                        popup.showAtLocation(binding?.message!!, Gravity.BOTTOM, 0, 0)
                    } catch (e: Throwable) {
                        // Failures while showing the popup are ignored.
                    }
                }
            }
        }
    }

    override fun showSendGiftSuccess(gift: GiftModel) {
        giftPanDialog?.decreaseStoreItem(gift)
    }

    override fun showRecommend(list: ArrayList<Girl>?, count: Int) {
        if (list != null && !list.isEmpty()) {
            binding?.recommendListLayout?.visibility = View.VISIBLE
            recommendAdapter?.setDate(list)
        } else {
            binding?.recommendListLayout?.visibility = View.GONE
        }
    }

    @Subscribe(tags = [Tag("FOLLOW_EVENT")], thread = EventThread.MAIN_THREAD)
    fun showFollowState(followModel: FollowModel) {
        getPresenter().getGirl()?.setLiked(followModel.isFollow)
        // True shows the followed state (showUnLike), false shows the follow button.
        when (followModel.isFollow) {
            true -> showUnLike()
            false -> showLike()
        }
    }

    override fun showLikeResult(s: String) {
        ToastHelper.showToast(s)
    }

    fun toAuthor(girl: Girl?) {
        // The backed-up page chain is restored first so the getters below read it. The current
        // session page then becomes both source and trigger for the detail screen.
        UmengLogger.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        UmengLogger.setPreviousPage(consumptionPreviousPageBak)
        UmengLogger.setTriggerPage(consumptionTriggerPageBak)
        UmengLogger.setCurrentPage(UmengLogger.getCurrentPage())
        UmengLogger.setSource(UserSession.getCurrentPage())
        UmengLogger.setSecondPreviousPage(UmengLogger.getSecondPreviousPage())
        UmengLogger.setPreviousPage(UmengLogger.getPreviousPage())
        UmengLogger.setTriggerPage(UserSession.getCurrentPage())

            val bundle = Bundle()
            bundle.putString(ARG_AUTHOR_AGE, girl?.getAge()?.toString())
            bundle.putString(ARG_AUTHOR_ID, girl?.getAuthorId())
            bundle.putString(ARG_AUTHOR_UDID, girl?.getUdid())
            bundle.putString(ARG_AUTHOR_AVATOR, girl?.getAvatar())
            bundle.putString(ARG_AUTHOR_NAME, girl?.getNickname())
            val type = girl?.getType()
            // The type key is left out when empty, so the receiver sees no key rather than an
            // empty string.
            if (type?.isNotEmpty() == true) {
                bundle.putString(ARG_AUTHOR_TYPE, girl?.getType())
            }
            bundle.putSerializable(ARG_DATA, girl)

            // The preview is the first play URL of the first resource. Empty lists yield null, and
            // then no URL is passed.
            val previewUrl = girl?.resourceList?.getOrNull(0)?.playUrlList?.getOrNull(0)
            if (previewUrl?.isNotEmpty() == true) bundle.putString(
                SWIPE_VIDEO_URL,
                girl?.resourceList?.getOrNull(
                    0
                )?.playUrlList?.getOrNull(0)
            )
            val intent = Intent(context, AuthorDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
    }

    fun toVideoCallPop(it: Girl) {
        // Throttles the confirm popup. For example, with lastCallTime 10000, callInterval 60000
        // and now 40000, 30000 < 60000, so the call starts directly with no popup.
        if (System.currentTimeMillis() - CommonConfig.getConfig().lastCallTime >= CommonConfig.getConfig().callInterval) {
            context?.let { context ->
                val popup = PopuWindowsHint.showMakeVideoCallPopup(context, it, {
                    initWindow()
                }, {
                    // The call only starts once checkAccountStatus calls back. Loading and the
                    // window state are undone there, not on failure.
                    showLoading()
                    startPay {
                    }
                    presenter.checkAccountStatus(it) {
                        resetWindow()
                        dismissLoading()
                        toVideoCall(it)
                    }
                })
                val rootView = this.rootView
                // With no root view or popup, the tap does nothing.
                if (rootView != null && popup != null) {
                    popup.show(rootView)
                }
            }
        } else {
            toVideoCall(it)
        }
    }

    @Subscribe(tags = [Tag("RANK_TO_VIDEO_CALL")], thread = EventThread.MAIN_THREAD)
    fun toVideoall(s: String) {
        // Routed through the button's click so it goes through the same checks as a user tap. The
        // string payload is ignored.
        binding?.videoCall?.performClick()
    }

    override fun showFansContents(list: List<Girl.FansContentBean>?) {
        val roomStatusData = CommonConfig.getConfig().getRoomStatus()
        // Only for safe users and non-mock authors. Otherwise the section is left as it is, not
        // hidden.
        if (roomStatusData?.safeUser == true && "mock" != authorType) {
            if (list.isNullOrEmpty()) {
                fansContentsLayout?.visibility = View.GONE
            } else if (null == fansContentsLayout && !hasDestroy) {
                fansContentsLayout = binding?.fansListVs?.inflate()
                val fansContentsListLayoutBinding = FansContentsListLayoutBinding.bind(fansContentsLayout!!)
                fansContentsLayout?.visibility = View.VISIBLE
                fansContentsListLayoutBinding.fansList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                fansContentsListLayoutBinding.fansList?.isNestedScrollingEnabled = false
                fansContentsListLayoutBinding.fansList?.isFocusable = false
                fansContentsListLayoutBinding.fansList?.adapter = AuthorFansContentsAdapter(list!!, object : AuthorFansContentsAdapter.OnContentClickListener {
                    override fun onClick(bean: Girl.FansContentBean) {
                        var intent = Intent(context, FansContentActivity::class.java)
                        intent.putExtra("ARG_PREVIOUS_PAGE", UserSession.getPreviousPage())
                        intent.putExtra("ARG_GIRL_DATA", getPresenter().getGirl())
                        startActivity(intent)
                    }
                })
                // Tapping the section anywhere opens the same screen as tapping an item.
                fansContentsLayout?.let {
                    it.setOnClick {
                        var intent = Intent(context, FansContentActivity::class.java)
                        intent.putExtra("ARG_PREVIOUS_PAGE", UserSession.getPreviousPage())
                        intent.putExtra("ARG_GIRL_DATA", getPresenter().getGirl())
                        startActivity(intent)
                    }
                }
            } else {
                fansContentsLayout?.visibility = View.VISIBLE
            }
        }
    }

    fun showLike() {
        binding?.toFollowDefault?.visibility = View.VISIBLE
        binding?.guardImage?.visibility = View.GONE
        followStatus = "Follow"
    }

    fun showUnLike() {
        binding?.toFollowDefault?.visibility = View.GONE
        binding?.guardImage?.visibility = View.VISIBLE
        followStatus = "Followed"
    }

    override fun showVideos(list: ArrayList<Video>) {
        if (binding?.list != null) {
            var adapter: RecyclerView.Adapter<*>? = binding?.list?.adapter
            if (null == adapter) {
                try {
                    // The adapter is built lazily on the first batch. If there is no girl, the
                    // `!!` throws and the error is reported. The adapter stays null, that batch is
                    // dropped, and the next call retries.
                    adapter = AuthorAdapter(this.data, getPresenter().getGirl()!!, authorCallback, ContentTypes.getAuthorType(),
                        if (authorType == "mock") CommonConfig.getConfig().mockCount else (getPresenter().rank ?: 0)
                    )
                    binding?.list?.adapter = adapter
                } catch (e: Exception) {
                    CrashReport.postCatchedException(e)
                }
            }
            // A newly built adapter and an existing one both receive the batch here.
            if (null != adapter) (adapter as AuthorAdapter).insertVideos(list)
        }

        //如果一条都没有加载到，完什么都不用显示
        if (data == null || data.size == 0) {
            binding?.list?.visibility = View.GONE
            binding?.listLayout?.visibility = View.GONE


        } else {
            binding?.list?.visibility = View.VISIBLE
            binding?.listLayout?.visibility = View.VISIBLE
        }

    }

    override fun showError() {
        // An error only hides the list when nothing was loaded. Videos already shown are kept.
        if (data == null || data.size == 0) {
            binding?.list?.visibility = View.GONE
            binding?.listLayout?.visibility = View.GONE
        }
    }

    fun showLoading() {
        // One dialog is created and reused. Needs an attached context.
        if (loading == null) loading = ViewUtils.createLoadingDialog(context!!, "", true)
        loading?.show()
    }

    companion object {
        private val ARG_DATA = "ARG_DATA"
        private val ARG_AUTHOR_ID = "ARG_AUTHOR_ID"
        private val ARG_AUTHOR_NAME = "ARG_AUTHOR_NAME"
        private val ARG_AUTHOR_AVATOR = "ARG_AUTHOR_AVATOR"
        private val ARG_AUTHOR_TYPE = "ARG_AUTHOR_TYPE"
        private val ARG_AUTHOR_UDID = "ARG_AUTHOR_UDID"
        private val ARG_AUTHOR_AGE = "ARG_AUTHOR_AGE"
        private val SWIPE_VIDEO_URL = "SWIPE_VIDEO_URL"

        val ARG_PRIVILEGE_TYPE = "ARG_PRIVILEGE_TYPE"

        val NEED_SHOW_PRIVILEGE_EXPIRED = "NEED_SHOW_PRIVILEGE_EXPIRED"

        val pageUrl = ""

        fun newInstance(): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * A null bundle leaves the fragment with no arguments.
         */
        fun newInstance(bundle: Bundle?): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
