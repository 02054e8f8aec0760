/*
 * Binds the adapter_medal layout, a ConstraintLayout root with a single ImageView child, medal_iv.
 * inflate builds the tree and forwards it to bind. bind returns the binding only if medal_iv is
 * found among the root's descendants and otherwise throws with the resource name of the missing
 * id.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.other.R;

public final class AdapterMedalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView medalIv;

  private AdapterMedalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView medalIv) {
    this.rootView = rootView;
    this.medalIv = medalIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent layout params still apply; the view is attached only through
    // addView, and only when requested.
    View root = inflater.inflate(R.layout.adapter_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMedalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id first means the exception below names medal_iv if the lookup returns null.
      id = R.id.medal_iv;
      ImageView medalIv = ViewBindings.findChildViewById(rootView, id);
      if (medalIv == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root.
      return new AdapterMedalBinding((ConstraintLayout) rootView, medalIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
