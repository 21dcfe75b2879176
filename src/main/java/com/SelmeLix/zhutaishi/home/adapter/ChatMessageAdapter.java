/*
 * Feeds a chat list from a list of ChatMsgData and picks one of six row layouts for each message.
 * getItemViewType chooses the layout from who sent the message and its messageType string. getView
 * then inflates or recycles a row and passes it, together with the previous message, to one of six
 * bind methods. Each binder loads the sender's avatar, shows a time label when the row is first or
 * far enough after the one before, and fills in the text, a picture or a voice bubble. Screen
 * width is measured on the first voice bind and cached in fields that all later voice binds share.
 */
package com.SelmeLix.zhutaishi.home.adapter;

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

import com.SelmeLix.zhutaishi.common.utils.TimeUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Used to decode bundled bitmaps, to fetch the window service for bubble sizing, and to pass
     * to the listeners built in the binders.
     */
    Context context;
    /**
     * Read directly by index and stored as given, so changes the caller makes to this list show up
     * on the next layout pass.
     */
    ArrayList<ChatMsgData> messages;
    View animatingView;
    Intent intent;
    View lastVoiceView;
    ArrayList<String> pictureUrls;
    /**
     * Holder for the most recent row of each type; every getView overwrites the field for its
     * type, so these only ever point at the last row handled.
     */
    private ChatTextViewHolder leftTextHolder;
    private ChatImageViewHolder leftImageHolder;
    private ChatTextViewHolderAlt rightTextHolder;
    private ChatImageViewHolderAlt leftVoiceHolder;
    private ChatAudioViewHolder rightImageHolder;
    private ChatAudioViewHolderAlt rightVoiceHolder;
    /**
     * Scratch references the voice binders reuse to change a bubble's width.
     */
    private RelativeLayout.LayoutParams rightLayoutParams;
    private LinearLayout.LayoutParams leftLayoutParams;
    private LayoutInflater inflater;
    /**
     * Row type ids must stay within 0 to 5, below getViewTypeCount, because the list uses them to
     * choose a recycling pool.
     */
    private final int TYPE_LEFT_TEXT = 0;
    private final int TYPE_LEFT_IMAGE = 1;
    private final int TYPE_RIGHT_TEXT = 2;
    private final int TYPE_LEFT_VOICE = 3;
    private final int TYPE_RIGHT_IMAGE = 4;
    private final int TYPE_RIGHT_VOICE = 5;
    /**
     * Bubble width bounds in pixels, 10% and 60% of screen width, set once when windowManager is
     * first fetched.
     */
    private int minBubbleWidth;
    private int maxBubbleWidth;
    /**
     * Null until the first voice bind; its being set is what stops the screen from being measured
     * again.
     */
    private WindowManager windowManager;
    /**
     * userId and peerId are the two sides of the conversation. fromUserPic and picUrl are scratch
     * values that each binder overwrites.
     */
    private String userId, peerId, fromUserPic, picUrl;
    AnimationDrawable voiceAnimation;

    /**
     * userId and peerId are compared with the signed-in user in getItemViewType. The inflater is
     * created once here and reused for every row.
     */
    public ChatMessageAdapter(Context context,
                              ArrayList<ChatMsgData> messages, String userId, String peerId) {
        this.context = context;
        this.messages = messages;
        this.userId = userId;
        this.peerId = peerId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever messages are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE constants, or recycled rows could be handed to the wrong
        // layout.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMsgData data = messages.get(position);
        // The signed-in user id must be non-null, since equals is called on it.
        String user = UserSession.getInstance().getUserId();
        // A viewer who is neither side of the conversation sees rows split by whether the sender
        // is userId. A participant sees rows split by whether the sender is themselves.
        if (!user.equals(userId) && !user.equals(peerId)) {
            // Here the sender id must be non-null, since equals is called on it. In the
            // participant branch below the order is reversed, so a null sender takes the not-self
            // path.
            if (data.getFromUserId().equals(userId)) {
                // messageType is compared as a string with the constant first, so a null type is
                // safe. "1", "2" and "3" each choose a layout, and anything else falls back to
                // TYPE_LEFT_TEXT.
                if ("1".equals(data.getMessageType())) {
                    return TYPE_LEFT_TEXT;
                } else if ("2".equals(data.getMessageType())) {
                    return TYPE_LEFT_IMAGE;
                } else if ("3".equals(data.getMessageType())) {
                    return TYPE_RIGHT_IMAGE;
                } else {
                    return TYPE_LEFT_TEXT;
                }
            } else {
                if ("1".equals(data.getMessageType())) {
                    return TYPE_RIGHT_TEXT;
                } else if ("2".equals(data.getMessageType())) {
                    return TYPE_LEFT_VOICE;
                } else if ("3".equals(data.getMessageType())) {
                    return TYPE_RIGHT_VOICE;
                } else {
                    return TYPE_LEFT_TEXT;
                }
            }
        } else {
            // Example: a participant viewing their own type "1" message gets TYPE_RIGHT_TEXT. The
            // same type from the other side gets TYPE_LEFT_TEXT.
            if (user.equals(data.getFromUserId())) {
                if ("1".equals(data.getMessageType())) {
                    return TYPE_RIGHT_TEXT;
                } else if ("2".equals(data.getMessageType())) {
                    return TYPE_LEFT_VOICE;
                } else if ("3".equals(data.getMessageType())) {
                    return TYPE_RIGHT_VOICE;
                } else {
                    return TYPE_LEFT_TEXT;
                }
            } else {
                if ("1".equals(data.getMessageType())) {
                    return TYPE_LEFT_TEXT;
                } else if ("2".equals(data.getMessageType())) {
                    return TYPE_LEFT_IMAGE;
                } else if ("3".equals(data.getMessageType())) {
                    return TYPE_RIGHT_IMAGE;
                } else {
                    return TYPE_LEFT_TEXT;
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The previous message lets the binders decide whether to show a time label. Row 0 has
        // none and always shows its time.
        final ChatMsgData data = messages.get(position);
        ChatMsgData dataOld = null;
        if (position != 0) {
            dataOld = messages.get(position - 1);
        }
        final ChatMsgData dataFinal = dataOld;
        // Computed once and used both to choose the layout to inflate and to choose the holder
        // cast on reuse. The list only hands back a convertView of the same type, as long as
        // getItemViewType and getViewTypeCount agree.
        final int type = getItemViewType(position);
        // First use of a row: inflate, look up the child views once, bind, and store the holder as
        // the tag, so later reuse skips findViewById.
        if (convertView == null) {
            switch (type) {
                case TYPE_LEFT_IMAGE:
                    leftImageHolder = new ChatImageViewHolder(this);
                    // The inlined layout and view ids must belong together, since findViewById
                    // returns null for an id that is not in the inflated layout.
                    convertView = inflater.inflate(2130903154, null);
                    leftImageHolder.nameView = (TextView) convertView.findViewById(2131559100);
                    leftImageHolder.avatarView = (CircleImageView) convertView.findViewById(2131559101);
                    leftImageHolder.imageView = (ImageView) convertView.findViewById(2131559102);
                    bindLeftImageHolder(data, dataFinal, leftImageHolder, position);
                    convertView.setTag(leftImageHolder);
                    break;
                case TYPE_LEFT_TEXT:
                    leftTextHolder = new ChatTextViewHolder(this);
                    convertView = inflater.inflate(2130903156,
                            null);
                    leftTextHolder.titleView = (TextView) convertView.findViewById(2131559108);
                    leftTextHolder.timeView = (TextView) convertView.findViewById(2131559110);
                    leftTextHolder.avatarView = (CircleImageView) convertView.findViewById(2131559109);
                    bindLeftTextHolder(data, dataFinal, leftTextHolder, position);
                    convertView.setTag(leftTextHolder);
                    break;
                // TYPE_RIGHT_IMAGE rows use a ChatAudioViewHolder with a FrameLayout and are
                // filled by bindLeftVoiceHolder, which sizes that frame as a voice bubble.
                case TYPE_RIGHT_IMAGE:
                    rightImageHolder = new ChatAudioViewHolder(this);
                    convertView = inflater.inflate(2130903158, null);
                    rightImageHolder.nameView = (TextView) convertView.findViewById(2131559114);
                    rightImageHolder.avatarView = (CircleImageView) convertView.findViewById(2131559115);
                    rightImageHolder.contentView = (TextView) convertView.findViewById(2131559118);
                    rightImageHolder.frameLayout = (FrameLayout) convertView.findViewById(2131559116);
                    bindLeftVoiceHolder(data, dataFinal, rightImageHolder, position);
                    convertView.setTag(rightImageHolder);
                    break;
                case TYPE_RIGHT_TEXT:
                    rightTextHolder = new ChatTextViewHolderAlt(this);
                    convertView = inflater.inflate(2130903157,
                            null);
                    rightTextHolder.titleView = (TextView) convertView.findViewById(2131559111);
                    rightTextHolder.timeView = (TextView) convertView.findViewById(2131559113);
                    rightTextHolder.avatarView = (CircleImageView) convertView.findViewById(2131559112);
                    bindRightTextHolder(data, dataFinal, rightTextHolder, position);
                    convertView.setTag(rightTextHolder);
                    break;
                // TYPE_LEFT_VOICE rows use a ChatImageViewHolderAlt and are filled by
                // bindRightImageHolder, which loads the message as a picture.
                case TYPE_LEFT_VOICE:
                    leftVoiceHolder = new ChatImageViewHolderAlt(this);
                    convertView = inflater.inflate(2130903155, null);
                    leftVoiceHolder.avatarView = (CircleImageView) convertView.findViewById(2131559104);
                    leftVoiceHolder.nameView = (TextView) convertView.findViewById(2131559103);
                    leftVoiceHolder.imageView = (ImageView) convertView.findViewById(2131559106);
                    bindRightImageHolder(data, dataFinal, leftVoiceHolder, position);
                    convertView.setTag(leftVoiceHolder);
                    break;
                case TYPE_RIGHT_VOICE:
                    rightVoiceHolder = new ChatAudioViewHolderAlt(this);
                    convertView = inflater.inflate(2130903159, null);
                    rightVoiceHolder.avatarView = (CircleImageView) convertView.findViewById(2131559121);
                    rightVoiceHolder.nameView = (TextView) convertView.findViewById(2131559119);
                    rightVoiceHolder.contentView = (TextView) convertView.findViewById(2131559123);
                    rightVoiceHolder.frameLayout = (FrameLayout) convertView.findViewById(2131559116);
                    bindRightVoiceHolder(data, dataFinal, rightVoiceHolder, position);
                    convertView.setTag(rightVoiceHolder);
                    break;

                // Not reached, because getItemViewType only returns the six constants handled
                // above.
                default:
                    break;
            }
        } else {
            // Reuse: the tag must hold the holder class this type was created with, or the cast
            // throws.
            switch (type) {
                case TYPE_LEFT_IMAGE:
                    leftImageHolder = (ChatImageViewHolder) convertView.getTag();
                    // Puts a bundled placeholder back before binding so the recycled row does not
                    // show the previous picture while the new one loads. If the message is empty,
                    // the placeholder stays.
                    leftImageHolder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), 2130837606));
                    bindLeftImageHolder(data, dataFinal, leftImageHolder, position);
                    break;
                case TYPE_LEFT_TEXT:
                    leftTextHolder = (ChatTextViewHolder) convertView.getTag();
                    bindLeftTextHolder(data, dataFinal, leftTextHolder, position);
                    break;
                case TYPE_RIGHT_IMAGE:
                    rightImageHolder = (ChatAudioViewHolder) convertView.getTag();
                    bindLeftVoiceHolder(data, dataFinal, rightImageHolder, position);
                    break;
                case TYPE_RIGHT_TEXT:
                    rightTextHolder = (ChatTextViewHolderAlt) convertView.getTag();
                    bindRightTextHolder(data, dataFinal, rightTextHolder, position);
                    break;
                case TYPE_LEFT_VOICE:
                    leftVoiceHolder = (ChatImageViewHolderAlt) convertView.getTag();
                    leftVoiceHolder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), 2130837606));
                    bindRightImageHolder(data, dataFinal, leftVoiceHolder, position);
                    break;
                case TYPE_RIGHT_VOICE:
                    rightVoiceHolder = (ChatAudioViewHolderAlt) convertView.getTag();
                    bindRightVoiceHolder(data, dataFinal, rightVoiceHolder, position);
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

    /**
     * Fills a picture row: a time label, the sender's avatar, and the image whose URL is the
     * message text.
     */
    private void bindRightImageHolder(ChatMsgData data, ChatMsgData dataFinal, ChatImageViewHolderAlt holder, int position) {
        if (position == 0) {
            // createTime must be at least 16 characters long, or substring throws. For a
            // yyyy-MM-dd hh:mm:ss value it keeps the month, day, hour and minute.
            holder.nameView
                    .setText(data.getCreateTime().substring(5, 16));
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            if (dataFinal != null) {
                // Both createTime values go through TimeUtils and then Integer.valueOf, which
                // throws NumberFormatException unless the result is a plain integer in int range.
                String lastTime = TimeUtils.dateToTimestamp(dataFinal.getCreateTime(), "yyyy-MM-dd hh:mm:ss");
                int newTime = Integer
                        .valueOf(TimeUtils.dateToTimestamp(data.getCreateTime(), "yyyy-MM-dd hh:mm:ss"))
                        .intValue();
                int lastTimes = Integer.valueOf(lastTime).intValue();
                // Integer division by 60 before the comparison: gaps of 359 and 300 both give 5
                // and hide the label, while 420 gives 7 and shows it.
                int minutes = (newTime - lastTimes) / 60;
                if (minutes > 5) {
                    holder.nameView.setText(data.getCreateTime().substring(5,
                            16));
                    holder.nameView.setVisibility(View.VISIBLE);
                } else {
                    holder.nameView.setVisibility(View.GONE);
                }
            }
        }
        fromUserPic = data.getFromUserPic();
        // An empty value or the literal "undefined" falls back to a bundled default avatar. A
        // value containing "wx." is loaded as a complete URL, and any other value is appended to a
        // fixed base address.
        if (!(TextUtils.isEmpty(fromUserPic)) && !("undefined".equals(fromUserPic))) {
            if (fromUserPic.contains("wx.")) {
                ImageLoader.getInstance().displayImage(fromUserPic, holder.avatarView);
            } else {
                ImageLoader.getInstance().displayImage("http://pics.example/" + fromUserPic, holder.avatarView);
            }
        } else {
            // Right-side binders use one bundled default avatar and left-side binders use another.
            holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context
                    .getResources(), 2130837649));
        }
        // A new listener is set on every bind, replacing the one left by the row's previous
        // message.
        holder.avatarView.setOnClickListener(new NoOpClickListener(this));
        if (!(TextUtils.isEmpty(data.getMessage()))) {
            ImageLoader.getInstance().displayImage(data.getMessage(), holder.imageView);
            String url = data.getMessage();
            // The listener captures this message's URL, so a recycled row opens the picture it is
            // showing now.
            holder.imageView.setOnClickListener(new PicClickListener(this, url));
        }
    }

    /**
     * Fills a text row: the message goes into timeView, while titleView carries the time label,
     * using the same five-step rule as bindRightImageHolder.
     */
    private void bindRightTextHolder(ChatMsgData data, ChatMsgData dataFinal, ChatTextViewHolderAlt holder, int position) {
        if (!(TextUtils.isEmpty(data.getMessage()))) {
            holder.timeView.setText(data.getMessage());
        }
        if (position == 0) {
            holder.titleView
                    .setText(data.getCreateTime().substring(5, 16));
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            if (dataFinal != null) {
                String lastTime = TimeUtils.dateToTimestamp(dataFinal.getCreateTime(), "yyyy-MM-dd hh:mm:ss");
                int newTime = Integer
                        .valueOf(TimeUtils.dateToTimestamp(data.getCreateTime(), "yyyy-MM-dd hh:mm:ss"))
                        .intValue();
                int lastTimes = Integer.valueOf(lastTime).intValue();
                int minutes = (newTime - lastTimes) / 60;
                if (minutes > 5) {
                    holder.titleView.setText(data.getCreateTime().substring(5,
                            16));
                    holder.titleView.setVisibility(View.VISIBLE);
                } else {
                    holder.titleView.setVisibility(View.GONE);
                }
            }
        }
        // Same avatar rule as the other binders, including the right-side default bitmap.
        fromUserPic = data.getFromUserPic();
        if (!(TextUtils.isEmpty(fromUserPic)) && !("undefined".equals(fromUserPic))) {
            if (fromUserPic.contains("wx.")) {
                ImageLoader.getInstance().displayImage(fromUserPic, holder.avatarView);
            } else {
                ImageLoader.getInstance().displayImage("http://pics.example/" + fromUserPic, holder.avatarView);
            }
        } else {
            holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context
                    .getResources(), 2130837649));
        }
        // A fresh listener per bind, so the recycled row drops the previous listener.
        holder.avatarView.setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * Fills a picture row on the left side. It writes picUrl instead of fromUserPic and uses the
     * left-side default avatar.
     */
    private void bindLeftImageHolder(ChatMsgData data, ChatMsgData dataFinal, ChatImageViewHolder holder, int position) {
        picUrl = data.getFromUserPic();
        if (!(TextUtils.isEmpty(picUrl)) && !("undefined".equals(picUrl))) {
            if (picUrl.contains("wx.")) {
                ImageLoader.getInstance().displayImage(picUrl, holder.avatarView);
            } else {
                ImageLoader.getInstance().displayImage("http://pics.example/" + picUrl, holder.avatarView);
            }
        } else {
            holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context
                    .getResources(), 2130837650));
        }
        holder.avatarView.setOnClickListener(new IdleClickListener(this));
        if (position == 0) {
            holder.nameView
                    .setText(data.getCreateTime().substring(5, 16));
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            // Unlike the other binders, this one also needs both createTime values to be
            // non-empty. When either is empty, the parsing is skipped and the label's visibility
            // is not set here.
            if (dataFinal != null && !(TextUtils.isEmpty(dataFinal.getCreateTime())) && !(TextUtils.isEmpty(data.getCreateTime()))) {
                String lastTime = TimeUtils.dateToTimestamp(dataFinal.getCreateTime(), "yyyy-MM-dd hh:mm:ss");
                int newTime = Integer
                        .valueOf(TimeUtils.dateToTimestamp(data.getCreateTime(), "yyyy-MM-dd hh:mm:ss"))
                        .intValue();
                int lastTimes = Integer.valueOf(lastTime).intValue();
                int minutes = (newTime - lastTimes) / 60;
                if (minutes > 5) {
                    holder.nameView.setText(data.getCreateTime().substring(5,
                            16));
                    holder.nameView.setVisibility(View.VISIBLE);
                } else {
                    holder.nameView.setVisibility(View.GONE);
                }
            }
        }
        if (!(TextUtils.isEmpty(data.getMessage()))) {
            ImageLoader.getInstance().displayImage(data.getMessage(), holder.imageView);
            String url = data.getMessage();
            // The click listener captures the URL that was just passed to ImageLoader for this
            // row.
            holder.imageView.setOnClickListener(new PicClickListenerAlt(this, url));
        }

    }

    /**
     * Fills a text row on the left side: avatar first, then the time label, then the message
     * written into timeView.
     */
    private void bindLeftTextHolder(ChatMsgData data, ChatMsgData dataFinal, ChatTextViewHolder holder, int position) {
        picUrl = data.getFromUserPic();
        if (!(TextUtils.isEmpty(picUrl)) && !("undefined".equals(picUrl))) {
            if (picUrl.contains("wx.")) {
                ImageLoader.getInstance().displayImage(picUrl, holder.avatarView);
            } else {
                ImageLoader.getInstance().displayImage("http://pics.example/" + picUrl, holder.avatarView);
            }
        } else {
            holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context
                    .getResources(), 2130837650));
        }
        holder.avatarView.setOnClickListener(new InertClickListener(this));
        if (position == 0) {
            holder.titleView
                    .setText(data.getCreateTime().substring(5, 16));
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            // Gap rule: the label shows only when the integer-divided gap in timestamps is above
            // 5, so a gap of exactly 5 hides it.
            if (dataFinal != null) {
                String lastTime = TimeUtils.dateToTimestamp(dataFinal.getCreateTime(), "yyyy-MM-dd hh:mm:ss");
                int newTime = Integer
                        .valueOf(TimeUtils.dateToTimestamp(data.getCreateTime(), "yyyy-MM-dd hh:mm:ss"))
                        .intValue();
                int lastTimes = Integer.valueOf(lastTime).intValue();
                int minutes = (newTime - lastTimes) / 60;
                if (minutes > 5) {
                    holder.titleView.setText(data.getCreateTime().substring(5,
                            16));
                    holder.titleView.setVisibility(View.VISIBLE);
                } else {
                    holder.titleView.setVisibility(View.GONE);
                }
            }
        }
        if (!(TextUtils.isEmpty(data.getMessage()))) {
            holder.timeView.setText(data.getMessage());
        }
    }

    /**
     * Fills a bubble row: avatar, time label, a duration label, and a FrameLayout whose width
     * grows with getVoiceTime. Tapping the frame goes to a listener holding this holder and
     * message.
     */
    private void bindLeftVoiceHolder(ChatMsgData data, ChatMsgData dataFinal, ChatAudioViewHolder holder, int position) {
        picUrl = data.getFromUserPic();
        if (!(TextUtils.isEmpty(picUrl)) && !("undefined".equals(picUrl))) {
            if (picUrl.contains("wx.")) {
                ImageLoader.getInstance().displayImage(picUrl, holder.avatarView);
            } else {
                ImageLoader.getInstance().displayImage("http://pics.example/" + picUrl, holder.avatarView);
            }
        } else {
            holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), 2130837650));
        }
        holder.avatarView.setOnClickListener(new IgnoringClickListener(this));
        if (position == 0) {
            holder.nameView.setText(data.getCreateTime().substring(5, 16));
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            if (dataFinal != null) {
                String lastTime = TimeUtils.dateToTimestamp(dataFinal.getCreateTime(), "yyyy-MM-dd hh:mm:ss");
                int newTime = Integer.valueOf(TimeUtils.dateToTimestamp(data.getCreateTime(), "yyyy-MM-dd hh:mm:ss")).intValue();
                int lastTimes = Integer.valueOf(lastTime).intValue();
                int minutes = (newTime - lastTimes) / 60;
                if (minutes > 5) {
                    holder.nameView.setText(data.getCreateTime().substring(5, 16));
                    holder.nameView.setVisibility(View.VISIBLE);
                } else {
                    holder.nameView.setVisibility(View.GONE);
                }
            }
        }
        // A duration of 12 shows as 12'. A zero or negative duration leaves the label as it was.
        if (data.getVoiceTime() > 0) {
            holder.contentView.setText(data.getVoiceTime() + "'");
        }
        // Measures the display once. Later binds reuse the cached bounds even if the screen width
        // changes.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Example: a 1080-pixel-wide screen gives maxBubbleWidth 648 and minBubbleWidth 108.
            maxBubbleWidth = (int) (metrics.widthPixels * 0.6f);
            minBubbleWidth = (int) (metrics.widthPixels * 0.1f);
        }
        // The frame's parent must give it LinearLayout.LayoutParams here, or the cast throws.
        leftLayoutParams = (LinearLayout.LayoutParams) holder.frameLayout.getLayoutParams();
        // Adds maxBubbleWidth/60 pixels per unit of voice time and truncates to int. With 1080
        // pixels, 30 gives 108 + 10.8*30 = 432, and 60 gives 756. Larger values keep growing in a
        // straight line.
        leftLayoutParams.width = (int) (minBubbleWidth + (maxBubbleWidth / 60f) * data.getVoiceTime());
        holder.frameLayout.setLayoutParams(leftLayoutParams);
        // The listener receives the holder and the message, so it can work on this exact row and
        // the data behind it.
        holder.frameLayout.setOnClickListener(new PlayVoiceClickListenerAlt(this, holder, data));
    }

    /**
     * Right-side counterpart of bindLeftVoiceHolder: it writes fromUserPic, uses the right-side
     * default avatar, and expects RelativeLayout parameters on the frame.
     */
    private void bindRightVoiceHolder(ChatMsgData data, ChatMsgData dataFinal, ChatAudioViewHolderAlt holder, int position) {
        fromUserPic = data.getFromUserPic();
        if (!(TextUtils.isEmpty(fromUserPic)) && !("undefined".equals(fromUserPic))) {
            if (fromUserPic.contains("wx.")) {
                ImageLoader.getInstance().displayImage(fromUserPic, holder.avatarView);
            } else {
                ImageLoader.getInstance().displayImage("http://pics.example/" + fromUserPic, holder.avatarView);
            }
        } else {
            holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context
                    .getResources(), 2130837649));
        }
        holder.avatarView.setOnClickListener(new SilentClickListener(this));
        // Row 0 always shows its time, since there is no earlier message to compare against.
        if (position == 0) {
            holder.nameView
                    .setText(data.getCreateTime().substring(5, 16));
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            if (dataFinal != null) {
                String lastTime = TimeUtils.dateToTimestamp(dataFinal.getCreateTime(), "yyyy-MM-dd hh:mm:ss");
                int newTime = Integer
                        .valueOf(TimeUtils.dateToTimestamp(data.getCreateTime(), "yyyy-MM-dd hh:mm:ss"))
                        .intValue();
                int lastTimes = Integer.valueOf(lastTime).intValue();
                int minutes = (newTime - lastTimes) / 60;
                if (minutes > 5) {
                    holder.nameView.setText(data.getCreateTime().substring(5,
                            16));
                    holder.nameView.setVisibility(View.VISIBLE);
                } else {
                    holder.nameView.setVisibility(View.GONE);
                }
            }
        }
        // The duration label gets the same apostrophe suffix as on the left side, and only when
        // the value is positive.
        if (data.getVoiceTime() > 0) {
            holder.contentView.setText(data.getVoiceTime() + "'");
        }
        // Shares the cached windowManager and bounds with bindLeftVoiceHolder, so whichever voice
        // row binds first measures the screen for both.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            maxBubbleWidth = (int) (metrics.widthPixels * 0.6f);
            minBubbleWidth = (int) (metrics.widthPixels * 0.1f);
        }
        // The frame's parent must give it RelativeLayout.LayoutParams here, or the cast throws.
        rightLayoutParams = (RelativeLayout.LayoutParams) holder.frameLayout.getLayoutParams();
        // Same width formula as on the left side. A voice time of 0 gives exactly minBubbleWidth.
        rightLayoutParams.width = (int) (minBubbleWidth + (maxBubbleWidth / 60f) * data.getVoiceTime());
        holder.frameLayout.setLayoutParams(rightLayoutParams);
        holder.frameLayout.setOnClickListener(new PlayVoiceClickListener(this, holder, data));
    }
}
