/*
 * Binds the activity_all_back_pack layout and holds its root FrameLayout and the back_pack_fl
 * FrameLayout child. Both inflate methods end in bind, which looks the child up by id and throws a
 * NullPointerException naming it when it is absent. A binding therefore only exists when the child
 * was found.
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

public final class ActivityAllBackPackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout backPackFl;

  private ActivityAllBackPackBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backPackFl) {
    this.rootView = rootView;
    this.backPackFl = backPackFl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllBackPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllBackPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so bind always receives the layout's own root. It is
    // added to the parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_all_back_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllBackPackBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early on a missing view with id still set to that view, so the
    // error names the missing resource. Reaching the return means the lookup succeeded.
    missingId: {
      id = R.id.back_pack_fl;
      FrameLayout backPackFl = ViewBindings.findChildViewById(rootView, id);
      if (backPackFl == null) {
        break missingId;
      }

      return new ActivityAllBackPackBinding((FrameLayout) rootView, backPackFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
