package com.SelmeLix.zhutaishi.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that host fragments through the support fragment manager.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
