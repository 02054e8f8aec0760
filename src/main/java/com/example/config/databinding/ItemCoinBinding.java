/*
 * Binds the item_coin layout to eleven typed fields: ten are found among the root's children, and
 * one, itemCoinCl, is the root view itself. inflate builds the tree and hands it to bind, which
 * runs the same first-failure lookup scheme as the other bindings. Because itemCoinCl comes from a
 * cast in the middle of the lookups, a root of the wrong class fails partway through binding
 * rather than at the end.
 */
package com.example.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.config.R;

public final class ItemCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView buy;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as rootView and getRoot, since bind assigns it from the root rather than by
   * lookup; changes made through either reference act on one view.
   */
  @NonNull
  public final ConstraintLayout itemCoinCl;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView name1;

  @NonNull
  public final View passHint;

  @NonNull
  public final ImageView rateUsStar;

  @NonNull
  public final TextView rewardsNum;

  @NonNull
  public final LinearLayout rewardsTipsLl;

  /**
   * rootView and itemCoinCl receive the same view; the parameter order must match bind's
   * constructor call.
   */
  private ItemCoinBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView buy,
      @NonNull TextView countdown, @NonNull ImageView icon, @NonNull ConstraintLayout itemCoinCl,
      @NonNull TextView itemLabel, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView name1, @NonNull View passHint, @NonNull ImageView rateUsStar,
      @NonNull TextView rewardsNum, @NonNull LinearLayout rewardsTipsLl) {
    this.rootView = rootView;
    this.buy = buy;
    this.countdown = countdown;
    this.icon = icon;
    this.itemCoinCl = itemCoinCl;
    this.itemLabel = itemLabel;
    this.name = name;
    this.name1 = name1;
    this.passHint = passHint;
    this.rateUsStar = rateUsStar;
    this.rewardsNum = rewardsNum;
    this.rewardsTipsLl = rewardsTipsLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the inflated item rather than parent; adding it is left to
    // the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinBinding bind(@NonNull View rootView) {
    // Any lookup that returns null leaves the block and reports the missing id below.
    int id;
    missingId: {
      id = R.id.buy;
      AppCompatTextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws a
      // ClassCastException here, before item_label and the later ids are checked, and never
      // produces the missing-id message.
      ConstraintLayout itemCoinCl = (ConstraintLayout) rootView;

      id = R.id.item_label;
      TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // name and name1 are separate ids of the same AppCompatTextView type; a missing name1 is
      // reported only once name has been found.
      id = R.id.name1;
      AppCompatTextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.pass_hint;
      View passHint = ViewBindings.findChildViewById(rootView, id);
      if (passHint == null) {
        break missingId;
      }

      id = R.id.rate_us_star;
      ImageView rateUsStar = ViewBindings.findChildViewById(rootView, id);
      if (rateUsStar == null) {
        break missingId;
      }

      id = R.id.rewards_num;
      TextView rewardsNum = ViewBindings.findChildViewById(rootView, id);
      if (rewardsNum == null) {
        break missingId;
      }

      id = R.id.rewards_tips_ll;
      LinearLayout rewardsTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (rewardsTipsLl == null) {
        break missingId;
      }

      return new ItemCoinBinding((ConstraintLayout) rootView, buy, countdown, icon, itemCoinCl,
          itemLabel, name, name1, passHint, rateUsStar, rewardsNum, rewardsTipsLl);
    }
    // With rewards_tips_ll absent, the last lookup, this line runs only after every earlier view
    // was found, and the message names rewards_tips_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
