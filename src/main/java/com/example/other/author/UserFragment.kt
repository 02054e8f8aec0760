/*
 * Shows one user's profile and lets the owner add pictures or videos to it. initData reads a
 * device id from the arguments and fetches the user detail. refreshShow then fills every section
 * from userDetail: header, moments, badges, love-girl ranking, labels, achievements, tags, hobby
 * tags, videos and gifts. Picking media starts from the launcher registered in onCreate. Images go
 * through decodeAndUploadImg, uploadToAliYun and uploadToServer. Videos go through uploadVideo,
 * which hands off to TranscodeCallback. A successful uploadToServer calls initData again, and so
 * does the UPDATE_EDIT_PROFILE event. One loading dialog spans the whole chain: it is shown on
 * pick and hidden on each failure or when the server replies.
 */
package com.example.other.author

import api.ApiProvider
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.R
import com.example.config.SystemUtil
import com.example.config.ViewUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.CacheKeyHelper
import com.example.config.CharmLevelHelper
import com.example.config.ActivityHelper
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.CoverSaver
import com.example.config.DebugLog
import com.example.config.DensityUtils
import com.example.config.GlideUtils
import com.example.config.ThreadUtils
import com.example.config.ToastHelper
import com.example.config.UriPathResolver
import tracking.UserSession
import com.example.config.onClick
import com.example.config.model.BadgeBean
import com.example.config.model.Girl
import com.example.config.model.HistoryRankItem
import com.example.config.model.MomentsModelList
import com.example.config.model.RealUser
import com.example.config.model.TagList
import com.example.config.model.Video
import com.example.config.model.gift.GiftInfo
import com.example.config.view.CircleCropTransform
import com.example.config.view.DividerItemDecoration
import com.example.config.view.SpaceItemDecoration
import com.example.other.R as OtherR
import com.example.other.databinding.FragmentUserBinding
import com.example.other.databinding.FragmentUserItemBinding
import com.example.other.databinding.MomentsListLayoutBinding
import com.example.other.play.PlayUserVideoActivity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import transcode.TranscodeListener as ImageTranscodeListener
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.jvm.JvmStatic
import app.constants.DeviceParams
import l1.AliYunUploader
import l1.StoragePaths
import r1.ImageTranscoder

class UserFragment : BasePayFragment() {
    /**
     * Inflated in onCreateView. Every view access goes through the nullable binding getter, so
     * calls made while no view exists do nothing.
     */
    private var _binding: FragmentUserBinding? = null
    private val binding: FragmentUserBinding?
        get() = _binding
    /**
     * Read from the arguments in initData. It is the id passed to the userDetail request and put
     * into each moments bundle.
     */
    var userDeviceId: String? = null
    /**
     * Holds the latest userDetail response. refreshShow reads every section from it and also
     * rebuilds its historyRankList.
     */
    var userDetail: RealUser? = null
    /**
     * Inflated from the momentsListVs stub the first time moments exist, then reused. It is set
     * back to null in onDestroyView so a new view inflates its own stub.
     */
    var momentsLayout: View? = null
    /**
     * Bound once, when rankVs is first inflated. It stays null while no user with love girls has
     * been shown.
     */
    var rankBinding: FragmentUserItemBinding? = null
    private var index = 0
    /**
     * True after onDestroyView until the next onCreate or onCreateView. refreshShow checks it so a
     * late API result does not inflate moments into a destroyed view.
     */
    private var hasDestroy = false

    /**
     * Created lazily by showLoading and reused. Every failure branch of the upload chains calls
     * hideLoading, and so does the server reply.
     */
    var loading: Dialog? = null
    /**
     * Checks that the picked image exists, then transcodes it at quality 100 into the app cache
     * directory. onTranscodeSuccess passes the output file to uploadToAliYun. A missing file, a
     * listener error or an exception each hide the loading dialog and show a toast.
     */
    private fun decodeAndUploadImg(fileName: String) {
        var file = File(fileName)
        if (!file.exists()) {
            hideLoading()
            ToastHelper.showToast("File doesn't exit")
            return
        }

        // The trailing separator makes this a directory prefix for outputDir.
        val dir = StoragePaths.cacheDir(ActivityStackManager.getAppContext()) + File.separator
        try {
            // The filter returns false for empty paths and for paths ending in .gif in any letter
            // case. For example "A.GIF" lowercases to "a.gif" and is rejected.
            ImageTranscoder.with(context).source(fileName).quality(100).outputDir(dir)
                .filter { path: String? -> !TextUtils.isEmpty(path) && !path!!.lowercase().endsWith(".gif") }
                .listener(object : ImageTranscodeListener {
                    override fun onStart() {
                        ToastHelper.debug("start transcode")
                    }

                    override fun onTranscodeSuccess(f: File?) {
                        DebugLog.debug("transcode2:", "" + f?.absolutePath)
                        // A null result file becomes an empty path for the upload.
                        uploadToAliYun(f?.path ?: "")
                    }

                    override fun onError(e: Throwable?) {
                        hideLoading()
                        ToastHelper.showToast("transcode img failed:" + e?.localizedMessage)
                    }
                }).start()
        } catch (e: Throwable) {
            // Covers exceptions thrown while building or starting the transcoder. Errors reported
            // later arrive through onError instead.
            hideLoading()
            ToastHelper.showToast("transcode img failed:" + e.localizedMessage)
        }
    }

