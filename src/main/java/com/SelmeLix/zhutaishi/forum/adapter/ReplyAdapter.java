/*
 * Renders replies into item_reply rows and caches views in a ReplyViewHolder stored as each row's
 * tag. For each reply it sets the poster name, time, content and avatar, using fallbacks for empty
 * fields. The content line gets a prefix based on whom the reply addresses, compared against the
 * user name given to the constructor.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.forum.entity.GetMoreReplyEntity.MoreReply;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ReplyAdapter extends BaseAdapter {

	private ArrayList<MoreReply> replies;
	private Context context;
	/**
	 * Must be non-null whenever a reply has a non-null to-user name, because equals is called on
	 * it.
	 */
	private String currentUserName;

	public ReplyAdapter(Context context, ArrayList<MoreReply> replies,
			String userName) {
		this.replies = replies;
		this.context = context;
		this.currentUserName = userName;
	}

	@Override
	public int getCount() {
		// The replies list must be non-null.
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ReplyViewHolder holder;
		if (convertView == null) {
			holder = new ReplyViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_reply, null);
			holder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.replyAvatar_cimg);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.replyUserName_tview);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time_tview);

			holder.contentView = (TextView) convertView
					.findViewById(R.id.content_tview);
			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}

		// 用户名
		if (!TextUtils.isEmpty(replies.get(position).getUserName())) {
			holder.nameView.setText(replies.get(position).getUserName());
		} else {
			// Same fallback as for posts: "zzl" plus a number from 0 to 999, drawn again on each
			// bind.
			holder.nameView
					.setText("zzl" + (int) (Math.random() * 1000));
		}
		// 回复时间
		if (!TextUtils.isEmpty(replies.get(position).getReplyTime())) {
			holder.timeView.setText(replies.get(position).getReplyTime());
			holder.timeView.setVisibility(View.VISIBLE);
		} else {
			holder.timeView.setVisibility(View.GONE);
		}
		// 回复内容
		if (!TextUtils.isEmpty(replies.get(position).getReplyContent())) {
			holder.contentView.setVisibility(View.VISIBLE);
			// There are three forms. With no addressee, only the content shows. An addressee equal
			// to the current user gets "回复:" plus the content. Any other addressee gets "回复" +
			// name + ":" + content, so name X and content hi give "回复X:hi".
			if (replies.get(position).getToUserName() == null) {
				holder.contentView.setText(""
						+ replies.get(position).getReplyContent());
			} else {
				if (currentUserName.equals(replies.get(position).getToUserName())) {
					holder.contentView.setText("回复:"
							+ replies.get(position).getReplyContent());
				} else {
					holder.contentView.setText("回复"
							+ replies.get(position).getToUserName()
							+ ":"
							+ replies.get(position).getReplyContent());
				}
			}
		} else {
			holder.contentView.setVisibility(View.GONE);
		}

		// 用户头像
		if (!TextUtils.isEmpty(replies.get(position).getUserAvatar())) {
			// Values containing "wx." are used as full URLs; other values get the base URL prefix.
			if(replies.get(position).getUserAvatar().contains("wx.")){
				ImageLoader.getInstance().displayImage(replies
						.get(position).getUserAvatar(), holder.avatarView);
			}else{
				ImageLoader.getInstance().displayImage("http://static.forum-cdn.example/"+replies
						.get(position).getUserAvatar(), holder.avatarView);
			}
					
		} else {
			// Cancelling the pending load first stops a late download for the row's previous reply
			// from overwriting the default avatar.
			ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
			holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.default_avatar));
		}
		return convertView;
	}

}
