package com.SelmeLix.zhutaishi.mine.activity;

import android.database.DataSetObserver;

/** Observer of the address wheels' adapter; it overrides no callbacks. */
class CityChangeObserver extends DataSetObserver {
    final AddressManageActivity activity;

    /**
     * Only the activity is held; with no overrides, data changes are ignored.
     */
    CityChangeObserver(AddressManageActivity activity) {
        this.activity = activity;
    }
}
