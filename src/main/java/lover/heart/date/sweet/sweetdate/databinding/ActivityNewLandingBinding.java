/*
 * Binds the activity_new_landing layout to typed references for seven of its child views. Both
 * inflate overloads inflate the layout without attaching it, add it to the parent only on request,
 * and pass the root to bind. bind looks up each view by id, then builds the immutable holder
 * through the private constructor. If any lookup fails, bind throws a NullPointerException naming
 * the missing id, so a layout edit that drops or renames one of these ids fails at bind time.
 */
package lover.heart.date.sweet.sweetdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.config.view.RoundImageView;

import lover.heart.date.sweet.sweetdate.R;

public final class ActivityNewLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView close;

  @NonNull
  public final RelativeLayout closeLayout;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView loginHind;

  @NonNull
  public final RoundImageView logoImage;

  @NonNull
  public final ViewStub splashAd;

  /**
   * Private, so instances come only from bind, and every field is therefore non-null.
   */
  private ActivityNewLandingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull TextView close, @NonNull RelativeLayout closeLayout, @NonNull ImageView img,
      @NonNull TextView loginHind, @NonNull RoundImageView logoImage,
      @NonNull ViewStub splashAd) {
    this.rootView = rootView;
    this.appName = appName;
    this.close = close;
    this.closeLayout = closeLayout;
    this.img = img;
    this.loginHind = loginHind;
    this.logoImage = logoImage;
    this.splashAd = splashAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root; a non-null parent still supplies
    // layout params for it.
    View root = inflater.inflate(R.layout.activity_new_landing, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewLandingBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that was not found; if
      // close is missing, for example, id equals R.id.close.
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close_layout;
      RelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.login_hind;
      TextView loginHind = ViewBindings.findChildViewById(rootView, id);
      if (loginHind == null) {
        break missingId;
      }

      id = R.id.logo_image;
      RoundImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.splash_ad;
      // A ViewStub removes itself from the hierarchy when inflated, so calling bind again on this
      // root after the stub has been inflated fails here.
      ViewStub splashAd = ViewBindings.findChildViewById(rootView, id);
      if (splashAd == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityNewLandingBinding((ConstraintLayout) rootView, appName, close, closeLayout,
          img, loginHind, logoImage, splashAd);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
