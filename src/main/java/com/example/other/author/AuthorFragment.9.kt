package com.example.other.author

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ToastHelper
import com.example.config.ViewUtils
import com.example.config.singleClick
import com.example.config.base.fragment.BasePayFragment
import com.example.config.dialog.gift.GiftPanDialog2
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.Girl
import com.example.config.model.MomentsModelList
import com.example.config.model.Video
import com.example.config.model.gift.GiftModel
import com.example.other.databinding.MomentsListLayoutBinding
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.tencent.bugly.crashreport.CrashReport
import java.util.ArrayList
import org.jetbrains.anko.backgroundResource
import svga.SvgaLoader
import app.constants.ContentTypes
import app.constants.DeviceParams
import app.constants.LiveCallKeys
import session.UserSession

/**
 * Author profile: follow state, moments, recommendations, videos and the video-call popup.
 */
class AuthorFragment : BasePayFragment(),AuthorView {

    private var recommendAdapter:AuthorRecommendAdapter?=null

    private var consumptionSecondPreviousPageBak = ""
    private var consumptionPreviousPageBak = ""
    private var consumptionTriggerPageBak = ""


    private val data = ArrayList<Video>()
    private var authorCallback: AuthorAdapter.AuthorCallback?=null
    private var followStatus: String? = ""
    var authorType: String? = ""

    private var loading : Dialog?=null
    private var momentsLayout :View ?=null
    private var hasDestroy=false
    private var giftPanDialog: GiftPanDialog2? = null

    private var isFollowBtn=false

    fun showLike() {
        binding?.videoCallCl?.visibility = VISIBLE
        if (CommonConfig.accessor.holder.userType == LiveCallKeys.instance.live) {
            binding?.followCl?.visibility = VISIBLE
            binding?.followIv?.visibility = VISIBLE
            binding?.videoCall?.visibility = GONE
            binding?.guardCl?.visibility = GONE
            binding?.like?.visibility= GONE
        } else {
            binding?.like?.visibility = VISIBLE
            binding?.like?.backgroundResource = R.drawable.icon_profile_like_background_new
            binding?.like?.text = "Follow"
            binding?.videoCall?.visibility = VISIBLE
        }
        // followStatus mirrors the last state drawn, "Follow" here and "Followed" in showUnLike.
        followStatus =  "Follow"
    }

    override fun showLikeResult(result: String) {
        ToastHelper.show(result)
    }

    /**
     * 显示加载
     */
    fun showLoading() {
        if (loading == null)
            // The dialog is created once and then reused on each call.
            loading = ViewUtils.createLoadingDialog(getContext()!!, "", true)
        loading?.show()
    }

    override fun showMoment(data: ArrayList<MomentsModelList>?) {
        if(!data.isNullOrEmpty()){
            // momentsLayout is inflated from the ViewStub only on the first non-empty result, and
            // never after hasDestroy is set. Later non-empty results only show it again, and the
            // adapter keeps the list from that first call.
            if(momentsLayout==null &&!hasDestroy){
                momentsLayout = binding?.momentsListVs?.inflate()
                val momentsListBinding = MomentsListLayoutBinding.bind(momentsLayout!!)
                momentsLayout?.visibility= VISIBLE
                momentsListBinding.momentsList?.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
                momentsListBinding.momentsList?.isNestedScrollingEnabled = false
                momentsListBinding.momentsList?.isFocusable = false
                momentsListBinding.momentsList?.adapter = AuthorMomentsAdapter(data!!, object : AuthorMomentsAdapter.MomentClickListener {
                    override fun onClick(bean: MomentsModelList) {
                        val bundle=Bundle()
                        // Source of the udid key: authorUdid for "chatGirl" authors, otherwise
                        // authorId unless it is "-1", otherwise the current girl's authorId. If
                        // there is no current girl, the key is left out.
                        if(!authorType.isNullOrBlank() &&authorType.equals("chatGirl")) {
                            bundle.putString(DeviceParams.instance.udidKey, authorUdid)
                        }else if(authorId!="-1"){
                            bundle.putString(DeviceParams.instance.udidKey,authorId)
                        }else{
                           val girl = presenter.currentGirl()
                            if (girl != null) {
                                bundle.putString(DeviceParams.instance.udidKey,girl.authorId);
                            }

                        }
                        bundle.putString(DeviceParams.instance.typeKey,"author")
                        RxBus.get().post("START_MOMENTS_ACTIVITY",bundle)
                        UmengLogger.instance.logClick(
                                pageUrl,
                            presenter.currentGirl(),
                            "",
                                "CARD",
                                "REDIRECT",
                                SensorsLogSender.Events.click_author_moment
                        )
                    }
                })
                momentsLayout?.singleClick {
                    val bundle=Bundle()
                    bundle.putString(ARG_AUTHOR_ID,authorId)
                    RxBus.get().post("START_MOMENTS_ACTIVITY",bundle)
                    UmengLogger.instance.logClick(
                            pageUrl,
                        presenter.currentGirl(),
                            "",
                            ContentTypes.instance.moment,
                            ContentTypes.instance.button,
                            SensorsLogSender.Events.click_authormoments
                    )
                }
            }else if(momentsLayout!=null){
                momentsLayout?.visibility= VISIBLE
            }
        }else{
            // An empty or null list hides the section. If nothing was inflated yet, this does
            // nothing.
            momentsLayout?.visibility= GONE
        }

    }
    override fun showRecommend(items: ArrayList<Girl>?, authorCount: Int) {
        if(!items.isNullOrEmpty()){
            binding?.recommendListLayout?.visibility=VISIBLE
            recommendAdapter?.setDate(items)
        }else{
            binding?.recommendListLayout?.visibility= GONE
        }
    }

