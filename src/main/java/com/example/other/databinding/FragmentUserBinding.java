/*
 * Binds the fragment_user layout, whose LinearLayout root holds 28 required child views. Among
 * them are several RecyclerViews, text and image views, two ViewStubs, and a CpNicknameView.
 * inflate builds the tree and hands it to bind. bind resolves the children one id at a time in
 * declaration order, and the first id that cannot be found aborts binding with a
 * NullPointerException naming it. Because of that order, a returned binding has every field set,
 * and the ViewStub fields hold the stubs as they are before any inflation.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.config.view.CpNicknameView;
import com.example.other.R;

/**
 * Holds direct references into a single inflated view tree. A new tree needs a new binding from
 * bind.
 */
public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView achievementRc;

  @NonNull
  public final TextView achievementTitle;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView badgeTitle;

  @NonNull
  public final ImageView charmImg;

  @NonNull
  public final TextView charmNum;

  @NonNull
  public final ImageView editIv;

  /**
   * Typed as plain View, so any view class with the gap_line1 id satisfies the lookup without a
   * narrowing cast.
   */
  @NonNull
  public final View gapLine1;

  @NonNull
  public final ImageView genderIv;

  @NonNull
  public final TextView giftHistory;

  @NonNull
  public final TextView giftLabel;

  @NonNull
  public final RecyclerView giftRv;

  @NonNull
  public final ConstraintLayout info1;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TextView location;

  @NonNull
  public final RecyclerView medalList;

  /**
   * Holds the ViewStub itself. After the stub is inflated, Android replaces it in the hierarchy
   * with the inflated layout, and this field keeps pointing to the detached stub.
   */
  @NonNull
  public final ViewStub momentsListVs;

  @NonNull
  public final RecyclerView privateList;

  @NonNull
  public final ViewStub rankVs;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final TextView tvCustomizeLabel;

  @NonNull
  public final TextView tvLabel;

  /**
   * Typed as CpNicknameView, so the user_name view in the layout must be that class or a subclass,
   * or the cast in bind fails.
   */
  @NonNull
  public final CpNicknameView userName;

  @NonNull
  public final ImageView userRankIv;

  @NonNull
  public final RecyclerView userRankRc;

  @NonNull
  public final RecyclerView userTagCustomizeRv;

  @NonNull
  public final RecyclerView userTagRv;

  /**
   * The constructor only stores references. Every argument was already checked as non-null by
   * bind, which is its only caller.
   */
  private FragmentUserBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView achievementRc,
      @NonNull TextView achievementTitle, @NonNull TextView age, @NonNull ImageView back,
      @NonNull TextView badgeTitle, @NonNull ImageView charmImg, @NonNull TextView charmNum,
      @NonNull ImageView editIv, @NonNull View gapLine1, @NonNull ImageView genderIv,
      @NonNull TextView giftHistory, @NonNull TextView giftLabel, @NonNull RecyclerView giftRv,
      @NonNull ConstraintLayout info1, @NonNull LinearLayout listLayout, @NonNull TextView location,
      @NonNull RecyclerView medalList, @NonNull ViewStub momentsListVs,
      @NonNull RecyclerView privateList, @NonNull ViewStub rankVs, @NonNull ImageView thumb,
      @NonNull TextView tvCustomizeLabel, @NonNull TextView tvLabel,
      @NonNull CpNicknameView userName, @NonNull ImageView userRankIv,
      @NonNull RecyclerView userRankRc, @NonNull RecyclerView userTagCustomizeRv,
      @NonNull RecyclerView userTagRv) {
    this.rootView = rootView;
    this.achievementRc = achievementRc;
    this.achievementTitle = achievementTitle;
    this.age = age;
    this.back = back;
    this.badgeTitle = badgeTitle;
    this.charmImg = charmImg;
    this.charmNum = charmNum;
    this.editIv = editIv;
    this.gapLine1 = gapLine1;
    this.genderIv = genderIv;
    this.giftHistory = giftHistory;
    this.giftLabel = giftLabel;
    this.giftRv = giftRv;
    this.info1 = info1;
    this.listLayout = listLayout;
    this.location = location;
    this.medalList = medalList;
    this.momentsListVs = momentsListVs;
    this.privateList = privateList;
    this.rankVs = rankVs;
    this.thumb = thumb;
    this.tvCustomizeLabel = tvCustomizeLabel;
    this.tvLabel = tvLabel;
    this.userName = userName;
    this.userRankIv = userRankIv;
    this.userRankRc = userRankRc;
    this.userTagCustomizeRv = userTagCustomizeRv;
    this.userTagRv = userTagRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false whatever the flag, and is then added only if
    // attachToParent is true. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each of the 28 steps sets id first, then looks up that id below rootView, then breaks on
      // null. After a break, id holds exactly the view that failed, and later ids are never
      // checked.
      id = R.id.achievement_rc;
      RecyclerView achievementRc = ViewBindings.findChildViewById(rootView, id);
      if (achievementRc == null) {
        break missingId;
      }

      id = R.id.achievement_title;
      TextView achievementTitle = ViewBindings.findChildViewById(rootView, id);
      if (achievementTitle == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.badge_title;
      TextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      id = R.id.charm_img;
      ImageView charmImg = ViewBindings.findChildViewById(rootView, id);
      if (charmImg == null) {
        break missingId;
      }

      id = R.id.charm_num;
      TextView charmNum = ViewBindings.findChildViewById(rootView, id);
      if (charmNum == null) {
        break missingId;
      }

      id = R.id.edit_iv;
      ImageView editIv = ViewBindings.findChildViewById(rootView, id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.gap_line1;
      View gapLine1 = ViewBindings.findChildViewById(rootView, id);
      if (gapLine1 == null) {
        break missingId;
      }

      id = R.id.gender_iv;
      ImageView genderIv = ViewBindings.findChildViewById(rootView, id);
      if (genderIv == null) {
        break missingId;
      }

      id = R.id.gift_history;
      TextView giftHistory = ViewBindings.findChildViewById(rootView, id);
      if (giftHistory == null) {
        break missingId;
      }

      id = R.id.gift_label;
      TextView giftLabel = ViewBindings.findChildViewById(rootView, id);
      if (giftLabel == null) {
        break missingId;
      }

      id = R.id.gift_rv;
      RecyclerView giftRv = ViewBindings.findChildViewById(rootView, id);
      if (giftRv == null) {
        break missingId;
      }

      id = R.id.info1;
      ConstraintLayout info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.medal_list;
      RecyclerView medalList = ViewBindings.findChildViewById(rootView, id);
      if (medalList == null) {
        break missingId;
      }

      id = R.id.moments_list_vs;
      // A ViewStub can be found here only while it is still uninflated and in the tree. Once
      // inflated, its id no longer resolves to the stub, so bind must run on a tree whose rank_vs
      // and moments_list_vs stubs are still uninflated.
      ViewStub momentsListVs = ViewBindings.findChildViewById(rootView, id);
      if (momentsListVs == null) {
        break missingId;
      }

      id = R.id.private_list;
      RecyclerView privateList = ViewBindings.findChildViewById(rootView, id);
      if (privateList == null) {
        break missingId;
      }

      id = R.id.rank_vs;
      ViewStub rankVs = ViewBindings.findChildViewById(rootView, id);
      if (rankVs == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.tv_customize_label;
      TextView tvCustomizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomizeLabel == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.user_name;
      // The generic lookup returns whatever view carries user_name, and the assignment to
      // CpNicknameView inserts the cast.
      CpNicknameView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_rank_iv;
      ImageView userRankIv = ViewBindings.findChildViewById(rootView, id);
      if (userRankIv == null) {
        break missingId;
      }

      id = R.id.user_rank_rc;
      RecyclerView userRankRc = ViewBindings.findChildViewById(rootView, id);
      if (userRankRc == null) {
        break missingId;
      }

      id = R.id.user_tag_customize_rv;
      RecyclerView userTagCustomizeRv = ViewBindings.findChildViewById(rootView, id);
      if (userTagCustomizeRv == null) {
        break missingId;
      }

      id = R.id.user_tag_rv;
      RecyclerView userTagRv = ViewBindings.findChildViewById(rootView, id);
      if (userTagRv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all 28 lookups succeed, so a layout with a
      // different root type fails here with ClassCastException.
      return new FragmentUserBinding((LinearLayout) rootView, achievementRc, achievementTitle, age,
          back, badgeTitle, charmImg, charmNum, editIv, gapLine1, genderIv, giftHistory, giftLabel,
          giftRv, info1, listLayout, location, medalList, momentsListVs, privateList, rankVs, thumb,
          tvCustomizeLabel, tvLabel, userName, userRankIv, userRankRc, userTagCustomizeRv,
          userTagRv);
    }
    // Only the first missing id is named. For example, with age and thumb both absent, the message
    // names age, because age is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
