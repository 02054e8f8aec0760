/*
 * Collects referrer values in insertion order. put skips nulls and returns this instance for
 * chaining, and getValues hands out a read-only view.
 */
package app.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named values gathered about the install referrer, in the order they were put.
 */
public final class ReferrerRequest {

    @NonNull
    private final Map<String, Object> values = new LinkedHashMap<>();

    @NonNull
    public ReferrerRequest put(@NonNull String key, @Nullable Object value) {
        // A null value is dropped rather than stored, so putting null for an existing key leaves
        // the earlier value in place.
        if (value != null) {
            values.put(key, value);
        }
        return this;
    }

    @NonNull
    public Map<String, Object> getValues() {
        // This is a view, not a copy: later put calls show up in a map obtained earlier.
        return Collections.unmodifiableMap(values);
    }

    @NonNull
    @Override
    public String toString() {
        return values.toString();
    }
}
