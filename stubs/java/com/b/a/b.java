// Stand-in for an analytics agent under the obfuscated name com.b.a.b (name kept): page and session calls that do nothing.
package com.b.a;

import android.content.Context;

public class b {
    public static void a(boolean enabled) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
