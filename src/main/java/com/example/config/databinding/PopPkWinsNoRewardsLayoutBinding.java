/*
 * Binds the pop_pk_wins_no_rewards_layout popup: a ConstraintLayout root with a TextView and an
 * ImageView. inflate builds the tree and bind finds the two children by id, returning a holder or
 * throwing when either is absent.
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

public final class PopPkWinsNoRewardsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView popBtn;

  @NonNull
  public final ImageView popClose;

  private PopPkWinsNoRewardsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView popBtn, @NonNull ImageView popClose) {
    this.rootView = rootView;
    this.popBtn = popBtn;
    this.popClose = popClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPkWinsNoRewardsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the popup root is inflated unattached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPkWinsNoRewardsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the attach happens below via addView, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_pk_wins_no_rewards_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPkWinsNoRewardsLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pop_btn is looked up first, so if both ids are missing the exception names pop_btn.
      id = R.id.pop_btn;
      TextView popBtn = ViewBindings.findChildViewById(rootView, id);
      if (popBtn == null) {
        break missingId;
      }

      id = R.id.pop_close;
      ImageView popClose = ViewBindings.findChildViewById(rootView, id);
      if (popClose == null) {
        break missingId;
      }

      return new PopPkWinsNoRewardsLayoutBinding((ConstraintLayout) rootView, popBtn, popClose);
    }
    // id names whichever lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
