/*
 * Serializable holder for a list of PigNumInfoDetailEntity items, a content type string and an int
 * testNum.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PigInfoEntity implements Serializable {
    private ArrayList<PigNumInfoDetailEntity> content;
    private String contentType;
    /**
     * Stored separately from content, so it need not equal content.size(), and it reads 0 until
     * set.
     */
    private int testNum;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public ArrayList<PigNumInfoDetailEntity> getContent() {
        return content;
    }

    public void setContent(ArrayList<PigNumInfoDetailEntity> content) {
        this.content = content;
    }

    public int getTestNum() {
        return testNum;
    }

    public void setTestNum(int testNum) {
        this.testNum = testNum;
    }
}
