// Stand-in for the hot-patch SDK's secret holder and patch query: asks the patch server (system property
// "sophix.server") by GET whether there is a patch; the answer is JSON {"hasPatch": false}. No patch is ever loaded.
package com.taobao.sophix.manager;

import com.taobao.sophix.SophixManager;
import com.taobao.sophix.aidl.PatchResultCallback;
import com.taobao.sophix.network.HttpRequest;
import com.taobao.sophix.network.HttpRequestBuilder;
import com.taobao.sophix.request.RequestParams;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

class Secrets {

    static final String SERVER = System.getProperty("sophix.server", "http://api.server.example/sophix/patch/query");

    private String appSecret;
    private String rsaSecret;

    String getAppSecret() {
        return appSecret;
    }

    void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    String getRsaSecret() {
        return rsaSecret;
    }

    void setRsaSecret(String rsaSecret) {
        this.rsaSecret = rsaSecret;
    }

    void queryNewPatch(PatchResultCallback callback) {
        SophixManagerImpl owner = SophixManager.getInstance().getImpl();
        query(owner, owner.getHpatchVersion(), "", callback);
    }

    void queryPatchByQr(String qrContent, PatchResultCallback callback) {
        SophixManagerImpl owner = SophixManager.getInstance().getImpl();
        query(owner, owner.getHpatchVersion(), "&qr=" + encode(qrContent), callback);
    }

    void queryPatchByVersion(String clientId, int hpatchVersion) {
        SophixManagerImpl owner = SophixManager.getInstance().getImpl();
        query(owner, hpatchVersion, "&clientId=" + encode(clientId), owner.listenerProxy);
    }

    private void query(SophixManagerImpl owner, int hpatchVersion, String extra, PatchResultCallback callback) {
        RequestParams params = owner.buildRequestParams(hpatchVersion);
        if (params == null) {
            ResultNotifier.notifyResult(callback, 2, "didn't initialize hotfix sdk or initialize fail.");
            return;
        }
        HttpRequest request = new HttpRequestBuilder().setUrl(SERVER + "?" + params.toQuery() + extra).build();
        try {
            if (new JSONObject(get(request)).optBoolean("hasPatch")) {
                ResultNotifier.notifyResult(callback, ResultNotifier.CODE_LOAD_FAILED, "patch found, but none is loaded here.");
            } else {
                ResultNotifier.notifyResult(callback, ResultNotifier.CODE_NO_PATCH, "no new patch.");
            }
        } catch (Exception e) {
            ResultNotifier.notifyResult(callback, ResultNotifier.CODE_QUERY_FAILED, "query failed: " + e);
        }
    }

    private static String get(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setRequestMethod(request.getMethod().toString());
        connection.setConnectTimeout(request.getConnectTimeout());
        connection.setReadTimeout(request.getReadTimeout());
        connection.setInstanceFollowRedirects(request.isFollowRedirects());
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(request.getCharset());
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
