/*
 * Turns the item_chat_list layout into one object that holds a typed, non-null reference to each
 * of eighteen named child views plus the root ConstraintLayout. inflate builds the tree,
 * optionally adds it to a parent, and passes the root to bind. bind fetches the children one ID at
 * a time in a fixed order and stops at the first ID that is absent. It then throws a
 * NullPointerException naming that ID's resource, so a layout without one of these IDs can never
 * produce a binding. Callers, such as a list adapter, keep the returned object and read its public
 * fields instead of calling findViewById again.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.config.view.AvatarFrameView;
import com.example.other.R;

public final class ItemChatListBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot, which callers use to attach or reuse the row.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chatPlayImg;

  @NonNull
  public final LinearLayout chatPlayLl;

  @NonNull
  public final AppCompatTextView chatPlayTxt;

  @NonNull
  public final TextView coinsTv;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final AvatarFrameView icon;

  @NonNull
  public final ImageView iconLive;

  @NonNull
  public final ImageView itemTop;

  @NonNull
  public final ImageView ivChatVaccount;

  @NonNull
  public final ImageView ivHeaderVaccount;

  @NonNull
  public final ImageView masterCardIv;

  @NonNull
  public final AppCompatTextView msg;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final ConstraintLayout payPalCl;

  @NonNull
  public final ImageView payPalIv;

  @NonNull
  public final AppCompatTextView status;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final ImageView visaIv;

  private ItemChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chatPlayImg, @NonNull LinearLayout chatPlayLl,
      @NonNull AppCompatTextView chatPlayTxt, @NonNull TextView coinsTv,
      @NonNull LinearLayout endLayout, @NonNull AvatarFrameView icon, @NonNull ImageView iconLive,
      @NonNull ImageView itemTop, @NonNull ImageView ivChatVaccount,
      @NonNull ImageView ivHeaderVaccount, @NonNull ImageView masterCardIv,
      @NonNull AppCompatTextView msg, @NonNull AppCompatTextView name,
      @NonNull ConstraintLayout payPalCl, @NonNull ImageView payPalIv,
      @NonNull AppCompatTextView status, @NonNull AppCompatTextView time,
      @NonNull ImageView visaIv) {
    this.rootView = rootView;
    this.chatPlayImg = chatPlayImg;
    this.chatPlayLl = chatPlayLl;
    this.chatPlayTxt = chatPlayTxt;
    this.coinsTv = coinsTv;
    this.endLayout = endLayout;
    this.icon = icon;
    this.iconLive = iconLive;
    this.itemTop = itemTop;
    this.ivChatVaccount = ivChatVaccount;
    this.ivHeaderVaccount = ivHeaderVaccount;
    this.masterCardIv = masterCardIv;
    this.msg = msg;
    this.name = name;
    this.payPalCl = payPalCl;
    this.payPalIv = payPalIv;
    this.status = status;
    this.time = time;
    this.visaIv = visaIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row without a parent, so it has no container layout params until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the row root, not the parent;
    // attaching is done by hand below if asked.
    View root = inflater.inflate(R.layout.item_chat_list, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as a goto: any failed lookup breaks straight to the error path with id
    // still set to the ID that failed.
    missingId: {
      // Lookups run in this order, so when several views are absent only the first one in this
      // sequence is reported.
      id = R.id.chat_play_img;
      AppCompatImageView chatPlayImg = ViewBindings.findChildViewById(rootView, id);
      if (chatPlayImg == null) {
        break missingId;
      }

      id = R.id.chat_play_ll;
      LinearLayout chatPlayLl = ViewBindings.findChildViewById(rootView, id);
      if (chatPlayLl == null) {
        break missingId;
      }

      id = R.id.chat_play_txt;
      AppCompatTextView chatPlayTxt = ViewBindings.findChildViewById(rootView, id);
      if (chatPlayTxt == null) {
        break missingId;
      }

      id = R.id.coins_tv;
      // The lookup result is typed by the variable it is assigned to, so a view with this ID of a
      // type that is not a TextView fails with ClassCastException rather than a null check.
      TextView coinsTv = ViewBindings.findChildViewById(rootView, id);
      if (coinsTv == null) {
        break missingId;
      }

      id = R.id.end_layout;
      LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      // Same rule for the custom AvatarFrameView: the layout must declare this ID on that class or
      // a subclass.
      AvatarFrameView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_live;
      ImageView iconLive = ViewBindings.findChildViewById(rootView, id);
      if (iconLive == null) {
        break missingId;
      }

      id = R.id.item_top;
      ImageView itemTop = ViewBindings.findChildViewById(rootView, id);
      if (itemTop == null) {
        break missingId;
      }

      id = R.id.iv_chat_vaccount;
      ImageView ivChatVaccount = ViewBindings.findChildViewById(rootView, id);
      if (ivChatVaccount == null) {
        break missingId;
      }

      id = R.id.iv_header_vaccount;
      ImageView ivHeaderVaccount = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderVaccount == null) {
        break missingId;
      }

      id = R.id.master_card_iv;
      ImageView masterCardIv = ViewBindings.findChildViewById(rootView, id);
      if (masterCardIv == null) {
        break missingId;
      }

      id = R.id.msg;
      AppCompatTextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pay_pal_cl;
      ConstraintLayout payPalCl = ViewBindings.findChildViewById(rootView, id);
      if (payPalCl == null) {
        break missingId;
      }

      id = R.id.pay_pal_iv;
      ImageView payPalIv = ViewBindings.findChildViewById(rootView, id);
      if (payPalIv == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.visa_iv;
      ImageView visaIv = ViewBindings.findChildViewById(rootView, id);
      if (visaIv == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; swapping two views of the
      // same type would compile but wire the wrong views. The root cast throws if the layout's top
      // element is not a ConstraintLayout.
      return new ItemChatListBinding((ConstraintLayout) rootView, chatPlayImg, chatPlayLl,
          chatPlayTxt, coinsTv, endLayout, icon, iconLive, itemTop, ivChatVaccount, ivHeaderVaccount,
          masterCardIv, msg, name, payPalCl, payPalIv, status, time, visaIv);
    }
    // For example, if msg is absent, id holds R.id.msg and the message ends with its full
    // "package:id/msg" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
