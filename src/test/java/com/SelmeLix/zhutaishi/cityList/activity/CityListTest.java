/*
 * Tests the city picker CityListActivity and its search screen SearchCityActivity, using the city
 * database the app copies into CityDatabaseHelper.DB_DIR. setUp deletes any earlier copy and sets
 * UserSession's located city. It clears the selected city. The helpers build adapter rows, read a
 * row's letter header, send a touch-down, and check that an activity finished with RESULT_OK
 * before returning its "city" extra. The tests cover letter grouping and the index bar, picks from
 * the list, the hot grid and the located row, and search by Chinese and pinyin with the pick
 * passed back through the list.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.TestSupport;
import com.SelmeLix.zhutaishi.cityList.adapter.EmptyResultAdapter;
import com.SelmeLix.zhutaishi.cityList.loader.CityDatabaseHelper;
import com.SelmeLix.zhutaishi.cityList.loader.CityListController;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.LetterListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** The city picker: cities by letter, picking a city, search by name and pinyin. */
@RunWith(RobolectricTestRunner.class)
public class CityListTest {

    @Before
    public void setUp() {
        // The app's data directory, which a device always has; the bundled database is copied there.
        new File(CityDatabaseHelper.DB_DIR).mkdirs();
        // Deleting the copy makes each test work from a fresh copy of the bundled database.
        new File(CityDatabaseHelper.DB_DIR, "china_city_name.db").delete();
        // The located city is what the current-location row returns.
        UserSession.getInstance().setUserCityLocation("郑州");
        // The selected city starts empty, so a pick proves that it stored the city.
        UserSession.getInstance().setSelectedCity("");
    }

    /** Opened as the home tab opens it. */
    private static CityListActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityListActivity.class);
        return Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
    }

    private static View row(ListView list, int position) {
        // A fresh row with no convert view works for positions that are off screen too.
        return list.getAdapter().getView(position, null, list);
    }

    private static String letterShownAt(ListView list, int position) {
        TextView letter = row(list, position).findViewById(R.id.letter);
        // Null means the header is hidden, so the row is not the first of its letter's group.
        return letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : null;
    }

    private static void touch(View view, float y) {
        long now = SystemClock.uptimeMillis();
        // Only a down event at x = 5 is sent. Running the main looper afterwards lets posted work
        // such as the list jump or starting the search run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String picked(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("city");
    }

    @Test
    public void citiesAreGroupedByLetterAndTheIndexJumpsToALetter() {
        CityListActivity activity = openList();
        ListView list = activity.findViewById(R.id.fragment_city_list_view);
        int headers = list.getHeaderViewsCount();
        // The list holds 30 city rows after its header views.
        assertEquals(30, list.getCount() - headers);
        // A has one city, B three: only the first row of a group shows its letter.
        assertEquals("A", letterShownAt(list, headers));
        assertEquals("B", letterShownAt(list, headers + 1));
        assertNull(letterShownAt(list, headers + 2));
        assertNull(letterShownAt(list, headers + 3));
        assertEquals("C", letterShownAt(list, headers + 4));

        // G is the seventh of 26 letters on the index bar.
        LetterListView index = activity.findViewById(R.id.fragment_city_list_letter_view);
        // The touch lands in the middle of the seventh of 26 slots, (6 + 0.5) / 26 of the height.
        // For a height of 520 that is y = 130, clear of F and H.
        touch(index, index.getHeight() * 6.5f / 26);
        assertEquals("G", letterShownAt(list, list.getFirstVisiblePosition()));
        assertEquals(View.VISIBLE, activity.letterHint.getVisibility());
        assertEquals("G", activity.letterHint.getText().toString());
        // Within 1500 ms the hint hides again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, activity.letterHint.getVisibility());
    }

    @Test
    public void pickingACityReturnsItToTheCaller() {
        CityListActivity activity = openList();
        ListView list = activity.findViewById(R.id.fragment_city_list_view);
        // Header count + 1 is the first row under B.
        int position = list.getHeaderViewsCount() + 1;
        String city = ((TextView) row(list, position).findViewById(R.id.name)).getText().toString();
        list.performItemClick(row(list, position), position, position);
        assertEquals(city, picked(activity));
        assertEquals(city, UserSession.getInstance().getSelectedCity());

        // A hot city and the located city come back the same way.
        activity = openList();
        GridView hot = activity.findViewById(R.id.hot_cities);
        // Position 1 of the hot-city grid is 上海.
        hot.performItemClick(hot.getAdapter().getView(1, null, hot), 1, 1);
        assertEquals("上海", picked(activity));
        activity = openList();
        activity.findViewById(R.id.current_location_row).performClick();
        assertEquals("郑州", picked(activity));
    }

    @Test
    public void searchFindsByNameAndPinyinAndShowsWhenNothingMatches() throws Exception {
        CityListActivity list = openList();
        touch(list.findViewById(R.id.fragment_city_list_search), 5);
        // Touching the search box starts the search screen for a result. Its intent is kept for
        // receiveResult.
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class, started).setup().get();
        // CityListController is a shared instance with a static result list. Searching "a" until
        // the list fills shows that the cities have loaded before the test types.
        TestSupport.waitUntil("the cities to load", () -> {
            CityListController.getInstance().search("a");
            return !CityListController.searchResults.isEmpty();
        });

        ListView results = search.findViewById(R.id.activity_search_city_list_view);
        search.searchInput.setText("州");
        // Every listed city containing 州 shows, in this order.
        assertEquals("[福州, 广州, 杭州, 兰州, 郑州]", shown(results));
        search.searchInput.setText("Bei");
        // The pinyin prefix "Bei" finds 北海 and 北京.
        assertEquals("[北海, 北京]", shown(results));
        search.searchInput.setText("xyz");
        // With no match, an EmptyResultAdapter with one message row replaces the results.
        assertTrue(results.getAdapter() instanceof EmptyResultAdapter);
        assertEquals("[抱歉，没有找到相关城市]", shown(results));

        // The city picked from the results goes back through the list to its caller.
        search.searchInput.setText("guang");
        results.performItemClick(row(results, 0), 0, 0);
        // "guang" puts 广州 first, and picking it finishes the search screen with that city.
        String city = picked(search);
        assertEquals("广州", city);
        // The search result is handed to the list, which finishes with the same city for its own
        // caller.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("广州", picked(list));
    }

    private static String shown(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Reads each adapter row's city name in order, including the empty-result message row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.city_name_view)).getText().toString());
        }
        return names.toString();
    }
}
