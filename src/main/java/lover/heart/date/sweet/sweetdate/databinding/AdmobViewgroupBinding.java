/*
 * Binds the admob_viewgroup layout and holds its root FrameLayout and the view_group FrameLayout
 * child. inflate hands the inflated root to bind. bind finds view_group by id and throws a
 * NullPointerException naming that id if it is missing, so a returned binding has both views.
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

public final class AdmobViewgroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout viewGroup;

  private AdmobViewgroupBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout viewGroup) {
    this.rootView = rootView;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdmobViewgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdmobViewgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.admob_viewgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdmobViewgroupBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor and reaches the error with id still naming view_group.
    missingId: {
      id = R.id.view_group;
      FrameLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      return new AdmobViewgroupBinding((FrameLayout) rootView, viewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
