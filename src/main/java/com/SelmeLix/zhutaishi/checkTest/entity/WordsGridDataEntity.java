/*
 * A mutable bean for one grid cell; selected starts as false and changes only through setSelected,
 * so the selection state lives in this object.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

/**
 * 文字九宫格中的一项：文字和是否选中
 */
public class WordsGridDataEntity {
    private String itemName;
    private boolean selected;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
