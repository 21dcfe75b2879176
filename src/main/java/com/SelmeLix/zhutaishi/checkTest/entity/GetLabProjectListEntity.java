/*
 * Wraps a lab-project list response. The outer class adds one ProjectListData to BaseEntity, and
 * ProjectListData holds two separate lists, ktLists and kyLists, of the same LabProjectEntity
 * type. Both nested classes are non-static inner classes, so building one directly needs an
 * enclosing GetLabProjectListEntity instance. LabProjectEntity also carries a selection flag that
 * sits beside the item's own data and is read and written through isSelected and setSelected.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/** 
* @Description  检测项目列表
*/
public class GetLabProjectListEntity extends BaseEntity {
	private ProjectListData data;

	public ProjectListData getData() {
		return data;
	}
	public void setData(ProjectListData data) {
		this.data = data;
	}

	/** 
	* @Description  获取检测项目列表data
	*/
	public class ProjectListData {
		/**
		 * Both lists share the element type, so which list an item sits in is the only thing here
		 * that tells the two groups apart. Either list may be null until set.
		 */
		private ArrayList<LabProjectEntity> ktLists;
		private ArrayList<LabProjectEntity> kyLists;
		
		public ArrayList<LabProjectEntity> getKtLists() {
			return ktLists;
		}
		public void setKtLists(ArrayList<LabProjectEntity> ktLists) {
			this.ktLists = ktLists;
		}
		public ArrayList<LabProjectEntity> getKyLists() {
			return kyLists;
		}
		public void setKyLists(ArrayList<LabProjectEntity> kyLists) {
			this.kyLists = kyLists;
		}
		
	}

	/** 
	* @Description  检测项目
	*/
	public class LabProjectEntity {
		
		private String id;
		private String isValid;
		private String itemCode;
		private String itemContent;
		private String itemDescribe;
		private String itemMethod;
		private String itemName;
		private String itemReagent;
		private String itemType;
		/**
		 * The original price is stored as an int and the current price as a float, so only
		 * itemPrice can hold a fractional amount.
		 */
		private int itemOriginalPrice;
		private float itemPrice;
		/**
		 * This field is package-private and defaults to false. The accessor pair follows the
		 * boolean bean pattern, so the property name is selected rather than isSelected.
		 */
		boolean isSelected;//是否选中
		
		public boolean isSelected() {
			return isSelected;
		}
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getIsValid() {
			return isValid;
		}
		public void setIsValid(String isValid) {
			this.isValid = isValid;
		}
		public String getItemCode() {
			return itemCode;
		}
		public void setItemCode(String itemCode) {
			this.itemCode = itemCode;
		}
		public String getItemContent() {
			return itemContent;
		}
		public void setItemContent(String itemContent) {
			this.itemContent = itemContent;
		}
		public String getItemDescribe() {
			return itemDescribe;
		}
		public void setItemDescribe(String itemDescribe) {
			this.itemDescribe = itemDescribe;
		}
		public String getItemMethod() {
			return itemMethod;
		}
		public void setItemMethod(String itemMethod) {
			this.itemMethod = itemMethod;
		}
		public String getItemName() {
			return itemName;
		}
		public void setItemName(String itemName) {
			this.itemName = itemName;
		}
		public String getItemReagent() {
			return itemReagent;
		}
		public void setItemReagent(String itemReagent) {
			this.itemReagent = itemReagent;
		}
		public String getItemType() {
			return itemType;
		}
		public void setItemType(String itemType) {
			this.itemType = itemType;
		}
		public int getItemOriginalPrice() {
			return itemOriginalPrice;
		}
		public void setItemOriginalPrice(int itemOriginalPrice) {
			this.itemOriginalPrice = itemOriginalPrice;
		}
		public float getItemPrice() {
			return itemPrice;
		}
		public void setItemPrice(float itemPrice) {
			this.itemPrice = itemPrice;
		}

		
	}
}
