/*
 * Serializable holder for two strings, noStr and stateStr, which NoAndSum keeps in its detail
 * list.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import java.io.Serializable;

public class NoDetail implements Serializable {


    private String noStr;
    private String stateStr;


    public String getNoStr() {
        return noStr;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setNoStr(String noStr) {
        this.noStr = noStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    /**
     * For example, noStr "A1" and a null stateStr give NoDetail{noStr='A1', stateStr='null'}.
     */
    @Override
    public String toString() {
        return "NoDetail{" +
                "noStr='" + noStr + '\'' +
                ", stateStr='" + stateStr + '\'' +
                '}';
    }
}
