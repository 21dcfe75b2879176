/*
 * Feeds a chat list from a list of ChatMsgData and picks one of six row layouts for each message
 * by sender and message type. getView inflates or recycles the row, fills the matching holder, and
 * passes it to a bind method along with the previous message. Each bind method loads an avatar and
 * fills the text, image or voice content. It shows a timestamp only on the first row or after a
 * gap of more than five minutes. Voice rows share widths computed once from the screen, and the
 * playing-voice fields on the adapter are shared with the voice click listeners.
 */
package com.SelmeLix.zhutaishi.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.TimeUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 私聊adapter
 */
public class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Used to decode drawable resources and to reach the window service for voice row widths.
	 */
	Context context;

	// 消息种类
	// 左文字
	private final int leftTextType = 0;
	// 左图片
	private final int leftImageType = 1;
	// 右文字
	private final int rightTextType = 2;
	// 右图片
	private final int rightImageType = 3;
	/**
	 * The six type constants 0 to 5 are the only values getItemViewType returns; they must stay
	 * distinct and below getViewTypeCount.
	 */
	private final int leftVoiceType = 4;
	private final int rightVoiceType = 5;
	/**
	 * windowManager doubles as the flag that the two width fields were computed; whichever voice
	 * bind method runs first fills all three.
	 */
	private WindowManager windowManager;
	private int voiceWidthRange;
	private int minVoiceWidth;
	/**
	 * Scratch references to the voice row's layout params; the casts need the left voice panel
	 * inside a LinearLayout and the right one inside a RelativeLayout.
	 */
	private LinearLayout.LayoutParams leftLayoutParams;
	private RelativeLayout.LayoutParams rightLayoutParams;

	/**
	 * Held by reference from the constructor; every count and item lookup reads this same list.
	 */
	ArrayList<ChatMsgData> messages;
	private LayoutInflater inflater; // 映射（加载）到View
	/**
	 * Each getView call overwrites these holder fields, so they only hold the row being bound at
	 * that moment.
	 */
	private TextAvatarHolder leftTextHolder;
	private PictureMessageHolder leftImageHolder;
	private TextAvatarHolder2 rightTextHolder;
	private PictureMessageHolder2 rightImageHolder;
	private ChatViewHolder leftVoiceHolder;
	private ChatViewHolder2 rightVoiceHolder;
	/**
	 * Read once in the constructor; getItemViewType calls equals on it for every row, so it must
	 * not be null.
	 */
	private String currentUserId;
	/**
	 * Reassigned from the session or from the message on every bind call, so no avatar path
	 * carries over between rows.
	 */
	private String currentUserPic;
	private String otherUserPic;
	/**
	 * Shared with the voice click listeners: the view showing the playing animation, an older view
	 * to reset, and the running animation.
	 */
	View previousVoiceView;
	View currentVoiceView;
	AnimationDrawable voiceAnimation;
	ArrayList<String> listPic = new ArrayList<String>();
	Intent intent;

	public ChatMessageAdapter(Context context, ArrayList<ChatMsgData> messages) {
		this.context = context;
		this.messages = messages;
		currentUserId = UserSession.getInstance().getUserId();
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Must match the six type constants so the list keeps one recycle pool per layout and only
	 * hands back a convertView of the same type.
	 */
	public int getViewTypeCount() {
		return 6;
	}

	/**
	 * Messages whose sender id differs from the current user go left, others go right; type "1"
	 * gives text, "3" gives voice, and any other value, null included, gives an image row. For
	 * example, a message from another user with type "3" yields leftVoiceType, 4.
	 */
	public int getItemViewType(int position) {
		ChatMsgData msg = messages.get(position);
		// 当接受者uid等于自己的uid的时候，显示左边
		if (!currentUserId.equals(msg.getFromUserId())) {
			if ("1".equals(msg.getMessageType())) {
				// 文本消息
				return leftTextType;
			} else if ("3".equals(msg.getMessageType())) {
				// 语音消息
				return leftVoiceType;
			} else {
				return leftImageType;
			}
		} else {
			if ("1".equals(msg.getMessageType())) {
				// 文本消息
				return rightTextType;
			} else if ("3".equals(msg.getMessageType())) {
				// 语音消息
				return rightVoiceType;
			} else {
				return rightImageType;
			}
		}
	}

	/**
	 * When convertView is null it inflates the layout for the type and stores the new holder as
	 * the tag; otherwise it takes the holder back from the tag. Both paths end in the bind method
	 * for that type.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMsgData msg = messages.get(position);
		// The previous message feeds the timestamp gap check; position 0 gets null and always
		// shows its time.
		ChatMsgData prevMsg = (position != 0) ? messages.get(position - 1) : null;
		// 重用
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case leftTextType:
				leftTextHolder = new TextAvatarHolder();
				convertView = inflater.inflate(R.layout.chat_left_text_msg, null);
				// Each id must exist in the layout just inflated, or findViewById returns null and
				// the bind call fails on that view.
				leftTextHolder.titleView = (TextView) convertView.findViewById(2131559108);
				leftTextHolder.contentView = (TextView) convertView.findViewById(2131559110);
				leftTextHolder.avatarView = (ImageView) convertView.findViewById(2131559109);
				bindReceivedTextHolder(msg, prevMsg, leftTextHolder, position);
				// The tag is how the recycling branch below gets this holder back.
				convertView.setTag(leftTextHolder);
				break;
			case leftVoiceType:
				leftVoiceHolder = new ChatViewHolder(this);
				convertView = inflater.inflate(R.layout.chat_left_voice_msg, null);
				leftVoiceHolder.nameView = (TextView) convertView.findViewById(2131559114);
				leftVoiceHolder.avatarView = (CircleImageView) convertView.findViewById(2131559115);
				leftVoiceHolder.timeView = (TextView) convertView.findViewById(2131559118);
				leftVoiceHolder.voiceLayout = (FrameLayout) convertView.findViewById(R.id.voice_panner);
				bindReceivedVoiceHolder(msg, prevMsg, leftVoiceHolder, position);
				convertView.setTag(leftVoiceHolder);
				break;

			case leftImageType:
				leftImageHolder = new PictureMessageHolder();
				convertView = inflater.inflate(R.layout.chat_left_picture_msg, null);
				leftImageHolder.textView = (TextView) convertView.findViewById(2131559100);
				leftImageHolder.pictureView = (ImageView) convertView.findViewById(2131559101);
				leftImageHolder.statusView = (ImageView) convertView.findViewById(2131559102);
				bindReceivedImageHolder(msg, prevMsg, leftImageHolder, position);
				convertView.setTag(leftImageHolder);
				break;

			case rightTextType:
				rightTextHolder = new TextAvatarHolder2();
				convertView = inflater.inflate(R.layout.chat_right_text_msg, null);
				rightTextHolder.titleView = (TextView) convertView.findViewById(2131559111);
				rightTextHolder.contentView = (TextView) convertView.findViewById(R.id.question_content);
				rightTextHolder.avatarView = (ImageView) convertView.findViewById(2131559112);
				bindSentTextHolder(msg, prevMsg, rightTextHolder, position);
				convertView.setTag(rightTextHolder);
				break;

			case rightVoiceType:
				rightVoiceHolder = new ChatViewHolder2(this);
				convertView = inflater.inflate(R.layout.chat_right_voice_msg, null);
				rightVoiceHolder.avatarView = (CircleImageView) convertView.findViewById(2131559121);
				rightVoiceHolder.nameView = (TextView) convertView.findViewById(2131559119);
				rightVoiceHolder.timeView = (TextView) convertView.findViewById(2131559123);
				rightVoiceHolder.voiceLayout = (FrameLayout) convertView.findViewById(R.id.voice_panner);
				bindSentVoiceHolder(msg, prevMsg, rightVoiceHolder, position);
				convertView.setTag(rightVoiceHolder);
				break;
			case rightImageType:
				rightImageHolder = new PictureMessageHolder2();
				convertView = inflater.inflate(R.layout.chat_right_picture_msg, null);
				rightImageHolder.pictureView = (ImageView) convertView.findViewById(2131559104);
				rightImageHolder.textView = (TextView) convertView.findViewById(2131559103);
				rightImageHolder.statusView = (ImageView) convertView.findViewById(2131559106);
				bindSentImageHolder(msg, prevMsg, rightImageHolder, position);
				convertView.setTag(rightImageHolder);
				break;

			}
		} else {
			switch (type) {
			case leftTextType:
				leftTextHolder = (TextAvatarHolder) convertView.getTag();
				bindReceivedTextHolder(msg, prevMsg, leftTextHolder, position);
				break;

			case leftImageType:
				leftImageHolder = (PictureMessageHolder) convertView.getTag();
				// Resets the message picture to the placeholder first, so a recycled row does not
				// keep showing the previous message's image while the new one loads.
				leftImageHolder.statusView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.ic_placeholder_default));
				bindReceivedImageHolder(msg, prevMsg, leftImageHolder, position);
				break;
			case leftVoiceType:
				leftVoiceHolder = (ChatViewHolder) convertView.getTag();
				bindReceivedVoiceHolder(msg, prevMsg, leftVoiceHolder, position);
				break;
			case rightTextType:
				rightTextHolder = (TextAvatarHolder2) convertView.getTag();
				bindSentTextHolder(msg, prevMsg, rightTextHolder, position);
				break;

			case rightImageType:
				rightImageHolder = (PictureMessageHolder2) convertView.getTag();
				rightImageHolder.statusView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
						R.drawable.ic_placeholder_default));
				bindSentImageHolder(msg, prevMsg, rightImageHolder, position);
				break;
			case rightVoiceType:
				rightVoiceHolder = (ChatViewHolder2) convertView.getTag();
				bindSentVoiceHolder(msg, prevMsg, rightVoiceHolder, position);
				break;

			}
		}
		return convertView;
	}

	/**
	 * 绑定自己图片消息
	 */
	private void bindSentImageHolder(ChatMsgData msgData, ChatMsgData preMsgData, PictureMessageHolder2 holder, int position) {

		// Timestamp rule used by every bind method: row 0 always shows the time, and later rows
		// show it only when the difference divided by 60 exceeds 5. Integer division means 361
		// gives 6 and shows the time, while 359 and 300 give 5 and hide it.
		if (position == 0) {
			// Characters 5 to 15 of a "yyyy-MM-dd hh:mm:ss" string, that is "MM-dd hh:mm"; a
			// createTime shorter than 16 characters makes substring throw.
			String time = msgData.getCreateTime().substring(5, 16);
			holder.textView.setText(time);
			holder.textView.setVisibility(View.VISIBLE);
		} else if (preMsgData != null) {
			String preTime = TimeUtils.dateToTimestamp(preMsgData.getCreateTime(), "yyyy-MM-dd hh:mm:ss");
			// Both converted values go through Integer.valueOf, which throws NumberFormatException
			// on anything that is not a plain integer string.
			int minute = (Integer.valueOf(TimeUtils.dateToTimestamp(msgData.getCreateTime(), "yyyy-MM-dd hh:mm:ss"))
					- Integer.valueOf(preTime)) / 60;
			if (minute > 5) {
				String time = msgData.getCreateTime().substring(5, 16);
				holder.textView.setText(time);
				holder.textView.setVisibility(View.VISIBLE);
			} else {
				holder.textView.setVisibility(View.GONE);
			}

		}

		// Avatar rule used by every bind method: an empty path or the literal "undefined" shows a
		// bundled default drawable. A path containing "wx." loads as a full URL, and any other
		// path is appended to a fixed static host prefix.
		currentUserPic = UserSession.getInstance().getUserPic();
		if (!TextUtils.isEmpty(currentUserPic) && !"undefined".equals(currentUserPic)) {
			if (currentUserPic.contains("wx.")) {
				ImageLoader.getInstance().displayImage(currentUserPic, holder.pictureView);
			} else {
				ImageLoader.getInstance().displayImage("http://static.appcdn.example/" + currentUserPic, holder.pictureView);
			}
		} else {
			holder.pictureView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_avatar));
		}
		// In this holder pictureView shows the avatar and statusView shows the message picture.
		holder.pictureView.setOnClickListener(new AvatarClickListener(this));
		// The message text is the picture URL, used both for loading and for the click listener;
		// when it is empty, neither happens here.
		if (!TextUtils.isEmpty(msgData.getMessage())) {
			ImageLoader.getInstance().displayImage(msgData.getMessage(), holder.statusView);
			String url = msgData.getMessage();
			holder.statusView.setOnClickListener(new PicClickListener(this, url));
		}
	}

	/**
	 * 绑定自己文本消息
	 */
	private void bindSentTextHolder(ChatMsgData msgData, ChatMsgData preMsgData, TextAvatarHolder2 holder,
			int position) {
		// An empty message leaves contentView as it is.
		if (!TextUtils.isEmpty(msgData.getMessage())) {
			holder.contentView.setText(msgData.getMessage());
		}
		if (position == 0) {
			String time = msgData.getCreateTime().substring(5, 16);
			holder.titleView.setText(time);
			holder.titleView.setVisibility(View.VISIBLE);
		} else if (preMsgData != null) {
			String preTime = TimeUtils.dateToTimestamp(preMsgData.getCreateTime(), "yyyy-MM-dd hh:mm:ss");
			int minute = (Integer.valueOf(TimeUtils.dateToTimestamp(msgData.getCreateTime(), "yyyy-MM-dd hh:mm:ss"))
					- Integer.valueOf(preTime)) / 60;

			if (minute > 5) {
				String time = msgData.getCreateTime().substring(5, 16);
				holder.titleView.setText(time);
				holder.titleView.setVisibility(View.VISIBLE);
			} else {
				holder.titleView.setVisibility(View.GONE);
			}

		}
		// 当前用户的头像

		currentUserPic = UserSession.getInstance().getUserPic();

		if (!TextUtils.isEmpty(currentUserPic) && !"undefined".equals(currentUserPic)) {
			if (currentUserPic.contains("wx.")) {
				ImageLoader.getInstance().displayImage(currentUserPic, holder.avatarView);
			} else {
				ImageLoader.getInstance().displayImage("http://static.appcdn.example/" + currentUserPic, holder.avatarView);
			}
		} else {
			holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_avatar));
		}
		holder.avatarView.setOnClickListener(new NoOpClickListener(this));
	}

	/**
	 * 绑定对方图片消息
	 */
	private void bindReceivedImageHolder(ChatMsgData msgData, ChatMsgData preMsgData, PictureMessageHolder holder,
			int position) {
		// The other party's avatar path comes from each message rather than the session, so it can
		// differ from row to row.
		otherUserPic = msgData.getFromUserPic();
		if (!TextUtils.isEmpty(otherUserPic) && !"undefined".equals(otherUserPic)) {
			if (otherUserPic.contains("wx.")) {
				ImageLoader.getInstance().displayImage(otherUserPic, holder.pictureView);
			} else {
				ImageLoader.getInstance().displayImage("http://static.appcdn.example/" + otherUserPic, holder.pictureView);
			}
		} else {
			holder.pictureView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_default_avatar_two));
		}
		// 对方的头像
		holder.pictureView.setOnClickListener(new NoOpClickListener2(this));
		if (position == 0) {
			String time = msgData.getCreateTime().substring(5, 16);
			holder.textView.setText(time);
			holder.textView.setVisibility(View.VISIBLE);
		} else if (preMsgData != null && !TextUtils.isEmpty(preMsgData.getCreateTime()) && !TextUtils.isEmpty(msgData.getCreateTime())) {
			String preTime = TimeUtils.dateToTimestamp(preMsgData.getCreateTime(), "yyyy-MM-dd hh:mm:ss");
			int minute = (Integer.valueOf(TimeUtils.dateToTimestamp(msgData.getCreateTime(), "yyyy-MM-dd hh:mm:ss"))
					- Integer.valueOf(preTime)) / 60;
			if (minute > 5) {
				String time = msgData.getCreateTime().substring(5, 16);
				holder.textView.setText(time);
				holder.textView.setVisibility(View.VISIBLE);
			} else {
				holder.textView.setVisibility(View.GONE);
			}

		}

		// The message text is the picture URL, passed both to the loader and to the detail click
		// listener.
		if (!TextUtils.isEmpty(msgData.getMessage())) {
			ImageLoader.getInstance().displayImage(msgData.getMessage(), holder.statusView);
			String url = msgData.getMessage();
			holder.statusView.setOnClickListener(new PicDetailClickListener(this, url));
		}
	}

	/**
	 * 绑定对方文本消息
	 */
	private void bindReceivedTextHolder(ChatMsgData msgData, ChatMsgData preMsgData, TextAvatarHolder holder,
			int position) {

		otherUserPic = msgData.getFromUserPic();
		if (!TextUtils.isEmpty(otherUserPic) && !"undefined".equals(otherUserPic)) {
			if (otherUserPic.contains("wx.")) {
				ImageLoader.getInstance().displayImage(otherUserPic, holder.avatarView);
			} else {
				ImageLoader.getInstance().displayImage("http://static.appcdn.example/" + otherUserPic, holder.avatarView);
			}
		} else {
			holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_default_avatar_two));
		}
		// 对方的头像
		holder.avatarView.setOnClickListener(new NoOpClickListener3(this));
		if (position == 0) {
			String time = msgData.getCreateTime().substring(5, 16);
			holder.titleView.setText(time);
			holder.titleView.setVisibility(View.VISIBLE);
		} else if (preMsgData != null) {
			String preTime = TimeUtils.dateToTimestamp(preMsgData.getCreateTime(), "yyyy-MM-dd hh:mm:ss");
			int minute = (Integer.valueOf(TimeUtils.dateToTimestamp(msgData.getCreateTime(), "yyyy-MM-dd hh:mm:ss"))
					- Integer.valueOf(preTime)) / 60;
			if (minute > 5) {
				String time = msgData.getCreateTime().substring(5, 16);
				holder.titleView.setText(time);
				holder.titleView.setVisibility(View.VISIBLE);
			} else {
				holder.titleView.setVisibility(View.GONE);
			}

		}

		if (!TextUtils.isEmpty(msgData.getMessage())) {
			holder.contentView.setText(msgData.getMessage());
		}
	}

	/**
	 * 绑定对方语音消息
	 */
	private void bindReceivedVoiceHolder(ChatMsgData msgData, ChatMsgData preMsgData, ChatViewHolder holder,
			int position) {

		otherUserPic = msgData.getFromUserPic();
		if (!TextUtils.isEmpty(otherUserPic) && !"undefined".equals(otherUserPic)) {
			if (otherUserPic.contains("wx.")) {
				ImageLoader.getInstance().displayImage(otherUserPic, holder.avatarView);
			} else {
				ImageLoader.getInstance().displayImage("http://static.appcdn.example/" + otherUserPic, holder.avatarView);
			}
		} else {
			holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_default_avatar_two));
		}
		// 对方的头像
		holder.avatarView.setOnClickListener(new NoOpClickListener4(this));
		if (position == 0) {
			String time = msgData.getCreateTime().substring(5, 16);
			holder.nameView.setText(time);
			holder.nameView.setVisibility(View.VISIBLE);
		} else if (preMsgData != null) {
			String preTime = TimeUtils.dateToTimestamp(preMsgData.getCreateTime(), "yyyy-MM-dd hh:mm:ss");
			int minute = (Integer.valueOf(TimeUtils.dateToTimestamp(msgData.getCreateTime(), "yyyy-MM-dd hh:mm:ss"))
					- Integer.valueOf(preTime)) / 60;
			if (minute > 5) {
				String time = msgData.getCreateTime().substring(5, 16);
				holder.nameView.setText(time);
				holder.nameView.setVisibility(View.VISIBLE);
			} else {
				holder.nameView.setVisibility(View.GONE);
			}

		}

		// The duration value is shown with a trailing apostrophe, and only when it is above zero.
		if (msgData.getVoiceTime() > 0) {
			holder.timeView.setText(msgData.getVoiceTime() + "'");
		}

		// 设置宽度
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			voiceWidthRange = (int) (metrics.widthPixels * 0.6f);
			minVoiceWidth = (int) (metrics.widthPixels * 0.1f);
		}
		leftLayoutParams = (LinearLayout.LayoutParams) holder.voiceLayout.getLayoutParams();
		// Width grows linearly with duration. On a 1080-pixel screen the range is 648 and the
		// minimum 108, so a duration of 30 gives 108 + 10.8 × 30 = 432 pixels and 60 gives 756;
		// longer durations keep growing.
		leftLayoutParams.width = (int) (minVoiceWidth + voiceWidthRange / 60f * msgData.getVoiceTime());
		holder.voiceLayout.setLayoutParams(leftLayoutParams);
		// Every bind attaches a new listener carrying this holder and message, so a recycled row
		// plays the message it now shows.
		holder.voiceLayout.setOnClickListener(new VoicePlayClickListener(this, holder, msgData));

	}

	/**
	 * Same steps as bindReceivedVoiceHolder, except that the avatar comes from the session and the
	 * layout params are RelativeLayout ones.
	 */
	private void bindSentVoiceHolder(ChatMsgData msgData, ChatMsgData preMsgData, ChatViewHolder2 holder, final int position) {
		currentUserPic = UserSession.getInstance().getUserPic();
		if (!TextUtils.isEmpty(currentUserPic) && !"undefined".equals(currentUserPic)) {
			if (currentUserPic.contains("wx.")) {
				ImageLoader.getInstance().displayImage(currentUserPic, holder.avatarView);
			} else {
				ImageLoader.getInstance().displayImage("http://static.appcdn.example/" + currentUserPic, holder.avatarView);
			}
		} else {
			holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_avatar_two));
		}

		// 我的头像
		holder.avatarView.setOnClickListener(new NoOpClickListener5(this));
		if (position == 0) {
			String time = msgData.getCreateTime().substring(5, 16);
			holder.nameView.setText(time);
			holder.nameView.setVisibility(View.VISIBLE);
		} else if (preMsgData != null) {
			String preTime = TimeUtils.dateToTimestamp(preMsgData.getCreateTime(), "yyyy-MM-dd hh:mm:ss");
			int minute = (Integer.valueOf(TimeUtils.dateToTimestamp(msgData.getCreateTime(), "yyyy-MM-dd hh:mm:ss"))
					- Integer.valueOf(preTime)) / 60;
			if (minute > 5) {
				String time = msgData.getCreateTime().substring(5, 16);
				holder.nameView.setText(time);
				holder.nameView.setVisibility(View.VISIBLE);
			} else {
				holder.nameView.setVisibility(View.GONE);
			}

		}

		if (msgData.getVoiceTime() > 0) {
			holder.timeView.setText(msgData.getVoiceTime() + "'");
		}

		// 设置宽度
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			voiceWidthRange = (int) (metrics.widthPixels * 0.6f);
			minVoiceWidth = (int) (metrics.widthPixels * 0.1f);
		}
		rightLayoutParams = (RelativeLayout.LayoutParams) holder.voiceLayout.getLayoutParams();
		rightLayoutParams.width = (int) (minVoiceWidth + voiceWidthRange / 60f * msgData.getVoiceTime());
		holder.voiceLayout.setLayoutParams(rightLayoutParams);
		// VoicePlayListener updates the adapter's shared animation fields and starts playback for
		// this row.
		holder.voiceLayout.setOnClickListener(new VoicePlayListener(this, holder, msgData));

	}

}
