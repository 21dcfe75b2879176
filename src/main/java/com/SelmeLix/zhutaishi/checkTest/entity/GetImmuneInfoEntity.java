/*
 * Response wrapper that adds one list of ImmuneIllEntity items to BaseEntity; data stays null
 * until set.
 */
package com.SelmeLix.zhutaishi.checkTest.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

/** 
* @Description  获取免疫病列表接口
*/
public class GetImmuneInfoEntity extends BaseEntity {

	private ArrayList<ImmuneIllEntity> data;

	public ArrayList<ImmuneIllEntity> getData() {
		return data;
	}

	public void setData(ArrayList<ImmuneIllEntity> data) {
		this.data = data;
	}

	
}
