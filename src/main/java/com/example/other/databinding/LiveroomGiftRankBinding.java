/*
 * Binds the liveroom_gift_rank layout, giving typed access to a back ImageView, a ViewPager2, and
 * a MagicIndicator inside a ConstraintLayout root. inflate creates the tree and calls bind. bind
 * resolves the three children in order and returns a binding only when all are present. Otherwise
 * it throws naming the first missing one.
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
import androidx.viewpager2.widget.ViewPager2;
import com.example.other.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LiveroomGiftRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ViewPager2 giftRankVp;

  @NonNull
  public final MagicIndicator tabLayout;

  /**
   * Only bind calls this private constructor, after all three views have been found.
   */
  private LiveroomGiftRankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ViewPager2 giftRankVp, @NonNull MagicIndicator tabLayout) {
    this.rootView = rootView;
    this.back = back;
    this.giftRankVp = giftRankVp;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveroomGiftRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveroomGiftRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, then added to parent only when attachToParent is
    // true. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.liveroom_gift_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveroomGiftRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go back, then gift_rank_vp, then tab_layout, with id updated before each. The
      // exception therefore reports the earliest missing id; for example, back if back and
      // tab_layout are both absent.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.gift_rank_vp;
      ViewPager2 giftRankVp = ViewBindings.findChildViewById(rootView, id);
      if (giftRankVp == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The lookup result is cast to MagicIndicator on assignment, so another view class with this
      // id throws ClassCastException.
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three child lookups succeed.
      return new LiveroomGiftRankBinding((ConstraintLayout) rootView, back, giftRankVp, tabLayout);
    }
    // Uses the id left by the failed lookup to build the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
