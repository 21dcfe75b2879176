// Stand-in for the hot-patch SDK's crash guard: notes an uncaught crash, then hands it to the previous handler;
// the crash counts as handled once that handler returns.
package com.taobao.sophix.manager;

final class CrashGuard {

    private static volatile boolean crashed;
    private static volatile boolean handled;

    static void install() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            crashed = true;
            if (previous != null) {
                previous.uncaughtException(thread, e);
                handled = true;
            }
        });
    }

    static boolean hasCrashed() {
        return crashed;
    }

    static boolean isCrashHandled() {
        return handled;
    }
}
