/*
 * Gives each new thread its own ThreadExceptionHandler, so an exception escaping a task goes to
 * that handler instead of the default one.
 */
package com.talmetec.sdk.report.core;

import java.util.concurrent.ThreadFactory;

/**
 * 实现异常捕获的线程工厂
 */

public class ExceptionHandlingThreadFactory implements ThreadFactory {

	/*
	 * 实现了线程工厂的接口 (非 Javadoc)
	 * 
	 * @see java.util.concurrent.ThreadFactory#newThread(java.lang.Runnable)
	 */
	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r);
		ThreadExceptionHandler excHandler = new ThreadExceptionHandler();
		t.setUncaughtExceptionHandler(excHandler);
		return t;
	}

}
