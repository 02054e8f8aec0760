/*
 * Binds the adapter_outfit_store_item layout, a ConstraintLayout root, to twelve typed children.
 * These include two custom views from com.example.config.view, AvatarFrameView and CpNicknameView,
 * alongside plain text views, images and a LinearLayout. Both inflate overloads end in bind, which
 * resolves each child by id in declaration order and builds the binding only after all twelve
 * lookups succeed; otherwise it throws with the resource name of the first missing id. The
 * constructor is private, so bind is the only way to get an instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.config.view.AvatarFrameView;
import com.example.config.view.CpNicknameView;
import com.example.other.R;

public final class AdapterOutfitStoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final ImageView coinsIv;

  @NonNull
  public final AvatarFrameView cpIcon;

  @NonNull
  public final CpNicknameView cpNickname;

  @NonNull
  public final TextView itemDay;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final LinearLayout itemLabel;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final TextView loveLevel;

  @NonNull
  public final TextView minCoins;

  @NonNull
  public final ImageView outfitPlay;

  /**
   * Parameters follow the same order as the lookups in bind, which passes them by position.
   */
  private AdapterOutfitStoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buyBtn, @NonNull ImageView coinsIv, @NonNull AvatarFrameView cpIcon,
      @NonNull CpNicknameView cpNickname, @NonNull TextView itemDay, @NonNull ImageView itemIcon,
      @NonNull LinearLayout itemLabel, @NonNull TextView itemTitle, @NonNull TextView labelTitle,
      @NonNull TextView loveLevel, @NonNull TextView minCoins, @NonNull ImageView outfitPlay) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.coinsIv = coinsIv;
    this.cpIcon = cpIcon;
    this.cpNickname = cpNickname;
    this.itemDay = itemDay;
    this.itemIcon = itemIcon;
    this.itemLabel = itemLabel;
    this.itemTitle = itemTitle;
    this.labelTitle = labelTitle;
    this.loveLevel = loveLevel;
    this.minCoins = minCoins;
    this.outfitPlay = outfitPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOutfitStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOutfitStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflation from attaching; a parent, when given, only shapes layout
    // params, and the addView below does the attaching, so bind always receives the item root.
    View root = inflater.inflate(R.layout.adapter_outfit_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOutfitStoreItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.buy_btn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.coins_iv;
      ImageView coinsIv = ViewBindings.findChildViewById(rootView, id);
      if (coinsIv == null) {
        break missingId;
      }

      id = R.id.cp_icon;
      // findChildViewById returns a generic type, so assigning it to a custom view type is an
      // implicit cast; a view of another class under this id would fail here with
      // ClassCastException.
      AvatarFrameView cpIcon = ViewBindings.findChildViewById(rootView, id);
      if (cpIcon == null) {
        break missingId;
      }

      id = R.id.cp_nickname;
      CpNicknameView cpNickname = ViewBindings.findChildViewById(rootView, id);
      if (cpNickname == null) {
        break missingId;
      }

      id = R.id.item_day;
      TextView itemDay = ViewBindings.findChildViewById(rootView, id);
      if (itemDay == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_label;
      LinearLayout itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.love_level;
      TextView loveLevel = ViewBindings.findChildViewById(rootView, id);
      if (loveLevel == null) {
        break missingId;
      }

      id = R.id.min_coins;
      TextView minCoins = ViewBindings.findChildViewById(rootView, id);
      if (minCoins == null) {
        break missingId;
      }

      id = R.id.outfit_play;
      ImageView outfitPlay = ViewBindings.findChildViewById(rootView, id);
      if (outfitPlay == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, so no field can be null; the root
      // cast requires the layout's top element to be a ConstraintLayout, or a ClassCastException
      // is thrown.
      return new AdapterOutfitStoreItemBinding((ConstraintLayout) rootView, buyBtn, coinsIv, cpIcon,
          cpNickname, itemDay, itemIcon, itemLabel, itemTitle, labelTitle, loveLevel, minCoins,
          outfitPlay);
    }
    // For example, a layout that lacks min_coins but has every earlier view reaches here with id
    // equal to R.id.min_coins.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
