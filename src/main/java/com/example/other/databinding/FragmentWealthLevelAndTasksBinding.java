/*
 * Turns the fragment_wealth_level_and_tasks layout into one object with a typed field for each
 * named child view. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up every required child by ID and returns a holder whose fields are all non-null, or
 * throws if any child is absent. The root ConstraintLayout stays private and is reached through
 * getRoot.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.other.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentWealthLevelAndTasksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout topCl;

  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public final ImageView wealthLevelRules;

  @NonNull
  public final MagicIndicator wealthLevelTaskTab;

  /**
   * Private, so bind is the only way in, and an instance exists only after all five views were
   * found.
   */
  private FragmentWealthLevelAndTasksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull ConstraintLayout topCl, @NonNull ViewPager2 viewpager,
      @NonNull ImageView wealthLevelRules, @NonNull MagicIndicator wealthLevelTaskTab) {
    this.rootView = rootView;
    this.back = back;
    this.topCl = topCl;
    this.viewpager = viewpager;
    this.wealthLevelRules = wealthLevelRules;
    this.wealthLevelTaskTab = wealthLevelTaskTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWealthLevelAndTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller must add
    // getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWealthLevelAndTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it but still returns the layout's own root rather than the parent; that root is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_wealth_level_and_tasks, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWealthLevelAndTasksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before the lookup, so a break leaves id naming the first
    // missing view, and later views are not searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.top_cl;
      ConstraintLayout topCl = ViewBindings.findChildViewById(rootView, id);
      if (topCl == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.wealth_level_rules;
      ImageView wealthLevelRules = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelRules == null) {
        break missingId;
      }

      id = R.id.wealth_level_task_tab;
      MagicIndicator wealthLevelTaskTab = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelTaskTab == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentWealthLevelAndTasksBinding((ConstraintLayout) rootView, back, topCl,
          viewpager, wealthLevelRules, wealthLevelTaskTab);
    }
    // If viewpager were missing, id would hold R.id.viewpager and getResourceName would give its
    // full "package:id/viewpager" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
