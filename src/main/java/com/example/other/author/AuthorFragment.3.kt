package com.example.other.author

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarImageLoader
import com.example.config.AppContextProvider
import com.example.config.CachingGlideUrl
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.GlideUtils
import com.example.config.R
import com.example.config.ThreadUtils
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.adapter.CardDetailFragmentAdapter
import com.example.config.base.fragment.BasePayFragment
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.Girl
import com.example.config.model.SwipeDetialModel
import com.example.other.swipecard2.SwipeDetailItemFragment
import com.hwangjr.rxbus.RxBus
import app.constants.LiveCallKeys
import app.constants.SwipeActions
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import w1.LogKeys

@StabilityInferred(parameters = 0)
class AuthorFragment : BasePayFragment(), AuthorView {
    private var authorId : String? = ""
    private var authorAvator : String? = ""
    private var swipePos : Int = 0
    private var swipeVideoUrl : String? = null
    private var showAvatarFirst : Boolean? = null
    private var mediaPlayer : MediaPlayer? = null
    private var blocked : Boolean = false
    private var cardDetailFragmentAdapter: CardDetailFragmentAdapter? = null
    private fun messageButtonClick(fragment: AuthorFragment, view: LinearLayout) {
        val girl = fragment.presenter.currentGirl();
        if (null != girl) {
            // Navigation happens before logging, so a failure while building the log event never
            // blocks opening the chat.
            fragment.toMsg(girl)
            val params = JSONObject()
            try {
                params.put(LogKeys.instance.typeKey, "message")
                params.put(LogKeys.instance.actionKey, "BUTTON")
                params.put(LogKeys.instance.targetKey, "REDIRECT")
                params.put("author_id_str", fragment.authorId)
                params.put("page_url", pageUrl)
                params.put("page_url_parameter", "author_id=" + fragment.authorId)
                UmengEventLogger.instance.logEvent(params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun onRootClick(fragment: AuthorFragment, view: ConstraintLayout) {
        fragment.clickGuard()
    }

    private fun videoCallClickChecked(fragment: AuthorFragment, view: ConstraintLayout) {
        val girl = fragment.presenter.currentGirl();
        val activity = fragment.activity;
        // Without an activity the call check cannot run, so the click is dropped.
        if (girl == null || activity == null) {
            return;
        }
        ViewUtils.getInstance().startVideoCallWithCheck(activity, girl, "author_video_call")  { selectedGirl -> onVideoCallAllowed(fragment, girl, selectedGirl);}
    }

    private fun onVideoCallAllowed(fragment: AuthorFragment, girl: Girl, selectedGirl: Girl) {
        fragment.toVideoCallPop(girl);
    }

    private fun skipButtonClick(fragment: AuthorFragment, view: ImageView) {
        // The skip event is posted 500 ms after this screen starts closing, so whoever listens on
        // "SWIPE_BUTTON" gets it after the back navigation, not while this page is still on top.
        ThreadUtils.postDelayed({
            postSkipEvent()
        }, 500)
        fragment.onBackPressedCompat()
    }

    private fun postSkipEvent () {
        RxBus.get().post("SWIPE_BUTTON", SwipeActions.instance.skipAction)
    }

    private fun likeButtonClick(fragment: AuthorFragment, view: ImageView) {
        // Same ordering as the skip button: close first, then post the like event 500 ms later.
        ThreadUtils.postDelayed({
            postLikeEvent()
        }, 500)
        fragment.onBackPressedCompat()
    }

    private fun postLikeEvent () {
        RxBus.get().post("SWIPE_BUTTON", SwipeActions.instance.likeAction)
    }

    private fun messageIconClick(fragment: AuthorFragment, view: ImageView) {
        val girl = fragment.presenter.currentGirl();
        if (null != girl) {
            fragment.toMsg(girl)
            val params = JSONObject()
            try {
                params.put(LogKeys.instance.typeKey, "message")
                params.put(LogKeys.instance.actionKey, "BUTTON")
                params.put(LogKeys.instance.targetKey, "REDIRECT")
                params.put("author_id_str", fragment.authorId)
                params.put("page_url", pageUrl)
                params.put("page_url_parameter", "author_id=" + fragment.authorId)
                UmengEventLogger.instance.logEvent(params)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun videoCallClick(fragment: AuthorFragment, view: ImageView) {
        val girl = fragment.presenter.currentGirl();
        if (girl != null) {
            ViewUtils.getInstance().startVideoCallWithCheck(fragment.activity, girl, "author_video_call") { selectedGirl -> onVideoCallAllowed(fragment, girl, selectedGirl) }
        }
    }

    internal fun loadIcon(url: String?, avatarList: ArrayList<Girl.AvatarBean>?) {
        // When url is null the cache key falls back to the stored author avatar, so both paths
        // share a cache entry for the same image.
        val key = AvatarImageLoader.getInstance().cacheKey(authorId, url ?: authorAvator)
        val glideUrl = CachingGlideUrl(key)
        // A non-numeric authorId is passed to the listener as null.
        GlideUtils.with(AppContextProvider.getAppContext()).load(glideUrl)
            .listener(ImageLoadListener(key, avatarList, this@AuthorFragment, authorId?.toLongOrNull()))
            .error(R.drawable.error)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding!!.thumb!!)
    }

    internal fun loadOptionIcon() {
        // The thumb may already be gone, for example after the view is destroyed, so loading stops
        // here rather than failing on the !! below.
        if (binding?.thumb == null) return
        AvatarImageLoader.getInstance().load(
            presenter.currentGirl()?.avatarList?.get(0)?.url ?: authorAvator,
            presenter.currentGirl()?.authorId,
            presenter.currentGirl()?.avatarList,
            binding!!.thumb!!,
            RequestOptions()
                .error(R.drawable.error)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.DATA),
            DrawableTransitionOptions()
        )
    }

    private fun releaseMediaPlayer(fragment: AuthorFragment) {
        fragment.mediaPlayer?.release()
    }

    private fun setBlockedState() {
        if (blocked) {
            binding?.blockedBtn?.visibility = View.VISIBLE
            // During a live call the like button's visibility is left untouched in both branches.
            if(CommonConfig.instance.callState != LiveCallKeys.instance.live) {
                binding?.like?.visibility = View.GONE
            }
        } else {
            binding?.blockedBtn?.visibility = View.GONE
            if(CommonConfig.instance.callState != LiveCallKeys.instance.live) {
                binding?.like?.visibility = View.VISIBLE
            }
        }
    }

    private fun setTopVp(girl: Girl?) {
        // The pager is built only once; later calls are no-ops while an adapter exists.
        if (null != cardDetailFragmentAdapter) return
        val swipeDetialModels = ArrayList<SwipeDetialModel>()

        // Prefers the girl's first video, falling back to the swiped card's video url
        fun addVideoModel() {
            val videoUrlFromGirl = girl?.resourceList?.get(0)?.playUrlList?.get(0)
            if (!videoUrlFromGirl.isNullOrEmpty()) {
                swipeDetialModels.add(SwipeDetialModel(videoUrlFromGirl, true, girl))
            } else {
                val fallback = swipeVideoUrl
                if (!fallback.isNullOrEmpty()) {
                    swipeDetialModels.add(SwipeDetialModel(fallback, true, girl))
                }
            }
        }

        fun addAvatarModel() {
            val avatarUrl = girl?.avatarList?.get(0)?.url
            if (!avatarUrl.isNullOrEmpty()) {
                swipeDetialModels.add(SwipeDetialModel(avatarUrl, false, girl))
            }
        }

        // Page order: avatar first unless explicitly disabled
        if (showAvatarFirst == false) {
            addVideoModel()
            addAvatarModel()
        } else {
            addAvatarModel()
            addVideoModel()
        }

        // With no video and no avatar the adapter stays null, so a later call can still build the
        // pager.
        if (swipeDetialModels.isEmpty()) return

        binding?.indicatorContainer?.removeAllViews()
        val indicatorCount = swipeDetialModels.size
        // A single page needs no indicator, so the strip is shown only for two or more pages.
        binding?.indicatorContainer?.visibility = if (indicatorCount > 1) View.VISIBLE else View.GONE
        val fragments = ArrayList<Fragment>()
        val indicatorList = ArrayList<View>()

        for (i in 0 until indicatorCount) {
            val view = View(context)
            binding?.indicatorContainer?.addView(view)
            view.setBackgroundResource(R.drawable.small_coner_white_33)
            // Width WRAP_CONTENT, height MATCH_PARENT and weight 1, so the indicators share the
            // strip's width equally.
            val layoutParams = LinearLayout.LayoutParams(-2, -1, 1.0f)
            layoutParams.setMarginEnd(DensityUtils.dp(10.0f))
            view.layoutParams = layoutParams
            indicatorList.add(view)
            // Every page gets the same cover: the first cover of the first resource, or "" when
            // there is none.
            val cover = if (!girl?.resourceList.isNullOrEmpty() && (0 < (girl?.resourceList?.size ?: 0)) && !(girl?.resourceList?.get(0)?.coverList.isNullOrEmpty())) (girl?.resourceList?.get(0)?.coverList?.get(0) ?: "") else ""
            fragments.add(SwipeDetailItemFragment.newInstance(swipeDetialModels[i], 0, true, cover))
        }

        cardDetailFragmentAdapter = CardDetailFragmentAdapter(fragments, this@AuthorFragment)
        // Swiping is off; pages change only through the clickLeft and clickRight handlers.
        binding?.personalVp?.isUserInputEnabled = false
        binding?.personalVp?.adapter = cardDetailFragmentAdapter
        binding?.personalVp?.registerOnPageChangeCallback(ViewPagerCallback(swipeDetialModels, this@AuthorFragment))
        binding?.personalVp?.setCurrentItem(swipePos, false)
        // Both click handlers share this one mutable index, so a step taken on one side is seen by
        // the other.
        val current = Ref.IntRef()
        current.element = swipePos
        // A swipePos past the last page leaves no indicator highlighted instead of throwing.
        if (current.element < indicatorList.size) {
            indicatorList[current.element].setBackgroundResource(R.drawable.white_20_corner)
        }
        binding?.clickLeft?.setOnClickListener { view -> setTopVpClickLeft(current, this@AuthorFragment, indicatorList, view) }
        binding?.clickRight?.setOnClickListener { view -> setTopVpClickRight(current, indicatorList, this@AuthorFragment, view) }
        binding?.playControl?.let { pc ->
            ViewClickUtils.setThrottledClick(pc) { v -> setTopVpPlayControl(v) }
        }
    }
    companion object {
        private val pageUrl = "";

        @JvmStatic
        fun newInstance(): AuthorFragment {
            return AuthorFragment().also { target ->
                Bundle().also {
                    // The fragment always gets an empty arguments bundle, so the arguments are
                    // never null.
                    target.setArguments(it)
                }
            }
        }
    }
}
