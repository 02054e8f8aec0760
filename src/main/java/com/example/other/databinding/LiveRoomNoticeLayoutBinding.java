/*
 * Binds the live_room_notice_layout layout, exposing only its ConstraintLayout root, because the
 * binding declares no child views. inflate builds the tree and passes it to bind, which wraps the
 * root without any id lookups.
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

public final class LiveRoomNoticeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LiveRoomNoticeLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and attaching happens only through the addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.live_room_notice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomNoticeLayoutBinding bind(@NonNull View rootView) {
    // With no children to find, this bind never throws the missing-view NullPointerException. It
    // fails only with ClassCastException if the root is not a ConstraintLayout.
    return new LiveRoomNoticeLayoutBinding((ConstraintLayout) rootView);
  }
}
