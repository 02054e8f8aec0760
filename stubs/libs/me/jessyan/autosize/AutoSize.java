// Stand-in for AndroidAutoSize (me.jessyan:autosize): not served here. checkAndInit() records the
// screen values and, when the manifest names a design width (meta-data design_width_in_dp), scales each
// new activity's density so that the design width fills the screen, until AutoSizeConfig.stop().
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.utils.ScreenUtils;

public final class AutoSize {
    private static boolean initialized;

    private AutoSize() {
    }

    /**
     * Nothing is adapted until this is called, unlike AndroidAutoSize, which also starts itself at
     * app launch through its own content provider.
     */
    public static void checkAndInit(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        AutoSizeConfig.getInstance().init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!AutoSizeConfig.getInstance().isStop()) {
                    autoConvertDensity(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Whether checkAndInit() has run. */
    public static boolean checkInit() {
        return initialized;
    }

    /** Scales the activity's density to the design width; does nothing without a design width. */
    public static void autoConvertDensity(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int designWidth = config.getDesignWidthInDp();
        if (designWidth <= 0) {
            return;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = ScreenUtils.getScreenSize(activity)[0];
        // Only the design width sets the scale here, whereas AndroidAutoSize can also scale on the
        // design height when told to.
        float density = screenWidth * 1.0f / designWidth;
        float scaledDensity = density * (config.getInitScaledDensity() / config.getInitDensity());
        dm.density = density;
        dm.densityDpi = (int) (density * 160);
        dm.scaledDensity = scaledDensity;
    }

    static void cancelAdapt(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getInitDensity() <= 0) {
            return;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        dm.density = config.getInitDensity();
        dm.densityDpi = config.getInitDensityDpi();
        dm.scaledDensity = config.getInitScaledDensity();
    }
}
