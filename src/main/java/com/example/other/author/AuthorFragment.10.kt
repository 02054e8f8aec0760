package com.example.other.author

import android.view.View
import android.view.ViewGroup
import com.example.config.CommonConfig
import com.example.config.CountryNameResolver
import com.example.config.DimenUtils
import com.example.config.R
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.AuthorOtherBean
import com.example.config.singleClick
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.constants.LiveCallKeys
import app.constants.MemberLevels
import kotlin.random.Random
import org.jetbrains.anko.textResource

class AuthorFragment : BasePayFragment(), AuthorView {
    private lateinit var otherList: MutableList<AuthorOtherBean>

    private var argFrom: String? = null
    private var isFromSwipe: Boolean = false
    private var authorId: String? = null
    private var authorType: String? = null
    private var authorAge: String? = null
    private var avatarLoadFailed = false // 是否头像加载失败
    private var liveController: AuthorLiveController? = null
    private var blocked = false

    /**
     * 更新用户信息界面
     */
    override fun updateAuthorInfo() {
        // Returns while detached, since the resource lookups below need a context.
        if (context == null) {
            return
        }
        // Without author data nothing is updated.
        val girl = presenter.getGirl() ?: return
        var layoutParams: ViewGroup.LayoutParams? = null

        val roomInfo = girl.roomInfo
        if (roomInfo != null) {
            // 房间信息如果大于0说明在直播
            if (roomInfo.playSec > 0 && liveController == null) {
                // Created only once: the null check keeps repeated info updates from attaching a
                // second controller and pulling the stream again.
                liveController = AuthorLiveController()
                // 获得头像列表
                val avatarList = girl.avatarList
                // With no avatars the cover URL is empty.
                val coverUrl = avatarList?.getOrNull(0)?.url ?: ""
                binding?.includeAuthorLive?.liveTextureview?.singleClick {

                }
                liveController?.attach(
                    binding?.includeAuthorLive?.liveTextureview!!,
                    binding?.includeAuthorLive?.liveDraglayout!!,
                    activity,
                    roomInfo,
                    coverUrl,
                    onPlayStart = {

                    },
                    onEnterRoom = {

                    }
                )
                // 开始拉流
                liveController?.playStream()
            }
        }

        // 被拉黑
        blocked = girl.blocked
        setBlockedState()

        // Set here, before the location line below, which passes authorId to the country-name
        // lookup; chatGirl authors are keyed by udid instead.
        authorId = if (authorType == "chatGirl") {
            girl.udid
        } else {
            girl.authorId
        }

        // page icon
        if (girl.rechargeLink.isNullOrEmpty().not()) {
            binding?.coinsLink?.visibility = View.VISIBLE
        } else {
            binding?.coinsLink?.visibility = View.GONE
        }
        binding?.coinsLink?.singleClick {

        }

        // 主播提供的优惠信息
        if (!girl.freeDesc.isNullOrEmpty() && CommonConfig.getInstance().getCallType() != LiveCallKeys.instance.live) {
            binding?.discountCl?.visibility = View.VISIBLE
            binding?.discountImage?.visibility = View.GONE
            binding?.discountTv?.text = girl.freeDesc
            binding?.vipGradeTv?.visibility = View.GONE
        } else {
            // vip优惠
            val vipCallDiscountInfo = girl.vipCallDiscountInfo
            if (vipCallDiscountInfo != null && CommonConfig.getInstance().getCallType() != LiveCallKeys.instance.live) {
                binding?.discountCl?.visibility = View.VISIBLE
                binding?.discountImage?.visibility = View.VISIBLE
                binding?.discountTv?.text =
                    "${vipCallDiscountInfo.vipCallPrice}/min"
                // A level other than these three leaves vipGradeTv with whatever text it already
                // had.
                when (vipCallDiscountInfo.vipLevel) {
                    MemberLevels.instance.bronze -> {
                        binding?.vipGradeTv?.text = "BRONZE"
                    }
                    MemberLevels.instance.silver -> {
                        binding?.vipGradeTv?.text = "SILVER"
                    }
                    MemberLevels.instance.golden -> {
                        binding?.vipGradeTv?.text = "GOLD"
                    }
                }

                binding?.discountCl?.singleClick {

                }
            }
        }
        if (girl.voice?.voiceUrl.isNullOrBlank()) {
            // INVISIBLE rather than GONE keeps the voice row's space so nearby views don't shift.
            binding?.info3?.visibility = View.INVISIBLE
        } else {
            binding?.info3?.visibility = View.VISIBLE
            // A missing voice or duration counts as 0, which hides the duration.
            if ((girl.voice?.duration ?: 0L) > 0) {
                binding?.durationTv?.visibility = View.VISIBLE
                if (context != null) {
                    binding?.durationTv?.text =
                        resources.getString(R.string.fragment_author_tv11)
                }
            } else {
                binding?.durationTv?.visibility = View.GONE
            }
            binding?.info3?.singleClick {

            }
        }

        if (!girl.showFree) {
            binding?.girlCoinPeerMinute?.text =
                "${girl.coinsPerMin ?: CommonConfig.getInstance().getDefaultCoinsPerMin()}\t"
        } else {
            binding?.llCoin?.visibility = View.GONE
            binding?.tvVideoCallPrice?.text =
                resources.getString(R.string.fragment_author_tv12)
        }

        binding?.girlName?.text = (girl.nickname)
        if (!girl.description.isNullOrBlank()) {
            girl.description?.let {
                binding?.girlDesc?.text = it
            }
        } else if (girl.activeTime == 0L || girl.activeTime == 1L) {
            binding?.girlDesc?.text =
                resources.getString(R.string.fragment_author_tv13)
        } else {
            // 活跃时间
            binding?.girlDesc?.text = "Active ${girl.activeTime}minutes ago"
        }

        // 如果头像加载失败，需要进行重新加载
        if (avatarLoadFailed) {
            // A failed avatar load is retried on every info update until it succeeds.
            loadOptionIcon()
        }

        binding?.location?.text = (CountryNameResolver.instance.localizedCountryName(girl.locale, authorId))

        binding?.reply?.text = ("${girl.replyRate}%")

        // An age passed into the fragment wins unless it is empty or "0"; only then does the
        // model's age count.
        if (authorAge.isNullOrEmpty().not() && authorAge != "0") {
            binding?.age?.text = authorAge
        } else if (girl.age == 0) {
            // The random age is written back to girl, so later updates show the same value instead
            // of drawing a new one. nextInt excludes 31, giving 21 to 30.
            girl.age = Random.nextInt(21, 31)
            binding?.age?.text = girl.age.toString()
        } else {
            binding?.age?.text = girl.age.toString()
        }

        if (!girl.showTagList.isNullOrEmpty()) {
            binding?.userTagRv?.let { userTagRv ->
                binding?.tvLabel?.visibility = View.VISIBLE
                userTagRv.visibility = View.VISIBLE
                // 创建 FlexboxLayoutManager
                val flexboxLayoutManager = FlexboxLayoutManager(context)
                // 设置为从左到右
                flexboxLayoutManager.flexDirection = FlexDirection.ROW
                // 用于控制流式布局中元素在主轴（行）上的对齐方式
                flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
                // Keeps the tag list from taking scroll or focus from the enclosing page.
                userTagRv.isNestedScrollingEnabled = false
                userTagRv.isFocusable = false
                userTagRv.layoutManager = flexboxLayoutManager
                val adapter = AuthorTagNumAdapter(
                    R.layout.adapter_item_user_tag_num,
                    girl.showTagList
                )
                adapter.showNum = true
                userTagRv.adapter = adapter
            }
        } else {
            binding?.tvLabel?.visibility = View.GONE
            binding?.userTagRv?.visibility = View.GONE
        }

        val giftInfoBean = girl.giftInfo
        initGiftPan(giftInfoBean?.giftInfoList)

        // 喜欢或不喜欢
        if (argFrom == ARG_FROM_MATCH) {
            showUnLike()
        } else if (argFrom == ARG_FROM_SPIN) {
            if (binding?.followCl != null) {
                showUnLike()
            }
        } else if (argFrom == "") {
            if (girl.liked) {
                if (binding?.followCl != null) {
                    showUnLike()
                }
            } else {
                if (binding?.followCl != null) {
                    showLike()
                }
            }
        }

        binding?.likeNum?.text = (girl.likeCount.toString())

        binding?.report?.singleClick {

        }
        binding?.blockedBtn?.singleClick {

        }
        binding?.message?.singleClick {
        }

        initList()
        // otherList is lateinit, so clear throws unless it has been assigned by this point.
        otherList.clear()

        showGuardGirl(girl)
        showRankList(girl.rankUserAvatarList)
        updateAuthorWhatsapp(girl)
        showVideoCallStyle()

        if (!girl.activePeriod.isNullOrEmpty()) {
            // "09:00-18:00" splits into s = "09:00" and s2 = "18:00"; parts past the second are
            // ignored, and a value without "-" leaves both empty, so the row is hidden.
            val split = girl.activePeriod?.split("-")
            var s = ""
            var s2 = ""
            if (split!!.isNotEmpty() && split.size > 1) {
                s = split[0]
                if (split.size > 1) {
                    s2 = split[1]
                }
            }
            if (s.isNotEmpty() && s2.isNotEmpty()) {
                binding?.tvActiveTime?.visibility = View.VISIBLE
                binding?.tvActiveTime?.text =
                    context?.getString(R.string.fragment_author_active_time, s, s2)
            } else {
                binding?.tvActiveTime?.visibility = View.GONE
            }
        } else {
            binding?.tvActiveTime?.visibility = View.GONE
        }

        if (isFromSwipe) {
            binding?.personalVp?.visibility = View.VISIBLE
            binding?.indicatorContainer?.visibility = View.VISIBLE
            binding?.clickControlLayout?.visibility = View.VISIBLE
            binding?.swipeControlLayout?.visibility = View.VISIBLE
            binding?.videoCallCl?.visibility = View.GONE
            binding?.message?.visibility = View.GONE
            binding?.thumb?.visibility = View.GONE
            // Reassigning layoutParams after changing the height makes the view lay out again;
            // changing the height alone would not.
            layoutParams = binding?.placeView?.layoutParams
            // Swipe mode uses a 430dp placeholder for the top pager, the other mode 143dp.
            layoutParams?.height = DimenUtils.dp(430.0f)
            binding?.placeView?.layoutParams = layoutParams
            binding?.placeViewBottom?.visibility = View.GONE
            setTopVp(girl)
        } else {
            binding?.personalVp?.visibility = View.GONE
            binding?.indicatorContainer?.visibility = View.GONE
            binding?.clickControlLayout?.visibility = View.GONE
            binding?.swipeControlLayout?.visibility = View.GONE
            binding?.message?.visibility = View.VISIBLE
            binding?.thumb?.visibility = View.VISIBLE
            binding?.placeViewBottom?.visibility = View.VISIBLE
            layoutParams = binding?.placeView?.layoutParams
            layoutParams?.height = DimenUtils.dp(143.0f)
            binding?.placeView?.layoutParams = layoutParams
        }

        // Only true switches the message button to the say-hi icon and text; null or false changes
        // nothing.
        if (girl.sayHello == true) {
            binding?.ivMsg?.layoutParams?.width = DimenUtils.dp(35.0f)
            binding?.ivMsg?.layoutParams?.height = DimenUtils.dp(35.0f)
            binding?.ivMsg?.setImageResource(R.drawable.icon_author_fragment_say_hi)
            binding?.tvMsg?.textResource = R.string.fragment_author_say_hi
        }
    }

    companion object {
        private lateinit var ARG_FROM_MATCH: String
        private lateinit var ARG_FROM_SPIN: String
    }
}
