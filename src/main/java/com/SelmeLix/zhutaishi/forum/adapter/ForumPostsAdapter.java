/*
 * Renders forum post summaries into item_post rows and reuses recycled rows through a
 * PostViewHolder kept in the view tag. Each call fills the name, time, title or content, avatar,
 * picture grid and counts for one post, uses fallbacks for empty fields, and hides the divider on
 * the last row. Pictures go into a PostPicAdapter placed in one of two grids chosen by count. A
 * PostClickListener on the row opens the post detail screen with that post's identifiers. The
 * listeners read the package-private context and posts fields directly.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.common.views.SuitSelfGridView;
import com.SelmeLix.zhutaishi.forum.entity.ForumListEntity.ForumPostsEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ForumPostsAdapter extends BaseAdapter {

	Context context;
	/**
	 * PostClickListener reads this directly; getCount needs it to be non-null.
	 */
	ArrayList<ForumPostsEntity> posts;

	public ForumPostsAdapter(Context context, ArrayList<ForumPostsEntity> posts) {
		this.posts = posts;
		this.context = context;
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PostViewHolder holder;
		// Views are looked up once per inflated row and cached in the holder. Recycled rows reuse
		// the holder from the tag, so every field below must be set on every call to replace
		// values left from the previous post.
		if (convertView == null) {
			holder = new PostViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_post, null);
			holder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.avatar_cimg);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.userName_tview);
			holder.postTimeView = (TextView) convertView
					.findViewById(R.id.postTime_tview);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.postTitle_tview);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.postContent_tview);
			holder.multiPicGrid = (GridView) convertView
					.findViewById(R.id.multiPostPic_gview);
			holder.singlePicGrid = (SuitSelfGridView) convertView
					.findViewById(R.id.singlePostPic_sggview);
			holder.likeNumView = (TextView) convertView
					.findViewById(R.id.likeNum_tview);
			holder.replyNumView = (TextView) convertView
					.findViewById(R.id.replyNum_tview);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (PostViewHolder) convertView.getTag();
		}
		// Only the final row has its divider hidden.
		if (position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		// 显示数据
		// 用户名
		if (!TextUtils.isEmpty(posts.get(position).getUserName())) {
			holder.userNameView.setText(posts.get(position).getUserName());
		} else {
			// An empty user name falls back to "zzl" plus a whole number from 0 to 999. For
			// example, 0.4567 × 1000 = 456.7 truncates to "zzl456". A new number is drawn on every
			// bind, so the name can change when the row is redrawn.
			double temp = Math.random() * 1000;
			holder.userNameView.setText("zzl" + (int) temp);
		}
		// 发布时间
		if (!TextUtils.isEmpty(posts.get(position).getPostTime())) {
			holder.postTimeView.setText("发布时间："
					+ posts.get(position).getPostTime());
			holder.postTimeView.setVisibility(View.VISIBLE);
		} else {
			holder.postTimeView.setVisibility(View.GONE);
		}
		// 帖子标题
		if (!TextUtils.isEmpty(posts.get(position).getPostTitle())) {
			// A title shows with the content below it. With no title, the else branch puts the
			// content into the title view and hides the content view.
			holder.titleView.setText(posts.get(position).getPostTitle());
			// 帖子内容
			if (!TextUtils.isEmpty(posts.get(position).getPostContent())) {
				holder.contentView.setText(posts.get(position).getPostContent());
				holder.contentView.setVisibility(View.VISIBLE);
			} else {
				holder.contentView.setVisibility(View.GONE);
			}
		} else {
			holder.titleView.setText(posts.get(position).getPostContent());
			holder.contentView.setVisibility(View.GONE);
		}

		// 用户头像
		if (!TextUtils.isEmpty(posts.get(position).getUserAvatar())) {
			// Avatar values containing "wx." go to the image loader unchanged; any other value is
			// treated as a path and given the fixed base URL prefix.
			if(posts.get(position).getUserAvatar().contains("wx.")){
				ImageLoader.getInstance().displayImage(posts.get(position)
						.getUserAvatar(), holder.avatarView);
			}else{
				ImageLoader.getInstance().displayImage("http://static.forum-cdn.example/"+posts.get(position)
						.getUserAvatar(), holder.avatarView);
			}
		} else {
			// Setting the default bitmap directly replaces any avatar left by the recycled row.
			holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.default_avatar));
		}
		// 设置九宫格
		if (posts.get(position).getPostPic() != null) {
			int picNum = posts.get(position).getPostPic().size();
			// A post with an empty picture list hides both grids, the same as a null list.
			if (posts.get(position).getPostPic() != null && picNum > 0) {
				// A new PostPicAdapter is built on every bind, and it shows at most six pictures.
				PostPicAdapter picAdapter = new PostPicAdapter(context,
						posts.get(position).getPostPic());
				// More than one picture goes into the SuitSelfGridView and exactly one goes into
				// the plain GridView. The other grid is hidden so a recycled row never shows both.
				if (picNum > 1) {
					holder.singlePicGrid.setAdapter(picAdapter);
					holder.singlePicGrid.setVisibility(View.VISIBLE);
					holder.multiPicGrid.setVisibility(View.GONE);
				} else {
					holder.multiPicGrid.setAdapter(picAdapter);
					holder.multiPicGrid.setVisibility(View.VISIBLE);
					holder.singlePicGrid.setVisibility(View.GONE);
				}
			} else {
				holder.multiPicGrid.setVisibility(View.GONE);
				holder.singlePicGrid.setVisibility(View.GONE);
			}
		} else {
			holder.multiPicGrid.setVisibility(View.GONE);
			holder.singlePicGrid.setVisibility(View.GONE);
		}

		// Empty like or reply counts show "0".
		if (!TextUtils.isEmpty(posts.get(position).getLikeNum())) {
			holder.likeNumView.setText(posts.get(position).getLikeNum());
		} else {
			holder.likeNumView.setText("0");
		}

		if (!TextUtils.isEmpty(posts.get(position).getReplyNum())) {
			holder.replyNumView.setText(posts.get(position).getReplyNum());
		} else {
			holder.replyNumView.setText("0");
		}

		// A new listener is made on every bind to capture the current position, replacing the one
		// from the row's previous post.
		convertView.setOnClickListener(new PostClickListener(this, position));

		return convertView;
	}
}
