/*
 * Unlike the test-item beans, this plain bean is not Serializable. The quantity is kept as a
 * String while the price is a double, so any arithmetic on the quantity needs it parsed first.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

/**
 * 确认订单中的一行检测项目：名称、数量、单价和明细
 */
public class OrderLocalProjectListEntity {
    private String name;
    private String num;
    private double price;
    private String detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