    override fun showSendGiftSuccess(gift: GiftModel) {
        // Only has an effect while a gift panel has been created.
        giftPanDialog?.decreaseStoreItem(gift)
    }

    fun showUnLike() {
        if (CommonConfig.accessor.holder.userType == LiveCallKeys.instance.live) {
            binding?.like?.visibility = GONE
            binding?.videoCall?.visibility = GONE
            // On a follow tap, live users get the follow SVGA played on toFollow, and followIv
            // stays invisible meanwhile.
            if(isFollowBtn){
                binding?.toFollow?.apply {
                    binding?.followIv?.visibility= INVISIBLE
                    callback = AuthorSVGACallBack(this,this@AuthorFragment)
                    context?.run {
                        SvgaLoader(this).loadFromAssets("profile_follow.svga", AuthorSvgaLoader(this@apply,this@AuthorFragment))
                    }
                }
            }else {
                binding?.followCl?.visibility = GONE
                // The guard is active when guardExpireDays is a non-empty number greater than 0.
                // In that case both the video call and guard entries are hidden.
                if(presenter.currentGirl() !=null && presenter.currentGirl()!!.loveInfo !=null && presenter.currentGirl()!!.loveInfo!!.guardExpireDays != null && !presenter.currentGirl()!!.loveInfo!!.guardExpireDays!!.isEmpty() && Integer.parseInt(presenter.currentGirl()!!.loveInfo!!.guardExpireDays!!) > 0){
                    binding?.videoCallCl?.visibility = GONE
                    binding?.guardCl?.visibility = GONE
                }else{
                    binding?.videoCallCl?.visibility = VISIBLE
                    binding?.guardCl?.visibility = VISIBLE
                    binding?.guardIv?.visibility = VISIBLE
                }
            }
        } else {
            binding?.videoCallCl?.visibility = VISIBLE
            binding?.videoCall?.visibility = VISIBLE
            binding?.like?.visibility = VISIBLE
            binding?.like?.backgroundResource = R.drawable.icon_profile_like_background_new
            getContext()?.let{
                binding?.like?.text = getResources()!!.getString(R.string.recommend_tab_ILike)
            }
        }

        followStatus = "Followed"
    }

