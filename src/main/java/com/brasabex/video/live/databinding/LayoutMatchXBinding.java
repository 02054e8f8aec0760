/*
 * Binds the twenty-five named child views of the match page layout. inflate builds the tree and
 * passes it to bind. bind looks up each id in a fixed order, stops at the first one not found and
 * throws an error naming it; otherwise it hands all the views and the root to the private
 * constructor. Every field is final and set once, so a binding keeps pointing at the same view
 * objects for its whole life.
 */
package com.brasabex.video.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brasabex.video.live.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Instances come only from bind, either through inflate or directly on an existing tree.
 */
public final class LayoutMatchXBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bothCoinCount;

  @NonNull
  public final LinearLayout bothLayout;

  @NonNull
  public final ImageView callHistoryIv;

  @NonNull
  public final FrameLayout chatCamera;

  @NonNull
  public final TextView chooseCoinCount;

  @NonNull
  public final ImageView chooseGenderIcon;

  @NonNull
  public final ImageView chooseGenderIv;

  @NonNull
  public final ImageView chooseGenderMoreIv;

  @NonNull
  public final TextView chooseGenderTv;

  /**
   * Typed as plain View, so whatever widget class sits at choose_mask is accepted.
   */
  @NonNull
  public final View chooseMask;

  @NonNull
  public final LinearLayout coinsLayout;

  @NonNull
  public final TextView coinsTv;

  /**
   * A ConstraintLayout child with the id container, separate from rootView; the lookup does not
   * match the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView femaleCoinCount;

  @NonNull
  public final LinearLayout femaleLayout;

  @NonNull
  public final TextView freeMatchCountLeftTv;

  @NonNull
  public final TextView freeMatchCountTv;

  @NonNull
  public final LinearLayout freeMatchLayout;

  @NonNull
  public final LinearLayout genderChooseLayout;

  @NonNull
  public final LinearLayout genderOptionLayout;

  @NonNull
  public final ImageView layerIv;

  @NonNull
  public final TextView maleCoinCount;

  @NonNull
  public final LinearLayout maleLayout;

  /**
   * The class comes from the SVGA player library, so the layout must declare that view type at
   * tap_svga.
   */
  @NonNull
  public final SVGAImageView tapSvga;

  /**
   * A ViewStub: once inflated it replaces itself in the hierarchy, so this field then refers to
   * the detached stub, and a second inflate on it throws.
   */
  @NonNull
  public final ViewStub vsEnd;

  /**
   * Only bind calls this, passing the views in the same order as the fields. Adding a view to the
   * layout means adding it to the lookup, the parameters and the assignments together.
   */
  private LayoutMatchXBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bothCoinCount,
      @NonNull LinearLayout bothLayout, @NonNull ImageView callHistoryIv,
      @NonNull FrameLayout chatCamera, @NonNull TextView chooseCoinCount,
      @NonNull ImageView chooseGenderIcon, @NonNull ImageView chooseGenderIv,
      @NonNull ImageView chooseGenderMoreIv, @NonNull TextView chooseGenderTv,
      @NonNull View chooseMask, @NonNull LinearLayout coinsLayout, @NonNull TextView coinsTv,
      @NonNull ConstraintLayout container, @NonNull TextView femaleCoinCount,
      @NonNull LinearLayout femaleLayout, @NonNull TextView freeMatchCountLeftTv,
      @NonNull TextView freeMatchCountTv, @NonNull LinearLayout freeMatchLayout,
      @NonNull LinearLayout genderChooseLayout, @NonNull LinearLayout genderOptionLayout,
      @NonNull ImageView layerIv, @NonNull TextView maleCoinCount, @NonNull LinearLayout maleLayout,
      @NonNull SVGAImageView tapSvga, @NonNull ViewStub vsEnd) {
    this.rootView = rootView;
    this.bothCoinCount = bothCoinCount;
    this.bothLayout = bothLayout;
    this.callHistoryIv = callHistoryIv;
    this.chatCamera = chatCamera;
    this.chooseCoinCount = chooseCoinCount;
    this.chooseGenderIcon = chooseGenderIcon;
    this.chooseGenderIv = chooseGenderIv;
    this.chooseGenderMoreIv = chooseGenderMoreIv;
    this.chooseGenderTv = chooseGenderTv;
    this.chooseMask = chooseMask;
    this.coinsLayout = coinsLayout;
    this.coinsTv = coinsTv;
    this.container = container;
    this.femaleCoinCount = femaleCoinCount;
    this.femaleLayout = femaleLayout;
    this.freeMatchCountLeftTv = freeMatchCountLeftTv;
    this.freeMatchCountTv = freeMatchCountTv;
    this.freeMatchLayout = freeMatchLayout;
    this.genderChooseLayout = genderChooseLayout;
    this.genderOptionLayout = genderOptionLayout;
    this.layerIv = layerIv;
    this.maleCoinCount = maleCoinCount;
    this.maleLayout = maleLayout;
    this.tapSvga = tapSvga;
    this.vsEnd = vsEnd;
  }

  /**
   * The whole inflated tree, the view a caller sets as content or returns from onCreateView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout attributes are not applied, since the inflater has no
   * parent to build layout params from.
   */
  @NonNull
  public static LayoutMatchXBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMatchXBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done below, so the same path serves both
    // cases.
    View root = inflater.inflate(R.layout.layout_match_x, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static LayoutMatchXBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which is the id the error message reports after a
    // break.
    int id;
    // Labelled block: any break skips the constructor call and falls through to the throw.
    missingId: {
      // ViewBindings.findChildViewById searches the root's descendants, and the result is cast to
      // the declared type, so a view of another class with this id throws ClassCastException.
      id = R.id.both_coin_count;
      TextView bothCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (bothCoinCount == null) {
        break missingId;
      }

      // The lookups follow the field order; when several views are missing, only the first in this
      // order is reported.
      id = R.id.both_layout;
      LinearLayout bothLayout = ViewBindings.findChildViewById(rootView, id);
      if (bothLayout == null) {
        break missingId;
      }

      id = R.id.call_history_iv;
      ImageView callHistoryIv = ViewBindings.findChildViewById(rootView, id);
      if (callHistoryIv == null) {
        break missingId;
      }

      id = R.id.chat_camera;
      FrameLayout chatCamera = ViewBindings.findChildViewById(rootView, id);
      if (chatCamera == null) {
        break missingId;
      }

      id = R.id.choose_coin_count;
      TextView chooseCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (chooseCoinCount == null) {
        break missingId;
      }

      id = R.id.choose_gender_icon;
      ImageView chooseGenderIcon = ViewBindings.findChildViewById(rootView, id);
      if (chooseGenderIcon == null) {
        break missingId;
      }

      id = R.id.choose_gender_iv;
      ImageView chooseGenderIv = ViewBindings.findChildViewById(rootView, id);
      if (chooseGenderIv == null) {
        break missingId;
      }

      id = R.id.choose_gender_more_iv;
      ImageView chooseGenderMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (chooseGenderMoreIv == null) {
        break missingId;
      }

      id = R.id.choose_gender_tv;
      TextView chooseGenderTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseGenderTv == null) {
        break missingId;
      }

      id = R.id.choose_mask;
      View chooseMask = ViewBindings.findChildViewById(rootView, id);
      if (chooseMask == null) {
        break missingId;
      }

      id = R.id.coins_layout;
      LinearLayout coinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinsLayout == null) {
        break missingId;
      }

      id = R.id.coins_tv;
      TextView coinsTv = ViewBindings.findChildViewById(rootView, id);
      if (coinsTv == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.female_coin_count;
      TextView femaleCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (femaleCoinCount == null) {
        break missingId;
      }

      id = R.id.female_layout;
      LinearLayout femaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (femaleLayout == null) {
        break missingId;
      }

      id = R.id.free_match_count_left_tv;
      TextView freeMatchCountLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (freeMatchCountLeftTv == null) {
        break missingId;
      }

      id = R.id.free_match_count_tv;
      TextView freeMatchCountTv = ViewBindings.findChildViewById(rootView, id);
      if (freeMatchCountTv == null) {
        break missingId;
      }

      id = R.id.free_match_layout;
      LinearLayout freeMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeMatchLayout == null) {
        break missingId;
      }

      id = R.id.gender_choose_layout;
      LinearLayout genderChooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderChooseLayout == null) {
        break missingId;
      }

      id = R.id.gender_option_layout;
      LinearLayout genderOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderOptionLayout == null) {
        break missingId;
      }

      id = R.id.layer_iv;
      ImageView layerIv = ViewBindings.findChildViewById(rootView, id);
      if (layerIv == null) {
        break missingId;
      }

      id = R.id.male_coin_count;
      TextView maleCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (maleCoinCount == null) {
        break missingId;
      }

      id = R.id.male_layout;
      LinearLayout maleLayout = ViewBindings.findChildViewById(rootView, id);
      if (maleLayout == null) {
        break missingId;
      }

      id = R.id.tap_svga;
      SVGAImageView tapSvga = ViewBindings.findChildViewById(rootView, id);
      if (tapSvga == null) {
        break missingId;
      }

      id = R.id.vs_end;
      // Succeeds only while the stub is still in the tree, as it is right after inflate.
      ViewStub vsEnd = ViewBindings.findChildViewById(rootView, id);
      if (vsEnd == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new LayoutMatchXBinding((ConstraintLayout) rootView, bothCoinCount, bothLayout,
          callHistoryIv, chatCamera, chooseCoinCount, chooseGenderIcon, chooseGenderIv,
          chooseGenderMoreIv, chooseGenderTv, chooseMask, coinsLayout, coinsTv, container,
          femaleCoinCount, femaleLayout, freeMatchCountLeftTv, freeMatchCountTv, freeMatchLayout,
          genderChooseLayout, genderOptionLayout, layerIv, maleCoinCount, maleLayout, tapSvga,
          vsEnd);
    }
    // getResourceName gives the full resource name of the first missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
