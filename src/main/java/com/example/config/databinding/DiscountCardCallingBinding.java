/*
 * Binds the discount_card_calling layout, whose root is a ConstraintLayout holding an ImageView
 * and three TextViews. bind treats the root itself as clDiscountRootCalling and looks up the other
 * four by id; inflate builds the tree and funnels into bind, so every path either yields a full
 * holder or throws.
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

public final class DiscountCardCallingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind assigns it from the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout clDiscountRootCalling;

  @NonNull
  public final ImageView ivDiscountVideoCallIconCalling;

  @NonNull
  public final TextView tvDiscountCalling;

  @NonNull
  public final TextView tvDiscountOriPriceCalling;

  @NonNull
  public final TextView tvDiscountPriceCalling;

  private DiscountCardCallingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDiscountRootCalling,
      @NonNull ImageView ivDiscountVideoCallIconCalling, @NonNull TextView tvDiscountCalling,
      @NonNull TextView tvDiscountOriPriceCalling, @NonNull TextView tvDiscountPriceCalling) {
    this.rootView = rootView;
    this.clDiscountRootCalling = clDiscountRootCalling;
    this.ivDiscountVideoCallIconCalling = ivDiscountVideoCallIconCalling;
    this.tvDiscountCalling = tvDiscountCalling;
    this.tvDiscountOriPriceCalling = tvDiscountOriPriceCalling;
    this.tvDiscountPriceCalling = tvDiscountPriceCalling;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: inflates with no parent and leaves the card unattached.
   */
  @NonNull
  public static DiscountCardCallingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountCardCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; with a non-null parent the inflater still builds layout params
    // from it, and attachToParent true then adds the card via addView, which needs parent
    // non-null.
    View root = inflater.inflate(R.layout.discount_card_calling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountCardCallingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById only looks among
      // rootView's descendants; a root of another class throws ClassCastException here, before any
      // id is set.
      ConstraintLayout clDiscountRootCalling = (ConstraintLayout) rootView;

      id = R.id.iv_discount_video_call_icon_calling;
      ImageView ivDiscountVideoCallIconCalling = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountVideoCallIconCalling == null) {
        break missingId;
      }

      id = R.id.tv_discount_calling;
      TextView tvDiscountCalling = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountCalling == null) {
        break missingId;
      }

      id = R.id.tv_discount_ori_price_calling;
      TextView tvDiscountOriPriceCalling = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountOriPriceCalling == null) {
        break missingId;
      }

      id = R.id.tv_discount_price_calling;
      TextView tvDiscountPriceCalling = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPriceCalling == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as clDiscountRootCalling.
      return new DiscountCardCallingBinding((ConstraintLayout) rootView, clDiscountRootCalling,
          ivDiscountVideoCallIconCalling, tvDiscountCalling, tvDiscountOriPriceCalling,
          tvDiscountPriceCalling);
    }
    // id holds the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
