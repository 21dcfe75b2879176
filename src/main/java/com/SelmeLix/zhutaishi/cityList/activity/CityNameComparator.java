package com.SelmeLix.zhutaishi.cityList.activity;

import com.SelmeLix.zhutaishi.cityList.model.CityRecord;

import java.util.Comparator;

class CityNameComparator implements Comparator {
    final CityListActivity activity;

    CityNameComparator(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareCities((CityRecord) lhs, (CityRecord) rhs);
    }

    /**
     * Orders by code only. Equal codes return 0, so cities with the same code keep
     * their existing order between them.
     */
    public int compareCities(CityRecord lhs, CityRecord rhs) {
        String str1 = lhs.getCode();
        String str2 = rhs.getCode();
        if (str1.compareTo(str2) == 0) {
            return 0;
        }
        return str1.compareTo(str2);
    }
}
