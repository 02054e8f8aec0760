/*
 * Binds the sayhello_msg_reply layout: two TextViews found by ID, and the ConstraintLayout root,
 * which is also exposed as sendHelloRootcl. The inflate overloads create the tree and pass it to
 * bind, which throws naming the first ID it cannot find.
 */
package com.example.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.config.R;

public final class SayhelloMsgReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContactGirl;

  @NonNull
  public final ConstraintLayout sendHelloRootcl;

  @NonNull
  public final TextView whatsappContact;

  private SayhelloMsgReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContactGirl, @NonNull ConstraintLayout sendHelloRootcl,
      @NonNull TextView whatsappContact) {
    this.rootView = rootView;
    this.btnContactGirl = btnContactGirl;
    this.sendHelloRootcl = sendHelloRootcl;
    this.whatsappContact = whatsappContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SayhelloMsgReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SayhelloMsgReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sayhello_msg_reply, parent, false);
    // When attachToParent is true, parent has to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SayhelloMsgReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_contact_girl;
      TextView btnContactGirl = ViewBindings.findChildViewById(rootView, id);
      if (btnContactGirl == null) {
        break missingId;
      }

      // sendHelloRootcl is the root view itself. It is taken by cast rather than looked up because
      // findChildViewById searches only beneath the given view, so it and rootView end up as the
      // same object.
      ConstraintLayout sendHelloRootcl = (ConstraintLayout) rootView;

      id = R.id.whatsapp_contact;
      TextView whatsappContact = ViewBindings.findChildViewById(rootView, id);
      if (whatsappContact == null) {
        break missingId;
      }

      return new SayhelloMsgReplyBinding((ConstraintLayout) rootView, btnContactGirl,
          sendHelloRootcl, whatsappContact);
    }
    // id still holds whichever of the two TextView lookups failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
