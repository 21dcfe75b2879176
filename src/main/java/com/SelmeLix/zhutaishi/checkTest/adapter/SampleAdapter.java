/*
 * Lists the samples of whichever antigen test item is selected, so the list follows the selection
 * without being rebuilt. samples() scans the items on each call and returns the sample list of the
 * first selected item, or an empty list, and getCount, getItem and getView all go through it. Each
 * row shows the sample id and its kind; tapping the kind opens a dialog through
 * SampleTypeClickListener whose choice is written back on the sample.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.entity.LocalIllKYuanEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.SampleInfoKYuanEntity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 抗原检测中选中项目的样品列表：每份样品的编号和样品类别，点类别选择样品类型。
 */
public class SampleAdapter extends BaseAdapter {
    /** 可选的样品类型 */
    static final ArrayList<String> SAMPLE_KINDS = new ArrayList<>(Arrays.asList(
            "血清", "全血", "鼻拭子", "肛拭子", "口腔液", "组织病料", "精液", "其他"));

    /**
     * Package-private so SampleTypeClickListener can build its dialog with this context.
     */
    Context context;
    private ArrayList<LocalIllKYuanEntity> items;

    public SampleAdapter(Context context, ArrayList<LocalIllKYuanEntity> items) {
        this.context = context;
        this.items = items;
    }

    /** The samples of the first selected item; none when no item is selected. */
    ArrayList<SampleInfoKYuanEntity> samples() {
        for (LocalIllKYuanEntity item : items) {
            if (item.isSelected()) {
                // A selected item with no sample list gives a fresh empty list, so the adapter
                // shows no rows instead of calling size on null.
                return item.getSampleDetails() == null ? new ArrayList<SampleInfoKYuanEntity>() : item.getSampleDetails();
            }
        }
        return new ArrayList<>();
    }

    @Override
    public int getCount() {
        return samples().size();
    }

    @Override
    public Object getItem(int position) {
        return samples().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SampleViewHolder holder;
        if (convertView == null) {
            holder = new SampleViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.sample_item, null);
            holder.sampleId = (TextView) convertView.findViewById(R.id.sample_item_id);
            holder.sampleType = (TextView) convertView.findViewById(R.id.sample_item_type);
            convertView.setTag(holder);
        } else {
            holder = (SampleViewHolder) convertView.getTag();
        }
        SampleInfoKYuanEntity sample = samples().get(position);
        holder.sampleId.setText(sample.getId());
        // An empty kind clears the text and shows the prompt as a hint, so a recycled row does not
        // keep the last sample's kind.
        if (TextUtils.isEmpty(sample.getSampleType())) {
            holder.sampleType.setText("");
            holder.sampleType.setHint("请选择样品类型");
        } else {
            holder.sampleType.setText(sample.getSampleType());
        }
        holder.sampleType.setOnClickListener(new SampleTypeClickListener(this, sample));
        return convertView;
    }
}
