/*
 * Shows live-stream recommendation cards in a RecyclerView and sizes each card from a screen width
 * that is captured when a holder is created. onCreateViewHolder stores screenWidth and inflates
 * the card. onBindViewHolder reads the item at that position from the shared data list and picks
 * one of three looks: a feed card with only a cover, a party room with cover, avatar, gift total
 * and either a user count or a game, or a stream whose badge follows its live status. addData,
 * replace and removeById change the list and send their own notifications. replace also calls the
 * listener when the new list is empty, and card exposure is logged on attach when the config
 * allows it.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.constants.LiveStates
import app.constants.PkStatusConstants
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.example.cache.AvatarImageLoader
import com.example.config.ActivityStackManager
import com.example.config.CachingGlideUrl
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.DensityUtils
import com.example.config.DensityUtils.dp
import com.example.config.GameUrlBuilder
import com.example.config.GlideUtils
import com.example.config.R as ConfigR
import com.example.config.ViewClickUtils
import com.example.config.log.umeng.log.UmengEventLogger
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.view.CircleCropTransform
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import com.example.config.SystemUtil
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject
import w1.LogKeys
import tracking.UserSession

/**
 * Recycler Adapter
 */
class RecommendLiveAdapter constructor(var listener: RecommendLiveListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns TYPE_NORMAL for every position, and onCreateViewHolder builds the
     * same holder whatever viewType it receives.
     */
    companion object {
        const val TYPE_AD = 0
        const val TYPE_NORMAL = 1
    }

    private val TAG = "RecommendLiveAdapter"
    /**
     * Stays 0 until the first onCreateViewHolder sets it; onBindViewHolder derives each card's
     * width and height from it.
     */
    var screenWidth = 0
    var data: ArrayList<LiveRecommendItem> = ArrayList()
    /**
     * Returns the same list object as data, not a copy, so a caller that edits it changes the
     * adapter's contents without any notify call.
     */
    val allData: ArrayList<LiveRecommendItem>
        get() = data
    /**
     * Converts 0 dp, so it holds zero pixels.
     */
    var widthGap = AutoSizeUtils.dp2px(App.instance, 0f)

    /**
     * Appends to the end and refreshes the whole list, so every visible card is bound again.
     */
    fun addData(newData: List<LiveRecommendItem>) {
        data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }

    override fun getItemCount(): Int {
        // An empty list reports zero items; otherwise the count is the list size.
        return if (data == null || data!!.isEmpty()) {
            0
        } else {
            data!!.size
        }
    }


    /**
     * Logs a card show event when it is enabled in the config.
     */
    fun itemShowLog(authorId: String, locale: String?) {
        // Runs only when config data exists and printGirlCardShow is exactly true, so a null
        // config or a null flag skips logging. The event carries the author id, the current user
        // id and the locale, with an empty string for a null locale. Exceptions from building or
        // sending it are caught and printed.
        if (CommonConfig.getInstance().getConfigData()?.printGirlCardShow == true){
            DebugLog.info(
                RecommendLiveAdapter::class.java.simpleName,
                "itemShowLog authorId:$authorId"
            )
            try {
                val logObj = JSONObject()
                logObj.put(LogKeys.getAuthorIdKey(), authorId)
                logObj.put(LogKeys.getUserIdKey(), UserSession.getUserId())
                logObj.put(LogKeys.getLocaleKey(), locale?:"")
                UmengEventLogger.getInstance().track(logObj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        DebugLog.debug("recommend", "onBindViewHolder: $holder")
        // Nothing is bound while the list is empty.
        if (data == null || data!!.isEmpty()) return
        val item: LiveRecommendItem = data!!.get(position)
        val h = holder as RecommendLiveHolder
        // Each card is half the screen after 22 dp of gaps, and 1.3 times as tall as it is wide.
        // For example, with screenWidth 1080 and dp(22f) returning 66, the card is (1080 - 66) / 2
        // = 507 px wide and 659 px tall.
        val cardWidth = (screenWidth - DensityUtils.dp(22f)) / 2
        val cardHeight = (cardWidth.toDouble() * 1.3).toInt()
        h.card_layout.layoutParams.width = cardWidth
        h.card_layout.layoutParams.height = cardHeight
        if (h.card_layout != null) {

            // The click lambda keeps the position from this bind, which is why removeById rebinds
            // the items that follow a removal.
            ViewClickUtils.onClick(h.card_layout) { listener?.onItemClick(item, h.card_layout, position) }
        }
        var callUrl: String? = ""
        // A feed card hides the whole info overlay and shows only its cover, loaded at the exact
        // card size and center-cropped.
        if (item?.feedCardItem != null){
            h.all_view_cl.visibility = View.GONE
            if (h.girl_img != null) {
                callUrl = item.feedCardItem?.feedCardCoverUrl
                GlideUtils.with(ActivityStackManager.getAppContext())
                    .load(CachingGlideUrl(callUrl))
                    .placeholder(ConfigR.drawable.icon_recommend_lodaing)
                    .error(ConfigR.drawable.icon_recommend_lodaing)
                    .override(cardWidth, cardHeight)
                    .transform(CenterCrop())
                    .into(h.girl_img)
            }
        }else{
            h.all_view_cl.visibility = View.VISIBLE
            // A party card puts the party cover in the main image and hands liveCover and the
            // streamer udid to AvatarImageLoader, which loads them into the circle-cropped avatar
            // view that is then shown.
            if (item?.liveStatus == PkStatusConstants.partyStatus) {
                GlideUtils.with(ActivityStackManager.getAppContext())
                    .load(CachingGlideUrl(item.partyInfo?.cover))
                    .placeholder(ConfigR.drawable.icon_recommend_lodaing)
                    .error(ConfigR.drawable.icon_recommend_lodaing)
                    .transform(CenterCrop())
                    .into(h.girl_img)

                val options = RequestOptions()
                options.placeholder(ConfigR.drawable.icon_recommend_lodaing)
                    .transform(CircleCropTransform(ActivityStackManager.getAppContext()))
                val transition = DrawableTransitionOptions.withCrossFade()

                AvatarImageLoader.getInstance().loadAvatar(
                    item.liveCover,
                    item.streamerInfo?.udid,
                    null,
                    h.avatarIv,
                    options,
                    transition
                )

                h.avatarIv?.visibility = View.VISIBLE
            } else {
                // Any other status loads liveCover and the udid into the main image with a center
                // crop and hides the avatar view.
                val options = RequestOptions()
                options.placeholder(ConfigR.drawable.icon_recommend_lodaing)
                    .error(ConfigR.drawable.icon_recommend_lodaing)
                    .centerCrop()
                val transition = DrawableTransitionOptions.withCrossFade()

                AvatarImageLoader.getInstance().loadAvatar(
                    item.liveCover,
                    item.streamerInfo?.udid,
                    null,
                    h.girl_img,
                    options,
                    transition
                )

                h.avatarIv?.visibility = View.GONE
            }
            if (h.girl_name != null) {
                // A party title scrolls as a marquee, which in a TextView only runs while the view
                // is selected, hence the selected and focus calls. A stream nickname is cut with
                // an ellipsis at the end instead.
                if (item.liveStatus == PkStatusConstants.partyStatus) {
                    h.girl_name.text = item.partyInfo?.title
                    h.girl_name.ellipsize = TextUtils.TruncateAt.MARQUEE
                    h.girl_name.setSingleLine(true)
                    h.girl_name.setSelected(true)
                    h.girl_name.setFocusable(true)
                    h.girl_name.setFocusableInTouchMode(true)
                    h.girl_name.requestFocus()
                } else {
                    h.girl_name.text = item.streamerInfo?.nickname
                    h.girl_name.ellipsize = TextUtils.TruncateAt.END
                }
                h.girl_name.setShadowLayer(
                    3f,
                    dp(0f).toFloat(),
                    dp(1f).toFloat(),
                    ContextCompat.getColor(ActivityStackManager.getAppContext(), ConfigR.color.shadow_color)
                )
            }
            // A missing country shows as an empty string.
            h.girl_country.text = item.streamerInfo?.country ?: ""
            h.girl_country.setShadowLayer(
                3f,
                dp(0f).toFloat(),
                dp(1f).toFloat(),
                ContextCompat.getColor(
                    ActivityStackManager.getAppContext(),
                    ConfigR.color.shadow_color
                )
            )
            // Holders are recycled, so every status view is first reset to the default: play row
            // shown, and the end icon, gift, user-count and game views hidden. The branches below
            // then turn on only what their status needs.
            h.play_ll.visibility = View.VISIBLE
            h.live_status.visibility = View.GONE
            h.party_gift_coins_ll.visibility = View.GONE
            h.party_user_num_ll.visibility = View.GONE
            h.game_view.visibility = View.GONE

            // Living shows the live tag and "Live". endStatus swaps the play row for the
            // live_status icon. partyStatus shows gifts plus a user count or a game. Any other
            // value shows the text from LiveStates.getLiveEnd().
            if (item?.liveStatus == LiveStates.getLiving()) {
                h.iv_status.visibility = View.VISIBLE
                h.iv_status.setImageResource(ConfigR.drawable.feed_tag_live)
                h.play_txt.text = "Live"
                h.play_txt.setShadowLayer(
                    3f,
                    dp(0f).toFloat(),
                    dp(1f).toFloat(),
                    ContextCompat.getColor(ActivityStackManager.getAppContext(), ConfigR.color.shadow_color)
                )
            } else if (item?.liveStatus == PkStatusConstants.endStatus) {
                h.iv_status.visibility = View.GONE
                h.play_ll.visibility = View.GONE
                h.live_status?.visibility = View.VISIBLE
            } else if (item?.liveStatus == PkStatusConstants.partyStatus) {
                h.iv_status.visibility = View.GONE
                h.play_ll.visibility = View.GONE
                h.live_status?.visibility = View.GONE
                h.party_gift_coins_ll?.visibility = View.VISIBLE
                // Totals of 1000 or more are shown in thousands with one decimal, so 12345 becomes
                // "12.3k", while 999 stays "999" and null shows "0". String.format uses the
                // default locale, so the decimal separator follows it.
                h.party_gift_coins_value.text =
                    if ((item?.partyInfo?.giftValues ?: 0) >= 1000) {
                        String.format("%.1fk", (item?.partyInfo?.giftValues ?: 0) / 1000.0)
                    } else {
                        (item?.partyInfo?.giftValues ?: 0).toString()
                    }
                h.party_gift_coins_value.setShadowLayer(
                    3f,
                    dp(0f).toFloat(),
                    dp(1f).toFloat(),
                    ContextCompat.getColor(ActivityStackManager.getAppContext(), ConfigR.color.shadow_color)
                )
                // A null or empty game type shows the room's user count, with 0 when it is null.
                // Any other value shows the game icon instead.
                if (item?.partyInfo?.gameType.isNullOrEmpty()) {
                    h.party_user_num_ll?.visibility = View.VISIBLE
                    h.party_user_num_value.text = (item?.partyInfo?.userCount ?: 0).toString()
                    h.party_user_num_value.setShadowLayer(
                        3f,
                        dp(0f).toFloat(),
                        dp(1f).toFloat(),
                        ContextCompat.getColor(ActivityStackManager.getAppContext(), ConfigR.color.shadow_color)
                    )
                } else {
                    h.game_view?.visibility = View.VISIBLE
                    // GameUrlBuilder derives both the icon URL and the placeholder/error image
                    // from the same gameType.
                    GlideUtils.with(ActivityStackManager.getAppContext())
                        .load(GameUrlBuilder.gameIconUrl(item?.partyInfo?.gameType))
                        .placeholder(GameUrlBuilder.placeholderUrl(item?.partyInfo?.gameType))
                        .error(GameUrlBuilder.placeholderUrl(item?.partyInfo?.gameType))
                        .into(h.game_iv)
                    // Only the first character is upper-cased, so "chess" becomes "Chess".
                    h.game_name_tv?.text = item?.partyInfo?.gameType?.replaceFirstChar { it.uppercase() }
                }
            } else {
                h.iv_status.visibility = View.GONE
                h.play_txt.text = LiveStates.getLiveEnd()
            }
            // A null paidLive hides the lock, like false.
            if (item?.paidLive == true) {
                h.lock?.setVisibility(View.VISIBLE)
            } else {
                h.lock?.setVisibility(View.GONE)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Recomputed from the parent's context every time a holder is created.
        screenWidth = SystemUtil.getScreenWidth(parent.context)
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recommend_live_layout, parent, false)
        return RecommendLiveHolder(view)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val h = holder as RecommendLiveHolder
        // log the card show
        if ((data != null && h.layoutPosition >= 0
                    && h.layoutPosition < data!!.size)
        ) {
            val item: LiveRecommendItem = data!!.get(h.layoutPosition)
            itemShowLog(item.streamerInfo?.udid?:"", item.streamerInfo?.country ?: "")
        }
    }

    /**
     * Nothing is done on detach beyond the default handling.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val h = holder as RecommendLiveHolder

    }

    fun removeById(girlUdid: String) {
        DebugLog.info(
            TAG,
            "name:${this}" +
                    " removeById girlUdid:$girlUdid"
        )
        // Removes only the first item whose streamer udid equals girlUdid and then returns. If
        // nothing matches, the list is left unchanged.
        if (data == null || data!!.isEmpty()) return
        val count = data!!.size
        for (i in 0 until count) {
            val id = data!!.get(i)?.streamerInfo?.udid
            if (id == girlUdid) {
                DebugLog.info(
                    TAG,
                    "name:${this}" +
                            " removeById girlUdid:" + girlUdid +
                            " index:" + i
                )
                // Removing and notifying at the same index keeps the adapter's view of positions
                // in step with the list.
                data!!.removeAt(i)
                notifyItemRemoved(i)
                // This counts the positions from i to the end, e.g. 10 items left with i = 3 -> 7
                // rebinds. Rebinding them refreshes the positions captured by the click handlers.
                val itemCountChange = itemCount - i
                // When the last item was removed, itemCount - i is 0 and no range update is sent.
                if (itemCountChange > 0) {
                    notifyItemRangeChanged(i, itemCountChange)
                }
                return
            }
        }
    }

    /**
     * Clears and refills the same list object, so references taken through allData see the new
     * contents. When the new list is empty, showNoData runs after the refresh.
     */
    fun replace(girls: List<LiveRecommendItem>) {
        data!!.clear()
        data!!.addAll(girls)
        notifyDataSetChanged()
        if (data!!.size == 0) {
            if (listener != null) {
                listener!!.showNoData()
            }
        }
    }

    /**
     * Every card view is looked up once when the holder is created, so binding does not search the
     * view tree again; the ids belong to the view inflated in onCreateViewHolder.
     */
    class RecommendLiveHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var card_layout: ConstraintLayout = view.findViewById(R.id.card_layout)
        var girl_img: ImageView = view.findViewById(R.id.girl_img)
        var girl_name: TextView = view.findViewById(R.id.girl_name)
        var girl_country: TextView = view.findViewById(R.id.girl_country)
        var play_ll: LinearLayout = view.findViewById(R.id.rem_play_ll)
        var live_status: ImageView = view.findViewById(R.id.live_status)
        var iv_status: ImageView = view.findViewById(R.id.iv_status)
        var play_txt: AppCompatTextView = view.findViewById(R.id.rem_play_txt)
        val lock = view.findViewById<ImageView>(R.id.lock)
        val all_view_cl = view.findViewById<ConstraintLayout>(R.id.all_view_cl)
        val game_view = view.findViewById<LinearLayout>(R.id.game_view)
        val party_user_num_ll = view.findViewById<LinearLayout>(R.id.party_user_num_ll)
        val party_gift_coins_ll = view.findViewById<LinearLayout>(R.id.party_gift_coins_ll)
        var party_gift_coins_value: TextView = view.findViewById(R.id.party_gift_coins_value)
        var game_name_tv: TextView = view.findViewById(R.id.game_name_tv)
        var party_user_num_value: TextView = view.findViewById(R.id.party_user_num_value)
        var game_iv: ImageView = view.findViewById(R.id.game_iv)
        var avatarIv: ImageView = view.findViewById(R.id.avatar)
    }

    /**
     * onItemClick receives the item, the card layout and the position captured at bind time.
     * replace calls showNoData when it installs an empty list.
     */
    interface RecommendLiveListener {

        fun onItemClick(recommend: LiveRecommendItem, view: View?, position: Int)

        fun showNoData()
    }

}
