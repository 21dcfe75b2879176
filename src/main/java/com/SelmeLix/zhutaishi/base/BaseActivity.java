package com.SelmeLix.zhutaishi.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: each finds its views in initViews() and fills them in initInfo().
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Runs before initInfo, which writes into the views found here.
     */
    public abstract void initViews();

    public abstract void initInfo();
}
