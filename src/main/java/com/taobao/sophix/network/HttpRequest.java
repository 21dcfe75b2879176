/*
 * Holds one HTTP request's settings, taken from a HttpRequestBuilder, and at construction folds
 * the encoded parameters into either the URL or a form body. The builder's header and parameter
 * maps are assigned by reference, so both objects share them. On a retry, callers call setUrl,
 * which counts attempts, and canRetry stops allowing retries at ten.
 */
package com.taobao.sophix.network;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Support http get/post request.
 *
 */
public class HttpRequest {

    private URL url;
    private HttpMethod method = HttpMethod.GET;
    private String userAgent;
    private String referer;
    private Map<String, String> headers;
    private Map<String, String> params;
    private RequestBody body;
    private String charset;
    private boolean followRedirects = true;
    private boolean keepAlive = true;
    private String urlString;
    private String tag;
    private int connectTimeout = 0;
    private int readTimeout = 0;
    /**
     * Counts setUrl calls and starts at zero whatever the builder holds.
     */
    private int attempts = 0;
    private int sleepMillis = 0;

    static int DEFAULT_CONNECT_TIMEOUT = 1000 * 15;
    static int DEFAULT_READ_TIMEOUT = 1000 * 15;
    /**
     * Shared by every instance and returned by getRetryCount; nothing here changes it from 1.
     */
    private static int retryCount = 1;
    private String cachedUrl;

    /**
     * Initial a HttpRequest instance.
     *
     * @param builder Must not be null.
     */
    HttpRequest(HttpRequestBuilder builder) {
        this.method = builder.method;
        this.headers = builder.headers;
        this.params = builder.params;
        this.body = builder.body;
        this.charset = builder.charset;
        this.followRedirects = builder.followRedirects;
        this.keepAlive = builder.keepAlive;
        this.urlString = builder.url;
        this.tag = builder.tag;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        // The builder's attempts field carries the wait in milliseconds, so it lands in
        // sleepMillis while this request's own attempt count stays at zero.
        this.sleepMillis = builder.attempts;
        this.userAgent = builder.userAgent;
        this.referer = builder.referer;
        this.encodeParams();
    }

    /**
     * Encoded params go onto the query string for GET, or for POST when a body already exists; a
     * POST without a body sends them as a form-encoded body instead. Example: with encoded params
     * b=2, a URL ending in ?a=1 becomes ?a=1&b=2, and a URL with no ? gets ?b=2.
     */
    private String encodeParams() {
        String encoded = ParamEncoder.encode(params, getCharset());
        if (!TextUtils.isEmpty(encoded)) {
            if (method == HttpMethod.GET || (method == HttpMethod.POST && body != null)) {
                final StringBuilder urlString = new StringBuilder(this.urlString);
                if (urlString.indexOf("?") == -1) {
                    urlString.append('?');
                } else {
                    // A URL already ending in & gets no extra separator.
                    if (this.urlString.charAt(this.urlString.length() - 1) != '&') {
                        urlString.append('&');
                    }
                }
                urlString.append(encoded);
                this.urlString = urlString.toString();
            } else {
                try {
                    // If the charset is unsupported, body stays null and no Content-Type is added.
                    body = new ByteArrayBody(encoded.getBytes(getCharset()));
                    getHeaders().put("Content-Type", "application/x-www-form-urlencoded; charset=" + getCharset());
                } catch (UnsupportedEncodingException e) {
                }
            }
        }
        return this.urlString;
    }

    /**
     * Returns the count the body reports for its write, or 0 when there is no body; a form body
     * made by encodeParams is written here too.
     */
    public int writeBody(OutputStream outputStream) throws IOException {
        if (this.body != null) {
            final int result = body.writeBody(outputStream);
            return result;
        } else {
            return 0;
        }
    }

    /**
     * 获取这次提交的urlString。
     */
    public String getUrl() {
        return urlString;
    }

    public void setSleepMillis(int sleepMillis) {
        this.sleepMillis = sleepMillis;
    }

    /**
     * 更换URL<br/>
     * 更换URL的同时，清除缓存的url并增加尝试的次数。
     *
     * @param newurl
     */
    public void setUrl(String newurl) {
        // Clearing url and cachedUrl forces later use of the new address, and each call uses up
        // one of the ten attempts that canRetry allows.
        this.urlString = newurl;
        this.url = null;
        this.cachedUrl = null;
        this.attempts++;
    }

    public void addHeader(String name, String value) {
        if (this.headers == null) {
            this.headers = new HashMap<String, String>();
        }
        headers.put(name, value);
    }

    public boolean canRetry() {
        // Example: after ten setUrl calls attempts is 10 and this returns false.
        return this.attempts < 10;
    }

    public String getCachedUrl() {
        return this.cachedUrl;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        if (headers == null) {
            headers = new HashMap<String, String>();
        }
        return headers;
    }

    public String getCharset() {
        // UTF-8 is the same fallback that encodeParams used when no charset was given.
        return this.charset != null ? this.charset : "UTF-8";
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public int getSleepMillis() {
        return this.sleepMillis;
    }

    public int getRetryCount() {
        return HttpRequest.retryCount;
    }

    /**
     * 获取指定的UserAgent
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * 获取指定的Referer
     */
    public String getReferer() {
        return referer;
    }
}
