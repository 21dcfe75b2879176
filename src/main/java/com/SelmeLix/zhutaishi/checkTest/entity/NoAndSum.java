/*
 * Holds one test item row: system and user codes, English and Chinese names, a suggested pig count
 * and week age, a disease name, and two int prices. It also keeps a list of NoDetail sub-entries
 * and an isExpanded flag. The flag starts false and changes only through setExpanded. Accessors
 * store and return fields directly, and the list is kept by reference, so edits to it through
 * either side are shared.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class NoAndSum implements Serializable {

    private static final long serialVersionUID =1L;
    private String NOSystem;//系统编号
    private String NOUser;//用户编号
    private String NOEnglish;//英文缩写
    private String NOChinese;//中文名称

    //建议填入的猪的数量
    private int num;
    //多少周龄的猪
    private int weekNum;
    //检测疾病的中文名称
    private String pigIllName;
    //原价
    private int priceOld;
    //特价
    private int priceNow;
    /**
     * The field has the same name as its element type NoDetail. Java keeps field and type names
     * apart, so ArrayList<NoDetail> in the accessors still means the class.
     */
    private  ArrayList<NoDetail> NoDetail;
    /**
     * Reads false on a new instance until setExpanded(true) is called.
     */
    private boolean isExpanded = false;

    public String getNOEnglish() {
        return NOEnglish;
    }

    public void setNOEnglish(String NOEnglish) {
        this.NOEnglish = NOEnglish;
    }

    public ArrayList<NoDetail> getNoDetail() {
        return NoDetail;
    }

    public void setNoDetail(ArrayList<NoDetail> noDetail) {
        this.NoDetail = noDetail;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }


    public String getNOChinese() {
        return NOChinese;
    }

    public void setNOChinese(String NOChinese) {
        this.NOChinese = NOChinese;
    }

    public String getNOUser() {
        return NOUser;
    }

    public void setNOUser(String NOUser) {
        this.NOUser = NOUser;
    }

    public String getNOSystem() {
        return NOSystem;
    }

    public void setNOSystem(String NOSystem) {
        this.NOSystem = NOSystem;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public String getPigIllName() {
        return pigIllName;
    }

    public void setPigIllName(String pigIllName) {
        this.pigIllName = pigIllName;
    }

    public int getPriceNow() {
        return priceNow;
    }

    public void setPriceNow(int priceNow) {
        this.priceNow = priceNow;
    }

    public int getPriceOld() {
        return priceOld;
    }

    public void setPriceOld(int priceOld) {
        this.priceOld = priceOld;
    }


    /**
     * Covers the four codes, num, the detail list and the flag, but leaves out weekNum, pigIllName
     * and both prices. The list prints through ArrayList's toString, which calls each NoDetail's
     * own toString.
     */
    @Override
    public String toString() {
        return "NoAndSum{" +
                "NOSystem='" + NOSystem + '\'' +
                ", NOUser='" + NOUser + '\'' +
                ", NOEglish='" + NOEnglish + '\'' +
                ", NOChinese='" + NOChinese + '\'' +
                ", num=" + num +
                ", NoDetail=" + NoDetail +
                ", isExpanded=" + isExpanded +
                '}';
    }
}
