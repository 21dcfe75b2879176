package com.talmetec.sdk.report.core;

import java.util.Map;

/**
 * 上报数据到server的异步任务
 * 
 */
final class ReportTask implements Runnable {
	/**
	 * 上报的entity
	 */
	final ReportEntity task;
	/**
	 * 上报的参数
	 */
	final Map params;

	/**
	 * 构造函数
	 * 
	 * @param task
	 *            上报的entity
	 * @param request
	 *            上报的参数
	 */
	ReportTask(ReportEntity task, Map request) {
		this.task = task;
		this.params = request;
	}

	/*
	 * 异步上报的实现代码 (非 Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		// Tasks still queued after the agent stops are dropped instead of being reported.
		if (ReportAgent.stopped) {
			ReportAgent.logger.error("Unable to execute remain task in queue, return.");
			return;
		}
		// The log line is only written when debug logging is enabled.
		ReportAgent.logger.info("Get [" + task.toString() + "] from report queue.");
		ReportAgent.doReport(task, params); // 上报网络操作
	}

}
