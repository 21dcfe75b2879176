package com.talmetec.sdk.report.core;

/**
 * 扩展信息Map的关键字前缀. 
 */
public enum ExtInfoKey {
	/**
	 * 初始化扩展信息前缀
	 */
    AMS_EXTINFO_KEY_VERSION("SdkVersion"),
    /**
     * 应用包名扩展信息前缀
     */
    AMS_EXTINFO_KEY_PACKAGE("PackageName");

	private String description;

	/**
	 * <p>Description: 构造函数 </p>
	 * @param description 关键字内容
	 */
	ExtInfoKey(String description) {
		// toString returns this prefix rather than the constant name, so string concatenation
		// yields for example "SdkVersion".
		this.description = description;
	}

	/**
	 * <p>Description: 返回关键字的内容，即description域的内容  </p>
	 * @return String description域的内容
	 * @see java.lang.Enum#toString()
	 */
	@Override
	public String toString() {
		return this.description;
	}
}
