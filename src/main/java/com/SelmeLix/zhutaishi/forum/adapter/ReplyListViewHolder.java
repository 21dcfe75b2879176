/*
 * Plain holder with no logic: the adapter field is fixed when the holder is built, while every
 * view field starts null and is filled and read from outside this class.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.common.views.CircleImageView;

/**
 * Caches a reply row's child views for ReplyListAdapter.
 */
class ReplyListViewHolder {
    /**
     * Final, so a holder stays tied to the one adapter passed to its constructor.
     */
    final ReplyListAdapter adapter;

    ReplyListViewHolder(ReplyListAdapter adapter) {
        this.adapter = adapter;
    }

    CircleImageView avatarView;
    TextView nameView;
    TextView contentView;
    TextView floorView;
    TextView timeView;
    CheckBox checkBox;
    TextView moreRepliesView;
    ImageView imageView;
    LinearLayout replyLayout;
    LinearLayout secondReplyLayout;
    TextView firstReplyNameView;
    TextView firstReplyContentView;
    TextView firstSelfMark;
    TextView secondReplyNameView;
    TextView secondReplyContentView;
    TextView secondSelfMark;
    View dividerView;
}
