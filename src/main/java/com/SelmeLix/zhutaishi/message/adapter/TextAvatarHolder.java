/*
 * Holds a row's title, content and avatar views for an adapter to fill.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TextAvatarHolder
{

    public TextView titleView;
    public TextView contentView;
    public ImageView avatarView;

    TextAvatarHolder()
    {
    }
}
