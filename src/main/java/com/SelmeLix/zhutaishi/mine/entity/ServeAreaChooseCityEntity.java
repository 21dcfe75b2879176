package com.SelmeLix.zhutaishi.mine.entity;

import java.io.Serializable;

/**
 * One city of the service-area list and whether it is ticked; handed back to the caller as a list extra.
 */
public class ServeAreaChooseCityEntity implements Serializable {
    /**
     * Every field must stay serializable, or passing the list as an extra fails.
     */
    private String name;
    /**
     * Defaults to false until the user ticks the city.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
