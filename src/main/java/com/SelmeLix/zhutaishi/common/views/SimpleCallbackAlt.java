/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.SelmeLix.zhutaishi.common.views;

public interface SimpleCallbackAlt {
public void call();
}
