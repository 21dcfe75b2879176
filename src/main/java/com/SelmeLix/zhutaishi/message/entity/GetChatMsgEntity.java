/*
 * Entity whose data field holds a list of ChatMsgData, stored and returned by reference without
 * copying.
 */
package com.SelmeLix.zhutaishi.message.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

public class GetChatMsgEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private ArrayList<ChatMsgData> data;

	public ArrayList<ChatMsgData> getData() {
		return data;
	}

	public void setData(ArrayList<ChatMsgData> data) {
		this.data = data;
	}


	
}
