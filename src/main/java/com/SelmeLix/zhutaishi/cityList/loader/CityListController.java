package com.SelmeLix.zhutaishi.cityList.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SelmeLix.zhutaishi.cityList.model.CityData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Holds every city of the city database and the results of the search screen. The cities are
 * read once in the background (LoadCitiesTask); searches match the Chinese name or the pinyin.
 */
public class CityListController {
    /**
     * Shared with the search screen's adapter by reference: searches refill this list in place.
     */
    public static List<CityData> searchResults = new ArrayList<>();

    /**
     * One instance for the app, so the cities are read only once.
     */
    private static CityListController instance;

    /**
     * Empty until the background read fills it. While it is empty and nothing is loading, load()
     * starts another read.
     */
    List<CityData> cities = new ArrayList<>();
    /**
     * True from load() until the read ends. While it is set, search() finds nothing.
     */
    boolean loading;
    Context context;

    public static synchronized CityListController getInstance() {
        if (instance == null) {
            instance = new CityListController();
        }
        return instance;
    }

    /**
     * Starts reading the cities in the background unless they are loaded or loading already.
     */
    public void load(Context context) {
        if (loading || !cities.isEmpty()) {
            return;
        }
        // Keeps the application context rather than the caller's, so this long-lived singleton
        // does not hold on to a screen.
        this.context = context.getApplicationContext();
        loading = true;
        new LoadCitiesTask(this).execute();
    }

    /**
     * Reads every city with its pinyin from the database file into the given list.
     */
    List<CityData> loadContentFromFile(List<CityData> list) {
        // Copies the bundled database into place if it is not there yet.
        CityDatabaseHelper helper = new CityDatabaseHelper(context);
        helper.open();
        helper.close();
        // Opens the copied file by path; the helper's open and close above only put it in place.
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(CityDatabaseHelper.DB_DIR + "/china_city_name.db", null);
        // Column order matters: index 0 is CityName and 1 is PinYin for the getString calls below.
        Cursor cursor = database.rawQuery("SELECT CityName, PinYin FROM T_City", null);
        while (cursor.moveToNext()) {
            CityData city = new CityData(cursor.getString(0));
            city.setPinyin(cursor.getString(1));
            list.add(city);
        }
        cursor.close();
        database.close();
        return list;
    }

    void onPostExecute(List<CityData> list) {
        // Sorts the given list in place with CityData.byPinyin.
        Collections.sort(list, CityData.byPinyin);
    }

    /**
     * Clears the results of the previous search.
     */
    public void reset() {
        searchResults.clear();
    }

    /**
     * Fills searchResults with the cities whose name contains the text or whose pinyin starts with
     * it (case ignored). A null text clears the results.
     */
    public void search(String text) {
        // Cleared first, so a null text or a search during loading leaves no stale results.
        searchResults.clear();
        if (text == null || loading) {
            return;
        }
        // Locale.ROOT keeps lowering the same on every device; a Turkish locale would turn "I"
        // into a dotless i.
        String lower = text.toLowerCase(Locale.ROOT);
        for (CityData city : cities) {
            // The name is matched with the text as typed and the pinyin with the lowered text. So
            // pinyin must be stored lowercase and never be null: "bei" matches "beijing".
            if (city.getName().contains(text) || city.getPinyin().startsWith(lower)) {
                searchResults.add(city);
            }
        }
    }
}
