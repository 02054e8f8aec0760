/*
 * Binds the author_live_layout layout to a ConstraintLayout root and seven views: four images, an
 * AppCompatTextView, a TextureView, and the root itself exposed again as liveDraglayout. inflate
 * creates the tree and forwards it to bind. bind looks each child up in order and throws, naming
 * the first missing id. The root-level field is taken by cast instead of by lookup.
 */
package com.example.other.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.other.R;

public final class AuthorLiveLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blurIv;

  @NonNull
  public final ImageView callIv;

  @NonNull
  public final AppCompatTextView callTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView connect;

  @NonNull
  public final ConstraintLayout liveDraglayout;

  @NonNull
  public final TextureView liveTextureview;

  private AuthorLiveLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView blurIv,
      @NonNull ImageView callIv, @NonNull AppCompatTextView callTv, @NonNull ImageView closeIv,
      @NonNull ImageView connect, @NonNull ConstraintLayout liveDraglayout,
      @NonNull TextureView liveTextureview) {
    this.rootView = rootView;
    this.blurIv = blurIv;
    this.callIv = callIv;
    this.callTv = callTv;
    this.closeIv = closeIv;
    this.connect = connect;
    this.liveDraglayout = liveDraglayout;
    this.liveTextureview = liveTextureview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorLiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorLiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation, so parent layout params apply while the view passed to bind stays the
    // inflated root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.author_live_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorLiveLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup the break lands below with id still holding that lookup's id.
    missingId: {
      id = R.id.blur_iv;
      ImageView blurIv = ViewBindings.findChildViewById(rootView, id);
      if (blurIv == null) {
        break missingId;
      }

      id = R.id.call_iv;
      ImageView callIv = ViewBindings.findChildViewById(rootView, id);
      if (callIv == null) {
        break missingId;
      }

      id = R.id.call_tv;
      AppCompatTextView callTv = ViewBindings.findChildViewById(rootView, id);
      if (callTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.connect;
      ImageView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      // liveDraglayout is the root view itself. findChildViewById only searches the root's
      // children and would not match the root, so the root is taken by cast, needs no null check,
      // and leaves id unchanged.
      ConstraintLayout liveDraglayout = (ConstraintLayout) rootView;

      id = R.id.live_textureview;
      TextureView liveTextureview = ViewBindings.findChildViewById(rootView, id);
      if (liveTextureview == null) {
        break missingId;
      }

      // rootView and liveDraglayout are the same object, so getRoot and the public field return
      // one view.
      return new AuthorLiveLayoutBinding((ConstraintLayout) rootView, blurIv, callIv, callTv,
          closeIv, connect, liveDraglayout, liveTextureview);
    }
    // For example, if close_iv is missing, id is R.id.close_iv, and connect and live_textureview
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
