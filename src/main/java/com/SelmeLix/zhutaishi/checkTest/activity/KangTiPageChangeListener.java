/*
 * Keeps NumForKangTiActivity's four radio buttons in step with its ViewPager and refreshes the
 * fragment of whichever page becomes selected; only onPageSelected does any work.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.support.v4.view.ViewPager;

class KangTiPageChangeListener implements ViewPager.OnPageChangeListener {
    final NumForKangTiActivity activity;

    KangTiPageChangeListener(NumForKangTiActivity activity2) {
        this.activity = activity2;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Positions 0 to 3 map in order to the first to fourth radio and to goodsFragment,
     * sowFragment, boarFragment and reserveFragment; a null fragment is skipped, and any other
     * position does nothing.
     */
    public void onPageSelected(int position) {
        if (position == 0) {
            // Checking a radio that was not checked can fire KangTiTypeCheckListener, which also
            // updates tabIndex and countInput for this page.
            this.activity.firstRadio.setChecked(true);
            if (this.activity.goodsFragment != null) {
                this.activity.goodsFragment.refreshData();
            }
        } else if (position == 1) {
            this.activity.secondRadio.setChecked(true);
            if (this.activity.sowFragment != null) {
                this.activity.sowFragment.refreshData();
            }
        } else if (position == 2) {
            this.activity.thirdRadio.setChecked(true);
            if (this.activity.boarFragment != null) {
                this.activity.boarFragment.refreshData();
            }
        } else if (position == 3) {
            this.activity.fourthRadio.setChecked(true);
            if (this.activity.reserveFragment != null) {
                this.activity.reserveFragment.refreshData();
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}
