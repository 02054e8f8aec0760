/*
 * Binds the children of the item_msg_left layout to typed fields of one object, so code that fills
 * a message row can reach each child without calling findViewById itself. Callers either pass an
 * already inflated root to bind, or call inflate, which inflates R.layout.item_msg_left,
 * optionally adds it to a parent, and then hands the root to bind. bind looks up forty-six child
 * ids in a fixed order and calls the private constructor only when every one resolves, so an
 * instance never holds a null view. Nothing is cached: each successful bind returns a new object
 * over the root it was given.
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
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

public final class ItemMsgLeftBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; its RelativeLayout type is the reason bind casts
   * the root it receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and set once by the constructor, and bind only reaches the
   * constructor after a null check on each lookup, so callers may use these fields without their
   * own null checks.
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
  public final ConstraintLayout clAskGift;

  @NonNull
  public final ConstraintLayout clGift;

  @NonNull
  public final ConstraintLayout clHello;

  @NonNull
  public final ImageView coinsIv;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView extraCoinsTv;

  @NonNull
  public final TextView groupHost;

  @NonNull
  public final ImageView guardImage;

  /**
   * Declared with the custom AvatarFrameView type rather than ImageView, so callers can use that
   * class's own methods on the field without a cast.
   */
  @NonNull
  public final AvatarFrameView icon;

  @NonNull
  public final CornerViewLeftImageView img;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivHello;

  @NonNull
  public final ImageView ivTranslateBg;

  /**
   * Typed as plain View, so only View methods such as visibility and background are available on
   * this field without a cast; the same holds for masked and orangeBottom.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final AppCompatTextView lockedTip;

  @NonNull
  public final TextView loveLevelTv;

  @NonNull
  public final ConstraintLayout mask;

  @NonNull
  public final View masked;

  @NonNull
  public final ImageView masterCardIv;

  @NonNull
  public final TextView minRechargerMoney;

  @NonNull
  public final TextView mostRewardTv;

  /**
   * QMUILinkTextView is a library text view that can show links; msgPay and tvGift share this
   * type, unlike the other text fields, which are TextView or AppCompatTextView.
   */
  @NonNull
  public final QMUILinkTextView msg;

  @NonNull
  public final ConstraintLayout msgLayout;

  @NonNull
  public final ConstraintLayout msgLayoutPay;

  @NonNull
  public final QMUILinkTextView msgPay;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final View orangeBottom;

  @NonNull
  public final ImageView payPalIv;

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
  public final QMUILinkTextView tvGift;

  @NonNull
  public final TextView tvGiftSend;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final AppCompatTextView unlockPriceTip;

  @NonNull
  public final ImageView visaIv;

  /**
   * Private, so bind is the only path to an instance, which is what lets the non-null contract on
   * the fields hold.
   */
  private ItemMsgLeftBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull ImageView charmImg, @NonNull RelativeLayout charmLl, @NonNull TextView charmNum,
      @NonNull ConstraintLayout clAskGift, @NonNull ConstraintLayout clGift,
      @NonNull ConstraintLayout clHello, @NonNull ImageView coinsIv,
      @NonNull ConstraintLayout content, @NonNull TextView extraCoinsTv,
      @NonNull TextView groupHost, @NonNull ImageView guardImage, @NonNull AvatarFrameView icon,
      @NonNull CornerViewLeftImageView img, @NonNull ImageView ivGift, @NonNull ImageView ivHello,
      @NonNull ImageView ivTranslateBg, @NonNull View line, @NonNull ImageView lock,
      @NonNull AppCompatTextView lockedTip, @NonNull TextView loveLevelTv,
      @NonNull ConstraintLayout mask, @NonNull View masked, @NonNull ImageView masterCardIv,
      @NonNull TextView minRechargerMoney, @NonNull TextView mostRewardTv,
      @NonNull QMUILinkTextView msg, @NonNull ConstraintLayout msgLayout,
      @NonNull ConstraintLayout msgLayoutPay, @NonNull QMUILinkTextView msgPay,
      @NonNull TextView nickname, @NonNull View orangeBottom, @NonNull ImageView payPalIv,
      @NonNull ImageView play, @NonNull ProgressBar progress, @NonNull TextView replyHint,
      @NonNull LinearLayout topLl, @NonNull ImageView translateIcon,
      @NonNull LinearLayout translateLayout, @NonNull ProgressBar translateProgress,
      @NonNull AppCompatTextView translateSwitch, @NonNull QMUILinkTextView tvGift,
      @NonNull TextView tvGiftSend, @NonNull TextView tvHello,
      @NonNull AppCompatTextView unlockPriceTip, @NonNull ImageView visaIv) {
    // Plain field assignments with no checks here; the null checks are all done in bind before
    // this is reached.
    this.rootView = rootView;
    this.cancel = cancel;
    this.charmImg = charmImg;
    this.charmLl = charmLl;
    this.charmNum = charmNum;
    this.clAskGift = clAskGift;
    this.clGift = clGift;
    this.clHello = clHello;
    this.coinsIv = coinsIv;
    this.content = content;
    this.extraCoinsTv = extraCoinsTv;
    this.groupHost = groupHost;
    this.guardImage = guardImage;
    this.icon = icon;
    this.img = img;
    this.ivGift = ivGift;
    this.ivHello = ivHello;
    this.ivTranslateBg = ivTranslateBg;
    this.line = line;
    this.lock = lock;
    this.lockedTip = lockedTip;
    this.loveLevelTv = loveLevelTv;
    this.mask = mask;
    this.masked = masked;
    this.masterCardIv = masterCardIv;
    this.minRechargerMoney = minRechargerMoney;
    this.mostRewardTv = mostRewardTv;
    this.msg = msg;
    this.msgLayout = msgLayout;
    this.msgLayoutPay = msgLayoutPay;
    this.msgPay = msgPay;
    this.nickname = nickname;
    this.orangeBottom = orangeBottom;
    this.payPalIv = payPalIv;
    this.play = play;
    this.progress = progress;
    this.replyHint = replyHint;
    this.topLl = topLl;
    this.translateIcon = translateIcon;
    this.translateLayout = translateLayout;
    this.translateProgress = translateProgress;
    this.translateSwitch = translateSwitch;
    this.tvGift = tvGift;
    this.tvGiftSend = tvGiftSend;
    this.tvHello = tvHello;
    this.unlockPriceTip = unlockPriceTip;
    this.visaIv = visaIv;
  }

  /**
   * Returns the same root that was passed to bind, typed as RelativeLayout, which narrows the View
   * return type of the interface method.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters come only from the layout file and
   * the view is attached nowhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ItemMsgLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given: with a non-null
    // parent it still builds layout parameters suited to that parent, and the attach step is done
    // just below instead.
    View root = inflater.inflate(R.layout.item_msg_left, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; with false, parent is used only for layout parameters and may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate variants end here, so a layout file lacking any required id fails in bind with
    // the same exception as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static ItemMsgLeftBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    // The labelled block works as a single exit for failures: any break skips the return at the
    // end of the block and falls through to the exception code below it.
    missingId: {
      // Worked case: if cancel and charm_img resolve but charm_ll does not, the break leaves id
      // equal to R.id.charm_ll, so only that name is reported, even if later views such as
      // nickname are also absent.
      id = R.id.cancel;
      // findChildViewById is generic, so the declared local type drives an implicit cast: a child
      // whose id matches but whose class is not a TextView fails with ClassCastException here
      // rather than reaching the missing-view message.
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

      id = R.id.cl_ask_gift;
      ConstraintLayout clAskGift = ViewBindings.findChildViewById(rootView, id);
      if (clAskGift == null) {
        break missingId;
      }

      id = R.id.cl_gift;
      ConstraintLayout clGift = ViewBindings.findChildViewById(rootView, id);
      if (clGift == null) {
        break missingId;
      }

      id = R.id.cl_hello;
      ConstraintLayout clHello = ViewBindings.findChildViewById(rootView, id);
      if (clHello == null) {
        break missingId;
      }

      id = R.id.coins_iv;
      ImageView coinsIv = ViewBindings.findChildViewById(rootView, id);
      if (coinsIv == null) {
        break missingId;
      }

      // content is a required ConstraintLayout like the other container fields; a layout variant
      // that drops it fails the whole bind, not just this field.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.extra_coins_tv;
      TextView extraCoinsTv = ViewBindings.findChildViewById(rootView, id);
      if (extraCoinsTv == null) {
        break missingId;
      }

      id = R.id.group_host;
      TextView groupHost = ViewBindings.findChildViewById(rootView, id);
      if (groupHost == null) {
        break missingId;
      }

      id = R.id.guard_image;
      ImageView guardImage = ViewBindings.findChildViewById(rootView, id);
      if (guardImage == null) {
        break missingId;
      }

      // Looked up and cast to AvatarFrameView; a layout that puts a plain ImageView under this id
      // would fail at this assignment.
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

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_hello;
      ImageView ivHello = ViewBindings.findChildViewById(rootView, id);
      if (ivHello == null) {
        break missingId;
      }

      id = R.id.iv_translate_bg;
      ImageView ivTranslateBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslateBg == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      // mask and masked are two separate ids with different types, ConstraintLayout and View, and
      // each is checked on its own.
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

      id = R.id.master_card_iv;
      ImageView masterCardIv = ViewBindings.findChildViewById(rootView, id);
      if (masterCardIv == null) {
        break missingId;
      }

      id = R.id.min_recharger_money;
      TextView minRechargerMoney = ViewBindings.findChildViewById(rootView, id);
      if (minRechargerMoney == null) {
        break missingId;
      }

      id = R.id.most_reward_tv;
      TextView mostRewardTv = ViewBindings.findChildViewById(rootView, id);
      if (mostRewardTv == null) {
        break missingId;
      }

      id = R.id.msg;
      QMUILinkTextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.msg_layout;
      ConstraintLayout msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.msg_layout_pay;
      ConstraintLayout msgLayoutPay = ViewBindings.findChildViewById(rootView, id);
      if (msgLayoutPay == null) {
        break missingId;
      }

      id = R.id.msg_pay;
      QMUILinkTextView msgPay = ViewBindings.findChildViewById(rootView, id);
      if (msgPay == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // Stored as a plain View, so any view class with this id passes the type check.
      id = R.id.orange_bottom;
      View orangeBottom = ViewBindings.findChildViewById(rootView, id);
      if (orangeBottom == null) {
        break missingId;
      }

      id = R.id.pay_pal_iv;
      ImageView payPalIv = ViewBindings.findChildViewById(rootView, id);
      if (payPalIv == null) {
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

      id = R.id.tv_gift;
      QMUILinkTextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_gift_send;
      TextView tvGiftSend = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftSend == null) {
        break missingId;
      }

      id = R.id.tv_hello;
      TextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.unlock_price_tip;
      AppCompatTextView unlockPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (unlockPriceTip == null) {
        break missingId;
      }

      // Last lookup in the chain; only after it succeeds has every one of the forty-six ids been
      // found.
      id = R.id.visa_iv;
      ImageView visaIv = ViewBindings.findChildViewById(rootView, id);
      if (visaIv == null) {
        break missingId;
      }

      // The root is cast without a check, so bind also requires its argument to be a
      // RelativeLayout and throws ClassCastException otherwise. Arguments are passed by position:
      // swapping two of the same type, such as two TextViews, would still compile but put views in
      // the wrong fields.
      return new ItemMsgLeftBinding((RelativeLayout) rootView, cancel, charmImg, charmLl, charmNum,
          clAskGift, clGift, clHello, coinsIv, content, extraCoinsTv, groupHost, guardImage, icon,
          img, ivGift, ivHello, ivTranslateBg, line, lock, lockedTip, loveLevelTv, mask, masked,
          masterCardIv, minRechargerMoney, mostRewardTv, msg, msgLayout, msgLayoutPay, msgPay,
          nickname, orangeBottom, payPalIv, play, progress, replyHint, topLl, translateIcon,
          translateLayout, translateProgress, translateSwitch, tvGift, tvGiftSend, tvHello,
          unlockPriceTip, visaIv);
    }
    // getResourceName returns the full name in package:type/entry form, for example
    // com.example.other:id/charm_ll for the case traced above; it throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as an unchecked NullPointerException carrying the resource name, and no
    // partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
