/*
 * Response wrapper whose data is one RedisNumInfoEntity, a non-static inner class that holds
 * totals for a set of test items: total price, sample and item counts, item ids, sampling time and
 * a list of LocalProjectKTiEntity details.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/** 
* @Description  redis报告编号信息-快体
*/
public class GetRedisNumInfoEntity extends BaseEntity {
	private RedisNumInfoEntity data;

	public RedisNumInfoEntity getData() {
		return data;
	}

	public void setData(RedisNumInfoEntity data) {
		this.data = data;
	}

	public class RedisNumInfoEntity {
		/**
		 * The total price is a float while both counts are ints. Nothing here derives the total
		 * from the details list or checks the counts against it.
		 */
		private float testTotalPrice;
		private int sampleCount;
		/**
		 * The item ids are held as one String rather than a list, and this class does not parse
		 * them.
		 */
		private String testItemIds;
		private int itemCount;
		private String samplingTime;
		private ArrayList<LocalProjectKTiEntity> illDetails;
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
		public ArrayList<LocalProjectKTiEntity> getIllDetails() {
			return illDetails;
		}
		public void setIllDetails(ArrayList<LocalProjectKTiEntity> illDetails) {
			this.illDetails = illDetails;
		}
		
		
	}
	
}
