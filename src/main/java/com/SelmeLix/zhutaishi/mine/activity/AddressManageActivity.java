/*
 * Edits a farm's contact details (contact name, phone, farm name, area and address) and posts them
 * to the server, with a province/city/district wheel popup for choosing the area. The starting
 * values come from intent extras. onCreate runs initViews, then readIntentExtras, which disables
 * saveView and so needs the views, then initInfo, which fills the edits from those values. Click,
 * text, wheel-scroll and data-set events go to separate listener classes that are given this
 * activity and use its package-private fields and methods. On back, the current field values are
 * compared with the starting ones, and a confirm dialog is shown before leaving if they differ.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.common.views.wheelview.OnWheelScrollListener;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;
import com.SelmeLix.zhutaishi.common.views.wheelview.adapters.WheelAdapter;
import com.SelmeLix.zhutaishi.mine.area.ProvinceAreaHelper;
import com.SelmeLix.zhutaishi.mine.entity.FamerCompanyAddressEntity;

import java.util.HashMap;

public class AddressManageActivity extends BaseActivity {
    /** 联系人 */
    EditText contactNameEdit;
    /** 手机 */
    EditText phoneEdit;
    /** 农场 */
    EditText companyNameEdit;
    /** 地址详情 */
    EditText addressEdit;
    /** 区域 */
    TextView areaView;

    // 初始的联系人名字
    String contactUserName = "";
    // 初始的联系人电话
    String phoneNum = "";
    // 初始的农场名
    String companyName = "";
    // 初始化的地址
    String farmAddressDetail = "";
    // 初始的区域字符串
    String companyArea = "";

    /**
     * Current form values, copied from the views in onBackPressed and sent exactly as held by
     * saveFarmInfo.
     */
    String contactUser = "";
    String contactMobile = "";
    String farmName = "";
    String farmAddress = "";
    String farmArea = "";

    /**
     * True only when all five extras were empty, which makes onBackPressed prompt as soon as any
     * text field has content.
     */
    boolean isInitiallyEmpty;
    TextView saveView;

    WheelAdapter<Object> districtAdapter;

    private TextView wheelCancelView;

    private TextView wheelConfirmView;

    WheelView districtWheel;

    WheelView cityWheel;

    WheelAdapter<Object> cityAdapter;

    String[] cities;

    WheelView provinceWheel;

    WheelAdapter<Object> provinceAdapter;

    String[] districts;

    Context context;

    private DataSetObserver districtObserver;

    private DataSetObserver cityObserver;

    private String[] provinces;

    ProvinceAreaHelper areaDataProvider;

    Intent intent;

    PopupWindow areaPopup;

    String selectedProvince;

    String selectedCity;

    String selectedDistrict;

    InputMethodManager inputMethodManager;

    private ImageButton backButton;

    ConfirmDialog saveConfirmDialog;

    /**
     * When true, onBackPressed always shows the save confirmation, whatever the field contents.
     */
    boolean forceConfirm;
    private ScrollView rootScroll;
    private TextView titleView;
    ConfirmDialog discardConfirmDialog;
    // 保存、返回按钮的点击事件统一处理
    View.OnClickListener saveClickListener = new AddressClickListener(this);
    TextWatcher textWatcher = new AddressTextWatcher(this);

    /**
     * Attached only to the province and city wheels; the district wheel has no scroll listener.
     */
    OnWheelScrollListener wheelScrollListener = new AreaScrollListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressmanage);

        context = this;
        // The initial-value fields stay "" until readIntentExtras runs, so initInfo must come
        // after it to prefill the edits.
        initViews();
        readIntentExtras();
        initInfo();
    }

    /**
     * 获取根内容view,标题view,四个编辑框，一个区域选择器
     */
    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.imageButtonLeft);
        titleView = (TextView) findViewById(R.id.textViewTitle);
        saveView = (TextView) findViewById(R.id.textviewRightDeleteButton);
        rootScroll = (ScrollView) findViewById(R.id.addressmanage_rootview);
        contactNameEdit = (EditText) findViewById(R.id.editTextName);
        phoneEdit = (EditText) findViewById(R.id.editTextPhone);
        companyNameEdit = (EditText) findViewById(R.id.editTextCompanyName);
        addressEdit = (EditText) findViewById(R.id.editTextAddress);
        areaView = (TextView) findViewById(R.id.textViewArea);
    }


    /**
     * 获取初始的一些填充信息，比如省市的，然后设置监听器什么的
     */
    @Override
    public void initInfo() {
        titleView.setText("新增联系方式");
        backButton.setOnClickListener(saveClickListener);

        saveView.setText("保存");
        saveView.setTextColor(Color.parseColor("#38ad68"));
        saveView.setVisibility(View.VISIBLE);
        saveView.setOnClickListener(saveClickListener);

        // 选择区域
        areaView.setOnClickListener(saveClickListener);

        // 对编辑框的改变做监听
        contactNameEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        companyNameEdit.addTextChangedListener(textWatcher);
        addressEdit.addTextChangedListener(textWatcher);

        // 对输入字定长度限制操作
        NetworkUtils.limitLength(contactNameEdit, 15);
        NetworkUtils.limitLength(companyNameEdit, 30);
        NetworkUtils.limitLength(addressEdit, 50);

        // 初始的一些状态的赋予
        if (!TextUtils.isEmpty(contactUserName)) {
            contactNameEdit.setText(contactUserName);
        }

        if (!TextUtils.isEmpty(phoneNum)){
            phoneEdit.setText(phoneNum);
        }

        if (!TextUtils.isEmpty(companyName)){
            companyNameEdit.setText(companyName);
        }

        // A passed-in area is shown as-is; otherwise the session's province and city are used,
        // falling back to "广东省-广州市" when the session has no province.
        if (!TextUtils.isEmpty(companyArea)) {
            areaView.setText(companyArea);
        }
        // 没有传入区域，就读定位缓存
        else {
            String currentProvince;
            String currentCity;

            if (!TextUtils.isEmpty(UserSession.getInstance().getUserProvince())) {
                currentProvince = UserSession.getInstance().getUserProvince();
                currentCity = UserSession.getInstance().getUserCityLocation();
            } else {
                currentProvince = "广东省";
                currentCity = "广州市";
            }
            areaView.setText(currentProvince + "-" + currentCity);
        }

        if (!TextUtils.isEmpty(farmAddressDetail)){
            addressEdit.setText(farmAddressDetail);
        }

        // Created last in initInfo, and showAreaPicker depends on it, so the picker can only work
        // after initInfo has run.
        areaDataProvider = new ProvinceAreaHelper(context);
    }

    /**
     * 读取被启动时的intent传递过来的参数
     */
    private void readIntentExtras(){
        intent = getIntent();
        // Only non-empty extras replace the "" defaults, so the initial fields are never null,
        // which onBackPressed relies on when it calls equals on them.
        if (!TextUtils.isEmpty(intent.getStringExtra("contactUserName"))) {
            contactUserName = intent.getStringExtra("contactUserName");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("phoneNum"))) {
            phoneNum = intent.getStringExtra("phoneNum");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("companyName"))) {
            companyName = intent.getStringExtra("companyName");
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("companyArea"))){
            companyArea = intent.getStringExtra("companyArea");
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("farmAddressDetail"))) {
            farmAddressDetail = intent.getStringExtra("farmAddressDetail");
        }

        // 如果传过来的字符串都是空的，那么置灰保存按钮
        if (TextUtils.isEmpty(contactUserName)&&TextUtils.isEmpty(phoneNum)
                &&TextUtils.isEmpty(companyName)&&TextUtils.isEmpty(companyArea)
                &&TextUtils.isEmpty(farmAddressDetail)){
            isInitiallyEmpty = true;

            // Save stays disabled when nothing was passed in; nothing in this class enables it
            // again.
            saveView.setEnabled(false);
            // 保存不可点，颜色置灰
            saveView.setTextColor(Color.parseColor("#bababa"));
        }
    }
    /**
     * 显示地区选择器,三种选项
     */
    final void showAreaPicker() {
        // The popup and its wheels are built only on the first call; later calls just show it
        // again.
        if (areaPopup == null) {
            areaPopup = new PopupWindow(context);
            provinces = areaDataProvider.getProvinces();

            String currentProvince;
            String currentCity;

            if (!TextUtils.isEmpty(UserSession.getInstance().getUserProvince())) {
                currentProvince = UserSession.getInstance().getUserProvince();
                currentCity = UserSession.getInstance().getUserCityLocation();
            } else {
                currentProvince = "广东省";
                currentCity = "广州市";
            }
            // Cities come from the located or default province and districts from that city, so
            // the three wheels start in step.
            cities = areaDataProvider.getCities(currentProvince);
            districts = areaDataProvider.getDistricts(currentCity);


            provinceAdapter = new WheelAdapter<Object>(context,provinces);
            cityAdapter = new WheelAdapter<Object>(context,cities);
            districtAdapter = new WheelAdapter<Object>(context,districts);
            View contentView = LayoutInflater.from(context).inflate(R.layout.wheel_area_select_dialog, null);
            provinceWheel = (WheelView) contentView.findViewById(R.id.provice);
            cityWheel = (WheelView) contentView.findViewById(R.id.city);
            districtWheel = (WheelView) contentView.findViewById(R.id.district);

            wheelConfirmView = (TextView) contentView.findViewById(R.id.items_ok);
            wheelCancelView = (TextView) contentView.findViewById(R.id.items_cancel);

            // 最外层显示部分的点击
            ((LinearLayout) contentView.findViewById(R.id.ll_area_select_dialog)).setOnClickListener(
                    new AreaPopupCancelListener(this));

            districtObserver = new DistrictChangeObserver(this);
            cityObserver = new CityChangeObserver(this);
            // Observers are registered on the city and district adapters only, not on the province
            // adapter.
            cityAdapter.registerDataSetObserver(cityObserver);
            districtAdapter.registerDataSetObserver(districtObserver);

            provinceWheel.setViewAdapter(provinceAdapter);
            cityWheel.setViewAdapter(cityAdapter);
            districtWheel.setViewAdapter(districtAdapter);

            // 不在首位或结尾绕圈
            provinceWheel.setCyclic(false);
            provinceWheel.setVisibleItems(7);
            cityWheel.setVisibleItems(7);
            districtWheel.setVisibleItems(7);

            // 设置初始区域为定位到的区域，否则使用默认位置
            int provinceIndex = 5, cityIndex = 2, districtIndex = 0;

            if (!TextUtils.isEmpty(UserSession.getInstance().getUserProvince())) {
                int provinceCount = provinces.length;

                for (int i = 0; i < provinceCount; i++) {
                    // The first entry that equals or contains the session name wins, so a session
                    // value of "广东" matches "广东省". The district always starts at index 0.
                    if (provinces[i].equals(currentProvince)||provinces[i].contains(currentProvince)) {
                        provinceIndex = i;
                        break;
                    }
                }

                int cityCount = cities.length;

                for (int i = 0; i < cityCount; i++) {
                    if (cities[i].equals(currentCity)||cities[i].contains(currentCity)) {
                        cityIndex = i;
                        break;
                    }
                }
            }

            provinceWheel.setCurrentItem(provinceIndex);
            cityWheel.setCurrentItem(cityIndex);
            districtWheel.setCurrentItem(districtIndex);

            // 仅设置省市的滚动事件
            provinceWheel.addScrollingListener(wheelScrollListener);
            cityWheel.addScrollingListener(wheelScrollListener);

            wheelConfirmView.setOnClickListener(saveClickListener);
            wheelCancelView.setOnClickListener(saveClickListener);

            areaPopup.setContentView(contentView);
            // Full-screen, focusable and outside-touchable, so touches outside the wheels reach
            // the popup's own handlers.
            areaPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            areaPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            areaPopup.setBackgroundDrawable(getResources().getDrawable(2131427418));
            areaPopup.setFocusable(true);
            areaPopup.setTouchable(true);
            areaPopup.setOutsideTouchable(true);
        }

        // If the popup is already showing, nothing happens; otherwise the keyboard is hidden first
        // so the popup is not covered.
        if (!areaPopup.isShowing()) {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            }

            // 强制收起键盘
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            // 把popup展示到rootview的底部
            areaPopup.showAtLocation(rootScroll, Gravity.BOTTOM, 0,0);
        }
    }

    /**
     * 保存地址信息
     */
    final void saveFarmInfo(){
        // Sends whatever the five current fields hold at call time; in this class they are filled
        // only by onBackPressed.
        String path = "app_api/farmInfo/v1/saveFarmInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("contactUser", contactUser);
        params.put("contactMobile", contactMobile);
        params.put("farmName", farmName);
        params.put("farmArea", farmArea);
        params.put("farmAddress", farmAddress);

        HttpHelper.requestWithDialog(context, "post", "http://api.livestock.example/", path, params, FamerCompanyAddressEntity.class,
                new SaveSuccessCallback(this), new SaveFailureCallback(this));
    }

    /**
     * 填写的信息是否发生了改变，如果是，弹出确认框
     */
    @Override
    public void onBackPressed() {
        // Captures the live values so that both the checks below and a later saveFarmInfo use the
        // same snapshot.
        contactUser = contactNameEdit.getText().toString();
        contactMobile = phoneEdit.getText().toString();
        farmName = companyNameEdit.getText().toString();
        farmArea = areaView.getText().toString();
        farmAddress = addressEdit.getText().toString();

        // Reads as (initially empty AND any of four text fields filled) OR forceConfirm. The area
        // is left out because it is always prefilled. For example, an empty form with only a typed
        // name shows the save prompt.
        if (isInitiallyEmpty && (!TextUtils.isEmpty(contactUser)||!TextUtils.isEmpty(contactMobile)
                                ||!TextUtils.isEmpty(farmName)||!TextUtils.isEmpty(farmAddress))||forceConfirm) {
            if (saveConfirmDialog == null){
                saveConfirmDialog = new ConfirmDialog(context, true);
                saveConfirmDialog.setMessage("亲，信息还未保存，确定现在返回么？");
                saveConfirmDialog.setPositiveClickListener(new BackSaveConfirmListener(this));
            }
            saveConfirmDialog.show();
        }
        // 校验是否发生了改变
        else {
            // The change check also skips the area. Editing just the phone from "123" to "124"
            // shows the discard prompt, while changing only the area goes straight back.
            if (!contactUserName.equals(contactUser)||!phoneNum.equals(contactMobile)
                    ||!companyName.equals(farmName)||!farmAddressDetail.equals(farmAddress)){
                if (discardConfirmDialog == null){
                    discardConfirmDialog = new ConfirmDialog(context, true);
                    discardConfirmDialog.setMessage("亲，所填信息已经改变，确定现在返回么？");
                    discardConfirmDialog.setNegativeColor("#3a3e3b");
                    discardConfirmDialog.setPositiveColor("#38ad68");
                    discardConfirmDialog.setPositiveClickListener(new BackDiscardConfirmListener(this));
                }

                discardConfirmDialog.show();
            } else {
                // Nothing differs from the starting values, so normal back navigation runs without
                // a dialog.
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onPause() {
        // Passes the page title and then this activity, in the reverse order of the matching calls
        // in onResume.
        com.b.a.b.b("地址管理页");
        com.b.a.b.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        com.b.a.b.a("地址管理页");
        com.b.a.b.b(this);
        super.onResume();
    }
}
