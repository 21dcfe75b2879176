/*
 * Tracks the device's network state in static fields and tells registered listeners when it
 * changes. init stores the context, registers a connectivity receiver once and runs a first check.
 * Each later broadcast starts a thread that calls checkNetworkStatus, which sets status,
 * networkType and apn and, when status or APN changes, queues a ListenerNotifier on a
 * single-thread executor. The proxy and APN getters read the cached fields. isWifi, isConnected
 * and the Wi‑Fi getters query the connectivity service live through appContext, so they give false
 * or null until init has run.
 */
package com.taobao.sophix.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.taobao.sophix.support.SophixLog;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 这里提供检测和监听网络状态的方法。<br>
 * - NONE: 表示没有明确的网络状态；<br>
 * - NO: 表示没有网络；<br>
 * - G2: 包括 GPRS/EDGE/CDMA 网络；<br>
 * - G3: 包括 UMTS/HSPA/HSUPA/HSDPA/EVDO 网络；<br>
 * - G4: 包括 LTE 网络；<br>
 * - WIFI: WIFI 网络<br>
 * <p>
 * 顺手提供获取apn地址的方法，对于电信/联通的接入点(wap)做简单的区分。<br>
 *
 */
public class NetworkStatusHelper {
    /**
     * Set only by init while no receiver is registered; every live query below needs it.
     */
    static Context appContext = null;
    static ConnectivityManager connectivityManager = null;
    /**
     * Volatile because receiver threads write it while other threads read it; it stays NONE until
     * the first check.
     */
    static volatile NetworkStatus status = NetworkStatus.NONE;
    private static volatile String networkType = "unknown";
    /**
     * Written only on mobile connections, so on Wi‑Fi it still holds the last mobile APN.
     */
    private static volatile String apn = "unknown";
    private static volatile boolean receiverRegistered = false;
    /**
     * Copy-on-write, so ListenerNotifier iterates a snapshot even if the set changes during
     * delivery.
     */
    static CopyOnWriteArraySet<StatusListener> listeners = new CopyOnWriteArraySet<StatusListener>();
    private static BroadcastReceiver receiver = new ConnectivityReceiver();
    private static ExecutorService notifyExecutor;

    public static NetworkStatus getStatus() {
        return status;
    }

    /**
     * 对于新型号要自己加类型
     */
    private static NetworkStatus statusForSubtype(int networkType) {
        NetworkStatus status;
        // Any subtype not listed, including NETWORK_TYPE_UNKNOWN, maps to NONE, not to a mobile
        // generation.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                status = NetworkStatus.G2;
                break;
            /*
             NETWORK_TYPE_LTE = 4G
             */
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                status = NetworkStatus.G3;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                status = NetworkStatus.G4;
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                status = NetworkStatus.NONE;
                break;
        }

