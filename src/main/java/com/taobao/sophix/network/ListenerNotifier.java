/*
 * Passes the status read at run time to every registered listener; an exception from one stops the
 * rest.
 */
package com.taobao.sophix.network;

final class ListenerNotifier implements Runnable {

    @Override
    public void run() {
        try {
            for (StatusListener l : NetworkStatusHelper.listeners) {
                long start = System.currentTimeMillis();
                l.onStatusChanged(NetworkStatusHelper.status);
            }
        } catch (Exception e) {
        }
    }
}
