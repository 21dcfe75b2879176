/*
 * Holds int limits and counts for four groups: spz, mz, gz and hbz each have a MaxTotal and a
 * matching clCount. A separate sampleMaxTotal has no count partner. All values default to 0 and
 * the accessors do no checking, so nothing here stops a count from exceeding its max.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import java.io.Serializable;

public class PigCount implements Serializable {
    private int spzMaxTotal;
    private int mzMaxTotal;
    private int gzMaxTotal;
    private int hbzMaxTotal;
    /**
     * The only total without a matching count field.
     */
    private int sampleMaxTotal;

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

    /**
     * These count fields are declared after their accessors, which Java allows. Each pairs with
     * the MaxTotal of the same prefix.
     */
    private int spzclCount;
    private int mzclCount;
    private int gzclCount;
    private int hbzclCount;

    public int getSpzMaxTotal() {
        return spzMaxTotal;
    }

    public void setSpzMaxTotal(int spzMaxTotal) {
        this.spzMaxTotal = spzMaxTotal;
    }

    public int getMzMaxTotal() {
        return mzMaxTotal;
    }

    public void setMzMaxTotal(int mzMaxTotal) {
        this.mzMaxTotal = mzMaxTotal;
    }

    public int getGzMaxTotal() {
        return gzMaxTotal;
    }

    public void setGzMaxTotal(int gzMaxTotal) {
        this.gzMaxTotal = gzMaxTotal;
    }

    public int getHbzMaxTotal() {
        return hbzMaxTotal;
    }

    public void setHbzMaxTotal(int hbzMaxTotal) {
        this.hbzMaxTotal = hbzMaxTotal;
    }

    public int getSampleMaxTotal() {
        return sampleMaxTotal;
    }

    public void setSampleMaxTotal(int sampleMaxTotal) {
        this.sampleMaxTotal = sampleMaxTotal;
    }
}
