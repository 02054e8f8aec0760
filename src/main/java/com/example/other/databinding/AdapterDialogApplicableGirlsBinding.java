/*
 * Binds one item layout, adapter_dialog_applicable_girls, to eight typed views inside its
 * ConstraintLayout root: an inner ConstraintLayout, two images and five text views. inflate
 * creates the tree, adds it to a parent if asked, and passes it to bind. bind looks each view up
 * in declaration order and builds the binding only when all eight are present; otherwise it
 * throws, naming the first absent id.
 */
package com.example.other.databinding;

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
import com.example.other.R;

public final class AdapterDialogApplicableGirlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * allLayout is found among the root's descendants, so it is a separate view from rootView, which
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout allLayout;

  @NonNull
  public final ImageView girlAvatar;

  @NonNull
  public final TextView girlName;

  @NonNull
  public final ImageView lockIv;

  @NonNull
  public final TextView loveLevel;

  @NonNull
  public final TextView loveLevelValue;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView upgradeTv;

  private AdapterDialogApplicableGirlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allLayout, @NonNull ImageView girlAvatar,
      @NonNull TextView girlName, @NonNull ImageView lockIv, @NonNull TextView loveLevel,
      @NonNull TextView loveLevelValue, @NonNull TextView tipsTv, @NonNull TextView upgradeTv) {
    this.rootView = rootView;
    this.allLayout = allLayout;
    this.girlAvatar = girlAvatar;
    this.girlName = girlName;
    this.lockIv = lockIv;
    this.loveLevel = loveLevel;
    this.loveLevelValue = loveLevelValue;
    this.tipsTv = tipsTv;
    this.upgradeTv = upgradeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDialogApplicableGirlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDialogApplicableGirlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only provides layout params; adding is left to addView,
    // so bind receives the inflated view and not the parent.
    View root = inflater.inflate(R.layout.adapter_dialog_applicable_girls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDialogApplicableGirlsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the labelled block knows which one was
    // missing.
    int id;
    // All eight lookups must succeed in order, and the first null jumps past the constructor call.
    // If girl_name and tips_tv are both missing, the break after girl_name fires first and only
    // that name appears in the message.
    missingId: {
      id = R.id.all_layout;
      ConstraintLayout allLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.girl_avatar;
      ImageView girlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (girlAvatar == null) {
        break missingId;
      }

      id = R.id.girl_name;
      TextView girlName = ViewBindings.findChildViewById(rootView, id);
      if (girlName == null) {
        break missingId;
      }

      id = R.id.lock_iv;
      ImageView lockIv = ViewBindings.findChildViewById(rootView, id);
      if (lockIv == null) {
        break missingId;
      }

      id = R.id.love_level;
      TextView loveLevel = ViewBindings.findChildViewById(rootView, id);
      if (loveLevel == null) {
        break missingId;
      }

      id = R.id.love_level_value;
      TextView loveLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (loveLevelValue == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.upgrade_tv;
      TextView upgradeTv = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTv == null) {
        break missingId;
      }

      // The root is cast without a check, so this layout's root must be a ConstraintLayout.
      return new AdapterDialogApplicableGirlsBinding((ConstraintLayout) rootView, allLayout,
          girlAvatar, girlName, lockIv, loveLevel, loveLevelValue, tipsTv, upgradeTv);
    }
    // Turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
