/*
 * Shows a list of picked image paths as rows that each hold an image, a delete label and a
 * subtitle, where an empty string in the list stands for an "add image" placeholder. getView binds
 * the placeholder row with a built-in drawable and its subtitle, and binds each real path with its
 * decoded bitmap and a delete label. Tapping delete runs DeleteClickListener, which changes the
 * shared list in place, refreshes the adapter, then reports the removed index to the optional
 * ChatItemListener.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.BitmapUtils;

import java.util.ArrayList;

public class ImagePickerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored as passed and not copied, so removals made here also change the caller's list.
     */
    ArrayList<String> images;
    ChatItemListener removeListener;
    /**
     * When true, the subtitle is hidden after every bind, including on the placeholder row.
     */
    private boolean hideExtra;

    public ImagePickerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    public ImagePickerAdapter(Context context, ArrayList<String> images, boolean hideExtra) {
        this.context = context;
        this.images = images;
        this.hideExtra = hideExtra;
    }

    public void setRemoveListener(ChatItemListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ChatItemHolder holder;

        if (convertView == null) {
            holder = new ChatItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_chat_image, null);
            holder.image = (ImageView) convertView.findViewById(R.id.chat_image);
            holder.text = (TextView) convertView.findViewById(R.id.delete_chat);
            holder.subtitle = (TextView) convertView.findViewById(R.id.sub_title);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemHolder) convertView.getTag();
        }

        // Content is bound only when the parent's child count equals position; on any other call
        // the view is returned with the image, visibility and listener it already had.
        if (parent.getChildCount() == position) {
            // The placeholder is recognised only in the last position, so an empty string anywhere
            // else is bound like a real path.
            if (position == getCount() - 1) {
                // an empty last entry is the "add image" slot
                if (TextUtils.isEmpty(images.get(position))) {
                    holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.add_image));
                    holder.text.setVisibility(View.GONE);
                    holder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    holder.image.setImageBitmap(BitmapUtils.getBitmap(images.get(position)));
                    holder.text.setVisibility(View.VISIBLE);
                    holder.subtitle.setVisibility(View.GONE);
                    holder.text.setOnClickListener(new DeleteClickListener(position));
                }
            } else {
                holder.text.setVisibility(View.VISIBLE);
                holder.subtitle.setVisibility(View.GONE);
                holder.image.setImageBitmap(BitmapUtils.getBitmap(images.get(position)));
                // Every real image row gets its own delete listener, so a reused view never keeps
                // a stale one.
                holder.text.setOnClickListener(new DeleteClickListener(position));
            }
        }
        if (hideExtra) {
            holder.subtitle.setVisibility(View.GONE);
        }
        return convertView;
    }

    class DeleteClickListener implements OnClickListener {
        /**
         * Index captured when the row was bound; it is used both for the removal and for the
         * report to removeListener.
         */
        final int position;

        DeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // a full list has no "add image" slot yet, so put it back
            if(images.size() == 4 && !images.contains("")) {
                images.add("");
            }
            // The placeholder goes on the end, so position still points at the tapped image:
            // [a,b,c,d] with position 1 becomes [a,b,c,d,""] and then [a,c,d,""].
            images.remove(position);
            notifyDataSetChanged();
            // Called only after the entry is gone from images, with the index it used to have.
            if (removeListener != null) {
                removeListener.onItemSelected(position);
            }
        }
    }

}
