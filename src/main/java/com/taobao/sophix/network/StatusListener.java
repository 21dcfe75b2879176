/*
 * Callback given the network status read when a detected change is delivered.
 */
package com.taobao.sophix.network;

public interface StatusListener {
    void onStatusChanged(NetworkStatus status);
}
