// Stand-in for RollingTextView (io.github.yvescheung:RollingText): not served here. Written in Java so
// that Kotlin callers can use the set...() names.
// How a changed character rolls: the characters it passes on the way and the direction they move.
package com.yy.mobile.rollingtextview.strategy;

import java.util.ArrayList;
import java.util.List;

public class CharOrderStrategy {
    private final Direction direction;

    CharOrderStrategy(Direction direction) {
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }

    /**
     * The characters shown while rolling from {@code from} to {@code to}: when one char order holds
     * both, every character between them going forward in that order (wrapping round), else just the two.
     */
    public List<Character> findCharSequence(char from, char to, List<CharSequence> charOrders) {
        List<Character> sequence = new ArrayList<>();
        for (CharSequence order : charOrders) {
            int start = indexOf(order, from);
            int end = indexOf(order, to);
            if (start >= 0 && end >= 0) {
                for (int i = start; ; i = (i + 1) % order.length()) {
                    sequence.add(order.charAt(i));
                    if (i == end) {
                        return sequence;
                    }
                }
            }
        }
        sequence.add(from);
        sequence.add(to);
        return sequence;
    }

    private static int indexOf(CharSequence s, char c) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }
}
