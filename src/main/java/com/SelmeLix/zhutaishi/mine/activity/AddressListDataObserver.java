/*
 * Data-set observer bound to the address activity. It overrides no callbacks, so change
 * notifications have no effect.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.database.DataSetObserver;

class AddressListDataObserver extends DataSetObserver {
    final AddressManageListActivity activity;
    AddressListDataObserver(AddressManageListActivity activity) {
        this.activity = activity;
    }
}
