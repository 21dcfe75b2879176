/*
 * A callback that passes a new integer index to whoever listens.
 */
package com.SelmeLix.zhutaishi.message;

public interface IndexListener {
	void onIndexChanged(int index);
}
