package com.example.other.author

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.PopuWindows.PopuWindowsHint
import com.example.cache.AvatarImageLoader
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.GlideUtils
import com.example.config.R
import com.example.config.click
import com.example.config.base.fragment.BasePayFragment
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.log.umeng.log.UmengLogger
import com.example.config.model.AuthorOtherBean
import com.example.config.model.Girl
import com.example.config.model.PlayVideos
import com.example.config.model.Video
import com.example.config.view.BuyEasyPopupNew
import com.example.other.newplay.play.PlayActivityNew
import com.example.other.newplay.play.PlayFragmentNew
import com.hwangjr.rxbus.RxBus
import com.qmuiteam.qmui.widget.popup.b_2
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import tracking.LogActions

class AuthorFragment : BasePayFragment(), AuthorView {

    override fun getPAGE(): String {
        return "author"
    }
    override fun navigatePlayVideo(video: Video, position: Int) {
        // Skipped when the fragment is detached, since no Intent can be built without a context.
        if (context != null) {
            val bundle = Bundle()
            // The player receives the whole video list plus an index into it, so position must
            // match an entry in data.
            val videos = PlayVideos(this.data)
            bundle.putSerializable(PlayFragmentNew.videosKey, videos)
            bundle.putSerializable(PlayFragmentNew.girlKey, presenter.getGirl())
            // A missing girl or a null locked flag is treated as unlocked.
            bundle.putBoolean(PlayFragmentNew.lockedKey, presenter.getGirl()?.locked?: false)
            bundle.putInt(PlayFragmentNew.positionKey, position)
            bundle.putString(PlayFragmentNew.authorIdKey, authorId)
            bundle.putString(PlayFragmentNew.authorTypeKey, authorType)

            val intent = Intent(context, PlayActivityNew::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun getmCompositeDisposable(): CompositeDisposable {
        return compositeDisposable
    }

    var sourceChannel: String? = null

    var showAvatarFirst: Boolean? = null

    var unlockPopup: BuyEasyPopupNew? = null

    // 模特直播的控制器
    var liveController: AuthorLiveController? = null
    var videoId: String? = null
    var authorId: String? = null
        private set
    var authorAvator: String? = null
        private set
    private var authorName: String? = null
    private var argFrom: String? = null
    private var authorType: String? = null
    private val data = ArrayList<Video>()
    var recommendAdapter: AuthorRecommendAdapter? = null
    var loading: Dialog? = null
    var momentsLayout: View? = null
    var isFollowBtn = false
    var liked = false
    var isShowAd = false
    var isFromSwipe = false
    var swipeVideoUrl: String? = null
    var swipePos = 0
    var whatsappAccount: String? = null
    var otherList: MutableList<AuthorOtherBean>? = null
    var otherAdapter: AuthorOtherAdapter? = null
    var stayProfileLongRunnable: Runnable? = null


    override fun hideLoading() {
        if (loading != null) {
            loading!!.dismiss()
        }
    }

    override fun hideLike() {
        showUnLike()
    }

    fun hideSoftInput() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            activity?.window?.decorView?.windowToken, 0
        )
    }

    fun initView() {
        // Navigation to the clicked girl happens before the click is logged as a redirect from the
        // card.
        val recommendListener: AuthorRecommendAdapter.OnGirlClickListener = object : AuthorRecommendAdapter.OnGirlClickListener {
            override fun onGirlClick(girl: Girl, position: Int) {
                toAuthor(girl)
                UmengLogger.logGirlEvent(
                    pageUrl, presenter.getGirl(), LogActions.currentSource(),
                    "CARD", "REDIRECT", SensorsLogSender.Events.click_recommend_similarCG
                )
            }
        }
        recommendAdapter = AuthorRecommendAdapter(recommendListener)
        val otherListener: AuthorOtherAdapter.OnItemClickListener = object : AuthorOtherAdapter.OnItemClickListener {
            override fun onItemClick(authorOtherBean: AuthorOtherBean) {
                val type = authorOtherBean.type
                var popup: b_2? = null
                if (type == AuthorOtherBean.loveLevel) {
                    // The love-detail popup is only built when both the activity and the girl are
                    // present; otherwise popup stays null and nothing is shown.
                    activity?.let { act ->
                        presenter.getGirl()?.let { girl ->
                            popup = PopuWindowsHint.createLoveDetailPopup(
                                act,
                                {
                                }, {
                                    initGiftPan()
                                }, null, girl, null, null, null, false
                            )

                        }
                    }
                    rootView?.let { rv ->
                        popup?.also { popup ->
                            popup.show(rv)
                        }
                    }
                    // Event logging is wrapped so that a logging failure cannot break the click
                    // handling above it.
                    try {
                        UmengEventLogger.getInstance().logEvent(SensorsLogSender.Events.click_cgProfile_loveDetail, JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (type == AuthorOtherBean.guardGirl) {
                    clickGuard()
                    try {
                        UmengEventLogger.getInstance().logEvent(SensorsLogSender.Events.click_cgProfile_guard, JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (type == AuthorOtherBean.girlRank) {
                    // Handled by whatever is subscribed to the "CHARGE_RANK_JUMP" tag on RxBus;
                    // nothing is posted without a girl.
                    presenter?.getGirl()?.let { girl ->
                        RxBus.get().post("CHARGE_RANK_JUMP", girl)
                    }
                    try {
                        UmengEventLogger.getInstance().logEvent(SensorsLogSender.Events.click_cgProfile_rank,JSONObject())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (type == AuthorOtherBean.whatsApp) {
                    // Any non-blank WhatsApp account already known here ends the click without
                    // showing a purchase popup.
                    whatsappAccount?.also { acc ->
                        if (acc.isNotBlank()) {
                            return
                        }
                    }
                    // With a girl whose WhatsApp is unlocked the click always ends here, whether
                    // or not her number is blank, so the popup is only offered when the number is
                    // still locked or no girl is loaded.
                    presenter.getGirl()?.let { girl ->
                        if (girl.unLockWhatsappNum && girl.whatsAppNum.isNullOrBlank()) {
                            return
                        }
                    }
                    presenter.getGirl()?.let { girl ->
                        if (girl.unLockWhatsappNum && girl.whatsAppNum?.isNotBlank() == true) {
                            return
                        }
                    }

                    // Set before the popup so that isCoinsEnough(buyType) and clickEnough() in the
                    // confirm action price the WhatsApp unlock.
                    buyType = "coinsPerWhatsapp"

                    context?.let { ctx ->
                        PopuWindowsHint.createHintPopup(
                            ctx, resources.getString(R.string.pop_whats_app_title),
                            resources.getString(R.string.pop_whats_app_desc),
                            resources.getString(R.string.pop_whats_app_btn, CommonConfig.getInstance().getWhatsappPrice().toString()),
                            {
                                // With too few coins the buy dialog opens instead of charging;
                                // otherwise clickEnough() completes the unlock.
                                if (!CommonConfig.getInstance().isCoinsEnough(buyType)) {
                                    val needTitle = resources.getString(R.string.Buy_Vip_And_Coins_tv15)
                                    val needDesc = resources.getString(R.string.Buy_Vip_And_Coins_tv16)
                                    val payFlagDesc = resources.getString(R.string.Buy_Vip_And_Coins_tv15)
                                    // This local shadows the property. "-1" stands in when no
                                    // author id is known.
                                    val authorId = authorId?.toString() ?: "-1"
                                    // Qualified with this@AuthorFragment to read the fragment's
                                    // nullable authorId rather than the "-1" local above.
                                    val authorAvatar = AvatarImageLoader.getInstance().getAvatarUrl(this@AuthorFragment.authorId, authorAvator)
                                    val payFlagSubDesc = resources.getString(R.string.Buy_Vip_And_Coins_tv17)
                                    val authorLocal = presenter.getGirl()?.locale ?: ""

                                    showBuyVipAndCoins(
                                        1, 0, needTitle, needDesc, payFlagDesc,
                                        "unlock_whatsapp", authorId, authorAvatar, "",
                                        payFlagSubDesc, 0, false, authorLocal, null, null, null, null, null
                                    )
                                } else {
                                    clickEnough()
                                }
                            }
                        ).show(binding?.recommendList!!)
                    }
                }
            }
        }
        // Requires the fragment to be attached; a null context throws here.
        otherAdapter = AuthorOtherAdapter(context!!, otherListener)
        if (binding != null) {
            if (binding?.recommendList != null) {
                binding?.recommendList!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
        }

        if (binding != null) {
            if (binding?.recommendList != null) {
                binding?.recommendList!!.adapter = recommendAdapter
            }
        }
        if (binding != null) {
            if (binding?.profileOtherList != null) {
                binding?.profileOtherList!!.layoutManager = GridLayoutManager(context, 2)
            }
        }
        if (binding != null) {
            if (binding?.profileOtherList != null) {
                binding?.profileOtherList!!.adapter = otherAdapter
            }
        }
        if (binding != null) {
            if (binding?.girlName != null) {
                binding?.girlName!!.setOnClickListener {
                    onGirlNameClick()
                }
            }
        }
        rootView

        if (binding != null) {
            if (binding?.back != null) {
                binding?.back!!.click {
                    onBackClick()
                }
            }
        }
        if (binding != null) {
            if (binding?.privateTip != null) {
                binding?.privateTip!!.click {
                    onPrivateTipClick()
                }
            }
        }
        if (!authorName.isNullOrEmpty()) {
            if (binding != null) {
                if (binding?.girlName != null) {
                    binding?.girlName!!.text = authorName.toString()
                }
            }
        }
        // Match entries always start in the unlike state; spin entries keep the default views.
        if (argFrom == ARG_FROM_MATCH) {
            showUnLike()
            if (presenter.getGirl() != null) {
                updateAuthorInfo()
            }
        } else if (argFrom == ARG_FROM_SPIN) {
        } else if (argFrom == "") {
            DebugLog.error("fuck", java.lang.String.valueOf(liked) + " ~ " + java.lang.String.valueOf(presenter.getGirl()?.liked))
            if (liked) {
                showUnLike()
            } else {
                showLike()
            }
            // Applied after the local liked flag, so the girl's liked value decides the final
            // button state; a null girl shows the like state.
            if (presenter.getGirl()?.liked == true) {
                showUnLike()
            } else {
                showLike()
            }
            // The follow and like-text click handlers are only bound when argFrom is empty, not
            // for match or spin entries.
            if (binding != null) {
                if (binding?.followCl != null) {
                    binding?.followCl!!.click {
                        onFollowClick()
                    }
                }
            }
            if (binding != null) {
                if (binding?.like != null) {
                    binding?.like!!.click {
                        onLikeTextClick()
                    }
                }
            }
        }
        // Runs for every entry type once a girl is loaded, so the match branch updates the author
        // info a second time.
        if (presenter.getGirl() != null) {
            updateAuthorInfo()
        }

        // Loaded with the application context, so the request is tied to the application rather
        // than to this fragment. DATA caches the fetched source bytes on disk, and the memory
        // cache stays enabled.
        val thumbUrl = authorAvator
        GlideUtils.with(ActivityStackManager.appContext)
            .load(CachingGlideUrl(thumbUrl))
            .listener(AvatarLoadListener(thumbUrl,this, authorId?.toLongOrNull()))
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding!!.thumb)
        if (binding != null) {
            if (binding?.list != null) {
                binding?.list!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
        }
        // 初始化Message Guard Video
        if (binding != null) {
            if (binding?.message != null) {
                binding?.message!!.click {
                    onMessageClick()
                }
            }
        }
        if (binding != null) {
            if (binding?.guardCl != null) {
                binding?.guardCl!!.click {
                    onGuardClick()
                }
            }
        }
        if (binding != null) {
            if (binding?.videoCall != null) {
                binding?.videoCall!!.click {
                    onVideoCallClick()
                }
            }
        }
        if (binding != null) {
            if (binding?.dislike2 != null) {
                binding?.dislike2!!.click {
                    onDislikeClick()
                }
            }
        }
        if (binding != null) {
            if (binding?.like2 != null) {
                binding?.like2!!.click {
                    onLikeClick()
                }
            }
        }
        if (binding != null) {
            if (binding?.message2 != null) {
                binding?.message2!!.click {
                    onMessage2Click()
                }
            }
        }
        if (binding != null) {
            if (binding?.video2 != null) {
                binding?.video2!!.click {
                    onVideo2Click()
                }
            }
        }
        if (binding != null) {
            if (binding?.girlCoinPeerMinute != null) {
                // Falls back to the configured default rate when no girl is loaded or her rate is
                // null.
                val coinsPerMinute: Int = presenter?.getGirl()?.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()
                binding?.girlCoinPeerMinute!!.text = coinsPerMinute.toString() + "\t"
            }
        }
    }

    fun onBackPressedCompat() {
        // ActivityCompat runs the exit transition where the platform supports it and otherwise
        // just finishes the activity.
        activity?.let {
            ActivityCompat.finishAfterTransition(it)
        }
    }

}
