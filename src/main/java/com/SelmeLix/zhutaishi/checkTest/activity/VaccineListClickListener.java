/*
 * Drives a two-list picker on ChooseVaccineCompanyAndNameActivity: a company click stores its
 * producer and replaces the name list with that company's vaccines, and a name click stores the
 * vaccine name.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.R;

class VaccineListClickListener implements AdapterView.OnItemClickListener {
    final ChooseVaccineCompanyAndNameActivity activity;

    VaccineListClickListener(ChooseVaccineCompanyAndNameActivity activity2) {
        this.activity = activity2;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_company /*2131558815*/:
                // The name list is cleared and refilled, so name positions index vaccineInfos; a
                // company click leaves selectedVaccine unchanged.
                this.activity.selectedCompany = this.activity.companyVaccines.get(position).getVaccineProducer();
                this.activity.vaccineInfos.clear();
                this.activity.vaccineInfos.addAll(this.activity.companyVaccines.get(position).getChild());
                this.activity.nameAdapter.notifyDataSetChanged();
                return;
            case R.id.lv_vaccine_name /*2131558816*/:
                this.activity.selectedVaccine = this.activity.vaccineInfos.get(position).getVaccineName();
                return;
            default:
                return;
        }
    }
}
