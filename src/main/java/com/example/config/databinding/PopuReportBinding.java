/*
 * Holds typed references to the views of the popu_report layout: a ConstraintLayout root, a
 * RadioGroup, six RadioButtons, an EditText, a close ImageView and a report TextView. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up every child by ID and throws on
 * the first one missing, so a binding that is returned has every field non-null. Callers keep the
 * instance and reach views through its public fields, and getRoot returns the view to put on
 * screen.
 */
package com.example.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.config.R;

public final class PopuReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout allCl;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RadioButton contentRb;

  @NonNull
  public final EditText editMsg;

  @NonNull
  public final RadioButton fake;

  @NonNull
  public final RadioGroup group;

  @NonNull
  public final RadioButton language;

  @NonNull
  public final RadioButton religion;

  @NonNull
  public final TextView report;

  @NonNull
  public final RadioButton sexy;

  @NonNull
  public final RadioButton violence;

  private PopuReportBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout allCl,
      @NonNull ImageView close, @NonNull RadioButton contentRb, @NonNull EditText editMsg,
      @NonNull RadioButton fake, @NonNull RadioGroup group, @NonNull RadioButton language,
      @NonNull RadioButton religion, @NonNull TextView report, @NonNull RadioButton sexy,
      @NonNull RadioButton violence) {
    this.rootView = rootView;
    this.allCl = allCl;
    this.close = close;
    this.contentRb = contentRb;
    this.editMsg = editMsg;
    this.fake = fake;
    this.group = group;
    this.language = language;
    this.religion = religion;
    this.report = report;
    this.sexy = sexy;
    this.violence = violence;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: there is no parent, so nothing is attached and bind runs on
    // the bare root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so the call returns the layout's own root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.popu_report, parent, false);
    // Attaching is done by hand instead. With attachToParent true, parent must not be null, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuReportBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so on any break id still names the view that was not
    // found. The lookups run in a fixed order, and the first missing view stops the walk.
    missingId: {
      id = R.id.all_cl;
      ConstraintLayout allCl = ViewBindings.findChildViewById(rootView, id);
      if (allCl == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content_rb;
      RadioButton contentRb = ViewBindings.findChildViewById(rootView, id);
      if (contentRb == null) {
        break missingId;
      }

      id = R.id.edit_msg;
      EditText editMsg = ViewBindings.findChildViewById(rootView, id);
      if (editMsg == null) {
        break missingId;
      }

      id = R.id.fake;
      RadioButton fake = ViewBindings.findChildViewById(rootView, id);
      if (fake == null) {
        break missingId;
      }

      id = R.id.group;
      RadioGroup group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.language;
      RadioButton language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.religion;
      RadioButton religion = ViewBindings.findChildViewById(rootView, id);
      if (religion == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.sexy;
      RadioButton sexy = ViewBindings.findChildViewById(rootView, id);
      if (sexy == null) {
        break missingId;
      }

      id = R.id.violence;
      RadioButton violence = ViewBindings.findChildViewById(rootView, id);
      if (violence == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast needs the inflated root to be a
      // ConstraintLayout; otherwise it throws ClassCastException.
      return new PopuReportBinding((ConstraintLayout) rootView, allCl, close, contentRb, editMsg,
          fake, group, language, religion, report, sexy, violence);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
