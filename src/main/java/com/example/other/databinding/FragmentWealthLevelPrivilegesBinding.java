/*
 * Binds the fragment_wealth_level_privileges layout, whose ConstraintLayout root holds five
 * required children: a RecyclerView, an ImageView, a ProgressBar, and two TextViews. The inflate
 * overloads create the tree and call bind. bind looks up the children in a fixed order and builds
 * the binding only if all five are found. A missing view raises a NullPointerException that
 * carries its resource name.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.other.R;

public final class FragmentWealthLevelPrivilegesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView privilegesRv;

  @NonNull
  public final ImageView wealthLevelIv;

  @NonNull
  public final ProgressBar wealthLevelProgress;

  @NonNull
  public final TextView wealthLevelTv;

  @NonNull
  public final TextView wealthLevelValue;

  /**
   * Private, so bind is the only caller and all five children reach it non-null.
   */
  private FragmentWealthLevelPrivilegesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView privilegesRv, @NonNull ImageView wealthLevelIv,
      @NonNull ProgressBar wealthLevelProgress, @NonNull TextView wealthLevelTv,
      @NonNull TextView wealthLevelValue) {
    this.rootView = rootView;
    this.privilegesRv = privilegesRv;
    this.wealthLevelIv = wealthLevelIv;
    this.wealthLevelProgress = wealthLevelProgress;
    this.wealthLevelTv = wealthLevelTv;
    this.wealthLevelValue = wealthLevelValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWealthLevelPrivilegesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWealthLevelPrivilegesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this call never adds the root to the parent. The addView below
    // does that only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wealth_level_privileges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWealthLevelPrivilegesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Before each lookup, id is set to the view being searched for, so a break leaves it naming
      // the missing view. Order matters: privileges_rv is reported ahead of any wealth_level_ id.
      id = R.id.privileges_rv;
      RecyclerView privilegesRv = ViewBindings.findChildViewById(rootView, id);
      if (privilegesRv == null) {
        break missingId;
      }

      id = R.id.wealth_level_iv;
      ImageView wealthLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelIv == null) {
        break missingId;
      }

      id = R.id.wealth_level_progress;
      // The found view is cast to ProgressBar at this assignment, so a view of another type under
      // this id throws ClassCastException rather than being reported as missing.
      ProgressBar wealthLevelProgress = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelProgress == null) {
        break missingId;
      }

      id = R.id.wealth_level_tv;
      TextView wealthLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelTv == null) {
        break missingId;
      }

      id = R.id.wealth_level_value;
      TextView wealthLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelValue == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs last, after every child lookup has succeeded.
      return new FragmentWealthLevelPrivilegesBinding((ConstraintLayout) rootView, privilegesRv,
          wealthLevelIv, wealthLevelProgress, wealthLevelTv, wealthLevelValue);
    }
    // getResourceName converts the id remaining in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
