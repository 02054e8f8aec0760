/*
 * Binds the admob_banner layout: a FrameLayout root holding a child FrameLayout,
 * banner_ad_container. bind finds the child among the root's descendants and throws with its
 * resource name if it is absent.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.other.R;

public final class AdmobBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerAdContainer;

  private AdmobBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerAdContainer) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets the parent supply layout params without attaching; when asked,
    // attaching happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.admob_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the exception message can name banner_ad_container when it
      // is missing.
      id = R.id.banner_ad_container;
      FrameLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type throws ClassCastException.
      return new AdmobBannerBinding((FrameLayout) rootView, bannerAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