    override fun showVideos(videos: ArrayList<Video>) {
        binding?.list?.run {
            var adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>? = binding?.list?.adapter
            // The adapter is built once, on the first result. If building it throws, for example
            // on a null currentGirl(), the error goes to CrashReport, no adapter is set, and these
            // videos are not inserted.
            if (adapter == null) {
                try {
                    adapter = AuthorAdapter(
                        data,
                        presenter.currentGirl()!!,
                        authorCallback,
                        ContentTypes.instance.category,
                        if (authorType == "mock") CommonConfig.accessor.holder.mockListCount else (this@AuthorFragment.presenter.listCount() ?: 0)
                    )
                    binding?.list?.adapter = adapter
                }catch (e:Exception){
                    CrashReport.postCatchedException(e)
                }
            }
            (adapter as AuthorAdapter?)?.run{
                insertVideos(videos)
            }
        }

        // Visibility depends on data, the list given to the adapter, not on the size of videos.
        if (data.size != 0) {
            binding?.list?.visibility = VISIBLE
            binding?.emptyTip?.visibility = GONE
        } else {
            binding?.list?.visibility = GONE
            binding?.emptyTip?.visibility = VISIBLE
        }
    }

    fun toAuthor(girl: Girl?){
        // The page chain is first reset from the values backed up in this fragment, then shifted
        // one step. Each read below happens before the matching setter overwrites it.
        UmengLogger.instance.setSecondPreviousPage(consumptionSecondPreviousPageBak)
        UmengLogger.instance.setPreviousPage(consumptionPreviousPageBak)
        UmengLogger.instance.setTriggerPage(consumptionTriggerPageBak)
        UmengLogger.instance.setSourcePage(UmengLogger.instance.currentPage())
        UmengLogger.instance.setSourceChannel(UserSession.instance.sourceChannel())
        // Shift order: the second previous page takes the old previous page, the previous page
        // takes the old trigger page, and the trigger page becomes the source channel. Swapping
        // these lines would copy an already overwritten value.
        UmengLogger.instance.setSecondPreviousPage(UmengLogger.instance.previousPage())
        UmengLogger.instance.setPreviousPage(UmengLogger.instance.triggerPage())
        UmengLogger.instance.setTriggerPage(UserSession.instance.sourceChannel())
        val bundle = Bundle()
        bundle.putString(ARG_AUTHOR_AGE,girl?.age?.toString())
        bundle.putString(ARG_AUTHOR_ID,girl?.authorId)
        bundle.putString(ARG_AUTHOR_UDID,girl?.udid)
        bundle.putString(ARG_AUTHOR_AVATOR,girl?.avatar)
        bundle.putString(ARG_AUTHOR_NAME,girl?.nickname)
        // ARG_AUTHOR_TYPE is set only for a non-empty type, so the target never gets an empty
        // type.
        if (!girl?.type.isNullOrEmpty()) {
            bundle.putString(ARG_AUTHOR_TYPE,girl?.type)
        }
        bundle.putSerializable(ARG_DATA,girl)
        // The first play URL of the first resource is passed only when it is present and
        // non-empty.
        if(!girl?.resourceList?.get(0)?.playUrlList?.get(0).isNullOrEmpty()){
            bundle.putString(SWIPE_VIDEO_URL,girl?.resourceList?.get(0)?.playUrlList?.get(0))
        }
        val intent = Intent(getContext(), AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }



    fun toVideoCallPop(it: Girl) {
        // The popup appears only once videoCallIntervalMs has passed since lastVideoCallTime;
        // inside that window the call starts directly. For example, with an interval of 60000 ms
        // and a last call 30000 ms ago, the popup is skipped.
        val now=(System.currentTimeMillis() - CommonConfig.accessor.holder.lastVideoCallTime)
        if (now >= (CommonConfig.accessor.holder.videoCallIntervalMs)) {
            getContext()?.let { context ->
              val popupWindows=  PopuWindowsHint.instance
                    .showMakeVideoCallPopup(context, it,
                        {
                            // This callback stamps lastVideoCallTime, which starts the next window
                            // in which the popup is skipped.
                            CommonConfig.accessor.holder.lastVideoCallTime = System.currentTimeMillis()
                        },
                        {
                            toVideoCall(it)
                        });
                getRootView()?.let {
                    popupWindows?.show(it)
                }
            }
            return
        }
        toVideoCall(it)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("RANK_TO_VIDEO_CALL")])
    fun toVideoall(token: String) {
        // The rank event reuses the videoCall button's own click handling instead of calling
        // toVideoCall.
        binding?.videoCall?.performClick()
    }

    override fun unlockView(girl: Girl){
        binding?.list?.run {
            (binding?.list?.adapter as AuthorAdapter?)?.run{
               unlockVideo(girl)
            }
        }
    }
}
