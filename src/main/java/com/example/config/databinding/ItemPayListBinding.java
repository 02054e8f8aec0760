/*
 * Binds the item_pay_list layout to five typed child fields under a ConstraintLayout root. inflate
 * creates the tree and calls bind, which looks up extra_coins, icon_coin, icon_pay, pay_layout and
 * pay_type in that order. It throws naming the first id not found, and otherwise builds a binding
 * whose references never change.
 */
package com.example.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.config.R;

public final class ItemPayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView extraCoins;

  @NonNull
  public final ImageView iconCoin;

  @NonNull
  public final ImageView iconPay;

  /**
   * Found by lookup among the root's children, so it is held separately from rootView, even though
   * both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout payLayout;

  @NonNull
  public final TextView payType;

  private ItemPayListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView extraCoins,
      @NonNull ImageView iconCoin, @NonNull ImageView iconPay, @NonNull ConstraintLayout payLayout,
      @NonNull TextView payType) {
    this.rootView = rootView;
    this.extraCoins = extraCoins;
    this.iconCoin = iconCoin;
    this.iconPay = iconPay;
    this.payLayout = payLayout;
    this.payType = payType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the inflated item; attaching is done explicitly below and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pay_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayListBinding bind(@NonNull View rootView) {
    // Any lookup that returns null leaves the block and reports the missing id below.
    int id;
    missingId: {
      id = R.id.extra_coins;
      TextView extraCoins = ViewBindings.findChildViewById(rootView, id);
      if (extraCoins == null) {
        break missingId;
      }

      id = R.id.icon_coin;
      ImageView iconCoin = ViewBindings.findChildViewById(rootView, id);
      if (iconCoin == null) {
        break missingId;
      }

      id = R.id.icon_pay;
      ImageView iconPay = ViewBindings.findChildViewById(rootView, id);
      if (iconPay == null) {
        break missingId;
      }

      id = R.id.pay_layout;
      ConstraintLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.pay_type;
      TextView payType = ViewBindings.findChildViewById(rootView, id);
      if (payType == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a missing id is reported before a
      // wrong root type.
      return new ItemPayListBinding((ConstraintLayout) rootView, extraCoins, iconCoin, iconPay,
          payLayout, payType);
    }
    // If only pay_type is absent, the four earlier lookups succeed, and the message ends with the
    // package-qualified name id/pay_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
