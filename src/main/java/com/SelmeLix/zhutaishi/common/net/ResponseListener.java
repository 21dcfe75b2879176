/*
 * Callback that receives a parsed response object, which may be null.
 */
package com.SelmeLix.zhutaishi.common.net;

public interface ResponseListener {
    void onResponse(Object o);
}
