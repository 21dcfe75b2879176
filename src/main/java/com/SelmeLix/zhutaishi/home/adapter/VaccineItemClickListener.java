/*
 * Applies a checkbox tap from VaccineObjectAdapter to the entity flags and the adapter's
 * selectedNames. It then redraws every row and reports the names to the listener if there is one.
 * The last position is an exclusive choice: checking it clears every other entry. Tapping any
 * other row clears the last one and toggles that row's name in the list.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.view.View;

class VaccineItemClickListener implements View.OnClickListener {
    final VaccineViewHolder holder;
    final int position;
    final VaccineObjectAdapter adapter;

    VaccineItemClickListener(VaccineObjectAdapter adapter, VaccineViewHolder holder, int position) {
        this.adapter=adapter;
        this.holder=holder;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        // A CheckBox toggles itself before onClick runs, so this is the state after the tap.
        boolean checked = holder.checkBox.isChecked();
        // the last item excludes all the others
        if (position == adapter.getCount() - 1) {
            if (checked) {
                // Example with 4 entries and index 3 checked: indices 0 to 2 become false, index 3
                // becomes true, and the names list holds only the fixed label.
                int count = adapter.getCount();
                for (int j = 0; j < count; j++) {
                    if (j < count - 1) {
                        adapter.vaccineObjects.get(j).setChecked(false);
                    } else {
                        adapter.vaccineObjects.get(j).setChecked(true);
                    }
                }
                adapter.selectedNames.clear();
                adapter.selectedNames.add("未使用");
            } else {
                // Unchecking the last entry clears its entity flag and empties the name list.
                adapter.vaccineObjects.get(adapter.getCount() - 1).setChecked(false);
                adapter.selectedNames.clear();
            }
        } else {
            if (checked) {
                // The entity flag follows the box's new state.
                adapter.vaccineObjects.get(position).setChecked(true);
            } else {
                adapter.vaccineObjects.get(position).setChecked(false);
            }
            // Any other click clears the exclusive entry's flag and removes its label from
            // selectedNames.
            adapter.vaccineObjects.get(adapter.getCount() - 1).setChecked(false);
            adapter.selectedNames.remove("未使用");
            // Toggles by membership: with names [A, B], tapping B leaves [A], and tapping C gives
            // [A, B, C]. remove drops only the first match if a name appears twice.
            String name = adapter.vaccineObjects.get(position).getName();
            if (adapter.selectedNames.contains(name)) {
                adapter.selectedNames.remove(name);
            } else {
                adapter.selectedNames.add(name);
            }
        }
        // Rebinding every row lets the other boxes show the flags changed above.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            // The adapter's own list is passed, so later clicks change the list the receiver
            // already holds.
            adapter.listener.onSelectionChanged(adapter.selectedNames);
        }
    }
}
