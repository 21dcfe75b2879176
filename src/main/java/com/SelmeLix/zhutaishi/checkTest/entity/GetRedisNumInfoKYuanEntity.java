/*
 * Response wrapper shaped like the one holding RedisNumInfoEntity, but its inner data class also
 * has an instId and keeps its details as LocalIllKYuanEntity items.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/** 
* @Description 	redis报告编号信息-科院
*/
public class GetRedisNumInfoKYuanEntity extends BaseEntity {
	private RedisNumInfoKYuanEntity data;

	public RedisNumInfoKYuanEntity getData() {
		return data;
	}

	public void setData(RedisNumInfoKYuanEntity data) {
		this.data = data;
	}

	/**
	 * This is a non-static inner class, so direct construction needs an enclosing
	 * GetRedisNumInfoKYuanEntity. Its fields stay 0, 0.0 or null until set.
	 */
	public class RedisNumInfoKYuanEntity {
		private float testTotalPrice;
		private int sampleCount;
		private String testItemIds;
		private int itemCount;
		private String samplingTime;
		/**
		 * instId is declared among the data fields, but its getter and setter come last in the
		 * class.
		 */
		private String instId;
		/**
		 * The list is returned and stored by reference, so changes made through getIllDetails show
		 * up in this object.
		 */
		private ArrayList<LocalIllKYuanEntity> illDetails;
		
		
		public float getTestTotalPrice() {
			return testTotalPrice;
		}
		public void setTestTotalPrice(float testTotalPrice) {
			this.testTotalPrice = testTotalPrice;
		}
		public int getSampleCount() {
			return sampleCount;
		}
		public void setSampleCount(int sampleCount) {
			this.sampleCount = sampleCount;
		}
		public String getTestItemIds() {
			return testItemIds;
		}
		public void setTestItemIds(String testItemIds) {
			this.testItemIds = testItemIds;
		}
		public int getItemCount() {
			return itemCount;
		}
		public void setItemCount(int itemCount) {
			this.itemCount = itemCount;
		}
		public String getSamplingTime() {
			return samplingTime;
		}
		public void setSamplingTime(String samplingTime) {
			this.samplingTime = samplingTime;
		}
		public ArrayList<LocalIllKYuanEntity> getIllDetails() {
			return illDetails;
		}
		public void setIllDetails(ArrayList<LocalIllKYuanEntity> illDetails) {
			this.illDetails = illDetails;
		}
		public String getInstId() {
			return instId;
		}
		public void setInstId(String instId) {
			this.instId = instId;
		}
		
	}
}
