/*
 * Binds the discount_card_waiting layout: a ConstraintLayout root with one ImageView and three
 * TextViews. Both inflate overloads end in bind, which reuses the root as clDiscountRootWaiting
 * and resolves the remaining four by id in field order, then stores all of them through the
 * private constructor.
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

public final class DiscountCardWaitingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, so this field and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout clDiscountRootWaiting;

  @NonNull
  public final ImageView ivDiscountVideoCallIconWaiting;

  @NonNull
  public final TextView tvDiscountOriPriceWaiting;

  @NonNull
  public final TextView tvDiscountPriceWaiting;

  @NonNull
  public final TextView tvDiscountWaiting;

  private DiscountCardWaitingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDiscountRootWaiting,
      @NonNull ImageView ivDiscountVideoCallIconWaiting,
      @NonNull TextView tvDiscountOriPriceWaiting, @NonNull TextView tvDiscountPriceWaiting,
      @NonNull TextView tvDiscountWaiting) {
    this.rootView = rootView;
    this.clDiscountRootWaiting = clDiscountRootWaiting;
    this.ivDiscountVideoCallIconWaiting = ivDiscountVideoCallIconWaiting;
    this.tvDiscountOriPriceWaiting = tvDiscountOriPriceWaiting;
    this.tvDiscountPriceWaiting = tvDiscountPriceWaiting;
    this.tvDiscountWaiting = tvDiscountWaiting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountCardWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater makes no layout params for the root, and the card is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountCardWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only a source of layout params here; whether the card joins it is decided by
    // attachToParent below, and that branch calls addView on parent, so it must not be null then.
    View root = inflater.inflate(R.layout.discount_card_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountCardWaitingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed for the root; findChildViewById would not find it anyway, as it
      // searches rootView's descendants. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout clDiscountRootWaiting = (ConstraintLayout) rootView;

      id = R.id.iv_discount_video_call_icon_waiting;
      ImageView ivDiscountVideoCallIconWaiting = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountVideoCallIconWaiting == null) {
        break missingId;
      }

      id = R.id.tv_discount_ori_price_waiting;
      TextView tvDiscountOriPriceWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountOriPriceWaiting == null) {
        break missingId;
      }

      id = R.id.tv_discount_price_waiting;
      TextView tvDiscountPriceWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPriceWaiting == null) {
        break missingId;
      }

      id = R.id.tv_discount_waiting;
      TextView tvDiscountWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountWaiting == null) {
        break missingId;
      }

      // Only reached once all four child lookups returned non-null.
      return new DiscountCardWaitingBinding((ConstraintLayout) rootView, clDiscountRootWaiting,
          ivDiscountVideoCallIconWaiting, tvDiscountOriPriceWaiting, tvDiscountPriceWaiting,
          tvDiscountWaiting);
    }
    // Because each step set id before its search, the failed one is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
