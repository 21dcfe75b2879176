/*
 * Holds the views of one organization_item row so OrganizationAdapter.getView can rebind recycled
 * rows. The adapter reference is set at construction, and the view fields are filled right after
 * inflation.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.view.View;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.common.views.CircularAndCircleImageView;

class OrganizationViewHolder {
    final OrganizationAdapter adapter;
    CircularAndCircleImageView logo;
    View divider;
    TextView labName;
    TextView expert;
    TextView subtype;
    TextView address;

    OrganizationViewHolder(OrganizationAdapter adapter) {
        this.adapter = adapter;
    }
}
