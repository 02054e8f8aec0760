/*
 * Binds the layout_bind_phone layout, whose root is a ConstraintLayout holding a bind_close
 * ImageView and a nested bind_phone_cl ConstraintLayout. Both inflate methods inflate the layout
 * and pass the root to bind. bind finds each child by id, bind_close first, and throws a
 * NullPointerException naming the first id it cannot find, so a binding exists only once both
 * children are found.
 */
package lover.heart.date.sweet.sweetdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lover.heart.date.sweet.sweetdate.R;

public final class LayoutBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bindClose;

  @NonNull
  public final ConstraintLayout bindPhoneCl;

  private LayoutBindPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bindClose,
      @NonNull ConstraintLayout bindPhoneCl) {
    this.rootView = rootView;
    this.bindClose = bindClose;
    this.bindPhoneCl = bindPhoneCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to the parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the missing view's id to the error. When both
    // are missing, bind_close is reported.
    missingId: {
      id = R.id.bind_close;
      ImageView bindClose = ViewBindings.findChildViewById(rootView, id);
      if (bindClose == null) {
        break missingId;
      }

      id = R.id.bind_phone_cl;
      ConstraintLayout bindPhoneCl = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneCl == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, the root type this binding expects.
      return new LayoutBindPhoneBinding((ConstraintLayout) rootView, bindClose, bindPhoneCl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
