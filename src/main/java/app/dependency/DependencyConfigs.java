/*
 * Hands out the two shared DependencyConfig instances, standard and gated. The constructor is
 * package-private, so code outside app.dependency gets configs only from here.
 */
package app.dependency;

import androidx.annotation.NonNull;

public final class DependencyConfigs {

    private static final DependencyConfig STANDARD = new DependencyConfig(false);
    private static final DependencyConfig GATED = new DependencyConfig(true);

    private DependencyConfigs() {
    }

    @NonNull
    public static DependencyConfig standard() {
        return STANDARD;
    }

    @NonNull
    public static DependencyConfig gated() {
        return GATED;
    }
}
