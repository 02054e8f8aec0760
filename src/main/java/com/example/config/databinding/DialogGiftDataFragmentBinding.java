/*
 * Holds the twelve child views of the gift-data dialog layout plus its ConstraintLayout root, so
 * callers read them as fields instead of searching the tree. inflate builds the tree and hands it
 * to bind; bind looks up each child by id in a fixed order and, only when all are found, calls the
 * private constructor, which stores them as they are.
 */
package com.example.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.config.R;

public final class DialogGiftDataFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentLevelTv;

  @NonNull
  public final TextView emptyTip;

  /**
   * Typed as plain View, so the lookup for gift_dialog_mask accepts a view of any class.
   */
  @NonNull
  public final View giftDialogMask;

  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final TextView guardBtn;

  @NonNull
  public final TextView learnMoreBtn;

  @NonNull
  public final ProgressBar levelPb;

  /**
   * Held as a ConstraintLayout; the RecyclerView is giftList, not this field.
   */
  @NonNull
  public final ConstraintLayout listView;

  @NonNull
  public final ConstraintLayout loveLevelCl;

  @NonNull
  public final TextView loveLevelUpgradeTv;

  @NonNull
  public final TextView ruleContent;

  @NonNull
  public final ConstraintLayout ruleLayout;

  private DialogGiftDataFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentLevelTv, @NonNull TextView emptyTip, @NonNull View giftDialogMask,
      @NonNull RecyclerView giftList, @NonNull TextView guardBtn, @NonNull TextView learnMoreBtn,
      @NonNull ProgressBar levelPb, @NonNull ConstraintLayout listView,
      @NonNull ConstraintLayout loveLevelCl, @NonNull TextView loveLevelUpgradeTv,
      @NonNull TextView ruleContent, @NonNull ConstraintLayout ruleLayout) {
    this.rootView = rootView;
    this.currentLevelTv = currentLevelTv;
    this.emptyTip = emptyTip;
    this.giftDialogMask = giftDialogMask;
    this.giftList = giftList;
    this.guardBtn = guardBtn;
    this.learnMoreBtn = learnMoreBtn;
    this.levelPb = levelPb;
    this.listView = listView;
    this.loveLevelCl = loveLevelCl;
    this.loveLevelUpgradeTv = loveLevelUpgradeTv;
    this.ruleContent = ruleContent;
    this.ruleLayout = ruleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static DialogGiftDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gift_data_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftDataFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the id of the last lookup after a
    // break.
    int id;
    // Each step sets id, searches rootView's descendants, and breaks out on null; the first
    // missing view stops the search, so later ones are never looked up.
    missingId: {
      id = R.id.current_level_tv;
      TextView currentLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelTv == null) {
        break missingId;
      }

      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.gift_dialog_mask;
      View giftDialogMask = ViewBindings.findChildViewById(rootView, id);
      if (giftDialogMask == null) {
        break missingId;
      }

      id = R.id.gift_list;
      // Besides null, a view of the wrong class under an id also fails: the generic result is cast
      // to the declared type on assignment, raising ClassCastException.
      RecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.guard_btn;
      TextView guardBtn = ViewBindings.findChildViewById(rootView, id);
      if (guardBtn == null) {
        break missingId;
      }

      id = R.id.learn_more_btn;
      TextView learnMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreBtn == null) {
        break missingId;
      }

      id = R.id.level_pb;
      ProgressBar levelPb = ViewBindings.findChildViewById(rootView, id);
      if (levelPb == null) {
        break missingId;
      }

      id = R.id.list_view;
      ConstraintLayout listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.love_level_cl;
      ConstraintLayout loveLevelCl = ViewBindings.findChildViewById(rootView, id);
      if (loveLevelCl == null) {
        break missingId;
      }

      id = R.id.love_level_upgrade_tv;
      TextView loveLevelUpgradeTv = ViewBindings.findChildViewById(rootView, id);
      if (loveLevelUpgradeTv == null) {
        break missingId;
      }

      id = R.id.rule_content;
      TextView ruleContent = ViewBindings.findChildViewById(rootView, id);
      if (ruleContent == null) {
        break missingId;
      }

      id = R.id.rule_layout;
      ConstraintLayout ruleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new DialogGiftDataFragmentBinding((ConstraintLayout) rootView, currentLevelTv,
          emptyTip, giftDialogMask, giftList, guardBtn, learnMoreBtn, levelPb, listView,
          loveLevelCl, loveLevelUpgradeTv, ruleContent, ruleLayout);
    }
    // getResourceName turns the failed id into its full resource name for the message; a
    // NullPointerException is thrown instead of returning a partly filled holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
