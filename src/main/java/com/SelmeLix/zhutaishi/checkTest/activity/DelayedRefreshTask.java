/*
 * Runnable that, each time it is run, calls saveCount on the NumForKangTiActivity given to its
 * constructor.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

public class DelayedRefreshTask implements Runnable {
    final NumForKangTiActivity activity;

    public DelayedRefreshTask(NumForKangTiActivity activity2) {
        this.activity = activity2;
    }

    public void run() {
        this.activity.saveCount();
    }
}
