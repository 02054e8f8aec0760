/*
 * Binds the fragment_pop_vip layout to typed fields so callers reach its thirty-three named child
 * views without searching for them again. Callers either build the tree through one of the two
 * inflate methods, both of which end in bind, or pass an already inflated tree straight to bind.
 * bind looks up every required id in a fixed order and stops at the first one not found, throwing
 * with that id's resource name. Only when every lookup succeeds does it cast the root to
 * NestedScrollView and build the binding, whose references never change afterwards.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.config.R;
import com.youth.banner.Banner;

/**
 * Every view field is public and final and is assigned once in the private constructor, so an
 * instance can only come from bind or the inflate methods and always holds the views found at bind
 * time.
 */
public final class FragmentPopVipBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view bind received, and every child
   * field below was found beneath it.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The lookup result is assigned straight into a Banner-typed local, so a view of another class
   * under this id fails with a ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView bannerVip;

  @NonNull
  public final ConstraintLayout buy1;

  @NonNull
  public final ConstraintLayout buy2;

  @NonNull
  public final ConstraintLayout buy3;

  @NonNull
  public final ConstraintLayout buyLayout;

  @NonNull
  public final TextView extraCoins1;

  @NonNull
  public final TextView extraCoins2;

  @NonNull
  public final TextView extraCoins3;

  /**
   * line1 to line3 are declared as plain View, so bind accepts any view class under those ids, and
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView oriPrice1;

  @NonNull
  public final TextView oriPrice2;

  @NonNull
  public final TextView oriPrice3;

  @NonNull
  public final ConstraintLayout oriPriceLayout1;

  @NonNull
  public final ConstraintLayout oriPriceLayout2;

  @NonNull
  public final ConstraintLayout oriPriceLayout3;

  @NonNull
  public final TextView price1;

  @NonNull
  public final TextView price2;

  @NonNull
  public final TextView price3;

  @NonNull
  public final TextView priceOff1;

  @NonNull
  public final TextView priceOff2;

  @NonNull
  public final TextView priceOff3;

  @NonNull
  public final TextView time1;

  @NonNull
  public final ConstraintLayout time1Cl;

  @NonNull
  public final TextView time2;

  @NonNull
  public final ConstraintLayout time2Cl;

  @NonNull
  public final TextView time3;

  @NonNull
  public final ConstraintLayout time3Cl;

  @NonNull
  public final ImageView vipImage;

  @NonNull
  public final ImageView vipImage2;

  @NonNull
  public final ImageView vipImage3;

  /**
   * Private, so that every argument has already passed bind's null checks; the parameter order
   * must match bind's single constructor call, and because many neighbouring parameters share a
   * type, a swapped pair would still compile.
   */
  private FragmentPopVipBinding(@NonNull NestedScrollView rootView, @NonNull Banner banner,
      @NonNull TextView bannerVip, @NonNull ConstraintLayout buy1, @NonNull ConstraintLayout buy2,
      @NonNull ConstraintLayout buy3, @NonNull ConstraintLayout buyLayout,
      @NonNull TextView extraCoins1, @NonNull TextView extraCoins2, @NonNull TextView extraCoins3,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull TextView oriPrice1,
      @NonNull TextView oriPrice2, @NonNull TextView oriPrice3,
      @NonNull ConstraintLayout oriPriceLayout1, @NonNull ConstraintLayout oriPriceLayout2,
      @NonNull ConstraintLayout oriPriceLayout3, @NonNull TextView price1,
      @NonNull TextView price2, @NonNull TextView price3, @NonNull TextView priceOff1,
      @NonNull TextView priceOff2, @NonNull TextView priceOff3, @NonNull TextView time1,
      @NonNull ConstraintLayout time1Cl, @NonNull TextView time2,
      @NonNull ConstraintLayout time2Cl, @NonNull TextView time3,
      @NonNull ConstraintLayout time3Cl, @NonNull ImageView vipImage, @NonNull ImageView vipImage2,
      @NonNull ImageView vipImage3) {
    // Plain stores with no checks of their own; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.banner = banner;
    this.bannerVip = bannerVip;
    this.buy1 = buy1;
    this.buy2 = buy2;
    this.buy3 = buy3;
    this.buyLayout = buyLayout;
    this.extraCoins1 = extraCoins1;
    this.extraCoins2 = extraCoins2;
    this.extraCoins3 = extraCoins3;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.oriPrice1 = oriPrice1;
    this.oriPrice2 = oriPrice2;
    this.oriPrice3 = oriPrice3;
    this.oriPriceLayout1 = oriPriceLayout1;
    this.oriPriceLayout2 = oriPriceLayout2;
    this.oriPriceLayout3 = oriPriceLayout3;
    this.price1 = price1;
    this.price2 = price2;
    this.price3 = price3;
    this.priceOff1 = priceOff1;
    this.priceOff2 = priceOff2;
    this.priceOff3 = priceOff3;
    this.time1 = time1;
    this.time1Cl = time1Cl;
    this.time2 = time2;
    this.time2Cl = time2Cl;
    this.time3 = time3;
    this.time3Cl = time3Cl;
    this.vipImage = vipImage;
    this.vipImage2 = vipImage2;
    this.vipImage3 = vipImage3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Covariant override of ViewBinding.getRoot, so callers get the NestedScrollView type without
    // casting.
    return rootView;
  }

  @NonNull
  public static FragmentPopVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's layout parameters from the XML are not
    // applied, and the caller must add the view to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested, so that root is the
    // inflated layout rather than parent, which LayoutInflater returns when it attaches; the
    // parent still supplies layout parameters, and the add happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_pop_vip, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view has been added, so when attaching, a lookup failure throws while
    // the new view stays inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPopVipBinding bind(@NonNull View rootView) {
    // Any lookup that returns null leaves the block and reports the missing id below.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call to the shared
    // error code at the end, with id still holding the id that failed; success never reaches that
    // code because the block ends in a return.
    missingId: {
      // Lookups follow the field order, and only the first absent view is reported: for a layout
      // lacking both banner_vip and price2, the message names banner_vip.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_vip;
      TextView bannerVip = ViewBindings.findChildViewById(rootView, id);
      if (bannerVip == null) {
        break missingId;
      }

      id = R.id.buy1;
      ConstraintLayout buy1 = ViewBindings.findChildViewById(rootView, id);
      if (buy1 == null) {
        break missingId;
      }

      id = R.id.buy2;
      ConstraintLayout buy2 = ViewBindings.findChildViewById(rootView, id);
      if (buy2 == null) {
        break missingId;
      }

      id = R.id.buy3;
      ConstraintLayout buy3 = ViewBindings.findChildViewById(rootView, id);
      if (buy3 == null) {
        break missingId;
      }

      id = R.id.buy_layout;
      ConstraintLayout buyLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.extra_coins1;
      TextView extraCoins1 = ViewBindings.findChildViewById(rootView, id);
      if (extraCoins1 == null) {
        break missingId;
      }

      id = R.id.extra_coins2;
      TextView extraCoins2 = ViewBindings.findChildViewById(rootView, id);
      if (extraCoins2 == null) {
        break missingId;
      }

      id = R.id.extra_coins3;
      TextView extraCoins3 = ViewBindings.findChildViewById(rootView, id);
      if (extraCoins3 == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      // The oriPrice ids are spelled in camel case in R.id, unlike the underscored ids around
      // them, while the field names come out the same either way.
      id = R.id.oriPrice1;
      TextView oriPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (oriPrice1 == null) {
        break missingId;
      }

      id = R.id.oriPrice2;
      TextView oriPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (oriPrice2 == null) {
        break missingId;
      }

      id = R.id.oriPrice3;
      TextView oriPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (oriPrice3 == null) {
        break missingId;
      }

      id = R.id.ori_price_layout1;
      ConstraintLayout oriPriceLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (oriPriceLayout1 == null) {
        break missingId;
      }

      id = R.id.ori_price_layout2;
      ConstraintLayout oriPriceLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (oriPriceLayout2 == null) {
        break missingId;
      }

      id = R.id.ori_price_layout3;
      ConstraintLayout oriPriceLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (oriPriceLayout3 == null) {
        break missingId;
      }

      id = R.id.price1;
      TextView price1 = ViewBindings.findChildViewById(rootView, id);
      if (price1 == null) {
        break missingId;
      }

      id = R.id.price2;
      TextView price2 = ViewBindings.findChildViewById(rootView, id);
      if (price2 == null) {
        break missingId;
      }

      id = R.id.price3;
      TextView price3 = ViewBindings.findChildViewById(rootView, id);
      if (price3 == null) {
        break missingId;
      }

      id = R.id.price_off1;
      TextView priceOff1 = ViewBindings.findChildViewById(rootView, id);
      if (priceOff1 == null) {
        break missingId;
      }

      id = R.id.price_off2;
      TextView priceOff2 = ViewBindings.findChildViewById(rootView, id);
      if (priceOff2 == null) {
        break missingId;
      }

      id = R.id.price_off3;
      TextView priceOff3 = ViewBindings.findChildViewById(rootView, id);
      if (priceOff3 == null) {
        break missingId;
      }

      id = R.id.time1;
      TextView time1 = ViewBindings.findChildViewById(rootView, id);
      if (time1 == null) {
        break missingId;
      }

      // Each timeNCl lookup follows its timeN lookup, so with both missing, the TextView id is the
      // one reported.
      id = R.id.time1_cl;
      ConstraintLayout time1Cl = ViewBindings.findChildViewById(rootView, id);
      if (time1Cl == null) {
        break missingId;
      }

      id = R.id.time2;
      TextView time2 = ViewBindings.findChildViewById(rootView, id);
      if (time2 == null) {
        break missingId;
      }

      id = R.id.time2_cl;
      ConstraintLayout time2Cl = ViewBindings.findChildViewById(rootView, id);
      if (time2Cl == null) {
        break missingId;
      }

      id = R.id.time3;
      TextView time3 = ViewBindings.findChildViewById(rootView, id);
      if (time3 == null) {
        break missingId;
      }

      id = R.id.time3_cl;
      ConstraintLayout time3Cl = ViewBindings.findChildViewById(rootView, id);
      if (time3Cl == null) {
        break missingId;
      }

      id = R.id.vip_image;
      ImageView vipImage = ViewBindings.findChildViewById(rootView, id);
      if (vipImage == null) {
        break missingId;
      }

      id = R.id.vip_image2;
      ImageView vipImage2 = ViewBindings.findChildViewById(rootView, id);
      if (vipImage2 == null) {
        break missingId;
      }

      id = R.id.vip_image3;
      ImageView vipImage3 = ViewBindings.findChildViewById(rootView, id);
      if (vipImage3 == null) {
        break missingId;
      }

      // The root is cast only after all thirty-three lookups succeed, so a missing id is always
      // reported first, and a root of another class then fails with a ClassCastException.
      return new FragmentPopVipBinding((NestedScrollView) rootView, banner, bannerVip, buy1, buy2,
          buy3, buyLayout, extraCoins1, extraCoins2, extraCoins3, line1, line2, line3, oriPrice1,
          oriPrice2, oriPrice3, oriPriceLayout1, oriPriceLayout2, oriPriceLayout3, price1, price2,
          price3, priceOff1, priceOff2, priceOff3, time1, time1Cl, time2, time2Cl, time3, time3Cl,
          vipImage, vipImage2, vipImage3);
    }
    // getResourceName turns the numeric id into its package-qualified name of the form
    // package:id/entry, so a missing vip_image3 gives a message ending in id/vip_image3 rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and of both inflate methods are not forced to
    // handle it, and nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
