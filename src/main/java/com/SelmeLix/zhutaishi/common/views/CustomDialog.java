package com.SelmeLix.zhutaishi.common.views;

import android.app.Dialog;
import android.content.Context;

import com.SelmeLix.zhutaishi.R;

/**
 * The loading dialog: a spinner with "加载中...", in the given theme.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        // The layout is fixed; the theme only changes the window style.
        setContentView(R.layout.dialog_loading);
    }
}
