/*
 * Shortens a count for display: 1500 becomes "1.5k", 2500000 becomes "2.5m", and anything below
 * 1000 is printed as is.
 */
package com.example.config;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class CountFormatter {
    private static DecimalFormat formatter = new DecimalFormat("0.0");
    public static final int DEFAULT_VALUE = 8;
    public static final CountFormatter INSTANCE = new CountFormatter();

    private CountFormatter() {
    }

    public final String format(int i) {
        // Rounding the thousands to one decimal and comparing with 1000 sends values just under a
        // million to the "m" form instead of printing "1000.0k".
        if (i >= 1000000 || new BigDecimal((i * 1.0d) / 1000).setScale(1, formatter.getRoundingMode())
                .compareTo(BigDecimal.valueOf(1000)) >= 0) {
            return formatter.format((i * 1.0d) / 1000000) + "m";
        }
        if (i >= 1000) {
            return formatter.format((i * 1.0d) / 1000) + "k";
        }
        return String.valueOf(i);
    }
}
