/*
 * Shows a scrollable, letter-indexed list of cities read from a local SQLite file and returns the
 * chosen city name to the caller. onCreate inflates the layout, initViews builds up to three list
 * headers (selected city, located city, hot cities) from UserSession, and setupListeners loads and
 * sorts the cities, attaches the adapter and wires the helper listener classes. Those classes
 * reach back into this activity's package-visible fields, such as cities, letterPositions,
 * letters, currentLetter and letterHint. Every selection path stores the city in UserSession and
 * finishes with RESULT_OK and a "city" extra.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.cityList.model.CityRecord;
import com.SelmeLix.zhutaishi.cityList.loader.CityDatabaseHelper;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.LetterListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class CityListActivity extends Activity {
    private static final String TABLE_NAME = "T_City";
    private View currentCityRow;
    TextView currentCityText;
    private SQLiteDatabase database;
    private Context context;
    /**
     * Code of the city now at the top of the list. "#" means a header is on top, and
     * CityListScrollListener compares against it so it acts only when the code changes.
     */
    String currentLetter = "#";
    ArrayList<CityRecord> cities;
    Comparator comparator = new CityNameComparator(this);
    ListView listView;
    private BaseAdapter adapter;
    private ImageButton backButton;
    TextView scrollLetter;
    LetterListView letterListView;
    TextView letterHint;
    /**
     * Maps each code to the data index of its first city. CityListAdapter's constructor fills it,
     * and LetterChangeHandler reads it to jump to a letter.
     */
    HashMap<String, Integer> letterPositions;
    HandlerWrapper handler = new HandlerWrapper(new MessageCallback(this));
    HideLetterRunnable hideHintTask;
    /**
     * Same length as cities. It holds a code only at the first index of each code group and null
     * elsewhere, so codes A, A, B give A, null, B.
     */
    String[] letters;
    View.OnClickListener clickListener = new CityListClickListener(this);
    private GridView gridView;
    private String[] hotCities = {"北京", "上海", "广州"};
    AbsListView.OnScrollListener scrollListener = new CityListScrollListener(this);
    private com.SelmeLix.zhutaishi.cityList.adapter.StringAdapter hotCityAdapter;
    private TextView locationText;
    private TextView searchBox;
    private WindowManager windowManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.fragment_city_list);
        initViews();
        setupListeners();
    }

    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.fragment_city_list_top_back_btn);
        this.listView = (ListView) findViewById(R.id.fragment_city_list_view);
        this.searchBox = (TextView) findViewById(R.id.fragment_city_list_search);
        this.scrollLetter = (TextView) findViewById(R.id.fragment_city_list_scroll_selected_letter);
        this.letterListView = (LetterListView) findViewById(R.id.fragment_city_list_letter_view);
        // The headers are inflated against listView without being attached. Which ones are added
        // depends on UserSession, so there are one to three headers, and every list position must
        // be offset by getHeaderViewsCount.
        View currentCityHeader = LayoutInflater.from(this.context).inflate(R.layout.fragment_current_city_header_anchor, this.listView, false);
        this.locationText = (TextView) currentCityHeader.findViewById(R.id.current_city);
        View locationHeader = LayoutInflater.from(this.context).inflate(R.layout.fragment_current_location_header_anchor, this.listView, false);
        this.currentCityRow = locationHeader.findViewById(R.id.current_location_row);
        this.currentCityText = (TextView) locationHeader.findViewById(R.id.current_location_text);
        View hotCityHeader = LayoutInflater.from(this.context).inflate(R.layout.fragment_hot_city_header_anchor, this.listView, false);
        this.gridView = (GridView) hotCityHeader.findViewById(R.id.hot_cities);
        if (!TextUtils.isEmpty(UserSession.getInstance().getSelectedCity())) {
            this.locationText.setText(UserSession.getInstance().getSelectedCity());
            // Added with isSelectable false, so tapping the selected-city header does not fire the
            // item click listener.
            this.listView.addHeaderView(currentCityHeader, null, false);
        }
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserCityLocation())) {
            this.currentCityText.setText(UserSession.getInstance().getUserCityLocation());
            this.listView.addHeaderView(locationHeader);
        }
        this.listView.addHeaderView(hotCityHeader);
    }

    private void setupListeners() {
        this.backButton.setOnClickListener(this.clickListener);
        this.hotCityAdapter = new com.SelmeLix.zhutaishi.cityList.adapter.StringAdapter(this, Arrays.asList(this.hotCities));
        this.gridView.setAdapter(this.hotCityAdapter);
        this.gridView.setOnItemClickListener(new HotCityClickListener(this));
        this.currentCityRow.setOnClickListener(this.clickListener);
        CityDatabaseHelper dbHelper = new CityDatabaseHelper(this);
        dbHelper.open();
        dbHelper.close();
        // The database stays open only long enough to load the cities and is closed right after
        // sorting. From then on the list lives in memory.
        this.database = SQLiteDatabase.openDatabase(CityDatabaseHelper.DB_DIR + "/china_city_name.db", null, SQLiteDatabase.OPEN_READWRITE);
        this.cities = loadCities();
        // Collections.sort is stable, so cities keep the query's NameSort order within each code.
        // Cities whose code loadCities overrode move into that code's group.
        Collections.sort(this.cities, this.comparator);
        this.database.close();
        this.letterListView.setOnTouchingLetterChangedListener(new LetterChangeHandler(this));
        this.letterPositions = new HashMap<>();
        this.hideHintTask = new HideLetterRunnable(this);
        // Must run before onDestroy, which removes this hint view from the window manager.
        showLetterHint();
        if (this.cities != null) {
            // Building the adapter also fills letterPositions and letters as a side effect.
            this.adapter = new CityListAdapter(this, this, this.cities);
            this.listView.setAdapter(this.adapter);
        }
        this.listView.setOnItemClickListener(new CityListItemClickListener(this));
        this.listView.setOnScrollListener(this.scrollListener);
        this.searchBox.setOnTouchListener(new SearchOpenTouchListener(this));
    }

    /**
     * 加载城市数据库数据
     */
    private ArrayList<CityRecord> loadCities() {
        ArrayList<CityRecord> result = new ArrayList<>();
        // Rows come back ordered by the NameSort column, and each city's code defaults to that
        // column's value.
        Cursor cursor = this.database.rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY " + "NameSort", null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            CityRecord city = new CityRecord();
            String cityName = cursor.getString(cursor.getColumnIndex("CityName"));
            city.setLabel(cityName);
            // Names containing these characters get a fixed code, C or X, whatever NameSort holds.
            // The later sort by code then moves them into that letter's group.
            if (cityName.contains("长沙") || cityName.contains("长春") || cityName.contains("长治") || cityName.contains("长葛")) {
                city.setCode("C");
            } else if (cityName.contains("重庆")) {
                city.setCode("C");
            } else if (cityName.contains("厦门")) {
                city.setCode("X");
            } else {
                city.setCode(cursor.getString(cursor.getColumnIndex("NameSort")));
            }
            result.add(city);
        }
        cursor.close();
        return result;
    }

    /**
     * 创建中间提示字母对话框
     */
    private void showLetterHint() {
        this.letterHint = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        // Starts INVISIBLE (4). LetterChangeHandler shows it and HideLetterRunnable hides it
        // again.
        this.letterHint.setVisibility(4);
        // The arguments are WRAP_CONTENT for both sizes (-2), TYPE_APPLICATION (2),
        // FLAG_NOT_FOCUSABLE plus FLAG_NOT_TOUCHABLE (8 + 16 = 24) and TRANSLUCENT (-3). The
        // floating hint therefore never takes focus or touches.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2, 2, 24, -3);
        this.windowManager = (WindowManager) getSystemService("window");
        this.windowManager.addView(this.letterHint, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK (-1) is handled, whatever the request code. The city returned by
        // SearchCityActivity is saved to UserSession and relayed to this activity's own caller
        // under the same "city" key.
        switch (resultCode) {
            case -1:
                String selectedCity = data.getStringExtra("city");
                Intent resultIntent = new Intent();
                resultIntent.putExtra("city", selectedCity);
                UserSession.getInstance().setSelectedCity(selectedCity);
                setResult(-1, resultIntent);
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.b("城市列表页");
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.a("城市列表页");
        com.b.a.b.b(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the view that showLetterHint added to the window before the activity is
        // destroyed.
        this.windowManager.removeView(this.letterHint);
        super.onDestroy();
    }
}
