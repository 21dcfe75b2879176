/*
 * HTTP verbs whose toString returns the method name used in requests.
 */
package com.taobao.sophix.network;

public enum HttpMethod {

    GET("GET"), POST("POST");

    private String label;

    HttpMethod(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
