/*
 * Data-set observer that holds the info-editing activity but overrides no callbacks, so change
 * notices get the base class's empty behaviour.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.database.DataSetObserver;

class MineInfoAdapterObserver extends DataSetObserver {
    final MineInfoEditerActivity activity;

    MineInfoAdapterObserver(MineInfoEditerActivity mineInfoEditerActivity) {
        this.activity = mineInfoEditerActivity;
    }
}
