/*
 * Inflates or wraps the coin-log activity layout and holds its two FrameLayouts: the outer root
 * and the child coin_container. Both inflate overloads end in bind, which looks up the child and
 * returns a new holder, or throws if the layout lacks it.
 */
package com.example.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.config.R;

public final class ActivityCoinLogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout coinContainer;

  private ActivityCoinLogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout coinContainer) {
    this.rootView = rootView;
    this.coinContainer = coinContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the attach to the step below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_coin_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coin_container;
      FrameLayout coinContainer = ViewBindings.findChildViewById(rootView, id);
      if (coinContainer == null) {
        break missingId;
      }

      return new ActivityCoinLogBinding((FrameLayout) rootView, coinContainer);
    }
    // id still holds the lookup that failed, so the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
