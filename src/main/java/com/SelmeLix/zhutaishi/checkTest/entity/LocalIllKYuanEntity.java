/*
 * A plain mutable bean for one antigen test item, with no logic of its own; every field is read
 * and written only through its getter and setter pair. The class is Serializable and keeps its
 * samples in an ArrayList of SampleInfoKYuanEntity, which is Serializable too, so an item and its
 * samples can be serialized together.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 抗原检测的一个检测项目：检测数量和每份样品（编号、类别）；第一个项目上还记着合计的检测项数和样品数。
 */
public class LocalIllKYuanEntity implements Serializable {
    private String id;
    private String itemName;
    private String itemCode;
    /**
     * Held as a float, while OrderLocalProjectListEntity keeps its price as a double; converting
     * from this float to that double widens without loss.
     */
    private float itemPrice;
    private int testCount;
    /**
     * A primitive that starts as false, so its accessor is isSelected rather than getSelected.
     */
    private boolean selected;
    /**
     * Null until setSampleDetails is called. The getter returns the stored list itself, not a
     * copy, so changes made through it change this item.
     */
    private ArrayList<SampleInfoKYuanEntity> sampleDetails;
    /**
     * Like sampleCount, an int that stays at its default 0 on any item it is never written to, so
     * the totals must be read from the item that was given them.
     */
    private int itemCount;
    private int sampleCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public float getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<SampleInfoKYuanEntity> getSampleDetails() {
        return sampleDetails;
    }

    public void setSampleDetails(ArrayList<SampleInfoKYuanEntity> sampleDetails) {
        this.sampleDetails = sampleDetails;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }
}
