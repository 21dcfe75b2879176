// Stand-in for the analytics agent com.stats.agent.PageStatistics: the page and session calls the app makes; they do nothing.
package com.stats.agent;

import android.content.Context;

public class PageStatistics {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
