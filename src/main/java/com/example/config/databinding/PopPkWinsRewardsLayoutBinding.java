/*
 * Binds the pop_pk_wins_rewards_layout popup: a ConstraintLayout root with four TextViews and two
 * ImageViews. bind resolves the six children by id in field order and stores them through the
 * private constructor; the inflate overloads inflate the layout and end in bind, so a layout
 * lacking any child throws rather than yielding a partial holder.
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

public final class PopPkWinsRewardsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares the ids pop_btn and pop_close with the no-rewards popup binding; each lookup searches
   * only under the rootView passed to bind, so the two layouts do not mix.
   */
  @NonNull
  public final TextView popBtn;

  @NonNull
  public final TextView popBtnTips;

  @NonNull
  public final ImageView popClose;

  @NonNull
  public final TextView popRewardsDesc;

  @NonNull
  public final ImageView popRewardsIv;

  @NonNull
  public final TextView popTitle;

  private PopPkWinsRewardsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView popBtn, @NonNull TextView popBtnTips, @NonNull ImageView popClose,
      @NonNull TextView popRewardsDesc, @NonNull ImageView popRewardsIv,
      @NonNull TextView popTitle) {
    this.rootView = rootView;
    this.popBtn = popBtn;
    this.popBtnTips = popBtnTips;
    this.popClose = popClose;
    this.popRewardsDesc = popRewardsDesc;
    this.popRewardsIv = popRewardsIv;
    this.popTitle = popTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPkWinsRewardsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPkWinsRewardsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation; with attachToParent true the root is added to parent below, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.pop_pk_wins_rewards_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPkWinsRewardsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups in order; the first null jumps past the return with id set to its resource.
    missingId: {
      id = R.id.pop_btn;
      TextView popBtn = ViewBindings.findChildViewById(rootView, id);
      if (popBtn == null) {
        break missingId;
      }

      id = R.id.pop_btn_tips;
      TextView popBtnTips = ViewBindings.findChildViewById(rootView, id);
      if (popBtnTips == null) {
        break missingId;
      }

      id = R.id.pop_close;
      ImageView popClose = ViewBindings.findChildViewById(rootView, id);
      if (popClose == null) {
        break missingId;
      }

      id = R.id.pop_rewards_desc;
      TextView popRewardsDesc = ViewBindings.findChildViewById(rootView, id);
      if (popRewardsDesc == null) {
        break missingId;
      }

      id = R.id.pop_rewards_iv;
      ImageView popRewardsIv = ViewBindings.findChildViewById(rootView, id);
      if (popRewardsIv == null) {
        break missingId;
      }

      id = R.id.pop_title;
      TextView popTitle = ViewBindings.findChildViewById(rootView, id);
      if (popTitle == null) {
        break missingId;
      }

      // Reached only with all six children found; the root must be a ConstraintLayout for the
      // cast.
      return new PopPkWinsRewardsLayoutBinding((ConstraintLayout) rootView, popBtn, popBtnTips,
          popClose, popRewardsDesc, popRewardsIv, popTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
