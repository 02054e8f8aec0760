/*
 * Binds the activity_home layout and holds its root FrameLayout, the container ConstraintLayout
 * and the container_fragment_fl FrameLayout. The inflate methods inflate the layout and pass the
 * root to bind. bind looks the two children up by id in order and throws a NullPointerException
 * naming the first one it cannot find, so a binding is built only when both were found.
 */
package lover.heart.date.sweet.sweetdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lover.heart.date.sweet.sweetdate.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout containerFragmentFl;

  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
      @NonNull FrameLayout containerFragmentFl) {
    this.rootView = rootView;
    this.container = container;
    this.containerFragmentFl = containerFragmentFl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout's own root. The root is added to the
    // parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the view that was missing.
    // container is checked before container_fragment_fl, so when both are absent the error names
    // container.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_fragment_fl;
      FrameLayout containerFragmentFl = ViewBindings.findChildViewById(rootView, id);
      if (containerFragmentFl == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, the root type this binding expects.
      return new ActivityHomeBinding((FrameLayout) rootView, container, containerFragmentFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
