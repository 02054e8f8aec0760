/*
 * Binds the views of the item_msg_left_en layout to typed public fields so callers reach them
 * without their own id lookups. Both inflate overloads inflate that layout and hand the result to
 * bind. bind looks up each of the 25 child views by id in a fixed order and stops at the first one
 * it cannot find. It builds the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.config.view.AvatarFrameView;
import com.example.config.view.CornerViewLeftImageView;
import com.example.other.R;

public final class ItemMsgLeftEnBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the inflated view to RelativeLayout only after
   * all child lookups pass, so a layout whose top element is not a RelativeLayout fails with
   * ClassCastException, not the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below holds a child found by id in bind and is never null, because bind
   * throws instead of constructing a binding with a gap.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView charmImg;

  @NonNull
  public final RelativeLayout charmLl;

  @NonNull
  public final TextView charmNum;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView guardImage;

  @NonNull
  public final AvatarFrameView icon;

  @NonNull
  public final CornerViewLeftImageView img;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final AppCompatTextView lockedTip;

  @NonNull
  public final TextView loveLevelTv;

  @NonNull
  public final ConstraintLayout mask;

  /**
   * masked and orangeBottom are looked up as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View masked;

  @NonNull
  public final AppCompatTextView msg;

  @NonNull
  public final ConstraintLayout msgLayout;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final View orangeBottom;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout topLl;

  @NonNull
  public final ImageView translateIcon;

  @NonNull
  public final LinearLayout translateLayout;

  @NonNull
  public final ProgressBar translateProgress;

  @NonNull
  public final AppCompatTextView translateSwitch;

  @NonNull
  public final AppCompatTextView unlockPriceTip;

  /**
   * Private, so bind is the only path to an instance and every field here has passed its null
   * check.
   */
  private ItemMsgLeftEnBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull ImageView charmImg, @NonNull RelativeLayout charmLl, @NonNull TextView charmNum,
      @NonNull ConstraintLayout content, @NonNull ImageView guardImage,
      @NonNull AvatarFrameView icon, @NonNull CornerViewLeftImageView img, @NonNull ImageView lock,
      @NonNull AppCompatTextView lockedTip, @NonNull TextView loveLevelTv,
      @NonNull ConstraintLayout mask, @NonNull View masked, @NonNull AppCompatTextView msg,
      @NonNull ConstraintLayout msgLayout, @NonNull TextView nickname,
      @NonNull View orangeBottom, @NonNull ImageView play, @NonNull ProgressBar progress,
      @NonNull LinearLayout topLl, @NonNull ImageView translateIcon,
      @NonNull LinearLayout translateLayout, @NonNull ProgressBar translateProgress,
      @NonNull AppCompatTextView translateSwitch, @NonNull AppCompatTextView unlockPriceTip) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.charmImg = charmImg;
    this.charmLl = charmLl;
    this.charmNum = charmNum;
    this.content = content;
    this.guardImage = guardImage;
    this.icon = icon;
    this.img = img;
    this.lock = lock;
    this.lockedTip = lockedTip;
    this.loveLevelTv = loveLevelTv;
    this.mask = mask;
    this.masked = masked;
    this.msg = msg;
    this.msgLayout = msgLayout;
    this.nickname = nickname;
    this.orangeBottom = orangeBottom;
    this.play = play;
    this.progress = progress;
    this.topLl = topLl;
    this.translateIcon = translateIcon;
    this.translateLayout = translateLayout;
    this.translateProgress = translateProgress;
    this.translateSwitch = translateSwitch;
    this.unlockPriceTip = unlockPriceTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the inflated view itself, not the parent passed to inflate, even when attachToParent
    // was true.
    return rootView;
  }

  @NonNull
  public static ItemMsgLeftEnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_* attributes take effect only once the view is added somewhere that supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgLeftEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the inflated root. Passing parent still lets the root's layout params be generated for
    // that container.
    View root = inflater.inflate(R.layout.item_msg_left_en, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, so parent is required whenever
      // attaching is asked for.
      parent.addView(root);
    }
    // Attaching happens before binding, so when a lookup fails the view has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemMsgLeftEnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Every failed check breaks out of this labeled block with id still set to the failing lookup.
    // Only the fully successful path returns from inside it.
    missingId: {
      id = R.id.cancel;
      // The order of these checks decides which id is reported. If both lock and mask were
      // missing, lock would be named because it is checked first.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.charm_img;
      ImageView charmImg = ViewBindings.findChildViewById(rootView, id);
      if (charmImg == null) {
        break missingId;
      }

      id = R.id.charm_ll;
      RelativeLayout charmLl = ViewBindings.findChildViewById(rootView, id);
      if (charmLl == null) {
        break missingId;
      }

      id = R.id.charm_num;
      TextView charmNum = ViewBindings.findChildViewById(rootView, id);
      if (charmNum == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.guard_image;
      ImageView guardImage = ViewBindings.findChildViewById(rootView, id);
      if (guardImage == null) {
        break missingId;
      }

      id = R.id.icon;
      AvatarFrameView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.img;
      CornerViewLeftImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.locked_tip;
      AppCompatTextView lockedTip = ViewBindings.findChildViewById(rootView, id);
      if (lockedTip == null) {
        break missingId;
      }

      id = R.id.love_level_tv;
      TextView loveLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (loveLevelTv == null) {
        break missingId;
      }

      id = R.id.mask;
      ConstraintLayout mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.masked;
      View masked = ViewBindings.findChildViewById(rootView, id);
      if (masked == null) {
        break missingId;
      }

      id = R.id.msg;
      AppCompatTextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msg_layout;
      ConstraintLayout msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.orange_bottom;
      View orangeBottom = ViewBindings.findChildViewById(rootView, id);
      if (orangeBottom == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.top_ll;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.translate_icon;
      ImageView translateIcon = ViewBindings.findChildViewById(rootView, id);
      if (translateIcon == null) {
        break missingId;
      }

      id = R.id.translate_layout;
      LinearLayout translateLayout = ViewBindings.findChildViewById(rootView, id);
      if (translateLayout == null) {
        break missingId;
      }

      id = R.id.translate_progress;
      ProgressBar translateProgress = ViewBindings.findChildViewById(rootView, id);
      if (translateProgress == null) {
        break missingId;
      }

      id = R.id.translate_switch;
      AppCompatTextView translateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (translateSwitch == null) {
        break missingId;
      }

      id = R.id.unlock_price_tip;
      AppCompatTextView unlockPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (unlockPriceTip == null) {
        break missingId;
      }

      // All 25 children are non-null at this point. The constructor's argument order must match
      // its parameter list, because several neighbours share a type and a swap would still
      // compile.
      return new ItemMsgLeftEnBinding((RelativeLayout) rootView, cancel, charmImg, charmLl,
          charmNum, content, guardImage, icon, img, lock, lockedTip, loveLevelTv, mask, masked, msg,
          msgLayout, nickname, orangeBottom, play, progress, topLl, translateIcon, translateLayout,
          translateProgress, translateSwitch, unlockPriceTip);
    }
    // getResourceName gives the package:type/entry form of the id, e.g. package:id/cancel when the
    // cancel lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers of bind or inflate never get a partly bound
    // item.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
