/*
 * Collects antibody test orders for one pig farm, identified by the "instId" intent extra. The
 * user picks lab test items and types a herd size for each pig group, and the screen turns that
 * into sample counts, a price and a summary before posting the order. onCreate wires the views,
 * reads instId, and then initInfo requests the antibody item list that fills labProjects.
 * buildProjectList copies those items into projectList, giving each one four pig-group entries in
 * a fixed order, and setupPager passes that list to four fragments, one per tab. saveCount turns
 * the number in countInput into per-stage counts, recalculateTotals rebuilds every total from
 * projectList, and createOrder sends the projects that have counts.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.checkTest.adapter.LabProjectAdapter;
import com.SelmeLix.zhutaishi.checkTest.entity.GetLabProjectListEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.GetRedisNumInfoEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.LocalProjectKTiEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.PigInfoEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.PigNumInfoDetailEntity;
import com.SelmeLix.zhutaishi.checkTest.fragments.BoarPigNumFragment;
import com.SelmeLix.zhutaishi.checkTest.fragments.GoodsPigNumFragment;
import com.SelmeLix.zhutaishi.checkTest.fragments.ReservePigNumFragment;
import com.SelmeLix.zhutaishi.checkTest.fragments.SowPigNumFragment;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.utils.HandlerWrapper;
import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.forum.adapter.MyFragmentPagerAdapter;
import com.stats.analytics.PageStatistics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Editing state is spread across fields. tabIndex picks which of the four group entries is edited,
 * and selectedIndex picks the project in projectList. Each listener object below is built with a
 * reference to this activity.
 */
public class NumForKangTiActivity extends BaseActivity {

    /** RadioButton选项卡 头部标题 tabHeader */
    private LinearLayout tabLayout;

    /** 返回按钮backButton */
    private ImageButton backButton;

    ImageView iconView;
    private TextView titleText;
    private TextView expireTipText;
    RelativeLayout expireTipLayout;
    private RelativeLayout remarkLayout;
    private RadioGroup radioGroup;
    RadioButton firstRadio, secondRadio, thirdRadio, fourthRadio;

    /** 合计检测项数和样品数 */
    private TextView summaryText;

    /** 检测项目列表 */
    private ListView projectListView;

    Button submitButton;

    private RelativeLayout timeLayout;

    ViewPager pager;
    private MyFragmentPagerAdapter pagerAdapter;
    GoodsPigNumFragment goodsFragment;
    SowPigNumFragment sowFragment;
    BoarPigNumFragment boarFragment;
    ReservePigNumFragment reserveFragment;

    ConfirmDialog loadingDialog;
    // 当前选中的页
    int tabIndex;
    // 当前选中项目
    int selectedIndex;

    // 输入数量
    EditText countInput;

    /**
     * The list buildProjectList copies from; initInfo gives this same instance to the project list
     * adapter.
     */
    ArrayList<GetLabProjectListEntity.LabProjectEntity> labProjects = new ArrayList<>();
    LabProjectAdapter projectAdapter;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    Context context;

    boolean active = true;

    // total price
    float totalPrice;

    // submit data
    String instId;
    InputMethodManager inputMethodManager;

