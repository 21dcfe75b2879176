package com.SelmeLix.zhutaishi.common.views;

import android.content.Context;

import com.SelmeLix.zhutaishi.R;

/**
 * The loading dialog in the CustomDialog style.
 */
public class LoadingDialog extends CustomDialog {

    public LoadingDialog(Context context) {
        // The same loading layout, in the app's CustomDialog style.
        super(context, R.style.CustomDialog);
    }
}
