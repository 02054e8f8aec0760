/*
 * Binds the fans_contents_list_layout layout, a ConstraintLayout root containing the RecyclerView
 * fans_list. inflate forwards the new tree to bind. bind returns the binding only when fans_list
 * is found among the root's descendants and otherwise throws a NullPointerException carrying its
 * resource name.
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

public final class FansContentsListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fansList;

  private FansContentsListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fansList) {
    this.rootView = rootView;
    this.fansList = fansList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FansContentsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FansContentsListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent's layout params are applied without attaching;
    // addView handles attaching when asked.
    View root = inflater.inflate(R.layout.fans_contents_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FansContentsListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id first lets the failure path below name fans_list when the lookup returns
      // null.
      id = R.id.fans_list;
      RecyclerView fansList = ViewBindings.findChildViewById(rootView, id);
      if (fansList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FansContentsListLayoutBinding((ConstraintLayout) rootView, fansList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
