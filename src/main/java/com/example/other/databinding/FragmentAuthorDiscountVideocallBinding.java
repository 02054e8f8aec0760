/*
 * Binds the fragment_author_discount_videocall layout: a ConstraintLayout root, exposed both
 * through getRoot and as clDiscountRoot, plus three text views. bind takes the root by cast and
 * resolves the three text views in order, throwing with the resource name of the first one
 * missing.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.other.R;

public final class FragmentAuthorDiscountVideocallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView; it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout clDiscountRoot;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountOriPrice;

  @NonNull
  public final TextView tvDiscountPrice;

  private FragmentAuthorDiscountVideocallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDiscountRoot, @NonNull TextView tvDiscount,
      @NonNull TextView tvDiscountOriPrice, @NonNull TextView tvDiscountPrice) {
    this.rootView = rootView;
    this.clDiscountRoot = clDiscountRoot;
    this.tvDiscount = tvDiscount;
    this.tvDiscountOriPrice = tvDiscountOriPrice;
    this.tvDiscountPrice = tvDiscountPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorDiscountVideocallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorDiscountVideocallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation so parent layout params apply; when requested, attaching is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_author_discount_videocall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorDiscountVideocallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only the root's children and could not return the root, so the
      // root-level view is taken by cast before any lookup; id stays unassigned until the first
      // text view lookup.
      ConstraintLayout clDiscountRoot = (ConstraintLayout) rootView;

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_discount_ori_price;
      TextView tvDiscountOriPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountOriPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      TextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      // Reached only after all three text views were found; the root is cast again here for the
      // rootView field.
      return new FragmentAuthorDiscountVideocallBinding((ConstraintLayout) rootView, clDiscountRoot,
          tvDiscount, tvDiscountOriPrice, tvDiscountPrice);
    }
    // For example, a missing tv_discount_ori_price leaves id at R.id.tv_discount_ori_price and
    // skips the tv_discount_price lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
