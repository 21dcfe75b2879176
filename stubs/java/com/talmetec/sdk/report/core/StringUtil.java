// Stand-in for part of the talmetec report SDK: the text check TagLogger uses.
package com.talmetec.sdk.report.core;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
