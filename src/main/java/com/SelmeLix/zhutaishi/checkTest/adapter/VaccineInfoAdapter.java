/*
 * Shows one vaccine_choose_item row per vaccine of a producer, with the vaccine name as its only
 * text. The list must not be null, since getCount reads its size directly. It uses the same layout
 * as the producer list, and the text view is looked up on each bind of a new or recycled row.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.entity.GetVaccineListEntity.CompanyVaccine.VaccineInfo;

import java.util.ArrayList;

/**
 * 所选厂家的疫苗名称列表。
 */
public class VaccineInfoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<VaccineInfo> vaccines;

    public VaccineInfoAdapter(Context context, ArrayList<VaccineInfo> vaccines) {
        this.context = context;
        this.vaccines = vaccines;
    }

    @Override
    public int getCount() {
        // An empty list gives no rows.
        return vaccines.size();
    }

    @Override
    public Object getItem(int position) {
        return vaccines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vaccine_choose_item, null);
        }
        ((TextView) convertView.findViewById(R.id.vaccine_choose_text)).setText(vaccines.get(position).getVaccineName());
        return convertView;
    }
}
