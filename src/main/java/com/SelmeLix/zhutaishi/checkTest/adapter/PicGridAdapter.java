/*
 * Supplies grid cells for a list of picture paths. Each cell reuses a PicGridViewHolder from its
 * tag and shows one of two things: a fixed add-picture drawable for the marker entry "addLogo", or
 * an image that ImageLoader fetches from a fixed host joined to the path.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.CircularAndCircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PicGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> pictures;

    public PicGridAdapter(Context context, ArrayList<String> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        PicGridViewHolder holder = null;
        if (convertView == null) {
            holder = new PicGridViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.pic_grid_item, null);
            holder.image = (CircularAndCircleImageView) convertView.findViewById(R.id.pic_grid_image);
            convertView.setTag(holder);
        } else {
            holder = (PicGridViewHolder) convertView.getTag();
        }

        // Bind the image only when this position is being added as a new child of the grid
        if (parent.getChildCount() == index) {
            // The "addLogo" entry is a marker and is not loaded from the network. Any other string
            // is taken as a path, so "a.jpg" becomes the host prefix plus "a.jpg". When the child
            // count differs from the index, the cell is returned with whatever image it already
            // had.
            if ("addLogo".equals(pictures.get(index))) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.add_crop_logo));
            } else {
                String url = "http://static.app.example/" + pictures.get(index);
                ImageLoader.getInstance().displayImage(url, holder.image);
            }
        }
        return convertView;
    }
}
