/*
 * Binds the fragment_home layout to typed references for nine of its child views, some of them
 * custom widgets. Both inflate overloads inflate the layout detached, add it to the parent only on
 * request, and hand the root to bind. bind checks each id in a fixed order and stops at the first
 * view it cannot find. It then throws a NullPointerException carrying that id's resource name.
 * When every view is found, it returns a holder whose fields are all non-null and never
 * reassigned.
 */
package lover.heart.date.sweet.sweetdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.config.view.NoScrollViewPager;
import com.example.config.view.RechargeImageButtonNew;

import lover.heart.date.sweet.sweetdate.R;
import lover.heart.date.sweet.sweetdate.view.widget.tab.LoveBottomTab;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewStub bindPhoneVs;

  @NonNull
  public final ImageView feedbackIv;

  @NonNull
  public final LottieAnimationView guideAnimation;

  @NonNull
  public final ConstraintLayout guideLayout;

  @NonNull
  public final View line;

  @NonNull
  public final LoveBottomTab loveBar;

  @NonNull
  public final RechargeImageButtonNew rechargeCoin;

  @NonNull
  public final ImageView treasureIv;

  @NonNull
  public final NoScrollViewPager viewpager;

  /**
   * Private, so a holder can only be built by bind after all nine lookups have succeeded.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull ViewStub bindPhoneVs,
      @NonNull ImageView feedbackIv, @NonNull LottieAnimationView guideAnimation,
      @NonNull ConstraintLayout guideLayout, @NonNull View line, @NonNull LoveBottomTab loveBar,
      @NonNull RechargeImageButtonNew rechargeCoin, @NonNull ImageView treasureIv,
      @NonNull NoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.bindPhoneVs = bindPhoneVs;
    this.feedbackIv = feedbackIv;
    this.guideAnimation = guideAnimation;
    this.guideLayout = guideLayout;
    this.line = line;
    this.loveBar = loveBar;
    this.rechargeCoin = rechargeCoin;
    this.treasureIv = treasureIv;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the caller must place getRoot() in a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the attach is done separately below; the parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws a NullPointerException at
      // this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so the error path reports the first missing
      // view; if only guide_layout is absent, id is R.id.guide_layout when the break happens.
      id = R.id.bind_phone_vs;
      // A ViewStub removes itself from the hierarchy when inflated, so binding this root after
      // bind_phone_vs has been inflated stops here.
      ViewStub bindPhoneVs = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneVs == null) {
        break missingId;
      }

      id = R.id.feedback_iv;
      ImageView feedbackIv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIv == null) {
        break missingId;
      }

      id = R.id.guide_animation;
      LottieAnimationView guideAnimation = ViewBindings.findChildViewById(rootView, id);
      if (guideAnimation == null) {
        break missingId;
      }

      id = R.id.guide_layout;
      ConstraintLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed as plain View, so any view class with this id in the layout passes the check.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.love_bar;
      LoveBottomTab loveBar = ViewBindings.findChildViewById(rootView, id);
      if (loveBar == null) {
        break missingId;
      }

      id = R.id.recharge_coin;
      RechargeImageButtonNew rechargeCoin = ViewBindings.findChildViewById(rootView, id);
      if (rechargeCoin == null) {
        break missingId;
      }

      id = R.id.treasure_iv;
      ImageView treasureIv = ViewBindings.findChildViewById(rootView, id);
      if (treasureIv == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout; any other root type throws ClassCastException on
      // this cast.
      return new FragmentHomeBinding((RelativeLayout) rootView, bindPhoneVs, feedbackIv,
          guideAnimation, guideLayout, line, loveBar, rechargeCoin, treasureIv, viewpager);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
