/*
 * Binds the sayhello_msg_reply_v2 layout, whose only bound view is its ConstraintLayout root. bind
 * does no lookups, so it cannot fail on a missing ID; it only casts the root.
 */
package com.example.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.config.R;

public final class SayhelloMsgReplyV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout sendHelloRootcl;

  private SayhelloMsgReplyV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sendHelloRootcl) {
    this.rootView = rootView;
    this.sendHelloRootcl = sendHelloRootcl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SayhelloMsgReplyV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SayhelloMsgReplyV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sayhello_msg_reply_v2, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SayhelloMsgReplyV2Binding bind(@NonNull View rootView) {
    // This is the same object as rootView. A root that is not a ConstraintLayout throws
    // ClassCastException here, instead of the missing-view exception the other bindings use.
    ConstraintLayout sendHelloRootcl = (ConstraintLayout) rootView;
    return new SayhelloMsgReplyV2Binding((ConstraintLayout) rootView, sendHelloRootcl);
  }
}
