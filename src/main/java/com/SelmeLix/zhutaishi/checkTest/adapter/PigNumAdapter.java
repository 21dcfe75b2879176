/*
 * Lists per-state counts for the selected project. getCount finds the first selected project,
 * takes the PigInfoEntity at contentIndex in its contents, and stores that entity's detail list in
 * details, which getView, getItem and the helper listeners then read. Each row shows a state name,
 * a count field and plus and minus buttons. Plus and minus clicks leave the entity unchanged and
 * instead post a Message to the shared handler: what is 1 for plus and -1 for minus, arg1 is the
 * row position and arg2 the requested count. Focus loss on the count field stores the typed count
 * and posts what 0.
 */
package com.SelmeLix.zhutaishi.checkTest.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.entity.LocalProjectKTiEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.PigInfoEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.PigNumInfoDetailEntity;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;

import java.util.ArrayList;

public class PigNumAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;
    /**
     * Set by getCount rather than the constructor, so getCount must have run before getView or
     * getItem read it.
     */
    ArrayList<PigNumInfoDetailEntity> details;
    HandlerWrapper handler;
    /**
     * Row position of the last plus or minus click.
     */
    int selectedPosition;
    private int contentIndex;
    private ArrayList<LocalProjectKTiEntity> projects;
    /**
     * A single CountTouchListener for this adapter; it finds its row through view tags instead of
     * holding a position.
     */
    View.OnTouchListener touchListener = new CountTouchListener(this);

    public PigNumAdapter(Context context, ArrayList<LocalProjectKTiEntity> projects, int contentIndex, HandlerWrapper handler) {
        this.projects = projects;
        this.context = context;
        this.contentIndex = contentIndex;
        this.handler = handler;
    }

    public int getCount() {
        int pCount = projects.size();
        // The first selected project wins. If none is selected, the loop leaves details as it was,
        // so the count comes from the list set earlier.
        for (int i = 0; i < pCount; i++) {
            if (projects.get(i).isSelected()) {
                details = ((PigInfoEntity) projects.get(i).getContents().get(contentIndex)).getContent();
                break;
            }
        }
        return details.size();
    }

    public Object getItem(int position) {
        return details.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PigNumViewHolder holder = null;
        if (convertView == null) {
            holder = new PigNumViewHolder(this);
            convertView = LayoutInflater
                    .from(context)
                    .inflate(
                            R.layout.pig_num_item,
                            null);
            holder.stateName = ((TextView) convertView
                    .findViewById(R.id.text));
            holder.plusButton = (Button) convertView
                    .findViewById(R.id.plus);
            holder.minusButton = (Button) convertView
                    .findViewById(R.id.minus);
            holder.countEdit = ((EditText) convertView
                    .findViewById(R.id.count));
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_image);
            holder.rowView = convertView.findViewById(R.id.pig_num_item_rl);
            convertView.setTag(holder);
        } else {
            holder = (PigNumViewHolder) convertView.getTag();
        }
        // Position and holder are stored as tags on both buttons and on the count field at every
        // bind, because recycled views move to new positions. onClick and CountTouchListener read
        // them back from the view they receive.
        holder.plusButton.setTag(R.id.pig_num_id, position);
        holder.plusButton.setTag(R.id.pig_num_selected_viewholder_id, holder);
        holder.minusButton.setTag(R.id.pig_num_id, position);
        holder.minusButton.setTag(R.id.pig_num_selected_viewholder_id, holder);
        holder.plusButton.setOnClickListener(this);
        holder.minusButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(this.details.get(position).getStateName())) {
            holder.stateName.setText(this.details.get(position).getStateName());
        } else {
            holder.stateName.setText("");
        }

        // A positive count such as 3 fills the field and enables minus. A count of 0 or less
        // clears the text, shows the hint 0 and disables minus, so the button cannot step the
        // count below zero.
        if (details.get(position).getCount() > 0) {
            holder.countEdit
                    .setText(this.details.get(position).getCount() + "");
            holder.minusButton.setEnabled(true);
        } else {
            holder.minusButton.setEnabled(false);
            holder.countEdit.setText("");
            holder.countEdit.setHint("0");

        }
        // Moves the cursor to the end of the text; for "12" that is index 2.
        holder.countEdit.setSelection(holder.countEdit.length());
        holder.countEdit.setTag(R.id.pig_num_id, position);
        holder.countEdit.setTag(R.id.pig_num_selected_viewholder_id, holder);
        // A fresh focus listener on each bind captures the current position and holder and
        // replaces the one set for an earlier item in this row.
        holder.countEdit
                .setOnFocusChangeListener(new CountFocusListener(this, position,
                        holder));
        return convertView;
    }

    public void onClick(View v) {
        PigNumViewHolder holder = (PigNumViewHolder) v
                .getTag(R.id.pig_num_selected_viewholder_id);
        switch (v.getId()) {
            case R.id.plus:
                // If the count field has focus, moving focus to the plus button makes its
                // CountFocusListener store the typed value in the entity. That happens before
                // getCount is read below.
                holder.plusButton.setFocusable(true);
                holder.plusButton.requestFocus();
                holder.plusButton.requestFocusFromTouch();
                // The tag holds an Integer; parsing its string form yields the same int.
                selectedPosition = Integer.parseInt(v
                        .getTag(R.id.pig_num_id).toString());
                PigNumInfoDetailEntity entity = details
                        .get(selectedPosition);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = selectedPosition;
                // arg2 carries the requested new count, for example 4 when the stored count is 3.
                msg.arg2 = entity.getCount() + 1;
                handler.sendMessage(msg);
                break;
            case R.id.minus://猪数量  减按钮
                selectedPosition = Integer.parseInt(v
                        .getTag(R.id.pig_num_id).toString());
                entity = details.get(selectedPosition);
                // A count of 0 sends nothing, so the message never asks for -1.
                if (entity.getCount() != 0) {
                    holder.plusButton.setFocusable(true);
                    holder.plusButton.requestFocus();
                    holder.plusButton.requestFocusFromTouch();
                    msg = Message.obtain();
                    msg.what = -1;
                    msg.arg1 = selectedPosition;
                    msg.arg2 = entity.getCount() - 1;
                    handler.sendMessage(msg);
                }
                break;
            default:
                break;
        }
    }
}
