/*
 * Binds each lab project to a lab_project_item row, reusing recycled rows through a
 * LabProjectViewHolder kept in the view's tag. The current price goes through
 * UrlParamParser.formatDecimal with two places, while the original price is shown as stored; both
 * carry the yuan sign. A project's selected flag drives both the row's selected state and its
 * background.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.entity.GetLabProjectListEntity.LabProjectEntity;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

import java.util.ArrayList;

/**
 * 检测项目列表：项目名称、现价和划掉的原价，选中的项目高亮。
 */
public class LabProjectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LabProjectEntity> projects;

    public LabProjectAdapter(Context context, ArrayList<LabProjectEntity> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabProjectViewHolder holder;
        if (convertView == null) {
            holder = new LabProjectViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.lab_project_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.lab_project_name);
            holder.price = (TextView) convertView.findViewById(R.id.lab_project_price);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.lab_project_original_price);
            // Set only when the row is created; a recycled row keeps its crossed-out paint, so
            // binding never needs to set it again.
            holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(holder);
        } else {
            holder = (LabProjectViewHolder) convertView.getTag();
        }
        LabProjectEntity project = projects.get(position);
        holder.name.setText(project.getItemName());
        holder.price.setText("¥" + UrlParamParser.formatDecimal(project.getItemPrice(), 2));
        holder.originalPrice.setText("¥" + project.getItemOriginalPrice());
        convertView.setSelected(project.isSelected());
        // Both branches set a background so a recycled row that showed a selected project loses
        // its highlight when it shows an unselected one.
        convertView.setBackgroundResource(project.isSelected() ? R.color.lab_project_selected : android.R.color.transparent);
        return convertView;
    }
}
