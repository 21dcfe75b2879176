/*
 * Base model carrying a single name; clone is Object's field-by-field copy, so the name reference
 * is shared.
 */
package com.SelmeLix.zhutaishi.cityList.model;

public class BaseItem implements Cloneable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
