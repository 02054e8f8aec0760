/*
 * Binds the views of the fragment_author_new layout to typed, final fields, so callers reach each
 * child without repeated lookups. Control enters through one of the two inflate methods, which
 * inflate the layout resource and pass its root to bind, or directly through bind when the view
 * tree already exists. bind looks up every required child by resource id, stops at the first one
 * it cannot find and throws, and otherwise hands all found views to the private constructor, which
 * only stores them. The included author-live section is wrapped in its own AuthorLiveLayoutBinding
 * instead of a plain view, so its children are reached one level down through includeAuthorLive.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.config.view.AvatarFrameView;
import com.example.config.view.CpNicknameView;
import com.example.config.view.RoundImageView;
import com.example.other.R;

/**
 * Holds direct references to the views of one inflated layout. The constructor is private, so
 * instances come only from bind, and every field a caller sees has already passed bind's null
 * check.
 */
public final class FragmentAuthorNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView age;

  @NonNull
  public final ConstraintLayout allCl;

  @NonNull
  public final ImageView avatarBig;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView badgeTv;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Declared as AppCompatImageView rather than ImageView, so the element with id btn_cp_name must
   * be that class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView btnCpName;

  @NonNull
  public final ImageView coinsLink;

  @NonNull
  public final ConstraintLayout discountCl;

  /**
   * Declared only as View, so the layout may use any view class for discount_cl_view; anything
   * beyond plain View methods needs a cast by the caller.
   */
  @NonNull
  public final View discountClView;

  @NonNull
  public final TextView discountTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final TextView emptyTip;

  /**
   * Refers to the ViewStub itself, not to what it inflates. Once the stub is inflated, Android
   * removes it from the hierarchy and puts the inflated content in its place, so this field keeps
   * pointing at the detached stub. The inflated content must be taken from the value that
   * ViewStub.inflate returns.
   */
  @NonNull
  public final ViewStub fansListVs;

  @NonNull
  public final ConstraintLayout followGuardCl;

  /**
   * Like the other RecyclerView fields (list, medalList, recommendList, userTagRv), this one
   * receives neither an adapter nor a layout manager from the binding. A RecyclerView shows no
   * items until both are present, whether they come from layout attributes or from the caller.
   */
  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final ConstraintLayout giftListLayout;

  @NonNull
  public final AppCompatTextView giftPrivateTip;

  @NonNull
  public final AppCompatTextView girlDesc;

  /**
   * Custom CpNicknameView type; the binding only stores the reference, so the element with id
   * girl_name must be this class or a subclass for bind to succeed.
   */
  @NonNull
  public final CpNicknameView girlName;

  @NonNull
  public final AppCompatTextView girlNameTop;

  @NonNull
  public final ImageView groupChat;

  @NonNull
  public final TextView groupChatGuideDesc;

  @NonNull
  public final ImageView groupChatGuideTop;

  @NonNull
  public final ImageView guardImage;

  /**
   * Stores the nested binding built from the view with id include_author_live, not that view
   * itself. The included layout's children are reached through this object's own fields.
   */
  @NonNull
  public final AuthorLiveLayoutBinding includeAuthorLive;

  @NonNull
  public final LinearLayout info3;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView levelIv;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final ImageView livingIv;

  @NonNull
  public final AppCompatTextView location;

  @NonNull
  public final ConstraintLayout loveLevelCl;

  @NonNull
  public final TextView loveLevelNum;

  @NonNull
  public final TextView loveLevelTv;

  @NonNull
  public final ConstraintLayout loverRankCl;

  @NonNull
  public final TextView loverRankTv;

  @NonNull
  public final RecyclerView medalList;

  @NonNull
  public final ConstraintLayout message;

  @NonNull
  public final ImageView momentsAvatar;

  @NonNull
  public final ConstraintLayout momentsCl;

  @NonNull
  public final TextView momentsTv;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final TextView oriPrice;

  @NonNull
  public final ImageView partyingIv;

  @NonNull
  public final ConstraintLayout pkBadgeCl;

  @NonNull
  public final ImageView pkBadgeIv;

  @NonNull
  public final TextView pkBadgeTv;

  @NonNull
  public final ConstraintLayout pkLevelCl;

  @NonNull
  public final ImageView pkLevelIv;

  @NonNull
  public final TextView pkLevelTv;

  @NonNull
  public final AppCompatTextView privateTip;

  /**
   * The three rank avatar fields are declared One, Three, Two, in alphabetical order of their
   * names, and the constructor and the call in bind use that same order. Because they share a
   * type, swapping two of them in either list still compiles but puts the wrong avatar in each
   * field.
   */
  @NonNull
  public final RoundImageView rankAvatarOne;

  @NonNull
  public final RoundImageView rankAvatarThree;

  @NonNull
  public final RoundImageView rankAvatarTwo;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final ConstraintLayout recommendListLayout;

  @NonNull
  public final AppCompatTextView recommendTip;

  @NonNull
  public final ImageView report;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Custom AvatarFrameView type; bind requires the element with id thumb to be this class or a
   * subclass.
   */
  @NonNull
  public final AvatarFrameView thumb;

  @NonNull
  public final ImageView toFollowDefault;

  @NonNull
  public final ConstraintLayout topTitle;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvMsgTips;

  @NonNull
  public final TextView tvVideoCallOldPrice;

  @NonNull
  public final AppCompatTextView tvVideoCallPrice;

  @NonNull
  public final RecyclerView userTagRv;

  @NonNull
  public final ConstraintLayout videoCall;

  @NonNull
  public final ImageView videoCallIcon;

  /**
   * Declared only as View, like discountClView, so only plain View methods are available without a
   * cast.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final LottieAnimationView voiceAnimation;

  @NonNull
  public final ImageView whatsAppIv;

  /**
   * Called only from bind, with arguments in field order. Many parameters share a type (ImageView,
   * TextView, ConstraintLayout), so the compiler cannot catch two same-typed arguments exchanged
   * in the call. A mismatch would silently store one view in another's field.
   */
  private FragmentAuthorNewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView age,
      @NonNull ConstraintLayout allCl, @NonNull ImageView avatarBig, @NonNull ImageView back,
      @NonNull TextView badgeTv, @NonNull ConstraintLayout bottomLayout,
      @NonNull AppCompatImageView btnCpName, @NonNull ImageView coinsLink,
      @NonNull ConstraintLayout discountCl, @NonNull View discountClView,
      @NonNull TextView discountTv, @NonNull TextView durationTv, @NonNull TextView emptyTip,
      @NonNull ViewStub fansListVs, @NonNull ConstraintLayout followGuardCl,
      @NonNull RecyclerView giftList, @NonNull ConstraintLayout giftListLayout,
      @NonNull AppCompatTextView giftPrivateTip, @NonNull AppCompatTextView girlDesc,
      @NonNull CpNicknameView girlName, @NonNull AppCompatTextView girlNameTop,
      @NonNull ImageView groupChat, @NonNull TextView groupChatGuideDesc,
      @NonNull ImageView groupChatGuideTop, @NonNull ImageView guardImage,
      @NonNull AuthorLiveLayoutBinding includeAuthorLive, @NonNull LinearLayout info3,
      @NonNull ImageView ivMsg, @NonNull ImageView levelIv, @NonNull RecyclerView list,
      @NonNull ConstraintLayout listLayout, @NonNull ImageView livingIv,
      @NonNull AppCompatTextView location, @NonNull ConstraintLayout loveLevelCl,
      @NonNull TextView loveLevelNum, @NonNull TextView loveLevelTv,
      @NonNull ConstraintLayout loverRankCl, @NonNull TextView loverRankTv,
      @NonNull RecyclerView medalList, @NonNull ConstraintLayout message,
      @NonNull ImageView momentsAvatar, @NonNull ConstraintLayout momentsCl,
      @NonNull TextView momentsTv, @NonNull ImageView nextImage, @NonNull TextView oriPrice,
      @NonNull ImageView partyingIv, @NonNull ConstraintLayout pkBadgeCl,
      @NonNull ImageView pkBadgeIv, @NonNull TextView pkBadgeTv,
      @NonNull ConstraintLayout pkLevelCl, @NonNull ImageView pkLevelIv,
      @NonNull TextView pkLevelTv, @NonNull AppCompatTextView privateTip,
      @NonNull RoundImageView rankAvatarOne, @NonNull RoundImageView rankAvatarThree,
      @NonNull RoundImageView rankAvatarTwo, @NonNull RecyclerView recommendList,
      @NonNull ConstraintLayout recommendListLayout, @NonNull AppCompatTextView recommendTip,
      @NonNull ImageView report, @NonNull NestedScrollView scrollView,
      @NonNull AvatarFrameView thumb, @NonNull ImageView toFollowDefault,
      @NonNull ConstraintLayout topTitle, @NonNull TextView tvLabel, @NonNull TextView tvMsg,
      @NonNull TextView tvMsgTips, @NonNull TextView tvVideoCallOldPrice,
      @NonNull AppCompatTextView tvVideoCallPrice, @NonNull RecyclerView userTagRv,
      @NonNull ConstraintLayout videoCall, @NonNull ImageView videoCallIcon, @NonNull View viewBg,
      @NonNull LottieAnimationView voiceAnimation, @NonNull ImageView whatsAppIv) {
    // Plain stores only: no view is changed, listened to or checked here, because bind has already
    // rejected null for each argument before calling.
    this.rootView = rootView;
    this.age = age;
    this.allCl = allCl;
    this.avatarBig = avatarBig;
    this.back = back;
    this.badgeTv = badgeTv;
    this.bottomLayout = bottomLayout;
    this.btnCpName = btnCpName;
    this.coinsLink = coinsLink;
    this.discountCl = discountCl;
    this.discountClView = discountClView;
    this.discountTv = discountTv;
    this.durationTv = durationTv;
    this.emptyTip = emptyTip;
    this.fansListVs = fansListVs;
    this.followGuardCl = followGuardCl;
    this.giftList = giftList;
    this.giftListLayout = giftListLayout;
    this.giftPrivateTip = giftPrivateTip;
    this.girlDesc = girlDesc;
    this.girlName = girlName;
    this.girlNameTop = girlNameTop;
    this.groupChat = groupChat;
    this.groupChatGuideDesc = groupChatGuideDesc;
    this.groupChatGuideTop = groupChatGuideTop;
    this.guardImage = guardImage;
    // Receives the binding object that bind created for the included section, not the raw included
    // view.
    this.includeAuthorLive = includeAuthorLive;
    this.info3 = info3;
    this.ivMsg = ivMsg;
    this.levelIv = levelIv;
    this.list = list;
    this.listLayout = listLayout;
    this.livingIv = livingIv;
    this.location = location;
    this.loveLevelCl = loveLevelCl;
    this.loveLevelNum = loveLevelNum;
    this.loveLevelTv = loveLevelTv;
    this.loverRankCl = loverRankCl;
    this.loverRankTv = loverRankTv;
    this.medalList = medalList;
    this.message = message;
    this.momentsAvatar = momentsAvatar;
    this.momentsCl = momentsCl;
    this.momentsTv = momentsTv;
    this.nextImage = nextImage;
    this.oriPrice = oriPrice;
    this.partyingIv = partyingIv;
    this.pkBadgeCl = pkBadgeCl;
    this.pkBadgeIv = pkBadgeIv;
    this.pkBadgeTv = pkBadgeTv;
    this.pkLevelCl = pkLevelCl;
    this.pkLevelIv = pkLevelIv;
    this.pkLevelTv = pkLevelTv;
    this.privateTip = privateTip;
    this.rankAvatarOne = rankAvatarOne;
    this.rankAvatarThree = rankAvatarThree;
    this.rankAvatarTwo = rankAvatarTwo;
    this.recommendList = recommendList;
    this.recommendListLayout = recommendListLayout;
    this.recommendTip = recommendTip;
    this.report = report;
    this.scrollView = scrollView;
    this.thumb = thumb;
    this.toFollowDefault = toFollowDefault;
    this.topTitle = topTitle;
    this.tvLabel = tvLabel;
    this.tvMsg = tvMsg;
    this.tvMsgTips = tvMsgTips;
    this.tvVideoCallOldPrice = tvVideoCallOldPrice;
    this.tvVideoCallPrice = tvVideoCallPrice;
    this.userTagRv = userTagRv;
    this.videoCall = videoCall;
    this.videoCallIcon = videoCallIcon;
    this.viewBg = viewBg;
    this.voiceAnimation = voiceAnimation;
    this.whatsAppIv = whatsAppIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the attach branch, which would
    // dereference parent, is never taken from here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. When LayoutInflater
    // attaches, it returns the parent instead of the layout's root, and bind needs the root. A
    // non-null parent still lets the root's layout attributes become proper layout params; the
    // attach itself happens below.
    View root = inflater.inflate(R.layout.fragment_author_new, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent. This happens before bind runs, so if a required
      // view is missing, the exception is thrown after the root has already been added to parent.
      parent.addView(root);
    }
    // The same lookup path serves inflated and pre-existing views, so both entry points share one
    // set of rules for missing or mistyped children.
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorNewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first one missing is reported.
    int id;
    // The labeled block lets any failed lookup jump past the successful return straight to the
    // throw at the end. id always holds the id of the lookup that failed, because it is assigned
    // just before each lookup.
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when none of them carries the id.
      id = R.id.age;
      AppCompatTextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      // Example: if age is found but no view has id all_cl, id is R.id.all_cl when the break runs.
      // The exception message then names all_cl, given by getResourceName in package:type/entry
      // form ending in id/all_cl, and none of the later ids is looked up at all.
      id = R.id.all_cl;
      ConstraintLayout allCl = ViewBindings.findChildViewById(rootView, id);
      if (allCl == null) {
        break missingId;
      }

      id = R.id.avatar_big;
      ImageView avatarBig = ViewBindings.findChildViewById(rootView, id);
      if (avatarBig == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.badge_tv;
      TextView badgeTv = ViewBindings.findChildViewById(rootView, id);
      if (badgeTv == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_cp_name;
      AppCompatImageView btnCpName = ViewBindings.findChildViewById(rootView, id);
      if (btnCpName == null) {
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

      id = R.id.discount_cl_view;
      View discountClView = ViewBindings.findChildViewById(rootView, id);
      if (discountClView == null) {
        break missingId;
      }

      id = R.id.discount_tv;
      TextView discountTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTv == null) {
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

      // The stub must still be in the tree when bind runs. After it has been inflated it is no
      // longer a child, so this lookup returns null and the whole bind fails, unless another view
      // now carries that id.
      id = R.id.fans_list_vs;
      ViewStub fansListVs = ViewBindings.findChildViewById(rootView, id);
      if (fansListVs == null) {
        break missingId;
      }

      id = R.id.follow_guard_cl;
      ConstraintLayout followGuardCl = ViewBindings.findChildViewById(rootView, id);
      if (followGuardCl == null) {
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

      id = R.id.girl_desc;
      AppCompatTextView girlDesc = ViewBindings.findChildViewById(rootView, id);
      if (girlDesc == null) {
        break missingId;
      }

      id = R.id.girl_name;
      CpNicknameView girlName = ViewBindings.findChildViewById(rootView, id);
      if (girlName == null) {
        break missingId;
      }

      id = R.id.girl_name_top;
      AppCompatTextView girlNameTop = ViewBindings.findChildViewById(rootView, id);
      if (girlNameTop == null) {
        break missingId;
      }

      id = R.id.group_chat;
      ImageView groupChat = ViewBindings.findChildViewById(rootView, id);
      if (groupChat == null) {
        break missingId;
      }

      id = R.id.group_chat_guide_desc;
      TextView groupChatGuideDesc = ViewBindings.findChildViewById(rootView, id);
      if (groupChatGuideDesc == null) {
        break missingId;
      }

      id = R.id.group_chat_guide_top;
      ImageView groupChatGuideTop = ViewBindings.findChildViewById(rootView, id);
      if (groupChatGuideTop == null) {
        break missingId;
      }

      id = R.id.guard_image;
      ImageView guardImage = ViewBindings.findChildViewById(rootView, id);
      if (guardImage == null) {
        break missingId;
      }

      // Found as a plain View, because only its presence is checked here; its own children are
      // resolved by the nested binding on the next line.
      id = R.id.include_author_live;
      View includeAuthorLive = ViewBindings.findChildViewById(rootView, id);
      if (includeAuthorLive == null) {
        break missingId;
      }
      // The included view is bound here, in the middle of the lookups. An exception from
      // AuthorLiveLayoutBinding.bind therefore propagates straight out of this method instead of
      // producing the missing-id message below, and no lookups after this point are made.
      AuthorLiveLayoutBinding binding_includeAuthorLive = AuthorLiveLayoutBinding.bind(includeAuthorLive);

      id = R.id.info3;
      LinearLayout info3 = ViewBindings.findChildViewById(rootView, id);
      if (info3 == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.level_iv;
      ImageView levelIv = ViewBindings.findChildViewById(rootView, id);
      if (levelIv == null) {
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

      id = R.id.living_iv;
      ImageView livingIv = ViewBindings.findChildViewById(rootView, id);
      if (livingIv == null) {
        break missingId;
      }

      id = R.id.location;
      AppCompatTextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.love_level_cl;
      ConstraintLayout loveLevelCl = ViewBindings.findChildViewById(rootView, id);
      if (loveLevelCl == null) {
        break missingId;
      }

      id = R.id.love_level_num;
      TextView loveLevelNum = ViewBindings.findChildViewById(rootView, id);
      if (loveLevelNum == null) {
        break missingId;
      }

      id = R.id.love_level_tv;
      TextView loveLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (loveLevelTv == null) {
        break missingId;
      }

      id = R.id.lover_rank_cl;
      ConstraintLayout loverRankCl = ViewBindings.findChildViewById(rootView, id);
      if (loverRankCl == null) {
        break missingId;
      }

      id = R.id.lover_rank_tv;
      TextView loverRankTv = ViewBindings.findChildViewById(rootView, id);
      if (loverRankTv == null) {
        break missingId;
      }

      id = R.id.medal_list;
      RecyclerView medalList = ViewBindings.findChildViewById(rootView, id);
      if (medalList == null) {
        break missingId;
      }

      id = R.id.message;
      ConstraintLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.moments_avatar;
      ImageView momentsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (momentsAvatar == null) {
        break missingId;
      }

      id = R.id.moments_cl;
      ConstraintLayout momentsCl = ViewBindings.findChildViewById(rootView, id);
      if (momentsCl == null) {
        break missingId;
      }

      id = R.id.moments_tv;
      TextView momentsTv = ViewBindings.findChildViewById(rootView, id);
      if (momentsTv == null) {
        break missingId;
      }

      id = R.id.next_image;
      ImageView nextImage = ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      id = R.id.ori_price;
      TextView oriPrice = ViewBindings.findChildViewById(rootView, id);
      if (oriPrice == null) {
        break missingId;
      }

      id = R.id.partying_iv;
      ImageView partyingIv = ViewBindings.findChildViewById(rootView, id);
      if (partyingIv == null) {
        break missingId;
      }

      id = R.id.pk_badge_cl;
      ConstraintLayout pkBadgeCl = ViewBindings.findChildViewById(rootView, id);
      if (pkBadgeCl == null) {
        break missingId;
      }

      id = R.id.pk_badge_iv;
      ImageView pkBadgeIv = ViewBindings.findChildViewById(rootView, id);
      if (pkBadgeIv == null) {
        break missingId;
      }

      id = R.id.pk_badge_tv;
      TextView pkBadgeTv = ViewBindings.findChildViewById(rootView, id);
      if (pkBadgeTv == null) {
        break missingId;
      }

      id = R.id.pk_level_cl;
      ConstraintLayout pkLevelCl = ViewBindings.findChildViewById(rootView, id);
      if (pkLevelCl == null) {
        break missingId;
      }

      id = R.id.pk_level_iv;
      ImageView pkLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (pkLevelIv == null) {
        break missingId;
      }

      id = R.id.pk_level_tv;
      TextView pkLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (pkLevelTv == null) {
        break missingId;
      }

      id = R.id.private_tip;
      AppCompatTextView privateTip = ViewBindings.findChildViewById(rootView, id);
      if (privateTip == null) {
        break missingId;
      }

      // These lookups follow the alphabetical field order (one, three, two), not numeric order.
      // This only matters for which id gets reported when more than one rank avatar is missing.
      id = R.id.rank_avatar_one;
      RoundImageView rankAvatarOne = ViewBindings.findChildViewById(rootView, id);
      if (rankAvatarOne == null) {
        break missingId;
      }

      id = R.id.rank_avatar_three;
      RoundImageView rankAvatarThree = ViewBindings.findChildViewById(rootView, id);
      if (rankAvatarThree == null) {
        break missingId;
      }

      id = R.id.rank_avatar_two;
      RoundImageView rankAvatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (rankAvatarTwo == null) {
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

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.thumb;
      AvatarFrameView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.to_follow_default;
      ImageView toFollowDefault = ViewBindings.findChildViewById(rootView, id);
      if (toFollowDefault == null) {
        break missingId;
      }

      id = R.id.top_title;
      ConstraintLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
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

      id = R.id.tv_msg_tips;
      TextView tvMsgTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTips == null) {
        break missingId;
      }

      id = R.id.tv_video_call_old_price;
      TextView tvVideoCallOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCallOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_video_call_price;
      AppCompatTextView tvVideoCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCallPrice == null) {
        break missingId;
      }

      id = R.id.user_tag_rv;
      RecyclerView userTagRv = ViewBindings.findChildViewById(rootView, id);
      if (userTagRv == null) {
        break missingId;
      }

      id = R.id.video_call;
      ConstraintLayout videoCall = ViewBindings.findChildViewById(rootView, id);
      if (videoCall == null) {
        break missingId;
      }

      id = R.id.video_call_icon;
      ImageView videoCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoCallIcon == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.voice_animation;
      LottieAnimationView voiceAnimation = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimation == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means every id above resolved to a non-null view of
      // its declared type.
      id = R.id.whats_app_iv;
      ImageView whatsAppIv = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppIv == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout and passes the nested binding, not the raw included
      // view, in the includeAuthorLive position. The argument order must match the constructor's
      // parameter order exactly.
      return new FragmentAuthorNewBinding((ConstraintLayout) rootView, age, allCl, avatarBig, back,
          badgeTv, bottomLayout, btnCpName, coinsLink, discountCl, discountClView, discountTv,
          durationTv, emptyTip, fansListVs, followGuardCl, giftList, giftListLayout,
          giftPrivateTip, girlDesc, girlName, girlNameTop, groupChat, groupChatGuideDesc,
          groupChatGuideTop, guardImage, binding_includeAuthorLive, info3, ivMsg, levelIv, list,
          listLayout, livingIv, location, loveLevelCl, loveLevelNum, loveLevelTv, loverRankCl,
          loverRankTv, medalList, message, momentsAvatar, momentsCl, momentsTv, nextImage, oriPrice,
          partyingIv, pkBadgeCl, pkBadgeIv, pkBadgeTv, pkLevelCl, pkLevelIv, pkLevelTv, privateTip,
          rankAvatarOne, rankAvatarThree, rankAvatarTwo, recommendList, recommendListLayout,
          recommendTip, report, scrollView, thumb, toFollowDefault, topTitle, tvLabel, tvMsg,
          tvMsgTips, tvVideoCallOldPrice, tvVideoCallPrice, userTagRv, videoCall, videoCallIcon,
          viewBg, voiceAnimation, whatsAppIv);
    }
    // Reached only through a break. getResourceName turns the failing numeric id into a readable
    // resource name for the message, and throws Resources.NotFoundException instead if rootView's
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message carries the resource
    // name. Callers can tell which child was absent only from that text, not from the exception
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