        return status;
    }

    /**
     * Lowercases the text and returns the first listed keyword it contains, testing the wap names
     * before the net names; null or empty text gives unknown. Example: CMWAP gives cmwap.
     */
    private static String parseApn(String extraInfo) {
        String apn = "unknown";
        if (!TextUtils.isEmpty(extraInfo)) {
            extraInfo = extraInfo.toLowerCase();
            if (extraInfo.contains("cmwap")) { //中国移动无线接入
                apn = "cmwap";
            } else if (extraInfo.contains("uniwap")) { //中国联通无线接入
                apn = "uniwap";
            } else if (extraInfo.contains("3gwap")) { //中国联通接入
                apn = "3gwap";
            } else if (extraInfo.contains("ctwap")) { //中国电信无线接入
                apn = "ctwap";
            } else if (extraInfo.contains("cmnet")) { //中国移动
                apn = "cmnet";
            } else if (extraInfo.contains("uninet")) { //中国联通
                apn = "uninet";
            } else if (extraInfo.contains("3gnet")) { //中国联通
                apn = "3gnet";
            } else if (extraInfo.contains("ctnet")) { //中国电信
                apn = "ctnet";
            } else { //其它为unknown
                apn = "unknown";
            }
        }
        return apn;
    }

    /**
     * 初始化：首次调用时注册网络变化的广播接收器，然后检测当前网络状态。
     */
    public static synchronized void init(Context context) {
        // receiverRegistered turns true only after a successful registration, so a failed attempt
        // is retried on the next init, which also replaces appContext.
        if (!receiverRegistered) {
            appContext = context;
            registerReceiver(context);
        }
        // Runs on every call, so callers get a fresh status even when already registered.
        checkNetworkStatus(context);
    }

    public static String getApn() {
        return apn;
    }

    /**
     * 对网络状态进行检测，同时对变更进行侦测。
     */
    public static void checkNetworkStatus(Context context) {
        // Taken before any update so the final comparison can detect a change.
        NetworkStatus lastStatus = status;
        String lastApn = apn;
        if (context == null) {
            return;
        }
        try {
            NetworkInfo info = null;
            // Locks the same context object that registerReceiver locks, so the two never run
            // together on one context.
            synchronized (context) {
                // Get the connection status from the ConnectivityManager service
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                try {
                    // A failed lookup leaves info null, which the next step treats as no network.
                    info = manager != null ? manager.getActiveNetworkInfo() : null;
                } catch (Throwable e) {
                }
            }

            // Is there connectivity?
            if (info == null || !info.isConnected()) {
                // The type branches below run only for a connected info, so this NO stands.
                // apn is not reset here, so it keeps its last mobile value.
                status = NetworkStatus.NO;
                networkType = "unknown";
                SophixLog.warn("NetworkStatusHelper", "NO NETWORK");
            }

            if (info != null && info.isConnected()) {
                SophixLog.info("NetworkStatusHelper", "checkNetworkStatus", "info.isConnected", info.isConnected(), "info.isAvailable", info.isAvailable());
                // A connected type other than mobile or Wi‑Fi matches neither branch and keeps the
                // previous status and networkType.
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    status = statusForSubtype(info.getSubtype());
                    networkType = info.getSubtypeName();
                    if (!TextUtils.isEmpty(networkType)) {
                        // Example: CDMA - EvDo rev. A becomes CDMA-EvDorev.A.
                        networkType = networkType.replace(" ", "");
                    }
                    apn = parseApn(info.getExtraInfo());
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    status = NetworkStatus.WIFI;
                    networkType = "wifi";
                }
            }

            // Notifies on a status change or a case-insensitive APN change; for example WIFI to G4
            // notifies, while a repeated WIFI check does not.
            if (status != lastStatus || (apn != null && !apn.equalsIgnoreCase(lastApn))) {
                SophixLog.info("NetworkStatusHelper", "Network Status Change from", "lastStatus", lastStatus, "newStatus", status);
                // 通知该状态
                notifyListeners();
            }
        } catch (Exception e) {
            // Exceptions are only logged, and fields already updated keep their new values.
            SophixLog.warn("NetworkStatusHelper", "checkNetworkStatus", e);
        }
    }

    private static void registerReceiver(Context context) {
        if (context != null) {
            synchronized (context) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                try {
                    context.registerReceiver(receiver, intentFilter);
                    receiverRegistered = true;
                } catch (Exception e) {
                    SophixLog.warn("NetworkStatusHelper", "registerReceiver failed", e);
                }
            }
        }
    }

    public static boolean usesProxy() {
        // && binds tighter than ||, so this is Wi‑Fi with a proxy, or any non-Wi‑Fi status whose
        // cached APN contains wap. isMobile counts NONE and NO as mobile, so a kept wap APN still
        // counts after disconnection.
        return status == NetworkStatus.WIFI && getProxy() != null || status.isMobile() && apn.contains("wap");
    }

    public static String getProxyMode() {
        // Same tests in the same order as usesProxy, returning proxy, wap or an empty string.
        return status == NetworkStatus.WIFI && getProxy() != null ? "proxy" :
                status.isMobile() && apn.contains("wap") ? "wap" : "";
    }

    /**
     * The argument is used only for its null check; the query goes through appContext, and any
     * error gives false.
     */
    private static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                NetworkInfo info = getActiveNetworkInfo();
                if (info != null) {
                    return info.isConnected();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static Pair<String, Integer> getProxy() {
        // Only the cached WIFI status looks for a proxy; all other statuses give null.
        if (status == NetworkStatus.WIFI) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                String host = android.net.Proxy.getDefaultHost();
                int port = android.net.Proxy.getDefaultPort();
                return host != null ? Pair.create(host, port) : null;
            } else {
                try {
                    String host = System.getProperty("http.proxyHost");
                    if (!TextUtils.isEmpty(host)) {
                        // A missing or non-numeric port makes parseInt throw
                        // NumberFormatException, caught below as no proxy. Example: host h with
                        // port 8080 gives the pair (h, 8080).
                        return Pair.create(host, Integer.parseInt(System.getProperty("http.proxyPort")));
                    }
                    return null;
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static String getBssid() {
        // Uses the live isWifi check, which may disagree with the cached status until the next
        // check runs.
        if (isWifi()) {
            try {
                WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    WifiInfo wi = wm.getConnectionInfo();
                    return wi != null ? wi.getBSSID() : null;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }

    public static String getSsid() {
        if (isWifi()) {
            try {
                WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                if (wm != null) {
                    WifiInfo wi = wm.getConnectionInfo();
                    return wi != null ? wi.getSSID() : null;
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }

    public static boolean isConnected() {
        // A live query, so it can disagree with getStatus between checks.
        return isNetworkConnected(appContext);
    }

    public static boolean isWifi() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getNetworkDetail() {
        String detail = "";
        try {
            StringBuilder builder = new StringBuilder(" Network detail: ");
            // Example: cached WIFI status with no proxy gives " Network detail:  status=WIFI apn="
            // plus the stored APN, then BSSID and SSID if the live check also sees Wi‑Fi.
            builder.append(" status=").append(getStatus()).append(" apn=").append(getApn());
            if (isWifi()) {
                builder.append(" BSSID=").append(getBssid());
                builder.append(" SSID=").append(getSsid());
            }
            if (usesProxy()) {
                builder.append(" proxy=").append(getProxyMode());
                Pair<String, Integer> proxy = getProxy();
                if (proxy != null) {
                    builder.append(" proxyHost=").append(proxy.first);
                    builder.append(" proxyPort=").append(proxy.second);
                }
            }
            detail = builder.toString();
        } catch (Exception e) {
        }
        return detail;
    }

    private static void notifyListeners() {
        // With no listeners nothing is queued; the single thread delivers rounds one at a time in
        // the order they were submitted.
        if (listeners != null && listeners.size() > 0) {
            if (notifyExecutor == null) {
                notifyExecutor = Executors.newSingleThreadExecutor();
            }
            notifyExecutor.submit(new ListenerNotifier());
        }
    }

    private static NetworkInfo getActiveNetworkInfo() {
        NetworkInfo info = null;
        try {
            if (connectivityManager == null) {
                // Before init appContext is null, so this throws and the catch below returns null.
                connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            info = connectivityManager.getActiveNetworkInfo();
        } catch (Throwable e) {
            SophixLog.warn("NetworkStatusHelper", "getNetworkInfo", e);
        }
        return info;
    }
}
