/*
 * Stores the forum channel lists in one SQLite table, where the selected column marks which list a
 * row belongs to and orderId sets its place in that list. Every public method is synchronized on
 * the single instance and opens and closes the database itself, creating the table first if it
 * does not exist. Reading from an empty table seeds the defaults first. Saving only inserts rows,
 * so a caller replacing the lists must run deleteAll, then saveUserChannels and saveOtherChannels,
 * with no read in between.
 */
package com.SelmeLix.zhutaishi.common.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SelmeLix.zhutaishi.forum.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛频道表接口: the user's channels (shown as the forum tabs, in order) and the other channels,
 * kept in the app database. Until anything is saved the user has the default channels.
 */
public class ChannelDao {
    /**
     * Run by open() each time before the table is used, so the table exists even in a database
     * whose helper never created it; IF NOT EXISTS makes the repeat harmless.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS channel"
            + "(_id INTEGER PRIMARY KEY autoincrement, id TEXT, name TEXT, orderId INTEGER, selected INTEGER)";
    /** Default channels: id, name, selected (1 for the user's own). */
    private static final String[][] DEFAULTS = {
            {"", "全部", "1"}, {"1001", "猪猪杂谈", "1"}, {"1002", "猪病疫苗", "1"},
            {"1003", "养猪技术", "1"}, {"1004", "猪病防治", "0"}};

    private static ChannelDao instance;
    private ChatDbHelper dbHelper;

    private ChannelDao(ChatDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Later calls do not create a new instance; they swap in the given helper, so every user of
     * the singleton then works on the most recently passed helper's database.
     */
    public static synchronized ChannelDao getInstance(ChatDbHelper dbHelper) {
        if (instance == null) {
            instance = new ChannelDao(dbHelper);
        } else {
            instance.dbHelper = dbHelper;
        }
        return instance;
    }

    public synchronized ArrayList<ChannelEntity> getUserChannels() {
        return query("1");
    }

    public synchronized ArrayList<ChannelEntity> getOtherChannels() {
        return query("0");
    }

    /**
     * After this the table is empty, so the next getUserChannels or getOtherChannels call reseeds
     * the defaults unless new rows are saved first.
     */
    public synchronized void deleteAll() {
        SQLiteDatabase db = open();
        try {
            db.delete("channel", null, null);
        } finally {
            db.close();
        }
    }

    public synchronized void saveUserChannels(List<ChannelEntity> channels) {
        save(channels, 1);
    }

    public synchronized void saveOtherChannels(List<ChannelEntity> channels) {
        save(channels, 0);
    }

    private SQLiteDatabase open() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(CREATE_TABLE);
        return db;
    }

    /**
     * Seeds the table when it is empty, then returns the rows with the given selected flag in
     * orderId order. Worked example on an empty table: getUserChannels inserts 5 rows with orderId
     * 0 to 4 and returns 全部, 猪猪杂谈, 猪病疫苗, 养猪技术, and a later getOtherChannels returns only 猪病防治.
     * Once the table holds any row nothing is seeded, so after saving only user channels the other
     * list comes back empty.
     */
    private ArrayList<ChannelEntity> query(String selected) {
        ArrayList<ChannelEntity> list = new ArrayList<>();
        SQLiteDatabase db = open();
        try {
            if (count(db) == 0) {
                for (int i = 0; i < DEFAULTS.length; i++) {
                    // The loop index becomes the orderId, so the defaults come back in the order
                    // they are listed.
                    insert(db, DEFAULTS[i][0], DEFAULTS[i][1], i, Integer.parseInt(DEFAULTS[i][2]));
                }
            }
            // The flag is bound as text ("1" or "0"); the column's INTEGER affinity converts it
            // for the comparison, so it matches rows stored with 1 or 0.
            Cursor cursor = db.rawQuery("SELECT id, name FROM channel WHERE selected=? ORDER BY orderId",
                    new String[]{selected});
            try {
                while (cursor.moveToNext()) {
                    ChannelEntity channel = new ChannelEntity();
                    channel.setId(cursor.getString(0));
                    channel.setName(cursor.getString(1));
                    list.add(channel);
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        return list;
    }

    private static int count(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT count(1) FROM channel", null);
        try {
            // An empty result counts as 0, which makes query() seed the defaults.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private void save(List<ChannelEntity> channels, int selected) {
        SQLiteDatabase db = open();
        try {
            for (int i = 0; i < channels.size(); i++) {
                // orderId is the position in the given list, so each list starts again at 0; the
                // selected flag keeps the two lists apart, and ORDER BY orderId gives back the
                // saved order.
                insert(db, channels.get(i).getId(), channels.get(i).getName(), i, selected);
            }
        } finally {
            db.close();
        }
    }

    /**
     * SQLiteDatabase.insert returns -1 instead of throwing when a row cannot be written, and that
     * value is not checked here.
     */
    private static void insert(SQLiteDatabase db, String id, String name, int order, int selected) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("orderId", order);
        values.put("selected", selected);
        db.insert("channel", null, values);
    }
}
