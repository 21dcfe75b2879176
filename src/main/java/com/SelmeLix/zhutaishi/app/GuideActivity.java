/*
 * Shows a three-page swipeable introduction with a row of dot indicators, and from the last page
 * hands off to the rest of the app. onCreate stores the context, then initViews inflates the pages
 * and finds the enter button, then initInfo wires them into the pager and builds one dot per page.
 * Tapping enter records in UserSession that the guide has been seen and the current version code,
 * then runs GuideStartTask on a new thread.
 */
package com.SelmeLix.zhutaishi.app;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.app.adapter.GuidePagerAdapter;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must be set before initViews, which builds its LayoutInflater from this field.
        appContext = this;
        initViews();
        initInfo();
    }

    private ViewPager viewPager;
    ArrayList<View> pages = new ArrayList<View>();

    private View firstPage;

    private View secondPage;

    private View lastPage;

    private TextView enterButton;

    Context appContext;

    private LinearLayout indicatorLayout;

    /**
     * Indicator views in page order, so index i is the dot for page i; filled in initInfo.
     */
    ArrayList<ImageView> dots;
    private LayoutInflater inflater;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.enter_button:
            // Both values go into the session before the background task starts.
            UserSession.getInstance().setFirst(false);
            int versionCode = AppVersion.getVersionCode();
            UserSession.getInstance().setVersionCode(versionCode);
            new Thread(new GuideStartTask(this)).start();
            break;
        }
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.guide_indicator_group);
        inflater = LayoutInflater.from(appContext);
        firstPage = inflater.inflate(R.layout.guide_page_one, null);
        secondPage = inflater.inflate(R.layout.guide_page_two, null);
        lastPage = inflater.inflate(R.layout.guide_page_three, null);
        // The enter button exists only on the last page, so it is looked up in that page's view
        // tree, not the activity's.
        enterButton = (TextView) lastPage.findViewById(R.id.enter_button);
    }

    @Override
    public void initInfo() {
        // Relies on initViews having run, since every view used here is null until then.
        enterButton.setOnClickListener(this);
        pages.add(firstPage);
        pages.add(secondPage);
        pages.add(lastPage);
        viewPager.setAdapter(new GuidePagerAdapter(pages));

        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
        dots = new ArrayList<ImageView>();
        int dotCount = pages.size();
        // With three pages this builds three 9dp square dots with 6dp on each side; only dot 0
        // starts active, matching the pager's first page.
        for (int i = 0; i < dotCount; i++) {
            ImageView imageView = new ImageView(appContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                            ActionBar.LayoutParams.WRAP_CONTENT));
            params.leftMargin = NetworkUtils.dip2px(appContext, 6.0F);
            params.rightMargin = NetworkUtils.dip2px(appContext, 6.0F);
            params.height = NetworkUtils.dip2px(appContext, 9.0F);
            params.width = NetworkUtils.dip2px(appContext, 9.0F);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.ic_indicator_active);
            } else {
                imageView.setBackgroundResource(R.drawable.ic_indicator_default);
            }
            indicatorLayout.addView(imageView, params);
            dots.add(imageView);
        }

    }

    /**
     * Created during field initialization, before onCreate runs, with a callback that holds this
     * activity.
     */
    HandlerWrapper presenter = new HandlerWrapper(new GuideHandlerCallback(this));
}
