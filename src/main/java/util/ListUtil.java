package util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class ListUtil {

    private ListUtil() {
    }

    /**
     * A copy taken while holding the list's lock, so a synchronized list can be iterated safely.
     */
    @NonNull
    public static <T> List<T> copyOf(@NonNull List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }
}
