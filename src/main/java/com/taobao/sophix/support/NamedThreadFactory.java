/*
 * Creates normal-priority threads named with a fixed prefix plus a number taken from a counter in
 * ThreadPoolExecutorFactory.
 */
package com.taobao.sophix.support;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {

    private String threadName;

    public NamedThreadFactory(String threadName) {
        this.threadName = threadName;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The counter is static, so numbers stay unique across all prefixes, e.g. HotFix-Load0
        // followed by HotFix-Report1.
        int threadId = ThreadPoolExecutorFactory.threadCounter.getAndIncrement();
        Thread thread = new Thread(runnable, threadName + threadId);
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }

}
