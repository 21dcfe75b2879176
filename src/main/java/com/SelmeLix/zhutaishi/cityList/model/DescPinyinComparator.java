/*
 * Sorts CityData by pinyin in reverse collation order by swapping the arguments to the shared
 * collator; non-CityData arguments throw ClassCastException.
 */
package com.SelmeLix.zhutaishi.cityList.model;

import java.util.Comparator;

final class DescPinyinComparator implements Comparator {
    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByPinyinDesc((CityData) arg0, (CityData) arg1);
    }

    public int compareByPinyinDesc(CityData c1, CityData c2) {
        return CityData.collator.compare(c2.pinyin, c1.pinyin);
    }
}
