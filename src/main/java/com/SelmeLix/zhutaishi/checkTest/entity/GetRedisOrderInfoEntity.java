/*
 * Response wrapper whose data is a RedisOrderInfo. That class holds three Strings for an order
 * form, testItemType, testItems and instUserId, each with a plain getter and setter.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

public class GetRedisOrderInfoEntity extends BaseEntity {

	private RedisOrderInfo data;

	public RedisOrderInfo getData() {
		return data;
	}

	public void setData(RedisOrderInfo data) {
		this.data = data;
	}

	/** 
	* @Description  redis缓存订单表单信息
	*/
	public class RedisOrderInfo {
		private String testItemType;
		/**
		 * testItems is a single String, and this class does no splitting or checking of its
		 * content.
		 */
		private String testItems;
		private String instUserId;
		public String getTestItemType() {
			return testItemType;
		}
		public void setTestItemType(String testItemType) {
			this.testItemType = testItemType;
		}
		public String getTestItems() {
			return testItems;
		}
		public void setTestItems(String testItems) {
			this.testItems = testItems;
		}
		public String getInstUserId() {
			return instUserId;
		}
		public void setInstUserId(String instUserId) {
			this.instUserId = instUserId;
		}
		
		
	}
}
