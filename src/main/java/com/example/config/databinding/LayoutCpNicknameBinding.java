/*
 * Binds the layout_cp_nickname layout: a ConstraintLayout root holding an ImageView, a TextView
 * and two StrokeTextViews. Callers go through inflate or bind; bind finds all four children by id
 * and returns a holder only if every one is present, otherwise it throws.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.config.R;
import com.example.config.view.StrokeTextView;

public final class LayoutCpNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView centerImage;

  /**
   * Declared as StrokeTextView, so the view under end_nickname must be that class or the
   * assignment in bind throws ClassCastException; the same holds for startNickname.
   */
  @NonNull
  public final StrokeTextView endNickname;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final StrokeTextView startNickname;

  private LayoutCpNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView centerImage, @NonNull StrokeTextView endNickname,
      @NonNull TextView nickname, @NonNull StrokeTextView startNickname) {
    this.rootView = rootView;
    this.centerImage = centerImage;
    this.endNickname = endNickname;
    this.nickname = nickname;
    this.startNickname = startNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but the view is attached only by the addView below, and only
    // when attachToParent is true with parent non-null.
    View root = inflater.inflate(R.layout.layout_cp_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpNicknameBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go center, end, nickname, start; a break leaves id on the first one missing.
    missingId: {
      id = R.id.center_image;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.end_nickname;
      StrokeTextView endNickname = ViewBindings.findChildViewById(rootView, id);
      if (endNickname == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.start_nickname;
      StrokeTextView startNickname = ViewBindings.findChildViewById(rootView, id);
      if (startNickname == null) {
        break missingId;
      }

      // All four found; rootView becomes the root field after a cast to ConstraintLayout.
      return new LayoutCpNicknameBinding((ConstraintLayout) rootView, centerImage, endNickname,
          nickname, startNickname);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
