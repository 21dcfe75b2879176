/*
 * Response wrapper whose data is a RedisTestInfo, which holds an order's instUserId, test item
 * type and status as Strings plus one OrderTestItem. OrderTestItem keeps its sample fields as
 * Strings. Its getSampleTime is the only accessor here with logic, because it trims the stored
 * time when it is read. Both classes are non-static inner classes of the wrapper.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import android.text.TextUtils;

import com.SelmeLix.zhutaishi.base.BaseEntity;

public class GetRedisTestAndOtherInfoEntity extends BaseEntity {

	private RedisTestInfo data;

	public RedisTestInfo getData() {
		return data;
	}

	public void setData(RedisTestInfo data) {
		this.data = data;
	}

	public class OrderTestItem {
		  private String testItems;
	      private String sampleHealth;
	      private String sampleType;
	      private String sampleTime;
		public String getTestItems() {
			return testItems;
		}
		public void setTestItems(String testItems) {
			this.testItems = testItems;
		}
		public String getSampleHealth() {
			return sampleHealth;
		}
		public void setSampleHealth(String sampleHealth) {
			this.sampleHealth = sampleHealth;
		}
		public String getSampleType() {
			return sampleType;
		}
		public void setSampleType(String sampleType) {
			this.sampleType = sampleType;
		}
		// Keeps only the date part and stores it back
		public String getSampleTime() {
			// Null or empty values skip the split and are returned as they are.
			if (!TextUtils.isEmpty(sampleTime)) {
				// The value is split on a single space. For "abc def" the parts are "abc" and
				// "def", and "abc" is written back into the field; later calls find no space and
				// return it unchanged. A leading space makes the first part empty, so the field
				// becomes an empty string.
				String[] strArr = sampleTime.split(" ");
				sampleTime = strArr[0];
			}
			return sampleTime;
		}
		public void setSampleTime(String sampleTime) {
			this.sampleTime = sampleTime;
		}
	      
	      
	}

	public class RedisTestInfo {
		private String instUserId;
		private String testItemType;
		private String orderStatus;
		private OrderTestItem orderTestItem;
		public String getInstUserId() {
			return instUserId;
		}
		public void setInstUserId(String instUserId) {
			this.instUserId = instUserId;
		}
		public String getTestItemType() {
			return testItemType;
		}
		public void setTestItemType(String testItemType) {
			this.testItemType = testItemType;
		}
		public String getOrderStatus() {
			return orderStatus;
		}
		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}
		public OrderTestItem getOrderTestItem() {
			return orderTestItem;
		}
		public void setOrderTestItem(OrderTestItem orderTestItem) {
			this.orderTestItem = orderTestItem;
		}
		
		
		
	}
}
