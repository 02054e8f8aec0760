// Stand-in for RollingTextView (io.github.yvescheung:RollingText): not served here. Written in Java so
// that Kotlin callers can use the set...() names.
package com.yy.mobile.rollingtextview.strategy;

public final class Strategy {
    private Strategy() {
    }

    /** Every changed character rolls the same way. */
    public static CharOrderStrategy SameDirectionAnimation(Direction direction) {
        return new CharOrderStrategy(direction);
    }
}
