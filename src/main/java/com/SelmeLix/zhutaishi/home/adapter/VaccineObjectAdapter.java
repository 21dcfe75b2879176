/*
 * Shows VaccineObjectEntity items as checkboxes and tracks which names are selected. getView
 * reuses rows through a VaccineViewHolder tag. On each bind it takes the box's text, checked state
 * and text colour from the entity, and it attaches a new VaccineItemClickListener for that
 * position. That listener changes vaccineObjects and selectedNames directly and calls
 * notifyDataSetChanged, so the entity flags decide what the next redraw shows.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.home.entity.VaccineObjectEntity;

import java.util.ArrayList;

public class VaccineObjectAdapter extends BaseAdapter {

    private Context context;
    ArrayList<VaccineObjectEntity> vaccineObjects;
    /**
     * Starts empty whatever the entities' initial flags are; only clicks fill it.
     */
    ArrayList<String> selectedNames=new ArrayList<String>();
    /**
     * May be null; the click listener checks before calling it.
     */
    SelectionListener listener;

    public VaccineObjectAdapter(Context context,ArrayList<VaccineObjectEntity> vaccineObjects,SelectionListener listener) {
        this.context=context;
        this.vaccineObjects=vaccineObjects;
        this.listener=listener;
    }

    @Override
    public int getCount() {
        return vaccineObjects.size();
    }

    @Override
    public Object getItem(int i) {
        return vaccineObjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final VaccineViewHolder vaccineViewHolder;
        if(null==view)
        {
            vaccineViewHolder=new VaccineViewHolder(this);
            view= LayoutInflater.from(context).inflate(R.layout.item_vaccine_object, null);
            vaccineViewHolder.titleView=(TextView)view.findViewById(R.id.tv_name);
            vaccineViewHolder.checkBox=(CheckBox)view.findViewById(R.id.cb_object);
            view.setTag(vaccineViewHolder);
        }else{
            vaccineViewHolder=(VaccineViewHolder)view.getTag();
        }
        // The name is shown as the checkbox's own text.
        vaccineViewHolder.checkBox.setText(vaccineObjects.get(i).getName());

        // Both branches set the state and colour, since a recycled box may hold another row's
        // values.
        if(vaccineObjects.get(i).isChecked())
        {
            vaccineViewHolder.checkBox.setChecked(true);
            vaccineViewHolder.checkBox.setTextColor(Color.parseColor("#ffffff"));
        }else{
            vaccineViewHolder.checkBox.setChecked(false);
            vaccineViewHolder.checkBox.setTextColor(Color.parseColor("#333333"));
        }
        // A new listener is attached on each bind, so a recycled row acts on position i and not on
        // the row it showed before.
        vaccineViewHolder.checkBox.setOnClickListener(new VaccineItemClickListener(this,vaccineViewHolder,i));

        return view;
    }
}
