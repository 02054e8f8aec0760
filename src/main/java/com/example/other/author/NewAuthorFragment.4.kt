package com.example.other.author

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarImageLoader
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.log.umeng.log.SensorsLogConst.Tasks
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.view.CircleCropTransform
import com.example.other.databinding.FragmentAuthorNewBinding
import com.example.config.AppContextProvider
import callback.ActivityCallback
import logging.LogKeys
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class NewAuthorFragment : BasePayFragment(), AuthorView, ActivityCallback {

    companion object {
        val pageUrl: String

        @JvmStatic
        fun newInstance(): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            // An empty Bundle keeps arguments non-null for this overload.
            fragment.arguments = Bundle()
            return fragment
        }

        fun newInstance(bundle: Bundle?): NewAuthorFragment {
            val fragment = NewAuthorFragment()
            // The bundle may be null here, leaving arguments null.
            fragment.arguments = bundle
            return fragment
        }
    }

    private var authorAvator: String? = null
    private var mediaPlayer: MediaPlayer? = null

    // 点击视频通话：检查通过后弹出通话弹窗
    private fun onVideoCallClick(view: ConstraintLayout) {
        val girl = presenter.girl
        if (girl != null && activity != null) {
            ViewUtils.instance.startVideoCallWithCheck(
                mActivity = activity,
                currGirl = girl,
                sensorsTaskName = "author_video_call"
            ) {
                toVideoCallPop(girl)
            }
        }
    }

    // viewBg 的顶部越过标题栏底部时，切换标题栏的样式
    private fun updateTopBarOnScroll() {
        val rect = Rect()
        binding?.topTitle?.getGlobalVisibleRect(rect)
        val rect1 = Rect()
        binding?.viewBg?.getGlobalVisibleRect(rect1)
        // A 10-pixel dead zone around the title bar's bottom edge keeps the style from flipping
        // back and forth on small scrolls. For example, with the title bottom at 200 and the
        // viewBg top at 195, nothing changes.
        if (Math.abs(rect1.top - rect.bottom) > 10) {
            val isBgUnderTitle = rect1.top < rect.bottom
            // The visibility of girlNameTop doubles as the current state, so each style is applied
            // only once per crossing and not on every scroll event.
            if (isBgUnderTitle && binding?.girlNameTop?.visibility == View.GONE) {
                binding?.girlNameTop?.visibility = View.VISIBLE
                if (context != null) {
                    binding?.topTitle?.setBackgroundColor(Color.WHITE)
                }
                binding?.report?.setImageResource(R.drawable.icon_report_black_background)
                binding?.back?.setImageResource(R.drawable.icon_back_black_background)
                return
            }
            if (!isBgUnderTitle && binding?.girlNameTop?.visibility == View.VISIBLE) {
                binding?.girlNameTop?.visibility = View.GONE
                binding?.back?.setImageResource(R.drawable.icon_back_white_background)
                binding?.report?.setImageResource(R.drawable.icon_report_width_background)
                if (context != null) {
                    binding?.topTitle?.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }

    //用于 加载 当前的 女郎图片
    internal fun loadOptionIcon() {
        // 如果可以 拿到 girl 对象的话，直接拿自带的头像
        if (this.binding != null) {
            if (this.binding!!.thumb != null && this.binding!!.thumb.avatarIv != null) {
                // The author's first avatar URL is used when present. Otherwise authorAvator is
                // the fallback, for example when the avatar list is empty or the author is still
                // null.
                AvatarImageLoader.Companion.getInstance().load(
                    presenter.girl?.avatarList?.getOrNull(0)?.url ?: authorAvator,
                    presenter.girl?.authorId,
                    presenter.girl?.avatarList,
                    binding?.thumb?.avatarIv!!,
                    RequestOptions()
                        .error(R.drawable.error)
                        .transform(CircleCropTransform(AppContextProvider.getAppContext()))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.DATA),
                    DrawableTransitionOptions()
                )
            }
        }
        if (this.binding != null) {
            if (this.binding!!.avatarBig != null) {
                AvatarImageLoader.Companion.getInstance().load(
                    presenter.girl?.avatarList?.getOrNull(0)?.url ?: authorAvator,
                    presenter.girl?.authorId,
                    presenter.girl?.avatarList,
                    binding?.avatarBig!!,
                    RequestOptions()
                        .error(R.drawable.error)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.DATA),
                    DrawableTransitionOptions()
                )
            }
        }
    }

    private fun releaseMediaPlayer() {
        mediaPlayer?.release()
    }

    private fun setCoupleAvatar() {
        // Resetting first clears any frame left over from an earlier call before a new one is
        // chosen.
        binding?.thumb?.reset()

        //情侣态头像框
        val info = CommonConfig.getAccessor().roomStatus?.coupleOutfitBean
        if (info != null) {
            // The couple frame applies only when its outfit belongs to this author and has a
            // positive id. A null id becomes -1 and fails the check.
            if ((info.curCpAvatarOutfitGirlUdid == presenter.girl?.authorId) && (info.curCpAvatarOutfitId ?: -1) > 0) {
                // With no frame name configured, the default round drawable is used instead.
                if (CommonConfig.getAccessor().avatarFrameName.isNullOrEmpty()) {
                    binding?.thumb?.setFrameFromServer(
                        presenter.girl?.avatarFrameOutfitId ?: -1,
                        info.curCpAvatarOutfitId ?: -1,
                        R.drawable.default_icon_round)
                } else {
                    binding?.thumb?.setFrameFromServer(
                        presenter.girl?.avatarFrameOutfitId ?: -1,
                        info.curCpAvatarOutfitId ?: -1,
                        CommonConfig.getAccessor().avatarFrameName)
                }
                // This return keeps the plain frame below from overwriting the couple frame.
                return
            }
        }
        // 普通头像框
        binding?.thumb?.setFrameFromServer(presenter.girl?.avatarFrameOutfitId ?: -1)
    }

    private var adRequestPopu: PopupWindow? = null
    private fun showAdRequestPopu(id: String) {
        // The popup and its click listeners are built only on the first call. Later calls just
        // show the existing window again.
        if (adRequestPopu == null) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.popu_show_ad_request_author, null)
            this.adRequestPopu = PopupWindow(
                view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true
            )
            (view.findViewById<View>(com.example.other.R.id.buy_number_et) as AppCompatTextView).text =
                resources.getString(R.string.fragment_author_tv14)
            val ok = view.findViewById<View>(com.example.other.R.id.ok)
            ViewClickUtils.setDebouncedClickListener(ok) {
                // A logging failure is caught, so the popup is still dismissed below.
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put(LogKeys.TYPE_KEY, "BUTTON")
                    jsonObject.put(LogKeys.NAME_KEY, "Watch_Videos")
                    jsonObject.put(LogKeys.ACTION_KEY, "REDIRECT")
                    jsonObject.put("page_url", pageUrl)
                    jsonObject.put("task_name", "unlock_more_works_pop")
                    UmengEventLogger.instance.logEvent(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                adRequestPopu!!.dismiss()
            }
            val btnChat = view.findViewById<View>(R.id.btn_chat)
            ViewClickUtils.setDebouncedClickListener(btnChat) {
                // With enough coins, the item with this id is unlocked. Otherwise the user is sent
                // to add coins. Either way the click is logged and the popup closes.
                if (presenter.hasEnoughCoins()) {
                    presenter.useCoins(id)
                } else {
                    toAdd()
                }
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put(LogKeys.TYPE_KEY, "BUTTON")
                    jsonObject.put(LogKeys.NAME_KEY, "Use_Coins")
                    jsonObject.put(LogKeys.ACTION_KEY, "REDIRECT")
                    jsonObject.put("page_url", pageUrl)
                    jsonObject.put("task_name", "unlock_more_works_pop")
                    UmengEventLogger.instance.logEvent(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                adRequestPopu!!.dismiss()
            }
            adRequestPopu!!.isOutsideTouchable = false
            adRequestPopu!!.setOnDismissListener {
            }
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows.
            adRequestPopu!!.setBackgroundDrawable(ColorDrawable(0))
        }
        // This throws if the binding or its list is already gone.
        adRequestPopu!!.showAtLocation(binding?.list!!, Gravity.CENTER, 0, 0)
        // The exposure event is logged after the popup is shown. Any failure while building or
        // sending it is caught, so the popup still appears.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_url", pageUrl)
            UmengEventLogger.instance.track(Tasks.UNLOCK_MORE_WORKS_POP, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
