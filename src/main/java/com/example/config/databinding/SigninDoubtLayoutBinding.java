/*
 * Binds the signin_doubt_layout view tree: a close ImageView, an OK TextView and a RecyclerView
 * under a ConstraintLayout root. inflate builds the tree, and bind checks the three IDs in order
 * and throws with the name of the first one missing. A returned binding therefore never holds a
 * null field. Nothing here sets an adapter on the RecyclerView.
 */
package com.example.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.config.R;

public final class SigninDoubtLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogCloseIv;

  @NonNull
  public final TextView dialogOkBtn;

  @NonNull
  public final RecyclerView signinDoubtRl;

  private SigninDoubtLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogCloseIv, @NonNull TextView dialogOkBtn,
      @NonNull RecyclerView signinDoubtRl) {
    this.rootView = rootView;
    this.dialogCloseIv = dialogCloseIv;
    this.dialogOkBtn = dialogOkBtn;
    this.signinDoubtRl = signinDoubtRl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SigninDoubtLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SigninDoubtLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params suited to that container. false
    // keeps the returned view the layout root that bind expects.
    View root = inflater.inflate(R.layout.signin_doubt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SigninDoubtLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it pointing at the lookup that failed.
    missingId: {
      id = R.id.dialog_close_iv;
      ImageView dialogCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseIv == null) {
        break missingId;
      }

      id = R.id.dialog_ok_btn;
      TextView dialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogOkBtn == null) {
        break missingId;
      }

      id = R.id.signin_doubt_rl;
      RecyclerView signinDoubtRl = ViewBindings.findChildViewById(rootView, id);
      if (signinDoubtRl == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SigninDoubtLayoutBinding((ConstraintLayout) rootView, dialogCloseIv, dialogOkBtn,
          signinDoubtRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
