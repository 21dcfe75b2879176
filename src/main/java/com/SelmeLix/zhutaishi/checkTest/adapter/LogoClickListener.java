/*
 * Opens PicDetailActivity for one organization's logo when it is clicked. The logo link is passed
 * both as the "url" extra and as the only entry of the "listPic" list, and the adapter and row
 * index are captured when OrganizationAdapter binds the row.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.common.activity.PicDetailActivity;

import java.util.ArrayList;

class LogoClickListener implements View.OnClickListener {
    final OrganizationAdapter adapter;
    final int position;

    LogoClickListener(OrganizationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null or empty logo link makes the click do nothing. The raw link is passed, without
        // the host prefix that OrganizationAdapter adds for display.
        if (!TextUtils.isEmpty(adapter.organizations.get(position).getLogoLink())) {
            Intent intent = new Intent(adapter.context, PicDetailActivity.class);
            intent.putExtra("url", adapter.organizations.get(position).getLogoLink());
            ArrayList<String> listPic = new ArrayList<String>();
            listPic.add(adapter.organizations.get(position).getLogoLink());
            intent.putStringArrayListExtra("listPic", listPic);
            adapter.context.startActivity(intent);
        }
    }
}
