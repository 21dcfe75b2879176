/*
 * Holds one device model and API level pair for the support blacklist.
 */
package com.taobao.sophix.support;

class BlackListEntry {

	String model;
	int sdkInt;

	BlackListEntry(String model, int sdkInt) {
		this.model = model;
		this.sdkInt = sdkInt;
	}

}
