/*
 * Shows one vaccine_choose_item row per vaccine producer, with the producer name as its only text.
 * A null list counts as zero rows, so the list view stays empty until producers arrive. Rows are
 * recycled without a holder, so the text view is looked up again on every bind.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.entity.GetVaccineListEntity.CompanyVaccine;

import java.util.ArrayList;

/**
 * 疫苗厂家列表；没有厂家数据时为空列表。
 */
public class VaccineCompanyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CompanyVaccine> companies;

    public VaccineCompanyAdapter(Context context, ArrayList<CompanyVaccine> companies) {
        this.context = context;
        this.companies = companies;
    }

    @Override
    public int getCount() {
        return companies == null ? 0 : companies.size();
    }

    @Override
    public Object getItem(int position) {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing convertView is inflated; a recycled one just receives new text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vaccine_choose_item, null);
        }
        ((TextView) convertView.findViewById(R.id.vaccine_choose_text)).setText(companies.get(position).getVaccineProducer());
        return convertView;
    }
}
