// Stand-in for RollingTextView (io.github.yvescheung:RollingText): not served here. Written in Java so
// that Kotlin callers can use the set...() names.
package com.yy.mobile.rollingtextview.strategy;

public enum Direction {
    SCROLL_UP,
    SCROLL_DOWN
}
