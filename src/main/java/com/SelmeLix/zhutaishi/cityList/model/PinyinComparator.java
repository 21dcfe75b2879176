/*
 * Sorts CityData by pinyin in ascending Chinese-locale collation order; the casts accept only
 * CityData arguments.
 */
package com.SelmeLix.zhutaishi.cityList.model;

import java.util.Comparator;

final class PinyinComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByPinyin((CityData) arg0, (CityData) arg1);
    }

    public int compareByPinyin(CityData c1, CityData c2) {
        return CityData.collator.compare(c1.pinyin, c2.pinyin);
    }
}
