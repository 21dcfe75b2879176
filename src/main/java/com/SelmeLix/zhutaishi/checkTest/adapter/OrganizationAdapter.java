/*
 * Shows organizations in a list. getView reuses rows through an OrganizationViewHolder kept in the
 * row's tag, and for each optional field it either shows the text or hides the view when the value
 * is empty. The divider is hidden on the last row. The logo first gets a default bitmap, then
 * ImageLoader loads it from a fixed host prefix joined to the logo link, and a LogoClickListener
 * bound to the row index opens the full picture.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.entity.OrganizationListEntity.Organization;
import com.SelmeLix.zhutaishi.common.views.CircularAndCircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrganizationAdapter extends BaseAdapter {
    /**
     * Package-visible so LogoClickListener can read the organization and start an activity with
     * this context.
     */
    ArrayList<Organization> organizations;
    Context context;

    public OrganizationAdapter(Context context, ArrayList<Organization> organizations) {
        this.organizations = organizations;
        this.context = context;
    }

    @Override
    public int getCount() {
        return organizations.size();
    }

    @Override
    public Object getItem(int position) {
        return organizations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        OrganizationViewHolder holder = null;
        if (convertView == null) {
            holder = new OrganizationViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.organization_item, null);
            holder.logo = (CircularAndCircleImageView) convertView.findViewById(R.id.org_logo);
            holder.labName = (TextView) convertView.findViewById(R.id.lab_name);
            holder.expert = (TextView) convertView.findViewById(R.id.expert);
            holder.subtype = (TextView) convertView.findViewById(R.id.subtype);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (OrganizationViewHolder) convertView.getTag();
        }
        // For 5 items, index 4 hides the divider. The else branch restores it, because a recycled
        // view may come from the row that was last before.
        if (index == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Each optional field sets its visibility in both branches, since a recycled row may have
        // been hidden for an earlier item.
        if (!TextUtils.isEmpty(organizations.get(index).getLabName())) {
            holder.labName.setVisibility(View.VISIBLE);
            holder.labName.setText(organizations.get(index).getLabName());
        } else {
            holder.labName.setVisibility(View.GONE);
        }
        // With no expert object the expert field is hidden.
        if (organizations.get(index).getExpert() != null) {

            String name = organizations.get(index).getExpert().getName();
            String title = organizations.get(index).getExpert().getTitle();

            // Name and title are joined with a space: name "A" and title "B" give "A B". A title
            // without a name hides the field.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(title)) {
                String comp = name + " " + title;
                holder.expert.setVisibility(View.VISIBLE);
                holder.expert.setText(comp);
            } else if (!TextUtils.isEmpty(name)) {
                holder.expert.setVisibility(View.VISIBLE);
                holder.expert.setText(name);
            } else {
                holder.expert.setVisibility(View.GONE);
            }
        } else {
            holder.expert.setVisibility(View.GONE);
        }
        // Subtype is never hidden; an empty one falls back to the fixed label meaning "other".
        if (!TextUtils.isEmpty(organizations.get(index).getSubtype())) {
            holder.subtype.setText(organizations.get(index).getSubtype());
        } else {
            holder.subtype.setText("其他");
        }
        if (!TextUtils.isEmpty(organizations.get(index).getInstAddress())) {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(organizations.get(index).getInstAddress());
        } else {
            holder.address.setVisibility(View.GONE);
        }

        // Resetting to the default bitmap first keeps a recycled row from showing the previous
        // organization's logo while the new one loads.
        holder.logo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.default_pic));
        if (!TextUtils.isEmpty(organizations.get(index).getLogoLink())) {
            // The stored link is treated as a path under the fixed image host.
            String logoUrl = "http://static.app.example/" + organizations.get(index).getLogoLink();
            ImageLoader.getInstance().displayImage(logoUrl, holder.logo);
        } else {
            holder.logo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.default_pic));
        }
        // A new listener is set on every bind, so a click always uses this row's current index.
        holder.logo.setOnClickListener(new LogoClickListener(this, index));
        return convertView;
    }
}
