/*
 * Holds typed, final references to the id-bearing views of the activity_play_new layout, so an
 * activity can reach them without repeated lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each required child id in a fixed order, wraps three
 * included sub-layouts in their own binding objects, and calls the private constructor only when
 * every lookup succeeded. The first absent id ends the lookups with a NullPointerException that
 * names it, so a half-built binding never escapes. The root must be a ConstraintLayout; getRoot
 * returns it and it is also stored as containerPlayNew. A binding describes exactly one view tree,
 * so a fresh inflation needs a fresh binding.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cache.NoLoadWithDoubleUrlVideo;
import com.example.config.databinding.SayhelloMsgReplyBinding;
import com.example.config.databinding.StrategyMsgReplyBinding;
import com.example.config.view.AvatarFrameView;
import com.example.config.view.CircleTextProgressbar;
import com.example.config.view.CpNicknameView;
import com.example.config.view.RoundTextureView;
import com.example.other.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.youth.banner.Banner;

/**
 * Implements ViewBinding only through getRoot; every other member is a field or a static factory.
 * Because the constructor is private, instances come solely from bind, which both inflate
 * overloads end in.
 */
public final class ActivityPlayNewBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. It is the very object bind received, cast to
   * ConstraintLayout, so it is the same instance as the public containerPlayNew.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and non-null once the constructor runs, because bind returns
   * a binding only after each lookup produced a view. Callers need no null checks, but the
   * references stay tied to this one tree and go stale if the layout is inflated again.
   */
  @NonNull
  public final ImageView animThumb;

  @NonNull
  public final TextView assistIncomeTv;

  /**
   * Container views such as this one are stored alongside their own children. bind finds both
   * because its lookups search all descendants of the root, not only its direct children, so
   * nesting in the layout does not change how a field is reached.
   */
  @NonNull
  public final ConstraintLayout assistLayout;

  @NonNull
  public final CpNicknameView author;

  /**
   * Banner is a third-party view. The binding only holds the reference, so any adapter or other
   * configuration of it is left to the caller.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView blurLike;

  @NonNull
  public final TextView blurPrice;

  @NonNull
  public final TextView blurTip;

  /**
   * Typed as plain View, so callers get only View-level operations such as visibility or layout
   * changes without a cast of their own.
   */
  @NonNull
  public final View bottomBg;

  @NonNull
  public final FrameLayout cameraLayout;

  @NonNull
  public final ImageView cancelConnecting;

  /**
   * Also a plain View reference, like bottomBg, and open only to View-level calls without a cast.
   */
  @NonNull
  public final View center;

  @NonNull
  public final ConstraintLayout chatLayout;

  /**
   * A RecyclerView shows nothing until it has an adapter and a layout manager. The binding assigns
   * neither, so both must come from the layout attributes or from the owning code.
   */
  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final RecyclerView chatTipRecyclerView;

  @NonNull
  public final ConstraintLayout clFlipCam;

  @NonNull
  public final ConstraintLayout clGameResult;

  @NonNull
  public final ConstraintLayout clSkill;

  @NonNull
  public final ConstraintLayout clThreesomeStatus;

  @NonNull
  public final ConstraintLayout connectLayout;

  @NonNull
  public final RelativeLayout consumeAnimateLayout;

  @NonNull
  public final TextView consumePrice;

  /**
   * Same object as the private rootView. bind does not look this id up but casts the root itself,
   * because no child lookup could return the root.
   */
  @NonNull
  public final ConstraintLayout containerPlayNew;

  @NonNull
  public final AppCompatTextView continueTip;

  @NonNull
  public final TextView countDownTv;

  @NonNull
  public final TextView doubleLove;

  @NonNull
  public final TextView doubleLoveDays;

  @NonNull
  public final ImageView editFake;

  @NonNull
  public final TextView freeRemainTimeTip;

  @NonNull
  public final ConstraintLayout freeTipLayout;

  @NonNull
  public final TextView freeTipTv;

  @NonNull
  public final ImageView giftBox;

  @NonNull
  public final ImageView giftBox2;

  @NonNull
  public final View halfBg;

  @NonNull
  public final ImageView hangOut;

  @NonNull
  public final ImageView hideBlurIv;

  /**
   * A CheckBox, so its state is a checked flag. Any change listener attached by callers fires on
   * every change of that flag, including changes made in code through setChecked.
   */
  @NonNull
  public final CheckBox hideCamera;

  @NonNull
  public final ImageView highBg;

  /**
   * AnimView is a third-party animation view held here only as a reference; nothing in this class
   * starts or stops it.
   */
  @NonNull
  public final AnimView highEntryAnimView;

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

  @NonNull
  public final ImageView icon;

  /**
   * This is not a view but a nested binding built from the root of the layout included under
   * include_game. Its children are reached through that binding's fields rather than through
   * lookups in this class.
   */
  @NonNull
  public final GameCommonBinding includeGame;

  @NonNull
  public final ConstraintLayout infoLayout;

  /**
   * The binding attaches no listener, filter or input type to this EditText, so any such setup
   * comes from the layout or from the caller.
   */
  @NonNull
  public final EditText inputMsg;

  @NonNull
  public final ImageView isFree;

  @NonNull
  public final ImageView ivAssistGirl;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFlipCam;

  @NonNull
  public final ImageView ivGame;

  @NonNull
  public final ImageView ivGameResultClose;

  @NonNull
  public final ImageView ivGameResultGiftIcon;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivGiftMenu;

  @NonNull
  public final ImageView ivGiftMenuClose;

  @NonNull
  public final ImageView ivHdSd;

  @NonNull
  public final AppCompatImageView ivLiveFreeTime;

  @NonNull
  public final ImageView ivMessageControl;

  @NonNull
  public final ImageView ivResolution;

  @NonNull
  public final ImageView ivSkillClose;

  @NonNull
  public final ImageView ivSkillSmallBell;

  @NonNull
  public final ImageView ivThreesomeInviteHead;

  @NonNull
  public final ImageView ivThreesomeRejected;

  /**
   * A ConstraintLayout Group is a View found by id like the rest, but setting its visibility
   * applies to every view it references. Those views should not be toggled one by one while the
   * group controls them.
   */
  @NonNull
  public final Group levelGroup;

  @NonNull
  public final ImageView levelIv;

  @NonNull
  public final TextView levelIvOne;

  @NonNull
  public final ConstraintLayout levelLl;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final ImageView liveBlur;

  @NonNull
  public final LinearLayout liveBlurClickLayout;

  @NonNull
  public final ConstraintLayout liveBlurLayout;

  @NonNull
  public final AppCompatTextView liveFreeTime;

  @NonNull
  public final AppCompatTextView liveLike;

  @NonNull
  public final ImageView liveLikeIcon;

  @NonNull
  public final AppCompatTextView liveLocation;

  @NonNull
  public final ImageView liveLocationIcon;

  /**
   * A TextureView draws through a SurfaceTexture that exists only while the view is attached to a
   * hardware-accelerated window. Anything rendering into it has to wait for the surface-available
   * callback rather than start at bind time.
   */
  @NonNull
  public final TextureView liveStreamCamera;

  /**
   * Typed as RoundTextureView, a different class from liveStreamCamera. Because findChildViewById
   * only accepts View subtypes, this class must be a View for bind to compile.
   */
  @NonNull
  public final RoundTextureView liveUserCamera;

  @NonNull
  public final LinearLayout llAge;

  @NonNull
  public final LinearLayout llConnectedCoins;

  @NonNull
  public final LinearLayout llFreeRemainTimeTip;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout msgTip;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final ConstraintLayout nameLayout;

  @NonNull
  public final CircleTextProgressbar pbTimeRemain;

  @NonNull
  public final AvatarFrameView playIcon;

  @NonNull
  public final ConstraintLayout playLayout;

  /**
   * player and playerConnect share a class but are distinct views under separate ids. Swapping
   * them anywhere along the bind-to-constructor path would still compile, so their positions must
   * be kept in step.
   */
  @NonNull
  public final NoLoadWithDoubleUrlVideo player;

  @NonNull
  public final NoLoadWithDoubleUrlVideo playerConnect;

  @NonNull
  public final ImageView report;

  @NonNull
  public final RecyclerView rvGiftMenu;

  /**
   * A nested binding for the view under say_hello_reply_inc, built like includeGame. The included
   * root itself is not stored as a separate View field.
   */
  @NonNull
  public final SayhelloMsgReplyBinding sayHelloReplyInc;

  @NonNull
  public final TextView send;

  @NonNull
  public final LinearLayout showTipsLl;

  @NonNull
  public final AppCompatTextView showTipsTv;

  /**
   * This is the third nested binding. includeGame, sayHelloReplyInc and strategyReplyInc are the
   * only fields here whose type is a binding rather than a view.
   */
  @NonNull
  public final StrategyMsgReplyBinding strategyReplyInc;

  /**
   * svgaBgAnimation and svgaThreesomeStatusWaiting are two separate SVGAImageView instances. The
   * binding loads no animation into either of them.
   */
  @NonNull
  public final SVGAImageView svgaBgAnimation;

  @NonNull
  public final SVGAImageView svgaThreesomeStatusWaiting;

  @NonNull
  public final ConstraintLayout timeRemainCountDownCl;

  @NonNull
  public final AppCompatTextView tip;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final AppCompatTextView tvAge;

  @NonNull
  public final TextView tvConnectedCoinNum;

  @NonNull
  public final TextView tvFlipCam;

  @NonNull
  public final TextView tvGameResultDesc;

  @NonNull
  public final TextView tvGiftMenuTitle;

  @NonNull
  public final AppCompatTextView tvLocation;

  @NonNull
  public final TextView tvMsgTip;

  @NonNull
  public final TextView tvSkillContent;

  @NonNull
  public final TextView tvSkillTime;

  @NonNull
  public final TextView tvThreesomeStatus;

  @NonNull
  public final TextView tvTimeRemainCoins;

  @NonNull
  public final TextView tvTimeRemainPrice;

  @NonNull
  public final AppCompatTextView tvWaitTime;

  @NonNull
  public final ImageView userPlayerCover;

  /**
   * A ViewStub is a placeholder: calling inflate on it replaces the stub in the hierarchy with its
   * layout. A second inflate on the same stub throws IllegalStateException because the stub no
   * longer has a parent. This field keeps pointing at the stub afterwards, so callers must keep
   * the view returned by inflate rather than reuse this reference.
   */
  @NonNull
  public final ViewStub vsAllStationNotify;

  @NonNull
  public final ViewStub vsDiscountCalling;

  /**
   * Despite the vs prefix it shares with the stubs, this field is typed ConstraintLayout. It is a
   * real laid-out view from the start and needs no inflate call.
   */
  @NonNull
  public final ConstraintLayout vsDiscountCallingCl;

  @NonNull
  public final ViewStub vsDiscountWaiting;

  @NonNull
  public final ViewStub vsGameSud;

  /**
   * bind checks ids in the same order as these fields are declared. The id named in a missing-view
   * error is therefore the first absent one in this order, even if several are absent.
   */
  @NonNull
  public final ImageView whatappNeedCoin;

  /**
   * The NonNull annotations are lint hints and are not enforced at runtime. The constructor
   * performs no checks of its own and relies on bind to have rejected every null lookup before
   * calling it.
   */
  private ActivityPlayNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView animThumb,
      @NonNull TextView assistIncomeTv, @NonNull ConstraintLayout assistLayout,
      @NonNull CpNicknameView author, @NonNull Banner banner, @NonNull TextView blurLike,
      @NonNull TextView blurPrice, @NonNull TextView blurTip, @NonNull View bottomBg,
      @NonNull FrameLayout cameraLayout, @NonNull ImageView cancelConnecting,
      @NonNull View center, @NonNull ConstraintLayout chatLayout, @NonNull RecyclerView chatList,
      @NonNull RecyclerView chatTipRecyclerView, @NonNull ConstraintLayout clFlipCam,
      @NonNull ConstraintLayout clGameResult, @NonNull ConstraintLayout clSkill,
      @NonNull ConstraintLayout clThreesomeStatus, @NonNull ConstraintLayout connectLayout,
      @NonNull RelativeLayout consumeAnimateLayout, @NonNull TextView consumePrice,
      @NonNull ConstraintLayout containerPlayNew, @NonNull AppCompatTextView continueTip,
      @NonNull TextView countDownTv, @NonNull TextView doubleLove,
      @NonNull TextView doubleLoveDays, @NonNull ImageView editFake,
      @NonNull TextView freeRemainTimeTip, @NonNull ConstraintLayout freeTipLayout,
      @NonNull TextView freeTipTv, @NonNull ImageView giftBox, @NonNull ImageView giftBox2,
      @NonNull View halfBg, @NonNull ImageView hangOut, @NonNull ImageView hideBlurIv,
      @NonNull CheckBox hideCamera, @NonNull ImageView highBg,
      @NonNull AnimView highEntryAnimView, @NonNull ConstraintLayout highLevelEntryLayout,
      @NonNull AvatarFrameView highUserAvatar, @NonNull ConstraintLayout highUserCl,
      @NonNull TextView highUserName, @NonNull TextView highUserType, @NonNull ImageView icon,
      @NonNull GameCommonBinding includeGame, @NonNull ConstraintLayout infoLayout,
      @NonNull EditText inputMsg, @NonNull ImageView isFree, @NonNull ImageView ivAssistGirl,
      @NonNull ImageView ivBg, @NonNull ImageView ivFlipCam, @NonNull ImageView ivGame,
      @NonNull ImageView ivGameResultClose, @NonNull ImageView ivGameResultGiftIcon,
      @NonNull ImageView ivGender, @NonNull ImageView ivGiftMenu,
      @NonNull ImageView ivGiftMenuClose, @NonNull ImageView ivHdSd,
      @NonNull AppCompatImageView ivLiveFreeTime, @NonNull ImageView ivMessageControl,
      @NonNull ImageView ivResolution, @NonNull ImageView ivSkillClose,
      @NonNull ImageView ivSkillSmallBell, @NonNull ImageView ivThreesomeInviteHead,
      @NonNull ImageView ivThreesomeRejected, @NonNull Group levelGroup,
      @NonNull ImageView levelIv, @NonNull TextView levelIvOne,
      @NonNull ConstraintLayout levelLl, @NonNull TextView levelTv,
      @NonNull ImageView liveBlur, @NonNull LinearLayout liveBlurClickLayout,
      @NonNull ConstraintLayout liveBlurLayout, @NonNull AppCompatTextView liveFreeTime,
      @NonNull AppCompatTextView liveLike, @NonNull ImageView liveLikeIcon,
      @NonNull AppCompatTextView liveLocation, @NonNull ImageView liveLocationIcon,
      @NonNull TextureView liveStreamCamera, @NonNull RoundTextureView liveUserCamera,
      @NonNull LinearLayout llAge, @NonNull LinearLayout llConnectedCoins,
      @NonNull LinearLayout llFreeRemainTimeTip, @NonNull LinearLayout llLocation,
      @NonNull LinearLayout msgTip, @NonNull AppCompatTextView name,
      @NonNull ConstraintLayout nameLayout, @NonNull CircleTextProgressbar pbTimeRemain,
      @NonNull AvatarFrameView playIcon, @NonNull ConstraintLayout playLayout,
      @NonNull NoLoadWithDoubleUrlVideo player,
      @NonNull NoLoadWithDoubleUrlVideo playerConnect, @NonNull ImageView report,
      @NonNull RecyclerView rvGiftMenu, @NonNull SayhelloMsgReplyBinding sayHelloReplyInc,
      @NonNull TextView send, @NonNull LinearLayout showTipsLl,
      @NonNull AppCompatTextView showTipsTv, @NonNull StrategyMsgReplyBinding strategyReplyInc,
      @NonNull SVGAImageView svgaBgAnimation, @NonNull SVGAImageView svgaThreesomeStatusWaiting,
      @NonNull ConstraintLayout timeRemainCountDownCl, @NonNull AppCompatTextView tip,
      @NonNull ImageView tipClose, @NonNull AppCompatTextView tvAge,
      @NonNull TextView tvConnectedCoinNum, @NonNull TextView tvFlipCam,
      @NonNull TextView tvGameResultDesc, @NonNull TextView tvGiftMenuTitle,
      @NonNull AppCompatTextView tvLocation, @NonNull TextView tvMsgTip,
      @NonNull TextView tvSkillContent, @NonNull TextView tvSkillTime,
      @NonNull TextView tvThreesomeStatus, @NonNull TextView tvTimeRemainCoins,
      @NonNull TextView tvTimeRemainPrice, @NonNull AppCompatTextView tvWaitTime,
      @NonNull ImageView userPlayerCover, @NonNull ViewStub vsAllStationNotify,
      @NonNull ViewStub vsDiscountCalling, @NonNull ConstraintLayout vsDiscountCallingCl,
      @NonNull ViewStub vsDiscountWaiting, @NonNull ViewStub vsGameSud,
      @NonNull ImageView whatappNeedCoin) {
    // Each final field is assigned once here, from the parameter of the same name. Many parameters
    // share a type such as TextView or ImageView, so a slip in parameter order would compile yet
    // bind the wrong view to a field.
    this.rootView = rootView;
    this.animThumb = animThumb;
    this.assistIncomeTv = assistIncomeTv;
    this.assistLayout = assistLayout;
    this.author = author;
    this.banner = banner;
    this.blurLike = blurLike;
    this.blurPrice = blurPrice;
    this.blurTip = blurTip;
    this.bottomBg = bottomBg;
    this.cameraLayout = cameraLayout;
    this.cancelConnecting = cancelConnecting;
    this.center = center;
    this.chatLayout = chatLayout;
    this.chatList = chatList;
    this.chatTipRecyclerView = chatTipRecyclerView;
    this.clFlipCam = clFlipCam;
    this.clGameResult = clGameResult;
    this.clSkill = clSkill;
    this.clThreesomeStatus = clThreesomeStatus;
    this.connectLayout = connectLayout;
    this.consumeAnimateLayout = consumeAnimateLayout;
    this.consumePrice = consumePrice;
    this.containerPlayNew = containerPlayNew;
    this.continueTip = continueTip;
    this.countDownTv = countDownTv;
    this.doubleLove = doubleLove;
    this.doubleLoveDays = doubleLoveDays;
    this.editFake = editFake;
    this.freeRemainTimeTip = freeRemainTimeTip;
    this.freeTipLayout = freeTipLayout;
    this.freeTipTv = freeTipTv;
    this.giftBox = giftBox;
    this.giftBox2 = giftBox2;
    this.halfBg = halfBg;
    this.hangOut = hangOut;
    this.hideBlurIv = hideBlurIv;
    this.hideCamera = hideCamera;
    this.highBg = highBg;
    this.highEntryAnimView = highEntryAnimView;
    this.highLevelEntryLayout = highLevelEntryLayout;
    this.highUserAvatar = highUserAvatar;
    this.highUserCl = highUserCl;
    this.highUserName = highUserName;
    this.highUserType = highUserType;
    this.icon = icon;
    this.includeGame = includeGame;
    this.infoLayout = infoLayout;
    this.inputMsg = inputMsg;
    this.isFree = isFree;
    this.ivAssistGirl = ivAssistGirl;
    this.ivBg = ivBg;
    this.ivFlipCam = ivFlipCam;
    this.ivGame = ivGame;
    this.ivGameResultClose = ivGameResultClose;
    this.ivGameResultGiftIcon = ivGameResultGiftIcon;
    this.ivGender = ivGender;
    this.ivGiftMenu = ivGiftMenu;
    this.ivGiftMenuClose = ivGiftMenuClose;
    this.ivHdSd = ivHdSd;
    this.ivLiveFreeTime = ivLiveFreeTime;
    this.ivMessageControl = ivMessageControl;
    this.ivResolution = ivResolution;
    this.ivSkillClose = ivSkillClose;
    this.ivSkillSmallBell = ivSkillSmallBell;
    this.ivThreesomeInviteHead = ivThreesomeInviteHead;
    this.ivThreesomeRejected = ivThreesomeRejected;
    this.levelGroup = levelGroup;
    this.levelIv = levelIv;
    this.levelIvOne = levelIvOne;
    this.levelLl = levelLl;
    this.levelTv = levelTv;
    this.liveBlur = liveBlur;
    this.liveBlurClickLayout = liveBlurClickLayout;
    this.liveBlurLayout = liveBlurLayout;
    this.liveFreeTime = liveFreeTime;
    this.liveLike = liveLike;
    this.liveLikeIcon = liveLikeIcon;
    this.liveLocation = liveLocation;
    this.liveLocationIcon = liveLocationIcon;
    this.liveStreamCamera = liveStreamCamera;
    this.liveUserCamera = liveUserCamera;
    this.llAge = llAge;
    this.llConnectedCoins = llConnectedCoins;
    this.llFreeRemainTimeTip = llFreeRemainTimeTip;
    this.llLocation = llLocation;
    this.msgTip = msgTip;
    this.name = name;
    this.nameLayout = nameLayout;
    this.pbTimeRemain = pbTimeRemain;
    this.playIcon = playIcon;
    this.playLayout = playLayout;
    this.player = player;
    this.playerConnect = playerConnect;
    this.report = report;
    this.rvGiftMenu = rvGiftMenu;
    this.sayHelloReplyInc = sayHelloReplyInc;
    this.send = send;
    this.showTipsLl = showTipsLl;
    this.showTipsTv = showTipsTv;
    this.strategyReplyInc = strategyReplyInc;
    this.svgaBgAnimation = svgaBgAnimation;
    this.svgaThreesomeStatusWaiting = svgaThreesomeStatusWaiting;
    this.timeRemainCountDownCl = timeRemainCountDownCl;
    this.tip = tip;
    this.tipClose = tipClose;
    this.tvAge = tvAge;
    this.tvConnectedCoinNum = tvConnectedCoinNum;
    this.tvFlipCam = tvFlipCam;
    this.tvGameResultDesc = tvGameResultDesc;
    this.tvGiftMenuTitle = tvGiftMenuTitle;
    this.tvLocation = tvLocation;
    this.tvMsgTip = tvMsgTip;
    this.tvSkillContent = tvSkillContent;
    this.tvSkillTime = tvSkillTime;
    this.tvThreesomeStatus = tvThreesomeStatus;
    this.tvTimeRemainCoins = tvTimeRemainCoins;
    this.tvTimeRemainPrice = tvTimeRemainPrice;
    this.tvWaitTime = tvWaitTime;
    this.userPlayerCover = userPlayerCover;
    this.vsAllStationNotify = vsAllStationNotify;
    this.vsDiscountCalling = vsDiscountCalling;
    this.vsDiscountCallingCl = vsDiscountCallingCl;
    this.vsDiscountWaiting = vsDiscountWaiting;
    this.vsGameSud = vsGameSud;
    // Java only requires each final field to be assigned exactly once before the constructor
    // returns. The assignment order here mirrors the declarations but carries no meaning of its
    // own.
    this.whatappNeedCoin = whatappNeedCoin;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, which Java allows as a
   * covariant override. Callers therefore get the layout type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. The root is then built without a parent to resolve its
   * own layout_width and layout_height against, which suits passing the result to an activity's
   * setContentView.
   */
  @NonNull
  public static ActivityPlayNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's root rather
    // than parent. When a parent is given, it still decides which LayoutParams type the root's
    // layout attributes become.
    View root = inflater.inflate(R.layout.activity_play_new, parent, false);
    // Attaching is done here, after inflation, instead of through the inflater. parent must be
    // non-null whenever attachToParent is true, because addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach. In the attaching case, a missing id is reported only
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree that has the expected ids, not only one from inflate, for example a
   * root already set through setContentView. If the argument is not a ConstraintLayout, a
   * ClassCastException follows once the lookups reach the container step.
   */
  @NonNull
  public static ActivityPlayNewBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and throws below.
    int id;
    // The labeled block can be left only by a break or by the return at its end. The statements
    // after it therefore run only when some lookup came back null, with id still holding that
    // lookup's id.
    missingId: {
      // id is assigned before each lookup, not after, so at a break it names the view that was
      // missing. For example, if anim_thumb is absent, the very first check breaks and the message
      // names anim_thumb.
      id = R.id.anim_thumb;
      // findChildViewById is generic, so the target type comes from this declaration. A view of
      // another class under the same id passes the null check but fails with ClassCastException
      // here, outside the missing-view path. The search covers the root's descendants and never
      // matches rootView itself.
      ImageView animThumb = ViewBindings.findChildViewById(rootView, id);
      if (animThumb == null) {
        break missingId;
      }

      id = R.id.assist_income_tv;
      TextView assistIncomeTv = ViewBindings.findChildViewById(rootView, id);
      if (assistIncomeTv == null) {
        break missingId;
      }

      id = R.id.assist_layout;
      ConstraintLayout assistLayout = ViewBindings.findChildViewById(rootView, id);
      if (assistLayout == null) {
        break missingId;
      }

      id = R.id.author;
      CpNicknameView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.blur_like;
      TextView blurLike = ViewBindings.findChildViewById(rootView, id);
      if (blurLike == null) {
        break missingId;
      }

      id = R.id.blur_price;
      TextView blurPrice = ViewBindings.findChildViewById(rootView, id);
      if (blurPrice == null) {
        break missingId;
      }

      id = R.id.blur_tip;
      TextView blurTip = ViewBindings.findChildViewById(rootView, id);
      if (blurTip == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      // Looked up as plain View, so no cast can fail for bottom_bg; only its presence is checked.
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.camera_layout;
      FrameLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.cancel_connecting;
      ImageView cancelConnecting = ViewBindings.findChildViewById(rootView, id);
      if (cancelConnecting == null) {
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
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.chat_tip_recycler_view;
      RecyclerView chatTipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatTipRecyclerView == null) {
        break missingId;
      }

      id = R.id.cl_flip_cam;
      ConstraintLayout clFlipCam = ViewBindings.findChildViewById(rootView, id);
      if (clFlipCam == null) {
        break missingId;
      }

      id = R.id.cl_game_result;
      ConstraintLayout clGameResult = ViewBindings.findChildViewById(rootView, id);
      if (clGameResult == null) {
        break missingId;
      }

      id = R.id.cl_skill;
      ConstraintLayout clSkill = ViewBindings.findChildViewById(rootView, id);
      if (clSkill == null) {
        break missingId;
      }

      id = R.id.cl_threesome_status;
      ConstraintLayout clThreesomeStatus = ViewBindings.findChildViewById(rootView, id);
      if (clThreesomeStatus == null) {
        break missingId;
      }

      id = R.id.connect_layout;
      ConstraintLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.consume_animate_layout;
      RelativeLayout consumeAnimateLayout = ViewBindings.findChildViewById(rootView, id);
      if (consumeAnimateLayout == null) {
        break missingId;
      }

      id = R.id.consume_price;
      TextView consumePrice = ViewBindings.findChildViewById(rootView, id);
      if (consumePrice == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup, because the child search skips the root
      // itself. The cast throws ClassCastException when the root is not a ConstraintLayout. Since
      // it comes after consume_price, absent views earlier in the order are reported first.
      ConstraintLayout containerPlayNew = (ConstraintLayout) rootView;

      id = R.id.continue_tip;
      AppCompatTextView continueTip = ViewBindings.findChildViewById(rootView, id);
      if (continueTip == null) {
        break missingId;
      }

      id = R.id.count_down_tv;
      TextView countDownTv = ViewBindings.findChildViewById(rootView, id);
      if (countDownTv == null) {
        break missingId;
      }

      id = R.id.double_love;
      TextView doubleLove = ViewBindings.findChildViewById(rootView, id);
      if (doubleLove == null) {
        break missingId;
      }

      id = R.id.double_love_days;
      TextView doubleLoveDays = ViewBindings.findChildViewById(rootView, id);
      if (doubleLoveDays == null) {
        break missingId;
      }

      id = R.id.edit_fake;
      ImageView editFake = ViewBindings.findChildViewById(rootView, id);
      if (editFake == null) {
        break missingId;
      }

      id = R.id.free_remain_time_tip;
      TextView freeRemainTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (freeRemainTimeTip == null) {
        break missingId;
      }

      id = R.id.free_tip_layout;
      ConstraintLayout freeTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeTipLayout == null) {
        break missingId;
      }

      id = R.id.free_tip_tv;
      TextView freeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (freeTipTv == null) {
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

      id = R.id.half_bg;
      View halfBg = ViewBindings.findChildViewById(rootView, id);
      if (halfBg == null) {
        break missingId;
      }

      id = R.id.hang_out;
      ImageView hangOut = ViewBindings.findChildViewById(rootView, id);
      if (hangOut == null) {
        break missingId;
      }

      id = R.id.hide_blur_iv;
      ImageView hideBlurIv = ViewBindings.findChildViewById(rootView, id);
      if (hideBlurIv == null) {
        break missingId;
      }

      id = R.id.hide_camera;
      CheckBox hideCamera = ViewBindings.findChildViewById(rootView, id);
      if (hideCamera == null) {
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.include_game;
      // Looked up as plain View because only its presence matters here. The typed children of the
      // include are resolved by the nested binding in the next step.
      View includeGame = ViewBindings.findChildViewById(rootView, id);
      if (includeGame == null) {
        break missingId;
      }
      // The nested bind runs inside the labeled block. Any exception it throws leaves this method
      // directly rather than through the missing-id path below, and the lookups after include_game
      // never run.
      GameCommonBinding binding_includeGame = GameCommonBinding.bind(includeGame);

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

      id = R.id.isFree;
      ImageView isFree = ViewBindings.findChildViewById(rootView, id);
      if (isFree == null) {
        break missingId;
      }

      id = R.id.iv_assist_girl;
      ImageView ivAssistGirl = ViewBindings.findChildViewById(rootView, id);
      if (ivAssistGirl == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_flip_cam;
      ImageView ivFlipCam = ViewBindings.findChildViewById(rootView, id);
      if (ivFlipCam == null) {
        break missingId;
      }

      id = R.id.iv_game;
      ImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
        break missingId;
      }

      id = R.id.iv_game_result_close;
      ImageView ivGameResultClose = ViewBindings.findChildViewById(rootView, id);
      if (ivGameResultClose == null) {
        break missingId;
      }

      id = R.id.iv_game_result_gift_icon;
      ImageView ivGameResultGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameResultGiftIcon == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_gift_menu;
      ImageView ivGiftMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftMenu == null) {
        break missingId;
      }

      id = R.id.iv_gift_menu_close;
      ImageView ivGiftMenuClose = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftMenuClose == null) {
        break missingId;
      }

      id = R.id.iv_hd_sd;
      ImageView ivHdSd = ViewBindings.findChildViewById(rootView, id);
      if (ivHdSd == null) {
        break missingId;
      }

      id = R.id.iv_live_free_time;
      AppCompatImageView ivLiveFreeTime = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveFreeTime == null) {
        break missingId;
      }

      id = R.id.iv_message_control;
      ImageView ivMessageControl = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageControl == null) {
        break missingId;
      }

      id = R.id.iv_resolution;
      ImageView ivResolution = ViewBindings.findChildViewById(rootView, id);
      if (ivResolution == null) {
        break missingId;
      }

      id = R.id.iv_skill_close;
      ImageView ivSkillClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSkillClose == null) {
        break missingId;
      }

      id = R.id.iv_skill_small_bell;
      ImageView ivSkillSmallBell = ViewBindings.findChildViewById(rootView, id);
      if (ivSkillSmallBell == null) {
        break missingId;
      }

      id = R.id.iv_threesome_invite_head;
      ImageView ivThreesomeInviteHead = ViewBindings.findChildViewById(rootView, id);
      if (ivThreesomeInviteHead == null) {
        break missingId;
      }

      id = R.id.iv_threesome_rejected;
      ImageView ivThreesomeRejected = ViewBindings.findChildViewById(rootView, id);
      if (ivThreesomeRejected == null) {
        break missingId;
      }

      id = R.id.level_group;
      Group levelGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelGroup == null) {
        break missingId;
      }

      id = R.id.level_iv;
      ImageView levelIv = ViewBindings.findChildViewById(rootView, id);
      if (levelIv == null) {
        break missingId;
      }

      id = R.id.level_iv_one;
      TextView levelIvOne = ViewBindings.findChildViewById(rootView, id);
      if (levelIvOne == null) {
        break missingId;
      }

      id = R.id.level_ll;
      ConstraintLayout levelLl = ViewBindings.findChildViewById(rootView, id);
      if (levelLl == null) {
        break missingId;
      }

      id = R.id.level_tv;
      TextView levelTv = ViewBindings.findChildViewById(rootView, id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.live_blur;
      ImageView liveBlur = ViewBindings.findChildViewById(rootView, id);
      if (liveBlur == null) {
        break missingId;
      }

      id = R.id.live_blur_click_layout;
      LinearLayout liveBlurClickLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveBlurClickLayout == null) {
        break missingId;
      }

      id = R.id.live_blur_layout;
      ConstraintLayout liveBlurLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveBlurLayout == null) {
        break missingId;
      }

      id = R.id.live_free_time;
      AppCompatTextView liveFreeTime = ViewBindings.findChildViewById(rootView, id);
      if (liveFreeTime == null) {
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

      id = R.id.live_stream_camera;
      TextureView liveStreamCamera = ViewBindings.findChildViewById(rootView, id);
      if (liveStreamCamera == null) {
        break missingId;
      }

      id = R.id.live_user_camera;
      RoundTextureView liveUserCamera = ViewBindings.findChildViewById(rootView, id);
      if (liveUserCamera == null) {
        break missingId;
      }

      id = R.id.ll_age;
      LinearLayout llAge = ViewBindings.findChildViewById(rootView, id);
      if (llAge == null) {
        break missingId;
      }

      id = R.id.ll_connected_coins;
      LinearLayout llConnectedCoins = ViewBindings.findChildViewById(rootView, id);
      if (llConnectedCoins == null) {
        break missingId;
      }

      id = R.id.ll_free_remain_time_tip;
      LinearLayout llFreeRemainTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (llFreeRemainTimeTip == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.msg_tip;
      LinearLayout msgTip = ViewBindings.findChildViewById(rootView, id);
      if (msgTip == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.pb_time_remain;
      CircleTextProgressbar pbTimeRemain = ViewBindings.findChildViewById(rootView, id);
      if (pbTimeRemain == null) {
        break missingId;
      }

      id = R.id.play_icon;
      AvatarFrameView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.play_layout;
      ConstraintLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.player;
      NoLoadWithDoubleUrlVideo player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.player_connect;
      // player_connect is checked right after player. Both are required, so a layout without
      // either one fails to bind as a whole rather than leaving one player field unset.
      NoLoadWithDoubleUrlVideo playerConnect = ViewBindings.findChildViewById(rootView, id);
      if (playerConnect == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.rv_gift_menu;
      RecyclerView rvGiftMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvGiftMenu == null) {
        break missingId;
      }

      id = R.id.say_hello_reply_inc;
      View sayHelloReplyInc = ViewBindings.findChildViewById(rootView, id);
      if (sayHelloReplyInc == null) {
        break missingId;
      }
      // Same two-step pattern as include_game: a presence check on the include root, then a nested
      // bind whose exceptions propagate straight out of this method.
      SayhelloMsgReplyBinding binding_sayHelloReplyInc = SayhelloMsgReplyBinding.bind(sayHelloReplyInc);

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.show_tips_ll;
      LinearLayout showTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (showTipsLl == null) {
        break missingId;
      }

      id = R.id.show_tips_tv;
      AppCompatTextView showTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (showTipsTv == null) {
        break missingId;
      }

      id = R.id.strategy_reply_inc;
      View strategyReplyInc = ViewBindings.findChildViewById(rootView, id);
      if (strategyReplyInc == null) {
        break missingId;
      }
      // strategy_reply_inc is the last of the three includes. All three nested binds finish before
      // the constructor runs, so a failure in any of them leaves no partial binding behind.
      StrategyMsgReplyBinding binding_strategyReplyInc = StrategyMsgReplyBinding.bind(strategyReplyInc);

      id = R.id.svga_bg_animation;
      SVGAImageView svgaBgAnimation = ViewBindings.findChildViewById(rootView, id);
      if (svgaBgAnimation == null) {
        break missingId;
      }

      id = R.id.svga_threesome_status_waiting;
      SVGAImageView svgaThreesomeStatusWaiting = ViewBindings.findChildViewById(rootView, id);
      if (svgaThreesomeStatusWaiting == null) {
        break missingId;
      }

      id = R.id.time_remain_count_down_cl;
      ConstraintLayout timeRemainCountDownCl = ViewBindings.findChildViewById(rootView, id);
      if (timeRemainCountDownCl == null) {
        break missingId;
      }

      id = R.id.tip;
      AppCompatTextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      id = R.id.tv_age;
      AppCompatTextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_connected_coin_num;
      TextView tvConnectedCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedCoinNum == null) {
        break missingId;
      }

      id = R.id.tv_flip_cam;
      TextView tvFlipCam = ViewBindings.findChildViewById(rootView, id);
      if (tvFlipCam == null) {
        break missingId;
      }

      id = R.id.tv_game_result_desc;
      TextView tvGameResultDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGameResultDesc == null) {
        break missingId;
      }

      id = R.id.tv_gift_menu_title;
      TextView tvGiftMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftMenuTitle == null) {
        break missingId;
      }

      id = R.id.tv_location;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_msg_tip;
      TextView tvMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_skill_content;
      TextView tvSkillContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillContent == null) {
        break missingId;
      }

      id = R.id.tv_skill_time;
      TextView tvSkillTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillTime == null) {
        break missingId;
      }

      id = R.id.tv_threesome_status;
      TextView tvThreesomeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvThreesomeStatus == null) {
        break missingId;
      }

      id = R.id.tv_time_remain_coins;
      TextView tvTimeRemainCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRemainCoins == null) {
        break missingId;
      }

      id = R.id.tv_time_remain_price;
      TextView tvTimeRemainPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRemainPrice == null) {
        break missingId;
      }

      id = R.id.tv_wait_time;
      AppCompatTextView tvWaitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitTime == null) {
        break missingId;
      }

      id = R.id.user_player_cover;
      ImageView userPlayerCover = ViewBindings.findChildViewById(rootView, id);
      if (userPlayerCover == null) {
        break missingId;
      }

      id = R.id.vs_all_station_notify;
      // Stub lookups must run before the stubs are inflated. An inflated ViewStub removes itself
      // from the hierarchy, so a tree in which vs_all_station_notify was already inflated would no
      // longer have a ViewStub under this id.
      ViewStub vsAllStationNotify = ViewBindings.findChildViewById(rootView, id);
      if (vsAllStationNotify == null) {
        break missingId;
      }

      id = R.id.vs_discount_calling;
      ViewStub vsDiscountCalling = ViewBindings.findChildViewById(rootView, id);
      if (vsDiscountCalling == null) {
        break missingId;
      }

      id = R.id.vs_discount_calling_cl;
      ConstraintLayout vsDiscountCallingCl = ViewBindings.findChildViewById(rootView, id);
      if (vsDiscountCallingCl == null) {
        break missingId;
      }

      id = R.id.vs_discount_waiting;
      ViewStub vsDiscountWaiting = ViewBindings.findChildViewById(rootView, id);
      if (vsDiscountWaiting == null) {
        break missingId;
      }

      id = R.id.vs_game_sud;
      ViewStub vsGameSud = ViewBindings.findChildViewById(rootView, id);
      if (vsGameSud == null) {
        break missingId;
      }

      id = R.id.whatapp_need_coin;
      // This is the last lookup. Getting past it means every required view was found and cast to
      // its declared type.
      ImageView whatappNeedCoin = ViewBindings.findChildViewById(rootView, id);
      if (whatappNeedCoin == null) {
        break missingId;
      }

      // The first argument and containerPlayNew are the same root object, cast twice. The three
      // nested bindings go in place of their include root views. The argument order must match the
      // constructor's parameter order exactly, since same-typed neighbours would swap silently.
      return new ActivityPlayNewBinding((ConstraintLayout) rootView, animThumb, assistIncomeTv,
          assistLayout, author, banner, blurLike, blurPrice, blurTip, bottomBg, cameraLayout,
          cancelConnecting, center, chatLayout, chatList, chatTipRecyclerView, clFlipCam,
          clGameResult, clSkill, clThreesomeStatus, connectLayout, consumeAnimateLayout,
          consumePrice, containerPlayNew, continueTip, countDownTv, doubleLove, doubleLoveDays,
          editFake, freeRemainTimeTip, freeTipLayout, freeTipTv, giftBox, giftBox2, halfBg,
          hangOut, hideBlurIv, hideCamera, highBg, highEntryAnimView, highLevelEntryLayout,
          highUserAvatar, highUserCl, highUserName, highUserType, icon, binding_includeGame,
          infoLayout, inputMsg, isFree, ivAssistGirl, ivBg, ivFlipCam, ivGame, ivGameResultClose,
          ivGameResultGiftIcon, ivGender, ivGiftMenu, ivGiftMenuClose, ivHdSd, ivLiveFreeTime,
          ivMessageControl, ivResolution, ivSkillClose, ivSkillSmallBell, ivThreesomeInviteHead,
          ivThreesomeRejected, levelGroup, levelIv, levelIvOne, levelLl, levelTv, liveBlur,
          liveBlurClickLayout, liveBlurLayout, liveFreeTime, liveLike, liveLikeIcon, liveLocation,
          liveLocationIcon, liveStreamCamera, liveUserCamera, llAge, llConnectedCoins,
          llFreeRemainTimeTip, llLocation, msgTip, name, nameLayout, pbTimeRemain, playIcon,
          playLayout, player, playerConnect, report, rvGiftMenu, binding_sayHelloReplyInc, send,
          showTipsLl, showTipsTv, binding_strategyReplyInc, svgaBgAnimation,
          svgaThreesomeStatusWaiting, timeRemainCountDownCl, tip, tipClose, tvAge,
          tvConnectedCoinNum, tvFlipCam, tvGameResultDesc, tvGiftMenuTitle, tvLocation, tvMsgTip,
          tvSkillContent, tvSkillTime, tvThreesomeStatus, tvTimeRemainCoins, tvTimeRemainPrice,
          tvWaitTime, userPlayerCover, vsAllStationNotify, vsDiscountCalling, vsDiscountCallingCl,
          vsDiscountWaiting, vsGameSud, whatappNeedCoin);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry. The
    // message then ends in something like id/anim_thumb rather than a bare integer, which points
    // straight at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException with the name appended. The problem surfaces at bind time
    // instead of as a later null dereference somewhere in the calling code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
