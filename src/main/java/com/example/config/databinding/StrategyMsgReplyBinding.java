/*
 * Binds the strategy_msg_reply layout: a title TextView, two option TextViews, and replyRootcl,
 * which is the ConstraintLayout root itself. bind looks the three TextViews up in order and throws
 * naming the first missing ID. The two inflate overloads differ only in whether a parent is given
 * and attached.
 */
package com.example.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.config.R;

public final class StrategyMsgReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView options1Tv;

  @NonNull
  public final TextView options2Tv;

  @NonNull
  public final ConstraintLayout replyRootcl;

  @NonNull
  public final TextView titleMsg;

  private StrategyMsgReplyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView options1Tv,
      @NonNull TextView options2Tv, @NonNull ConstraintLayout replyRootcl,
      @NonNull TextView titleMsg) {
    this.rootView = rootView;
    this.options1Tv = options1Tv;
    this.options2Tv = options2Tv;
    this.replyRootcl = replyRootcl;
    this.titleMsg = titleMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StrategyMsgReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrategyMsgReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.strategy_msg_reply, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrategyMsgReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.options1_tv;
      TextView options1Tv = ViewBindings.findChildViewById(rootView, id);
      if (options1Tv == null) {
        break missingId;
      }

      id = R.id.options2_tv;
      TextView options2Tv = ViewBindings.findChildViewById(rootView, id);
      if (options2Tv == null) {
        break missingId;
      }

      // Not a lookup: the root is the view with this ID, and findChildViewById looks only at
      // descendants, so it is cast instead. replyRootcl and getRoot() return the same object.
      ConstraintLayout replyRootcl = (ConstraintLayout) rootView;

      id = R.id.title_msg;
      TextView titleMsg = ViewBindings.findChildViewById(rootView, id);
      if (titleMsg == null) {
        break missingId;
      }

      return new StrategyMsgReplyBinding((ConstraintLayout) rootView, options1Tv, options2Tv,
          replyRootcl, titleMsg);
    }
    // Only the three TextView lookups can bring control here, and id names the one that failed.
    // For example, it names title_msg when the layout has both options but no title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
