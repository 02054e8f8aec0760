/*
 * Binds the views of the popu_exclusive_content layout to typed fields so callers can reach the
 * close icon, the two button texts, the content text and the title without looking them up by id.
 * Both inflate overloads create the view tree and pass it to bind, which looks up each child once
 * and fails fast if any is absent.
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

public final class PopuExclusiveContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView popCloseIv;

  @NonNull
  public final TextView popCoinsBtn;

  @NonNull
  public final TextView popContent;

  @NonNull
  public final TextView popGuardBtn;

  @NonNull
  public final TextView popTitle;

  /**
   * Private, so instances come only from bind after all five children were found, which keeps
   * every field non-null.
   */
  private PopuExclusiveContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView popCloseIv, @NonNull TextView popCoinsBtn, @NonNull TextView popContent,
      @NonNull TextView popGuardBtn, @NonNull TextView popTitle) {
    this.rootView = rootView;
    this.popCloseIv = popCloseIv;
    this.popCoinsBtn = popCoinsBtn;
    this.popContent = popContent;
    this.popGuardBtn = popGuardBtn;
    this.popTitle = popTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuExclusiveContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuExclusiveContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses the parent to build layout params, and
    // attaching by hand afterwards means bind always gets the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.popu_exclusive_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuExclusiveContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so after a break the id names the first missing
    // view, checked in field order from close icon to title.
    missingId: {
      id = R.id.pop_close_iv;
      ImageView popCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (popCloseIv == null) {
        break missingId;
      }

      id = R.id.pop_coins_btn;
      TextView popCoinsBtn = ViewBindings.findChildViewById(rootView, id);
      if (popCoinsBtn == null) {
        break missingId;
      }

      id = R.id.pop_content;
      TextView popContent = ViewBindings.findChildViewById(rootView, id);
      if (popContent == null) {
        break missingId;
      }

      id = R.id.pop_guard_btn;
      TextView popGuardBtn = ViewBindings.findChildViewById(rootView, id);
      if (popGuardBtn == null) {
        break missingId;
      }

      id = R.id.pop_title;
      TextView popTitle = ViewBindings.findChildViewById(rootView, id);
      if (popTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new PopuExclusiveContentBinding((ConstraintLayout) rootView, popCloseIv, popCoinsBtn,
          popContent, popGuardBtn, popTitle);
    }
    // The resource name turns the numeric id into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
