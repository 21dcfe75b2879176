package com.SelmeLix.zhutaishi.checkTest.fragments;

/**
 * Receives the illness name chosen once the tip dialog is confirmed.
 */
public interface ImmuneListener {
	/**
	 * 确认回调
	 * 
	 * @param illName
	 *            所选疾病名称
	 */
	void onConfirm(String illName);
}
