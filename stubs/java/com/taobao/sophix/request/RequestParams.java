// Stand-in for the hot-patch SDK's query parameters: what a patch query tells the patch server.
package com.taobao.sophix.request;

import com.taobao.sophix.network.ParamEncoder;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    public String idSecret;
    public String utdid;
    public String channel;
    public String appVersion;
    public int hpatchVersion;

    /** URL query form, e.g. "idSecret=a&utdid=b&channel=c&appVersion=1.0&hpatchVersion=0". */
    public String toQuery() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("idSecret", idSecret);
        map.put("utdid", utdid);
        map.put("channel", channel);
        map.put("appVersion", appVersion);
        map.put("hpatchVersion", String.valueOf(hpatchVersion));
        return ParamEncoder.encode(map, "UTF-8");
    }
}
