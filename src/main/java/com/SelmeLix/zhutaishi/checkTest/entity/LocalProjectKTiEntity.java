/*
 * A Serializable bean with no behaviour for one antibody test item. Besides the item's identity,
 * price and selection, it describes the herds in two separate ways: the contents list of
 * PigInfoEntity, and four independent int head counts. Nothing in the class ties the list to the
 * counts or checks that they agree, so whoever fills an instance must set both consistently.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 抗体检测的一个检测项目及其各猪群的样品数：contents 按商品猪、母猪、公猪、后备猪的顺序；
 * 各猪群输入的头数；第一个项目上还记着合计的检测项数和样品数。
 */
public class LocalProjectKTiEntity implements Serializable {
    private String id;
    private String itemName;
    private String itemCode;
    /**
     * A float, like LocalIllKYuanEntity's price; it widens without loss when copied into a double.
     */
    private float itemPrice;
    private int testCount;
    private boolean selected;
    /**
     * Null until setContents is called; the getter hands out the stored list itself, so edits
     * through it change this item.
     */
    private ArrayList<PigInfoEntity> contents;
    /**
     * Each of these four counts is an int that starts at 0 and is set on its own through its
     * setter, separately from contents; no setter rejects a negative value.
     */
    private int spzclCount;
    private int mzclCount;
    private int gzclCount;
    private int hbzclCount;
    /**
     * Together with sampleCount, a total across items; it stays 0 on every item that was not given
     * the totals.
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

    public ArrayList<PigInfoEntity> getContents() {
        return contents;
    }

    public void setContents(ArrayList<PigInfoEntity> contents) {
        this.contents = contents;
    }

    public int getSpzclCount() {
        return spzclCount;
    }

    public void setSpzclCount(int spzclCount) {
        this.spzclCount = spzclCount;
    }

    public int getMzclCount() {
        return mzclCount;
    }

    public void setMzclCount(int mzclCount) {
        this.mzclCount = mzclCount;
    }

    public int getGzclCount() {
        return gzclCount;
    }

    public void setGzclCount(int gzclCount) {
        this.gzclCount = gzclCount;
    }

    public int getHbzclCount() {
        return hbzclCount;
    }

    public void setHbzclCount(int hbzclCount) {
        this.hbzclCount = hbzclCount;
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
