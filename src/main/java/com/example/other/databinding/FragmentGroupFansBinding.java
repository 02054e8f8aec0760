/*
 * Binds the fragment_group_fans layout, giving typed access to seven required views: back and quit
 * controls, a title, a MagicIndicator tab strip, a ViewPager2, and two nested ConstraintLayouts.
 * The inflate overloads create the tree and delegate to bind. bind resolves the views in
 * declaration order and stops at the first one it cannot find. A returned binding therefore never
 * holds a null view, and a failed bind throws instead of returning a partial binding.
 */
package com.example.other.databinding;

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
import androidx.viewpager2.widget.ViewPager2;
import com.example.other.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentGroupFansBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MagicIndicator fansTab;

  @NonNull
  public final TextView groupQuit;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this private constructor, with the root and each child already found. The
   * fields are final, so a binding stays tied to the one view tree it was built from.
   */
  private FragmentGroupFansBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout barLayout, @NonNull ConstraintLayout container,
      @NonNull MagicIndicator fansTab, @NonNull TextView groupQuit, @NonNull ViewPager2 pager,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.barLayout = barLayout;
    this.container = container;
    this.fansTab = fansTab;
    this.groupQuit = groupQuit;
    this.pager = pager;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a true attachToParent is honored by the explicit addView.
    // That means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_group_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupFansBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run top to bottom, and id is updated before each one, so the exception names only
      // the first missing view. For example, if both back and title are absent, only back is
      // reported.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar_layout;
      // barLayout and container are found by id as descendants, unlike a root-backed field, so
      // both must be views below the root rather than the root itself.
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fans_tab;
      // The generic lookup result is cast to MagicIndicator at this assignment, so a view of
      // another class with this id throws ClassCastException.
      MagicIndicator fansTab = ViewBindings.findChildViewById(rootView, id);
      if (fansTab == null) {
        break missingId;
      }

      id = R.id.group_quit;
      TextView groupQuit = ViewBindings.findChildViewById(rootView, id);
      if (groupQuit == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView here requires the layout root to be a ConstraintLayout. All seven
      // children have been checked by this point.
      return new FragmentGroupFansBinding((ConstraintLayout) rootView, back, barLayout, container,
          fansTab, groupQuit, pager, title);
    }
    // Every break leaves id holding the failed lookup's id, and that id is resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
