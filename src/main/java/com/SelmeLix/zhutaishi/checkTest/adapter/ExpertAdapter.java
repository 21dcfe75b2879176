/*
 * Feeds a ListView with one row per expert, in list order, using the holder pattern. A row is
 * inflated from expert_item only when no recycled view is offered; its four views are found once
 * and kept in an ExpertViewHolder stored as the view's tag, and later binds reuse them. Each bind
 * writes the name, title and introduction, then resets the head picture before any remote load.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.entity.GetMoreExpertEntity.ExpertInOrganizationEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 机构专家列表：头像、姓名、职称和简介。
 */
public class ExpertAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ExpertInOrganizationEntity> experts;

    public ExpertAdapter(Context context, ArrayList<ExpertInOrganizationEntity> experts) {
        this.context = context;
        this.experts = experts;
    }

    @Override
    public int getCount() {
        return experts.size();
    }

    @Override
    public Object getItem(int position) {
        return experts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpertViewHolder holder;
        // Recycled rows already carry a holder in their tag, so inflating and looking up views
        // only here avoids repeating findViewById on every scroll.
        if (convertView == null) {
            holder = new ExpertViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.expert_item, null);
            holder.head = (ImageView) convertView.findViewById(R.id.expert_head);
            holder.name = (TextView) convertView.findViewById(R.id.expert_name);
            holder.title = (TextView) convertView.findViewById(R.id.expert_title);
            holder.introduce = (TextView) convertView.findViewById(R.id.expert_introduce);
            convertView.setTag(holder);
        } else {
            holder = (ExpertViewHolder) convertView.getTag();
        }
        ExpertInOrganizationEntity expert = experts.get(position);
        holder.name.setText(expert.getName());
        holder.title.setText(expert.getTitle());
        holder.introduce.setText(expert.getIntroduce());
        // The default picture is set first so that a recycled row never keeps the previous
        // expert's head while the new one loads, or when this expert has no picture path; a
        // non-empty path is appended to a fixed base address.
        holder.head.setImageResource(R.drawable.default_pic);
        if (!TextUtils.isEmpty(expert.getHeadPic())) {
            ImageLoader.getInstance().displayImage("http://static.app.example/" + expert.getHeadPic(), holder.head);
        }
        return convertView;
    }
}
