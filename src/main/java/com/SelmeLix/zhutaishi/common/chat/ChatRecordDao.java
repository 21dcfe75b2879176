/*
 * Stores and reads chat messages in the chatRecord table and tells the UI when a new unread
 * message is saved. Every public method is synchronized on the class and shares one lazily built
 * ChatDbHelper. The query methods open the database, run one statement and close it in finally,
 * while saveRecord leaves it open in the static database field. A message of type 10 becomes a
 * system notification instead of a row. A voice message with a remote URL is handed to
 * VoiceDownloadTask, which stores the row once the file is downloaded. Status 0 marks a row unread
 * and 1 marks it read.
 */
package com.SelmeLix.zhutaishi.common.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.SelmeLix.zhutaishi.app.MyApplication;
import com.SelmeLix.zhutaishi.message.entity.ChatMsgData;
import com.SelmeLix.zhutaishi.mine.activity.MyQuestionActivity;

import java.util.ArrayList;

/**
 * 聊天记录表接口
 */
public class ChatRecordDao {
    /**
     * Created once and reused. getWritableDatabase on it returns the same open connection, so a
     * close in one method closes it for every caller.
     */
    private static ChatDbHelper dbHelper;
    /**
     * Kept across calls so the content intent, icon and flags are set only for the first
     * notification; later ones change only the title, text, ticker and time.
     */
    private static NotificationCompat.Builder notificationBuilder;

    /**
     * 初始化数据库帮助类
     */
    private static void initHelper() {
        // Created on first use, so no database file is touched until a DAO method runs.
        if (dbHelper == null) {
            dbHelper = new ChatDbHelper();
        }
    }

