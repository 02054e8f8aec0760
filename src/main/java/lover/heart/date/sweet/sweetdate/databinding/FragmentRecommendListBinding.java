/*
 * RecommendBaseFragment inflates this binding in onCreateView and reaches the list, the refresh
 * layout and the empty text through it. inflate passes the inflated root to bind. bind looks up
 * the four children by id in a fixed order and throws a NullPointerException naming the first
 * missing one, so every field is non-null in any binding it returns.
 */
package lover.heart.date.sweet.sweetdate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lover.heart.date.sweet.sweetdate.R;

/**
 * Views of fragment_recommend_list: the refreshable list, its empty text and the unlock tip stub.
 */
public final class FragmentRecommendListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ViewStub unlockVipTips;

  private FragmentRecommendListBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyTv,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ViewStub unlockVipTips) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.unlockVipTips = unlockVipTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added afterwards only when attachToParent is
    // true. RecommendBaseFragment passes false and returns the root from onCreateView for the
    // fragment framework to attach.
    View root = inflater.inflate(R.layout.fragment_recommend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break sends the current id to the error message. The
    // order is empty_tv, recycler_view, refresh_layout, then unlock_vip_tips.
    missingId: {
      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // A ViewStub can be found by its own id only until it is inflated. bind runs on a freshly
      // inflated layout, so the stub is still in place here.
      id = R.id.unlock_vip_tips;
      ViewStub unlockVipTips = ViewBindings.findChildViewById(rootView, id);
      if (unlockVipTips == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, the root type this binding expects.
      return new FragmentRecommendListBinding((FrameLayout) rootView, emptyTv, recyclerView,
          refreshLayout, unlockVipTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
