/*
 * Binds the activity_report layout, a LinearLayout root, to sixteen typed child views: a back
 * image, two radio groups, nine radio buttons, two text inputs, a send text view and a spacer
 * view. The two inflate overloads create the view tree and hand it to bind. bind resolves each
 * child by id in a fixed order and either returns a fully populated binding or throws, naming the
 * first id it could not find. Fields are final and are set once in the private constructor.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.other.R;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RadioButton bug;

  @NonNull
  public final RadioGroup checkGroup1;

  @NonNull
  public final RadioGroup checkGroup2;

  @NonNull
  public final EditText edit1;

  @NonNull
  public final EditText edit2;

  @NonNull
  public final RadioButton email;

  @NonNull
  public final RadioButton help1;

  @NonNull
  public final RadioButton help2;

  @NonNull
  public final RadioButton help3;

  @NonNull
  public final RadioButton lostAccount;

  @NonNull
  public final RadioButton phone;

  @NonNull
  public final TextView send;

  @NonNull
  public final View spaceView;

  @NonNull
  public final RadioButton suggestions;

  @NonNull
  public final RadioButton whatsapp;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null; the
   * argument order must match the order in which bind passes them.
   */
  private ActivityReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull RadioButton bug, @NonNull RadioGroup checkGroup1, @NonNull RadioGroup checkGroup2,
      @NonNull EditText edit1, @NonNull EditText edit2, @NonNull RadioButton email,
      @NonNull RadioButton help1, @NonNull RadioButton help2, @NonNull RadioButton help3,
      @NonNull RadioButton lostAccount, @NonNull RadioButton phone, @NonNull TextView send,
      @NonNull View spaceView, @NonNull RadioButton suggestions, @NonNull RadioButton whatsapp) {
    this.rootView = rootView;
    this.back = back;
    this.bug = bug;
    this.checkGroup1 = checkGroup1;
    this.checkGroup2 = checkGroup2;
    this.edit1 = edit1;
    this.edit2 = edit2;
    this.email = email;
    this.help1 = help1;
    this.help2 = help2;
    this.help3 = help3;
    this.lostAccount = lostAccount;
    this.phone = phone;
    this.send = send;
    this.spaceView = spaceView;
    this.suggestions = suggestions;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root gets no parent layout params and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means the parent's layout params are
    // applied either way, and the binding always wraps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so when a lookup fails it still holds that view's id for
    // the error message below.
    int id;
    // Each break leaves the labelled block at the first missing view and skips the later lookups.
    // For example, if both bug and phone are absent, the break after the bug lookup fires and the
    // message names bug.
    missingId: {
      id = R.id.back;
      // ViewBindings.findChildViewById searches the root's children rather than the root itself,
      // so every id checked here must belong to a descendant.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bug;
      RadioButton bug = ViewBindings.findChildViewById(rootView, id);
      if (bug == null) {
        break missingId;
      }

      id = R.id.check_group1;
      RadioGroup checkGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (checkGroup1 == null) {
        break missingId;
      }

      id = R.id.check_group2;
      RadioGroup checkGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (checkGroup2 == null) {
        break missingId;
      }

      id = R.id.edit1;
      EditText edit1 = ViewBindings.findChildViewById(rootView, id);
      if (edit1 == null) {
        break missingId;
      }

      id = R.id.edit2;
      EditText edit2 = ViewBindings.findChildViewById(rootView, id);
      if (edit2 == null) {
        break missingId;
      }

      id = R.id.email;
      RadioButton email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.help1;
      RadioButton help1 = ViewBindings.findChildViewById(rootView, id);
      if (help1 == null) {
        break missingId;
      }

      id = R.id.help2;
      RadioButton help2 = ViewBindings.findChildViewById(rootView, id);
      if (help2 == null) {
        break missingId;
      }

      id = R.id.help3;
      RadioButton help3 = ViewBindings.findChildViewById(rootView, id);
      if (help3 == null) {
        break missingId;
      }

      id = R.id.lost_account;
      RadioButton lostAccount = ViewBindings.findChildViewById(rootView, id);
      if (lostAccount == null) {
        break missingId;
      }

      id = R.id.phone;
      RadioButton phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.suggestions;
      RadioButton suggestions = ViewBindings.findChildViewById(rootView, id);
      if (suggestions == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      RadioButton whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityReportBinding((LinearLayout) rootView, back, bug, checkGroup1, checkGroup2,
          edit1, edit2, email, help1, help2, help3, lostAccount, phone, send, spaceView,
          suggestions, whatsapp);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name so
    // the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