    // 时间控件
    TextView samplingTimeText;
    /**
     * Set from the result of request code 3 in onActivityResult and sent as the samplingTime
     * parameter by createOrder; it stays null until that result arrives.
     */
    String samplingTime;
    String healthDescribe;
    boolean samplingFlag;
    TextView totalPriceText, originalPriceText;
    /**
     * Built by buildProjectList and read by position everywhere: each entry's contents hold four
     * groups, index 0 SPZ, 1 MZ, 2 GZ and 3 HBZ, matching saveCount's cases 0 to 3 and the
     * fragment order goods, sow, boar, reserve.
     */
    ArrayList<LocalProjectKTiEntity> projectList;
    // 各猪群的样品数
    private int group1Total;
    private int group2Total;
    private int group3Total;
    private int group4Total;
    /**
     * Sum of the four group totals computed in recalculateTotals; the submit button is enabled
     * only while it is above zero, and createOrder sends it as sampleCount.
     */
    int sampleTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kangti_pig_num_base_layout);
        context = this;
        initViews();
        // initViews runs first because initInfo uses the views, and loadInstId must come before
        // initInfo because initInfo starts the item request that sends instId.
        loadInstId();
        initInfo();
    }

    private void loadInstId() {
        instId = getIntent().getStringExtra("instId");
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.ibtn_back);
        titleText = (TextView) findViewById(R.id.title);

        tabLayout = (LinearLayout) findViewById(R.id.tabLayout2);
        expireTipLayout = (RelativeLayout) findViewById(R.id.expire_tip_layout);
        expireTipText = (TextView) findViewById(R.id.btn_expire_sure);
        remarkLayout = (RelativeLayout) findViewById(R.id.tv_project_of_sampling_you_like);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        firstRadio = (RadioButton) findViewById(R.id.radio_goods);
        secondRadio = (RadioButton) findViewById(R.id.radio_sow);
        thirdRadio = (RadioButton) findViewById(R.id.radio_boar);
        fourthRadio = (RadioButton) findViewById(R.id.radio_reserve);
        countInput = (EditText) findViewById(R.id.edittext_num);
        pager = (ViewPager) findViewById(R.id.vp_pig_num);

        timeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        samplingTimeText = (TextView) findViewById(R.id.start_time);
        totalPriceText = (TextView) findViewById(R.id.total_price);
        originalPriceText = (TextView) findViewById(R.id.original_price);
        // Draws the original price with a strike-through line.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        summaryText = (TextView) findViewById(R.id.summary);
        submitButton = (Button) findViewById(R.id.kangti_submit);
        projectListView = (ListView) findViewById(R.id.lv_projects);
        iconView = (ImageView) findViewById(R.id.imageview1);
    }

    @Override
    public void initInfo() {
        titleText.setText("检测目的和数量");
        backButton.setOnClickListener(clickListener);
        expireTipText.setOnClickListener(clickListener);
        remarkLayout.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        countInput.addTextChangedListener(textWatcher);
        long expireTime = UserSession.getInstance().getExpireTime();
        // A stored expiry time of zero or less skips the check and leaves the tip layout as
        // inflated.
        if (expireTime > 0) {
            // 过期检测 prevTime + 30 days
            if (Calendar.getInstance().getTimeInMillis() > expireTime + 2592000000L) {
                // 2592000000 ms is 30 × 86,400,000, so an expiry stored 31 days ago shows the tip
                // and one stored 29 days ago hides it.
                expireTipLayout.setVisibility(View.VISIBLE);
            } else {
                expireTipLayout.setVisibility(View.GONE);
            }
        }
        projectAdapter = new LabProjectAdapter(context, labProjects);
        projectListView.setAdapter(projectAdapter);
        projectListView.setOnItemClickListener(itemClickListener);
        loadLabItems();
        networkChecker = new HandlerWrapper(new KangTiHandlerCallback(this));
    }

    /**
     * These field initializers run when the activity object is constructed, before onCreate, so
     * every listener already exists when initInfo and setupPager attach them, even though they are
     * declared further down.
     */
    View.OnClickListener clickListener = new KangTiClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new KangTiProjectItemClickListener(this);
    TextWatcher textWatcher = new InputTextWatcher(this);
    View.OnTouchListener touchListener = new KangTiTouchListener(this);
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new KangTiTypeCheckListener(this);
    ViewPager.OnPageChangeListener pageChangeListener = new KangTiPageChangeListener(this);
    /**
     * Turns each lab item into a LocalProjectKTiEntity with test count 0 and four empty pig-group
     * entries, and marks only the first as selected. Because of the null check, the conversion
     * runs only once; later calls only re-register the tab listener and re-check the first tab. If
     * labProjects is null, projectList stays empty.
     */
    final void buildProjectList() {
        if (projectList == null) {
            projectList = new ArrayList<>();
            if (labProjects != null) {
                int len = labProjects.size();
                for (int i = 0; i < len; i++) {
                    LocalProjectKTiEntity entity = new LocalProjectKTiEntity();
                    entity.setId(labProjects.get(i).getId());
                    entity.setItemPrice(labProjects.get(i).getItemPrice());
                    entity.setItemName(labProjects.get(i).getItemName());
                    entity.setItemCode(labProjects.get(i).getItemCode());
                    entity.setTestCount(0);
                    if (i == 0) {
                        entity.setSelected(true);
                    }
                    // The groups are added in the fixed order SPZ, MZ, GZ, HBZ, and saveCount and
                    // recalculateTotals reach them by position 0 to 3, so a different order here
                    // would make a tab edit the wrong group.
                    ArrayList<PigInfoEntity> pigInfos = new ArrayList<>();
                    PigInfoEntity pigEntity1 = new PigInfoEntity();
                    pigEntity1.setContentType("SPZ");
                    pigInfos.add(pigEntity1);
                    PigInfoEntity pigEntity2 = new PigInfoEntity();
                    pigEntity2.setContentType("MZ");
                    pigInfos.add(pigEntity2);
                    PigInfoEntity pigEntity3 = new PigInfoEntity();
                    pigEntity3.setContentType("GZ");
                    pigInfos.add(pigEntity3);
                    PigInfoEntity pigEntity4 = new PigInfoEntity();
                    pigEntity4.setContentType("HBZ");
                    pigInfos.add(pigEntity4);
                    entity.setContents(pigInfos);
                    projectList.add(entity);
                }
            }

        }
        // The listener is registered before the first tab is checked, so a change caused by that
        // check reaches checkedChangeListener.
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        firstRadio.setChecked(true);
    }

    /**
     * 设置Pager
     */
    final void setupPager() {
        // Creates the four tab fragments in the order goods, sow, boar, reserve. Each gets
        // projectList under the key listPigAndIll and countChangeListener as its callback.
        // fragments may be null after onDestroy, so it is recreated then. The list is appended to,
        // so each call adds four more entries.
        goodsFragment = new GoodsPigNumFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("listPigAndIll", projectList);
        goodsFragment.setArguments(bundle1);
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }
        fragments.add(goodsFragment);
        sowFragment = new SowPigNumFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("listPigAndIll", projectList);
        sowFragment.setArguments(bundle2);
        fragments.add(sowFragment);
        boarFragment = new BoarPigNumFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("listPigAndIll", projectList);
        boarFragment.setArguments(bundle3);
        fragments.add(boarFragment);
        reserveFragment = new ReservePigNumFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putSerializable("listPigAndIll", projectList);
        reserveFragment.setArguments(bundle4);
        fragments.add(reserveFragment);

        goodsFragment.setCallback(countChangeListener);
        sowFragment.setCallback(countChangeListener);
        boarFragment.setCallback(countChangeListener);
        reserveFragment.setCallback(countChangeListener);

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageChangeListener);
    }

    private final int tabCount = 3;

    /**
     * 保存数量
     */
    final void saveCount() {
        // 根据输入的猪群总数换算当前项目各阶段的样品数量，然后重新计算合计
        switch (tabIndex) {
        // saveCount reads countInput for the current tabIndex; an empty field counts as 0. If the
        // number equals the herd size already stored for the selected project, it returns at once.
        // Otherwise it stores the number, sets every stage entry of that group to a tiered sample
        // count, refreshes that tab's fragment and calls recalculateTotals. For SPZ, a herd below
        // 35 gives 0, and the count steps to 5, 7, 8, 10 and 13 at 35, 2000, 5000, 7000 and 15000.
        case 0:
            String goodsCount = countInput.getText().toString();
            int goodsCountInt = 0;
            if (TextUtils.isEmpty(goodsCount)) {
                goodsCountInt = 0;
            } else {
                goodsCountInt = Integer.parseInt(goodsCount);
            }

            if (goodsCountInt == projectList.get(selectedIndex).getSpzclCount()) {
                return;
            }

            projectList.get(selectedIndex).setSpzclCount(goodsCountInt);
            // Group 0's content list must be non-null here; unlike groups 2 and 3, it is not
            // null-checked in recalculateTotals either.
            ArrayList<PigNumInfoDetailEntity> entityList = projectList.get(selectedIndex).getContents().get(0).getContent();

            int entitySize = entityList.size();
            for (int i = 0; i < entitySize; i++) {
                // Every stage gets the same count; e.g. 34 gives 0, 35 gives 5, 1999 gives 5, 3000
                // gives 7 and 20000 gives 13.
                if (goodsCountInt == 0 || goodsCountInt < 35) {
                    entityList.get(i).setCount(0);
                } else {
                    if (goodsCountInt < 2000) {
                        entityList.get(i).setCount(5);
                    } else if (goodsCountInt < 5000) {
                        entityList.get(i).setCount(7);
                    } else if (goodsCountInt < 7000) {
                        entityList.get(i).setCount(8);
                    } else if (goodsCountInt < 15000) {
                        entityList.get(i).setCount(10);
                    } else if (goodsCountInt >= 15000) {
                        entityList.get(i).setCount(13);
                    }
                }
            }
            goodsFragment.refreshData();
            break;

        // The MZ group uses lower thresholds: below 15 gives 0, then 5 from 15, 7 from 300, 8 from
        // 700, 10 from 1000 and 15 from 2000; e.g. 500 gives 7 per stage.
        case 1:
            String sowCount = countInput.getText().toString();
            int sowCountInt = 0;
            if (TextUtils.isEmpty(sowCount)) {
                sowCountInt = 0;
            } else {
                sowCountInt = Integer.parseInt(sowCount);
            }

            if (sowCountInt == projectList.get(selectedIndex).getMzclCount()) {
                return;
            }

            projectList.get(selectedIndex).setMzclCount(sowCountInt);
            ArrayList<PigNumInfoDetailEntity> entityList2 = projectList.get(selectedIndex).getContents().get(1).getContent();

            int entitySize2 = entityList2.size();
            for (int i = 0; i < entitySize2; i++) {
                if (sowCountInt == 0 || sowCountInt < 15) {
                    entityList2.get(i).setCount(0);
                } else {
                    if (sowCountInt < 300) {
                        entityList2.get(i).setCount(5);
                    } else if (sowCountInt < 700) {
                        entityList2.get(i).setCount(7);
                    } else if (sowCountInt < 1000) {
                        entityList2.get(i).setCount(8);
                    } else if (sowCountInt < 2000) {
                        entityList2.get(i).setCount(10);
                    } else if (sowCountInt >= 2000) {
                        entityList2.get(i).setCount(15);
                    }
                }
            }
            sowFragment.refreshData();
            break;

        // GZ counts are not tiered: each stage gets the typed number itself, so 12 gives 12 per
        // stage. A value of 1000 or more shows a toast and returns before anything is stored,
        // leaving the previous counts and totals in place.
        case 2:
            String boarCount = countInput.getText().toString();
            int boarCountInt = 0;
            if (TextUtils.isEmpty(boarCount)) {
                boarCountInt = 0;
            } else {
                if (Integer.parseInt(boarCount) >= 1000) {
                    ToastUtils.show(context, "请输入小于1000的数量");
                    return;
                }
                boarCountInt = Integer.parseInt(boarCount);
            }

            if (boarCountInt == projectList.get(selectedIndex).getGzclCount()) {
                return;
            }

            projectList.get(selectedIndex).setGzclCount(boarCountInt);
            ArrayList<PigNumInfoDetailEntity> entityList3 = projectList.get(selectedIndex).getContents().get(2).getContent();

            int entitySize3 = entityList3.size();
            for (int i = 0; i < entitySize3; i++) {
                if (boarCountInt == 0) {
                    entityList3.get(i).setCount(0);
                } else {
                    entityList3.get(i).setCount(boarCountInt);
                }
            }
            boarFragment.refreshData();
            break;

        // HBZ keeps small herds whole: 1 to 4 are copied as they are, then 5 from 5 up to 299, 7
        // from 300, 8 from 700, 10 from 1000 and 15 from 2000; e.g. 3 gives 3 and 450 gives 7.
        case 3:
            String reserveCount = countInput.getText().toString();
            int reserveCountInt = 0;
            if (TextUtils.isEmpty(reserveCount)) {
                reserveCountInt = 0;
            } else {
                reserveCountInt = Integer.parseInt(reserveCount);
            }

            if (reserveCountInt == projectList.get(selectedIndex).getHbzclCount()) {
                return;
            }

            projectList.get(selectedIndex).setHbzclCount(reserveCountInt);
            ArrayList<PigNumInfoDetailEntity> contentList = projectList.get(selectedIndex).getContents().get(3).getContent();

            int contentSize = contentList.size();
            for (int i = 0; i < contentSize; i++) {
                if (reserveCountInt == 0) {
                    contentList.get(i).setCount(0);
                } else {
                    if (reserveCountInt < 5) {
                        contentList.get(i).setCount(reserveCountInt);
                    } else if (reserveCountInt < 300) {
                        contentList.get(i).setCount(5);
                    } else if (reserveCountInt < 700) {
                        contentList.get(i).setCount(7);
                    } else if (reserveCountInt < 1000) {
                        contentList.get(i).setCount(8);
                    } else if (reserveCountInt < 2000) {
                        contentList.get(i).setCount(10);
                    } else if (reserveCountInt >= 2000) {
                        contentList.get(i).setCount(15);
                    }
                }
            }
            reserveFragment.refreshData();
            break;
        }
        // Reached only after a stored change; an unchanged value and the boar case's over-limit
        // input both return before this.
        recalculateTotals();
    }

    /**
     * Passed to all four fragments in setupPager as their callback.
     */
    PriceRefreshCallback countChangeListener = new KangTiPriceRefresher(this);

    /**
     * Rebuilds every derived figure from projectList: testNum for each group, testCount for each
     * project, the item count, the price and the sample total. It then updates the price text,
     * summary text and submit button. The price adds count × itemPrice over every stage entry of
     * every project. The sample total instead takes, for each named stage, the largest count any
     * project asks for. E.g. two projects priced 10 and 20 that both want 5 产房仔猪 samples add 150
     * to the price but only 5 to the sample total.
     */
    final void recalculateTotals() {

        totalPrice = 0;
        group1Total = 0;
        group2Total = 0;
        group3Total = 0;
        group4Total = 0;
        sampleTotal = 0;
        int itemCount = 0;
        int projectCount = 0;
        // Running maxima per stage across all projects; groups 3 and 4 keep one maximum each,
        // taken over all their entries whatever their stage names.
        int group1Flag1 = 0, group1Flag2 = 0, group1Flag3 = 0;
        int group2Flag1 = 0, group2Flag2 = 0, group2Flag3 = 0, group2Flag4 = 0;
        int group3Flag1 = 0;
        int group4Flag1 = 0;
        int len = projectList.size();
        for (int i = 0; i < len; i++) {
            projectCount = 0;
            float itemPrice = projectList.get(i).getItemPrice();
            ArrayList<PigNumInfoDetailEntity> sowCountList1 = projectList.get(i).getContents().get(0).getContent();
            int sowCountLen1 = sowCountList1.size();
            int sowTotal1 = 0;
            for (int j = 0; j < sowCountLen1; j++) {
                projectCount += sowCountList1.get(j).getCount();
                totalPrice += sowCountList1.get(j).getCount() * itemPrice;
                // Stage names must match exactly; an entry with any other name still adds to the
                // price, projectCount and testNum, but not to the sample total.
                switch (sowCountList1.get(j).getStateName()) {
                case "产房仔猪":
                    group1Flag1 = sowCountList1.get(j).getCount() > group1Flag1 ? sowCountList1.get(j).getCount() : group1Flag1;
                    break;
                case "保育仔猪":
                    group1Flag2 = sowCountList1.get(j).getCount() > group1Flag2 ? sowCountList1.get(j).getCount() : group1Flag2;
                    break;
                case "育肥猪":
                    group1Flag3 = sowCountList1.get(j).getCount() > group1Flag3 ? sowCountList1.get(j).getCount() : group1Flag3;
                    break;
                }
                sowTotal1 += sowCountList1.get(j).getCount();
            }
            projectList.get(i).getContents().get(0).setTestNum(sowTotal1);

            ArrayList<PigNumInfoDetailEntity> sowCountList2 = projectList.get(i).getContents().get(1).getContent();
            int sowCountLen2 = sowCountList2.size();
            int sowTotal2 = 0;
            for (int j = 0; j < sowCountLen2; j++) {
                projectCount += sowCountList2.get(j).getCount();
                totalPrice += sowCountList2.get(j).getCount() * itemPrice;
                switch (sowCountList2.get(j).getStateName()) {
                // These case labels include an embedded newline, so a stage name must carry the
                // same newline to match.
                case "妊娠前期\n" + "(30-60天)":
                    group2Flag1 = sowCountList2.get(j).getCount() > group2Flag1 ? sowCountList2.get(j).getCount() : group2Flag1;
                    break;
                case "妊娠中期\n" + "(60-90天)":
                    group2Flag2 = sowCountList2.get(j).getCount() > group2Flag2 ? sowCountList2.get(j).getCount() : group2Flag2;
                    break;
                case "哺乳期":
                    group2Flag3 = sowCountList2.get(j).getCount() > group2Flag3 ? sowCountList2.get(j).getCount() : group2Flag3;
                    break;
                case "断奶期":
                    group2Flag4 = sowCountList2.get(j).getCount() > group2Flag4 ? sowCountList2.get(j).getCount() : group2Flag4;
                    break;
                }
                sowTotal2 += sowCountList2.get(j).getCount();
            }
            projectList.get(i).getContents().get(1).setTestNum(sowTotal2);

            ArrayList<PigNumInfoDetailEntity> sowCountList3 = projectList.get(i).getContents().get(2).getContent();
            int sowCountLen3 = 0;
            int sowTotal3 = 0;

            // Unlike groups 0 and 1, a null content list in group 2 (and in group 3 below) counts
            // as zero samples.
            if (sowCountList3 != null) {
                sowCountLen3 = sowCountList3.size();
                for (int j = 0; j < sowCountLen3; j++) {
                    projectCount += sowCountList3.get(j).getCount();
                    totalPrice += sowCountList3.get(j).getCount() * itemPrice;
                    group3Flag1 = sowCountList3.get(j).getCount() > group3Flag1 ? sowCountList3.get(j).getCount() : group3Flag1;
                    sowTotal3 += sowCountList3.get(j).getCount();
                }
            }
            projectList.get(i).getContents().get(2).setTestNum(sowTotal3);

            ArrayList<PigNumInfoDetailEntity> sowCountList4 = projectList.get(i).getContents().get(3).getContent();
            int sowCountLen4 = 0;
            int sowTotal4 = 0;
            if (sowCountList4 != null) {
                sowCountLen4 = sowCountList4.size();
                for (int j = 0; j < sowCountLen4; j++) {
                    projectCount += sowCountList4.get(j).getCount();
                    totalPrice += sowCountList4.get(j).getCount() * itemPrice;
                    group4Flag1 = sowCountList4.get(j).getCount() > group4Flag1 ? sowCountList4.get(j).getCount() : group4Flag1;
                    sowTotal4 += sowCountList4.get(j).getCount();
                }
            }
            projectList.get(i).getContents().get(3).setTestNum(sowTotal4);

            // testCount is what createOrder uses to choose which projects to send, and itemCount
            // counts projects with at least one sample.
            projectList.get(i).setTestCount(projectCount);
            if (projectCount > 0) {
                itemCount++;
            }
        }
        group1Total = group1Flag1 + group1Flag2 + group1Flag3;
        group2Total = group2Flag1 + group2Flag2 + group2Flag3 + group2Flag4;
        group3Total = group3Flag1;
        group4Total = group4Flag1;
        sampleTotal = group1Total + group2Total + group3Total + group4Total;

        // If the formatted price has no decimal point, .00 is appended, so 35 becomes 35.00; the
        // last two characters then get the smaller price style, here 00.
        String tempStr = UrlParamParser.formatDecimal(totalPrice, 2);
        if (!tempStr.contains(".")) {
            tempStr = tempStr + ".00";
        }
        int tempStrLength = tempStr.length();
        SpannableString tempSpan = new SpannableString(tempStr);
        TextAppearanceSpan tpan = new TextAppearanceSpan(context, R.style.priceSmallTextStyle);
        tempSpan.setSpan(tpan, tempStrLength - 2, tempStrLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPriceText.setText(tempSpan, TextView.BufferType.SPANNABLE);
        // The summary counts are stored on the first project, so projectList must be non-empty
        // here or get(0) throws.
        projectList.get(0).setItemCount(itemCount);
        projectList.get(0).setSampleCount(sampleTotal);
        summaryText.setText("合计" + itemCount + "个检测项, 样品数: " + sampleTotal);

        // The order can be submitted only when at least one sample is counted.
        if (sampleTotal <= 0) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    /**
     * Requests the antibody item list (type 1, itemType 抗体) for instId with a loading dialog; the
     * response goes to LabProjectListCallback and errors go to KangTiViewErrorListener. instId
     * must already be set, which onCreate's call order ensures.
     */
    private void loadLabItems() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("itemType", "抗体");
        params.put("instId", instId);

        HttpHelper.requestWithDialog(context, "get", "http://api.pigtest.example/", "app_api/laboratory/v1/getLabItems", params, GetLabProjectListEntity.class, new LabProjectListCallback(this), new KangTiViewErrorListener(this));
    }

    /**
     * Fetches, without a dialog, the antibody (testType kt) order items kept for this farm;
     * results go to KangTiRedisInfoListener and failures to KangTiReloadErrorListener.
     */
    final void loadRedisNumInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("instId", instId);
        params.put("testType", "kt");
        HttpHelper.requestSilently(context, "get", "http://api.pigtest.example/", "app_api/order/v2/getInRedisOrderItemAll", params, GetRedisNumInfoEntity.class, new KangTiRedisInfoListener(this), new KangTiReloadErrorListener(this));
    }

    /**
     * Same request shape as loadRedisNumInfo but for the order itself. The reply is parsed only as
     * BaseEntity and handled by KangTiMsgResponseListener, and errors go to
     * KangTiNoopErrorListener.
     */
    final void loadRedisOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("instId", instId);
        params.put("testType", "kt");
        HttpHelper.requestSilently(context, "get", "http://api.pigtest.example/", "app_api/order/v2/getInRedisOrder", params, BaseEntity.class, new KangTiMsgResponseListener(this), new KangTiNoopErrorListener(this));
    }

    HandlerWrapper networkChecker;
    DelayedRefreshTask projectDataHolder;

    /** 创建订单 **/
    final void createOrder() {

        // Sends only projects whose testCount is above zero, so recalculateTotals must have run
        // for testCount to be current. Their ids are joined with commas, e.g. three counted
        // projects with ids 4, 7 and 9 give 4,7,9. The projects themselves go as JSON in
        // illDetail.
        ArrayList<LocalProjectKTiEntity> submitProjectList = new ArrayList<>();
        int len = projectList.size();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < len; i++) {
            if (projectList.get(i).getTestCount() > 0) {
                submitProjectList.add(projectList.get(i));
                if (i == len - 1) {
                    ids.append(projectList.get(i).getId());
                } else {
                    ids.append(projectList.get(i).getId()).append(",");
                }
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("instId", instId);
        // The price goes through plain float-to-string conversion, not the two-decimal format
        // shown on screen, so 35 is sent as 35.0.
        params.put("testTotalPrice", "" + totalPrice);
        params.put("testItemIds", ids.toString());
        // This equals the item count in the summary, since both count the projects whose testCount
        // is above zero.
        params.put("itemCount", "" + submitProjectList.size());
        params.put("sampleCount", "" + sampleTotal);
        params.put("testType", "kt");
        // Null until a sampling time comes back through onActivityResult; HashMap accepts a null
        // value.
        params.put("samplingTime", samplingTime);
        String temp = JsonUtils.toJson(submitProjectList);
        params.put("illDetail", temp);

        // Posted with a loading dialog; the result goes to KangTiOrderResponseListener and
        // failures go to KangTiOrderErrorListener.
        HttpHelper.requestWithDialog(context, "post", "http://api.pigtest.example/", "app_api/order/v2/createRedisOrderItemAll", params, BaseEntity.class, new KangTiOrderResponseListener(this), new KangTiOrderErrorListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK is handled. It updates the sampling time that is
        // shown and later sent, and keeps healthDescribe in its field.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 3:
                samplingTime = data.getStringExtra("samplingTimeStr");
                healthDescribe = data.getStringExtra("healthDescribe");
                samplingTimeText.setText(samplingTime);
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        // onPageEnd pairs with onPageStart in onResume under the same page name, so the two names
        // must stay identical.
        PageStatistics.onPageEnd("抗体检测数量页");
        PageStatistics.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        PageStatistics.onPageStart("抗体检测数量页");
        PageStatistics.onResume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The fragments list is dropped here; setupPager creates a new list if it runs again while
        // this field is null.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        super.onDestroy();
    }

}
