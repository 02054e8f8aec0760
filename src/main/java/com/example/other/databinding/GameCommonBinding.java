/*
 * Binds the game_common layout, exposing a close ImageView, a FrameLayout, and the
 * ConstraintLayout root under a second field name. inflate passes the new root to bind. bind looks
 * up the two children in order, then takes the root itself for lotteryGameRootCl. Either every
 * field is filled, or a NullPointerException names the missing child.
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

public final class GameCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gameCloseIv;

  @NonNull
  public final FrameLayout lotteryGameFl;

  @NonNull
  public final ConstraintLayout lotteryGameRootCl;

  /**
   * Receives the root twice, as rootView and as lotteryGameRootCl, and both end up referencing the
   * same ConstraintLayout.
   */
  private GameCommonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView gameCloseIv,
      @NonNull FrameLayout lotteryGameFl, @NonNull ConstraintLayout lotteryGameRootCl) {
    this.rootView = rootView;
    this.gameCloseIv = gameCloseIv;
    this.lotteryGameFl = lotteryGameFl;
    this.lotteryGameRootCl = lotteryGameRootCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The addView below attaches the root only when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.game_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameCommonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // game_close_iv is checked before lottery_game_fl, so when both are absent the message names
      // game_close_iv.
      id = R.id.game_close_iv;
      ImageView gameCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (gameCloseIv == null) {
        break missingId;
      }

      id = R.id.lottery_game_fl;
      FrameLayout lotteryGameFl = ViewBindings.findChildViewById(rootView, id);
      if (lotteryGameFl == null) {
        break missingId;
      }

      // The root is cast only after both child lookups pass, so a missing child is reported before
      // a root of the wrong type.
      ConstraintLayout lotteryGameRootCl = (ConstraintLayout) rootView;

      return new GameCommonBinding((ConstraintLayout) rootView, gameCloseIv, lotteryGameFl,
          lotteryGameRootCl);
    }
    // Reached only by break, with id still naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
