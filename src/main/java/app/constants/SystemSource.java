/*
 * Holds the single system source string, read as SystemSource.INSTANCE.getSystemSource() because
 * the constructor is private.
 */
package app.constants;

// 系统来源
public final class SystemSource {

    public static final SystemSource INSTANCE = new SystemSource();
    private static final String SYSTEM_SOURCE = "system";

    private SystemSource() {
    }

    public final String getSystemSource() {
        return SYSTEM_SOURCE;
    }
}
