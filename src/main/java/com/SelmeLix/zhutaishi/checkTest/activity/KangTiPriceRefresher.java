/*
 * PriceRefreshCallback for NumForKangTiActivity: while active is true it recomputes totals;
 * otherwise it empties the total price and shows the no-quote text in the original price field.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

class KangTiPriceRefresher implements PriceRefreshCallback {
    final NumForKangTiActivity activity;

    KangTiPriceRefresher(NumForKangTiActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void refresh() {
        if (this.activity.active) {
            this.activity.recalculateTotals();
            return;
        }
        this.activity.totalPriceText.setText("");
        this.activity.originalPriceText.setText("暂无报价");
    }
}
