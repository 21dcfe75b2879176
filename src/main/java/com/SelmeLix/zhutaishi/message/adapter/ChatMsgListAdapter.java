package com.SelmeLix.zhutaishi.message.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.common.utils.TimeUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Conversation list rows: a last-message preview, sender name, time, avatar and unread badge.
 */
public class ChatMsgListAdapter extends BaseAdapter {

    private ArrayList<ChatMsgData> messages;
    private Context context;

    public ChatMsgListAdapter(Context context2, ArrayList<ChatMsgData> arraylist)
    {
        messages = arraylist;
        context = context2;
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    @Override
    public ChatMsgData getItem(int i)
    {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ChatMsgData chatmsgdata = messages.get(i);
        // Current user's id; it must be non-null because equals is called on it below.
        String s = UserSession.getInstance().getUserId();
        ChatMsgViewHolder chatmsgviewholder;
        // Recycled rows reuse the tagged holder, so every field set below must be set on each pass
        // or old values show through.
        if (view == null)
        {
            chatmsgviewholder = new ChatMsgViewHolder(this);
            view = LayoutInflater.from(context).inflate(0x7f03008b, null);
            chatmsgviewholder.nicknameView = (TextView)view.findViewById(0x7f0d0332);
            chatmsgviewholder.contentView = (TextView)view.findViewById(0x7f0d0334);
            chatmsgviewholder.avatarView = (ImageView)view.findViewById(0x7f0d0330);
            chatmsgviewholder.unreadView = (TextView)view.findViewById(0x7f0d0331);
            chatmsgviewholder.timeView = (TextView)view.findViewById(0x7f0d0333);
            view.setTag(chatmsgviewholder);
        } else
        {
            chatmsgviewholder = (ChatMsgViewHolder)view.getTag();
        }
        // Type "1" is text, shown as "name: message"; outgoing rows use the user's nickname, or a
        // fixed prefix when it is empty or "undefined".
        if ("1".equals(chatmsgdata.getMessageType()))
        {
            // An empty text message leaves whatever preview the recycled row had.
            if (!TextUtils.isEmpty(chatmsgdata.getMessage()))
            {
                String s1 = UserSession.getInstance().getNickName();
                if (s.equals(chatmsgdata.getFromUserId()))
                {
                    if (!TextUtils.isEmpty(s1) && !s1.equals("undefined"))
                        chatmsgviewholder.contentView.setText((new StringBuilder(String.valueOf(s1))).append(": ").append(chatmsgdata.getMessage()).toString());
                    else
                        chatmsgviewholder.contentView.setText((new StringBuilder("\u6211: ")).append(chatmsgdata.getMessage()).toString());
                } else
                {
                    // A null sender nickname becomes the text "null" through String.valueOf.
                    chatmsgviewholder.contentView.setText((new StringBuilder(String.valueOf(chatmsgdata.getFromNickName()))).append(": ").append(chatmsgdata.getMessage()).toString());
                }
            }
        } else
        if ("2".equals(chatmsgdata.getMessageType()))
        {
            if (s.equals(chatmsgdata.getFromUserId()))
                chatmsgviewholder.contentView.setText("\u53d1\u51fa\u56fe\u7247");
            else
                chatmsgviewholder.contentView.setText("\u5bf9\u65b9\u53d1\u6765\u4e00\u5f20\u56fe\u7247");
        } else
        if ("3".equals(chatmsgdata.getMessageType()))
            if (s.equals(chatmsgdata.getFromUserId()))
                chatmsgviewholder.contentView.setText("\u53d1\u51fa\u8bed\u97f3");
            else
                chatmsgviewholder.contentView.setText("\u5bf9\u65b9\u53d1\u6765\u4e00\u6bb5\u8bed\u97f3");
        // Nickname is kept from the recycled row when empty.
        if (!TextUtils.isEmpty(chatmsgdata.getFromNickName()))
            chatmsgviewholder.nicknameView.setText(chatmsgdata.getFromNickName());
        if (TextUtils.isEmpty(chatmsgdata.getQid()) && "0".equals(chatmsgdata.getQid()));
        if (!TextUtils.isEmpty(chatmsgdata.getCreateTime()))
        {
            // Reformats, e.g. "2020-03-05 14:07:09" becomes "03-05 14:07".
            String s2 = TimeUtils.formatDate(TimeUtils.parseDate(chatmsgdata.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm");
            chatmsgviewholder.timeView.setText(s2);
        } else
        {
            // Hidden rather than gone, so the row layout keeps its space; a recycled row is not
            // made visible again.
            chatmsgviewholder.timeView.setVisibility(4);
        }
        // The string "undefined" counts as no picture and falls back to the bundled default
        // avatar.
        if (!TextUtils.isEmpty(chatmsgdata.getFromUserPic()) && !"undefined".equals(chatmsgdata.getFromUserPic()))
        {
            // URLs containing "wx." are loaded as given; other values are paths joined to the
            // static host.
            if (chatmsgdata.getFromUserPic().contains("wx."))
                ImageLoader.getInstance().displayImage(chatmsgdata.getFromUserPic(), chatmsgviewholder.avatarView);
            else
                ImageLoader.getInstance().displayImage((new StringBuilder("http://static.example/")).append(chatmsgdata.getFromUserPic()).toString(), chatmsgviewholder.avatarView);
        } else
        {
            chatmsgviewholder.avatarView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), 0x7f020091));
        }
        if (!TextUtils.isEmpty(chatmsgdata.getCount()))
        {
            // A count of "0" hides the badge; 150 shows as "99+" and 7 shows as "7".
            if ("0".equals(chatmsgdata.getCount()))
            {
                chatmsgviewholder.unreadView.setVisibility(4);
            } else
            {
                chatmsgviewholder.unreadView.setVisibility(0);
                // A count that is not an integer throws NumberFormatException here.
                if (Integer.valueOf(chatmsgdata.getCount()).intValue() > 99)
                    chatmsgviewholder.unreadView.setText("99+");
                else
                    chatmsgviewholder.unreadView.setText(chatmsgdata.getCount());
            }
        } else
        {
            chatmsgviewholder.unreadView.setVisibility(4);
        }
        return view;
    }
}