    /**
     * Reached only from the video list's onOpen tile. It does nothing if the launcher was never
     * registered.
     */
    private fun fetchMedia() {
        launcher?.let {
            SystemUtil.launchPicker(it, "PICK_IMAGE_VIDEO")
        }
    }

    /**
     * Set in onCreate. Activity-result launchers must be registered before the fragment is
     * started, which is why registration is not done lazily here.
     */
    var launcher: ActivityResultLauncher<out Any>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handles the picked uris. The content resolver's MIME type decides whether the item goes
        // down the video path or the image path.
        launcher = SystemUtil.registerMediaPicker(this, 1) { uris ->
            val uri = uris[0] // 获取第一个结果
            // Loading is shown before the type check. Every branch below must either hide it or
            // hand off to a chain that hides it later.
            showLoading()
            val type = activity?.contentResolver?.getType(uri)
            // Any type that is not an image lands here. Only video types are uploaded; every other
            // type just hides the loading dialog.
            if (type == null || !(type.startsWith("image/") || type.startsWith("images/"))) {
                val mType = activity?.contentResolver?.getType(uri)
                if (mType != null && mType.startsWith("video/")) {
                    var path = UriPathResolver.getPath(context, uri)
                    context?.let {
                        // resolvePath reports a path string to onSuccess. A null or empty path
                        // stops with a toast, and onError only hides the loading dialog.
                        CacheKeyHelper.resolvePath(
                            ctx = it,
                            uri = uri,
                            onSuccess = {
                                if (it.isNullOrEmpty()) {
                                    hideLoading()
                                    ToastHelper.showToast("Problem with file path")
                                    return@resolvePath
                                }

                                path = it
                                uploadVideo(it, uri.toString())
                            },
                            onError = {
                                hideLoading()
                            }
                        )
                    }
                } else {
                    hideLoading()
                }
                // Returning here keeps a video or unknown type from falling through into the image
                // path below.
                return@registerMediaPicker
            }
            // Mirrors the video branch, but a resolved path goes to decodeAndUploadImg.
            var path = UriPathResolver.getPath(context, uri)
            context?.let {
                CacheKeyHelper.resolvePath(
                    ctx = it,
                    uri = uri,
                    onSuccess = {
                        if (it.isNullOrEmpty()) {
                            hideLoading()
                            ToastHelper.showToast("Problem with file path")
                            return@resolvePath
                        }

                        path = it
                        decodeAndUploadImg(it)
                    },
                    onError = {
                        hideLoading()
                    }
                )
            }
        }

