/*
 * Binds the pop_pay_select layout to six typed child fields, including a RecyclerView, under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks up each id in
 * field order, throws naming the first one absent, and otherwise casts the root and builds the
 * binding.
 */
package com.example.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.config.R;

public final class PopPaySelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView extraTv;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivClose;

  /**
   * The binding only supplies this reference and sets neither an adapter nor a layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView payList;

  @NonNull
  public final AppCompatTextView tvPay;

  @NonNull
  public final TextView tvTitle;

  private PopPaySelectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView extraTv,
      @NonNull ImageView image, @NonNull ImageView ivClose, @NonNull RecyclerView payList,
      @NonNull AppCompatTextView tvPay, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.extraTv = extraTv;
    this.image = image;
    this.ivClose = ivClose;
    this.payList = payList;
    this.tvPay = tvPay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the inflated layout rather than parent; with attaching
    // requested, the explicit addView below adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_pay_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPaySelectBinding bind(@NonNull View rootView) {
    // Any lookup that returns null leaves the block and reports the missing id below.
    int id;
    missingId: {
      // The order of these six lookups decides which id is reported: with both extra_tv and tv_pay
      // missing, only extra_tv appears in the message.
      id = R.id.extra_tv;
      TextView extraTv = ViewBindings.findChildViewById(rootView, id);
      if (extraTv == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pay_list;
      RecyclerView payList = ViewBindings.findChildViewById(rootView, id);
      if (payList == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      AppCompatTextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup succeeds, so a root of another
      // class fails with a ClassCastException, not the missing-id error.
      return new PopPaySelectBinding((ConstraintLayout) rootView, extraTv, image, ivClose, payList,
          tvPay, tvTitle);
    }
    // Resolves the failed id to its package-qualified resource name, so the thrown message names
    // the missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
