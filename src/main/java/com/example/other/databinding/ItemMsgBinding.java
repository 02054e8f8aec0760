/*
 * Binds the item_msg layout's root and thirty-two named children to typed final fields, so callers
 * reach each child without their own lookups. Callers enter through either inflate overload, which
 * inflates the layout and passes the root to bind, or call bind directly with a view inflated
 * elsewhere. bind looks up every child in a fixed order and calls the private constructor only
 * when all of them were found. A single missing child stops the whole binding with a
 * NullPointerException. Instances hold no other state, and each field is set once in the
 * constructor.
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
import com.example.config.view.CornerViewRightImageView;
import com.example.other.R;

/**
 * Implementing ViewBinding lets generic code obtain the root through getRoot without knowing this
 * type. The constructor is private, so the static factories below are the only way to build an
 * instance.
 */
public final class ItemMsgBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts the root to that class before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is filled from a lookup that bind has already checked against null, so
   * callers can use these views without null checks.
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
  public final ConstraintLayout clHello;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView guardImage;

  /**
   * The field's type fixes what the layout must declare under this id. findChildViewById is
   * generic, so its result is cast when assigned in bind, and a view of another class fails there
   * with ClassCastException.
   */
  @NonNull
  public final AvatarFrameView icon;

  @NonNull
  public final CornerViewRightImageView img;

  @NonNull
  public final ImageView ivChatAlert;

  @NonNull
  public final ImageView ivChatAlertPic;

  @NonNull
  public final ImageView ivHello;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView lockedTip;

  @NonNull
  public final TextView loveLevelTv;

  /**
   * Declared as a plain View, so any widget class under this id satisfies the binding.
   */
  @NonNull
  public final View mask;

  /**
   * Here the view under this id must be an AppCompatTextView or a subclass of it, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView msg;

  @NonNull
  public final ConstraintLayout msgLayout;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView replyHint;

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
  public final TextView tvChatHasSendGift;

  @NonNull
  public final TextView tvFeedbackWaitTips;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final TextView tvTipPic;

  @NonNull
  public final AppCompatTextView unlockPriceTip;

  /**
   * Only bind calls this, and only after every lookup returned a view, so none of these arguments
   * is null.
   */
  private ItemMsgBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull ImageView charmImg, @NonNull RelativeLayout charmLl, @NonNull TextView charmNum,
      @NonNull ConstraintLayout clHello, @NonNull ConstraintLayout content,
      @NonNull ImageView guardImage, @NonNull AvatarFrameView icon,
      @NonNull CornerViewRightImageView img, @NonNull ImageView ivChatAlert,
      @NonNull ImageView ivChatAlertPic, @NonNull ImageView ivHello, @NonNull ImageView lock,
      @NonNull TextView lockedTip, @NonNull TextView loveLevelTv, @NonNull View mask,
      @NonNull AppCompatTextView msg, @NonNull ConstraintLayout msgLayout,
      @NonNull TextView nickname, @NonNull ImageView play, @NonNull ProgressBar progress,
      @NonNull TextView replyHint, @NonNull LinearLayout topLl, @NonNull ImageView translateIcon,
      @NonNull LinearLayout translateLayout, @NonNull ProgressBar translateProgress,
      @NonNull AppCompatTextView translateSwitch, @NonNull TextView tvChatHasSendGift,
      @NonNull TextView tvFeedbackWaitTips, @NonNull TextView tvHello, @NonNull TextView tvTipPic,
      @NonNull AppCompatTextView unlockPriceTip) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.charmImg = charmImg;
    this.charmLl = charmLl;
    this.charmNum = charmNum;
    this.clHello = clHello;
    this.content = content;
    this.guardImage = guardImage;
    this.icon = icon;
    this.img = img;
    this.ivChatAlert = ivChatAlert;
    this.ivChatAlertPic = ivChatAlertPic;
    this.ivHello = ivHello;
    this.lock = lock;
    this.lockedTip = lockedTip;
    this.loveLevelTv = loveLevelTv;
    this.mask = mask;
    this.msg = msg;
    this.msgLayout = msgLayout;
    this.nickname = nickname;
    this.play = play;
    this.progress = progress;
    this.replyHint = replyHint;
    this.topLl = topLl;
    this.translateIcon = translateIcon;
    this.translateLayout = translateLayout;
    this.translateProgress = translateProgress;
    this.translateSwitch = translateSwitch;
    this.tvChatHasSendGift = tvChatHasSendGift;
    this.tvFeedbackWaitTips = tvFeedbackWaitTips;
    this.tvHello = tvHello;
    this.tvTipPic = tvTipPic;
    this.unlockPriceTip = unlockPriceTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call; this is the view a caller adds to a screen or list
    // row.
    return rootView;
  }

  @NonNull
  public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the XML have nothing to be resolved
    // against. The returned view is also left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root rather
    // than the parent. The parent, when given, still lets the inflater build the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_msg, parent, false);
    // Attaching is done by hand after inflation. A true flag therefore requires a non-null parent,
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind resolves the children from the root whether or not it was attached above.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the item_msg ids. The root itself must be a
   * ConstraintLayout because of the cast at construction.
   */
  @NonNull
  public static ItemMsgBinding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    // Each failed check breaks out of this labeled block before the return is reached. id still
    // holds the id that failed, and the code after the block reads it.
    missingId: {
      id = R.id.cancel;
      // The lookup searches rootView's descendants for this id and returns null when none matches.
      // The expected type is inferred from the local variable it is assigned to.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so with several views missing only the earliest is
      // reported. For example, if charm_img and mask were both absent, the message would name
      // charm_img.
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

      id = R.id.cl_hello;
      ConstraintLayout clHello = ViewBindings.findChildViewById(rootView, id);
      if (clHello == null) {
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
      CornerViewRightImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_chat_alert;
      ImageView ivChatAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivChatAlert == null) {
        break missingId;
      }

      id = R.id.iv_chat_alert_pic;
      ImageView ivChatAlertPic = ViewBindings.findChildViewById(rootView, id);
      if (ivChatAlertPic == null) {
        break missingId;
      }

      id = R.id.iv_hello;
      ImageView ivHello = ViewBindings.findChildViewById(rootView, id);
      if (ivHello == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.locked_tip;
      TextView lockedTip = ViewBindings.findChildViewById(rootView, id);
      if (lockedTip == null) {
        break missingId;
      }

      id = R.id.love_level_tv;
      TextView loveLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (loveLevelTv == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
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

      id = R.id.reply_hint;
      TextView replyHint = ViewBindings.findChildViewById(rootView, id);
      if (replyHint == null) {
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

      id = R.id.tv_chat_has_send_gift;
      TextView tvChatHasSendGift = ViewBindings.findChildViewById(rootView, id);
      if (tvChatHasSendGift == null) {
        break missingId;
      }

      id = R.id.tv_feedback_wait_tips;
      TextView tvFeedbackWaitTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackWaitTips == null) {
        break missingId;
      }

      id = R.id.tv_hello;
      TextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.tv_tip_pic;
      TextView tvTipPic = ViewBindings.findChildViewById(rootView, id);
      if (tvTipPic == null) {
        break missingId;
      }

      id = R.id.unlock_price_tip;
      AppCompatTextView unlockPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (unlockPriceTip == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException here, even if every child was found.
      return new ItemMsgBinding((ConstraintLayout) rootView, cancel, charmImg, charmLl, charmNum,
          clHello, content, guardImage, icon, img, ivChatAlert, ivChatAlertPic, ivHello, lock,
          lockedTip, loveLevelTv, mask, msg, msgLayout, nickname, play, progress, replyHint, topLl,
          translateIcon, translateLayout, translateProgress, translateSwitch, tvChatHasSendGift,
          tvFeedbackWaitTips, tvHello, tvTipPic, unlockPriceTip);
    }
    // getResourceName returns the full package:type/entry form. A missing cancel view would
    // therefore give a message ending in a name like package:id/cancel.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
