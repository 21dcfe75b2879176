package com.SelmeLix.zhutaishi.home.entity;

/**
 * One vaccine a pig was given, as a check box of the vaccine and drug screen.
 */
public class VaccineObjectEntity {

    /**
     * Not a reply: unlike the other entities it does not extend BaseEntity.
     */
    private String name;
    /**
     * False until setChecked.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
