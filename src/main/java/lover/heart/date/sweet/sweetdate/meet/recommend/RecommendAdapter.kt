/*
 * Binds a RecyclerView feed of Girl records as grid cards, an empty slot, an auto-playing banner
 * or a native ad, picking the branch in convert from the holder's view type. addData, replace,
 * removeById and upDataLike change the shared data list and send the matching notify call, so
 * convert runs again for the affected rows. isFollowSvga carries a one-shot flag from upDataLike
 * into convert, so the follow button animates only after its state has changed. videoItem caches
 * the new-girl border animation once it loads. The attach and detach hooks log card impressions
 * and start or stop that border.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.cache.AvatarImageLoader
import com.example.config.ActivityStackManager
import com.example.config.AdManager
import com.example.config.CachingGlideUrl
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.DensityUtils
import com.example.config.GameUrlBuilder
import com.example.config.GlideUtils
import com.example.config.LinkClickUtils
import com.example.config.R as ConfigR
import com.example.config.setThrottledClick
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.BannerModel
import com.example.config.model.Girl
import com.example.config.view.BlurTransform
import com.example.config.view.CircleCropTransform
import com.example.config.view.RoundImageView
import com.openmediation.sdk.nativead.NativeAdView
import com.opensource.svgaplayer.SVGAImageView
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoaderInterface
import app.constants.FollowKeys
import app.constants.GameType
import app.constants.PkStatusConstants
import app.constants.RecommendItemTypes
import app.constants.TabKeys
import svga.SvgaLoader
import com.opensource.svgaplayer.SVGAVideoEntity
import lover.heart.date.sweet.sweetdate.R
import com.example.config.SystemUtil
import org.json.JSONObject
import w1.LogKeys
import tracking.UserSession

/**
 * Renders each Girl by view type: cards (typeCard), nothing (typeEmpty), a banner (typeBanner) or a
 * native ad (typeAd). The fragment type decides which tab rules apply.
 */
