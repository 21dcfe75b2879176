/*
 * Builds each row of a post's reply list from a ReplyEntity: author name, time, content, floor
 * label, avatar, and a bottom divider hidden on the last row. Below that, up to two child replies
 * are previewed, each with its author's name, a self mark when that author is the current user,
 * and its content prefixed by "回复" and the target name; a "more" label counts the rest. Tapping
 * the child-reply area opens the reply-detail screen for the row's reply through
 * ReplyItemClickListener. Rows are reused, so the shown views are set or cleared on each bind.
 */
package com.SelmeLix.zhutaishi.forum.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.forum.entity.GetForumPostsDetailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ReplyListAdapter extends BaseAdapter {
    Context context;
    /**
     * Replies shown one per row, in list order; the list is held by reference, not copied.
     */
    private ArrayList<GetForumPostsDetailEntity.ForumDeatilEntity.ReplyEntity> replies;
    /**
     * Id of the user viewing the list; when empty or null, no child reply gets a self mark.
     */
    private String currentUserId;

    public ReplyListAdapter(Context context, ArrayList<GetForumPostsDetailEntity.ForumDeatilEntity.ReplyEntity> replies, String currentUserId) {
        this.currentUserId = currentUserId;
        this.context = context;
        this.replies = replies;
    }

    @Override
    public int getCount() {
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

    /**
     * Reuses convertView and its ReplyListViewHolder when given, otherwise inflates the row and
     * looks up its views once before binding this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyListViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ReplyListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.reply_list_item, null);
            viewHolder.avatarView = (CircleImageView) convertView.findViewById(R.id.replier_pic_view);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.replier_name_view);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.reply_content_view);
            viewHolder.floorView = (TextView) convertView.findViewById(R.id.reply_floor_view);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.reply_time_view);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.reply_praise_view);
            viewHolder.moreRepliesView = (TextView) convertView.findViewById(R.id.more_reply_view);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.reply_pic_view);
            viewHolder.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
            viewHolder.secondReplyLayout = (LinearLayout) convertView.findViewById(R.id.second_reply_layout);
            viewHolder.firstReplyNameView = (TextView) convertView.findViewById(R.id.reply_replier_name_view);
            viewHolder.firstReplyContentView = (TextView) convertView.findViewById(R.id.reply_replier_content_view);
            viewHolder.firstSelfMark = (TextView) convertView.findViewById(R.id.first_reply_self_mark);
            viewHolder.secondReplyNameView = (TextView) convertView.findViewById(R.id.second_reply_replier_name_view);
            viewHolder.secondReplyContentView = (TextView) convertView.findViewById(R.id.second_reply_replied_content_view);
            viewHolder.secondSelfMark = (TextView) convertView.findViewById(R.id.second_reply_self_mark);
            viewHolder.dividerView = convertView.findViewById(R.id.reply_list_bottom_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReplyListViewHolder) convertView.getTag();
        }
        // Only the last row drops its divider: with 5 replies, position 4 hides it and positions 0
        // to 3 show it.
        if (position == getCount() - 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // Name, content and floor are cleared when empty, so a recycled row does not show the
        // previous reply's text.
        if (!TextUtils.isEmpty(replies.get(position).getUserName())) {
            viewHolder.nameView.setText(replies.get(position).getUserName());
        } else {
            viewHolder.nameView.setText("");
        }

        if (!TextUtils.isEmpty(replies.get(position).getReplyTime())) {
            viewHolder.timeView.setText(replies.get(position).getReplyTime());
            viewHolder.timeView.setVisibility(View.VISIBLE);
        } else {
            // The time view is hidden when empty and made visible again when a time is present.
            viewHolder.timeView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(replies.get(position).getReplyContent())) {
            viewHolder.contentView.setText(replies.get(position).getReplyContent());
        } else {
            viewHolder.contentView.setText("");
        }
        //设置楼层
        if (!TextUtils.isEmpty(replies.get(position).getPostId())) {
            // The floor label wraps getPostId, so a value of "7" shows as 第7楼.
            viewHolder.floorView.setText("第" + replies.get(position).getPostId() + "楼");
        } else {
            viewHolder.floorView.setText("");
        }
        if (!TextUtils.isEmpty(replies.get(position).getUserAvatar())) {
            // Avatar strings containing "wx." are loaded as given; any other value is treated as a
            // path and prefixed with the image host.
            if (replies.get(position).getUserAvatar().contains("wx.")) {
                ImageLoader.getInstance().displayImage(replies.get(position).getUserAvatar(), viewHolder.avatarView);
            } else {
                ImageLoader.getInstance().displayImage("http://images.example/" + replies.get(position).getUserAvatar(), viewHolder.avatarView);
            }
        } else {
            // Cancelling first stops a load started for this view's previous row from replacing
            // the default avatar set next.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.avatarView);
            viewHolder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.forum_default_user_avatar));
        }

        //设置评论信息
        if (replies.get(position).getChildCount() > 0) {
            viewHolder.replyLayout.setVisibility(View.VISIBLE);
            // childReplies must hold at least one entry when the child count is above 0 and two
            // when it is above 1, since indexes 0 and 1 are read on those counts alone.
            ArrayList<GetForumPostsDetailEntity.ForumDeatilEntity.ReplyEntity.ChildReplyEntity> childReplies = replies.get(position).getChildReplies();
            if (!TextUtils.isEmpty(childReplies.get(0).getUserName())) {
                viewHolder.firstReplyNameView.setText(childReplies.get(0).getUserName());
            } else {
                viewHolder.firstReplyNameView.setText("");
            }
            // The self mark shows only when both the current user id and the child's sender id are
            // non-empty and equal; every other case hides it.
            if (!TextUtils.isEmpty(currentUserId)) {
                if (!TextUtils.isEmpty(childReplies.get(0).getFromUserId())) {
                    if (currentUserId.equals(childReplies.get(0).getFromUserId())) {
                        viewHolder.firstSelfMark.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.firstSelfMark.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.firstSelfMark.setVisibility(View.GONE);
                }
            } else {
                viewHolder.firstSelfMark.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(childReplies.get(0).getReplyContent())) {
                String replyContent = childReplies.get(0).getReplyContent();
                // Text up to the first full-width colon is dropped: "A：hi" gives index 1 and keeps
                // "hi", shown as 回复, getToUserName, ":" and "hi". With no such colon the index is
                // -1 and substring(0) keeps the whole text.
                int index = replyContent.indexOf("：");
                replyContent = replyContent.substring(index + 1);
                viewHolder.firstReplyContentView.setText("回复" + childReplies.get(0).getToUserName() + ":" + replyContent);
            } else {
                viewHolder.firstReplyContentView.setText("");
            }
            // A second preview appears only with at least two child replies; otherwise the second
            // block and the more label are hidden.
            if (replies.get(position).getChildCount() > 1) {
                viewHolder.secondReplyLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(childReplies.get(1).getUserName())) {
                    viewHolder.secondReplyNameView.setText(childReplies.get(1).getUserName());
                } else {
                    viewHolder.secondReplyNameView.setText("");
                }
                if (!TextUtils.isEmpty(currentUserId)) {
                    if (!TextUtils.isEmpty(childReplies.get(1).getFromUserId())) {
                        if (currentUserId.equals(childReplies.get(1).getFromUserId())) {
                            viewHolder.secondSelfMark.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.secondSelfMark.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.secondSelfMark.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.secondSelfMark.setVisibility(View.GONE);
                }
                // Same colon trimming as for the first preview.
                if (!TextUtils.isEmpty(childReplies.get(1).getReplyContent())) {
                    String replyContent = childReplies.get(1).getReplyContent();
                    int index = replyContent.indexOf("：");
                    replyContent = replyContent.substring(index + 1);
                    viewHolder.secondReplyContentView.setText("回复" + childReplies.get(1).getToUserName() + ":" + replyContent);
                } else {
                    viewHolder.secondReplyContentView.setText("");
                }
                // 更多回复
                if (replies.get(position).getChildCount() > 2) {
                    // The label counts children beyond the two previews: a child count of 5 shows
                    // 更多3条回复.
                    viewHolder.moreRepliesView.setVisibility(View.VISIBLE);
                    viewHolder.moreRepliesView.setText("更多"
                            + (replies.get(position).getChildCount() - 2) + "条回复");
                } else {
                    viewHolder.moreRepliesView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.moreRepliesView.setVisibility(View.GONE);
                viewHolder.secondReplyLayout.setVisibility(View.GONE);
            }

            // These values are captured now for the click listener, so a reused row opens the
            // reply it shows at this bind.
            String replyerId = replies.get(position).getFromUserId();
            String postId = replies.get(position).getPostId();
            String parentId = replies.get(position).getId();
            String replyerPic = replies.get(position).getUserAvatar();
            String replyName = replies.get(position).getUserName();
            String replyTime = replies.get(position).getReplyTime();
            String replyContent = replies.get(position).getReplyContent();

            // A new listener replaces the previous row's one on each bind.
            viewHolder.replyLayout.setOnClickListener(new ReplyItemClickListener(this, replyerId, postId, parentId, replyerPic, replyTime, replyContent, replyName));

        } else {
            // With no child replies the block is hidden, so a listener left from a previous row
            // cannot be tapped.
            viewHolder.replyLayout.setVisibility(View.GONE);
        }
        return convertView;
    }


}
