/*
 * Binds the match start layout. inflate builds the view tree and hands it to bind, which looks up
 * the two required children by id and keeps them with the root in final fields. If either child is
 * missing, bind throws instead of returning a partial binding.
 */
package com.brasabex.video.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brasabex.video.live.R;

public final class FragmentMatchStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerMatchStart;

  @NonNull
  public final TextView matchStart;

  private FragmentMatchStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerMatchStart, @NonNull TextView matchStart) {
    this.rootView = rootView;
    this.containerMatchStart = containerMatchStart;
    this.matchStart = matchStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_match_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchStartBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view and the
    // message below names that view.
    missingId: {
      id = R.id.container_match_start;
      ConstraintLayout containerMatchStart = ViewBindings.findChildViewById(rootView, id);
      if (containerMatchStart == null) {
        break missingId;
      }

      id = R.id.match_start;
      TextView matchStart = ViewBindings.findChildViewById(rootView, id);
      if (matchStart == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of any other type
      // throws ClassCastException.
      return new FragmentMatchStartBinding((ConstraintLayout) rootView, containerMatchStart,
          matchStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
