/*
 * Holds a reference to the address activity but reacts to no data-set change events.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.database.DataSetObserver;

class AddressListObserver extends DataSetObserver {
    final AddressManageListActivity activity;
    AddressListObserver(AddressManageListActivity activity) {
        this.activity = activity;
    }
}
