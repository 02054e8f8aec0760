package badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Sets the unread count on the app icon for the launchers it names.
 */
public interface BadgeHandler {

    List<String> getLauncherPackages();

    void setBadgeCount(Context context, ComponentName componentName, int badgeCount);
}
