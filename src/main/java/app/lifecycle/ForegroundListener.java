/*
 * Callback contract for foreground changes and resumed activities.
 */
package app.lifecycle;

import android.app.Activity;

public interface ForegroundListener {

    public void onForegroundChanged(boolean inForeground);

    public void onActivityResumed(Activity activity);
}
