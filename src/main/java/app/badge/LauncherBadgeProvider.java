/*
 * Sets an app's badge count by calling a launcher badge content provider, and reports one launcher
 * package as the one it serves.
 */
package app.badge;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

import badge.BadgeHandler;

public class LauncherBadgeProvider implements BadgeHandler {

    private final Uri badgeUri = Uri.parse("content://com.android.badge/badge");

    @Override
    public List<String> getLauncherPackages() {
        return Collections.singletonList("com.zui.launcher");
    }

    @Override
    public void setBadgeCount(Context context, ComponentName componentName, int badgeCount) {

        Bundle extras = new Bundle();
        extras.putInt("app_badge_count", badgeCount);

        // The call runs through the content resolver, and the Bundle it returns is not read.
        context.getContentResolver().call(badgeUri, "setAppBadgeCount", null, extras);
    }
}
