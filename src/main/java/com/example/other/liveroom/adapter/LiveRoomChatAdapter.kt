/*
 * Binds live-room chat messages to seven row layouts and builds their styled text. The delegate
 * set in the constructor picks a layout from the message type, then convert fills the row; the
 * generic chat layout covers text, entry, gift, follow, official and title messages. The style
 * builders add icons, badges and masked nicknames, and an outfit nickname whose two-bitmap
 * background is not in nickNameBgMap yet starts loading it, then rebinds the row through
 * notifyItemChanged once it is ready. Taps reach the base adapter's child-click handler or the
 * ChatItemClickListener, and ids of removed text messages are kept in KvStore so history reloads
 * skip them.
 */
package com.example.other.liveroom.adapter

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.config.CommonConfig
import com.example.config.ActivityStackManager as ContextHolder
import com.example.config.DensityUtils as DimenUtil
import com.example.config.GameTypeUtil
import com.example.config.GiftManager
import com.example.config.GlideUtils as ImageLoader
import com.example.config.ImageUrl
import com.example.config.KvStore
import com.example.config.OutfitLookup as OutfitManager
import com.example.config.ResourceDownloader
import com.example.config.TextUtils2 as SensitiveWordUtil
import com.example.config.ThreadUtils as ThreadUtil
import com.example.config.clickWithTrigger
import com.example.config.model.Girl
import com.example.config.model.OutfitAnimationModel
import com.example.config.model.gift.GiftModel
import com.example.config.model.liveroom.CpNicknameBean
import com.example.config.model.liveroom.LiveMessage
import com.example.config.model.liveroom.UserInfo
import com.example.config.view.CircleTransform
import com.example.other.R
import com.example.config.R as ConfigR
import com.example.other.dialog.LiveRoomProfileBottomSheetDialog

import span.ChatSpanUtil

import kotlin.jvm.internal.Ref

import org.jetbrains.anko.textColor

import app.constants.GameType
import app.constants.ItemCategories as GiftCategory
import app.constants.GiftSource
import app.constants.LiveMessageTypes
import app.constants.UserTypes as MessageShowType
import app.constants.RoomTypes as RoomType
import app.constants.UserTypes as UserRole

/**
 * 直播间消息适配器
 */
class LiveRoomChatAdapter : BaseDelegateMultiAdapter<LiveMessage, BaseViewHolder> {

    val TAG = "LiveRoomChatAdapter"

    /**
     * Maps an outfit id to its nickname background as [background bitmap, center bitmap];
     * showNickName uses index 0 as the left image and index 1 as the right one. An entry is
     * written only after both images of an outfit have loaded, by whichever finishes second: the
     * download callback in getNickNameBg or NickNameBgTarget. Entries are never removed here.
     */
    var nickNameBgMap: ArrayMap<Int, List<Bitmap>> = ArrayMap()

    /**
     * Host profile handed to every profile dialog opened from this adapter; it stays null until
     * addGirlData is called.
     */
    private var hostData: UserInfo? = null

    /**
     * Receives the profile, follow, guard and lucky-box actions; while it is unset those taps do
     * nothing.
     */
    private var mListener: ChatItemClickListener? = null

    /**
     * Needed to show the profile dialog; while it is null, tapping an avatar or nickname opens
     * nothing.
     */
    var manager: FragmentManager? = null

    /**
     * Together with the current user's role, this decides whether gift rows name the receiver: a
     * multi-host room names the receiver whenever the nickname is known.
     */
    var roomType = RoomType.liveRoomType

    constructor(data: MutableList<LiveMessage>?) : super(data) {
        // Each layout id is registered as both view type and layout, so every id that
        // ViewTypeProvider returns must also be registered here.
        setMultiTypeDelegate(
            ViewTypeProvider().apply {
                addItemType(
                    R.layout.liveroom_chat_item,
                    R.layout.liveroom_chat_item,
                )
                addItemType(
                    ConfigR.layout.item_gift_invite_view,
                    ConfigR.layout.item_gift_invite_view,
                )

                addItemType(
                    ConfigR.layout.item_follow_tip_view,
                    ConfigR.layout.item_follow_tip_view,
                )

                addItemType(
                    ConfigR.layout.item_guard_tip_view,
                    ConfigR.layout.item_guard_tip_view,
                )
                addItemType(
                    R.layout.liveroom_chat_award_item,
                    R.layout.liveroom_chat_award_item,
                )
                addItemType(
                    R.layout.liveroom_chat_joinfans_item,
                    R.layout.liveroom_chat_joinfans_item,
                )
                addItemType(
                    R.layout.item_liveroom_send_lucky_box,
                    R.layout.item_liveroom_send_lucky_box,
                )
            },
        )

    }

    companion object {
        /**
         * Prefix of the KvStore key that holds the ids of removed text messages. The current user
         * id is appended, so a user id of 42 gives the key text42 and each account keeps its own
         * list.
         */
        private const val RemoveTextKeyPrefix = "text"
    }

