/*
 * Lets the user search cities by text and returns the chosen name to CityListActivity. onCreate
 * opens the city database file, asks CityListController to load, and binds a CityAdapter over the
 * controller's shared static searchResults list. SearchTextWatcher then runs searches and swaps
 * the list's adapter, while the item and button listeners finish the activity.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.cityList.loader.CityDatabaseHelper;
import com.SelmeLix.zhutaishi.cityList.loader.CityListController;

public class SearchCityActivity extends Activity {
    private SQLiteDatabase database;
    ListView resultList;
    ImageView clearButton;
    private ImageButton backButton;
    EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);
        this.resultList = (ListView) findViewById(R.id.activity_search_city_list_view);
        this.searchInput = (EditText) findViewById(R.id.activity_search_city_edittext);
        this.clearButton = (ImageView) findViewById(R.id.activity_search_city_clear_btn);
        this.backButton = (ImageButton) findViewById(R.id.fragment_city_list_top_back_btn);
        this.database = SQLiteDatabase.openOrCreateDatabase(CityDatabaseHelper.DB_DIR + "/" + "china_city_name.db", null);
        CityListController.getInstance().load(this);
        this.clearButton.setOnClickListener(new ClearSearchClickListener(this));
        // Starts with the current searchResults list. SearchTextWatcher later hands it each newer
        // list through setCities.
        final com.SelmeLix.zhutaishi.cityList.adapter.CityAdapter cityAdapter = new com.SelmeLix.zhutaishi.cityList.adapter.CityAdapter(CityListController.searchResults, this);
        this.backButton.setOnClickListener(new CloseSearchClickListener(this));
        this.resultList.setAdapter(cityAdapter);
        this.resultList.setOnItemClickListener(new SearchItemClickListener(this));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this, cityAdapter));
    }

    @Override
    protected void onPause() {
        // Zero animations on the way out, matching the zero transition SearchOpenTouchListener
        // uses when opening this screen.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
