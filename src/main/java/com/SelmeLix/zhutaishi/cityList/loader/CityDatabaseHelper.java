/*
 * Keeps an on-disk copy of the city database bundled as a raw resource and opens it with SQLite.
 * open() builds the file path from DB_DIR and passes it to openOrCopy, which copies the resource
 * only when the file is absent and then opens the copy. close() releases whatever database is
 * held.
 */
package com.SelmeLix.zhutaishi.cityList.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.SelmeLix.zhutaishi.R;

public class CityDatabaseHelper {
    public final static String DB_DIR = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/com.SelmeLix.zhutaishi";

    private SQLiteDatabase database;
    private Context context;

    /**
     * Copy chunk size in bytes; each read fills at most this many.
     */
    private final int bufferSize = 400000;

    public CityDatabaseHelper(Context context) {
        this.context = context;
    }

    public void open() {
        database = openOrCopy(DB_DIR + "/china_city_name.db");
    }

    // Copies the bundled database to the given path if it is not there yet, then opens it.
    private SQLiteDatabase openOrCopy(String path) {
        InputStream is;
        File file = new File(path);

        if (!file.exists()) {
            is = context.getResources().openRawResource(R.raw.china_city_name);
        } else {
            // An existing file is not opened here: the current field is returned as is, so it
            // stays null unless an earlier call opened it.
            return database;
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);

            byte[] buffer = new byte[bufferSize];
            int k = 0;
            while ((k = is.read(buffer)) > 0) {
                fos.write(buffer, 0, k);
            }
            fos.close();
            is.close();

            return SQLiteDatabase.openOrCreateDatabase(path, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the partial copy means the next open() finds no file and copies again.
            file.delete();
        }

        return database;
    }

    public void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }
}
