/*
 * Defines the single chatRecord table in zzl_farmer.db, which is opened through ExternalDbContext.
 * It also upgrades older versions of the database to version 4. A new database gets every column
 * and the unique messageId index at once. An older one gets only the columns its version lacks.
 */
package com.SelmeLix.zhutaishi.common.chat;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.SelmeLix.zhutaishi.app.MyApplication;

public class ChatDbHelper extends SQLiteOpenHelper {
	
	/**
	 * Raising this makes onUpgrade run with the stored version as oldVersion. A new column must
	 * then be added both in onCreate and in every older case.
	 */
	private static int dbVersion=4;
	
	public ChatDbHelper() {
		super(new ExternalDbContext(MyApplication.getAppContext()), "zzl_farmer.db", null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String createChatRecord = "CREATE TABLE IF NOT EXISTS chatRecord"
				+ "(_id INTEGER PRIMARY KEY autoincrement," + "qid INTEGER ,"
				+ "message TEXT ," + "userName TEXT ," + "userPic TEXT ,"
				+ "message_type INTEGER," + "from_userid INTEGER,"
				+ "to_userid INTEGER," + "create_time TEXT,"
				+ "status INTEGER," + "relation TEXT," + "messageId TEXT,"
				+ "voiceTime INTEGER," + "orderNo TEXT)";
		db.execSQL(createChatRecord);
		db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_unique_messageId ON chatRecord (messageId)");
	}

	// 增加字段
	// 版本1升级时为messageId增加唯一索引
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion)
		{
			// Cases do not fall through, so each one lists every column added after its version.
			// For example, a version-2 database receives voiceTime and orderNo, and a version-1
			// one also gets messageId with its unique index.
			switch (oldVersion) {
			case 1:
				db.execSQL("ALTER TABLE chatRecord ADD messageId TEXT NULL");
				db.execSQL("CREATE UNIQUE INDEX index_unique_messageId ON chatRecord (messageId)");
				db.execSQL("ALTER TABLE chatRecord ADD voiceTime INTEGER NULL");
				db.execSQL("ALTER TABLE chatRecord ADD orderNo TEXT NULL");
				break;
			case 2:
				db.execSQL("ALTER TABLE chatRecord ADD voiceTime INTEGER NULL");
				db.execSQL("ALTER TABLE chatRecord ADD orderNo TEXT NULL");
				break;
			case 3:
				db.execSQL("ALTER TABLE chatRecord ADD orderNo TEXT NULL");
				break;
			default:
				break;
			}
		}
	}
}
