/*
 * Runs background tasks on two lazily created single-thread scheduled executors, one for loading
 * and one for reporting, so tasks of each kind run one at a time in submission order. Each
 * executor is built once, using double-checked locking on the class with volatile fields. Its
 * threads come from NamedThreadFactory.
 */
package com.taobao.sophix.support;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolExecutorFactory {

    static final AtomicInteger threadCounter = new AtomicInteger();
    private static volatile ScheduledThreadPoolExecutor singleExecutor;
    private static volatile ScheduledThreadPoolExecutor reportExecutor;

    public static void executeSingle(Runnable runnable) {
        // Any submission failure, such as a rejected task, is logged and swallowed, so the caller
        // never sees it and the task does not run.
        try {
            getSingleExecutor().execute(runnable);
        } catch (Throwable e) {
            SophixLog.error("ThreadPoolExecutorFactory", "ThreadPoolExecutorFactory executeSingle exception", e);
        }
    }

    private static ScheduledThreadPoolExecutor getSingleExecutor() {
        if (singleExecutor == null) {
            synchronized (ThreadPoolExecutorFactory.class) {
                if (singleExecutor == null) {
                    singleExecutor = new ScheduledThreadPoolExecutor(1,
                            new NamedThreadFactory("HotFix-Load"));
                    singleExecutor.setKeepAliveTime(10, TimeUnit.SECONDS);
                    // Because core timeout is allowed, the single worker exits after 10 idle
                    // seconds and a new, newly numbered thread starts for the next task.
                    singleExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return singleExecutor;
    }

    public static void executeReport(Runnable runnable) {
        try {
            getReportExecutor().execute(runnable);
        } catch (Throwable e) {
            SophixLog.error("ThreadPoolExecutorFactory", "ThreadPoolExecutorFactory executeSingle exception", e);
        }
    }

    private static ScheduledThreadPoolExecutor getReportExecutor() {
        if (reportExecutor == null) {
            synchronized (ThreadPoolExecutorFactory.class) {
                if (reportExecutor == null) {
                    reportExecutor = new ScheduledThreadPoolExecutor(1,
                            new NamedThreadFactory("HotFix-Report"));
                    reportExecutor.setKeepAliveTime(10, TimeUnit.SECONDS);
                    reportExecutor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return reportExecutor;
    }

}
