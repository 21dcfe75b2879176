/*
 * Feeds a notice list from UserNoticesClass items, reusing one NoticeHolder per row. getView fills
 * in the time, the unread dot, an icon and a styled text line chosen by the notice type code.
 * buildNoticeText joins a five-character label, the user name and a message, and bolds the label.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.message.entity.GetUserNoticesEntity.UserNoticesClass;

import java.util.ArrayList;

/**
 * 消息列表adapter
 */
public class NoticeListAdapter extends BaseAdapter {
	/**
	 * Held by reference from the constructor; getCount and getView read it directly.
	 */
	private ArrayList<UserNoticesClass> notices;
	private Context context;

	public NoticeListAdapter(Context context, ArrayList<UserNoticesClass> notices) {
		this.notices = notices;
		this.context = context;

	}

	public int getCount() {
		return notices.size();
	}

	public Object getItem(int position) {
		return notices.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeHolder holder = null;
		// New rows look up their views once and cache the holder in the tag; recycled rows take
		// the holder back from the tag.
		if (convertView == null) {
			holder = new NoticeHolder(this);
			//动态加载 activity_messagelist_item.xml   布局
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_messagelist_item, null);
			holder.avatarView = (CircleImageView) convertView.findViewById(2131559224);
			holder.timeView = (TextView) convertView.findViewById(2131559222);
			holder.contentView = (TextView) convertView.findViewById(2131559226);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			holder.unreadDot = (ImageView) convertView.findViewById(R.id.unread_dot);
			holder.dividerView = convertView.findViewById(R.id.very_special_divider);
			convertView.setTag(holder);
		} else {
			holder = (NoticeHolder) convertView.getTag();
		}
		// Divider and container are reset to visible on every bind, because type 2001 hides them
		// and the row may be recycled for another type.
		holder.dividerView.setVisibility(View.VISIBLE);
		holder.container.setVisibility(View.VISIBLE);
		String temp = notices.get(position).getCreateTime();
		if (!TextUtils.isEmpty(temp)) {
			holder.timeView.setText(notices.get(position).getCreateTime());
			holder.timeView.setVisibility(View.VISIBLE);
		} else {
			holder.timeView.setVisibility(View.GONE);
		}
		// Only the exact string "0" marks a notice as unread; for type 2001 the dot is hidden
		// again below.
		if ("0".equals(notices.get(position).getIsRead())) {
			holder.unreadDot.setVisibility(View.VISIBLE);
		} else {
			holder.unreadDot.setVisibility(View.GONE);
		}
		String noticeType = notices.get(position).getNoticeType();
		// Each known type code picks an icon and a label. Types 2101 and 2201 append the notice
		// message, and the others use fixed text.
		if ("2001".equals(noticeType)) {
			holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_cog));
			holder.unreadDot.setVisibility(View.GONE);
			holder.dividerView.setVisibility(View.GONE);
			holder.container.setVisibility(View.GONE);
			SpannableString title = buildNoticeText(position, "系统消息:", notices.get(position).getMessage());
			holder.contentView.setText(title, TextView.BufferType.SPANNABLE);
		} else if ("2101".equals(noticeType)) {
			holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_newmessage));
			SpannableString title = buildNoticeText(position, "问题回答:",
					"回复了您的问题:" + notices.get(position).getMessage());
			holder.contentView.setText(title, TextView.BufferType.SPANNABLE);
		} else if ("2102".equals(noticeType)) {
			holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_newmessage));
			SpannableString title = buildNoticeText(position, "问题邀请:", "邀请您回答问题");
			holder.contentView.setText(title, TextView.BufferType.SPANNABLE);
		} else if ("2103".equals(noticeType)) {
			holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_newmessage));
			SpannableString title = buildNoticeText(position, "问题回答:", "您关注的问题有新的回复");
			holder.contentView.setText(title, TextView.BufferType.SPANNABLE);
		} else if ("2201".equals(noticeType)) {
			holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_me));
			SpannableString title = buildNoticeText(position, "帖子回答:",
					"在论坛回复了您:" + notices.get(position).getMessage());
			holder.contentView.setText(title, TextView.BufferType.SPANNABLE);
		} else if ("2202".equals(noticeType)) {
			holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_me));
			SpannableString title = buildNoticeText(position, "帖子邀请:", "邀请您参与论坛讨论");
			holder.contentView.setText(title, TextView.BufferType.SPANNABLE);
		}
		return convertView;
	}

	private SpannableString buildNoticeText(int position1, String str1, String str2) {

		// Java string concatenation turns a null user name into the text "null".
		SpannableString title = new SpannableString(str1 + notices.get(position1).getUserName() + str2);
		TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.pt2_black_bold_right);
		// The span 0 to 5 covers exactly the label, since every label passed in is four characters
		// plus a colon; a shorter label would spread the style into the user name.
		title.setSpan(span, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return title;

	}

}
