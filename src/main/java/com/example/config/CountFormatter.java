package com.example.config;

import java.text.DecimalFormat;

public final class CountFormatter {
    private static DecimalFormat formatter = new DecimalFormat("0.0");
    public static final int DEFAULT_VALUE = 8;
    public static final CountFormatter INSTANCE = new CountFormatter();

    private CountFormatter() {
    }

    /**
     * Values of 1000 and up get one decimal and a suffix: 1500 gives "1.5k" and 1234567 gives
     * "1.2m".
     */
    public final String format(int i) {
        if (i >= 1000000) {
            return formatter.format((i * 1.0d) / 1000000) + "m";
        }
        if (i >= 1000) {
            return formatter.format((i * 1.0d) / 1000) + "k";
        }
        return String.valueOf(i);
    }
}
