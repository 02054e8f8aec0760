/*
 * Wraps the root of the fragment_author_free_videocall layout and one required text view in typed
 * fields. Both inflate overloads build the view tree and pass its root to bind. bind checks for
 * the text view and throws if it is missing, so any binding it returns holds only non-null views.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.other.R;

/**
 * Instances come only from bind, because the constructor is private and bind runs only after every
 * required view has been found.
 */
public final class FragmentAuthorFreeVideocallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFreeRoot;

  @NonNull
  public final TextView tvFreeOriPrice;

  private FragmentAuthorFreeVideocallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFreeRoot, @NonNull TextView tvFreeOriPrice) {
    this.rootView = rootView;
    this.clFreeRoot = clFreeRoot;
    this.tvFreeOriPrice = tvFreeOriPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorFreeVideocallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorFreeVideocallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params, but attachToRoot is
    // always false. Attaching is done by the addView below, and that call fails if attachToParent
    // is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_author_free_videocall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorFreeVideocallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is used as clFreeRoot, so rootView and clFreeRoot point to one object. The
      // cast throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout clFreeRoot = (ConstraintLayout) rootView;

      id = R.id.tv_free_ori_price;
      TextView tvFreeOriPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeOriPrice == null) {
        break missingId;
      }

      return new FragmentAuthorFreeVideocallBinding((ConstraintLayout) rootView, clFreeRoot,
          tvFreeOriPrice);
    }
    // Reached only through break, when id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
