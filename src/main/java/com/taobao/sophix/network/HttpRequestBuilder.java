/*
 * Collects request settings in package-visible fields, then hands itself to the HttpRequest
 * constructor, which reads them once. Later builder changes are seen only through the shared
 * header and parameter maps.
 */
package com.taobao.sophix.network;

import java.util.Map;

/**
 * Support http get/post request.
 */
public class HttpRequestBuilder {

    HttpMethod method = HttpMethod.GET;
    String userAgent;
    String referer;
    Map<String, String> headers;
    Map<String, String> params;
    RequestBody body;
    String charset;
    boolean followRedirects = true;
    boolean keepAlive = true;
    String url;
    String tag;
    /**
     * Both timeouts default to 15000 ms from HttpRequest's static defaults.
     */
    int connectTimeout = HttpRequest.DEFAULT_CONNECT_TIMEOUT;
    int readTimeout = HttpRequest.DEFAULT_READ_TIMEOUT;
    // 传给请求的等待毫秒数
    int attempts = 0;

    /**
     * 设置访问的Url
     *
     * @param url
     * @return
     */
    public HttpRequestBuilder setUrl(final String url) {
        this.url = url;
        return this;
    }

    /**
     * 构建HttpRequest
     *
     * @return
     */
    public HttpRequest build() {
        // Set the URL before building whenever parameters are present, because the constructor
        // appends them to it.
        return new HttpRequest(this);
    }

    /**
     * 设置UserAgent
     *
     * @param userAgent
     * @return
     */
    public HttpRequestBuilder setUserAgent(final String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /**
     * 设置访问的Referer
     *
     * @param referer
     * @return
     */
    public HttpRequestBuilder setReferer(final String referer) {
        this.referer = referer;
        return this;
    }
}
