// Stand-in for AndroidAutoSize (me.jessyan:autosize): not served here. Holds the global settings and
// the screen values read at init; stop()/restart() switch the per-activity density adaptation off/on.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {
    private static final String KEY_DESIGN_WIDTH_IN_DP = "design_width_in_dp";
    private static final String KEY_DESIGN_HEIGHT_IN_DP = "design_height_in_dp";
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private Application application;
    private float initDensity = -1;
    private int initDensityDpi;
    private float initScaledDensity;
    private int designWidthInDp;
    private int designHeightInDp;
    private boolean customFragment;
    private boolean stop;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    AutoSizeConfig init(Application application) {
        this.application = application;
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        initDensity = dm.density;
        initDensityDpi = dm.densityDpi;
        initScaledDensity = dm.scaledDensity;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                designWidthInDp = meta.getInt(KEY_DESIGN_WIDTH_IN_DP, 0);
                designHeightInDp = meta.getInt(KEY_DESIGN_HEIGHT_IN_DP, 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return this;
    }

    public Application getApplication() {
        return application;
    }

    public float getInitDensity() {
        return initDensity;
    }

    public int getInitDensityDpi() {
        return initDensityDpi;
    }

    public float getInitScaledDensity() {
        return initScaledDensity;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public boolean isCustomFragment() {
        return customFragment;
    }

    /**
     * This only stores the flag and nothing in this stub adapts fragments, while AndroidAutoSize
     * then also adapts fragments.
     */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public boolean isStop() {
        return stop;
    }

    /** Stops the adaptation and gives the activity back the system density. */
    public void stop(Activity activity) {
        stop = true;
        AutoSize.cancelAdapt(activity);
    }

    public void restart() {
        stop = false;
    }
}
