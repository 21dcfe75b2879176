/*
 * Shows an in-app KeyboardView with either the keyboard_number or the keyboard_abc layout, and
 * hides it again. Each show call stores the given view, loads the layout from XML, turns off key
 * previews and attaches the same action handler. hide collapses the stored view and notifies the
 * hide listener. A show call must come before hide, because keyboardView is only set there.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;

import com.SelmeLix.zhutaishi.R;

public class KeyboardListener {

	private Context context;

	private KeyboardView keyboardView;
	private KeyboardHideListener hideListener;
	EditText editText;

	public KeyboardListener(Context context, EditText editText) {
		super();
		this.context = context;
		this.editText = editText;
	}

	final int invalidKeyCode = -111;

	/**
	 * Field initializers run before the constructor body, so the instance passed here still has
	 * null context and editText.
	 */
	private KeyboardView.OnKeyboardActionListener actionListener = new KeyboardActionHandler(
			this);

	public void hide() {
		int visibility = keyboardView.getVisibility();
		// Only a visible keyboard is hidden and reported, so repeated hide calls notify the
		// listener once.
		if (visibility == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
			if (hideListener != null) {
				hideListener.onHide();
			}
		}
	}

	public void setHideListener(KeyboardHideListener listener) {
		this.hideListener = listener;
	}

	KeyboardCallback callback;

	public void setCallback(KeyboardCallback callback) {
		this.callback = callback;
	}

	public void showIntegerKeyboard(KeyboardView keyboardView) {
		Keyboard keyboard = new Keyboard(context, R.xml.keyboard_number);
		this.keyboardView = keyboardView;

		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(actionListener);

		// change the visibility
		int visibility = keyboardView.getVisibility();
		// A view that is already VISIBLE is left as it is, so showing twice does not toggle it
		// off.
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	public void showDecimalKeyboard(KeyboardView keyboardView) {
		Keyboard keyboard = new Keyboard(context, R.xml.keyboard_abc);
		this.keyboardView = keyboardView;

		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(actionListener);

		// change the visibility
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

}
