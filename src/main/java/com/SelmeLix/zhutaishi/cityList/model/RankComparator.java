/*
 * Sorts CityData by ascending rank, then by descending order.
 */
package com.SelmeLix.zhutaishi.cityList.model;

import java.util.Comparator;

final class RankComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByRank((CityData) arg0, (CityData) arg1);
    }

    public int compareByRank(CityData c1, CityData c2) {
        final int rk = c1.rank - c2.rank;
        // Example: two entries of rank 1 with orders 2 and 5 give 5 - 2 = 3, so the one with order
        // 5 sorts first.
        return (rk == 0) ? (c2.order - c1.order) : rk;
    }
}
