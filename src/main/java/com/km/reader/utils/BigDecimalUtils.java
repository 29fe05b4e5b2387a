package com.km.reader.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact division and rounding for the reading progress.
 */
public class BigDecimalUtils {

    /**
     * a / b to four decimal places, rounded half up.
     */
    public static double divide(int a, int b) {
        return new BigDecimal(a).divide(new BigDecimal(b), 4, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The value with two decimal places, rounded half up, e.g. "8.33".
     */
    public static String format(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
