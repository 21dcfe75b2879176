/*
 * Callback that KeyboardListener.hide fires when it actually hides a visible keyboard.
 */
package com.SelmeLix.zhutaishi.common.utils;

public interface KeyboardHideListener {

	public void onHide();

}
