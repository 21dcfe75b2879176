/*
 * Turns key codes from a KeyboardView into edits of the KeyboardListener's editText, reading its
 * text and cursor afresh on each key, and reports every key to the listener's callback when one is
 * set. Only onKey acts; the press, release, text and swipe events are left empty.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;

/**
 * Types the picked key into the listener's edit box: delete removes the character before the
 * cursor, cancel hides the keyboard, the invalid code does nothing.
 */
class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
    final KeyboardListener listener;

    KeyboardActionHandler(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = listener.editText.getText();
        // getSelectionStart can be -1 when there is no cursor; delete then does nothing, and
        // insert clamps it to 0 so the character goes at the front.
        int start = listener.editText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (editable != null && start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            listener.hide();
        } else if (primaryCode != listener.invalidKeyCode) {
            // The key code is cast straight to a char, so code 65 inserts "A" at the cursor.
            editable.insert(Math.max(start, 0), Character.toString((char) primaryCode));
        }
        // The callback runs after every key, including delete, cancel and the invalid code.
        if (listener.callback != null) {
            listener.callback.onPicked();
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
