/*
 * Builds the loading dialog as a CustomDialog with the CustomDialog style; touching outside it
 * cancels it.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.app.Dialog;
import android.content.Context;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.CustomDialog;

public class DialogUtils {
	
	/**
	 * 工厂生产Dialog,创建自定义Dialog
	 */
	public static Dialog createLoadingDialog(Context ctx) {
		final Dialog mDialog ;

		mDialog = new CustomDialog(ctx, R.style.CustomDialog);
		mDialog.setCanceledOnTouchOutside(true);

		return mDialog;
	}

}
