/*
 * Holds a package-private list of ChatMsgData records and declares no accessors.
 */
package com.SelmeLix.zhutaishi.message.entity;

import com.SelmeLix.zhutaishi.base.BaseEntity;

import java.util.ArrayList;

public class ChatMsgList extends BaseEntity {

	private static final long serialVersionUID = 1L;
	ArrayList <ChatMsgData> chatMsgDataList;
}
