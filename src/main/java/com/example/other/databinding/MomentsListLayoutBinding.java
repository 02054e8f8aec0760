/*
 * Binds the moments_list_layout layout, exposing its ConstraintLayout root and one required
 * RecyclerView. inflate delegates to bind, which looks up the RecyclerView and either returns a
 * binding holding both views or throws a NullPointerException naming moments_list.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.other.R;

public final class MomentsListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView momentsList;

  private MomentsListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView momentsList) {
    this.rootView = rootView;
    this.momentsList = momentsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentsListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root joins parent only through the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.moments_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentsListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the failure path can name it. With a single child, the only
      // id this method can report is moments_list.
      id = R.id.moments_list;
      RecyclerView momentsList = ViewBindings.findChildViewById(rootView, id);
      if (momentsList == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a missing RecyclerView is reported before a root
      // of the wrong type.
      return new MomentsListLayoutBinding((ConstraintLayout) rootView, momentsList);
    }
    // Resolves the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
