/*
 * Binds the fragment_user_item layout. Its ConstraintLayout root is exposed both as the root and
 * as cpRankCl, together with three image views and two frame layouts that must all exist. inflate
 * delegates to bind, which checks the five child ids in order and throws on the first one missing.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.other.R;

/**
 * Exactly one binding is created per bind call. It keeps references to the views but does not
 * itself add them to or remove them from the hierarchy.
 */
public final class FragmentUserItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cpRankCl;

  @NonNull
  public final ImageView rank1GirlIv;

  @NonNull
  public final FrameLayout rank2Fl;

  @NonNull
  public final ImageView rank2GirlIv;

  @NonNull
  public final FrameLayout rank3Fl;

  @NonNull
  public final ImageView rank3GirlIv;

  /**
   * Private so that bind, which validates every child first, is the only way to get an instance.
   */
  private FragmentUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cpRankCl, @NonNull ImageView rank1GirlIv,
      @NonNull FrameLayout rank2Fl, @NonNull ImageView rank2GirlIv, @NonNull FrameLayout rank3Fl,
      @NonNull ImageView rank3GirlIv) {
    this.rootView = rootView;
    this.cpRankCl = cpRankCl;
    this.rank1GirlIv = rank1GirlIv;
    this.rank2Fl = rank2Fl;
    this.rank2GirlIv = rank2GirlIv;
    this.rank3Fl = rank3Fl;
    this.rank3GirlIv = rank3GirlIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the root get parent-specific layout
    // params. It is added to the parent only through addView below.
    View root = inflater.inflate(R.layout.fragment_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cpRankCl is not looked up by id. It is the root itself, so getRoot() and cpRankCl return
      // the same object, and this cast fails at once if the root is not a ConstraintLayout.
      ConstraintLayout cpRankCl = (ConstraintLayout) rootView;

      // Lookups run rank1, then rank2, then rank3, and id tracks the current one. If rank2_fl is
      // missing, the exception names rank2_fl and rank2_girl_iv onward are never looked up.
      id = R.id.rank1_girl_iv;
      ImageView rank1GirlIv = ViewBindings.findChildViewById(rootView, id);
      if (rank1GirlIv == null) {
        break missingId;
      }

      id = R.id.rank2_fl;
      FrameLayout rank2Fl = ViewBindings.findChildViewById(rootView, id);
      if (rank2Fl == null) {
        break missingId;
      }

      id = R.id.rank2_girl_iv;
      ImageView rank2GirlIv = ViewBindings.findChildViewById(rootView, id);
      if (rank2GirlIv == null) {
        break missingId;
      }

      id = R.id.rank3_fl;
      FrameLayout rank3Fl = ViewBindings.findChildViewById(rootView, id);
      if (rank3Fl == null) {
        break missingId;
      }

      id = R.id.rank3_girl_iv;
      ImageView rank3GirlIv = ViewBindings.findChildViewById(rootView, id);
      if (rank3GirlIv == null) {
        break missingId;
      }

      // rootView was already cast to ConstraintLayout for cpRankCl, so the second cast here cannot
      // fail.
      return new FragmentUserItemBinding((ConstraintLayout) rootView, cpRankCl, rank1GirlIv,
          rank2Fl, rank2GirlIv, rank3Fl, rank3GirlIv);
    }
    // Builds the exception message from the resource name of the id left in id when the lookup
    // broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
