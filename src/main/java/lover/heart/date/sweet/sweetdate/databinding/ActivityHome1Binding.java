/*
 * Binds the activity_home1 layout and holds only its root FrameLayout, with no child views to look
 * up. The inflate methods inflate the layout and hand its root to bind, which just wraps it.
 */
package lover.heart.date.sweet.sweetdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lover.heart.date.sweet.sweetdate.R;

public final class ActivityHome1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityHome1Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHome1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHome1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to the parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHome1Binding bind(@NonNull View rootView) {
    // With no ids to check, bind never throws a missing-view error; a root that is not a
    // FrameLayout fails the cast instead.
    return new ActivityHome1Binding((FrameLayout) rootView);
  }
}
