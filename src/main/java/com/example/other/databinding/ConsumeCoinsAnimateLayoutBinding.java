/*
 * Binds the consume_coins_animate_layout layout, which exposes only its ConstraintLayout root.
 * With no child views to resolve, bind cannot fail on a missing id and simply wraps the root.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.other.R;

public final class ConsumeCoinsAnimateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ConsumeCoinsAnimateLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsumeCoinsAnimateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsumeCoinsAnimateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation: the parent, if any, only supplies layout params until addView attaches
    // the view.
    View root = inflater.inflate(R.layout.consume_coins_animate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsumeCoinsAnimateLayoutBinding bind(@NonNull View rootView) {
    // The only check is this cast: a root that is not a ConstraintLayout throws
    // ClassCastException.
    return new ConsumeCoinsAnimateLayoutBinding((ConstraintLayout) rootView);
  }
}
