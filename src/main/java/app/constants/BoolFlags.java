/*
 * Names true and false as flags. The instance getters return them, and the static pinValue and
 * unpinValue return the same true and false without needing the object.
 */
package app.constants;

public final class BoolFlags {
    private BoolFlags() {}

    public static final BoolFlags instance = new BoolFlags();

    private static final boolean trueFlag = true;
    private static final boolean falseFlag = false;

    public final boolean getFalseFlag() { return falseFlag; }

    public final boolean getTrueFlag() { return trueFlag; }

    public static boolean pinValue() {
        return trueFlag;
    }

    public static boolean unpinValue() {
        return falseFlag;
    }
}
