/*
 * Static entry points that return Glide's request manager for an activity, fragment, view or
 * context, cast to ImageRequestManager so callers get that type directly; withContext and withView
 * only forward to the matching with overload.
 */
package com.example.config;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public abstract class GlideUtils {
    public static final Glide getGlide(Context context) {
        return Glide.get(context);
    }

    public static final ImageRequestManager with(Activity activity) {
        // The cast throws ClassCastException if Glide returns a manager that is not an
        // ImageRequestManager, and every overload here relies on the same cast.
        return (ImageRequestManager) Glide.with(activity);
    }

    public static final ImageRequestManager with(Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

    public static final ImageRequestManager with(View view) {
        return (ImageRequestManager) Glide.with(view);
    }

    public static final ImageRequestManager with(Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    public static final ImageRequestManager with(FragmentActivity fragmentActivity) {
        return (ImageRequestManager) Glide.with(fragmentActivity);
    }

    public static final ImageRequestManager withContext(Context context) {
        return with(context);
    }

    public static final ImageRequestManager withView(View view) {
        return with(view);
    }
}
