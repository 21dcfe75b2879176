// Stand-in for the hot-patch SDK's form encoder: "k=v&k2=v2", URL-encoded; a null value becomes empty.
package com.taobao.sophix.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamEncoder {

    /** Null for no params or an unsupported charset. */
    public static String encode(Map<String, String> params, String charset) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                String value = e.getValue() == null ? "" : e.getValue();
                out.append(out.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), charset))
                        .append('=').append(URLEncoder.encode(value, charset));
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return out.toString();
    }
}
