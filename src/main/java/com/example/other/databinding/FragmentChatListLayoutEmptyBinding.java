/*
 * Binds the fragment_chat_list_layout_empty layout, whose ConstraintLayout root holds a
 * LinearLayout and a TextView that must both be present. Inflation goes through bind, which looks
 * up each child by id in a fixed order. bind either returns a complete binding or throws naming
 * the first missing view.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.other.R;

public final class FragmentChatListLayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyTip;

  @NonNull
  public final TextView matchBtn;

  private FragmentChatListLayoutEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyTip, @NonNull TextView matchBtn) {
    this.rootView = rootView;
    this.emptyTip = emptyTip;
    this.matchBtn = matchBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListLayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the root is added to the parent only when attachToParent is
    // true. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_chat_list_layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListLayoutEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that failed. Because
      // empty_tip is checked first, it is the only id reported when both views are absent.
      id = R.id.empty_tip;
      LinearLayout emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.match_btn;
      // The assignment casts the found view to TextView, so a view with this id of an unrelated
      // type throws ClassCastException instead of being treated as missing.
      TextView matchBtn = ViewBindings.findChildViewById(rootView, id);
      if (matchBtn == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a missing child is reported
      // before a wrong root type is.
      return new FragmentChatListLayoutEmptyBinding((ConstraintLayout) rootView, emptyTip,
          matchBtn);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/match_btn,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
