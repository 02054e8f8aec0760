package app.dependency;

/**
 * How a dependency is evaluated: a gated one is checked on every evaluation, a standard one only
 * until it first completes.
 */
public final class DependencyConfig {

    private final boolean gated;

    DependencyConfig(boolean gated) {
        this.gated = gated;
    }

    public boolean isGated() {
        return gated;
    }
}
