/*
 * Holds the same text, picture and status views as PictureMessageHolder for another picture
 * message row.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PictureMessageHolder2 {

    public TextView textView;
    public ImageView pictureView;
    public ImageView statusView;

    PictureMessageHolder2() {
    }
}