    /**
     * 获取最近未读聊天记录
     */
    public static synchronized ArrayList<ChatMsgData> getLatestRecords(String userId) {
        // Stays null if opening or querying throws, so on failure callers get null rather than an
        // empty list.
        ArrayList<ChatMsgData> list = null;
        initHelper();
        if (dbHelper != null) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                // 查询列表
                // 数据库访问  读数据
                Cursor cursor = db.rawQuery("SELECT *, max(_id), count(1) as count FROM chatRecord where status=0 and (from_userid=? or to_userid=?)  group by relation order by _id DESC",
                        new String[]{String.valueOf(userId), String.valueOf(userId)});
                // The query keeps unread rows (status 0) sent by or to the user, one per relation.
                // SQLite fills the plain columns from the row with the largest _id, and count
                // holds the number of unread rows in that relation, which cursorToList copies into
                // setCount.
                list = cursorToList(cursor);
            } catch (Exception e) {

            } finally {
                if (db != null) {
                    db.close();
                }
            }
        } else {
            list = new ArrayList<ChatMsgData>();
        }
        return list;
    }

    /**
     * 获取聊天列表
     */
    public static synchronized ArrayList<ChatMsgData> getChatList(String userId) {
        ArrayList<ChatMsgData> list = null;
        initHelper();
        if (dbHelper != null) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                // 查询列表
                Cursor cursor = db.rawQuery("SELECT *, max(_id) FROM chatRecord  group by relation having status=1 and (from_userid=? or to_userid=?) order by _id DESC",
                        new String[]{String.valueOf(userId), String.valueOf(userId)});
                // Rows are grouped by relation first, and the HAVING filter is then tested on the
                // newest row of each group. A relation is therefore listed only when its latest
                // message is read and was sent by or to the user.
                list = cursorToList(cursor);
            } catch (Exception e) {

            } finally {
                if (db != null) {
                    db.close();
                }
            }
        } else {
            list = new ArrayList<ChatMsgData>();
        }
        return list;
    }

    /**
     * 标记一个关联项聊天消息全部为已读
     *
     * @param relation
     * @param userId
     */
    public static synchronized void markRead(String relation, String userId) {
        initHelper();
        if (dbHelper != null) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                // Only rows that are still unread change. The update is limited to one relation
                // and to messages the user sent or received, so other users' rows in the same
                // relation stay unread.
                db.execSQL(
                        "update chatRecord set status=1 where status=0 and (from_userid=? or to_userid=?) and relation = ?",
                        new Object[]{String.valueOf(userId), String.valueOf(userId), String.valueOf(relation)});
            } catch (Exception e) {

            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * 根据关联项清除聊天记录
     *
     * @param relation
     */
    public static synchronized void deleteByRelation(String relation) {
        initHelper();
        if (dbHelper != null) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                // An empty relation removes rows whose relation is '' or NULL, since an equality
                // test never matches NULL in SQL.
                if (TextUtils.isEmpty(relation)) {
                    db.execSQL("DELETE FROM chatRecord where relation='' or relation IS NULL");
                } else {
                    db.execSQL("DELETE FROM chatRecord where relation=?", new Object[]{relation});
                }
            } catch (Exception e) {

            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * 清除聊天所有记录
     */
    public static synchronized void deleteAll() {
        initHelper();
        if (dbHelper != null) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.execSQL("DELETE FROM chatRecord");
            } catch (Exception e) {

            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * 统计未读聊天消息数
     *
     * @param relation
     * @param userId
     */
    public static synchronized int countUnread(String relation, String userId) {
        SQLiteDatabase db = null;
        initHelper();
        // Stays 0 when the helper is missing or a query throws, so a failure reads as no unread
        // messages.
        long result = 0;
        if (dbHelper != null) {
            try {
                db = dbHelper.getWritableDatabase();
                Cursor qcursor;
                // With a relation the count covers that one conversation; with a null or empty
                // relation it is the user's total across all relations.
                if (!TextUtils.isEmpty(relation)) {
                    String queryUnreadSql = " select count(1) from chatRecord "
                            + " where status=0 and relation=? and (from_userid=? or to_userid=?)";
                    qcursor = db.rawQuery(queryUnreadSql,
                            new String[]{relation, String.valueOf(userId), String.valueOf(userId)});
                } else {
                    String queryUnreadSql = " select count(1) from chatRecord "
                            + " where status=0 and (from_userid=? or to_userid=?)";
                    qcursor = db.rawQuery(queryUnreadSql,
                            new String[]{String.valueOf(userId), String.valueOf(userId)});
                }

                qcursor.moveToFirst();
                result = qcursor.getLong(0);
                qcursor.close();
            } catch (Exception e) {

            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        // count(1) is read as a long and narrowed to int.
        return (int) result;
    }

    /**
     * 分页检索聊天消息
     *
     * @param relation
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public static synchronized ArrayList<ChatMsgData> getPagedRecords(String relation, int pageIndex, int pageSize) {
        ArrayList<ChatMsgData> list = null;
        initHelper();
        if (dbHelper != null) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                // pageIndex从1起始
                if (pageIndex <= 0) {
                    pageIndex = 1;
                }
                // For example, pageIndex 3 with pageSize 20 gives offset 40, which is rows 41 to
                // 60 counted from the newest. An index of 0 or below was already turned into the
                // first page.
                int start = (pageIndex - 1) * pageSize;

                // pageSize and start are ints joined into the SQL text, while relation is passed
                // as a bound argument.
                String qSql = "select * from chatRecord where relation = ? order by _id DESC limit " + pageSize + " offset " + start;

                Cursor cursor = db.rawQuery(qSql, new String[]{String.valueOf(relation)});
                list = cursorToList(cursor);
            } catch (Exception e) {

            } finally {
                if (db != null) {
                    db.close();
                }
            }
        } else {
            list = new ArrayList<ChatMsgData>();
        }
        return list;
    }

    /**
     * Set by saveRecord and left open there; the other methods can close it through the shared
     * helper.
     */
    static SQLiteDatabase database;

    /** The chat database, opened again if another call has closed the shared instance. */
    static SQLiteDatabase openDatabase() {
        initHelper();
        return dbHelper.getWritableDatabase();
    }

    /**
     * 保存聊天消息记录
     *
     * @param data
     */
    public static synchronized ChatMsgData saveRecord(ChatMsgData data) {
        initHelper();
        if (dbHelper != null) {
             // Unlike the other methods, saveRecord does not close this connection, so it stays
             // open after the insert.
             database = dbHelper.getWritableDatabase();
            String messageId = data.getMessageId();
            String messageType = data.getMessageType();
            String message = data.getMessage();
            // 自定义消息通知
            if ("10".equals(messageType)) {
                showQuestionNotification(data);
            } else if ("3".equals(messageType) && message.contains("http")) {// 语音特殊处理
                // A voice message holding an http URL is stored later by VoiceDownloadTask, with
                // the local file path as its message. Success is reported as 1 straight away,
                // before any row exists.
                VoiceDownloadTask task = new VoiceDownloadTask();
                task.execute(data);
                data.setIsInsertSucceed(1);
            } else {
                String status = data.getStatus();

                boolean isInsert = true;
                // 检查是否有插入重复数据,在外部是重复插入，在content中无重复
                String queryUnreadSql = " select count(1) from chatRecord "
                        + " where messageId=(?)";
                // Duplicates are checked by messageId, matching the unique index. A message pushed
                // twice is inserted only the first time, and the second call leaves
                // isInsertSucceed unset.
                Cursor qcursor = database.rawQuery(queryUnreadSql, new String[]{String.valueOf(messageId)});
                qcursor.moveToFirst();
                long count = qcursor.getLong(0);
                qcursor.close();
                if (count > 0) {
                    isInsert = false;
                }
                if (isInsert) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("message", data.getMessage());
                    contentValues.put("message_type", data.getMessageType());
                    contentValues.put("to_userid", data.getToUserId());
                    contentValues.put("from_userid", data.getFromUserId());
                    contentValues.put("create_time", data.getCreateTime());
                    contentValues.put("status", data.getStatus());
                    contentValues.put("relation", data.getRelation());
                    contentValues.put("userName", data.getFromNickName() == null ? "" : data.getFromNickName());
                    contentValues.put("userPic", data.getFromUserPic() == null ? "" : data.getFromUserPic());
                    contentValues.put("messageId", data.getMessageId());
                    // orderNo and voiceTime are added only when they apply, so other rows keep
                    // NULL in those columns.
                    if (!TextUtils.isEmpty(data.getOrderNo())) {
                        contentValues.put("orderNo", data.getOrderNo());
                    }
                    if ("3".equals(messageType)) {
                        contentValues.put("voiceTime", data.getVoiceTime());
                    }
                    // insert returns the new row id, or -1 if SQLite rejects the row, and that
                    // value is passed back through setIsInsertSucceed.
                    long result = database.insert("chatRecord", null, contentValues);
                    // 消息未读并入库成功--通知个人中心更新消息列表
                    data.setIsInsertSucceed(result);
                    // Only unread messages send the two local broadcasts that refresh the message
                    // list and the main screen.
                    if ("0".equals(status)) {
                        Intent msgListIntent = new Intent();
                        msgListIntent.setAction("com.zts.messageList");
                        LocalBroadcastManager.getInstance(MyApplication.getAppContext())
                                .sendBroadcast(msgListIntent);
                        // 消息未读并入库成功--通知首页UI进行更新
                        Intent gotoMain = new Intent();
                        gotoMain.setAction("com.zts.main");
                        LocalBroadcastManager.getInstance(MyApplication.getAppContext())
                                .sendBroadcast(gotoMain);
                    }
                }
            }
        }
        return data;
    }

    // 发出通知
    private static void showQuestionNotification(ChatMsgData data) {
        // 获取系统通知管理器
        NotificationManager notificationManager = (NotificationManager) MyApplication
                .getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // 点击通知后的动作。这里是转移到MyQuestionActivity界面
        Intent intent = new Intent(MyApplication.getAppContext(), MyQuestionActivity.class);
        // This PendingIntent is only used when the builder is first created; later calls build it
        // but never attach it.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication.getAppContext(), 0,
                intent, 0);
        // 初始化构造器
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(MyApplication.getAppContext());
            notificationBuilder.setAutoCancel(true);// 消息栏中点击后是否自动取消
            notificationBuilder.setOngoing(false);// 是否不可取消
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);// 设置通知的默认参数（铃声、震动、呼吸灯）
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setSmallIcon(2130837703);
        }
        notificationBuilder.setContentTitle(data.getFromNickName() + "回答了您的问题"); // 内容标题
        // With a nickname the text reads "name:message"; without one, a fixed answer prefix and a
        // general ticker are used.
        if (!TextUtils.isEmpty(data.getFromNickName())) {
            notificationBuilder.setContentText(data.getFromNickName() + ":"
                    + data.getMessage()); // 内容
            notificationBuilder.setTicker(data.getFromNickName() + "回答了您的问题");
        } else {
            notificationBuilder.setContentText("答:"
                    + data.getMessage()); // 内容
            notificationBuilder.setTicker("有人回答您的问题啦");
        }


        notificationBuilder.setWhen(System.currentTimeMillis());
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(1, notificationBuilder.build()); // 发出通知
    }

    // 将cursor转换成list
    private static ArrayList<ChatMsgData> cursorToList(Cursor cursor) {
        ArrayList<ChatMsgData> list = new ArrayList<ChatMsgData>();
        // Columns are looked up by name, so any query selecting * works. count is read only when
        // the query defines it, as getLatestRecords does, because getColumnIndex returns -1
        // otherwise.
        while (cursor.moveToNext()) {
            ChatMsgData chat = new ChatMsgData();
            chat.setMessage(cursor.getString(cursor.getColumnIndex("message")));
            chat.setFromNickName(cursor.getString(cursor.getColumnIndex("userName")));
            chat.setFromUserPic(cursor.getString(cursor.getColumnIndex("userPic")));
            chat.setMessageType(cursor.getString(cursor.getColumnIndex("message_type")));
            chat.setFromUserId(cursor.getString(cursor.getColumnIndex("from_userid")));
            chat.setToUserId(cursor.getString(cursor.getColumnIndex("to_userid")));
            chat.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
            chat.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            chat.setMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
            chat.setVoiceTime(cursor.getInt(cursor.getColumnIndex("voiceTime")));
            if (cursor.getColumnIndex("count") != -1) {
                chat.setCount(cursor.getString(cursor.getColumnIndex("count")));
            }
            chat.setRelation(cursor.getString(cursor.getColumnIndex("relation")));
            chat.setOrderNo(cursor.getString(cursor.getColumnIndex("orderNo")));
            list.add(chat);
        }
        // The cursor is closed here, so callers must not use it afterwards.
        cursor.close();
        return list;
    }

}
