/*
 * A form for entering or editing a farm contact address: contact name, phone, farm name, area and
 * detailed address. onCreate binds the views, reads any existing values from the launching Intent
 * and fills the form, defaulting the area to the session's province and city. Tapping the area
 * field opens a three-wheel province, city and district picker that showAreaPicker builds from
 * ProvinceAreaHelper data. saveAddress posts the cached field values to the server, and
 * onBackPressed asks for confirmation when there is unsaved input. Click, wheel and network events
 * go through helper listener classes that hold this activity.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.SelmeLix.zhutaishi.common.views.wheelview.adapters.ArrayWheelAdapter;
import com.SelmeLix.zhutaishi.mine.area.ProvinceAreaHelper;
import com.SelmeLix.zhutaishi.mine.entity.FamerCompanyAddressEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AddressManageListActivity extends BaseActivity {

    private String[] provinces;
    String[] cities;
    Intent intent;
    Context context;
    private ImageButton backButton;
    private TextView titleView;
    private TextView saveButton;

    private ScrollView scrollView;
    EditText contactNameEdit;
    EditText phoneEdit;
    EditText companyEdit;
    TextView areaText;
    EditText addressEdit;

    /**
     * True only when the launching Intent carried no non-empty value for any of the five address
     * extras, meaning the form starts blank.
     */
    boolean isNewAddress;

    //城市选择弹出窗口
    PopupWindow areaPopup;
    ProvinceAreaHelper areaProvider;
    WheelView cityWheel;
    WheelView districtWheel;
    WheelView provinceWheel;
    //城市选择按钮
    private TextView confirmButton;
    private TextView cancelButton;
    //城市选择适配器
    ArrayWheelAdapter<Object> provinceAdapter;
    ArrayWheelAdapter<Object> cityAdapter;
    private DataSetObserver cityObserver;
    ArrayWheelAdapter<Object> districtAdapter;
    private DataSetObserver districtObserver;

    String[] districts;

    //地址
    String contactUserName;
    String phoneNum;
    String companyName;
    String companyArea;
    String farmAddressDetail;
    /**
     * onBackPressed checks this together with isNewAddress; when it is true the leave-confirmation
     * dialog is shown even for a pre-filled form.
     */
    boolean modified;
    ConfirmDialog confirmDialog;
    InputMethodManager inputMethodManager;

    String province;
    String city;
    String county;

    /**
     * Both listeners are built during field initialisation, before onCreate runs, and keep a
     * reference to this activity. clickListener serves the back, save, area, confirm and cancel
     * views, and scrollListener serves the province and city wheels.
     */
    View.OnClickListener clickListener = new AddressManageClickListener(this);
    OnWheelScrollListener scrollListener = new AddressWheelChangedListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage_list);
        // initViews must run before initInfo, which writes into the views found there. The context
        // field is set first because initInfo passes it to ProvinceAreaHelper.
        this.context = this;
        initViews();
        loadIntentExtras();
        initInfo();
    }

    @Override
    public void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.form_back);
        this.titleView = (TextView) findViewById(R.id.tvOrderContent);
        this.saveButton = (TextView) findViewById(R.id.save_area_info);
        this.scrollView = (ScrollView) findViewById(R.id.item_container);
        this.contactNameEdit = (EditText) findViewById(R.id.et_contact_user_name);
        this.phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        this.companyEdit = (EditText) findViewById(R.id.et_company_name);
        this.addressEdit = (EditText) findViewById(R.id.et_farm_address_detail);
        this.areaText = (TextView) findViewById(R.id.et_company_area);
    }

    private void loadIntentExtras() {
        this.intent = getIntent();
        this.contactUserName = this.intent.getStringExtra("contactUserName");
        this.phoneNum = this.intent.getStringExtra("phoneNum");
        this.companyName = this.intent.getStringExtra("companyName");
        this.companyArea = this.intent.getStringExtra("companyArea");
        this.farmAddressDetail = this.intent.getStringExtra("farmAddressDetail");
        // TextUtils.isEmpty treats a null extra as empty, so a launch with no extras at all also
        // marks the address as new.
        if (TextUtils.isEmpty(this.contactUserName) && TextUtils.isEmpty(this.phoneNum) && TextUtils.isEmpty(this.companyName) && TextUtils.isEmpty(this.companyArea) && TextUtils.isEmpty(this.farmAddressDetail)) {
            this.isNewAddress = true;
        }
    }

    @Override
    public void initInfo() {
        this.titleView.setText("新增联系方式");
        this.backButton.setOnClickListener(this.clickListener);
        this.saveButton.setText("保存");
        this.saveButton.setTextColor(Color.parseColor("#38ad68"));
        this.saveButton.setVisibility(View.VISIBLE);
        this.saveButton.setOnClickListener(this.clickListener);
        this.areaText.setOnClickListener(this.clickListener);
        NetworkUtils.limitLength(this.contactNameEdit, 15);
        NetworkUtils.limitLength(this.companyEdit, 30);
        NetworkUtils.limitLength(this.addressEdit, 50);
        if (!TextUtils.isEmpty(this.contactUserName)) {
            this.contactNameEdit.setText(this.contactUserName);
        }
        if (!TextUtils.isEmpty(this.phoneNum)) {
            this.phoneEdit.setText(this.phoneNum);
        }
        if (!TextUtils.isEmpty(this.companyName)) {
            this.companyEdit.setText(this.companyName);
        }
        // When no area was passed in, the area text is filled as "province-city" from the session.
        // If the session has no province, a fixed default pair is used instead, so the area field
        // is never blank after this method.
        if (!TextUtils.isEmpty(this.companyArea)) {
            this.areaText.setText(this.companyArea);
        } else {
            String province;
            String city;
            if (TextUtils.isEmpty(UserSession.getInstance().getUserProvince())) {
                province = "广东省";
                city = "广州市";
            } else {
                province = UserSession.getInstance().getUserProvince();
                city = UserSession.getInstance().getUserCityLocation();
            }
            this.areaText.setText(new StringBuilder(String.valueOf(province)).append("-").append(city).toString());
        }
        if (!TextUtils.isEmpty(this.farmAddressDetail)) {
            this.addressEdit.setText(this.farmAddressDetail);
        }
        // The helper is created last, and showAreaPicker depends on it. The picker can therefore
        // only open after initInfo has run.
        this.areaProvider = new ProvinceAreaHelper(this.context);
    }

    /**
     * The popup is built only on the first call and kept in areaPopup. Later calls just show it
     * again, so wheel data and positions survive between openings.
     */
    final void showAreaPicker() {
        if (this.areaPopup == null) {
            String province;
            String city;
            this.areaPopup = new PopupWindow(this.context);
            this.provinces = this.areaProvider.getProvinces();
            // This is the same fallback as in initInfo: without a session province, the fixed
            // default province and city decide which city and district lists load first.
            if (TextUtils.isEmpty(UserSession.getInstance().getUserProvince())) {
                province = "广东省";
                city = "广州市";
            } else {
                province = UserSession.getInstance().getUserProvince();
                city = UserSession.getInstance().getUserCityLocation();
            }
            // The city list comes from the chosen province and the district list from the chosen
            // city, so the three wheels start consistent with each other.
            this.cities = this.areaProvider.getCities(province);
            this.districts = this.areaProvider.getDistricts(city);
            this.provinceAdapter = new ArrayWheelAdapter<>(this.context, this.provinces);
            this.cityAdapter = new ArrayWheelAdapter<>(this.context, this.cities);
            this.districtAdapter = new ArrayWheelAdapter<>(this.context, this.districts);
            View contentView = LayoutInflater.from(this.context).inflate(R.layout.pop_area_choose, null);
            this.provinceWheel = (WheelView) contentView.findViewById(R.id.province);
            this.cityWheel = (WheelView) contentView.findViewById(R.id.city);
            this.districtWheel = (WheelView) contentView.findViewById(R.id.district);
            this.confirmButton = (TextView) contentView.findViewById(R.id.confirm);
            this.cancelButton = (TextView) contentView.findViewById(R.id.cancel);
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_area_container);
            // These are the default wheel positions. They are used when the session has no
            // province, or when the saved province or city is not found in the lists.
            int provinceSelectedItem = 5;
            int citySelectedItem = 2;
            layout.setOnClickListener(new AddressPopupDismissListener(this));
            this.districtObserver = new AddressListObserver(this);
            this.cityObserver = new AddressListDataObserver(this);
            // Data-set observers are registered on the city and district adapters only; the
            // province adapter gets none.
            this.cityAdapter.registerDataSetObserver(this.cityObserver);
            this.districtAdapter.registerDataSetObserver(this.districtObserver);
            this.provinceWheel.setViewAdapter(this.provinceAdapter);
            this.cityWheel.setViewAdapter(this.cityAdapter);
            this.districtWheel.setViewAdapter(this.districtAdapter);
            this.provinceWheel.setCyclic(false);
            this.provinceWheel.setVisibleItems(7);
            this.cityWheel.setVisibleItems(7);
            this.districtWheel.setVisibleItems(7);
            // A list entry matches when it equals the saved name or contains it, and the first
            // match wins. For example, with 34 provinces and no match, the index reaches 34 and
            // falls back to 5.
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserProvince())) {
                int provinceCount = this.provinces.length;
                provinceSelectedItem = 0;
                while (true) {
                    // fall back to the default position when the saved province is not listed
                    if (provinceSelectedItem >= provinceCount) {
                        provinceSelectedItem = 5;
                        break;
                    }
                    if (this.provinces[provinceSelectedItem].equals(province) || this.provinces[provinceSelectedItem].contains(province)) {
                        break;
                    }
                    provinceSelectedItem++;
                }
                // The city search runs over the city list loaded for the saved province. If
                // nothing matches, citySelectedItem keeps its default of 2.
                int cityCount = this.cities.length;
                int citySelectedItem2 = 0;
                while (citySelectedItem2 < cityCount) {
                    if (this.cities[citySelectedItem2].equals(city) || this.cities[citySelectedItem2].contains(city)) {
                        citySelectedItem = citySelectedItem2;
                        break;
                    }
                    citySelectedItem2++;
                }
            }
            this.provinceWheel.setCurrentItem(provinceSelectedItem);
            this.cityWheel.setCurrentItem(citySelectedItem);
            // The district wheel always starts at its first entry, because no saved district is
            // searched for.
            this.districtWheel.setCurrentItem(0);
            // Only the province and city wheels get the scroll listener; scrolling the district
            // wheel triggers no listener registered here.
            this.provinceWheel.addScrollingListener(this.scrollListener);
            this.cityWheel.addScrollingListener(this.scrollListener);
            this.confirmButton.setOnClickListener(this.clickListener);
            this.cancelButton.setOnClickListener(this.clickListener);
            this.areaPopup.setContentView(contentView);
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup covers the whole window,
            // with the modal background drawable behind the picker content.
            this.areaPopup.setWidth(-1);
            this.areaPopup.setHeight(-1);
            this.areaPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.color_modal_card_alert_background));
            this.areaPopup.setFocusable(true);
            this.areaPopup.setTouchable(true);
            this.areaPopup.setOutsideTouchable(true);
        }
        // The show is skipped while the popup is already visible, so repeated taps on the area
        // field do not stack it.
        if (!this.areaPopup.isShowing()) {
            if (this.inputMethodManager == null) {
                this.inputMethodManager = (InputMethodManager) this.context.getSystemService("input_method");
            }
            // Any soft keyboard opened by the EditTexts is hidden first, using the decor view's
            // window token, so it does not cover the picker anchored at the bottom.
            this.inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            // Gravity value 80 is Gravity.BOTTOM with zero offsets. The scroll view only supplies
            // the window token for placement.
            this.areaPopup.showAtLocation(this.scrollView, 80, 0, 0);
        }
    }

    /**
     * This sends the cached string fields, not the current text of the EditTexts, so the fields
     * must be copied from the views before the call. The post goes to the saveFarmInfo path,
     * parses the reply as FamerCompanyAddressEntity, and hands success and failure to helper
     * listeners holding this activity.
     */
    final void saveAddress() {
        HashMap<String, String> map = new HashMap<>();
        map.put("contactUser", this.contactUserName);
        map.put("contactMobile", this.phoneNum);
        map.put("farmName", this.companyName);
        map.put("farmArea", this.companyArea);
        map.put("farmAddress", this.farmAddressDetail);
        HttpHelper.requestWithDialog(this.context, "post", "http://api.service.example/", "app_api/farmInfo/v1/saveFarmInfo", map, FamerCompanyAddressEntity.class, new AddressSubmitResponseListener(this), new AddressErrorListener(this));
    }

    @Override
    public void onBackPressed() {
        // The current form is snapshotted into the cached fields before deciding whether anything
        // is unsaved.
        this.contactUserName = this.contactNameEdit.getText().toString();
        this.phoneNum = this.phoneEdit.getText().toString();
        this.companyName = this.companyEdit.getText().toString();
        this.companyArea = this.areaText.getText().toString();
        this.farmAddressDetail = this.addressEdit.getText().toString();
        // For a new address, the area is left out of the check because initInfo always pre-fills
        // it; counting it would prompt on every back press. Example: on a new form with only the
        // phone typed, the dialog shows; with nothing typed and modified false, back proceeds
        // normally.
        if ((this.isNewAddress && (!TextUtils.isEmpty(this.contactUserName) || !TextUtils.isEmpty(this.phoneNum) || !TextUtils.isEmpty(this.companyName) || !TextUtils.isEmpty(this.farmAddressDetail))) || this.modified) {
            // The dialog is created once and reused on later back presses; its positive-button
            // handler receives this activity.
            if (this.confirmDialog == null) {
                this.confirmDialog = new ConfirmDialog(this.context, true);
                this.confirmDialog.setMessage("亲，信息还未保存，确定现在返回么？");
                this.confirmDialog.setPositiveClickListener(new AddressDialogDismissListener(this));
            }
            this.confirmDialog.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The page-end call pairs with the page-start call in onResume under the same page name,
        // so the two names must stay identical.
        MobclickAgent.onPageEnd("地址管理页");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("地址管理页");
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
