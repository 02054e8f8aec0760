package com.example.other.play

import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarImageLoader
import com.example.config.ActivityStackManager
import com.example.config.AuthorImageListener
import com.example.config.CommonConfig
import com.example.config.CountryNameResolver
import com.example.config.DebugLog
import com.example.config.R
import com.example.config.base.BasePayActivity
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransform
import com.example.other.databinding.ActivityPlayNewBinding
import callback.ActivityCallback

class PlayVideoNewActivity : BasePayActivity() , PlayVideoView , ActivityCallback {

    private var binding: ActivityPlayNewBinding? = null

    var girl: Girl? = null

    private var udid : String? = null


    fun initGirlInfo() {
        // Apply the couple avatar frame when this girl is the current couple partner
        val statusData = CommonConfig.config.getRoomStatusData()
        if (statusData != null) {
            val couple = statusData.coupleOutfitBean
            // The couple frame applies only when this girl's authorId equals the current couple
            // partner's udid.
            if (couple != null && girl?.authorId == couple.curCpAvatarOutfitGirlUdid) {
                val oid = couple.curCpAvatarOutfitId ?: -1
                // A missing outfit id becomes -1, so no frame is set unless the server sent a
                // positive id.
                if (oid > 0) {
                    val url = CommonConfig.config.getAvatarFrameUrl()
                    // With no frame URL configured, the default round drawable stands in for the
                    // remote frame.
                    if (url.isNullOrEmpty()) {
                        binding?.playIcon?.setFrameFromServer(-1, couple.curCpAvatarOutfitId ?: -1, R.drawable.default_icon_round)
                    } else {
                        binding?.playIcon?.setFrameFromServer(-1, couple.curCpAvatarOutfitId ?: -1, CommonConfig.config.getAvatarFrameUrl())
                    }
                }

            }
        }

        // binding must be inflated before this runs, or the !! throws.
        AvatarImageLoader.loader.loadAvatar(
            girl?.avatarList?.get(0)?.url,
            girl?.authorId,
            girl?.avatarList,
            binding?.playIcon?.avatarIv!!,
            RequestOptions()
                .transform(CircleCropTransform(ActivityStackManager.getAppContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.girl_blur_round),
            DrawableTransitionOptions.withCrossFade()
        )

        // The video preview plays only while the "coinsPerVideoCall" feature is off. With no
        // avatar it gets an empty URL.
        if (!(CommonConfig.config.isFeatureEnabled("coinsPerVideoCall")  )) {
            binding?.run {
                this.player.showVideo(girl?.avatarList?.get(0)?.url ?:"", R.drawable.black_bg,  R.drawable.show0)
            }
        }

        DebugLog.info(TAG,"${girl?.avatarList?.get(0)?.url}")

        AvatarImageLoader.loader.loadAvatarWithCallback(
            girl?.avatarList?.get(0)?.url,
            girl?.authorId,
            girl?.avatarList,
            binding?.icon!!,
            RequestOptions()
                .transform(CircleCropTransform(ActivityStackManager.getAppContext()))
                .placeholder(R.drawable.girl_blur_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL),
            DrawableTransitionOptions.withCrossFade(),
            object : AuthorImageListener.ImageLoadCallback {
                // The dot animation turns on whether the avatar loads or fails, so the indicator
                // never waits on the image.
                override fun onSuccess() {
                    dotAnimationSetVisibility(View.VISIBLE)
                    DebugLog.info(TAG, "success :${girl?.avatarList?.get(0)?.url}")
                }

                override fun onFailure() {
                    dotAnimationSetVisibility(View.VISIBLE)
                    DebugLog.info(TAG, "failed :${girl?.avatarList?.get(0)?.url}")
                }
            }
        )

        showNickname()

        // The location key falls back from authorId to udid, then to "-1".
        binding?.tvLocation?.text = CountryNameResolver.localizedCountryLabel(girl?.locale, girl?.authorId ?:udid?:"-1");
        binding?.liveLocation?.text = CountryNameResolver.localizedCountryLabel(girl?.locale, girl?.authorId ?:udid?:"-1");
        // The like count is a random number from 200 to 500 inclusive, drawn again on every call.
        binding?.liveLike?.text = (200..500).random().toString();

        binding?.name?.text = girl?.nickname

        binding?.tvAge?.text  = "${girl?.age}"

        binding?.blurPrice?.text = "${getCoinsPerMin()} ${resources.getString(R.string.coins_min_label)}"
    }

    companion object {
        private val TAG = PlayVideoNewActivity::class.java.simpleName
    }
}
