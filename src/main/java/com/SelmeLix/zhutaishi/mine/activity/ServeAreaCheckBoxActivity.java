/*
 * Lets the user tick cities for a service area, one province at a time. A province list from
 * ProvinceAreaHelper sits beside a city list. loadCities rebuilds the city entries for one
 * province and ticks each entry whose name appears in selectedCities; the screen starts with 上海市.
 * Clicks, province picks and city ticks go to ServeAreaClickListener, ServeAreaItemClickListener
 * and ServeAreaCitiesCallback. Each of these is given this activity and can use its
 * package-visible fields and loadCities. initViews must run before initInfo, which attaches the
 * adapters to the lists.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.mine.adapter.SelectionListener;
import com.SelmeLix.zhutaishi.mine.adapter.ServeAreaAdapter;
import com.SelmeLix.zhutaishi.mine.adapter.TextItemAdapter;
import com.SelmeLix.zhutaishi.mine.area.ProvinceAreaHelper;
import com.SelmeLix.zhutaishi.mine.entity.ServeAreaChooseCityEntity;

import java.util.ArrayList;

public class ServeAreaCheckBoxActivity extends BaseActivity
{
    private Context activityContext;
    private ProvinceAreaHelper regionProvider;
    private ImageButton backButton;
    private TextView titleView, firstTab, secondTab;
    private ListView provinceList, cityList;
    private ServeAreaAdapter cityAdapter;
    private TextItemAdapter provinceAdapter;
    /**
     * Backing list for cityAdapter; it is cleared and refilled in place, so the adapter keeps
     * working on the same list object.
     */
    private ArrayList<ServeAreaChooseCityEntity> cityEntities = new ArrayList<ServeAreaChooseCityEntity>();

    String[] provinceNames;
    /**
     * Ticks are restored from this list by city name whenever a province's cities are rebuilt.
     */
    ArrayList<ServeAreaChooseCityEntity> selectedCities = new ArrayList<ServeAreaChooseCityEntity>();
    View.OnClickListener clickListener = new ServeAreaClickListener(this);
    /**
     * All three helpers are created during construction, before onCreate has set the views or the
     * region provider.
     */
    AdapterView.OnItemClickListener itemClickListener = new ServeAreaItemClickListener(this);
    SelectionListener selectListener = new ServeAreaCitiesCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serve_area_check_box);
        activityContext = this;
        initViews();
        initInfo();
    }

    @Override
    public void initViews()
    {
        backButton = (ImageButton) findViewById(R.id.backButton);
        titleView = (TextView) findViewById(R.id.tv_title);
        provinceList = (ListView) findViewById(R.id.provinceListView);
        cityList = (ListView) findViewById(R.id.lv_serve_province_cities);
        firstTab = (TextView) findViewById(R.id.tv_tab_one);
        secondTab = (TextView) findViewById(R.id.confirm_button);
    }

    @Override
    public void initInfo()
    {
        titleView.setText("服务区域");
        backButton.setOnClickListener(clickListener);
        firstTab.setOnClickListener(clickListener);
        secondTab.setOnClickListener(clickListener);
        regionProvider = new ProvinceAreaHelper(activityContext);
        // The same array backs provinceAdapter.
        provinceNames = regionProvider.getProvinces();
        provinceAdapter = new TextItemAdapter(activityContext, provinceNames);
        provinceList.setAdapter(provinceAdapter);
        provinceList.setOnItemClickListener(itemClickListener);
        cityAdapter = new ServeAreaAdapter(activityContext, cityEntities, selectListener);
        cityList.setAdapter(cityAdapter);
        // This province's cities are shown before any province is tapped.
        String defaultProvince = "上海市";
        loadCities(defaultProvince);
    }

    /**
     * Cost grows with cities times selected entries; e.g. 16 cities with 3 selected take at most
     * 48 name comparisons, fewer when matches break early.
     */
    final void loadCities(String province)
    {
        cityEntities.clear();
        String[] cities = regionProvider.getCities(province);
        for (String city : cities)
        {
            ServeAreaChooseCityEntity mCity = new ServeAreaChooseCityEntity();
            mCity.setName(city);
            mCity.setSelected(false);
            // A null or empty selection leaves every entry unticked.
            if (selectedCities != null && selectedCities.size() > 0)
            {
                for (ServeAreaChooseCityEntity selectedCity : selectedCities)
                {
                    if (city.equals(selectedCity.getName()))
                    {
                        mCity.setSelected(true);
                        break;
                    }
                }
            }
            cityEntities.add(mCity);
        }
        // The adapter is refreshed once, after the whole rebuild.
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause()
    {
        com.b.a.b.b("服务区域选择页");
        com.b.a.b.a(this);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        com.b.a.b.a("服务区域选择页");
        com.b.a.b.b(this);
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

}
