package com.example.other.author

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.AuthorViewCallback
import com.example.config.BadgeManager
import com.example.config.ChatCacheStore
import com.example.config.CountryNameResolver
import com.example.config.DimenUtils
import com.example.config.R
import com.example.config.singleClick
import com.example.config.base.fragment.BasePayFragment
import com.example.config.CommonConfig
import com.example.config.model.Video
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.constants.PrefKeys
import constants.SourceChannels
import app.constants.UserStatuses
import kotlin.random.Random
import org.jetbrains.anko.alert
import org.jetbrains.anko.textResource
import timber.log.Timber

// Profile page of an author: info, live preview, badges, tags and gifts.
@StabilityInferred(parameters = 0)
class NewAuthorFragment : BasePayFragment(), AuthorView, AuthorViewCallback {
    private var sourceChannel: String = ""
    var authorId = ""
    private var blocked = false
    private var argFrom = ""
    private var authorType = ""
    private var authorAge = ""
    private var avatarLoadFailed = false

    private val data = ArrayList<Video>()

    private var liveController: AuthorLiveController? = null

    override fun updateAuthorInfo() {
        // A detached fragment has no context and no resources, so nothing is drawn until it is
        // attached again.
        if (context == null) return
        // Nothing is updated while the presenter holds no author.
        val girl = presenter.getGirl() ?: return
        val roomInfo = girl.roomInfo
        // The preview is built only for a room that has played for some time, and only while no
        // controller exists. Later calls to this method therefore never bind the view a second
        // time.
        if (roomInfo != null && roomInfo.playSec > 0 && liveController == null) {
            liveController = AuthorLiveController()
            val avatarUrl = girl.avatarList?.get(0)?.url ?: ""
            binding?.includeAuthorLive?.liveTextureview?.singleClick {
                Navigation.findNavController(requireActivity(), R.id.host)
                    .navigate(
                        R.id.playFragment,
                        bundleOf(
                            Pair(
                                ARG_DATA, RoomParamData(
                                    url = girl.avatarList?.get(0)?.url ?: "",
                                    playSource = RoomParamData.PlaySource2(
                                        authorId = girl.udid,
                                        from = RoomParamData.From2(
                                            fromSource = SourceChannels.FROM_AUTHOR_FRAGMENT,
                                            roomLink = girl.roomInfo?.property ?: ""
                                        )
                                    ),
                                    roomId = girl.roomInfo?.liveRoomId
                                )
                            ),
                        )
                    )
            }
            // The live include's texture view and drag layout must exist here, because the !!
            // throws otherwise.
            liveController?.bind(
                binding?.includeAuthorLive?.liveTextureview!!, binding?.includeAuthorLive?.liveDraglayout!!, activity, roomInfo, avatarUrl,
                false,
                {

                },
                {
                }
            )
            liveController?.playStream()
        }
        val partyRoomInfo = girl.partyRoomInfo
        if (partyRoomInfo != null) {
            binding?.thumb?.avatarIv?.isGradient(true)
            context?.let { context ->
                binding?.thumb?.avatarIv?.setGradientColor(
                    ContextCompat.getColor(
                        context,
                        R.color.profile_live_avatar_frame_color3
                    ),
                    ContextCompat.getColor(context, R.color.profile_live_avatar_frame_color4)
                )
            }
            binding?.thumb?.avatarIv?.setBorderWidth(2)
            var lp = binding?.thumb?.layoutParams
            lp?.width = DimenUtils.dp2px(87.5f)
            lp?.height = DimenUtils.dp2px(87.5f)
            binding?.thumb?.layoutParams = lp

            binding?.partyingIv?.visibility = View.VISIBLE
            // The party room gets a preview only when the live room above did not already create a
            // controller, so the live room wins when both are present.
            if (liveController == null) {
                liveController = AuthorLiveController()
                val avatarUrl = girl.avatarList?.get(0)?.url ?: ""
                binding?.includeAuthorLive?.liveTextureview?.singleClick {
                    Navigation.findNavController(requireActivity(), R.id.host)
                        .navigate(
                            R.id.playFragment,
                            bundleOf(
                                Pair(
                                    ARG_DATA, RoomParamData(
                                        url = girl.avatarList?.get(0)?.url ?: "",
                                        roomType = 1,
                                        matchId = partyRoomInfo.roomId,
                                        source = partyRoomInfo.source,
                                        playSource = RoomParamData.PlaySource2(
                                            authorId = girl.udid,
                                            from = RoomParamData.From2(
                                                fromSource = SourceChannels.FROM_AUTHOR_FRAGMENT,
                                                roomLink = partyRoomInfo.property
                                            )
                                        ),
                                        roomId = partyRoomInfo.liveRoomId
                                    )
                                ),
                            )
                        )
                }
                liveController?.bind(
                    binding?.includeAuthorLive?.liveTextureview!!,
                    binding?.includeAuthorLive?.liveDraglayout!!,
                    activity,
                    partyRoomInfo,
                    avatarUrl,
                    true,
                    {

                    },
                    {
                    }
                )
                liveController?.playStream()
            }
        }

        blocked = girl.blocked
        // For "chatGirl" authors the udid becomes authorId. This must run before the guide store,
        // the country lookup and the voice page use authorId as their key.
        authorId = if (authorType == "chatGirl") {
            girl.udid
        } else {
            girl.authorId
        }
        setCoupleAvatar()
        // The group chat entry is shown only to safe users and never for mock authors.
        if (CommonConfig.instance.roomStatusData?.safeUser == true && authorType != "mock") {
            binding?.groupChat?.visibility = View.VISIBLE
            // The guide flag is stored per authorId, and line 166 sets it once the guide has been
            // shown.
            val isOpen = ChatCacheStore.getInstance(PrefKeys.groupChatGuideSpName()).getBoolean(authorId, false)
            // The guide shows once per guarded author, or every time when opened from the group chat channel.
            if (sourceChannel == SourceChannels.groupChatChannel() || (!isOpen && (girl.guardStatus == UserStatuses.getFans() || girl.guardStatus == UserStatuses.getOpened()))) {
                binding?.groupChatGuideTop?.visibility = View.VISIBLE
                binding?.groupChatGuideDesc?.visibility = View.VISIBLE
                ChatCacheStore.getInstance(PrefKeys.groupChatGuideSpName()).put(authorId, true)
            }
        } else {
            binding?.groupChat?.visibility = View.GONE
        }
        if (authorType == "mock") binding?.momentsCl?.visibility = View.GONE

        // The listener is attached even when the entry is hidden.
        binding?.groupChat?.singleClick {
            groupChat()
        }
        if (!girl.rechargeLink.isNullOrEmpty()) {
            binding?.coinsLink?.visibility = View.VISIBLE
        } else {
            binding?.coinsLink?.visibility = View.GONE
        }
        // A null pkLevel counts as 0 and hides the row; a level of 3 shows "Lv.3".
        if ((girl.pkLevel ?: 0) > 0) {
            binding?.pkLevelCl?.visibility = View.VISIBLE
            binding?.pkLevelTv?.text = "Lv.${girl.pkLevel}"
        } else {
            binding?.pkLevelCl?.visibility = View.GONE
        }
        binding?.pkLevelCl?.singleClick {
            var bundle = bundleWithArgData(SourceChannels.FROM_AUTHOR_PROFILE_PK_INTIMACY).apply {
                putString(ARG_URL, "https://pages.example/pk.html?type=intimacy")
            }
            when (
                findNavController().navigate(
                    R.id.action_webFragment,
                    bundle,
                    navOptions {
                        anim {
                            enter = R.anim.animate_slide_in_from_right
                            exit = R.anim.animate_slide_out_to_left
                            popEnter = R.anim.animate_slide_out_to_right
                            popExit = R.anim.animate_slide_in_from_left
                        }
                    }
                )
            ) {
                else -> {}
            }
        }
        binding?.pkBadgeCl?.singleClick {
            // The author is read again at click time, and the page opens only when a badge type is
            // set.
            if (!presenter.getGirl()?.badgeBean?.badgeType.isNullOrEmpty()) {
                var bundle = bundleWithArgData(SourceChannels.FROM_AUTHOR_PROFILE_PK_INTIMACY_RANK).apply {
                    putString(PK_INTIMACY_ERANK, "https://pages.example/pk_medal.html?type=rank")
                }
                when (
                    findNavController().navigate(
                        R.id.action_pk_intimacy_rank_frag,
                        bundle,
                        navOptions {
                            anim {
                                enter = R.anim.animate_slide_in_from_right
                                exit = R.anim.animate_slide_out_to_left
                                popEnter = R.anim.animate_slide_out_to_right
                                popExit = R.anim.animate_slide_in_from_left
                            }
                        }
                    )
                ) {
                    else -> {}
                }
            }
        }
        // The badge row depends on badgeBean alone, and a null type falls back to "" for the icon
        // and the name.
        if (girl.badgeBean != null) {
            binding?.pkBadgeCl?.visibility = View.VISIBLE
            binding?.pkBadgeIv?.setImageResource(BadgeManager.badgeIcon(girl.badgeBean?.badgeType ?: ""))
            binding?.pkBadgeTv?.text = BadgeManager.badgeName(girl.badgeBean?.badgeType ?: "")
        } else {
            binding?.pkBadgeCl?.visibility = View.GONE
        }
        if (!girl.badgeBeanList.isNullOrEmpty()) {
            binding?.medalList?.visibility = View.VISIBLE
            binding?.badgeTv?.visibility = View.VISIBLE
            binding?.medalList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding?.medalList?.adapter = MedalAdapter(girl.badgeBeanList!!, MedalClickListener(), false)
        } else {
            binding?.badgeTv?.visibility = View.GONE
            binding?.medalList?.visibility = View.GONE
        }
        binding?.coinsLink?.singleClick {
            when (
                findNavController().navigate(
                    R.id.action_home_to_web_full,
                    bundleWithArgData(SourceChannels.FROM_AUTHOR_PROFILE_VIP_ENTRANCE).apply {
                    // The country is appended with "&". For example, rechargeLink "x?a=1" and
                    // locale "us" give "x?a=1&country=US", and without a locale the link is used
                    // unchanged.
                    putString(ARG_URL, if (!girl.locale.isNullOrEmpty()) "${girl.rechargeLink}&country=${girl.locale?.uppercase()}" else girl.rechargeLink)
                    Timber.tag("profile").d("pop_" + (girl.rechargeLink))
                },
                    navOptions {
                        anim {
                            enter = R.anim.animate_slide_in_from_right
                            exit = R.anim.animate_slide_out_to_left
                            popEnter = R.anim.animate_slide_out_to_right
                            popExit = R.anim.animate_slide_in_from_left
                        }
                    }
                )
            ) {
                else -> {}
            }
        }
        // The voice row appears only when a non-blank voice URL exists.
        if ((girl.voice != null) && (girl.voice?.voiceUrl?.isNotBlank() == true)) {
            binding?.info3?.visibility = View.VISIBLE
            // A null duration counts as 0 and hides the duration label.
            if ((girl.voice?.duration ?: 0L) > 0L) {
                binding?.durationTv?.visibility = View.VISIBLE
                // This guards the resources lookup, which needs an attached context.
                if (context != null) {
                    binding?.durationTv?.text =
                        resources.getString(R.string.fragment_author_tv11)
                }
            } else {
                binding?.durationTv?.visibility = View.GONE
            }

            binding?.info3?.singleClick {
                // This shadows the outer author so the click uses the latest presenter data.
                val girl = presenter.getGirl() ?: return@singleClick
                // Status 0 or reason 3, status 3 or 4, and status 5 or 6 each show their own alert
                // and stop. Any other status opens the voice page.
                if (girl.voice?.status == 0 || girl.voice?.reason == 3) {
                    activity?.alert(
                        getString(R.string.fragment_author_tv1),
                        getString(R.string.please_wait)
                    )?.show()
                    return@singleClick
                } else if (girl.voice?.status == 3 || girl.voice?.status == 4) {
                    activity?.alert(
                        getString(R.string.fragment_author_tv52),
                        getString(R.string.please_wait)
                    )?.show()
                    return@singleClick
                } else if (girl.voice?.status == 5 || girl.voice?.status == 6) {
                    activity?.alert(
                        getString(R.string.fragment_author_tv53),
                        getString(R.string.please_wait)
                    )?.show()
                    return@singleClick
                }
                // The voice page receives authorId, thumb and voice together as one Triple under
                // VOICE_CONTENT.
                findNavController().navigate(
                    R.id.voiceFrag,
                    bundleOf(
                        VOICE_CONTENT to Triple(
                            authorId,
                            girl.thumb,
                            girl.voice
                        )
                    ),
                    navOptions {
                        anim {
                            enter = R.anim.animate_slide_in_from_right
                            exit = R.anim.animate_slide_out_to_left
                            popEnter = R.anim.animate_slide_out_to_right
                            popExit = R.anim.animate_slide_in_from_left
                        }
                    }
                )
            }
        } else {
            binding?.info3?.visibility = View.GONE
        }
        showNackname(girl)
        binding?.girlNameTop?.text = girl.nickname
        if (!girl.description.isNullOrBlank()) {
            girl.description?.let {
                binding?.girlDesc?.text = it
            }
        } else {
            // An activeTime of 0 or 1 uses the fixed string. Any other value is printed as
            // minutes, so 15 gives "Active 15 minutes ago".
            if (girl.activeTime == 0L || girl.activeTime == 1L) {
                binding?.girlDesc?.text = resources.getString(R.string.fragment_author_tv13)
            } else {
                binding?.girlDesc?.text =
                    "Active " + (girl.activeTime) + " minutes ago"
            }
        }
        // This retries the option icon after an earlier avatar load failed.
        if (avatarLoadFailed) loadOptionIcon()
        // A living author gets the same 87.5dp enlarged avatar as a party room, but with its own
        // frame colours.
        if (girl.living) {
            binding?.thumb?.avatarIv?.isGradient(true)
            context?.let { context ->
                binding?.thumb?.avatarIv?.setGradientColor(
                    ContextCompat.getColor(
                        context,
                        R.color.profile_live_avatar_frame_color
                    ),
                    ContextCompat.getColor(context, R.color.profile_live_avatar_frame_color1)
                )
            }
            binding?.thumb?.avatarIv?.setBorderWidth(2)
            val lp = binding?.thumb?.layoutParams
            lp?.width = DimenUtils.dp2px(87.5f)
            lp?.height = DimenUtils.dp2px(87.5f)
            binding?.thumb?.layoutParams = lp

            binding?.livingIv?.visibility = View.VISIBLE
        }
        binding?.location?.text = CountryNameResolver.localizedCountryName(girl.locale, authorId)
        // A non-empty argument age other than "0" wins. Otherwise an age of 0 is replaced by a
        // value from 21 to 30, since the upper bound of nextInt is exclusive. That value is
        // written back to the author so later calls keep the same number.
        if (!authorAge.isNullOrEmpty() && authorAge != "0") {
            binding?.age?.text = authorAge
        } else if (girl.age == 0) {
            girl.age = Random.nextInt(21, 31)
            binding?.age?.text = "${girl.age}"
        } else {
            binding?.age?.text = "${girl.age}"
        }
        if (!girl.showTagList.isNullOrEmpty()) {
            binding?.userTagRv?.let {
                binding?.tvLabel?.visibility = View.VISIBLE
                it.visibility = View.VISIBLE
                val flexboxLayoutManager = FlexboxLayoutManager(context).apply {
                    flexDirection = FlexDirection.ROW
                    justifyContent = JustifyContent.FLEX_START
                }
                // Nested scrolling is turned off so the tag grid scrolls with the page rather than
                // on its own.
                it.isNestedScrollingEnabled = false
                it.isFocusable = false
                it.layoutManager = flexboxLayoutManager
                val tagAdapter = AuthorTagNumAdapter(R.layout.adapter_item_user_tag_num, girl.showTagList)
                tagAdapter.setShowNum(true)
                it.adapter = tagAdapter
            }
        } else {
            binding?.tvLabel?.visibility = View.GONE
            binding?.userTagRv?.visibility = View.GONE
        }
        initGiftPan(girl.giftInfo?.giftInfoList)
        // The follow button is set from argFrom. From match it always shows unlike, and from spin
        // it does so only when toFollowDefault exists. With no source it follows girl.liked, and
        // any other source leaves the button as it is.
        if (argFrom == ARG_FROM_MATCH) {
            showUnLike()
        } else if (argFrom == ARG_FROM_SPIN) {
            binding?.toFollowDefault?.let {
                showUnLike()
            }
        } else if (argFrom == "") {
            if (girl.liked) {
                binding?.toFollowDefault?.let {
                    showUnLike()
                }
            } else {
                binding?.toFollowDefault?.let {
                    showLike()
                }
            }
        }
        binding?.report?.singleClick {
            presenter.reportDialog()
        }
        binding?.message?.singleClick {
            chatMsg()
        }
        initList()
        showGuardGirl(girl)
        showRankList(girl.rankUserAvatarList)
        updateAuthorWhatsapp(girl)
        showVideoCallStyle(girl)
        // The message button is always shown. Say-hello authors get a 35dp greeting icon and label
        // in place of the default.
        binding?.message?.visibility = View.VISIBLE
        if (girl.sayHello == true) {
            binding?.ivMsg?.layoutParams?.width = DimenUtils.dp2px(35f)
            binding?.ivMsg?.layoutParams?.height = DimenUtils.dp2px(35f)
            binding?.ivMsg?.setImageResource(R.drawable.icon_author_fragment_say_hi)
            binding?.tvMsg?.textResource = R.string.fragment_author_say_hi
        }
        binding?.loveLevelCl?.post {
        }
    }

    companion object {
        /**
         * argFrom is compared against these values to choose the follow button state.
         */
        private const val ARG_FROM_MATCH = "match"
        private const val ARG_FROM_SPIN = "spin-wheel"
        /**
         * This gives the fragment an empty, non-null argument bundle.
         */
        fun newInstance3() =
            NewAuthorFragment().apply {
                arguments = Bundle()
            }

        /**
         * The bundle is used as given and may be null.
         */
        fun newInstance2(bundle: Bundle?) =
            NewAuthorFragment().apply {
                arguments = bundle
            }
    }
}
