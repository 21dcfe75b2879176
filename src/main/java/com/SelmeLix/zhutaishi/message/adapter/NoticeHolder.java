/*
 * Caches the views of one notice row, so NoticeListAdapter can rebind a recycled row without
 * looking its views up again, and keeps the owning adapter.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.common.views.CircleImageView;

class NoticeHolder {

	TextView timeView;
	TextView contentView;
	CircleImageView avatarView;
	View dividerView;
	ImageView unreadDot;
	RelativeLayout container;
	final NoticeListAdapter adapter;

	NoticeHolder(NoticeListAdapter noticeListAdapter) {
		adapter = noticeListAdapter;

	}
}
