/*
 * One-method hook for redoing a price display, implemented by KangTiPriceRefresher.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

public interface PriceRefreshCallback {
    void refresh();
}
