package com.taobao.sophix.network;

public enum NetworkStatus {

    /** 没有明确的网络状态. */
    NONE,
    /** 没有网络. */
    NO,
    /** 2G. */
    G2,
    /** 3G. */
    G3,
    /** 4G. */
    G4,
    /** wifi. */
    WIFI;

    /**
     * Treats every non-WIFI value as mobile, including NO and NONE.
     */
    public boolean isMobile() {
        return this != WIFI;
    }
}
