/*
 * Turns the item_recommend_live_layout view tree into one object with a typed field for each child
 * view. Both inflate overloads build the tree, optionally add it to a parent, and then hand the
 * root to bind. bind looks up the required children by id in a fixed order and stops at the first
 * one that is absent, throwing an exception that carries that id's resource name. On success, the
 * private constructor stores every reference, and getRoot returns the root view.
 */
package lover.heart.date.sweet.sweetdate.databinding;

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

import com.example.config.view.RoundImageView;

import lover.heart.date.sweet.sweetdate.R;

/**
 * Only bind creates instances, because the constructor is private, so every instance has all of
 * its views found.
 */
public final class ItemRecommendLiveLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; bind's cast throws ClassCastException if
   * the layout's root is any other type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout allViewCl;

  @NonNull
  public final ImageView avatar;

  /**
   * This is not looked up by id: bind stores the root view itself here, so cardLayout and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ConstraintLayout clHot;

  @NonNull
  public final ImageView gameIv;

  @NonNull
  public final TextView gameNameTv;

  @NonNull
  public final LinearLayout gameView;

  @NonNull
  public final TextView girlCountry;

  @NonNull
  public final RoundImageView girlImg;

  @NonNull
  public final TextView girlName;

  @NonNull
  public final ImageView hotBg;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final ImageView liveStatus;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final LinearLayout partyGiftCoinsLl;

  @NonNull
  public final AppCompatTextView partyGiftCoinsValue;

  @NonNull
  public final LinearLayout partyUserNumLl;

  @NonNull
  public final AppCompatTextView partyUserNumValue;

  @NonNull
  public final LinearLayout remPlayLl;

  @NonNull
  public final AppCompatTextView remPlayTxt;

  @NonNull
  public final AppCompatTextView tvHotLabel;

  private ItemRecommendLiveLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allViewCl, @NonNull ImageView avatar,
      @NonNull ConstraintLayout cardLayout, @NonNull ConstraintLayout clHot,
      @NonNull ImageView gameIv, @NonNull TextView gameNameTv, @NonNull LinearLayout gameView,
      @NonNull TextView girlCountry, @NonNull RoundImageView girlImg, @NonNull TextView girlName,
      @NonNull ImageView hotBg, @NonNull AppCompatImageView ivStatus,
      @NonNull ImageView liveStatus, @NonNull ImageView lock,
      @NonNull LinearLayout partyGiftCoinsLl, @NonNull AppCompatTextView partyGiftCoinsValue,
      @NonNull LinearLayout partyUserNumLl, @NonNull AppCompatTextView partyUserNumValue,
      @NonNull LinearLayout remPlayLl, @NonNull AppCompatTextView remPlayTxt,
      @NonNull AppCompatTextView tvHotLabel) {
    this.rootView = rootView;
    this.allViewCl = allViewCl;
    this.avatar = avatar;
    this.cardLayout = cardLayout;
    this.clHot = clHot;
    this.gameIv = gameIv;
    this.gameNameTv = gameNameTv;
    this.gameView = gameView;
    this.girlCountry = girlCountry;
    this.girlImg = girlImg;
    this.girlName = girlName;
    this.hotBg = hotBg;
    this.ivStatus = ivStatus;
    this.liveStatus = liveStatus;
    this.lock = lock;
    this.partyGiftCoinsLl = partyGiftCoinsLl;
    this.partyGiftCoinsValue = partyGiftCoinsValue;
    this.partyUserNumLl = partyUserNumLl;
    this.partyUserNumValue = partyUserNumValue;
    this.remPlayLl = remPlayLl;
    this.remPlayTxt = remPlayTxt;
    this.tvHotLabel = tvHotLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view a caller should add to a container or return from an adapter's view-holder
    // creation.
    return rootView;
  }

  @NonNull
  public static ItemRecommendLiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back detached, and LayoutInflater cannot apply
    // the XML root's layout parameters against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendLiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the root is added by hand below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_recommend_live_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Children are resolved after any addView, so binding reflects the tree as inflated whether or
    // not it was attached.
    return bind(root);
  }

  @NonNull
  public static ItemRecommendLiveLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Any break leaves this labeled block and falls through to the error path; the success path
    // returns from inside it.
    missingId: {
      id = R.id.all_view_cl;
      // ViewBindings.findChildViewById searches the root's children, not the root itself, and its
      // generic result is cast to the declared type, so a mismatched widget type in the XML fails
      // with ClassCastException.
      ConstraintLayout allViewCl = ViewBindings.findChildViewById(rootView, id);
      if (allViewCl == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The card layout is the root view itself
      ConstraintLayout cardLayout = (ConstraintLayout) rootView;

      // Each step repeats the same pattern: set id first, look up, then break if null; the order
      // only decides which missing view is reported first.
      id = R.id.cl_hot;
      ConstraintLayout clHot = ViewBindings.findChildViewById(rootView, id);
      if (clHot == null) {
        break missingId;
      }

      id = R.id.game_iv;
      ImageView gameIv = ViewBindings.findChildViewById(rootView, id);
      if (gameIv == null) {
        break missingId;
      }

      id = R.id.game_name_tv;
      TextView gameNameTv = ViewBindings.findChildViewById(rootView, id);
      if (gameNameTv == null) {
        break missingId;
      }

      id = R.id.game_view;
      LinearLayout gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.girl_country;
      TextView girlCountry = ViewBindings.findChildViewById(rootView, id);
      if (girlCountry == null) {
        break missingId;
      }

      id = R.id.girl_img;
      // RoundImageView comes from a shared config module, so the XML must declare that exact class
      // for this assignment to succeed.
      RoundImageView girlImg = ViewBindings.findChildViewById(rootView, id);
      if (girlImg == null) {
        break missingId;
      }

      id = R.id.girl_name;
      TextView girlName = ViewBindings.findChildViewById(rootView, id);
      if (girlName == null) {
        break missingId;
      }

      id = R.id.hot_bg;
      ImageView hotBg = ViewBindings.findChildViewById(rootView, id);
      if (hotBg == null) {
        break missingId;
      }

      id = R.id.iv_status;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.live_status;
      ImageView liveStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveStatus == null) {
        break missingId;
      }

      // Views for status, lock and hot label are all required here even if the item hides them at
      // runtime; hidden views still exist in the tree.
      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.party_gift_coins_ll;
      LinearLayout partyGiftCoinsLl = ViewBindings.findChildViewById(rootView, id);
      if (partyGiftCoinsLl == null) {
        break missingId;
      }

      id = R.id.party_gift_coins_value;
      AppCompatTextView partyGiftCoinsValue = ViewBindings.findChildViewById(rootView, id);
      if (partyGiftCoinsValue == null) {
        break missingId;
      }

      id = R.id.party_user_num_ll;
      LinearLayout partyUserNumLl = ViewBindings.findChildViewById(rootView, id);
      if (partyUserNumLl == null) {
        break missingId;
      }

      id = R.id.party_user_num_value;
      AppCompatTextView partyUserNumValue = ViewBindings.findChildViewById(rootView, id);
      if (partyUserNumValue == null) {
        break missingId;
      }

      id = R.id.rem_play_ll;
      LinearLayout remPlayLl = ViewBindings.findChildViewById(rootView, id);
      if (remPlayLl == null) {
        break missingId;
      }

      id = R.id.rem_play_txt;
      AppCompatTextView remPlayTxt = ViewBindings.findChildViewById(rootView, id);
      if (remPlayTxt == null) {
        break missingId;
      }

      // This is the last of twenty lookups; getting past it means every child id resolved.
      id = R.id.tv_hot_label;
      AppCompatTextView tvHotLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHotLabel == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object already stored as
      // cardLayout.
      return new ItemRecommendLiveLayoutBinding((ConstraintLayout) rootView, allViewCl, avatar,
          cardLayout, clHot, gameIv, gameNameTv, gameView, girlCountry, girlImg, girlName, hotBg,
          ivStatus, liveStatus, lock, partyGiftCoinsLl, partyGiftCoinsValue, partyUserNumLl,
          partyUserNumValue, remPlayLl, remPlayTxt, tvHotLabel);
    }
    // getResourceName yields the full "package:type/entry" form, for example a name ending in
    // "id/lock" when the lock view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the block is left at the first null rather
    // than collecting every absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
