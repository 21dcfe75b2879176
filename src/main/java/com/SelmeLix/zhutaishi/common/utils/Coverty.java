package com.SelmeLix.zhutaishi.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number to text: whole values without decimals, others rounded to the given scale.
 */
public class Coverty {

    public static String format(double value, int scale) {
        // NaN or infinite values throw NumberFormatException here.
        BigDecimal d = BigDecimal.valueOf(value);
        // Zero is checked on its own, since stripping zeros from 0.0 may leave a positive scale.
        // 3.0 gives "3", 2.345 at scale 2 gives "2.35".
        if (d.signum() == 0 || d.stripTrailingZeros().scale() <= 0) {
            return d.toBigInteger().toString();
        }
        return d.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
