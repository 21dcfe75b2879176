// Stand-in for the hot-patch SDK's logger: joins its parts with spaces and writes them to android.util.Log
// when logging is on and the message is at or above the set level.
package com.taobao.sophix.support;

import android.util.Log;

public class SophixLog {

    public enum LogLevel { V, D, I, W, E }

    private static final int[] PRIORITY = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
    private static volatile boolean enabled = true;
    private static volatile LogLevel level = LogLevel.I;

    public static void setEnabled(boolean enabled) {
        SophixLog.enabled = enabled;
    }

    public static void setLevel(LogLevel level) {
        SophixLog.level = level;
    }

    public static void verbose(String tag, Object... parts) {
        log(LogLevel.V, tag, parts);
    }

    public static void debug(String tag, Object... parts) {
        log(LogLevel.D, tag, parts);
    }

    public static void info(String tag, Object... parts) {
        log(LogLevel.I, tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        log(LogLevel.W, tag, parts);
    }

    public static void error(String tag, Object... parts) {
        log(LogLevel.E, tag, parts);
    }

    private static void log(LogLevel at, String tag, Object[] parts) {
        if (!enabled || at.ordinal() < level.ordinal()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part)).append(' ');
        }
        Log.println(PRIORITY[at.ordinal()], tag, text.toString().trim());
    }
}