        hasDestroy = false
    }

    /**
     * Replaces girl.avatar with the first url from avatarList, so the model object itself changes.
     * It then loads that url into the view as a circle crop, using girl4 as both the placeholder
     * and the error image.
     */
    fun shwoLoveGirlAvatar(iv: ImageView?, girl: Girl?) {
        if (girl != null) {
            girl.avatar = getAvatarUrl(girl)
        }
        iv?.let {
            GlideUtils.with(this).load(CachingGlideUrl(girl?.avatar)).placeholder(R.drawable.girl4)
                .error(R.drawable.girl4).transform(
                    CircleCropTransform(ActivityStackManager.getAppContext())
                ).into(it)
        }
    }

    /**
     * Returns the url of the first avatarList entry. It returns "" when the list is null, the list
     * is empty or that url is null. For a list of two avatars, only the first url is used.
     */
    fun getAvatarUrl(girl: Girl): String {
        val avatarSize = girl.avatarList?.let {
            it.size
        } ?: 0
        if (avatarSize > 0) {
            return girl.avatarList?.get(0)?.url ?: ""
        }
        return ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView is assigned from the base class, and initData starts the detail request as soon
        // as the view exists.
        _binding = FragmentUserBinding.inflate(inflater, container, false)
        rootView = binding?.root
        hasDestroy = false
        initData()
        return rootView
    }

    override fun onDestroyView() {
        // Marks the view as gone and drops the inflated moments view, so the next view inflates
        // its own stub.
        hasDestroy = true
        momentsLayout = null
        super.onDestroyView()
    }

    /**
     * Same value as the pageUrl constant.
     */
    override fun getPAGE(): String = "author"

    override fun setPAGE(page: String) {}

    override fun showError() {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Sizes the top gap to the status bar height so the content begins below the status
            // bar.
            binding?.gapLine1?.layoutParams?.height = ActivityHelper.statusBarHeight(it)
        }
        initView()
    }

    /**
     * Hides the info block until refreshShow has data. It also sets up the horizontal video list
     * with nested scrolling and focus turned off.
     */
    fun initView() {
        binding?.info1?.visibility = View.GONE
        binding?.privateList?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding?.privateList?.isNestedScrollingEnabled = false
        binding?.privateList?.isFocusable = false
    }

    /**
     * Rebuilds every profile section from userDetail and runs after each successful load. Adapters
     * are recreated on every call, while item decorations are only added when none exist yet, so
     * repeated refreshes do not stack spacing.
     */
    fun refreshShow() {
        binding?.info1?.visibility = View.VISIBLE
        // The profile belongs to the signed-in user when its udid matches the session udid. The
        // same test controls the add tiles in showVideo and in the hobby tags.
        if (userDetail?.udid == UserSession.getUdid()) {
            binding?.editIv?.visibility = View.VISIBLE
            binding?.editIv?.onClick {
                RxBus.get().post("EDIT_PROFILE_JUMP", "")
            }
        } else {
            binding?.editIv?.visibility = View.GONE
        }

        // With no moments the section is hidden. After onDestroyView the stub is not inflated; the
        // layout is only made visible.
        if (userDetail?.momentList.isNullOrEmpty()) {
            momentsLayout?.visibility = View.GONE
        } else if (!hasDestroy) {
            // A ViewStub can be inflated only once. Caching the result lets later refreshes reuse
            // the inflated view.
            if (momentsLayout == null) momentsLayout = binding?.momentsListVs?.inflate()
            var momentsBinding = MomentsListLayoutBinding.bind(momentsLayout!!)
            momentsLayout?.visibility = View.VISIBLE
            momentsBinding.momentsList?.let { momentsList ->
                momentsList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                momentsList.isNestedScrollingEnabled = false
                momentsList.isFocusable = false
                // Clicks on a moment and on the whole layout post the same START_MOMENTS_ACTIVITY
                // bundle, holding the device id and type "user". The clicked bean is not used.
                momentsList.adapter = AuthorMomentsAdapter(userDetail?.momentList!!, object : AuthorMomentsAdapter.MomentClickListener {
                    override fun onMomentClick(bean: MomentsModelList) {
                        val bundle = Bundle()
                        bundle.putString(DeviceParams.getDeviceIdKey(), userDeviceId)
                        bundle.putString(DeviceParams.getTypeKey(), "user")
                        RxBus.get().post("START_MOMENTS_ACTIVITY", bundle)
                    }
                })
            }
            momentsLayout?.onClick {
                val bundle = Bundle()
                bundle.putString(DeviceParams.getDeviceIdKey(), userDeviceId)
                bundle.putString(DeviceParams.getTypeKey(), "user")
                RxBus.get().post("START_MOMENTS_ACTIVITY", bundle)
            }
        } else {
            momentsLayout?.visibility = View.VISIBLE
        }

        if (userDetail?.badgeList.isNullOrEmpty()) {
            binding?.badgeTitle?.visibility = View.GONE
            binding?.medalList?.visibility = View.GONE
        } else {
            binding?.medalList?.visibility = View.VISIBLE
            binding?.badgeTitle?.visibility = View.VISIBLE
            binding?.medalList?.let { medalList ->
                medalList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // Tapping a badge shows its rule popup, anchored to the medal list.
                medalList.adapter = MedalAdapter(userDetail?.badgeList!!, object : MedalAdapter.BadgeClickListener {
                    override fun onBadgeClick(bean: BadgeBean) {
                        activity?.let {
                            val medalRulePop = PopuWindowsHint.createMedalRulePopup(it, bean)
                            medalRulePop?.let {
                                it.show(binding?.medalList!!)
                            }
                        }
                    }
                }, true)
            }
        }
        binding?.back?.let {
            it.onClick {
                activity?.finish()
            }
        }
        // A positive outfitId switches to the paired nickname, with "AA" and "BB" as fallback
        // names. Otherwise the plain nickname is cut to 12 characters and drawn in black at size
        // 25.
        if ((userDetail?.cpNicknameBean?.outfitId ?: 0) > 0) {
            binding?.userName?.setEndNickname(userDetail?.cpNicknameBean?.nickname2 ?: "BB")?.setStartNickname(
                userDetail?.cpNicknameBean?.nickname1 ?: "AA"
            )?.setCpBackground(userDetail?.cpNicknameBean?.outfitId!!)?.enableCpNickname(true, 25)
                ?.setTextSize(14f)
        } else {
            binding?.userName?.setNickname(ViewUtils.ellipsize(userDetail?.nickname ?: "", 12))?.setTextColor(Color.BLACK)
                ?.setTypeface(R.font.metropolis_semibold)?.setBackgrounds(null)?.enableCpNickname(false, 0)
                ?.setTextSize(25f)
        }
        // Any gender other than "female", including null, gets the male icon.
        if (userDetail?.gender == "female") binding?.genderIv?.setImageResource(R.drawable.profile_icon_female)
        else binding?.genderIv?.setImageResource(R.drawable.profile_icon_male)
        binding?.age?.text = userDetail?.age.toString()
        GlideUtils.with(this).load(CachingGlideUrl(userDetail?.avatar)).placeholder(R.drawable.default_icon)
            .error(R.drawable.default_icon).into(binding?.thumb!!)
        userDetail?.charming
        binding?.charmNum?.let { charmNum ->
            charmNum.text = userDetail?.charmingLevel
            // With no levelInfo, level 0 picks both the background and the icon.
            charmNum.setBackgroundResource(CharmLevelHelper.getLevelBg(userDetail?.levelInfo?.level ?: 0))
        }
        binding?.charmImg?.let { charmImg ->
            charmImg.setImageResource(CharmLevelHelper.getLevelIcon(userDetail?.levelInfo?.level ?: 0))
        }
        binding?.location?.text = userDetail?.country

        // Shows at most three love girls. Size 1 hides slots 2 and 3, and size 2 hides slot 3. The
        // last branch is reached only with three or more entries, since empty lists are handled
        // here. For example, five entries show the first three.
        if (userDetail?.loveGirlList.isNullOrEmpty()) rankBinding?.cpRankCl?.visibility = View.GONE
        else {
            // The stub's parent is null once it has been inflated, so the rank layout is inflated
            // only on the first refresh that has love girls.
            if (binding?.rankVs?.parent != null) {
                rankBinding = FragmentUserItemBinding.bind(binding?.rankVs?.inflate()!!)
            }
            rankBinding?.cpRankCl?.onClick {
                // Posts the user id as a string, or "null" when there is no id.
                RxBus.get().post("CLOSE_GIRL_RANK_JUMP", userDetail?.id?.toString() ?: "null")
            }

            rankBinding?.cpRankCl?.visibility = View.VISIBLE
            val loveGirlSize = userDetail?.loveGirlList?.let { it.size == 1 } ?: false
            if (loveGirlSize) {
                var girl = userDetail?.loveGirlList?.get(0)
                shwoLoveGirlAvatar(rankBinding?.rank1GirlIv, girl)
                rankBinding?.rank2Fl?.visibility = View.GONE
                rankBinding?.rank3Fl?.visibility = View.GONE
            } else {
                val loveGirlSize = userDetail?.loveGirlList?.let { it.size == 2 } ?: false
                if (loveGirlSize) {
                    var girl = userDetail?.loveGirlList?.get(0)
                    shwoLoveGirlAvatar(rankBinding?.rank1GirlIv, girl)
                    girl = userDetail?.loveGirlList?.get(1)
                    shwoLoveGirlAvatar(rankBinding?.rank2GirlIv, girl)
                    rankBinding?.rank3Fl?.visibility = View.GONE
                } else {
                    var girl = userDetail?.loveGirlList?.get(0)
                    shwoLoveGirlAvatar(rankBinding?.rank1GirlIv, girl)
                    girl = userDetail?.loveGirlList?.get(1)
                    shwoLoveGirlAvatar(rankBinding?.rank2GirlIv, girl)
                    girl = userDetail?.loveGirlList?.get(2)
                    shwoLoveGirlAvatar(rankBinding?.rank3GirlIv, girl)
                }
            }
        }

        // Rebuilt on every refresh, with one HistoryRankItem per historyRankMap entry in map
        // order. A null map leaves the list empty, which hides the achievements section below.
        userDetail?.historyRankList = ArrayList()
        userDetail?.historyRankMap?.forEach { (k, v) ->
            userDetail?.historyRankList?.add(HistoryRankItem(k, v))
        }
        if (userDetail?.labelList.isNullOrEmpty()) {
            binding?.userRankIv?.visibility = View.GONE
            binding?.userRankRc?.visibility = View.GONE
        } else {
            binding?.userRankIv?.visibility = View.VISIBLE
            binding?.userRankRc?.visibility = View.VISIBLE
            binding?.userRankRc?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding?.userRankRc?.adapter = UserInfoRankAdapter(OtherR.layout.item_user_rank, userDetail?.labelList)
        }
        if (userDetail?.historyRankList.isNullOrEmpty()) {
            binding?.achievementTitle?.visibility = View.GONE
            binding?.achievementRc?.visibility = View.GONE
        } else {
            binding?.achievementTitle?.visibility = View.VISIBLE
            binding?.achievementRc?.visibility = View.VISIBLE
            // Three columns with 5dp spacing. The decoration is added only when the list has none
            // yet.
            binding?.achievementRc?.layoutManager = GridLayoutManager(context, 3)
            if (binding?.achievementRc?.itemDecorationCount == 0) binding?.achievementRc?.addItemDecoration(
                SpaceItemDecoration(
                    spacingHorizontal = DensityUtils.dpToPx(5f), spacingVertical = DensityUtils.dpToPx(5f)
                )
            )
            binding?.achievementRc?.isNestedScrollingEnabled = false
            val adapter = UserInfoAchievementAdapter(OtherR.layout.item_user_achievement, userDetail?.historyRankList)
            binding?.achievementRc?.adapter = adapter
            // A positive value titles the popup with the item name and formats the value into the
            // description. Zero or less uses the generic strings. For example, an item "X" with
            // value 3 gives title "X" and a description starting with "X " that contains "3".
            adapter.setOnItemClickListener { adapter1, view, position ->
                if (position >= 0) {
                    var data = adapter.data[position] as HistoryRankItem
                    var title: String = ""
                    var desc: String = ""
                    if (data.value > 0) {
                        title = data.name
                        desc = data.name + " " + resources.getString(R.string.achievement_desc_pop, data.value.toString())
                    } else {
                        title = resources.getString(R.string.achievement_title_pop)
                        desc = resources.getString(R.string.achievement_zero_desc_pop)
                    }
                    context?.let {
                        // Both popup callbacks are empty, and the popup is anchored to the tapped
                        // cell.
                        PopuWindowsHint.showAchievementPopup(
                            it, desc, {

                            }, {

                            }, true, false, title
                        )?.show(view)
                    }
                }
            }
        }
        userDetail?.let {
            // Shows the numbered tags in a wrapping row when the list is not empty.
            if (it.showTagList.isNullOrEmpty()) {
                binding?.tvLabel?.visibility = View.GONE
                binding?.userTagRv?.visibility = View.GONE
            } else {
                binding?.userTagRv?.let {
                    binding?.tvLabel?.visibility = View.VISIBLE
                    it.visibility = View.VISIBLE
                    val layoutManager = FlexboxLayoutManager(context)
                    layoutManager.flexDirection = FlexDirection.ROW
                    layoutManager.justifyContent = JustifyContent.FLEX_START
                    it.isNestedScrollingEnabled = false
                    it.isFocusable = false
                    it.layoutManager = layoutManager
                    val adapter =
                        AuthorTagNumAdapter(R.layout.adapter_item_user_tag_num, userDetail?.showTagList)
                    adapter.setShowNum(true)
                    it.adapter = adapter

                }
            }

            // 自定义标签
            hobbyTagData.clear()
            // This shared config set is cleared and refilled with the shown user's hobby tag ids.
            // A missing tagId is stored as -1.
            CommonConfig.shared.config().selectedTagIds().clear()
            if (!it.hobbyList.isNullOrEmpty()) {
                hobbyTagData.addAll(it.hobbyList!!)
                it.hobbyList?.forEach {
                    CommonConfig.shared.config().selectedTagIds().add(it.tagId ?: -1)
                }
            }
            // Shows the resource list as the video row, with an add tile on the owner's own
            // profile.
            showVideo(it.resourceList)
            // On the owner's profile an "add" tag with id -1 is appended, and the adapter's
            // onAddClick opens the tag bottom sheet. For other users the label is hidden when they
            // have no hobbies.
            if (userDetail?.udid == UserSession.getUdid()) {
                val tagList = TagList(-1, "add")
                hobbyTagData.add(tagList)
            }else{
                if(hobbyTagData.size == 0){
                    binding?.tvCustomizeLabel?.visibility = View.GONE
                }else{
                    binding?.tvCustomizeLabel?.visibility = View.VISIBLE
                }
            }

            // This list is made visible on every refresh, whatever the tag count.
            binding?.userTagCustomizeRv?.let {
                it.visibility = View.VISIBLE
                var layoutManager = FlexboxLayoutManager(context)
                layoutManager.flexDirection = FlexDirection.ROW
                layoutManager.justifyContent = JustifyContent.FLEX_START
                it.isNestedScrollingEnabled = false
                it.isFocusable = false
                it.layoutManager = layoutManager
                val adapter = UserHobbyTagAdapter(hobbyTagData, object : UserHobbyTagAdapter.HobbyTagClickListener {
                    override fun onAddClick() {
                        //显示添加标签的弹框
                        val sheetDialog = UserTagBottomSheetDialogFragment.create()
                        sheetDialog.show(childFragmentManager, "UserTagBottomSheetDialogFragment")
                    }
                })
                it.adapter = adapter
            }

            // Gift clicks and the history link both open the gift history screen. The divider is
            // added only when the list has no decoration yet.
            if (!it.requiteGiftList.isNullOrEmpty()) {
                binding?.giftLabel?.visibility = View.VISIBLE
                binding?.giftRv?.visibility = View.VISIBLE
                binding?.giftHistory?.visibility = View.VISIBLE
                binding?.giftHistory?.onClick {
                    startGiftHistory()
                }
                binding?.giftRv?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                binding?.giftRv?.adapter =
                    AuthorGiftAdapter(it.requiteGiftList!!, object : AuthorGiftAdapter.GiftClickListener {
                        override fun onGiftClick(gift: GiftInfo.GiftInfoBean.GiftInfoListBean) {
                            startGiftHistory()
                        }
                    }, false)
                var dividerDecoration = DividerItemDecoration(context, RecyclerView.HORIZONTAL)
                if (binding?.giftRv?.itemDecorationCount == 0) binding?.giftRv?.addItemDecoration(dividerDecoration)
            } else {
                binding?.giftLabel?.visibility = View.GONE
                binding?.giftRv?.visibility = View.GONE
                binding?.giftHistory?.visibility = View.GONE
            }
        }

    }

    /**
     * Refills the shared video list. On the owner's profile an add tile goes at the end, and its
     * onOpen starts the media picker. For other users the whole row is hidden when they have no
     * videos.
     */
    private fun showVideo(resourceList: List<Video>?) {
        data.clear()
        if (!resourceList.isNullOrEmpty()) {
            data.addAll(resourceList)
        }
        if (userDetail?.udid == UserSession.getUdid()) {
            val video = Video(type = "add")
            data.add(video)
        }else{
            if(data.size == 0)  binding?.listLayout?.visibility=View.GONE
            else  binding?.listLayout?.visibility=View.VISIBLE
        }

        binding?.privateList?.let {
            it.adapter =
                UserProfileVideoAdapter(data, object : UserProfileVideoAdapter.VideoClickListener {
                    override fun onVideoClick(item: Video) {
                        var intent = Intent(context, PlayUserVideoActivity::class.java)
                        // The tapped Video goes to the player under the "DATA_ARG" extra.
                        intent.putExtra("DATA_ARG",item)
                        startActivity(intent)
                    }

                    override fun onOpen() {
                        fetchMedia()
                    }
                }, viewUdid = userDetail?.udid ?: "")
        }
    }
    private val mHits = LongArray(10)
    companion object {
        private const val TAG = "UserFragment"
        private const val pageUrl = "author"
        // Gives the fragment an empty argument bundle, so initData reads "" as the device id.
        @JvmStatic
        fun newInstance() = UserFragment().apply {
            arguments = Bundle()
        }
        @JvmStatic
        fun newInstance(bundle: Bundle) = UserFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Reads the device id with "" as default and fetches the detail on the io scheduler. The
     * result is delivered on the main thread, stored, and refreshShow is called; a failure only
     * shows a toast. The subscription goes into compositeDisposable. This runs from onCreateView,
     * from the edit-profile event and after each successful upload.
     */
    fun initData() {
        userDeviceId = arguments?.getString(AuthorFragment.getArgDeviceId(), "")
        userDeviceId?.let {
            ApiProvider.api().userDetail(it, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    userDetail = it
                    refreshShow()
                }, {
                    ToastHelper.showToast("load failed:" + it.localizedMessage)
                }, { }, {
                    compositeDisposable?.add(it)
                })
        }
    }

    /**
     * Reloads the profile on the UPDATE_EDIT_PROFILE event, on the main thread. The argument is
     * ignored.
     */
    @Subscribe(tags = [Tag("UPDATE_EDIT_PROFILE")], thread = EventThread.MAIN_THREAD)
    fun UpdateUserProfile(arg: String) {
        DebugLog.info(TAG, "UpdateUserProfile")
        initData()
    }

    /**
     * Backs the hobby tag adapter and is refilled on every refresh, plus the add entry for the
     * owner.
     */
    var hobbyTagData: ArrayList<TagList> = ArrayList()
    /**
     * Backs the video row adapter and is refilled by showVideo.
     */
    val data = ArrayList<Video>()

    val RESULT_PICK_MEDIA = 33332

    /**
     * Checks that the file exists and records the path in videoTransferMap as false. It then reads
     * the first frame, width, height and duration in ThreadUtils.execute. The frame is saved as a
     * cover, and the cover is transcoded with a TranscodeCallback that carries the video path,
     * cache dir, output name, content uri, size, duration and cover file.
     */
    private fun uploadVideo(videoPath: String, contentUri: String) {
        val file = File(videoPath)
        if (!file.exists()) {
            hideLoading()
            ToastHelper.showToast("File doesn't exit")
            return
        }

        CommonConfig.shared.config().videoTransferMap()[videoPath] = false
        ThreadUtils.execute {
            val retriever = MediaMetadataRetriever()
            var bitmap: Bitmap? = null
            var thumbPath = ""
            var imgW = ""
            var imgH = ""
            var duration = 0L
            // Any extraction failure is swallowed and leaves the defaults: empty width and height
            // and zero duration. Only a missing frame stops the upload.
            try {
                retriever.setDataSource(videoPath)
                bitmap = retriever.frameAtTime
                imgW = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toString()
                imgH = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toString()
                // Converts milliseconds to whole seconds by integer division, so 15999 ms becomes
                // 15.
                duration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong() / 1000
                DebugLog.debug("video_info", "$imgW,$imgH,$duration")
            } catch (e: Throwable) {

            } finally {
                // The retriever is released whether or not extraction succeeded.
                retriever.release()
            }

            bitmap?.let {
                CoverSaver.save(it, onSuccess = { thumb, time ->
                    thumbPath = thumb
                    val saveDir = StoragePaths.cacheDirOf(ActivityStackManager.getAppContext(), true) + File.separator
                    val dir = StoragePaths.cacheDir(ActivityStackManager.getAppContext()) + File.separator
                    val transcodeVideoPath = "${System.currentTimeMillis()}_transcode.mp4"

                    ImageTranscoder.with(context).source(thumbPath).quality(100).outputDir(saveDir)
                        .filter { path: String? -> !TextUtils.isEmpty(path) && !path!!.lowercase().endsWith(".gif") }
                        .listener(
                            TranscodeCallback(
                                this, videoPath, dir, transcodeVideoPath, contentUri,
                                Ref.ObjectRef<String>().apply { element = imgW },
                                Ref.ObjectRef<String>().apply { element = imgH },
                                Ref.LongRef().apply { element = duration }, File(thumbPath)
                            )
                        ).start()

                }, onError = {
                    hideLoading()
                    ToastHelper.showToast("get cover failed:$it")
                })
            } ?: run {
                // No first frame could be read, so there is no cover to upload.
                hideLoading()
                ToastHelper.showToast("get cover failed")
            }

        }
    }

    private fun startGiftHistory() {
        startActivity(Intent(context, UserGiftHistoryActivity::class.java))
    }

    /**
     * Resets the shared uploader, then uploads the transcoded image. On success its key is
     * registered as a picture (type 1) with no video url and zero size and duration. Progress and
     * cancel callbacks are ignored.
     */
    private fun uploadToAliYun(pickImage: String) {

        AliYunUploader.get().reset()
        AliYunUploader.get().uploadImage("", pickImage, object : AliYunUploader.UploadListener {
            override fun onUploadProgress(totalSize: Long, uploadedSize: Long) {
            }

            override fun onFailure(errorMsg: String?) {
                hideLoading()
                ToastHelper.showToast("set icon failed $errorMsg")
            }

            override fun onCancel(errMsg: String?) {}

            override fun onSuccess(imgKey: String?) {
                uploadToServer(1, "", imgKey!!, 0, 0, 0)
            }
        })
    }

    /**
     * Called with the transcoded video and the cover. Two fresh BooleanRef flags go to
     * UploadCallback together with this fragment, the size, the duration and the video path.
     */
    fun uploadToAliYunWithImg(
        transcodeVideoPath: String, pickImage: String, contentUri: String, width: Int, height: Int, duration: Long
    ) {
        // Once both the cover and the video are stored, the video (type 2) is registered with
        // their urls and the extracted size and duration.
        AliYunUploader.get().uploadVideo(
            transcodeVideoPath, pickImage,
            UploadCallback(Ref.BooleanRef(), Ref.BooleanRef(), this, width, height, duration, transcodeVideoPath)
        )
    }

    /**
     * Type 2 is sent as "video" and any other type as "picture"; the duration is narrowed to Int.
     * Code 0 reloads the profile so the new resource appears, and any other code shows the server
     * message. Both outcomes, and a failed request, hide the loading dialog.
     */
    fun uploadToServer(type: Int, videoUrl: String, imgUrl: String, width: Int, height: Int, duration: Long) {
        ApiProvider.api().uploadResource(
            mediaType = if (type == 2) "video" else "picture",
            cover = imgUrl,
            url = videoUrl,
            duration = duration.toInt(),
            width = width,
            height = height
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it.code == 0) {
                initData()
            } else {
                it.msg?.let { msg ->
                    ToastHelper.showToast(msg)
                }
            }
            hideLoading()
        }, { _ ->
            hideLoading()
        })

    }

    fun hideLoading() {
        loading?.dismiss()
    }

    fun showLoading() {
        if (loading == null) {
            // The dialog is created once, and the fragment must be attached when it is first
            // shown.
            loading = ViewUtils.createLoadingDialog(context!!, "", false)
        }
        loading?.show()
    }

    //分辨率 压缩
    fun transcodeVideoAndNext(videoPath: String, transcodeVideoPath: String, subs: RxFFmpegSubscriber) {
        // An empty path returns without notifying the subscriber.
        if (videoPath.isEmpty()) {
            return
        }
        // Records the source path in videoTransferMap as false, as uploadVideo does.
        CommonConfig.shared.config().videoTransferMap()[videoPath] = false

        // Builds the ffmpeg arguments: H.264 at CRF 30 with the veryfast preset, faststart for
        // streaming, 25 fps, and scaled to 480 wide. The -2 height keeps the aspect ratio and
        // rounds to an even number, so 1920x1080 becomes 480x270. Audio is set to two channels at
        // 44100 Hz.
        var commandBuilder = RxFFmpegCommandList()
        commandBuilder.append("-i")
        commandBuilder.append(videoPath)

        commandBuilder.append("-c:v")
        commandBuilder.append("libx264")

        commandBuilder.append("-crf")
        commandBuilder.append("30")

        commandBuilder.append("-preset")
        commandBuilder.append("veryfast")

        commandBuilder.append("-c:a")
        commandBuilder.append("copy")

        commandBuilder.append("-movflags")
        commandBuilder.append("+faststart")


        commandBuilder.append("-vf")
        commandBuilder.append("scale=480:-2")


        commandBuilder.append("-r")
        commandBuilder.append("25")

        commandBuilder.append("-acodec")
        commandBuilder.append("aac")

        commandBuilder.append("-ac")
        commandBuilder.append("2")

        commandBuilder.append("-aq")
        commandBuilder.append("1")

        commandBuilder.append("-ar")
        commandBuilder.append("44100")

        // The output path comes last, after all the options it applies to.
        commandBuilder.append(transcodeVideoPath)

        var commands = commandBuilder.build()

        try {
            // The subscriber receives the run's progress and completion. An exception thrown while
            // starting is only printed, and the subscriber is not told.
            RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(subs)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
