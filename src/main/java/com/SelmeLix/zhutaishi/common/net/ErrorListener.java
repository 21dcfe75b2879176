/*
 * Callback that receives a request failure as text.
 */
package com.SelmeLix.zhutaishi.common.net;

public interface ErrorListener {
    void error(String msg);
}
