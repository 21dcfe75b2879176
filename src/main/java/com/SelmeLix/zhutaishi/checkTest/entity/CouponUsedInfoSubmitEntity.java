/*
 * Plain Serializable holder for four coupon-related values, each read and written through its own
 * getter and setter with no validation or derivation; until set, the numbers read as 0 and
 * versionCode reads as null.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import java.io.Serializable;

/** 
* @Description  获取优惠券信息提交类
*/
public class CouponUsedInfoSubmitEntity implements Serializable {
	/**
	 * The two amounts are doubles, while couponNum below is an int.
	 */
	private double couponAmount;
	private double couponEnoughMoney;
	private int couponNum;
	private String versionCode;
	public double getCouponAmount() {
		return couponAmount;
	}
	public void setCouponAmount(double couponAmount) {
		this.couponAmount = couponAmount;
	}
	public double getCouponEnoughMoney() {
		return couponEnoughMoney;
	}
	public void setCouponEnoughMoney(double couponEnoughMoney) {
		this.couponEnoughMoney = couponEnoughMoney;
	}
	public int getCouponNum() {
		return couponNum;
	}
	public void setCouponNum(int couponNum) {
		this.couponNum = couponNum;
	}
	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	
	
}
