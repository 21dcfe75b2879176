/*
 * Collects CityDetail items under an open flag and an index that stays -1 until set. clone gives
 * the copy a new list with each detail cloned, so changes to either group's details stay separate.
 */
package com.SelmeLix.zhutaishi.cityList.model;

import java.util.ArrayList;
import java.util.List;

public class CityGroup implements Cloneable {

    private boolean open = false;
    private int index = -1;

    private List<CityDetail> details;

    public CityGroup() {
        super();
        details = new ArrayList<CityDetail>();
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the live list, so callers add or remove details through it.
     */
    public List<CityDetail> getDetails() {
        return details;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        CityGroup copy = (CityGroup) super.clone();
        copy.details = new ArrayList<CityDetail>();
        for (CityDetail detail : this.details) {
            copy.details.add((CityDetail) detail.clone());
        }
        return copy;
    }
}
