/*
 * Shows a confirmation dialog with a message, a positive button and a negative button. Text,
 * colors and listeners are stored by the setters and applied in setupViews during onCreate, so
 * apart from the message they only take effect if set before the dialog is first shown. setupViews
 * sizes the content margins from the message length. It wires each button from the most specific
 * listener available and falls back to a shared listener; only the negative button falls back
 * further, to dismissing the dialog.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;

/**
 * 自定义确认框
 * 功能：提供提示内容、取消、确认功能
 */
public class ConfirmDialog extends AlertDialog {

	private View.OnClickListener positiveClickListener;
	private View.OnClickListener negativeClickListener;
	private View.OnClickListener clickListener;

	private String messageText;
	private TextView messageView;
	private static DialogInterface.OnCancelListener cancelListener;
	private TextView positiveButton;
	private TextView negativeButton;
	private String negativeText;
	private String positiveText;
	private String negativeColor;
	private String positiveColor;
	private LinearLayout contentLayout;
	private Context context;
	
	public ConfirmDialog(Context context, boolean layout) {
		super(context, layout, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_confirm_dialog);
		setupViews();
	}

	/**
	 * Before onCreate the view is still null, so the text is only stored and setupViews applies
	 * it; after onCreate the view is updated at once.
	 */
	public void setMessage(String messageText) {
		this.messageText = messageText;
		if (this.messageView != null) {
			messageView.setText(messageText);
		}
	}

	public void setPositiveText(String positiveText) {
		this.positiveText = positiveText;
	}

	public void setPositiveColor(String positiveColor) {
		this.positiveColor = positiveColor;

	}

	public void setNegativeColor(String negativeColor) {
		this.negativeColor = negativeColor;
	}

	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	public void setPositiveClickListener(
			View.OnClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}

	public void setNegativeClickListener(
			View.OnClickListener negativeClickListener) {
		this.negativeClickListener = negativeClickListener;
	}

	/**
	 * 设置提示框控件，包括提示文字、取消提示、确认提示
	 */
	private void setupViews() {

		this.contentLayout = (LinearLayout) findViewById(R.id.confirm_llayout);
		this.messageView = (TextView) findViewById(R.id.confirm_view_message_title);
		this.positiveButton = (TextView) findViewById(R.id.confirm_view_button_positive);
		this.negativeButton = (TextView) findViewById(R.id.confirm_view_button_negative);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Longer messages get narrower side margins so more text fits on a line. The byte count
		// uses Android's default UTF-8, where one Chinese character takes three bytes, so a
		// 14-character Chinese message (42 bytes) gets 15dp while a 40-byte ASCII message still
		// gets 40dp.
		if (!TextUtils.isEmpty(messageText)) {
			int messageLen = messageText.getBytes().length;
			if (messageLen > 40) {
				lp.setMargins(NetworkUtils.dip2px(context,15), 0, NetworkUtils.dip2px(context,15), 0);
			}else {
				lp.setMargins(NetworkUtils.dip2px(context,40), 0, NetworkUtils.dip2px(context,40), 0);
			}
			
			messageView.setText(messageText);
		}else {
			lp.setMargins(NetworkUtils.dip2px(context,40), 0, NetworkUtils.dip2px(context,40), 0);
		}
		contentLayout.setLayoutParams(lp);
		
		
		if (!TextUtils.isEmpty(positiveText)) {
			this.positiveButton.setText(positiveText);
		}
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		if (!TextUtils.isEmpty(positiveColor)) {
			positiveButton.setTextColor(Color.parseColor(positiveColor));
		}
		if (!TextUtils.isEmpty(negativeColor)) {
			negativeButton.setTextColor(Color.parseColor(negativeColor));
		}
		if (!TextUtils.isEmpty(negativeText)) {
			this.negativeButton.setText(negativeText);
		}

		// A dedicated negative listener wins; otherwise the shared listener goes on both buttons,
		// and with neither the negative button just dismisses.
		if (this.negativeClickListener != null) {
			negativeButton.setOnClickListener(negativeClickListener);
		} else if (this.clickListener != null) {
			positiveButton.setOnClickListener(clickListener);
			negativeButton.setOnClickListener(clickListener);
		} else {
			negativeButton.setOnClickListener(new ConfirmDialogDismissListener(this));
		}

		// This runs after the negative branch so that a dedicated positive listener replaces the
		// shared one set above; with no listener of either kind, the positive button gets none
		// here.
		if (this.positiveClickListener != null) {
			positiveButton.setOnClickListener(positiveClickListener);
		} else if (this.clickListener != null) {
			positiveButton.setOnClickListener(clickListener);
		}

		Window win = getWindow();
		win.setAttributes(win.getAttributes());
		win.setBackgroundDrawableResource(R.color.transformation);
	}
}
