/*
 * Static entry points that start an HttpRequestTask for a given method and URL. The two differ
 * only in whether a loading dialog is shown while the request runs.
 */
package com.SelmeLix.zhutaishi.common.net;

import android.content.Context;

import java.lang.reflect.Type;
import java.util.Map;

public class HttpHelper {
    public static void requestSilently(Context context, String method, String baseUrl, String url, Map<String, String> params,
                                       Type responseType, ResponseListener responseListener, ErrorListener errorListener) {
        // The task forms the full URL as baseUrl followed by url, with no separator added.
        new HttpRequestTask(context, method, baseUrl, url, params, responseType, responseListener, errorListener, false).execute();
    }

    public static void requestWithDialog(Context context, String method, String baseUrl, String url, Map<String, String> params,
                                         Type responseType, final ResponseListener responseListener, final ErrorListener errorListener) {
        new HttpRequestTask(context, method, baseUrl, url, params, responseType, responseListener, errorListener, true).execute();
    }
}
