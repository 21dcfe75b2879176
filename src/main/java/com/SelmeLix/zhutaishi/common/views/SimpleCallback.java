/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package com.SelmeLix.zhutaishi.common.views;

public interface SimpleCallback {
	public void call();
}
