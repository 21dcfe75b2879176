package com.SelmeLix.zhutaishi.mine.activity;

import android.database.DataSetObserver;

/** Observer of the address wheels' adapter; it overrides no callbacks. */
class DistrictChangeObserver extends DataSetObserver {
    final AddressManageActivity activity;

    /**
     * Holds the activity only; the inherited onChanged and onInvalidated do nothing.
     */
    DistrictChangeObserver(AddressManageActivity activity) {
        this.activity = activity;
    }
}