    /**
     * Dispatches on messageType. Rows are recycled across messages, so each branch must set every
     * view it uses. The final else branch serves every type that shares the generic chat layout,
     * including types that ViewTypeProvider maps there by default.
     */
    override fun convert(
        helper: BaseViewHolder,
        item: LiveMessage,
    ) {
        when (item.messageType) {

            // Lucky-box announcement: the text is built like a chat message, and the join button
            // forwards the box id to the listener.
            LiveMessageTypes.sendLuckyBoxKey -> {
                val liveMessageTv = helper.getView<TextView>(R.id.live_msg_item)
                // LinkMovementMethod lets clickable spans inside the built text, such as the
                // nickname, receive taps.
                liveMessageTv?.movementMethod = LinkMovementMethod.getInstance()
                liveMessageTv?.maxLines = 5

                // Lucky-box rows use 11sp text limited to five lines, the same as generic chat
                // rows.
                liveMessageTv?.textSize = 11f

                liveMessageTv.text = getMessageStyle(item, helper.adapterPosition)
                val joinBtn = helper.getView<TextView>(R.id.join_btn)
                joinBtn?.clickWithTrigger {
                    mListener?.onLuckyBoxClick(item.luckyBoxId)
                }
            }

            // Fans-join and guard-success notices share one layout and differ only in the button
            // background and label. Missing text shows as empty.
            LiveMessageTypes.becomeFansLiveMsgKey, LiveMessageTypes.guardSuccessLiveMsgKey -> {
                helper.setText(R.id.join_msg, item.textMessage?.text ?: "")
                val btn = helper.getView<ConstraintLayout>(R.id.join_btn)
                if (item.messageType == LiveMessageTypes.becomeFansLiveMsgKey) {
                    btn.setBackgroundResource(ConfigR.drawable.room_joinfans_msg_btn)
                    helper.setText(R.id.join_tv, ContextHolder.getContext().getString(ConfigR.string.join_fans_group_btn))
                } else if (item.messageType == LiveMessageTypes.guardSuccessLiveMsgKey) {
                    btn.setBackgroundResource(ConfigR.drawable.room_guard_type_msg_btn)
                    helper.setText(R.id.join_tv, ContextHolder.getContext().getString(ConfigR.string.guard_her_str))
                }

                // The button is reported to the base adapter's child-click handler, with the
                // position read at the moment of the tap.
                btn?.clickWithTrigger {
                    setOnItemChildClick(btn, helper.bindingAdapterPosition)
                }
            }

            // Gift invitations: the sender avatar opens the profile dialog, and the send icon is
            // reported as a child click.
            LiveMessageTypes.inviteGiftsKey, LiveMessageTypes.sysInviteGiftsKey -> {
                val giftRoot = helper.getView<View>(ConfigR.id.gift_invite_root)
                val ivHead = helper.getView<ImageView>(ConfigR.id.iv_head)
                val ivGift = helper.getView<View>(ConfigR.id.iv_gift)
                val giftId = item.giftMessage?.giftId
                // giftId is converted to Long for the lookup; a null id and an id with no entry
                // both leave giftModel null.
                val giftModel: GiftModel? = giftId?.toLong()?.let { GiftManager.findGiftById(it) }
                // The gift image is cleared when the id has no match in GiftManager.
                if (giftModel != null) GiftManager.loadGiftImage(giftModel, ivGift as ImageView)
                else ImageLoader.with(ivGift).clear(ivGift)

                giftRoot.visibility = View.VISIBLE
                val giftSend = helper.getView<ImageView>(ConfigR.id.iv_gift_send)

                giftSend?.clickWithTrigger {
                    setOnItemChildClick(giftSend, helper.bindingAdapterPosition)
                }
                ivHead?.clickWithTrigger {
                    toUserProfileDialog(item.senderInfo)
                }
                // The avatar is cropped to a circle; a failed load shows the blurred placeholder.
                ImageLoader.with(ivHead)
                    .load(ImageUrl(item.senderInfo?.avatar))
                    .error(ConfigR.drawable.girl_blur_round)
                    .transform(CircleTransform(ivHead.context))
                    .into(ivHead)
            }

            // Follow invitation: tapping the follow icon reports the click, then plays the
            // followed GIF once and hides the whole tip when the GIF ends.
            LiveMessageTypes.inviteFollowKey -> {
                val followRoot = helper.getView<View>(ConfigR.id.follow_root)
                val ivHead = helper.getView<ImageView>(ConfigR.id.iv_head)
                val ivFollow = helper.getView<ImageView>(ConfigR.id.iv_follow_send)

                // Visibility is set here because the animation end below sets this root to GONE,
                // and a recycled holder would otherwise stay hidden.
                followRoot.visibility = View.VISIBLE

                ivFollow?.clickWithTrigger {
                    setOnItemChildClick(ivFollow, helper.bindingAdapterPosition)
                    // The GIF is loaded only after the click, so the icon swaps its normal image
                    // for the followed animation.
                    ImageLoader.with(ivFollow).asGif().load(ConfigR.drawable.gif_item_room_followed).listener(object : RequestListener<GifDrawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: GifDrawable?,
                            model: Any?,
                            target: Target<GifDrawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // A loop count of one makes onAnimationEnd fire after a single play.
                            resource?.setLoopCount(1)

                            // Only a GIF that is not already running gets the callback and a
                            // start. The callback unregisters itself, so it fires once per load.
                            if (resource?.isRunning == false) {
                                resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                                    override fun onAnimationEnd(drawable: Drawable) {
                                        followRoot.visibility = View.GONE
                                        resource.unregisterAnimationCallback(this)
                                    }
                                })
                                resource.start()
                            }
                            // Returning false lets Glide still put the drawable into ivFollow.
                            return false
                        }

                    }).into(ivFollow)
                }

                ivHead?.clickWithTrigger {
                    toUserProfileDialog(item.senderInfo)
                }
                ImageLoader.with(ivHead)
                    .load(ImageUrl(item.senderInfo?.avatar))
                    .error(ConfigR.drawable.girl_blur_round)
                    .transform(CircleTransform(ivHead.context))
                    .into(ivHead)
            }

            // Guard invitation: avatar handling matches the other tips, and the guard icon is
            // reported as a child click. Unlike the follow tip, this tip stays visible after the
            // click.
            LiveMessageTypes.inviteGuardKey -> {
                val guardRoot = helper.getView<View>(ConfigR.id.guard_root)
                val ivHead = helper.getView<ImageView>(ConfigR.id.iv_head)
                val ivGuard = helper.getView<ImageView>(ConfigR.id.iv_guard_send)
                guardRoot.visibility = View.VISIBLE

                ivGuard?.clickWithTrigger {
                    setOnItemChildClick(ivGuard, helper.bindingAdapterPosition)
                }

                ivHead?.clickWithTrigger {
                    toUserProfileDialog(item.senderInfo)
                }
                ImageLoader.with(ivHead)
                    .load(ImageUrl(item.senderInfo?.avatar))
                    .error(ConfigR.drawable.girl_blur_round)
                    .transform(CircleTransform(ivHead.context))
                    .into(ivHead)
            }

            // Game award row. For the lucky-gift game the title stays empty and the icon null; for
            // any other game both come from GameTypeUtil. A missing gift id becomes 0 and a
            // missing count becomes 1.
            LiveMessageTypes.luckyGiftAwardMsgKey -> {
                val liveMessageTv = helper.getView<TextView>(R.id.live_msg_item)
                liveMessageTv?.movementMethod = LinkMovementMethod.getInstance()
                var gameTypeTitle = ""
                var gameTypeResId: Drawable? = null
                if (item.gameType != GameType.luckyGift) {
                    gameTypeTitle = GameTypeUtil.getTitle(item.gameType)
                    gameTypeResId = GameTypeUtil.getIcon(item.gameType)
                }
                liveMessageTv.text =
                    ChatSpanUtil.buildAwardMessage(
                        item.senderInfo?.avatar ?: "",
                        item.senderInfo?.nickname ?: "",
                        item.awardCoins ?: 0,
                        item.gameType ?: "",
                        gameTypeTitle,
                        gameTypeResId,
                        item.giftMessage?.giftId?.toLong() ?: 0L,
                        item.giftMessage?.giftNum ?: 1,
                        liveMessageTv,
                        {
                        },
                    )
                // The whole text view is reported as a child click, with the position read at the
                // moment of the tap.
                liveMessageTv.clickWithTrigger {
                    setOnItemChildClick(liveMessageTv, helper.adapterPosition)
                }
            }

            else -> {
                // Size, margin, visibility and click listener are reset first. The else branch
                // below shrinks unknown-type rows to 0 by 0 and hides them, and a recycled holder
                // would otherwise keep that state.
                val paramsMsg = helper.itemView.layoutParams as ViewGroup.MarginLayoutParams
                paramsMsg.height = ViewGroup.LayoutParams.WRAP_CONTENT
                paramsMsg.width = ViewGroup.LayoutParams.WRAP_CONTENT
                paramsMsg.bottomMargin = DimenUtil.dp2px(2f)
                helper.itemView.layoutParams = paramsMsg
                helper.itemView.visibility = View.VISIBLE
                helper.itemView.setOnClickListener(null)

                val root = helper.getView<View>(R.id.cl_item_root)
                val liveTitleTv = helper.getView<View>(R.id.tv_live_title)
                val liveMessageTv = helper.getView<TextView>(R.id.live_msg_item)
                val liveReplyTv = helper.getView<TextView>(R.id.tv_live_reply)
                // Reply, avatar and title start hidden; only the message types that use them show
                // them again.
                liveReplyTv.visibility = View.GONE
                val translateTv = helper.getView<ImageView>(R.id.translate)
                val ivHead = helper.getView<ImageView>(R.id.iv_head)
                ivHead.visibility = View.GONE
                (liveTitleTv as TextView?)?.visibility = View.GONE
                liveMessageTv.maxLines = 5
                liveMessageTv.movementMethod = LinkMovementMethod.getInstance()

                liveMessageTv.textSize = 11f
                val joinBtn = helper.getView<TextView>(R.id.join_btn)
                val luckyId = item.luckyBoxId
                // A text message carrying a lucky box id above 0 gets a join button; a null or 0
                // id hides the button.
                if (item.messageType == LiveMessageTypes.textKey && (luckyId != null && luckyId > 0)) {
                    joinBtn?.visibility = View.VISIBLE
                    joinBtn?.clickWithTrigger {
                        mListener?.onLuckyBoxClick(item.luckyBoxId)
                    }
                } else {
                    joinBtn?.visibility = View.GONE
                }
                // Big users, hosts and chat girls share the highlighted background. Every other
                // sender, including a null one, gets the plain background.
                when (item.senderInfo?.messageShowType) {
                    MessageShowType.bigUser -> {
                        root.setBackgroundResource(ConfigR.drawable.msg_item_biguser_bg)
                    }

                    MessageShowType.host -> {
                        root.setBackgroundResource(ConfigR.drawable.msg_item_biguser_bg)
                    }

                    MessageShowType.chatGirl -> {
                        root.setBackgroundResource(ConfigR.drawable.msg_item_biguser_bg)
                    }


                    else -> {
                        root.setBackgroundResource(ConfigR.drawable.msg_item_bg)
                    }
                }

                // White is the default; the official and title cases override it.
                liveMessageTv.textColor = Color.parseColor("#FFFFFF")
                when {
                    // The translate icon appears only for host messages whose text is not yet
                    // translated. A host message with no textMessage also hides the icon.
                    item.senderInfo?.messageShowType == MessageShowType.host -> {
                        val textMessage = item.textMessage

                        if (textMessage != null && !textMessage.isTranslate) {
                            translateTv.visibility = View.VISIBLE
                        } else {
                            translateTv.visibility = View.GONE
                        }
                    }

                    else -> {
                        translateTv.visibility = View.GONE
                    }
                }

                when (item.messageType) {
                    // Text and entry messages: text that is empty or only whitespace hides the row
                    // and sets no new text.
                    LiveMessageTypes.textKey, LiveMessageTypes.enterLiveKey -> {
                        item.textMessage?.text.orEmpty().trim().let {
                            if (it.isBlank()) {
                                helper.itemView.visibility = View.GONE
                            } else {
                                helper.itemView.visibility = View.VISIBLE
                                liveMessageTv.text = getMessageStyle(item, helper.adapterPosition)
                            }
                        }

                        // The reply line is shown when the trimmed reply is non-empty, but it
                        // displays the untrimmed reply.
                        item.textMessage?.replyContent.orEmpty().trim().let {
                            if (it.isNotEmpty()) {
                                liveReplyTv.visibility = View.VISIBLE

                                liveReplyTv.text = item.textMessage?.replyContent
                            } else {
                                liveReplyTv.visibility = View.GONE
                            }
                        }

                        // Translate taps are reported as child clicks; the icon's visibility was
                        // decided above.
                        translateTv?.clickWithTrigger {
                            setOnItemChildClick(translateTv, helper.adapterPosition)
                        }
                    }

                    // Official notices show their raw text in yellow, with no icons and no
                    // nickname.
                    LiveMessageTypes.officialKey -> {
                        liveMessageTv.textColor = Color.parseColor("#FFDC60")
                        liveMessageTv.text = item.textMessage?.text
                    }

                    // Live title: larger text, the sender avatar, and the nickname in the title
                    // view. A tap anywhere on the row opens the sender's profile.
                    LiveMessageTypes.liveTitleKey -> {
                        liveMessageTv.textSize = 13f
                        helper.itemView.clickWithTrigger {
                            toUserProfileDialog(item.senderInfo)
                        }
                        ivHead.visibility = View.VISIBLE
                        ImageLoader.with(ivHead)
                            .load(ImageUrl(item.senderInfo?.avatar))
                            .error(ConfigR.drawable.girl_blur_round)
                            .transform(CircleTransform(ivHead.context))
                            .into(ivHead)
                        // An empty nickname leaves the title view hidden.
                        item.senderInfo?.nickname?.let {
                            if (it.isNotEmpty()) {
                                (liveTitleTv as TextView?)?.visibility = View.VISIBLE
                                (liveTitleTv as TextView?)?.text = it
                            }
                        }

                        liveMessageTv.textColor = Color.parseColor("#FFDC60")

                        liveMessageTv.text = item.textMessage?.liveTitle
                    }

                    // Gifts from the lucky category use the lucky-gift span builder with the
                    // shared background cache. The builder asks for any missing outfit background,
                    // and the row is rebound once the background loads. All other gifts use
                    // getGiftStyle.
                    LiveMessageTypes.giftKey -> {
                        helper.itemView.visibility = View.VISIBLE
                        if (item.giftMessage?.giftTypePack == GiftCategory.luckyCategory) {
                            liveMessageTv.text = ChatSpanUtil.buildLuckyGiftMessage(item,
                                {
                                    toUserProfileDialog(item.senderInfo)
                                },
                                true,
                                CommonConfig.getInstance().getRoleType() == UserRole.host || CommonConfig.getInstance().getRoleType() == UserRole.coHost || roomType == RoomType.multiHostsType,
                                nickNameBgMap,
                            ) {
                                getNickNameBg(it) {
                                    notifyItemChanged(helper.adapterPosition)
                                }
                            }
                        }else{
                        // The fourth argument is true for a host or co-host user or in a
                        // multi-host room, and only then is the receiver's name included. The
                        // click action reports the text view as a child click.
                        liveMessageTv.text = getGiftStyle(
                            item,
                            liveMessageTv,
                            helper.adapterPosition,
                            CommonConfig.getInstance().getRoleType() == UserRole.host || CommonConfig.getInstance().getRoleType() == UserRole.coHost || roomType == RoomType.multiHostsType,
                            {
                                setOnItemChildClick(liveMessageTv, helper.adapterPosition)
                            },
                        )}
                    }

                    LiveMessageTypes.followKey -> {
                        liveMessageTv.text = getFollowStyle(item, helper)
                    }

                    else -> {
                        // Any other type sharing this layout is collapsed to 0 by 0 with no margin
                        // and hidden, so it takes no space in the list.
                        val params = helper.itemView.layoutParams as ViewGroup.MarginLayoutParams
                        params.height = 0
                        params.width = 0
                        params.bottomMargin = 0
                        helper.itemView.layoutParams = params
                        helper.itemView.visibility = View.GONE
                    }
                }
                // The report icon is reported as a child click, with the position read at the
                // moment of the tap.
                val reportIv = helper.getView<ImageView>(R.id.report_iv)
                reportIv?.clickWithTrigger {
                    setOnItemChildClick(reportIv, helper.bindingAdapterPosition)
                }
            }
        }
    }

    /**
     * 加载装扮的昵称背景图，两张图都就绪后存入 nickNameBgMap
     */
    private fun getNickNameBg(outfitId: Int, success: () -> Unit) {
        val outfitList = ArrayList<OutfitAnimationModel>()
        val outfit = OutfitManager.findOutfitById(outfitId)
        // An unknown outfit, or one with no imageUrl, loads nothing, and success is then never
        // called.
        if (outfit?.imageUrl?.isNullOrEmpty() == false) {
            outfitList.add(outfit)
            // Two halves load in parallel: the downloaded imageUrl file becomes the background,
            // and the animationUrl bitmap becomes the center. Each half stores its result in these
            // refs and writes the cache entry only if the other half is already present, so
            // whichever finishes second publishes the entry.
            val centerBitmap: Ref.ObjectRef<Bitmap> = Ref.ObjectRef<Bitmap>()
            val bgBitmap: Ref.ObjectRef<Bitmap> = Ref.ObjectRef<Bitmap>()
            ResourceDownloader.download(context, outfitList) {
                // The file saved under the outfit id is decoded. If decoding gives null, this call
                // writes no cache entry.
                val decodeFile: Bitmap? = BitmapFactory.decodeFile(ResourceDownloader.getFilePath(outfitId.toString()))
                if (decodeFile != null) {
                    bgBitmap.element = decodeFile
                    // The check and the map write run on the UI thread, where NickNameBgTarget's
                    // Glide callback also runs.
                    ThreadUtil.runOnUiThread {
                        if (centerBitmap.element != null) {
                            nickNameBgMap[outfitId] = arrayListOf(decodeFile, centerBitmap.element!!)
                            success()
                        }
                    }
                }
            }
            // Loads the center image as a bitmap into NickNameBgTarget, which holds the same two
            // refs and the same success callback.
            ImageLoader.with(ContextHolder.getContext()).asBitmap().load(ImageUrl(outfit.animationUrl)).into(
                NickNameBgTarget(
                    centerBitmap,
                    bgBitmap,
                    this@LiveRoomChatAdapter,
                    outfitId,
                    success,
                ),
            )
        }
    }

    /**
     * 追加昵称，有装扮时带上背景图
     */
    private fun showNickName(info: UserInfo?,
                             spannable: SpannableStringBuilder,
                             nikeName: String?,
                             textSize: Float = 11f,
                             success: () -> Unit,){
        val cpNicknameBean: CpNicknameBean? = info?.cpNicknameBean
        // A missing cp nickname bean gives outfit id 0, and an id of 0 or below means no
        // background.
        val outfitId = cpNicknameBean?.outfitId ?: 0
        var leftBg: Bitmap? = null
        var rightBg: Bitmap? = null
        if (outfitId > 0) {
            val bgList: List<Bitmap>? = nickNameBgMap[outfitId]
            // On a cache miss the nickname is appended now without a background. The loader's
            // success callback lets the caller rebind the row, and the next bind finds the cache
            // entry.
            if (bgList == null) {
                getNickNameBg(outfitId) {
                    success()
                }
            } else {
                leftBg = bgList[0]
                rightBg = bgList[1]
            }
        }
        // The nickname color comes from the outfit even while its background images are not cached
        // yet.
        val frontColor = OutfitManager.findOutfitById(outfitId)?.frontColor
        ChatSpanUtil.appendNickName(spannable, nikeName, {
            toUserProfileDialog(info)
        },
            info, textSize, leftBg, rightBg, frontColor,)
    }
    /**
     * Opens the profile bottom sheet for the given user. A null user does nothing, and without a
     * FragmentManager the dialog is built but not shown.
     */
    private fun toUserProfileDialog(userInfo: UserInfo?) {
        userInfo?.let {
            val dialog = LiveRoomProfileBottomSheetDialog
                .newInstance(it, hostData = hostData)
            // Profile, follow and guard actions in the sheet are passed on to mListener; chat
            // clicks are dropped.
            dialog.setOnLiveProfileClick(object : LiveRoomProfileBottomSheetDialog.OnLiveProfileClickListener {
                override fun onProfileClick(info: Girl) {
                    mListener?.onProfileClick(info)
                }

                override fun onFollowClick(info: Girl) {
                    mListener?.onFollowClick(info)
                }

                override fun onGuardClick(
                    info: Girl,
                    position: Int?,
                ) {
                    mListener?.onGuardClick(info, position)
                }

                override fun onChatClick(info: Girl) {
                }
            })
            manager?.let { fragmentManager ->
                dialog.show(
                    fragmentManager,
                    "nikeName",
                )
            }
        }
    }

    /**
     * Builds the line as decorations, follower name, followed text, then followee name. The
     * show-type icon is skipped for hosts, and guard and love-level icons are skipped for hosts
     * and chat girls. Each nickname is masked for blocked words and given a trailing space; an
     * empty nickname adds nothing.
     */
    fun getFollowStyle(
        liveMessage: LiveMessage,
        helper: BaseViewHolder,
    ): CharSequence {
        val helperAct = helper.itemView.resources.getString(ConfigR.string.room_chat_recond_followed)
        val spannable = SpannableStringBuilder()

        if (liveMessage.senderInfo?.messageShowType != MessageShowType.host) {
            ChatSpanUtil.appendShowTypeIcon(spannable, liveMessage)
        }
        if (!liveMessage.senderInfo?.badgeType.isNullOrEmpty()) {
            ChatSpanUtil.appendBadge(spannable, liveMessage)
        }

        if (liveMessage.senderInfo?.messageShowType != MessageShowType.host) {
            if (liveMessage.senderInfo?.messageShowType != MessageShowType.chatGirl) {
                if (liveMessage.senderInfo?.guarded == true) {
                    ChatSpanUtil.appendGuardIcon(spannable, liveMessage)
                }
                if ((liveMessage.senderInfo?.loveLevel ?: 0) > 0) {
                    ChatSpanUtil.appendLoveLevel(spannable, liveMessage)
                }
            }
        }

        val rawNickName = if (!liveMessage.senderInfo?.nickname.isNullOrEmpty()) {
            liveMessage.senderInfo?.nickname ?: ""
        } else {
            null
        }
        val nikeName = rawNickName?.let {
            val sc = CommonConfig.getInstance().getConfigData()
            SensitiveWordUtil.maskBlockedWords(it, sc?.liveSensitiveWordList) + " "
        }

        nikeName?.let {
            if (it.isNotEmpty()) {
                showNickName(liveMessage.senderInfo, spannable, nikeName, 11f) {
                    notifyItemChanged(helper.adapterPosition)
                }
            }
        }

        // The followed text sits between the two names and ends with a space.
        spannable.append("$helperAct ")

        var followNick = if (!liveMessage.followNickname.isNullOrEmpty()) {
            liveMessage.followNickname ?: ""
        } else {
            null
        }
        followNick = followNick?.let {
            val sc = CommonConfig.getInstance().getConfigData()
            SensitiveWordUtil.maskBlockedWords(it, sc?.liveSensitiveWordList) + " "
        }

        // A UserInfo carrying only the followed user's udid and nickname feeds the second nickname
        // span and its profile tap.
        val u = UserInfo()
        u.udid = liveMessage.followUdid
        u.nickname = liveMessage.followNickname

        followNick?.let {
            if (it.isNotEmpty()) {
                showNickName(u, spannable, followNick, 11f) {
                    notifyItemChanged(helper.adapterPosition)
                }
            }
        }

        return spannable
    }

    /**
     * Builds a gift line. For an ordinary gift named Rose with count 3 and byGift false, the text
     * after the sender is "send gift [Rose]x3", with Rose bold, 14sp and gold. With byGift true
     * and a known receiver it becomes "send gift to <receiver> [Rose]x3". Lucky-source gifts say
     * "send lucky gift" as a clickable span that calls onClickAction, show the gift image in place
     * of the bracketed name, and end with "x3".
     */
    fun getGiftStyle(
        liveMessage: LiveMessage,
        textView: TextView?,
        position: Int,
        byGift: Boolean = false,
        onClickAction: () -> Unit = {},
    ): CharSequence {
        val spannable = SpannableStringBuilder()

        // Unlike the other builders, this one adds the show-type icon for every sender.
        ChatSpanUtil.appendShowTypeIcon(spannable, liveMessage)

        if (!liveMessage.senderInfo?.badgeType.isNullOrEmpty()) {
            ChatSpanUtil.appendBadge(spannable, liveMessage)
        }
        if (liveMessage.senderInfo?.messageShowType != MessageShowType.host) {
            if (liveMessage.senderInfo?.messageShowType != MessageShowType.chatGirl) {
                if (liveMessage.senderInfo?.guarded == true) {
                    ChatSpanUtil.appendGuardIcon(spannable, liveMessage)
                }
                if ((liveMessage.senderInfo?.loveLevel ?: 0) > 0) {
                    ChatSpanUtil.appendLoveLevel(spannable, liveMessage)
                }
            }
        }

        var nickName = if (!liveMessage.senderInfo?.nickname.isNullOrEmpty()) {
            liveMessage.senderInfo?.nickname ?: ""
        } else {
            null
        }

        nickName = nickName?.let {
            val sc = CommonConfig.getInstance().getConfigData()
            SensitiveWordUtil.maskBlockedWords(it, sc?.liveSensitiveWordList) + ": "
        }
        nickName?.let {
            if (it.isNotEmpty()) {
                showNickName(liveMessage.senderInfo, spannable, nickName, 11f) {
                    notifyItemChanged(position)
                }
            }
        }

        // Applied only to the non-lucky gift name. The arguments are font family, style, text size
        // in pixels, color and link color.
        val textAppearanceSpan = TextAppearanceSpan(
            null,
            Typeface.BOLD,
            DimenUtil.sp2px(14f),
            ColorStateList.valueOf(Color.parseColor("#f9b721")),
            null,
        )
        if (liveMessage.giftMessage?.giftSource == GiftSource.lucky) {
            val receiverNickname =
                if (!liveMessage.receiverInfo?.nickname.isNullOrEmpty()) {
                    if (byGift == true) {
                        liveMessage.receiverInfo?.nickname
                    } else {
                        null
                    }
                } else {
                    null
                }

            if (receiverNickname?.isNotEmpty() == true) {
                val sc = CommonConfig.getInstance().getConfigData()
                val receiver = SensitiveWordUtil.maskBlockedWords(receiverNickname, sc?.liveSensitiveWordList)
                ChatSpanUtil.appendClickText(spannable, "send lucky gift to ") {
                    onClickAction.invoke()
                }
                // Receiver names use size 14, larger than the 11 used for the sender.
                showNickName(liveMessage.receiverInfo, spannable, receiver, 14f) {
                    notifyItemChanged(position)
                }
            } else {
                ChatSpanUtil.appendClickText(spannable, "send lucky gift ") {
                    onClickAction.invoke()
                }
            }
        } else {
            val receiverNickname =
                if (!liveMessage.receiverInfo?.nickname.isNullOrEmpty()) {
                    if (byGift == true) {
                        liveMessage.receiverInfo?.nickname
                    } else {
                        null
                    }
                } else {
                    null
                }

            if (receiverNickname?.isNotEmpty() == true) {
                val sc = CommonConfig.getInstance().getConfigData()
                val receiver = SensitiveWordUtil.maskBlockedWords(receiverNickname, sc?.liveSensitiveWordList)
                spannable.append("send gift to ")
                showNickName(liveMessage.receiverInfo, spannable, receiver, 14f) {
                    notifyItemChanged(position)
                }
                spannable.append(" [")
            } else {
                spannable.append("send gift [")
            }
        }

        // Starts with the closing bracket of the non-lucky form; the lucky form replaces it below
        // because that form opened no bracket.
        var giftNum = "]x${liveMessage.giftMessage?.giftNum}"

        liveMessage.giftMessage?.let {
            if (liveMessage.giftMessage?.giftSource == GiftSource.lucky) {
                // A lucky gift with no id, or with no match in GiftManager, shows no image,
                // leaving just the count.
                liveMessage.giftMessage?.giftId?.let { it1 ->
                    GiftManager.findGiftById(it1.toLong())?.let { it2 ->
                        ChatSpanUtil.appendImage(spannable, it2.imageUrl, GiftManager.getGiftDrawable(it2), false, false, true, textView)
                    }
                }
            }
        }

        liveMessage.giftMessage?.let {
            if (liveMessage.giftMessage?.giftSource != GiftSource.lucky) {
                liveMessage.giftMessage?.giftName?.let { it1 ->
                    val start = spannable.length
                    val end = start + it1.length
                    spannable.append(it1)
                    spannable.setSpan(textAppearanceSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }

        liveMessage.giftMessage?.let {
            if (liveMessage.giftMessage?.giftSource == GiftSource.lucky) {
                giftNum = "x${liveMessage.giftMessage?.giftNum}"
            }
        }
        spannable.append(giftNum)

        return spannable
    }

    fun getMessageStyle(
        liveMessage: LiveMessage,
        position: Int,
    ): CharSequence {
        val textMessage = liveMessage.textMessage
        val chatContentTrue = if (textMessage?.isTranslate == true) textMessage.translate else textMessage?.text
        val spannable = SpannableStringBuilder()
        if (!liveMessage.senderInfo?.messageShowType.isNullOrEmpty()) {
            ChatSpanUtil.appendShowTypeIcon(spannable, liveMessage)
        }
        if (!liveMessage.senderInfo?.badgeType.isNullOrEmpty()) {
            ChatSpanUtil.appendBadge(spannable, liveMessage)
        }

        // Set when a guard or love-level icon was added; it decides below how the content is
        // appended.
        var vipCon = false
        if (liveMessage.senderInfo?.messageShowType != MessageShowType.host) {
            if (liveMessage.senderInfo?.messageShowType != MessageShowType.chatGirl) {
                if (liveMessage.senderInfo?.guarded == true) {
                    ChatSpanUtil.appendGuardIcon(spannable, liveMessage)
                    vipCon = true
                }
                if ((liveMessage.senderInfo?.loveLevel ?: 0) > 0) {
                    ChatSpanUtil.appendLoveLevel(spannable, liveMessage)
                    vipCon = true
                }
            }
        }

        val rawNickName = if (!liveMessage.senderInfo?.nickname.isNullOrEmpty()) {
            liveMessage.senderInfo?.nickname ?: ""
        } else {
            null
        }
        val sc = CommonConfig.getInstance().getConfigData()
        var nickName = rawNickName?.let { SensitiveWordUtil.maskBlockedWords(it, sc?.liveSensitiveWordList) }
        nickName = nickName?.let { if (liveMessage.messageType == LiveMessageTypes.enterLiveKey) "$it " else "$it: " }
        nickName?.let {
            if (it.isNotEmpty()) {
                showNickName(liveMessage.senderInfo, spannable, nickName, 11f) {
                    notifyItemChanged(position)
                }
            }
        }

        if (!liveMessage.textMessage?.replyNickname.isNullOrEmpty()) {
            val r = "@${liveMessage.textMessage?.replyNickname} "
            // The reply span gets no click action.
            ChatSpanUtil.appendReply(spannable, r, {}, liveMessage.senderInfo?.messageShowType ?: "", 0)
        }

        // Senders without an outfit nickname who have a badge, a guard icon or a love-level icon
        // get their content through appendContent with style 0. All others get the masked text
        // appended plain.
        if ((liveMessage.senderInfo?.cpNicknameBean?.outfitId ?: 0) <= 0 && ((liveMessage.senderInfo?.badgeType?.isEmpty() == false) || vipCon)) {
            ChatSpanUtil.appendContent(spannable, SensitiveWordUtil.maskBlockedWords(chatContentTrue ?: "", sc?.liveSensitiveWordList), textStyle = 0)
        } else {
            spannable.append(SensitiveWordUtil.maskBlockedWords(chatContentTrue ?: "", sc?.liveSensitiveWordList))
        }
        return spannable
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    fun addGirlData(girlData: UserInfo?) {
        // Only stores the host; the value is read when a profile dialog is opened.
        hostData = girlData
    }

    fun setOnLiveRoomChatItemClickListener(mListener: ChatItemClickListener) {
        this.mListener = mListener
    }

    /**
     *  history msg 更新
     */
    fun updateHistoryMsg(historyList: ArrayList<LiveMessage>) {
        // An empty history leaves the current rows untouched.
        if (historyList.isNotEmpty()) {
            val key = RemoveTextKeyPrefix + CommonConfig.getInstance().getUserId()
            // 比对缓存的消息，过滤掉已删除的消息
            val data = this.data
            // These are the ids that removeMsg stored for the current user. For each one, the
            // first history entry with a matching text id is removed from the passed list itself.
            val removeIds = ArrayList<Int>(KvStore.getInstance().getList(key, Int::class.java))
            for (removeId in removeIds) {
                for (index in 0 until historyList.size) {
                    if (historyList[index].textMessage?.id == removeId) {
                        historyList.removeAt(index)
                        break
                    }
                }
            }
            // The old count is cleared and notified before the insert, so the list sees one range
            // removed and one inserted. For 20 old rows and 15 history rows, that is removal of
            // rows 0 to 19, then insertion of rows 0 to 14.
            data.size.let {
                data.clear()
                notifyItemRangeRemoved(0, it)
                data.addAll(0, historyList)
                notifyItemRangeInserted(0, historyList.size)
            }
        }
    }

    fun insertMsg(msg: LiveMessage, isSend: Boolean) {
        // Appends the message after the last row and notifies just that position.
        val size = data.size
        data.add(size, msg)
        notifyItemRangeInserted(size, 1)
    }

    fun insertMsgAll(msg: ArrayList<LiveMessage>, isSend: Boolean) {
        // Appends the batch in order after the last row; an empty batch notifies a zero-length
        // range.
        val size = data.size
        data.addAll(size, msg)
        notifyItemRangeInserted(size, msg.size)
    }

    fun removeMsg(message: LiveMessage) {
        try {
            // Removes the first row equal to message; a message that is not in the list changes
            // nothing.
            val position = data.indexOf(message)
            if (position != -1) {
                data.removeAt(position)
                notifyItemRemoved(position)
                // Rows after the removed one are rebound, which refreshes positions captured at
                // bind time, such as those given to the style builders' notifyItemChanged
                // callbacks. Removing index 3 from 10 rows rebinds the 6 rows now at 3 to 8.
                val range = data.size - position
                if (range > 0) {
                    notifyItemRangeChanged(position, range)
                }
                // key + 消息id
                message.textMessage?.let {
                    // Only text messages with a positive id are remembered. The id is appended to
                    // the current user's KvStore list, so updateHistoryMsg filters it out of later
                    // history loads.
                    if (it.id > 0) {
                        val key = RemoveTextKeyPrefix + CommonConfig.getInstance().getUserId()
                        val removedList = ArrayList<Int>(KvStore.getInstance().getList(key, Int::class.java) as List<Int>)
                        removedList.add(it.id)
                        KvStore.getInstance().putList(key, removedList)
                    }
                }
            }
        } catch (_: Throwable) {
        }
    }

    fun clearAllData() {
        // Empties the list and redraws all rows at once.
        data.clear()
        notifyDataSetChanged()
    }

    /**
     * Callbacks for actions that the rows and the profile sheet forward. onLuckyBoxClick receives
     * the message's luckyBoxId, which may be null.
     */
    interface ChatItemClickListener {
        fun onProfileClick(girl: Girl)

        fun onFollowClick(girl: Girl)

        fun onGuardClick(
            girl: Girl,
            position: Int?,
        )

        fun onLuckyBoxClick(luckyBoxId: Int?)
    }
}
