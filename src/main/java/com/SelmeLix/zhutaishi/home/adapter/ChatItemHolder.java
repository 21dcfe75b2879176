/*
 * Keeps one image view and two text views for a row, plus the ImagePickerAdapter given to its
 * constructor.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ChatItemHolder {

    final ImagePickerAdapter screen;
    ImageView image;
    TextView text;
    TextView subtitle;

    public ChatItemHolder(ImagePickerAdapter screen) {
        this.screen = screen;
    }
}
