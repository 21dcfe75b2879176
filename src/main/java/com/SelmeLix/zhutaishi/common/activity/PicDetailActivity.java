/*
 * Shows a list of picture paths from the launching intent as swipeable pages, starting at the page
 * whose path equals the given url, with an "n/total" page counter. Two helper listener objects
 * handle clicks and page changes. They read and write this activity's package-visible fields
 * (picList, position, pageNumber, pageCounter, confirmDialog), so those fields are the shared
 * state. Leaving through a key press or the confirm button returns the list, which deletions may
 * have shortened, as the activity result.
 */
package com.SelmeLix.zhutaishi.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.message.adapter.PicDetailPagerAdapter;

import java.util.ArrayList;

public class PicDetailActivity extends BaseActivity {
    private ViewPager viewPager;

    PicDetailPagerAdapter pagerAdapter;
    /**
     * position is the zero-based index of the shown page, and the delete handler uses it.
     * pageNumber is its one-based counterpart, shown in the counter.
     */
    int position, pageNumber;
    private TextView deleteButton, confirmButton;
    private boolean needDeleteButton;
    Context context;
    /**
     * The same list is handed to the adapter, shortened by deletions and returned in the result
     * intent.
     */
    ArrayList<String> picList;
    TextView pageCounter;
    ConfirmDialog confirmDialog;
    private ArrayList<View> views;
    private Intent intent;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_pic_detail);
        // Order matters here: initInfo uses both the bound views and the intent data, so these two
        // calls must come first.
        initViews();
        readIntent();
        initInfo();
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.activity_pic_detail_viewpager);
        pageCounter = (TextView) findViewById(R.id.activity_pic_detail_page);
        deleteButton = (TextView) findViewById(R.id.activity_pic_detail_delete);
        confirmButton = (TextView) findViewById(R.id.activity_pic_detail_confirm);
    }

    private void readIntent() {
        intent = getIntent();
        picList = intent.getStringArrayListExtra("listPic");
        url = intent.getStringExtra("url");
        // The delete button is made visible only when the caller passes true.
        needDeleteButton = intent.getBooleanExtra("isNeedDeleteButton", false);

    }

    @Override
    public void initInfo() {
        // i stays 0 when no path matches url, so the pager then opens on the first page.
        int i = 0;
        if (needDeleteButton) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(clickListener);
        }
        confirmButton.setOnClickListener(clickListener);
        views = new ArrayList<>();
        // totalCount shrinks along with each removal, so the loop bound and the counter text both
        // use the size left after empty paths are dropped.
        int totalCount = picList.size();
        // drop empty paths and find the index of the picture that was opened
        for (int index = 0; index < totalCount; index++) {
            String picPath = picList.get(index);
            if (TextUtils.isEmpty(picPath)) {
                picList.remove(index);
                // Stepping back re-checks the element that shifted into this slot. For example,
                // with "", "", "a" both blanks are removed and "a" ends up at index 0.
                index--;
                totalCount--;
            } else if (url.equals(picPath)) {
                i = index;
                position = i;
            }
        }
        pagerAdapter = new PicDetailPagerAdapter(context, picList, needDeleteButton);
        viewPager.setAdapter(pagerAdapter);
        // The listener is set before setCurrentItem, so moving to a non-zero page updates
        // position, pageNumber and the counter through it.
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(i);
        // staying on the first page fires no page change, so the counter is set here
        if (i == 0) {
            pageNumber = i + 1;
            pageCounter.setText((i + 1) + "/" + totalCount);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, ends the activity and returns the current list with RESULT_OK;
        // returning true consumes the event.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("listPic", picList);
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the window transition.
        overridePendingTransition(0, 0);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (views != null) {
            views.clear();
            views = null;
        }
        if (picList != null) {
            picList.clear();
            picList = null;
        }
    }


    /**
     * One listener instance serves the confirm button, the delete button and the dialog's buttons.
     * Field initializers run before onCreate, so it already exists when initInfo attaches it.
     */
    View.OnClickListener clickListener = new PicDetailClickListener(this);

    ViewPager.OnPageChangeListener pageChangeListener = new PicDetailPageListener(this);


}
