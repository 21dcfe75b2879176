/*
 * Told after a coupon row's sending count changes by button or by typed input.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

public interface SendingChangeListener {
	public void onSendingChanged();
}
