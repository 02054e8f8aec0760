/*
 * Keeps one int in a static field, so every caller reading or writing through INSTANCE shares that
 * value.
 */
package com.example.config;

public final class IntStore {
    public static final IntStore INSTANCE = new IntStore();
    /**
     * A fixed constant that getValue and setValue neither read nor enforce.
     */
    public static final int limit = 8;
    private static int value;

    private IntStore() {
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int i) {
        value = i;
    }
}
