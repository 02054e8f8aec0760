/*
 * Binds the views inflated from R.layout.activity_live_room to typed, final fields, so code
 * working with that screen reaches each widget without its own id lookups. Instances come only
 * from bind, called either directly on an already inflated view or through the inflate methods,
 * which inflate the layout and then hand its root to bind. bind searches the tree for each
 * required id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names that id. When all are present it passes the views to the private
 * constructor, which only stores them. Two included layouts are exposed through their own binding
 * objects, and the root ConstraintLayout is reachable both through getRoot and through
 * containerPlayNew.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.config.view.AvatarFrameView;
import com.example.config.view.CannotInputEditText;
import com.example.config.view.LiveClockView;
import com.example.config.view.RoundImageView;
import com.example.config.view.StrokeTextView;
import com.example.config.view.clearscreen.ClearScreenLayout;
import com.example.other.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.yy.mobile.rollingtextview.RollingTextView;

public final class ActivityLiveRoomBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the view it receives to
   * ConstraintLayout before storing it here, so a layout whose top element is another class fails
   * with ClassCastException inside bind rather than later. The public containerPlayNew field holds
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once in the private constructor. Its only caller is bind,
   * and only after that view's null check has passed, so on any instance a caller obtains none of
   * these fields is null. They are references into the live hierarchy, so changes made through
   * them show on screen directly.
   */
  @NonNull
  public final LinearLayout allStationLayout;

  /**
   * A ViewStub field keeps pointing at the stub, not at what it becomes. Calling inflate() on it
   * swaps the stub out of its parent for the inflated layout and returns that layout, so callers
   * must keep the returned view. A second inflate() on the same stub throws IllegalStateException
   * because the stub no longer has a parent.
   */
  @NonNull
  public final ViewStub allStationNotify2;

  /**
   * ImageView fields are only located here. No drawable, tint or click listener is set by this
   * class, so each shows what the layout declares until callers change it.
   */
  @NonNull
  public final ImageView animThumb;

  @NonNull
  public final ImageView audienceLevelIv;

  @NonNull
  public final ConstraintLayout audienceListCl;

  /**
   * FrameLayout fields act as plain containers. Views or fragments that callers add into them at
   * runtime are not part of this binding and cannot be reached through its fields.
   */
  @NonNull
  public final FrameLayout audienceListRootFl;

  /**
   * A RecyclerView shows no items until a LayoutManager and an adapter are set on it. This class
   * sets neither, for this list or for any other RecyclerView field below.
   */
  @NonNull
  public final RecyclerView audienceListRv;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view under this id must be that class
   * or a subclass. A plain TextView there would make the cast in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView audienceListTitle;

  @NonNull
  public final TextView audienceMore;

  @NonNull
  public final AppCompatTextView author;

  /**
   * Typed as plain View, so bind accepts any widget class under this id, and only View methods are
   * available without a further cast.
   */
  @NonNull
  public final View bottomBg;

  @NonNull
  public final View buyUserBg;

  @NonNull
  public final ConstraintLayout buyUserCl;

  @NonNull
  public final TextView callDescTv;

  /**
   * A ConstraintLayout Group draws nothing itself; it pushes its visibility and elevation onto the
   * views it references. Visibility set directly on one of those views can therefore be overridden
   * when the group next applies its state. The same holds for mikeGp.
   */
  @NonNull
  public final Group callGp;

  @NonNull
  public final ImageView callIv;

  @NonNull
  public final ImageView carGame;

  @NonNull
  public final View center;

  /**
   * Nested ConstraintLayout fields are bound as containers only. Their children that have ids are
   * found by the same whole-tree search in bind, so those children appear as sibling fields of
   * this class rather than being reached through this one.
   */
  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final RecyclerView chatTipRecyclerView;

  @NonNull
  public final ConstraintLayout clGameArea;

  @NonNull
  public final ConstraintLayout clLiveEndVideoCall;

  @NonNull
  public final ConstraintLayout clTextureRoot;

  @NonNull
  public final FrameLayout clTiger;

  @NonNull
  public final ClearScreenLayout clearScreen;

  @NonNull
  public final ImageView coinIv;

  @NonNull
  public final ImageView coinsIv;

  /**
   * Like the other SVGAImageView fields, this view is only located; no animation is loaded,
   * started or stopped by this class.
   */
  @NonNull
  public final SVGAImageView coinsScatterSvga;

  /**
   * A ComposeView renders nothing until setContent is called on it. This class leaves all three
   * ComposeView fields, comboView, composeView and gameListComposeView, without content.
   */
  @NonNull
  public final ComposeView comboView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AppCompatTextView connectStatusTv;

  @NonNull
  public final AppCompatTextView connectTime;

  /**
   * Holds the same object as rootView. bind does not search for it; it casts the root and passes
   * that, so getRoot() == containerPlayNew is true on every bound instance.
   */
  @NonNull
  public final ConstraintLayout containerPlayNew;

  @NonNull
  public final ImageView disconnectMikeIv;

  /**
   * Declared with the project type CannotInputEditText. bind only requires the view under this id
   * to be of that class and does not configure it.
   */
  @NonNull
  public final CannotInputEditText editFake;

  @NonNull
  public final SVGAImageView enterEffect;

  @NonNull
  public final RecyclerView externalGift;

  @NonNull
  public final FrameLayout flGamePan;

  @NonNull
  public final FrameLayout flGiftAnimationContainer;

  @NonNull
  public final FrameLayout flPartyPip;

  @NonNull
  public final ConstraintLayout flyMessageLayout;

  @NonNull
  public final TextView flyMessageTv;

  @NonNull
  public final ImageView flyMsgButton;

  @NonNull
  public final SVGAImageView flyMsgSvga;

  @NonNull
  public final ImageView follow;

  @NonNull
  public final ImageView gameBoxIv;

  @NonNull
  public final ImageView gameCenterIv;

  @NonNull
  public final ComposeView gameListComposeView;

  @NonNull
  public final ImageView gameRankIcon;

  @NonNull
  public final ConstraintLayout gameRankLayout;

  @NonNull
  public final TextView gameRankNum;

  @NonNull
  public final ImageView giftAnimationIv;

  @NonNull
  public final ImageView giftBox;

  @NonNull
  public final ImageView giftBox2;

  @NonNull
  public final TextView giftHistory;

  @NonNull
  public final ConstraintLayout giftHistoryLayout;

  @NonNull
  public final ImageView giftLove;

  @NonNull
  public final TextView giftWishes;

  @NonNull
  public final TextView girlCoinPeerMinute;

  @NonNull
  public final ImageView groupChat;

  @NonNull
  public final TextView groupChatTip;

  @NonNull
  public final ImageView groupChatTipDown;

  @NonNull
  public final ImageView guardType;

  @NonNull
  public final ImageView hangOut;

  @NonNull
  public final RecyclerView headAudienceRv;

  @NonNull
  public final ImageView highBg;

  @NonNull
  public final AnimView highEntryAnimView;

  /**
   * An androidx.legacy Space takes part in layout but draws nothing, so changing it only affects
   * the size and position of the views laid out around it.
   */
  @NonNull
  public final Space highEntrySpace;

  @NonNull
  public final ConstraintLayout highLevelEntryLayout;

  @NonNull
  public final AvatarFrameView highUserAvatar;

  @NonNull
  public final ConstraintLayout highUserCl;

  @NonNull
  public final TextView highUserName;

  @NonNull
  public final TextView highUserType;

  /**
   * Not a view but the binding of an included layout. bind finds the include's top view by id and
   * wraps it with ConsumeCoinsAnimateLayoutBinding.bind, so the included widgets are reached
   * through that object's own fields.
   */
  @NonNull
  public final ConsumeCoinsAnimateLayoutBinding includeConsumeCoins;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final EditText inputMsg;

  @NonNull
  public final ViewStub inviteGameNotify;

  @NonNull
  public final ImageView ivAudienceMore;

  @NonNull
  public final ImageView ivAudienceRank;

  @NonNull
  public final ImageView ivAwayBg;

  @NonNull
  public final ImageView ivAwaySmall;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivGiftLucky;

  @NonNull
  public final ImageView ivGpGiftBox;

  @NonNull
  public final ImageView ivGpHide;

  @NonNull
  public final ImageView ivGpMoreTool;

  @NonNull
  public final ImageView ivGpShow;

  @NonNull
  public final ImageView ivLoadingCircle;

  @NonNull
  public final ImageView ivMoreTool;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivNextLoading;

  @NonNull
  public final RoundImageView ivPartyCover;

  @NonNull
  public final ImageView ivTiger;

  @NonNull
  public final TextView joinStatusTv;

  /**
   * A LottieAnimationView only animates once a composition is set and playback is started; bind
   * does neither.
   */
  @NonNull
  public final LottieAnimationView lavPartySmallSoundWave;

  @NonNull
  public final RecyclerView leftPkTopUsersRv;

  @NonNull
  public final TextView limitMsg;

  @NonNull
  public final ImageView liveEndClose;

  @NonNull
  public final ImageView liveEndFollow;

  @NonNull
  public final RoundImageView liveEndHeader;

  @NonNull
  public final ConstraintLayout liveEndLayout;

  @NonNull
  public final RecyclerView liveEndList;

  @NonNull
  public final TextView liveEndName;

  @NonNull
  public final TextView liveEndRecTitle;

  @NonNull
  public final TextView liveEndTitle;

  @NonNull
  public final TextView liveEndViewer;

  @NonNull
  public final ImageView liveGiftRankIcon;

  @NonNull
  public final ConstraintLayout liveGiftRankLayout;

  @NonNull
  public final TextView liveGiftRankNum;

  @NonNull
  public final AppCompatTextView liveLike;

  @NonNull
  public final ImageView liveLikeIcon;

  @NonNull
  public final AppCompatTextView liveLocation;

  @NonNull
  public final ImageView liveLocationIcon;

  /**
   * Second nested binding, built the same way from the view under R.id.live_notice with
   * LiveRoomNoticeLayoutBinding.bind, so that layout's inner views are reached through this
   * object.
   */
  @NonNull
  public final LiveRoomNoticeLayoutBinding liveNotice;

  @NonNull
  public final ViewStub liveRoomPkVs;

  /**
   * A TextureView supplies a SurfaceTexture only after it is attached to a hardware-accelerated
   * window. Code that renders into liveStreamCamera or liveUserCamera should wait for the
   * SurfaceTextureListener callback instead of using the view right after bind.
   */
  @NonNull
  public final TextureView liveStreamCamera;

  @NonNull
  public final TextureView liveUserCamera;

  @NonNull
  public final ConstraintLayout liveUserCameraCl;

  @NonNull
  public final FrameLayout liveUserCameraFl;

  @NonNull
  public final LinearLayout llCoin;

  @NonNull
  public final LinearLayout llLiveEndMessage;

  @NonNull
  public final LinearLayout llNextLive;

  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final ImageView lotteryGameIv;

  @NonNull
  public final RecyclerView luckyBox;

  @NonNull
  public final ViewStub luckyBoxAnimStub;

  @NonNull
  public final ImageView lvIcon;

  @NonNull
  public final ConstraintLayout lvLayout;

  @NonNull
  public final TextView lvTv;

  /**
   * A Barrier is a ConstraintLayout helper with no content of its own. It sits at the outer edge
   * of the views it references, so views constrained to it move when any referenced view changes
   * size or visibility.
   */
  @NonNull
  public final Barrier mikeCallDescBr;

  @NonNull
  public final TextView mikeDescTv;

  @NonNull
  public final Group mikeGp;

  @NonNull
  public final ImageView mikeIv;

  @NonNull
  public final ImageView msgIv;

  @NonNull
  public final LinearLayout msgTip;

  @NonNull
  public final RecyclerView multJoinRv;

  @NonNull
  public final TextView myPkBadge;

  @NonNull
  public final StrokeTextView myWinningStreakTv;

  @NonNull
  public final ConstraintLayout notUsedCard;

  @NonNull
  public final ImageView notUsedCardIv;

  @NonNull
  public final TextView notUsedCardNum;

  @NonNull
  public final LiveClockView paidClockView;

  @NonNull
  public final ConstraintLayout pkBadgeCl;

  @NonNull
  public final TextView pkFirstGift;

  @NonNull
  public final TextView pkFirstGiftBtn;

  @NonNull
  public final LinearLayout pkFirstGiftLl;

  @NonNull
  public final ImageView pkRank;

  @NonNull
  public final ConstraintLayout pkTopUsersLayout;

  @NonNull
  public final ConstraintLayout pkUserAccelerateCl;

  @NonNull
  public final View pkVsTopHeightView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ConstraintLayout playLayout;

  @NonNull
  public final FrameLayout privateMsgDetailFl;

  @NonNull
  public final FrameLayout privateMsgDetailRootFl;

  @NonNull
  public final FrameLayout privateMsgFl;

  @NonNull
  public final ImageView privateMsgIv;

  @NonNull
  public final FrameLayout privateMsgRootFl;

  @NonNull
  public final ImageView privateStatusIv;

  @NonNull
  public final ImageView raysBg;

  @NonNull
  public final ImageView redDotGiftBox;

  /**
   * SwipeRefreshLayout starts its spinner on a pull gesture and keeps it spinning until
   * setRefreshing(false) is called. This class attaches no refresh listener and never clears the
   * spinner.
   */
  @NonNull
  public final SwipeRefreshLayout refreshSl;

  @NonNull
  public final ImageView report;

  @NonNull
  public final RecyclerView rightPkTopUsersRv;

  @NonNull
  public final RecyclerView rvRankTop;

  @NonNull
  public final ImageView send;

  @NonNull
  public final TextView specialExtraCoins;

  @NonNull
  public final ImageView specialOffer;

  @NonNull
  public final ConstraintLayout specialOfferCl;

  @NonNull
  public final ImageView specialOfferClose;

  @NonNull
  public final ConstraintLayout specialOfferNew;

  @NonNull
  public final TextView specialTime;

  @NonNull
  public final SVGAImageView svgaCall;

  @NonNull
  public final SVGAImageView svgaLoadingCircle;

  @NonNull
  public final TextView taskNum;

  /**
   * ContentLoadingProgressBar delays show(). After the bar appears, it keeps it visible for a
   * minimum time before hide() takes effect, so its visibility does not change at the moment of
   * either call.
   */
  @NonNull
  public final ContentLoadingProgressBar taskProgress;

  @NonNull
  public final ConstraintLayout taskProgressCl;

  @NonNull
  public final ImageView tigerCoinIcon;

  @NonNull
  public final ImageView timeLeft;

  @NonNull
  public final ImageView timeRight;

  @NonNull
  public final TextView toPkBadge;

  @NonNull
  public final StrokeTextView toWinningStreakTv;

  @NonNull
  public final View topBg;

  @NonNull
  public final TextView tvAwayDesc;

  @NonNull
  public final TextView tvCallDiscount;

  @NonNull
  public final TextView tvDisplayScreen;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final RollingTextView tvTigerLap;

  @NonNull
  public final AppCompatTextView tvVideoCallPrice;

  @NonNull
  public final TextView userAccelerateTips;

  @NonNull
  public final AvatarFrameView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userType;

  @NonNull
  public final ImageView videoCallIcon;

  /**
   * Independent of allStationNotify2: each ViewStub is inflated, and removed from the tree, on its
   * own.
   */
  @NonNull
  public final ViewStub vsAllStationNotify;

  /**
   * Last field. Fields, constructor parameters, assignments and the lookups in bind all follow the
   * same order, which makes a missing or misplaced entry easy to spot when a view is added or
   * removed.
   */
  @NonNull
  public final LinearLayout winningStreakLl;

  private ActivityLiveRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout allStationLayout, @NonNull ViewStub allStationNotify2,
      @NonNull ImageView animThumb, @NonNull ImageView audienceLevelIv,
      @NonNull ConstraintLayout audienceListCl, @NonNull FrameLayout audienceListRootFl,
      @NonNull RecyclerView audienceListRv, @NonNull AppCompatTextView audienceListTitle,
      @NonNull TextView audienceMore, @NonNull AppCompatTextView author, @NonNull View bottomBg,
      @NonNull View buyUserBg, @NonNull ConstraintLayout buyUserCl, @NonNull TextView callDescTv,
      @NonNull Group callGp, @NonNull ImageView callIv, @NonNull ImageView carGame,
      @NonNull View center, @NonNull ConstraintLayout chatLayout, @NonNull RecyclerView chatList,
      @NonNull RecyclerView chatTipRecyclerView, @NonNull ConstraintLayout clGameArea,
      @NonNull ConstraintLayout clLiveEndVideoCall, @NonNull ConstraintLayout clTextureRoot,
      @NonNull FrameLayout clTiger, @NonNull ClearScreenLayout clearScreen, @NonNull ImageView coinIv,
      @NonNull ImageView coinsIv, @NonNull SVGAImageView coinsScatterSvga,
      @NonNull ComposeView comboView, @NonNull ComposeView composeView,
      @NonNull AppCompatTextView connectStatusTv, @NonNull AppCompatTextView connectTime,
      @NonNull ConstraintLayout containerPlayNew, @NonNull ImageView disconnectMikeIv,
      @NonNull CannotInputEditText editFake, @NonNull SVGAImageView enterEffect,
      @NonNull RecyclerView externalGift, @NonNull FrameLayout flGamePan,
      @NonNull FrameLayout flGiftAnimationContainer, @NonNull FrameLayout flPartyPip,
      @NonNull ConstraintLayout flyMessageLayout, @NonNull TextView flyMessageTv,
      @NonNull ImageView flyMsgButton, @NonNull SVGAImageView flyMsgSvga, @NonNull ImageView follow,
      @NonNull ImageView gameBoxIv, @NonNull ImageView gameCenterIv,
      @NonNull ComposeView gameListComposeView, @NonNull ImageView gameRankIcon,
      @NonNull ConstraintLayout gameRankLayout, @NonNull TextView gameRankNum,
      @NonNull ImageView giftAnimationIv, @NonNull ImageView giftBox, @NonNull ImageView giftBox2,
      @NonNull TextView giftHistory, @NonNull ConstraintLayout giftHistoryLayout,
      @NonNull ImageView giftLove, @NonNull TextView giftWishes,
      @NonNull TextView girlCoinPeerMinute, @NonNull ImageView groupChat,
      @NonNull TextView groupChatTip, @NonNull ImageView groupChatTipDown,
      @NonNull ImageView guardType, @NonNull ImageView hangOut, @NonNull RecyclerView headAudienceRv,
      @NonNull ImageView highBg, @NonNull AnimView highEntryAnimView, @NonNull Space highEntrySpace,
      @NonNull ConstraintLayout highLevelEntryLayout, @NonNull AvatarFrameView highUserAvatar,
      @NonNull ConstraintLayout highUserCl, @NonNull TextView highUserName,
      @NonNull TextView highUserType,
      @NonNull ConsumeCoinsAnimateLayoutBinding includeConsumeCoins,
      @NonNull ConstraintLayout infoLayout, @NonNull EditText inputMsg,
      @NonNull ViewStub inviteGameNotify, @NonNull ImageView ivAudienceMore,
      @NonNull ImageView ivAudienceRank, @NonNull ImageView ivAwayBg, @NonNull ImageView ivAwaySmall,
      @NonNull ImageView ivBg, @NonNull ImageView ivGiftLucky, @NonNull ImageView ivGpGiftBox,
      @NonNull ImageView ivGpHide, @NonNull ImageView ivGpMoreTool, @NonNull ImageView ivGpShow,
      @NonNull ImageView ivLoadingCircle, @NonNull ImageView ivMoreTool, @NonNull ImageView ivMsg,
      @NonNull ImageView ivNextLoading, @NonNull RoundImageView ivPartyCover,
      @NonNull ImageView ivTiger, @NonNull TextView joinStatusTv,
      @NonNull LottieAnimationView lavPartySmallSoundWave, @NonNull RecyclerView leftPkTopUsersRv,
      @NonNull TextView limitMsg, @NonNull ImageView liveEndClose, @NonNull ImageView liveEndFollow,
      @NonNull RoundImageView liveEndHeader, @NonNull ConstraintLayout liveEndLayout,
      @NonNull RecyclerView liveEndList, @NonNull TextView liveEndName,
      @NonNull TextView liveEndRecTitle, @NonNull TextView liveEndTitle,
      @NonNull TextView liveEndViewer, @NonNull ImageView liveGiftRankIcon,
      @NonNull ConstraintLayout liveGiftRankLayout, @NonNull TextView liveGiftRankNum,
      @NonNull AppCompatTextView liveLike, @NonNull ImageView liveLikeIcon,
      @NonNull AppCompatTextView liveLocation, @NonNull ImageView liveLocationIcon,
      @NonNull LiveRoomNoticeLayoutBinding liveNotice, @NonNull ViewStub liveRoomPkVs,
      @NonNull TextureView liveStreamCamera, @NonNull TextureView liveUserCamera,
      @NonNull ConstraintLayout liveUserCameraCl, @NonNull FrameLayout liveUserCameraFl,
      @NonNull LinearLayout llCoin, @NonNull LinearLayout llLiveEndMessage,
      @NonNull LinearLayout llNextLive, @NonNull ImageView loadingIv,
      @NonNull ImageView lotteryGameIv, @NonNull RecyclerView luckyBox,
      @NonNull ViewStub luckyBoxAnimStub, @NonNull ImageView lvIcon,
      @NonNull ConstraintLayout lvLayout, @NonNull TextView lvTv,
      @NonNull Barrier mikeCallDescBr, @NonNull TextView mikeDescTv, @NonNull Group mikeGp,
      @NonNull ImageView mikeIv, @NonNull ImageView msgIv, @NonNull LinearLayout msgTip,
      @NonNull RecyclerView multJoinRv, @NonNull TextView myPkBadge,
      @NonNull StrokeTextView myWinningStreakTv, @NonNull ConstraintLayout notUsedCard,
      @NonNull ImageView notUsedCardIv, @NonNull TextView notUsedCardNum,
      @NonNull LiveClockView paidClockView, @NonNull ConstraintLayout pkBadgeCl,
      @NonNull TextView pkFirstGift, @NonNull TextView pkFirstGiftBtn,
      @NonNull LinearLayout pkFirstGiftLl, @NonNull ImageView pkRank,
      @NonNull ConstraintLayout pkTopUsersLayout, @NonNull ConstraintLayout pkUserAccelerateCl,
      @NonNull View pkVsTopHeightView, @NonNull ImageView playIcon,
      @NonNull ConstraintLayout playLayout, @NonNull FrameLayout privateMsgDetailFl,
      @NonNull FrameLayout privateMsgDetailRootFl, @NonNull FrameLayout privateMsgFl,
      @NonNull ImageView privateMsgIv, @NonNull FrameLayout privateMsgRootFl,
      @NonNull ImageView privateStatusIv, @NonNull ImageView raysBg,
      @NonNull ImageView redDotGiftBox, @NonNull SwipeRefreshLayout refreshSl,
      @NonNull ImageView report, @NonNull RecyclerView rightPkTopUsersRv,
      @NonNull RecyclerView rvRankTop, @NonNull ImageView send,
      @NonNull TextView specialExtraCoins, @NonNull ImageView specialOffer,
      @NonNull ConstraintLayout specialOfferCl, @NonNull ImageView specialOfferClose,
      @NonNull ConstraintLayout specialOfferNew, @NonNull TextView specialTime,
      @NonNull SVGAImageView svgaCall, @NonNull SVGAImageView svgaLoadingCircle,
      @NonNull TextView taskNum, @NonNull ContentLoadingProgressBar taskProgress,
      @NonNull ConstraintLayout taskProgressCl, @NonNull ImageView tigerCoinIcon,
      @NonNull ImageView timeLeft, @NonNull ImageView timeRight, @NonNull TextView toPkBadge,
      @NonNull StrokeTextView toWinningStreakTv, @NonNull View topBg, @NonNull TextView tvAwayDesc,
      @NonNull TextView tvCallDiscount, @NonNull TextView tvDisplayScreen, @NonNull TextView tvMsg,
      @NonNull RollingTextView tvTigerLap, @NonNull AppCompatTextView tvVideoCallPrice,
      @NonNull TextView userAccelerateTips, @NonNull AvatarFrameView userAvatar,
      @NonNull TextView userName, @NonNull TextView userType, @NonNull ImageView videoCallIcon,
      @NonNull ViewStub vsAllStationNotify, @NonNull LinearLayout winningStreakLl) {
    // Each field is final, so this block is the only place it can be set. Adding a view means
    // adding a field, a parameter, an assignment here, a lookup in bind and an argument in its
    // return call, all in matching order.
    this.rootView = rootView;
    this.allStationLayout = allStationLayout;
    this.allStationNotify2 = allStationNotify2;
    this.animThumb = animThumb;
    this.audienceLevelIv = audienceLevelIv;
    this.audienceListCl = audienceListCl;
    this.audienceListRootFl = audienceListRootFl;
    this.audienceListRv = audienceListRv;
    this.audienceListTitle = audienceListTitle;
    this.audienceMore = audienceMore;
    this.author = author;
    this.bottomBg = bottomBg;
    this.buyUserBg = buyUserBg;
    this.buyUserCl = buyUserCl;
    this.callDescTv = callDescTv;
    this.callGp = callGp;
    this.callIv = callIv;
    this.carGame = carGame;
    this.center = center;
    this.chatLayout = chatLayout;
    this.chatList = chatList;
    this.chatTipRecyclerView = chatTipRecyclerView;
    this.clGameArea = clGameArea;
    this.clLiveEndVideoCall = clLiveEndVideoCall;
    this.clTextureRoot = clTextureRoot;
    this.clTiger = clTiger;
    this.clearScreen = clearScreen;
    this.coinIv = coinIv;
    this.coinsIv = coinsIv;
    this.coinsScatterSvga = coinsScatterSvga;
    this.comboView = comboView;
    this.composeView = composeView;
    this.connectStatusTv = connectStatusTv;
    this.connectTime = connectTime;
    // Receives the root a second time, because bind passes its cast root for this parameter.
    this.containerPlayNew = containerPlayNew;
    this.disconnectMikeIv = disconnectMikeIv;
    this.editFake = editFake;
    this.enterEffect = enterEffect;
    this.externalGift = externalGift;
    this.flGamePan = flGamePan;
    this.flGiftAnimationContainer = flGiftAnimationContainer;
    this.flPartyPip = flPartyPip;
    this.flyMessageLayout = flyMessageLayout;
    this.flyMessageTv = flyMessageTv;
    this.flyMsgButton = flyMsgButton;
    this.flyMsgSvga = flyMsgSvga;
    this.follow = follow;
    this.gameBoxIv = gameBoxIv;
    this.gameCenterIv = gameCenterIv;
    this.gameListComposeView = gameListComposeView;
    this.gameRankIcon = gameRankIcon;
    this.gameRankLayout = gameRankLayout;
    this.gameRankNum = gameRankNum;
    this.giftAnimationIv = giftAnimationIv;
    this.giftBox = giftBox;
    this.giftBox2 = giftBox2;
    this.giftHistory = giftHistory;
    this.giftHistoryLayout = giftHistoryLayout;
    this.giftLove = giftLove;
    this.giftWishes = giftWishes;
    this.girlCoinPeerMinute = girlCoinPeerMinute;
    this.groupChat = groupChat;
    this.groupChatTip = groupChatTip;
    this.groupChatTipDown = groupChatTipDown;
    this.guardType = guardType;
    this.hangOut = hangOut;
    this.headAudienceRv = headAudienceRv;
    this.highBg = highBg;
    this.highEntryAnimView = highEntryAnimView;
    this.highEntrySpace = highEntrySpace;
    this.highLevelEntryLayout = highLevelEntryLayout;
    this.highUserAvatar = highUserAvatar;
    this.highUserCl = highUserCl;
    this.highUserName = highUserName;
    this.highUserType = highUserType;
    // Stores the nested binding object rather than the include's raw view, which bind does not
    // keep.
    this.includeConsumeCoins = includeConsumeCoins;
    this.infoLayout = infoLayout;
    this.inputMsg = inputMsg;
    this.inviteGameNotify = inviteGameNotify;
    this.ivAudienceMore = ivAudienceMore;
    this.ivAudienceRank = ivAudienceRank;
    this.ivAwayBg = ivAwayBg;
    this.ivAwaySmall = ivAwaySmall;
    this.ivBg = ivBg;
    this.ivGiftLucky = ivGiftLucky;
    this.ivGpGiftBox = ivGpGiftBox;
    this.ivGpHide = ivGpHide;
    this.ivGpMoreTool = ivGpMoreTool;
    this.ivGpShow = ivGpShow;
    this.ivLoadingCircle = ivLoadingCircle;
    this.ivMoreTool = ivMoreTool;
    this.ivMsg = ivMsg;
    this.ivNextLoading = ivNextLoading;
    this.ivPartyCover = ivPartyCover;
    this.ivTiger = ivTiger;
    this.joinStatusTv = joinStatusTv;
    this.lavPartySmallSoundWave = lavPartySmallSoundWave;
    this.leftPkTopUsersRv = leftPkTopUsersRv;
    this.limitMsg = limitMsg;
    this.liveEndClose = liveEndClose;
    this.liveEndFollow = liveEndFollow;
    this.liveEndHeader = liveEndHeader;
    this.liveEndLayout = liveEndLayout;
    this.liveEndList = liveEndList;
    this.liveEndName = liveEndName;
    this.liveEndRecTitle = liveEndRecTitle;
    this.liveEndTitle = liveEndTitle;
    this.liveEndViewer = liveEndViewer;
    this.liveGiftRankIcon = liveGiftRankIcon;
    this.liveGiftRankLayout = liveGiftRankLayout;
    this.liveGiftRankNum = liveGiftRankNum;
    this.liveLike = liveLike;
    this.liveLikeIcon = liveLikeIcon;
    this.liveLocation = liveLocation;
    this.liveLocationIcon = liveLocationIcon;
    // Same as includeConsumeCoins: the nested LiveRoomNoticeLayoutBinding is stored, not the view
    // it wraps.
    this.liveNotice = liveNotice;
    this.liveRoomPkVs = liveRoomPkVs;
    // The two TextureViews are stored as found; no SurfaceTextureListener is attached here.
    this.liveStreamCamera = liveStreamCamera;
    this.liveUserCamera = liveUserCamera;
    this.liveUserCameraCl = liveUserCameraCl;
    this.liveUserCameraFl = liveUserCameraFl;
    this.llCoin = llCoin;
    this.llLiveEndMessage = llLiveEndMessage;
    this.llNextLive = llNextLive;
    this.loadingIv = loadingIv;
    this.lotteryGameIv = lotteryGameIv;
    this.luckyBox = luckyBox;
    this.luckyBoxAnimStub = luckyBoxAnimStub;
    this.lvIcon = lvIcon;
    this.lvLayout = lvLayout;
    this.lvTv = lvTv;
    this.mikeCallDescBr = mikeCallDescBr;
    this.mikeDescTv = mikeDescTv;
    this.mikeGp = mikeGp;
    this.mikeIv = mikeIv;
    this.msgIv = msgIv;
    this.msgTip = msgTip;
    this.multJoinRv = multJoinRv;
    this.myPkBadge = myPkBadge;
    this.myWinningStreakTv = myWinningStreakTv;
    this.notUsedCard = notUsedCard;
    this.notUsedCardIv = notUsedCardIv;
    this.notUsedCardNum = notUsedCardNum;
    this.paidClockView = paidClockView;
    this.pkBadgeCl = pkBadgeCl;
    this.pkFirstGift = pkFirstGift;
    this.pkFirstGiftBtn = pkFirstGiftBtn;
    this.pkFirstGiftLl = pkFirstGiftLl;
    this.pkRank = pkRank;
    this.pkTopUsersLayout = pkTopUsersLayout;
    this.pkUserAccelerateCl = pkUserAccelerateCl;
    this.pkVsTopHeightView = pkVsTopHeightView;
    this.playIcon = playIcon;
    this.playLayout = playLayout;
    this.privateMsgDetailFl = privateMsgDetailFl;
    this.privateMsgDetailRootFl = privateMsgDetailRootFl;
    this.privateMsgFl = privateMsgFl;
    this.privateMsgIv = privateMsgIv;
    this.privateMsgRootFl = privateMsgRootFl;
    this.privateStatusIv = privateStatusIv;
    this.raysBg = raysBg;
    this.redDotGiftBox = redDotGiftBox;
    this.refreshSl = refreshSl;
    this.report = report;
    this.rightPkTopUsersRv = rightPkTopUsersRv;
    this.rvRankTop = rvRankTop;
    this.send = send;
    this.specialExtraCoins = specialExtraCoins;
    this.specialOffer = specialOffer;
    this.specialOfferCl = specialOfferCl;
    this.specialOfferClose = specialOfferClose;
    this.specialOfferNew = specialOfferNew;
    this.specialTime = specialTime;
    this.svgaCall = svgaCall;
    this.svgaLoadingCircle = svgaLoadingCircle;
    this.taskNum = taskNum;
    this.taskProgress = taskProgress;
    this.taskProgressCl = taskProgressCl;
    this.tigerCoinIcon = tigerCoinIcon;
    this.timeLeft = timeLeft;
    this.timeRight = timeRight;
    this.toPkBadge = toPkBadge;
    this.toWinningStreakTv = toWinningStreakTv;
    this.topBg = topBg;
    this.tvAwayDesc = tvAwayDesc;
    this.tvCallDiscount = tvCallDiscount;
    this.tvDisplayScreen = tvDisplayScreen;
    this.tvMsg = tvMsg;
    this.tvTigerLap = tvTigerLap;
    this.tvVideoCallPrice = tvVideoCallPrice;
    this.userAccelerateTips = userAccelerateTips;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userType = userType;
    this.videoCallIcon = videoCallIcon;
    this.vsAllStationNotify = vsAllStationNotify;
    // Nothing runs after the assignments. No listeners, adapters, text or visibility are set, so a
    // new instance reflects the layout exactly as inflated.
    this.winningStreakLl = winningStreakLl;
  }

  /**
   * Implements ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java
   * allows for an override, so callers get ConstraintLayout methods without a cast. This is the
   * view to pass to setContentView, or to attach yourself when the layout was inflated without a
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same stored object on every call; no view is created or looked up.
    return rootView;
  }

  /**
   * Convenience form with no parent. The top element's layout parameters are not resolved against
   * any parent during inflation, and nothing is attached, so the caller must place the result, for
   * example with setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false keeps the three-argument version from reaching addView, which needs a non-null
    // parent.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With a non-null parent, the root gets
   * layout parameters built for that parent even when it is not attached.
   */
  @NonNull
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. The inflater then returns the inflated root
    // itself instead of the parent, which is what bind needs, and attaching is done separately by
    // the addView below.
    View root = inflater.inflate(R.layout.activity_live_room, parent, false);
    // addView appends root as the parent's last child with the layout parameters the inflater
    // built, so the result matches inflating with attachToRoot true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. When a required id is missing, the exception comes
    // from here, and if attachToParent was true, root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Public entry point for a view that is already inflated, for example one handed to a fragment's
   * onViewCreated. It returns a fully populated binding or throws; it never returns null or a
   * partly filled instance. rootView must be a ConstraintLayout, since it is cast when
   * containerPlayNew is taken and again for the constructor.
   */
  @NonNull
  public static ActivityLiveRoomBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one aborts with its id.
    int id;
    // The labeled block keeps all failure handling in one place. Every failed check runs break
    // missingId, which jumps past the return at the end of the block to the shared throw after it,
    // while the success path returns from inside the block. id is declared outside the block so
    // its last value is still readable after the break.
    missingId: {
      // id is assigned before each lookup, so when a check breaks out, id already holds the id
      // that was missing. Example: with all_station_layout absent, this very first check breaks,
      // the message ends with id/all_station_layout, and no other id is tried.
      id = R.id.all_station_layout;
      // findChildViewById returns whatever view type the assignment asks for, so the declared type
      // works as an unchecked cast. A view found under this id but of an unrelated class throws
      // ClassCastException on this line instead of taking the missingId path.
      LinearLayout allStationLayout = ViewBindings.findChildViewById(rootView, id);
      if (allStationLayout == null) {
        break missingId;
      }

      id = R.id.all_station_notify2;
      // A ViewStub is removed from the tree when it is inflated. Binding the same root again after
      // all_station_notify2 has been inflated finds nothing here and throws the missing-id
      // exception.
      ViewStub allStationNotify2 = ViewBindings.findChildViewById(rootView, id);
      if (allStationNotify2 == null) {
        break missingId;
      }

      id = R.id.anim_thumb;
      ImageView animThumb = ViewBindings.findChildViewById(rootView, id);
      if (animThumb == null) {
        break missingId;
      }

      id = R.id.audience_level_iv;
      ImageView audienceLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (audienceLevelIv == null) {
        break missingId;
      }

      id = R.id.audience_list_cl;
      ConstraintLayout audienceListCl = ViewBindings.findChildViewById(rootView, id);
      if (audienceListCl == null) {
        break missingId;
      }

      id = R.id.audience_list_root_fl;
      FrameLayout audienceListRootFl = ViewBindings.findChildViewById(rootView, id);
      if (audienceListRootFl == null) {
        break missingId;
      }

      id = R.id.audience_list_rv;
      RecyclerView audienceListRv = ViewBindings.findChildViewById(rootView, id);
      if (audienceListRv == null) {
        break missingId;
      }

      id = R.id.audience_list_title;
      AppCompatTextView audienceListTitle = ViewBindings.findChildViewById(rootView, id);
      if (audienceListTitle == null) {
        break missingId;
      }

      id = R.id.audience_more;
      TextView audienceMore = ViewBindings.findChildViewById(rootView, id);
      if (audienceMore == null) {
        break missingId;
      }

      id = R.id.author;
      AppCompatTextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      // Because the type is View, this check fails only when the id is absent; any widget class
      // under bottom_bg is accepted.
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.buy_user_bg;
      View buyUserBg = ViewBindings.findChildViewById(rootView, id);
      if (buyUserBg == null) {
        break missingId;
      }

      id = R.id.buy_user_cl;
      ConstraintLayout buyUserCl = ViewBindings.findChildViewById(rootView, id);
      if (buyUserCl == null) {
        break missingId;
      }

      id = R.id.call_desc_tv;
      TextView callDescTv = ViewBindings.findChildViewById(rootView, id);
      if (callDescTv == null) {
        break missingId;
      }

      id = R.id.call_gp;
      // Group and Barrier are View subclasses placed in the layout, so they are found and
      // null-checked the same way as visible widgets.
      Group callGp = ViewBindings.findChildViewById(rootView, id);
      if (callGp == null) {
        break missingId;
      }

      id = R.id.call_iv;
      ImageView callIv = ViewBindings.findChildViewById(rootView, id);
      if (callIv == null) {
        break missingId;
      }

      id = R.id.car_game;
      ImageView carGame = ViewBindings.findChildViewById(rootView, id);
      if (carGame == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      ConstraintLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chat_list;
      // Worked case of the first-missing rule: if chat_list and send are both absent, this check
      // breaks first and the message names chat_list. send is never looked up, so once chat_list
      // is present, a later bind can still fail on send.
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.chat_tip_recycler_view;
      RecyclerView chatTipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatTipRecyclerView == null) {
        break missingId;
      }

      id = R.id.cl_game_area;
      ConstraintLayout clGameArea = ViewBindings.findChildViewById(rootView, id);
      if (clGameArea == null) {
        break missingId;
      }

      id = R.id.cl_live_end_video_call;
      ConstraintLayout clLiveEndVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (clLiveEndVideoCall == null) {
        break missingId;
      }

      id = R.id.cl_texture_root;
      ConstraintLayout clTextureRoot = ViewBindings.findChildViewById(rootView, id);
      if (clTextureRoot == null) {
        break missingId;
      }

      id = R.id.cl_tiger;
      FrameLayout clTiger = ViewBindings.findChildViewById(rootView, id);
      if (clTiger == null) {
        break missingId;
      }

      id = R.id.clear_screen;
      // Views of the project's own classes, such as ClearScreenLayout here, are checked only for
      // presence and class; bind calls none of their methods.
      ClearScreenLayout clearScreen = ViewBindings.findChildViewById(rootView, id);
      if (clearScreen == null) {
        break missingId;
      }

      id = R.id.coin_iv;
      ImageView coinIv = ViewBindings.findChildViewById(rootView, id);
      if (coinIv == null) {
        break missingId;
      }

      id = R.id.coins_iv;
      ImageView coinsIv = ViewBindings.findChildViewById(rootView, id);
      if (coinsIv == null) {
        break missingId;
      }

      id = R.id.coins_scatter_svga;
      SVGAImageView coinsScatterSvga = ViewBindings.findChildViewById(rootView, id);
      if (coinsScatterSvga == null) {
        break missingId;
      }

      id = R.id.combo_view;
      ComposeView comboView = ViewBindings.findChildViewById(rootView, id);
      if (comboView == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike most ids here. The R.id constant is named exactly
      // after the layout's android:id, so renaming it on either side breaks compilation of this
      // line.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.connect_status_tv;
      AppCompatTextView connectStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (connectStatusTv == null) {
        break missingId;
      }

      id = R.id.connect_time;
      AppCompatTextView connectTime = ViewBindings.findChildViewById(rootView, id);
      if (connectTime == null) {
        break missingId;
      }

      // No search and no null check here: the root itself becomes containerPlayNew. The cast
      // throws ClassCastException when the root is not a ConstraintLayout, and because it sits
      // between lookups, the ids before it have already been found when that happens.
      ConstraintLayout containerPlayNew = (ConstraintLayout) rootView;

      id = R.id.disconnect_mike_iv;
      ImageView disconnectMikeIv = ViewBindings.findChildViewById(rootView, id);
      if (disconnectMikeIv == null) {
        break missingId;
      }

      id = R.id.edit_fake;
      CannotInputEditText editFake = ViewBindings.findChildViewById(rootView, id);
      if (editFake == null) {
        break missingId;
      }

      id = R.id.enter_effect;
      SVGAImageView enterEffect = ViewBindings.findChildViewById(rootView, id);
      if (enterEffect == null) {
        break missingId;
      }

      id = R.id.external_gift;
      RecyclerView externalGift = ViewBindings.findChildViewById(rootView, id);
      if (externalGift == null) {
        break missingId;
      }

      id = R.id.fl_game_pan;
      FrameLayout flGamePan = ViewBindings.findChildViewById(rootView, id);
      if (flGamePan == null) {
        break missingId;
      }

      id = R.id.fl_gift_animation_container;
      FrameLayout flGiftAnimationContainer = ViewBindings.findChildViewById(rootView, id);
      if (flGiftAnimationContainer == null) {
        break missingId;
      }

      id = R.id.fl_party_pip;
      FrameLayout flPartyPip = ViewBindings.findChildViewById(rootView, id);
      if (flPartyPip == null) {
        break missingId;
      }

      id = R.id.fly_message_layout;
      ConstraintLayout flyMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (flyMessageLayout == null) {
        break missingId;
      }

      id = R.id.fly_message_tv;
      TextView flyMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (flyMessageTv == null) {
        break missingId;
      }

      id = R.id.fly_msg_button;
      ImageView flyMsgButton = ViewBindings.findChildViewById(rootView, id);
      if (flyMsgButton == null) {
        break missingId;
      }

      id = R.id.fly_msg_svga;
      SVGAImageView flyMsgSvga = ViewBindings.findChildViewById(rootView, id);
      if (flyMsgSvga == null) {
        break missingId;
      }

      id = R.id.follow;
      ImageView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.game_box_iv;
      ImageView gameBoxIv = ViewBindings.findChildViewById(rootView, id);
      if (gameBoxIv == null) {
        break missingId;
      }

      id = R.id.game_center_iv;
      ImageView gameCenterIv = ViewBindings.findChildViewById(rootView, id);
      if (gameCenterIv == null) {
        break missingId;
      }

      // Mixed snake_case and camelCase id. As with composeView, the constant must match the
      // layout's android:id character for character.
      id = R.id.game_list_composeView;
      ComposeView gameListComposeView = ViewBindings.findChildViewById(rootView, id);
      if (gameListComposeView == null) {
        break missingId;
      }

      id = R.id.game_rank_icon;
      ImageView gameRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameRankIcon == null) {
        break missingId;
      }

      id = R.id.game_rank_layout;
      ConstraintLayout gameRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameRankLayout == null) {
        break missingId;
      }

      id = R.id.game_rank_num;
      TextView gameRankNum = ViewBindings.findChildViewById(rootView, id);
      if (gameRankNum == null) {
        break missingId;
      }

      id = R.id.gift_animation_iv;
      ImageView giftAnimationIv = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimationIv == null) {
        break missingId;
      }

      id = R.id.gift_box;
      ImageView giftBox = ViewBindings.findChildViewById(rootView, id);
      if (giftBox == null) {
        break missingId;
      }

      id = R.id.gift_box2;
      ImageView giftBox2 = ViewBindings.findChildViewById(rootView, id);
      if (giftBox2 == null) {
        break missingId;
      }

      id = R.id.gift_history;
      TextView giftHistory = ViewBindings.findChildViewById(rootView, id);
      if (giftHistory == null) {
        break missingId;
      }

      id = R.id.gift_history_layout;
      ConstraintLayout giftHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftHistoryLayout == null) {
        break missingId;
      }

      id = R.id.gift_love;
      ImageView giftLove = ViewBindings.findChildViewById(rootView, id);
      if (giftLove == null) {
        break missingId;
      }

      id = R.id.gift_wishes;
      TextView giftWishes = ViewBindings.findChildViewById(rootView, id);
      if (giftWishes == null) {
        break missingId;
      }

      id = R.id.girl_coin_peer_minute;
      TextView girlCoinPeerMinute = ViewBindings.findChildViewById(rootView, id);
      if (girlCoinPeerMinute == null) {
        break missingId;
      }

      id = R.id.group_chat;
      ImageView groupChat = ViewBindings.findChildViewById(rootView, id);
      if (groupChat == null) {
        break missingId;
      }

      id = R.id.group_chat_tip;
      TextView groupChatTip = ViewBindings.findChildViewById(rootView, id);
      if (groupChatTip == null) {
        break missingId;
      }

      id = R.id.group_chat_tip_down;
      ImageView groupChatTipDown = ViewBindings.findChildViewById(rootView, id);
      if (groupChatTipDown == null) {
        break missingId;
      }

      id = R.id.guard_type;
      ImageView guardType = ViewBindings.findChildViewById(rootView, id);
      if (guardType == null) {
        break missingId;
      }

      id = R.id.hang_out;
      ImageView hangOut = ViewBindings.findChildViewById(rootView, id);
      if (hangOut == null) {
        break missingId;
      }

      id = R.id.head_audience_rv;
      RecyclerView headAudienceRv = ViewBindings.findChildViewById(rootView, id);
      if (headAudienceRv == null) {
        break missingId;
      }

      id = R.id.high_bg;
      ImageView highBg = ViewBindings.findChildViewById(rootView, id);
      if (highBg == null) {
        break missingId;
      }

      id = R.id.high_entry_anim_view;
      AnimView highEntryAnimView = ViewBindings.findChildViewById(rootView, id);
      if (highEntryAnimView == null) {
        break missingId;
      }

      id = R.id.high_entry_space;
      // androidx.legacy.widget.Space is a different class from android.widget.Space, so the layout
      // must use the class declared here or this assignment throws ClassCastException.
      Space highEntrySpace = ViewBindings.findChildViewById(rootView, id);
      if (highEntrySpace == null) {
        break missingId;
      }

      id = R.id.high_level_entry_layout;
      ConstraintLayout highLevelEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (highLevelEntryLayout == null) {
        break missingId;
      }

      id = R.id.high_user_avatar;
      AvatarFrameView highUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (highUserAvatar == null) {
        break missingId;
      }

      id = R.id.high_user_cl;
      ConstraintLayout highUserCl = ViewBindings.findChildViewById(rootView, id);
      if (highUserCl == null) {
        break missingId;
      }

      id = R.id.high_user_name;
      TextView highUserName = ViewBindings.findChildViewById(rootView, id);
      if (highUserName == null) {
        break missingId;
      }

      id = R.id.high_user_type;
      TextView highUserType = ViewBindings.findChildViewById(rootView, id);
      if (highUserType == null) {
        break missingId;
      }

      // An android:id on an include tag replaces the id of the included layout's top view, so this
      // lookup finds that top view. It is typed only as View because the nested binding does its
      // own casting.
      id = R.id.include_consume_coins;
      View includeConsumeCoins = ViewBindings.findChildViewById(rootView, id);
      if (includeConsumeCoins == null) {
        break missingId;
      }
      // The nested bind runs at once, before info_layout and the later ids are checked. Any
      // exception it throws for the included layout propagates out of this method unchanged, and
      // this method's own missing-id message is not produced.
      ConsumeCoinsAnimateLayoutBinding binding_includeConsumeCoins = ConsumeCoinsAnimateLayoutBinding.bind(includeConsumeCoins);

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.input_msg;
      EditText inputMsg = ViewBindings.findChildViewById(rootView, id);
      if (inputMsg == null) {
        break missingId;
      }

      id = R.id.invite_game_notify;
      ViewStub inviteGameNotify = ViewBindings.findChildViewById(rootView, id);
      if (inviteGameNotify == null) {
        break missingId;
      }

      id = R.id.iv_audience_more;
      ImageView ivAudienceMore = ViewBindings.findChildViewById(rootView, id);
      if (ivAudienceMore == null) {
        break missingId;
      }

      id = R.id.iv_audience_rank;
      ImageView ivAudienceRank = ViewBindings.findChildViewById(rootView, id);
      if (ivAudienceRank == null) {
        break missingId;
      }

      id = R.id.iv_away_bg;
      ImageView ivAwayBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAwayBg == null) {
        break missingId;
      }

      id = R.id.iv_away_small;
      ImageView ivAwaySmall = ViewBindings.findChildViewById(rootView, id);
      if (ivAwaySmall == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_gift_lucky;
      ImageView ivGiftLucky = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftLucky == null) {
        break missingId;
      }

      id = R.id.iv_gp_gift_box;
      ImageView ivGpGiftBox = ViewBindings.findChildViewById(rootView, id);
      if (ivGpGiftBox == null) {
        break missingId;
      }

      id = R.id.iv_gp_hide;
      ImageView ivGpHide = ViewBindings.findChildViewById(rootView, id);
      if (ivGpHide == null) {
        break missingId;
      }

      id = R.id.iv_gp_more_tool;
      ImageView ivGpMoreTool = ViewBindings.findChildViewById(rootView, id);
      if (ivGpMoreTool == null) {
        break missingId;
      }

      id = R.id.iv_gp_show;
      ImageView ivGpShow = ViewBindings.findChildViewById(rootView, id);
      if (ivGpShow == null) {
        break missingId;
      }

      id = R.id.iv_loading_circle;
      ImageView ivLoadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingCircle == null) {
        break missingId;
      }

      id = R.id.iv_more_tool;
      ImageView ivMoreTool = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTool == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_next_loading;
      ImageView ivNextLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivNextLoading == null) {
        break missingId;
      }

      id = R.id.iv_party_cover;
      RoundImageView ivPartyCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPartyCover == null) {
        break missingId;
      }

      id = R.id.iv_tiger;
      ImageView ivTiger = ViewBindings.findChildViewById(rootView, id);
      if (ivTiger == null) {
        break missingId;
      }

      id = R.id.join_status_tv;
      TextView joinStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (joinStatusTv == null) {
        break missingId;
      }

      id = R.id.lav_party_small_sound_wave;
      LottieAnimationView lavPartySmallSoundWave = ViewBindings.findChildViewById(rootView, id);
      if (lavPartySmallSoundWave == null) {
        break missingId;
      }

      id = R.id.left_pk_top_users_rv;
      RecyclerView leftPkTopUsersRv = ViewBindings.findChildViewById(rootView, id);
      if (leftPkTopUsersRv == null) {
        break missingId;
      }

      id = R.id.limit_msg;
      TextView limitMsg = ViewBindings.findChildViewById(rootView, id);
      if (limitMsg == null) {
        break missingId;
      }

      id = R.id.live_end_close;
      ImageView liveEndClose = ViewBindings.findChildViewById(rootView, id);
      if (liveEndClose == null) {
        break missingId;
      }

      id = R.id.live_end_follow;
      ImageView liveEndFollow = ViewBindings.findChildViewById(rootView, id);
      if (liveEndFollow == null) {
        break missingId;
      }

      id = R.id.live_end_header;
      RoundImageView liveEndHeader = ViewBindings.findChildViewById(rootView, id);
      if (liveEndHeader == null) {
        break missingId;
      }

      id = R.id.live_end_layout;
      ConstraintLayout liveEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveEndLayout == null) {
        break missingId;
      }

      id = R.id.live_end_list;
      RecyclerView liveEndList = ViewBindings.findChildViewById(rootView, id);
      if (liveEndList == null) {
        break missingId;
      }

      id = R.id.live_end_name;
      TextView liveEndName = ViewBindings.findChildViewById(rootView, id);
      if (liveEndName == null) {
        break missingId;
      }

      id = R.id.live_end_rec_title;
      TextView liveEndRecTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveEndRecTitle == null) {
        break missingId;
      }

      id = R.id.live_end_title;
      TextView liveEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveEndTitle == null) {
        break missingId;
      }

      id = R.id.live_end_viewer;
      TextView liveEndViewer = ViewBindings.findChildViewById(rootView, id);
      if (liveEndViewer == null) {
        break missingId;
      }

      id = R.id.live_gift_rank_icon;
      ImageView liveGiftRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveGiftRankIcon == null) {
        break missingId;
      }

      id = R.id.live_gift_rank_layout;
      ConstraintLayout liveGiftRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveGiftRankLayout == null) {
        break missingId;
      }

      id = R.id.live_gift_rank_num;
      TextView liveGiftRankNum = ViewBindings.findChildViewById(rootView, id);
      if (liveGiftRankNum == null) {
        break missingId;
      }

      id = R.id.live_like;
      AppCompatTextView liveLike = ViewBindings.findChildViewById(rootView, id);
      if (liveLike == null) {
        break missingId;
      }

      id = R.id.live_like_icon;
      ImageView liveLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveLikeIcon == null) {
        break missingId;
      }

      id = R.id.live_location;
      AppCompatTextView liveLocation = ViewBindings.findChildViewById(rootView, id);
      if (liveLocation == null) {
        break missingId;
      }

      id = R.id.live_location_icon;
      ImageView liveLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveLocationIcon == null) {
        break missingId;
      }

      // Same two-step pattern as include_consume_coins: find the include's top view, then wrap it.
      id = R.id.live_notice;
      View liveNotice = ViewBindings.findChildViewById(rootView, id);
      if (liveNotice == null) {
        break missingId;
      }
      // The raw liveNotice view goes no further than this call; only binding_liveNotice is passed
      // to the constructor.
      LiveRoomNoticeLayoutBinding binding_liveNotice = LiveRoomNoticeLayoutBinding.bind(liveNotice);

      id = R.id.live_room_pk_vs;
      ViewStub liveRoomPkVs = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomPkVs == null) {
        break missingId;
      }

      id = R.id.live_stream_camera;
      // Found by id only. Whether the TextureView ever yields a surface depends on its later
      // attachment to a window, which bind does not check.
      TextureView liveStreamCamera = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamCamera == null) {
        break missingId;
      }

      id = R.id.live_user_camera;
      TextureView liveUserCamera = ViewBindings.findChildViewById(rootView, id);
      if (liveUserCamera == null) {
        break missingId;
      }

      id = R.id.live_user_camera_cl;
      ConstraintLayout liveUserCameraCl = ViewBindings.findChildViewById(rootView, id);
      if (liveUserCameraCl == null) {
        break missingId;
      }

      id = R.id.live_user_camera_fl;
      FrameLayout liveUserCameraFl = ViewBindings.findChildViewById(rootView, id);
      if (liveUserCameraFl == null) {
        break missingId;
      }

      id = R.id.ll_coin;
      LinearLayout llCoin = ViewBindings.findChildViewById(rootView, id);
      if (llCoin == null) {
        break missingId;
      }

      id = R.id.ll_live_end_message;
      LinearLayout llLiveEndMessage = ViewBindings.findChildViewById(rootView, id);
      if (llLiveEndMessage == null) {
        break missingId;
      }

      id = R.id.ll_next_live;
      LinearLayout llNextLive = ViewBindings.findChildViewById(rootView, id);
      if (llNextLive == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.lottery_game_iv;
      ImageView lotteryGameIv = ViewBindings.findChildViewById(rootView, id);
      if (lotteryGameIv == null) {
        break missingId;
      }

      id = R.id.lucky_box;
      RecyclerView luckyBox = ViewBindings.findChildViewById(rootView, id);
      if (luckyBox == null) {
        break missingId;
      }

      id = R.id.lucky_box_anim_stub;
      ViewStub luckyBoxAnimStub = ViewBindings.findChildViewById(rootView, id);
      if (luckyBoxAnimStub == null) {
        break missingId;
      }

      id = R.id.lv_icon;
      ImageView lvIcon = ViewBindings.findChildViewById(rootView, id);
      if (lvIcon == null) {
        break missingId;
      }

      id = R.id.lv_layout;
      ConstraintLayout lvLayout = ViewBindings.findChildViewById(rootView, id);
      if (lvLayout == null) {
        break missingId;
      }

      id = R.id.lv_tv;
      TextView lvTv = ViewBindings.findChildViewById(rootView, id);
      if (lvTv == null) {
        break missingId;
      }

      id = R.id.mike_call_desc_br;
      Barrier mikeCallDescBr = ViewBindings.findChildViewById(rootView, id);
      if (mikeCallDescBr == null) {
        break missingId;
      }

      id = R.id.mike_desc_tv;
      TextView mikeDescTv = ViewBindings.findChildViewById(rootView, id);
      if (mikeDescTv == null) {
        break missingId;
      }

      id = R.id.mike_gp;
      Group mikeGp = ViewBindings.findChildViewById(rootView, id);
      if (mikeGp == null) {
        break missingId;
      }

      id = R.id.mike_iv;
      ImageView mikeIv = ViewBindings.findChildViewById(rootView, id);
      if (mikeIv == null) {
        break missingId;
      }

      id = R.id.msg_iv;
      ImageView msgIv = ViewBindings.findChildViewById(rootView, id);
      if (msgIv == null) {
        break missingId;
      }

      id = R.id.msg_tip;
      LinearLayout msgTip = ViewBindings.findChildViewById(rootView, id);
      if (msgTip == null) {
        break missingId;
      }

      id = R.id.mult_join_rv;
      RecyclerView multJoinRv = ViewBindings.findChildViewById(rootView, id);
      if (multJoinRv == null) {
        break missingId;
      }

      id = R.id.my_pk_badge;
      TextView myPkBadge = ViewBindings.findChildViewById(rootView, id);
      if (myPkBadge == null) {
        break missingId;
      }

      id = R.id.my_winning_streak_tv;
      StrokeTextView myWinningStreakTv = ViewBindings.findChildViewById(rootView, id);
      if (myWinningStreakTv == null) {
        break missingId;
      }

      id = R.id.not_used_card;
      ConstraintLayout notUsedCard = ViewBindings.findChildViewById(rootView, id);
      if (notUsedCard == null) {
        break missingId;
      }

      id = R.id.not_used_card_iv;
      ImageView notUsedCardIv = ViewBindings.findChildViewById(rootView, id);
      if (notUsedCardIv == null) {
        break missingId;
      }

      id = R.id.not_used_card_num;
      TextView notUsedCardNum = ViewBindings.findChildViewById(rootView, id);
      if (notUsedCardNum == null) {
        break missingId;
      }

      id = R.id.paid_clock_view;
      LiveClockView paidClockView = ViewBindings.findChildViewById(rootView, id);
      if (paidClockView == null) {
        break missingId;
      }

      id = R.id.pk_badge_cl;
      ConstraintLayout pkBadgeCl = ViewBindings.findChildViewById(rootView, id);
      if (pkBadgeCl == null) {
        break missingId;
      }

      id = R.id.pk_first_gift;
      TextView pkFirstGift = ViewBindings.findChildViewById(rootView, id);
      if (pkFirstGift == null) {
        break missingId;
      }

      id = R.id.pk_first_gift_btn;
      TextView pkFirstGiftBtn = ViewBindings.findChildViewById(rootView, id);
      if (pkFirstGiftBtn == null) {
        break missingId;
      }

      id = R.id.pk_first_gift_ll;
      LinearLayout pkFirstGiftLl = ViewBindings.findChildViewById(rootView, id);
      if (pkFirstGiftLl == null) {
        break missingId;
      }

      id = R.id.pk_rank;
      ImageView pkRank = ViewBindings.findChildViewById(rootView, id);
      if (pkRank == null) {
        break missingId;
      }

      id = R.id.pk_top_users_layout;
      ConstraintLayout pkTopUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkTopUsersLayout == null) {
        break missingId;
      }

      id = R.id.pk_user_accelerate_cl;
      ConstraintLayout pkUserAccelerateCl = ViewBindings.findChildViewById(rootView, id);
      if (pkUserAccelerateCl == null) {
        break missingId;
      }

      id = R.id.pk_vs_top_height_view;
      View pkVsTopHeightView = ViewBindings.findChildViewById(rootView, id);
      if (pkVsTopHeightView == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.play_layout;
      ConstraintLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.private_msg_detail_fl;
      FrameLayout privateMsgDetailFl = ViewBindings.findChildViewById(rootView, id);
      if (privateMsgDetailFl == null) {
        break missingId;
      }

      id = R.id.private_msg_detail_root_fl;
      FrameLayout privateMsgDetailRootFl = ViewBindings.findChildViewById(rootView, id);
      if (privateMsgDetailRootFl == null) {
        break missingId;
      }

      id = R.id.private_msg_fl;
      FrameLayout privateMsgFl = ViewBindings.findChildViewById(rootView, id);
      if (privateMsgFl == null) {
        break missingId;
      }

      id = R.id.private_msg_iv;
      ImageView privateMsgIv = ViewBindings.findChildViewById(rootView, id);
      if (privateMsgIv == null) {
        break missingId;
      }

      id = R.id.private_msg_root_fl;
      FrameLayout privateMsgRootFl = ViewBindings.findChildViewById(rootView, id);
      if (privateMsgRootFl == null) {
        break missingId;
      }

      id = R.id.private_status_iv;
      ImageView privateStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (privateStatusIv == null) {
        break missingId;
      }

      id = R.id.rays_bg;
      ImageView raysBg = ViewBindings.findChildViewById(rootView, id);
      if (raysBg == null) {
        break missingId;
      }

      id = R.id.red_dot_gift_box;
      ImageView redDotGiftBox = ViewBindings.findChildViewById(rootView, id);
      if (redDotGiftBox == null) {
        break missingId;
      }

      id = R.id.refresh_sl;
      SwipeRefreshLayout refreshSl = ViewBindings.findChildViewById(rootView, id);
      if (refreshSl == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.right_pk_top_users_rv;
      RecyclerView rightPkTopUsersRv = ViewBindings.findChildViewById(rootView, id);
      if (rightPkTopUsersRv == null) {
        break missingId;
      }

      id = R.id.rv_rank_top;
      RecyclerView rvRankTop = ViewBindings.findChildViewById(rootView, id);
      if (rvRankTop == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.special_extra_coins;
      TextView specialExtraCoins = ViewBindings.findChildViewById(rootView, id);
      if (specialExtraCoins == null) {
        break missingId;
      }

      id = R.id.special_offer;
      ImageView specialOffer = ViewBindings.findChildViewById(rootView, id);
      if (specialOffer == null) {
        break missingId;
      }

      id = R.id.special_offer_cl;
      ConstraintLayout specialOfferCl = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferCl == null) {
        break missingId;
      }

      id = R.id.special_offer_close;
      ImageView specialOfferClose = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferClose == null) {
        break missingId;
      }

      id = R.id.special_offer_new;
      ConstraintLayout specialOfferNew = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferNew == null) {
        break missingId;
      }

      id = R.id.special_time;
      TextView specialTime = ViewBindings.findChildViewById(rootView, id);
      if (specialTime == null) {
        break missingId;
      }

      id = R.id.svga_call;
      SVGAImageView svgaCall = ViewBindings.findChildViewById(rootView, id);
      if (svgaCall == null) {
        break missingId;
      }

      id = R.id.svga_loading_circle;
      SVGAImageView svgaLoadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (svgaLoadingCircle == null) {
        break missingId;
      }

      id = R.id.task_num;
      TextView taskNum = ViewBindings.findChildViewById(rootView, id);
      if (taskNum == null) {
        break missingId;
      }

      id = R.id.task_progress;
      ContentLoadingProgressBar taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.task_progress_cl;
      ConstraintLayout taskProgressCl = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressCl == null) {
        break missingId;
      }

      id = R.id.tiger_coin_icon;
      ImageView tigerCoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (tigerCoinIcon == null) {
        break missingId;
      }

      id = R.id.time_left;
      ImageView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.time_right;
      ImageView timeRight = ViewBindings.findChildViewById(rootView, id);
      if (timeRight == null) {
        break missingId;
      }

      id = R.id.to_pk_badge;
      TextView toPkBadge = ViewBindings.findChildViewById(rootView, id);
      if (toPkBadge == null) {
        break missingId;
      }

      id = R.id.to_winning_streak_tv;
      StrokeTextView toWinningStreakTv = ViewBindings.findChildViewById(rootView, id);
      if (toWinningStreakTv == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.tv_away_desc;
      TextView tvAwayDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAwayDesc == null) {
        break missingId;
      }

      id = R.id.tv_call_discount;
      TextView tvCallDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvCallDiscount == null) {
        break missingId;
      }

      id = R.id.tv_display_screen;
      TextView tvDisplayScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayScreen == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_tiger_lap;
      // RollingTextView comes from a library; like every other view here it is only cast, and any
      // text or animation setup is left to callers.
      RollingTextView tvTigerLap = ViewBindings.findChildViewById(rootView, id);
      if (tvTigerLap == null) {
        break missingId;
      }

      id = R.id.tv_video_call_price;
      AppCompatTextView tvVideoCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCallPrice == null) {
        break missingId;
      }

      id = R.id.user_accelerate_tips;
      TextView userAccelerateTips = ViewBindings.findChildViewById(rootView, id);
      if (userAccelerateTips == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      AvatarFrameView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_type;
      TextView userType = ViewBindings.findChildViewById(rootView, id);
      if (userType == null) {
        break missingId;
      }

      id = R.id.video_call_icon;
      ImageView videoCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoCallIcon == null) {
        break missingId;
      }

      id = R.id.vs_all_station_notify;
      // Checked separately from all_station_notify2; both stubs must still be in the tree for bind
      // to succeed.
      ViewStub vsAllStationNotify = ViewBindings.findChildViewById(rootView, id);
      if (vsAllStationNotify == null) {
        break missingId;
      }

      id = R.id.winning_streak_ll;
      // Last lookup. Reaching the statement after this check means every id above was found and
      // both nested bindings were built.
      LinearLayout winningStreakLl = ViewBindings.findChildViewById(rootView, id);
      if (winningStreakLl == null) {
        break missingId;
      }

      // Arguments must line up with the constructor's parameters one by one. The two include slots
      // receive binding_includeConsumeCoins and binding_liveNotice rather than raw views, and
      // containerPlayNew receives the root again. The cast of rootView here cannot fail, because
      // the same cast already succeeded for containerPlayNew.
      return new ActivityLiveRoomBinding((ConstraintLayout) rootView, allStationLayout,
          allStationNotify2, animThumb, audienceLevelIv, audienceListCl, audienceListRootFl,
          audienceListRv, audienceListTitle, audienceMore, author, bottomBg, buyUserBg, buyUserCl,
          callDescTv, callGp, callIv, carGame, center, chatLayout, chatList, chatTipRecyclerView,
          clGameArea, clLiveEndVideoCall, clTextureRoot, clTiger, clearScreen, coinIv, coinsIv,
          coinsScatterSvga, comboView, composeView, connectStatusTv, connectTime, containerPlayNew,
          disconnectMikeIv, editFake, enterEffect, externalGift, flGamePan, flGiftAnimationContainer,
          flPartyPip, flyMessageLayout, flyMessageTv, flyMsgButton, flyMsgSvga, follow, gameBoxIv,
          gameCenterIv, gameListComposeView, gameRankIcon, gameRankLayout, gameRankNum,
          giftAnimationIv, giftBox, giftBox2, giftHistory, giftHistoryLayout, giftLove, giftWishes,
          girlCoinPeerMinute, groupChat, groupChatTip, groupChatTipDown, guardType, hangOut,
          headAudienceRv, highBg, highEntryAnimView, highEntrySpace, highLevelEntryLayout,
          highUserAvatar, highUserCl, highUserName, highUserType, binding_includeConsumeCoins,
          infoLayout, inputMsg, inviteGameNotify, ivAudienceMore, ivAudienceRank, ivAwayBg,
          ivAwaySmall, ivBg, ivGiftLucky, ivGpGiftBox, ivGpHide, ivGpMoreTool, ivGpShow,
          ivLoadingCircle, ivMoreTool, ivMsg, ivNextLoading, ivPartyCover, ivTiger, joinStatusTv,
          lavPartySmallSoundWave, leftPkTopUsersRv, limitMsg, liveEndClose, liveEndFollow,
          liveEndHeader, liveEndLayout, liveEndList, liveEndName, liveEndRecTitle, liveEndTitle,
          liveEndViewer, liveGiftRankIcon, liveGiftRankLayout, liveGiftRankNum, liveLike,
          liveLikeIcon, liveLocation, liveLocationIcon, binding_liveNotice, liveRoomPkVs,
          liveStreamCamera, liveUserCamera, liveUserCameraCl, liveUserCameraFl, llCoin,
          llLiveEndMessage, llNextLive, loadingIv, lotteryGameIv, luckyBox, luckyBoxAnimStub,
          lvIcon, lvLayout, lvTv, mikeCallDescBr, mikeDescTv, mikeGp, mikeIv, msgIv, msgTip,
          multJoinRv, myPkBadge, myWinningStreakTv, notUsedCard, notUsedCardIv, notUsedCardNum,
          paidClockView, pkBadgeCl, pkFirstGift, pkFirstGiftBtn, pkFirstGiftLl, pkRank,
          pkTopUsersLayout, pkUserAccelerateCl, pkVsTopHeightView, playIcon, playLayout,
          privateMsgDetailFl, privateMsgDetailRootFl, privateMsgFl, privateMsgIv, privateMsgRootFl,
          privateStatusIv, raysBg, redDotGiftBox, refreshSl, report, rightPkTopUsersRv, rvRankTop,
          send, specialExtraCoins, specialOffer, specialOfferCl, specialOfferClose, specialOfferNew,
          specialTime, svgaCall, svgaLoadingCircle, taskNum, taskProgress, taskProgressCl,
          tigerCoinIcon, timeLeft, timeRight, toPkBadge, toWinningStreakTv, topBg, tvAwayDesc,
          tvCallDiscount, tvDisplayScreen, tvMsg, tvTigerLap, tvVideoCallPrice, userAccelerateTips,
          userAvatar, userName, userType, videoCallIcon, vsAllStationNotify, winningStreakLl);
    }
    // Reached only through a break, with id still holding the id whose lookup came back null.
    // getResourceName turns the int into a package:type/entry string, such as one ending in
    // id/chat_list, so the message names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate methods never
    // get a partly filled binding. A layout that lacks any required id fails the first time it is
    // inflated and bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
