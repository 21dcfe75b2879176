/*
 * A lazily created, synchronized singleton that shares one OkHttpClient, so every request uses the
 * same connection pool and the same timeouts. Each public method only builds a Request, with
 * withQuery or form turning the params map into the URL or the body. execute then adds the session
 * token, runs the call synchronously on the calling thread and reads the whole body into a String.
 * Since the call blocks, Android rejects it on the main thread, so callers must call these methods
 * from a background thread. Only get takes extra headers.
 */
package com.SelmeLix.zhutaishi.common.net;

import com.SelmeLix.zhutaishi.common.utils.UserSession;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP calls for HttpRequestTask: GET and DELETE send the params in the query string,
 * POST and PUT as a form body. Returns the reply body; a reply that is not 2xx throws.
 */
public class HttpManager {

    private static HttpManager instance;

    /**
     * A connect attempt fails after 10 s, and a read that receives no data for 20 s fails; both
     * surface as IOException from execute.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public String get(String url, Map<String, String> params, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(withQuery(url, params));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // addHeader appends, so a name given twice is sent twice rather than replaced.
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        return execute(builder.get().build());
    }

    public String post(String url, Map<String, String> params) throws IOException {
        return execute(new Request.Builder().url(url).post(form(params)).build());
    }

    public String put(String url, Map<String, String> params) throws IOException {
        return execute(new Request.Builder().url(url).put(form(params)).build());
    }

    public String delete(String url, Map<String, String> params) throws IOException {
        return execute(new Request.Builder().url(withQuery(url, params)).delete().build());
    }

    private String execute(Request request) throws IOException {
        // The signed-in user's token goes with every call, as with the app's uploads, so the
        // server knows who asks (who posts, who replies).
        String token = UserSession.getInstance().getToken();
        if (token != null && !token.isEmpty()) {
            // header() replaces any tokenValue the request already carries, and the header is left
            // out when the token is null or empty.
            request = request.newBuilder().header("tokenValue", token).build();
        }
        // try-with-resources closes the response on every path, including the throw, which
        // releases the connection back to the pool.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // The message holds the status code and the full URL, including any query
                // parameters.
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            // Reads the entire body into memory as one String, so large replies cost as much
            // memory as they are long.
            return response.body().string();
        }
    }

    private static HttpUrl withQuery(String url, Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException, not IOException, for a URL that is not a
        // valid http or https URL.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty value, so {a=null, b=2} gives ?a=&b=2 in map
                // iteration order; a null key is not handled.
                builder.addQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return builder.build();
    }

    private static FormBody form(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The same null-to-empty rule applies to form fields, which are URL-encoded into
                // an application/x-www-form-urlencoded body.
                builder.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return builder.build();
    }
}