class RecommendAdapter(
    layoutResId: Int, list: List<Girl>? = null, var type: RecommendBaseFragment.FragmentType) : BaseDelegateMultiAdapter<Girl, BaseViewHolder>(list?.toMutableList()) {

    /**
     * Log tag used by removeById.
     */
    private val TAG = "RecommendAdapter"


    /**
     * Computed once, on first access during a card bind, from the application context. Every
     * card's width is derived from this value.
     */
    val  screenWidth by lazy {  SystemUtil.screenWidth(ActivityStackManager.appContext) }

    /**
     * Keyed by udid, or by authorId when udid is null or empty. The key must be built the same way
     * here, in upDataLike and in convert. A true entry makes the next card bind hide the static
     * follow icon and play a like or dislike SVGA instead. Only upDataLike writes true; convert
     * writes false when no animation is pending, and replace clears the whole map.
     */
    var isFollowSvga = ArrayMap<String, Boolean>()
    /**
     * The decoded new_girl_border.svga, shared by all cards. It stays null until the first load
     * succeeds, and while it is null each bind of a recNewCg card starts another load. Once it is
     * set, convert no longer loads it, and onViewAttachedToWindow puts it on the border view.
     */
    var videoItem: SVGAVideoEntity? = null

    /**
     * 获取所有列表
     * @return List<Girl>
     */
    fun getAllData(): List<Girl> {
        // Returns the adapter's own backing list rather than a copy. A caller that mutates it
        // skips the notify calls the other methods make.
        return data

    }

    /**
     * 添加列表内容
     * @param newData ArrayList<Girl>
     */
    fun addData(newData: ArrayList<Girl>) {
        // Returns early on an empty batch, so no zero-length range insert is sent.
        if (newData.isEmpty()) {
            return
        }
        // The old size is where the new rows start. With 10 rows and 4 new girls this sends
        // notifyItemRangeInserted(10, 4), so positions 10 to 13 are inserted and rows 0 to 9 are
        // not rebound.
        val itemCount = this.data.count()
        this.data.addAll(newData)
        notifyItemRangeInserted(itemCount, newData.size)
    }

    /**
     * 女郎卡片展示埋点
     * @param authorId String
     * @param tabName String
     * @param locale String?
     */
    fun itemShowLog(authorId: String, tabName: String, locale: String?) {
        // The flag comes from remote config. A missing configData counts as false, so no card
        // impressions are logged.
        val printGirlCardShow =
            CommonConfig.holder.config.configData?.printGirlCardShow ?: false
        if (printGirlCardShow) {
            DebugLog.info(
                RecommendAdapter::class.java.simpleName,
                "itemShowLog authorId:$authorId"
            )
            // JSONObject.put declares JSONException. The catch also covers the logger call, so a
            // logging failure only prints a stack trace and never reaches the attach path that
            // calls this.
            val json = JSONObject()
            try {
                json.put(LogKeys.eventType, "author_card")
                json.put(LogKeys.authorId,authorId)
                json.put(LogKeys.tabName, tabName)
                // A null locale is logged as an empty string, so the key is always present in the
                // event.
                json.put(LogKeys.locale, locale ?: "")
                UmengEventLogger.getInstance().log(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 索引删除列表卡片
     * @param girlUdid String
     */
    fun removeById(girlUdid: String) {
        DebugLog.info(TAG, "name:$this removeById girlUdid:$girlUdid")
        // Nothing to remove from a null or empty list.
        if ( data == null || data.isEmpty()) {
            return
        }
        // The index advances only when the current row is kept, because removeAt shifts later rows
        // down by one. This removes every row whose udid or authorId matches in one pass. For
        // example, [A, B, A] with id A: removing at 0 gives [B, A] with the index still 0; B is
        // kept and the index becomes 1; A is removed and the loop ends.
        var index = 0
        while (index < data.size) {
            val girl = data[index]
            if (girl.udid == girlUdid || girl.authorId == girlUdid) {
                DebugLog.info(
                    TAG,
                    "name:$this removeById girlUdid:$girlUdid index:$index"
                )
                // removeAt updates the backing list and notifies the removal, so each match
                // animates out on its own.
                removeAt(index)
            } else {
                index++
            }
        }
    }

    /**
     * 替换数据
     * @param girls ArrayList<Girl>
     */
    fun replace(girls: ArrayList<Girl>) {
        // Flags are cleared first, so a pending animation for an old card cannot fire on a new
        // card with the same key.
        isFollowSvga.clear()
        data.clear()
        data.addAll(girls)
        // The whole list changed, so every visible row is rebound rather than sent a ranged
        // notify.
        notifyDataSetChanged()
    }

    /**
     * 刷新follow数据列表
     * @param followState Boolean
     * @param girlUdid String
     */
    fun upDataLike(followState: Boolean, girlUdid: String) {
        // A null or empty list has nothing to update.
        if (data == null || data.isEmpty()) {
            return
        }
        // An empty id would match girls whose udid or authorId is also empty, so it is rejected.
        if (girlUdid.isEmpty()) {
            return
        }
        // The loop does not stop at the first match. Every row with that udid or authorId gets the
        // new state.
        for (index in data.indices) {
            if (data[index].udid == girlUdid || data[index].authorId == girlUdid) {
                // Only rows whose state actually changes are flagged and rebound. A repeated call
                // with the same state plays no animation and sends no notify.
                if( data[index].liked != followState ){
                    data[index].liked = followState
                    // Sets the pending-animation flag before the rebind, so the convert pass that
                    // notifyItemChanged triggers takes the SVGA branch for this card.
                    isFollowSvga[data[index].udid?.takeIf{it.isNotEmpty()} ?: data[index].authorId] = true
                    notifyItemChanged(index)
                }
            }
        }


    }


    /**
     * Runs on every bind, including for recycled holders that still show the previous item's
     * views. For that reason most branches set visibility explicitly rather than relying on the
     * layout's defaults.
     */
    override fun convert(holder: BaseViewHolder, item: Girl) {
        when (holder.itemViewType) {
            RecommendItemTypes.typeCard -> {
                // Two cards per row: the screen width minus DensityUtils.dp(22f), halved, with a
                // height of 1.3 times the width. For example, a 1080 px screen where dp(22f)
                // returns 66 gives a width of (1080 - 66) / 2 = 507 and a height of (507 *
                // 1.3).toInt() = 659.
                val width = (screenWidth - DensityUtils.dp(22f)) / 2
                val height = (width * 1.3).toInt()
                var cardLayout = holder.getView(R.id.card_layout) as ConstraintLayout

                // The computed size is written into the card's existing layout params on each
                // bind.
                cardLayout.layoutParams.width = width
                cardLayout.layoutParams.height = height

                // A card with feedCardItem shows only its cover and the optional slot-coins badge.
                // It hides the girl-specific parts and returns before the profile binding below.
                if (item.feedCardItem != null) {
                    when (type) {
                        RecommendBaseFragment.FragmentType.NEW,
                        RecommendBaseFragment.FragmentType.POPULAR -> {

                            // isAdFree is compared with true, so null counts as not ad-free. On
                            // the NEW and POPULAR tabs, a feed card is shown sharp and clickable
                            // only with the VIP feed or ad-free. Otherwise it is blurred and this
                            // bind attaches no click handler.
                            if (CommonConfig.holder.config.isVipFeed || CommonConfig.holder.config.isAdFree == true) {
                                if (item.feedCardItem?.gameType == GameType.slotType) {
                                    holder.getView<LinearLayout>(R.id.slot_ll).visibility =
                                        View.VISIBLE
                                    var mCoins = holder.getView<TextView>(R.id.slot_coins_tv)
                                    val slotCoins = CommonConfig.holder.config.slotCoins
                                    // Falls back to 3000 when config has no slotCoins value.
                                    // onViewAttachedToWindow sets the same text again on attach.
                                    mCoins.text = (slotCoins ?: 3000).toString()
                                } else {
                                    holder.getView<LinearLayout>(R.id.slot_ll).visibility =
                                        View.GONE
                                }
                                holder.getView<RoundImageView>(R.id.iv_recommend_bg)?.run {

                                    visibility = View.VISIBLE
                                    // Loads the cover at exactly the card's pixel size and
                                    // center-crops it to fill the card.
                                    GlideUtils.with(ActivityStackManager.appContext)
                                        .load(CachingGlideUrl(item.feedCardItem?.feedCardCoverUrl))
                                        .placeholder(ConfigR.drawable.icon_recommend_lodaing)
                                        .error(ConfigR.drawable.icon_recommend_lodaing)
                                        .override(width, height)
                                        .transform(
                                            CenterCrop()
                                        )
                                        .into(this)



                                    //添加点击事件
                                    setThrottledClick {
                                        // adapterPosition is read when the click happens, not at
                                        // bind time. The reported position therefore stays correct
                                        // after rows above are inserted or removed.
                                        setOnItemChildClick(this, holder.adapterPosition)
                                    }
                                }

                            } else {
                                // This path never shows the slot badge, whatever the gameType.
                                holder.getView<LinearLayout>(R.id.slot_ll).visibility =
                                    View.GONE

                                holder.getView<RoundImageView>(R.id.iv_recommend_bg)?.run {

                                    visibility = View.VISIBLE
                                    // Same load as above, but blurred after cropping.
                                    GlideUtils.with(ActivityStackManager.appContext)
                                        .load(CachingGlideUrl(item.feedCardItem?.feedCardCoverUrl))
                                        .placeholder(ConfigR.drawable.icon_recommend_lodaing)
                                        .error(ConfigR.drawable.icon_recommend_lodaing)
                                        .override(width, height)
                                        .transform(
                                            CenterCrop(),
                                            BlurTransform(25, 5)
                                        )
                                        .into(this)

                                }
                            }

                        }

                        else -> {
                            // Tabs other than NEW and POPULAR always show the cover sharp and
                            // clickable, without checking VIP or ad-free.
                            if (item.feedCardItem?.gameType == GameType.slotType) {
                                holder.getView<LinearLayout>(R.id.slot_ll).visibility =
                                    View.VISIBLE
                                var mCoins = holder.getView<TextView>(R.id.slot_coins_tv)
                                val slotCoins = CommonConfig.holder.config.slotCoins
                                mCoins.text = (slotCoins ?: 3000).toString()
                            } else {
                                holder.getView<LinearLayout>(R.id.slot_ll).visibility =
                                    View.GONE
                            }


                            holder.getView<RoundImageView>(R.id.iv_recommend_bg)?.run {

                                visibility = View.VISIBLE
                                GlideUtils.with(ActivityStackManager.appContext)
                                    .load(CachingGlideUrl(item.feedCardItem?.feedCardCoverUrl))
                                    .placeholder(ConfigR.drawable.icon_recommend_lodaing)
                                    .error(ConfigR.drawable.icon_recommend_lodaing)
                                    .override(width, height)
                                    .transform(
                                        CenterCrop()
                                    )
                                    .into(this)


                                //添加点击事件
                                setThrottledClick {
                                    setOnItemChildClick(this, holder.adapterPosition)
                                }
                            }

                        }
                    }


                    // 处理广告样式
                    holder.getView<ConstraintLayout>(R.id.include_bottom).visibility =  View.GONE
                    // Hides the profile parts a recycled holder may still show. The new-girl
                    // border animation is stopped so it does not keep running behind the feed
                    // card.
                    holder.getView<RoundImageView>(R.id.girl_img).visibility =  View.GONE
                    holder.getViewOrNull<SVGAImageView>(R.id.svga_new_border)?.run {
                        this.visibility =  View.GONE

                        if (this.isAnimating) {
                            this.stopAnimation()
                        }
                    }
                    // Feed cards skip all the profile binding below.
                    return
                }

                // A profile card never shows the slot badge.
                holder.getView<LinearLayout>(R.id.slot_ll).visibility =  View.GONE


                // feedBtnType chooses the button area: a follow toggle, a video-call button, or no
                // button at all.
                val followBtnView = holder.getView<ImageView>(R.id.to_follow_default)
                followBtnView.run {
                    if (item.feedBtnType == FollowKeys.follow) {
                        holder.getView<ImageView>(R.id.to_message).visibility =  View.INVISIBLE
                        // A followed girl shows the unfollow icon. If upDataLike flagged this key,
                        // the static icon is hidden and feed_like.svga plays. The view, this
                        // adapter, the item and the static button are passed to both callbacks.
                        if (item.liked) {
                            this.setImageResource(ConfigR.drawable.icon_feed_unfollow)
                            val fudid =  item.udid?.takeIf{it.isNotEmpty()} ?: item.authorId
                            if (isFollowSvga[fudid] == true) {
                                holder.getView<SVGAImageView>(R.id.to_follow)?.run {
                                    followBtnView.visibility =  View.GONE
                                    val svgaView = this
                                    setCallback(FeedLikeCallback(svgaView, this@RecommendAdapter, item, followBtnView))
                                    context?.run {
                                        SvgaLoader(this).load("feed_like.svga", FeedLikeLoadCallback(svgaView,  this@RecommendAdapter, item, followBtnView))
                                    }
                                }
                            } else {
                                // Records the key as not pending. Only upDataLike sets it to true.
                                isFollowSvga[fudid] = false
                                visibility =  View.VISIBLE
                            }
                        }else{
                            // An unfollowed girl shows the follow icon. A pending flag plays
                            // feed_dislike.svga instead, the same way as the like branch above.
                            this.setImageResource(ConfigR.drawable.icon_feed_follow)
                            val fudid =  item.udid?.takeIf{it.isNotEmpty()} ?: item.authorId

                            if (isFollowSvga[fudid] == true) {

                                holder.getView<SVGAImageView>(R.id.to_follow)?.run {
                                    followBtnView.visibility =  View.GONE
                                    val svgaView = this
                                    setCallback(DislikeCallback(svgaView, this@RecommendAdapter, item, followBtnView))
                                    context?.run {
                                        SvgaLoader(this).load("feed_dislike.svga", DislikeLoadCallback(svgaView, this@RecommendAdapter, item, followBtnView))
                                    }
                                }
                            } else {
                                isFollowSvga[fudid] = false
                                visibility =  View.VISIBLE
                            }
                        }
                        //添加点击事件
                        setThrottledClick {
                            // The click reports the static follow button and the position at click
                            // time, in both the liked and unliked states.
                            setOnItemChildClick(this, holder.adapterPosition)
                        }
                    }else if (item.feedBtnType == FollowKeys.videoCall){
                        // The video-call mode hides both follow views and shows only the message
                        // button with a call icon.
                        this?.visibility =  View.GONE

                        holder.getView<SVGAImageView>(R.id.to_follow).visibility =  View.GONE
                        holder.getView<ImageView>(R.id.to_message).apply {
                            visibility =  View.VISIBLE

                            // The free-call icon appears only when isVideoCallEnabled is false and
                            // showFree is true. An enabled video call always shows the regular
                            // icon.
                            if (CommonConfig.holder.config.isVideoCallEnabled) {
                                setImageResource(ConfigR.drawable.likeme_video_call)
                            } else if(item.showFree) {
                                setImageResource(ConfigR.drawable.free_video_call)
                            }else{
                                setImageResource(ConfigR.drawable.likeme_video_call)
                            }
                        }
                        //添加点击事件
                        holder.getView<ImageView>(R.id.to_message).setThrottledClick {
                            setOnItemChildClick(holder.getView<ImageView>(R.id.to_message), holder.adapterPosition)
                        }

                    }else{
                        // Any other button type hides all three button views.
                        holder.getView<ImageView>(R.id.to_message).visibility =  View.GONE
                        holder.getView<ImageView>(R.id.to_follow).visibility =  View.GONE
                        holder.getView<ImageView>(R.id.to_follow_default).visibility =  View.GONE
                    }


                }
                holder.getView<TextView>(R.id.girl_name)?.apply {
                    // A partying girl shows the party title instead of her nickname. The marquee
                    // scrolls only on a single-line TextView that is selected or focused, which is
                    // why those properties are all set here.
                    if (item.girlOnlineStatus == "Partying") {
                        text = item.partyInfo?.title
                        ellipsize = TextUtils.TruncateAt.MARQUEE
                        isSingleLine = true
                        isSelected = true
                        isFocusable = true
                        isFocusableInTouchMode = true
                        requestFocus()
                    } else {
                        text = item.nickname
                        ellipsize = TextUtils.TruncateAt.END
                    }
                    // The text shadow uses radius 3, no horizontal offset and a 1 dp vertical
                    // offset. The same shadow is repeated on the card's other overlay texts.
                    setShadowLayer(3f, DensityUtils.dp(0.0f).toFloat(),
                        DensityUtils.dp(1.0f).toFloat(), ContextCompat.getColor(ActivityStackManager.appContext, ConfigR.color.shadow_color)
                    )
                }

                // All three label views are reset first. At most one of them is then shown, based
                // on item.label.
                holder.getView<ImageView>(R.id.hot_bg).run {
                    val newLabel = holder.getView<TextView>(R.id.new_label).apply {
                        visibility = View.GONE
                    }
                    val hotSquare = holder.getView<ConstraintLayout>(R.id.cl_hot).apply {
                        visibility = View.INVISIBLE
                    }
                    val hotLabel = holder.getView<TextView>(R.id.tv_hot_label).apply {
                        visibility = View.INVISIBLE
                    }
                    item.label?.let {
                        // labelType "new" shows the label as plain text. Any other type shows the
                        // hot badge with a background chosen by comparing the label text to the
                        // tab keys.
                        if (item.labelType == "new") {
                            newLabel.visibility = View.VISIBLE
                            newLabel.text = it
                        } else {
                            hotSquare.visibility = View.VISIBLE
                            when (it) {
                                TabKeys.newTab ->
                                    setImageResource(ConfigR.drawable.item_recommend_new_bg)

                                TabKeys.hot ->
                                    setImageResource(ConfigR.drawable.item_recommend_hot_bg)

                                TabKeys.star ->
                                    setImageResource(ConfigR.drawable.item_recommend_star_bg)

                                TabKeys.lucky ->
                                    setImageResource(ConfigR.drawable.item_recommend_lucky)


                                else -> {
                                    setImageResource(ConfigR.drawable.item_recommend_top_bg)
                                    hotLabel.visibility = View.VISIBLE
                                    hotLabel.text = it
                                }
                            }
                        }
                    }
                }


                // Always shown. A null locale shows as empty text.
                holder.getView<TextView>(R.id.girl_country)?.run {
                    visibility = View.VISIBLE
                    text = item.locale ?: ""

                    setShadowLayer(3f, DensityUtils.dp(0.0f).toFloat(),
                        DensityUtils.dp(1.0f).toFloat(), ContextCompat.getColor(ActivityStackManager.appContext, ConfigR.color.shadow_color))
                }

                // Hidden by default. Only the ended-live case further down shows it.
                val liveStatus:ImageView =  holder.getView<ImageView>(R.id.live_status)!!.apply{
                    visibility =  View.GONE
                }

                // The party coins, user-count and game views are hidden before the status switch,
                // so only the ones the matching branch turns on stay visible.
                val partyGiftCoins = holder.getView<LinearLayout>(R.id.party_gift_coins_ll).apply {
                    visibility =  View.GONE
                }
                val partyNum = holder.getView<LinearLayout>(R.id.party_user_num_ll).apply {
                    visibility =  View.GONE
                }
                val game = holder.getView<LinearLayout>(R.id.game_view).apply {
                    visibility =  View.GONE
                }
                // Sets the status row from girlOnlineStatus. Any status not listed here hides the
                // row.
                when (item.girlOnlineStatus) {
                    "Partying" -> {
                        holder.getView<LinearLayout>(R.id.rem_play_ll).apply {
                            visibility =  View.GONE
                        }
                        // A partying card hides the hot badge even if the label block above showed
                        // it.
                        holder.getView<ConstraintLayout>(R.id.cl_hot).visibility =
                            View.GONE

                        partyGiftCoins.visibility =  View.VISIBLE

                        // A party with a gameType shows the game icon and name. A party without
                        // one shows the user count instead.
                        if (!item.partyInfo?.gameType.isNullOrEmpty()) {
                            game.visibility =  View.VISIBLE

                            holder.getView<ImageView>(R.id.game_iv).let {
                                GlideUtils.with(ActivityStackManager.appContext).load(
                                    GameUrlBuilder.iconUrl(
                                        item.partyInfo?.gameType
                                    )
                                )
                                    .placeholder(GameUrlBuilder.defaultIcon(item.partyInfo?.gameType))
                                    .error(GameUrlBuilder.defaultIcon(item.partyInfo?.gameType))
                                    .into(it)
                            }
                            // Capitalizes only the first character, so a gameType of "abc" shows
                            // as "Abc".
                            holder.getView<TextView>(R.id.game_name_tv).text =
                                item.partyInfo?.gameType?.replaceFirstChar { char ->
                                    char.uppercase()
                                }
                        } else {
                            partyNum.visibility =  View.VISIBLE
                            holder.getView<TextView>(R.id.party_user_num_value).apply {
                                text = (item.partyInfo?.userCount ?: 0).toString()
                                setShadowLayer(3f, DensityUtils.dp(0.0f).toFloat(),
                                    DensityUtils.dp(1.0f).toFloat(), ContextCompat.getColor(
                                    ActivityStackManager.appContext,
                                    ConfigR.color.shadow_color
                                )
                                )
                            }
                        }
                        holder.getView<TextView>(R.id.party_gift_coins_value).apply {
                            (item.partyInfo?.giftValues ?: 0).let {
                                // Values of 1000 or more are shown in thousands with one decimal,
                                // and smaller values as they are. For example, 1540 shows "1.5k"
                                // and 999 shows "999". String.format uses the default locale, so
                                // the decimal separator can differ.
                                if (it >= 1000) {
                                    text = String.format("%.1fk", it / 1000.0)
                                } else {
                                    text = it.toString()
                                }
                            }
                            setShadowLayer(
                                3f, DensityUtils.dp(0.0f).toFloat(),
                                DensityUtils.dp(1.0f).toFloat(), ContextCompat.getColor(
                                    ActivityStackManager.appContext,
                                    ConfigR.color.shadow_color
                                )
                            )
                        }
                        // Party cards hide all button views, overriding what the feedBtnType block
                        // set earlier in this bind.
                        holder.getView<ImageView>(R.id.to_message).visibility =  View.GONE
                        holder.getView<ImageView>(R.id.to_follow).visibility =  View.GONE
                        holder.getView<ImageView>(R.id.to_follow_default).visibility =  View.GONE
                    }

                    "Online" -> {
                        holder.getView<LinearLayout>(R.id.rem_play_ll).apply {
                            visibility =  View.VISIBLE
                        }
                        holder.getView<TextView>(R.id.rem_play_txt).apply {
                            text = item.girlOnlineStatus

                            setShadowLayer(3f, DensityUtils.dp(0.0f).toFloat(),
                                DensityUtils.dp(1.0f).toFloat(), ContextCompat.getColor(ActivityStackManager.appContext, ConfigR.color.shadow_color))
                        }
                        holder.getView<AppCompatImageView>(R.id.iv_status).run {
                            visibility =  View.VISIBLE

                            setImageResource(ConfigR.drawable.online)
                        }
                    }

                    "Living" -> {
                        holder.getView<LinearLayout>(R.id.rem_play_ll).apply {
                            visibility =  View.VISIBLE
                        }
                        holder.getView<TextView>(R.id.rem_play_txt).apply {
                            // The "Living" status is shown as the text "Busy".
                            text = "Busy"

                            setShadowLayer(3f, DensityUtils.dp(0.0f).toFloat(),
                                DensityUtils.dp(1.0f).toFloat(), ContextCompat.getColor(ActivityStackManager.appContext, ConfigR.color.shadow_color))
                        }
                        holder.getView<AppCompatImageView>(R.id.iv_status).run {
                            visibility =  View.VISIBLE
                            setImageResource(ConfigR.drawable.living_image)
                        }
                    }

                    else -> {
                        holder.getView<LinearLayout>(R.id.rem_play_ll).visibility =  View.GONE
                    }
                }
                // A living girl overrides the status row set by the switch. An ended live hides
                // the row and shows the live_status image; any other live status shows "Live" with
                // the live tag.
                if (item.living) {
                    if (item.liveStatus == PkStatusConstants.endedStatus) {
                        holder.getView<LinearLayout>(R.id.rem_play_ll).visibility =  View.GONE
                        liveStatus.visibility =  View.VISIBLE
                    }else{
                        holder.getView<LinearLayout>(R.id.rem_play_ll).apply {
                            visibility =  View.VISIBLE
                        }
                        holder.getView<TextView>(R.id.rem_play_txt).apply {
                            text = "Live"
                            setShadowLayer(3f, DensityUtils.dp(0.0f).toFloat(),
                                DensityUtils.dp(1.0f).toFloat(), ContextCompat.getColor(ActivityStackManager.appContext, ConfigR.color.shadow_color))
                        }
                        holder.getView<AppCompatImageView>(R.id.iv_status).run {
                            visibility =  View.VISIBLE

                            setImageResource(ConfigR.drawable.feed_tag_live)
                        }
                    }
                }

                // Picks the main and avatar images. It follows the same VIP and ad-free gate as
                // the feed-card branch.
                when (type) {
                    RecommendBaseFragment.FragmentType.NEW ,
                    RecommendBaseFragment.FragmentType.POPULAR -> {

                        // With access, a partying girl shows the party cover plus a circular
                        // avatar. Other girls load their first avatar into the main image and hide
                        // the small avatar.
                        if (CommonConfig.holder.config.isVipFeed || CommonConfig.holder.config.isAdFree == true) {
                            holder.getView<ConstraintLayout>(R.id.include_bottom).visibility =  View.VISIBLE
                            holder.getView<RoundImageView>(R.id.girl_img).visibility =  View.VISIBLE

                            val options = DrawableTransitionOptions.withCrossFade()

                            if (item.girlOnlineStatus == "Partying") {

                                // 顶部封面
                                holder.getView<RoundImageView>(R.id.girl_img)?.run {
                                    visibility =  View.VISIBLE
                                    GlideUtils.with(ActivityStackManager.appContext)
                                        .load(CachingGlideUrl(item.partyInfo?.cover))
                                        .placeholder(ConfigR.drawable.icon_recommend_lodaing)
                                        .error(ConfigR.drawable.icon_recommend_lodaing)
                                        .override(width, height)
                                        .transform(
                                            CenterCrop()
                                        ).into(this)
                                }

                                // 头像
                                val requestOptions = RequestOptions().placeholder(ConfigR.drawable.icon_recommend_lodaing).transform(
                                    CircleCropTransform(
                                    ActivityStackManager.appContext))
                                // Passes the first avatar URL together with the full avatar list
                                // and authorId, and applies the circle crop with a cross-fade.
                                AvatarImageLoader.getInstance().loadAvatar(
                                    item.avatarList?.get(0)?.url,
                                    item.authorId,
                                    item.avatarList,
                                    holder.getView(R.id.avatar),
                                    requestOptions,
                                    options
                                )
                                holder.getView<ImageView>(R.id.avatar)?.run {
                                    visibility =  View.VISIBLE
                                }
                            } else {
                                val requestOptions = RequestOptions()
                                requestOptions
                                    .placeholder(ConfigR.drawable.icon_recommend_lodaing)
                                    .centerCrop()

                                AvatarImageLoader.getInstance().loadAvatar(
                                    item.avatarList?.get(0)?.url,
                                    item.authorId,
                                    item.avatarList,
                                    holder.getView<ImageView>(R.id.girl_img),
                                    requestOptions,
                                    options
                                )

                                holder.getView<ImageView>(R.id.avatar)?.run {
                                    visibility =  View.GONE
                                }
                            }


                            // The blurred background is hidden because girl_img is now the visible
                            // image.
                            holder.getView<RoundImageView>(R.id.iv_recommend_bg)?.run {
                                visibility =  View.GONE
                            }
                        } else {
                            // Without access, the profile image and bottom bar are hidden. The
                            // first avatar is shown blurred in the background view and still opens
                            // the card on click.
                            holder.getView<RoundImageView>(R.id.girl_img).visibility =  View.GONE
                            holder.getView<ConstraintLayout>(R.id.include_bottom).visibility =  View.GONE

                            holder.getView<RoundImageView>(R.id.iv_recommend_bg)?.run {

                                visibility =  View.VISIBLE
                                // skipMemoryCache(true) keeps this blurred bitmap out of Glide's
                                // memory cache.
                                GlideUtils.with(ActivityStackManager.appContext)
                                    .load(CachingGlideUrl(item.avatarList?.get(0)?.url))
                                    .placeholder(ConfigR.drawable.icon_recommend_lodaing)
                                    .error(ConfigR.drawable.icon_recommend_lodaing)
                                    .skipMemoryCache(true)
                                    .transform(
                                        CenterCrop(),
                                        BlurTransform(25, 5)
                                    )
                                    .override(width, height)
                                    .into(this)

                                //添加点击事件
                                setThrottledClick {
                                    setOnItemChildClick(this, holder.adapterPosition)
                                }

                            }

                        }

                    }

                    else -> {
                        // Other tabs bind the same way as the access path above, with no gate and
                        // no blurred variant.
                        holder.getView<ConstraintLayout>(R.id.include_bottom).visibility =  View.VISIBLE
                        holder.getView<RoundImageView>(R.id.girl_img).visibility =  View.VISIBLE

                        if (item.girlOnlineStatus == "Partying") {

                            // 顶部封面
                            holder.getView<RoundImageView>(R.id.girl_img)?.run {
                                visibility =  View.VISIBLE
                                GlideUtils.with(ActivityStackManager.appContext)
                                    .load(CachingGlideUrl(item.partyInfo?.cover))
                                    .placeholder(ConfigR.drawable.icon_recommend_lodaing)
                                    .error(ConfigR.drawable.icon_recommend_lodaing)
                                    .override(width, height)
                                    .transform(
                                        CenterCrop()
                                    ).into(this)
                            }

                            val options = RequestOptions().placeholder(ConfigR.drawable.icon_recommend_lodaing).transform(
                                CircleCropTransform(
                                ActivityStackManager.appContext))
                            val options2 = DrawableTransitionOptions.withCrossFade()
                            // 头像
                            AvatarImageLoader.getInstance().loadAvatar(
                                item.avatarList?.get(0)?.url,
                                item.authorId,
                                item.avatarList,
                                holder.getView<ImageView>(R.id.avatar),
                                options,
                                options2
                            )
                            holder.getView<ImageView>(R.id.avatar)?.run {
                                visibility =  View.VISIBLE
                            }
                        } else {
                            val options = RequestOptions()
                            options
                                .placeholder(ConfigR.drawable.icon_recommend_lodaing)
                                .centerCrop()

                            val options2 = DrawableTransitionOptions.withCrossFade()

                            AvatarImageLoader.getInstance().loadAvatar(
                                item.avatarList?.get(0)?.url,
                                item.authorId,
                                item.avatarList,
                                holder.getView<ImageView>(R.id.girl_img),
                                options,
                                options2
                            )
                            holder.getView<ImageView>(R.id.avatar)?.run {
                                visibility =  View.GONE
                            }
                        }

                        holder.getView<RoundImageView>(R.id.iv_recommend_bg)?.run {
                            visibility =  View.GONE
                        }

                    }
                }

                item.paidLive.let {
                    // A null paidLive hides the lock, like false.
                    holder.setVisible(R.id.lock, it == true)
                }
                // Only recNewCg cards get the animated new-girl border. When videoItem is already
                // cached, convert does nothing here, and onViewAttachedToWindow attaches the
                // animation.
                if (item.recNewCg == true) {
                    if (videoItem == null) {
                        context?.run {
                            SvgaLoader(this).load("new_girl_border.svga",
                                object : SvgaLoader.SvgaLoadCallback {
                                    override fun onSuccess(videoItem: SVGAVideoEntity) {
                                        this@RecommendAdapter.videoItem = videoItem

                                        // The load finishes later, and by then the holder may be
                                        // bound to another row or have no position. layoutPosition
                                        // -1 makes getOrNull return null. The border is applied
                                        // only if the row at that position is still a recNewCg
                                        // profile card.
                                        val current = data.getOrNull(holder.layoutPosition)
                                        if (current?.recNewCg == true && current.feedCardItem == null) {
                                            holder.getViewOrNull<SVGAImageView>(R.id.svga_new_border)?.run {
                                                visibility =  View.VISIBLE

                                                // Sets loops, gives the view the decoded animation
                                                // and steps to frame 0 with play set to true, so
                                                // playback starts from the beginning.
                                                loops = 0
                                                setVideoItem(videoItem)
                                                stepToFrame(0, true)
                                            }
                                        }
                                    }

                                    override fun onFailed() {

                                    }
                                })
                        }
                    }
                } else {
                    // Non-recNewCg cards hide the border and stop any animation left on the view
                    // by a previous item.
                    holder.getViewOrNull<SVGAImageView>(R.id.svga_new_border)?.run {
                        this.visibility =  View.GONE

                        if (this.isAnimating) {
                            this.stopAnimation()
                        }
                    }
                }
            }

            // Empty rows bind nothing.
            RecommendItemTypes.typeEmpty -> {

            }

            RecommendItemTypes.typeBanner -> {
                val bannerStub = holder.getView<Banner>(R.id.banner)
                bannerStub?.let {
                    // Each bind installs a new loader and image list. The images must be
                    // BannerModel entries, because displayImage casts each one.
                    it.setImageLoader(object : BannerImageLoader() {})
                    it.setImages(item.bannerList)
                    it.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }

                        override fun onPageSelected(position: Int) {
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }
                    })
                    // The click position indexes bannerList, and the chosen banner's title and
                    // clickUrl are passed to the deep-link handler.
                    it.setOnBannerListener { position ->
                        item.bannerList?.get(position)?.let { banner ->
                            LinkClickUtils.handleDeepLink(banner.title, banner.clickUrl, true)
                        }
                    }
                    it.isAutoPlay(true)
                    // Auto-play moves to the next page every 1800 ms, with a circle indicator.
                    // start() runs again on each bind.
                    it.setDelayTime(1800)
                    it.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    it.start()
                }
            }


            RecommendItemTypes.typeAd -> {
                val llNative = holder.getView<RelativeLayout>(R.id.native_ad_container)
                // Cleared first, because a recycled holder may still show a different ad.
                llNative.removeAllViews()
                // mediaIndex selects the ad view in AdManager.nativeAds. A View can have only one
                // parent, and addView throws if it already has one, so the ad is first detached
                // from the container it was last shown in.
                item.mediaIndex?.toInt()?.let {
                    val ad: NativeAdView = AdManager.nativeAds[it]
                    if (ad?.parent != null) {
                        (ad.parent as RelativeLayout).removeAllViews()
                    }
                    val layoutParam = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    llNative.addView(ad, layoutParam)
                }
            }
        }
    }

    /**
     * Logs impressions and starts the new-girl border when a row becomes visible. This also runs
     * when a card scrolls back into view.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder)  {
        super.onViewAttachedToWindow(holder)
        // layoutPosition is -1 for a holder with no position, and the list may have shrunk, so the
        // index is checked before use.
        if (data != null && holder.layoutPosition >= 0 && holder.layoutPosition < data.size) {

            val item = data[holder.layoutPosition]


            if (item.feedCardItem == null) {
                // 统计埋点逻辑
                if (holder.layoutPosition < 30) {

                    // Uses authorId, or udid when authorId is null or blank.
                    val authorId = if (!item.authorId.isNullOrBlank()) {
                        item.authorId
                    } else {
                        item.udid
                    }
                    when (type) {
                        RecommendBaseFragment.FragmentType.HOT ->
                            itemShowLog(authorId!!, UserSession.hotTab, item.locale)

                        RecommendBaseFragment.FragmentType.LIKE ->
                            itemShowLog(authorId!!,  UserSession.likeTab, item.locale)

                        // The NEW tab logs only with the VIP feed or ad-free. POPULAR and any
                        // other type log nothing.
                        RecommendBaseFragment.FragmentType.NEW -> {
                            if (CommonConfig.holder.config.isVipFeed || CommonConfig.holder.config.isAdFree == true) {
                                itemShowLog(authorId!!, UserSession.newTab, item.locale)
                            }

                        }

                        else -> {
                            //什么都不做
                        }
                    }
                }

                // Reuses the cached animation if convert's load has finished. If it is still null,
                // the load callback in convert applies it instead. A border that is already
                // animating is left running.
                if (item.recNewCg == true) {
                    if (holder.itemViewType == RecommendItemTypes.typeCard) {
                        if (videoItem != null) {
                            holder.getViewOrNull<SVGAImageView>(R.id.svga_new_border)?.run {
                                if (!this.isAnimating) {
                                    visibility =  View.VISIBLE
                                    loops = 0
                                    setVideoItem(this@RecommendAdapter.videoItem)
                                    stepToFrame(0, true)
                                }
                            }
                        }
                    }
                } else {
                    // Stops and hides any border left on a card that is no longer recNewCg.
                    if (holder.itemViewType == RecommendItemTypes.typeCard) {
                        holder.getViewOrNull<SVGAImageView>(R.id.svga_new_border)?.run {
                            if (this.isAnimating) {
                                this.stopAnimation()
                            }
                            this.visibility =  View.GONE
                        }
                    }
                }
            } else {
                // Feed cards refresh the slot-coins text from config on each attach, with the same
                // 3000 fallback as convert.
                if (item.feedCardItem?.gameType == GameType.slotType) {
                    holder.getView<TextView>(R.id.slot_coins_tv).run {
                        val slotCoins = CommonConfig.holder.config.slotCoins
                        this.text = (slotCoins ?: 3000).toString()
                    }
                }
            }
        }
    }

    /**
     * Stops the new-girl border when a recNewCg profile card leaves the screen.
     * onViewAttachedToWindow restarts it on return.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder){
        super.onViewDetachedFromWindow(holder)
        if (holder.layoutPosition >= 0 && holder.layoutPosition < data.size) {
            val girl = data[holder.layoutPosition]
            if (girl.feedCardItem == null) {
                if (girl.recNewCg == true) {
                    if (holder.itemViewType == RecommendItemTypes.typeCard) {
                        holder.getViewOrNull<SVGAImageView>(R.id.svga_new_border)?.run {
                            if (this.isAnimating) {
                                this.stopAnimation()
                            }
                            this.visibility =  View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * 首页banner图片加载
     * @property TAG String
     */
    open class BannerImageLoader : ImageLoaderInterface<View> {
        private val TAG = "BannerImageLoader"

        /**
         * Inflates the banner child layout with no parent. The banner library adds each returned
         * view to its pager.
         */
        override fun createImageView(context: Context?): View {
            return LayoutInflater.from(context)
                .inflate(ConfigR.layout.item_banner_child, null)
        }

        /**
         * Each path is cast to BannerModel, and only its imageUrl is loaded into banner_iv, with
         * the default banner image as placeholder.
         */
        override fun displayImage(context: Context, path: Any?, view: View) {
            val bannerModel = path as BannerModel
            val imagePath = bannerModel.imageUrl

            GlideUtils.with(context)
                .load(CachingGlideUrl(imagePath))
                .placeholder(ConfigR.drawable.banner_default)
                .into(view.findViewById<ImageView>(ConfigR.id.banner_iv))
        }
    }
}
