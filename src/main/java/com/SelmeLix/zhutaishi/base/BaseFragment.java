package com.SelmeLix.zhutaishi.base;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: LazyLoad() runs when a pager makes the fragment visible.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs every time the fragment becomes visible, not only the first time, and it can run
        // before the view exists.
        if (isVisibleToUser) {
            LazyLoad();
        }
    }

    public abstract void LazyLoad();
}
