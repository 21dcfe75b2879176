package com.talmetec.sdk.report.core;

/**
 * 数据上报状态的枚举Enum定义
 */
public enum ReportStatus {

	/**
	 * 未上报
	 */
	UNREPORTED,
	
	/**
	 * 已上报
	 */
	REPORTED

}
