/*
 * Binds the wallet fragment layout, whose ConstraintLayout root holds a bar layout, a back image,
 * a TextView, a LinearLayout and a PullLoadMoreRecyclerView. inflate produces the tree, bind looks
 * up the five children by id in order, and the private constructor stores them; a missing child
 * makes bind throw instead of returning.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.config.R;
import com.example.config.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final ImageView logBack;

  @NonNull
  public final TextView matchBtn;

  @NonNull
  public final LinearLayout noDataTip;

  /**
   * A custom view class; the lookup for pull_load_more_rv fails with ClassCastException if that id
   * belongs to a view of another type.
   */
  @NonNull
  public final PullLoadMoreRecyclerView pullLoadMoreRv;

  private FragmentWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout barLayout, @NonNull ImageView logBack, @NonNull TextView matchBtn,
      @NonNull LinearLayout noDataTip, @NonNull PullLoadMoreRecyclerView pullLoadMoreRv) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.logBack = logBack;
    this.matchBtn = matchBtn;
    this.noDataTip = noDataTip;
    this.pullLoadMoreRv = pullLoadMoreRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so addView below controls it; attachToParent true needs a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    int id;
    // The first of the five lookups that returns null breaks out here with id naming it; lookups
    // after it are skipped.
    missingId: {
      id = R.id.bar_layout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.log_back;
      ImageView logBack = ViewBindings.findChildViewById(rootView, id);
      if (logBack == null) {
        break missingId;
      }

      id = R.id.match_btn;
      TextView matchBtn = ViewBindings.findChildViewById(rootView, id);
      if (matchBtn == null) {
        break missingId;
      }

      id = R.id.no_data_tip;
      LinearLayout noDataTip = ViewBindings.findChildViewById(rootView, id);
      if (noDataTip == null) {
        break missingId;
      }

      id = R.id.pull_load_more_rv;
      PullLoadMoreRecyclerView pullLoadMoreRv = ViewBindings.findChildViewById(rootView, id);
      if (pullLoadMoreRv == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout.
      return new FragmentWalletBinding((ConstraintLayout) rootView, barLayout, logBack, matchBtn,
          noDataTip, pullLoadMoreRv);
    }
    // Converts the numeric id into its resource name so the NullPointerException message says
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
