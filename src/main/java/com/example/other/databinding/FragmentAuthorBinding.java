/*
 * Holds typed references to every view with an id in the fragment_author layout, so callers can
 * reach them without their own findViewById calls. Both inflate overloads inflate that layout and
 * then hand the root to bind. bind looks up each id under the root, one after another, and stops
 * at the first one that is absent. That path throws a NullPointerException carrying the resource
 * name of the missing id. When all lookups succeed, the private constructor stores each view in a
 * public final field, along with a nested AuthorLiveLayoutBinding for the included layout.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.example.other.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implements the ViewBinding contract, whose only required member is getRoot. Every field is final
 * and set exactly once in the private constructor, so a given instance always points at the same
 * view objects. To bind a different tree, callers need a new instance from inflate or bind.
 */
public final class FragmentAuthorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as
   * ConstraintLayout. Its type is guaranteed by the cast in bind, which runs before the
   * constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView age;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView blockedBtn;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Typed as plain View, like the other View-typed fields here, so only the base View API is
   * available on it unless a caller casts it. Such a cast is only valid if the layout declares a
   * matching subclass.
   */
  @NonNull
  public final View bottomLayoutTopBg;

  @NonNull
  public final View bottomViewLine;

  @NonNull
  public final LinearLayout clickControlLayout;

  @NonNull
  public final View clickLeft;

  @NonNull
  public final View clickRight;

  @NonNull
  public final ImageView coinsLink;

  @NonNull
  public final ConstraintLayout discountCl;

  @NonNull
  public final ImageView discountImage;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final ImageView dislike2;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final ConstraintLayout followCl;

  @NonNull
  public final ImageView followIv;

  @NonNull
  public final TextView followTv;

  @NonNull
  public final View gapLine1;

  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final ConstraintLayout giftListLayout;

  @NonNull
  public final AppCompatTextView giftPrivateTip;

  @NonNull
  public final TextView girlCoinPeerMinute;

  @NonNull
  public final AppCompatTextView girlDesc;

  @NonNull
  public final AppCompatTextView girlName;

  @NonNull
  public final ConstraintLayout guardCl;

  @NonNull
  public final ImageView guardIv;

  @NonNull
  public final TextView guardTv;

  /**
   * Holds a nested binding object, not a View. Views inside the included layout are reached
   * through this object's own fields, and the included root is what was passed to
   * AuthorLiveLayoutBinding.bind.
   */
  @NonNull
  public final AuthorLiveLayoutBinding includeAuthorLive;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final ConstraintLayout info1;

  @NonNull
  public final LinearLayout info3;

  @NonNull
  public final LinearLayout infoLl;

  @NonNull
  public final LinearLayout infoLl1;

  @NonNull
  public final LinearLayout infoLl2;

  @NonNull
  public final LinearLayout infoLl3;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final TextView like;

  @NonNull
  public final ImageView like2;

  @NonNull
  public final ConstraintLayout likeCl;

  @NonNull
  public final ImageView likeImg;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final View lines;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final LinearLayout llCoin;

  @NonNull
  public final AppCompatTextView location;

  @NonNull
  public final LinearLayout message;

  @NonNull
  public final ImageView message2;

  /**
   * A ViewStub is a placeholder that puts no real content on screen until its inflate method runs.
   * This field keeps pointing at the stub object itself, not at whatever the stub later inflates.
   */
  @NonNull
  public final ViewStub momentsListVs;

  /**
   * Stored as the ViewPager2 widget only. Adapter and page callbacks are not set anywhere in this
   * class and must be attached by the caller.
   */
  @NonNull
  public final ViewPager2 personalVp;

  @NonNull
  public final View placeView;

  @NonNull
  public final View placeViewBottom;

  @NonNull
  public final View playControl;

  @NonNull
  public final AppCompatTextView privateTip;

  @NonNull
  public final RecyclerView profileOtherList;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final ConstraintLayout recommendListLayout;

  @NonNull
  public final AppCompatTextView recommendTip;

  @NonNull
  public final AppCompatTextView reply;

  @NonNull
  public final ImageView report;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final ConstraintLayout swipeControlLayout;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final FrameLayout thumbLayout;

  /**
   * SVGAImageView and LottieAnimationView come from third-party animation libraries. This binding
   * only holds the references; it does not start, stop or load any animation.
   */
  @NonNull
  public final SVGAImageView toFollow;

  @NonNull
  public final SVGAImageView toGuard;

  @NonNull
  public final View topViewLine;

  @NonNull
  public final TextView tvActiveTime;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final AppCompatTextView tvVideoCallPrice;

  @NonNull
  public final ImageView userDescIv;

  @NonNull
  public final ImageView userLocationIv;

  @NonNull
  public final RecyclerView userTagRv;

  @NonNull
  public final View vSplitInfo;

  @NonNull
  public final ImageView video2;

  @NonNull
  public final ConstraintLayout videoCall;

  @NonNull
  public final ConstraintLayout videoCallCl;

  @NonNull
  public final ImageView videoCallIcon;

  @NonNull
  public final TextView vipGradeTv;

  /**
   * Declared as a LottieAnimationView, so the view under this id must be that class or a subclass.
   * Otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView voiceAnimation;

  /**
   * Like momentsListVs, this field references the stub, not the view it may later inflate. The
   * same holds for vsFree below.
   */
  @NonNull
  public final ViewStub vsDiscount;

  @NonNull
  public final ViewStub vsFree;

  private FragmentAuthorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView age, @NonNull ImageView back, @NonNull TextView blockedBtn,
      @NonNull ConstraintLayout bottomLayout, @NonNull View bottomLayoutTopBg,
      @NonNull View bottomViewLine, @NonNull LinearLayout clickControlLayout,
      @NonNull View clickLeft, @NonNull View clickRight, @NonNull ImageView coinsLink,
      @NonNull ConstraintLayout discountCl, @NonNull ImageView discountImage,
      @NonNull TextView discountTv, @NonNull ImageView dislike2, @NonNull TextView durationTv,
      @NonNull TextView emptyTip, @NonNull ConstraintLayout followCl, @NonNull ImageView followIv,
      @NonNull TextView followTv, @NonNull View gapLine1, @NonNull RecyclerView giftList,
      @NonNull ConstraintLayout giftListLayout, @NonNull AppCompatTextView giftPrivateTip,
      @NonNull TextView girlCoinPeerMinute, @NonNull AppCompatTextView girlDesc,
      @NonNull AppCompatTextView girlName, @NonNull ConstraintLayout guardCl,
      @NonNull ImageView guardIv, @NonNull TextView guardTv,
      @NonNull AuthorLiveLayoutBinding includeAuthorLive,
      @NonNull LinearLayout indicatorContainer, @NonNull ConstraintLayout info1,
      @NonNull LinearLayout info3, @NonNull LinearLayout infoLl, @NonNull LinearLayout infoLl1,
      @NonNull LinearLayout infoLl2, @NonNull LinearLayout infoLl3, @NonNull ImageView ivMsg,
      @NonNull TextView like, @NonNull ImageView like2, @NonNull ConstraintLayout likeCl,
      @NonNull ImageView likeImg, @NonNull TextView likeNum, @NonNull View lines,
      @NonNull RecyclerView list, @NonNull ConstraintLayout listLayout, @NonNull LinearLayout llCoin,
      @NonNull AppCompatTextView location, @NonNull LinearLayout message,
      @NonNull ImageView message2, @NonNull ViewStub momentsListVs,
      @NonNull ViewPager2 personalVp, @NonNull View placeView, @NonNull View placeViewBottom,
      @NonNull View playControl, @NonNull AppCompatTextView privateTip,
      @NonNull RecyclerView profileOtherList, @NonNull RecyclerView recommendList,
      @NonNull ConstraintLayout recommendListLayout, @NonNull AppCompatTextView recommendTip,
      @NonNull AppCompatTextView reply, @NonNull ImageView report, @NonNull ScrollView scroll,
      @NonNull ConstraintLayout swipeControlLayout, @NonNull ImageView thumb,
      @NonNull FrameLayout thumbLayout, @NonNull SVGAImageView toFollow,
      @NonNull SVGAImageView toGuard, @NonNull View topViewLine, @NonNull TextView tvActiveTime,
      @NonNull TextView tvLabel, @NonNull TextView tvMsg, @NonNull AppCompatTextView tvVideoCallPrice,
      @NonNull ImageView userDescIv, @NonNull ImageView userLocationIv,
      @NonNull RecyclerView userTagRv, @NonNull View vSplitInfo, @NonNull ImageView video2,
      @NonNull ConstraintLayout videoCall, @NonNull ConstraintLayout videoCallCl,
      @NonNull ImageView videoCallIcon, @NonNull TextView vipGradeTv,
      @NonNull LottieAnimationView voiceAnimation, @NonNull ViewStub vsDiscount,
      @NonNull ViewStub vsFree) {
    // Parameters are positional. bind passes the located views in exactly this order, so any added
    // or removed view must change the parameter list, this assignment block and the argument list
    // in bind together. Two adjacent parameters of the same type could be swapped silently.
    this.rootView = rootView;
    this.age = age;
    this.back = back;
    this.blockedBtn = blockedBtn;
    this.bottomLayout = bottomLayout;
    this.bottomLayoutTopBg = bottomLayoutTopBg;
    this.bottomViewLine = bottomViewLine;
    this.clickControlLayout = clickControlLayout;
    this.clickLeft = clickLeft;
    this.clickRight = clickRight;
    this.coinsLink = coinsLink;
    this.discountCl = discountCl;
    this.discountImage = discountImage;
    this.discountTv = discountTv;
    this.dislike2 = dislike2;
    this.durationTv = durationTv;
    this.emptyTip = emptyTip;
    this.followCl = followCl;
    this.followIv = followIv;
    this.followTv = followTv;
    this.gapLine1 = gapLine1;
    this.giftList = giftList;
    this.giftListLayout = giftListLayout;
    this.giftPrivateTip = giftPrivateTip;
    this.girlCoinPeerMinute = girlCoinPeerMinute;
    this.girlDesc = girlDesc;
    this.girlName = girlName;
    this.guardCl = guardCl;
    this.guardIv = guardIv;
    this.guardTv = guardTv;
    // Receives the binding built from the include's root, not the raw included View, because bind
    // wraps that view before calling here.
    this.includeAuthorLive = includeAuthorLive;
    this.indicatorContainer = indicatorContainer;
    this.info1 = info1;
    this.info3 = info3;
    this.infoLl = infoLl;
    this.infoLl1 = infoLl1;
    this.infoLl2 = infoLl2;
    this.infoLl3 = infoLl3;
    this.ivMsg = ivMsg;
    this.like = like;
    this.like2 = like2;
    this.likeCl = likeCl;
    this.likeImg = likeImg;
    this.likeNum = likeNum;
    this.lines = lines;
    this.list = list;
    this.listLayout = listLayout;
    this.llCoin = llCoin;
    this.location = location;
    this.message = message;
    this.message2 = message2;
    this.momentsListVs = momentsListVs;
    this.personalVp = personalVp;
    this.placeView = placeView;
    this.placeViewBottom = placeViewBottom;
    this.playControl = playControl;
    this.privateTip = privateTip;
    this.profileOtherList = profileOtherList;
    this.recommendList = recommendList;
    this.recommendListLayout = recommendListLayout;
    this.recommendTip = recommendTip;
    this.reply = reply;
    this.report = report;
    this.scroll = scroll;
    this.swipeControlLayout = swipeControlLayout;
    this.thumb = thumb;
    this.thumbLayout = thumbLayout;
    this.toFollow = toFollow;
    this.toGuard = toGuard;
    this.topViewLine = topViewLine;
    this.tvActiveTime = tvActiveTime;
    this.tvLabel = tvLabel;
    this.tvMsg = tvMsg;
    this.tvVideoCallPrice = tvVideoCallPrice;
    this.userDescIv = userDescIv;
    this.userLocationIv = userLocationIv;
    this.userTagRv = userTagRv;
    this.vSplitInfo = vSplitInfo;
    this.video2 = video2;
    this.videoCall = videoCall;
    this.videoCallCl = videoCallCl;
    this.videoCallIcon = videoCallIcon;
    this.vipGradeTv = vipGradeTv;
    this.voiceAnimation = voiceAnimation;
    this.vsDiscount = vsDiscount;
    this.vsFree = vsFree;
  }

  /**
   * Satisfies ViewBinding.getRoot with a narrower return type: ConstraintLayout, allowed as a
   * covariant override of the View return.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, cast once there. Repeated calls give the
    // identical instance.
    return rootView;
  }

  /**
   * Convenience overload for callers with no parent, such as code that sets the result's root as a
   * content view itself.
   */
  @NonNull
  public static FragmentAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root has no parent to build LayoutParams from, so
    // LayoutInflater ignores the root element's layout_ attributes in this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one call. The parent, when given, supplies LayoutParams for the root.
   * attachToParent decides whether the root is also added to that parent right away.
   */
  @NonNull
  public static FragmentAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false here, so the inflated root is returned as-is,
    // not the parent. When parent is non-null, it is still used to generate LayoutParams for the
    // root from its layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_author, parent, false);
    // Attaching is done by hand after inflation rather than through the inflater. Callers passing
    // attachToParent true must pass a non-null parent, because parent.addView on null throws a
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. A missing id therefore throws with the root already added to
    // parent, and the binding object is never returned.
    return bind(root);
  }

  /**
   * Resolves every required id under rootView and fails fast on the first one that is absent. It
   * can be called on any view tree inflated from fragment_author, including one not produced by
   * inflate. rootView must be a ConstraintLayout, or the cast before the constructor call throws a
   * ClassCastException.
   */
  @NonNull
  public static FragmentAuthorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block serves as a single exit for all lookups. Each break jumps past the
    // successful return to the error code after the block, so the lookup logic is not repeated for
    // each view. Falling out normally never happens, because the block ends with a return.
    missingId: {
      // id is assigned before each lookup, so when a break fires it still holds the id that
      // failed. For example, if R.id.back were missing, id would equal R.id.back when control
      // reaches the error code.
      id = R.id.age;
      // ViewBindings.findChildViewById searches under rootView for the id. Its generic return type
      // is cast to the declared local type at this assignment, so a view of an incompatible class
      // throws a ClassCastException here rather than returning null.
      AppCompatTextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Lookups happen in a fixed order. If several ids are missing, only the first one in this
      // order is reported, and later ones are never tried.
      id = R.id.blocked_btn;
      TextView blockedBtn = ViewBindings.findChildViewById(rootView, id);
      if (blockedBtn == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout_top_bg;
      View bottomLayoutTopBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutTopBg == null) {
        break missingId;
      }

      id = R.id.bottom_view_line;
      View bottomViewLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewLine == null) {
        break missingId;
      }

      id = R.id.click_control_layout;
      LinearLayout clickControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickControlLayout == null) {
        break missingId;
      }

      id = R.id.click_left;
      View clickLeft = ViewBindings.findChildViewById(rootView, id);
      if (clickLeft == null) {
        break missingId;
      }

      id = R.id.click_right;
      View clickRight = ViewBindings.findChildViewById(rootView, id);
      if (clickRight == null) {
        break missingId;
      }

      id = R.id.coins_link;
      ImageView coinsLink = ViewBindings.findChildViewById(rootView, id);
      if (coinsLink == null) {
        break missingId;
      }

      id = R.id.discount_cl;
      ConstraintLayout discountCl = ViewBindings.findChildViewById(rootView, id);
      if (discountCl == null) {
        break missingId;
      }

      id = R.id.discount_image;
      ImageView discountImage = ViewBindings.findChildViewById(rootView, id);
      if (discountImage == null) {
        break missingId;
      }

      id = R.id.discount_tv;
      TextView discountTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTv == null) {
        break missingId;
      }

      id = R.id.dislike2;
      ImageView dislike2 = ViewBindings.findChildViewById(rootView, id);
      if (dislike2 == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      TextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.follow_cl;
      ConstraintLayout followCl = ViewBindings.findChildViewById(rootView, id);
      if (followCl == null) {
        break missingId;
      }

      id = R.id.follow_iv;
      ImageView followIv = ViewBindings.findChildViewById(rootView, id);
      if (followIv == null) {
        break missingId;
      }

      id = R.id.follow_tv;
      TextView followTv = ViewBindings.findChildViewById(rootView, id);
      if (followTv == null) {
        break missingId;
      }

      id = R.id.gap_line1;
      View gapLine1 = ViewBindings.findChildViewById(rootView, id);
      if (gapLine1 == null) {
        break missingId;
      }

      id = R.id.gift_list;
      RecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.gift_list_layout;
      ConstraintLayout giftListLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftListLayout == null) {
        break missingId;
      }

      id = R.id.gift_private_tip;
      AppCompatTextView giftPrivateTip = ViewBindings.findChildViewById(rootView, id);
      if (giftPrivateTip == null) {
        break missingId;
      }

      id = R.id.girl_coin_peer_minute;
      TextView girlCoinPeerMinute = ViewBindings.findChildViewById(rootView, id);
      if (girlCoinPeerMinute == null) {
        break missingId;
      }

      id = R.id.girl_desc;
      AppCompatTextView girlDesc = ViewBindings.findChildViewById(rootView, id);
      if (girlDesc == null) {
        break missingId;
      }

      id = R.id.girl_name;
      AppCompatTextView girlName = ViewBindings.findChildViewById(rootView, id);
      if (girlName == null) {
        break missingId;
      }

      id = R.id.guard_cl;
      ConstraintLayout guardCl = ViewBindings.findChildViewById(rootView, id);
      if (guardCl == null) {
        break missingId;
      }

      id = R.id.guard_iv;
      ImageView guardIv = ViewBindings.findChildViewById(rootView, id);
      if (guardIv == null) {
        break missingId;
      }

      id = R.id.guard_tv;
      TextView guardTv = ViewBindings.findChildViewById(rootView, id);
      if (guardTv == null) {
        break missingId;
      }

      // The include's root is looked up as a plain View, because the included layout can have any
      // root type. Only its presence is checked at this point.
      id = R.id.include_author_live;
      View includeAuthorLive = ViewBindings.findChildViewById(rootView, id);
      if (includeAuthorLive == null) {
        break missingId;
      }
      // Wrapping happens straight after the null check, so the included layout's own required
      // views are resolved before the lookups that follow. What AuthorLiveLayoutBinding.bind does
      // when one of them is absent is determined by that class, not by the labeled block here.
      AuthorLiveLayoutBinding binding_includeAuthorLive = AuthorLiveLayoutBinding.bind(includeAuthorLive);

      id = R.id.indicator_container;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.info1;
      ConstraintLayout info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info3;
      LinearLayout info3 = ViewBindings.findChildViewById(rootView, id);
      if (info3 == null) {
        break missingId;
      }

      id = R.id.info_ll;
      LinearLayout infoLl = ViewBindings.findChildViewById(rootView, id);
      if (infoLl == null) {
        break missingId;
      }

      id = R.id.info_ll1;
      LinearLayout infoLl1 = ViewBindings.findChildViewById(rootView, id);
      if (infoLl1 == null) {
        break missingId;
      }

      id = R.id.info_ll2;
      LinearLayout infoLl2 = ViewBindings.findChildViewById(rootView, id);
      if (infoLl2 == null) {
        break missingId;
      }

      id = R.id.info_ll3;
      LinearLayout infoLl3 = ViewBindings.findChildViewById(rootView, id);
      if (infoLl3 == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      // Resource ids are compared by value only. A like id nested anywhere under rootView
      // satisfies this lookup, even inside the included layout, if that is where the match is
      // found.
      id = R.id.like;
      TextView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like2;
      ImageView like2 = ViewBindings.findChildViewById(rootView, id);
      if (like2 == null) {
        break missingId;
      }

      id = R.id.like_cl;
      ConstraintLayout likeCl = ViewBindings.findChildViewById(rootView, id);
      if (likeCl == null) {
        break missingId;
      }

      id = R.id.like_img;
      ImageView likeImg = ViewBindings.findChildViewById(rootView, id);
      if (likeImg == null) {
        break missingId;
      }

      id = R.id.like_num;
      TextView likeNum = ViewBindings.findChildViewById(rootView, id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.lines;
      View lines = ViewBindings.findChildViewById(rootView, id);
      if (lines == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_layout;
      ConstraintLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.ll_coin;
      LinearLayout llCoin = ViewBindings.findChildViewById(rootView, id);
      if (llCoin == null) {
        break missingId;
      }

      id = R.id.location;
      AppCompatTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.message;
      LinearLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message2;
      ImageView message2 = ViewBindings.findChildViewById(rootView, id);
      if (message2 == null) {
        break missingId;
      }

      // A ViewStub is found only while it is still in the hierarchy. ViewStub.inflate replaces the
      // stub in its parent, so calling bind on a tree where this stub has already been inflated
      // can end in the missing-id exception at this step.
      id = R.id.moments_list_vs;
      ViewStub momentsListVs = ViewBindings.findChildViewById(rootView, id);
      if (momentsListVs == null) {
        break missingId;
      }

      // Only the ViewPager2 container is found here. Its pages are created later by whatever
      // adapter the caller sets, so views inside the pages are not part of this binding.
      id = R.id.personal_vp;
      ViewPager2 personalVp = ViewBindings.findChildViewById(rootView, id);
      if (personalVp == null) {
        break missingId;
      }

      id = R.id.place_view;
      View placeView = ViewBindings.findChildViewById(rootView, id);
      if (placeView == null) {
        break missingId;
      }

      id = R.id.place_view_bottom;
      View placeViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (placeViewBottom == null) {
        break missingId;
      }

      id = R.id.play_control;
      View playControl = ViewBindings.findChildViewById(rootView, id);
      if (playControl == null) {
        break missingId;
      }

      id = R.id.private_tip;
      AppCompatTextView privateTip = ViewBindings.findChildViewById(rootView, id);
      if (privateTip == null) {
        break missingId;
      }

      id = R.id.profile_other_list;
      RecyclerView profileOtherList = ViewBindings.findChildViewById(rootView, id);
      if (profileOtherList == null) {
        break missingId;
      }

      id = R.id.recommend_list;
      RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      id = R.id.recommend_list_layout;
      ConstraintLayout recommendListLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendListLayout == null) {
        break missingId;
      }

      id = R.id.recommend_tip;
      AppCompatTextView recommendTip = ViewBindings.findChildViewById(rootView, id);
      if (recommendTip == null) {
        break missingId;
      }

      id = R.id.reply;
      AppCompatTextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // Like the other ViewGroup-typed views here, only the container itself is checked. Children
      // without ids of their own are not looked up and have no field.
      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.swipe_control_layout;
      ConstraintLayout swipeControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeControlLayout == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumb_layout;
      FrameLayout thumbLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbLayout == null) {
        break missingId;
      }

      // The SVGA and Lottie lookups below work the same way as the others. No animation resource
      // is loaded or checked during bind, only that the view exists and has the declared type.
      id = R.id.to_follow;
      SVGAImageView toFollow = ViewBindings.findChildViewById(rootView, id);
      if (toFollow == null) {
        break missingId;
      }

      id = R.id.to_guard;
      SVGAImageView toGuard = ViewBindings.findChildViewById(rootView, id);
      if (toGuard == null) {
        break missingId;
      }

      id = R.id.top_view_line;
      View topViewLine = ViewBindings.findChildViewById(rootView, id);
      if (topViewLine == null) {
        break missingId;
      }

      id = R.id.tv_active_time;
      TextView tvActiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveTime == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_video_call_price;
      AppCompatTextView tvVideoCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCallPrice == null) {
        break missingId;
      }

      id = R.id.user_desc_iv;
      ImageView userDescIv = ViewBindings.findChildViewById(rootView, id);
      if (userDescIv == null) {
        break missingId;
      }

      id = R.id.user_location_iv;
      ImageView userLocationIv = ViewBindings.findChildViewById(rootView, id);
      if (userLocationIv == null) {
        break missingId;
      }

      id = R.id.user_tag_rv;
      RecyclerView userTagRv = ViewBindings.findChildViewById(rootView, id);
      if (userTagRv == null) {
        break missingId;
      }

      id = R.id.v_split_info;
      View vSplitInfo = ViewBindings.findChildViewById(rootView, id);
      if (vSplitInfo == null) {
        break missingId;
      }

      id = R.id.video2;
      ImageView video2 = ViewBindings.findChildViewById(rootView, id);
      if (video2 == null) {
        break missingId;
      }

      id = R.id.video_call;
      ConstraintLayout videoCall = ViewBindings.findChildViewById(rootView, id);
      if (videoCall == null) {
        break missingId;
      }

      id = R.id.video_call_cl;
      ConstraintLayout videoCallCl = ViewBindings.findChildViewById(rootView, id);
      if (videoCallCl == null) {
        break missingId;
      }

      id = R.id.video_call_icon;
      ImageView videoCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoCallIcon == null) {
        break missingId;
      }

      id = R.id.vip_grade_tv;
      TextView vipGradeTv = ViewBindings.findChildViewById(rootView, id);
      if (vipGradeTv == null) {
        break missingId;
      }

      id = R.id.voice_animation;
      LottieAnimationView voiceAnimation = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimation == null) {
        break missingId;
      }

      // The last two lookups are both ViewStubs, so the same rule applies: the stubs must not yet
      // have been inflated away when bind runs.
      id = R.id.vs_discount;
      ViewStub vsDiscount = ViewBindings.findChildViewById(rootView, id);
      if (vsDiscount == null) {
        break missingId;
      }

      id = R.id.vs_free;
      ViewStub vsFree = ViewBindings.findChildViewById(rootView, id);
      if (vsFree == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded, so every argument is non-null. The cast
      // of rootView happens last, meaning a non-ConstraintLayout root surfaces only after all
      // child lookups have passed. binding_includeAuthorLive is passed instead of the raw included
      // view.
      return new FragmentAuthorBinding((ConstraintLayout) rootView, age, back, blockedBtn,
          bottomLayout, bottomLayoutTopBg, bottomViewLine, clickControlLayout, clickLeft,
          clickRight, coinsLink, discountCl, discountImage, discountTv, dislike2, durationTv,
          emptyTip, followCl, followIv, followTv, gapLine1, giftList, giftListLayout,
          giftPrivateTip, girlCoinPeerMinute, girlDesc, girlName, guardCl, guardIv, guardTv,
          binding_includeAuthorLive, indicatorContainer, info1, info3, infoLl, infoLl1, infoLl2,
          infoLl3, ivMsg, like, like2, likeCl, likeImg, likeNum, lines, list, listLayout, llCoin,
          location, message, message2, momentsListVs, personalVp, placeView, placeViewBottom,
          playControl, privateTip, profileOtherList, recommendList, recommendListLayout,
          recommendTip, reply, report, scroll, swipeControlLayout, thumb, thumbLayout, toFollow,
          toGuard, topViewLine, tvActiveTime, tvLabel, tvMsg, tvVideoCallPrice, userDescIv,
          userLocationIv, userTagRv, vSplitInfo, video2, videoCall, videoCallCl, videoCallIcon,
          vipGradeTv, voiceAnimation, vsDiscount, vsFree);
    }
    // Turns the failing numeric id into its readable resource name, in the package:type/entry
    // form, for example a name ending in id/back for the back view. getResourceName itself throws
    // Resources.NotFoundException if the id has no name in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used to report the absent view, and the message names only the
    // first missing id. Callers that catch it will not get a partly built binding, because the
    // constructor never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
