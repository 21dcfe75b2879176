/*
 * Edits one vaccination record for the disease illName and the pig type given in the arguments. It
 * prefills the form from the serialized "listImmuneIll" records. onCreateView binds the views
 * once, then initDefaults chooses labels by pig type, captures today's date and copies any
 * matching stored record into the fields. Tapping the date field goes to a shared click listener.
 * showDatePicker lazily builds a year, month and day wheel popup, and wheelListener with
 * updateDayAdapter resizes the month and day ranges as the wheels settle. buildRequestParams reads
 * the fields back into a query string, or shows a tip through showIncompleteTip when a required
 * field is empty.
 */
package com.SelmeLix.zhutaishi.checkTest.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseFragment;
import com.SelmeLix.zhutaishi.checkTest.entity.ImmuneIllEntity;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelView;
import com.SelmeLix.zhutaishi.common.views.wheelview.WheelScrollListener;
import com.SelmeLix.zhutaishi.common.views.wheelview.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class ImmuneProcedureFragment extends BaseFragment {

    private Context context;
    private View rootView;
    private TextView titleLabel;
    TextView unitLabel;
    TextView dateView;
    private EditText vaccineEdit;
    private EditText immuneDaysEdit;
    private EditText doseEdit;
    private View dividerView;
    private RelativeLayout modeLayout;
    RadioGroup immuneModeGroup;
    private RadioButton normalRadio;
    private RadioButton antibodyRadio;
    /**
     * The codes seen are "SPZ", "MZ", "GZ", "HBZ" and "2". The code decides the labels, which
     * record fields are read, whether the mode radio group is shown, and the wording of the
     * incomplete-form tip.
     */
    private String pigType;
    String illName;
    private ArrayList<ImmuneIllEntity> immuneList;
    ConfirmDialog tipDialog;
    PopupWindow datePopup;
    ImmuneListener listener;
    private TextView popupCancelView;
    private ScrollView anchorView;
    private TextView popupConfirmView;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    /**
     * The init values and current values are all set to the date at setup time. currentYear,
     * currentMonth and currentDay also bound the limited month and day ranges of the picker.
     */
    int initYear;
    int initMonth;
    int initDay;
    int currentYear;
    int currentMonth;
    int currentDay;
    /**
     * lastMonth equals currentMonth while the month wheel offers only the current range, and 12
     * otherwise; updateDayAdapter measures the month item against it. lastDay holds the day count
     * last given to the day wheel: 28, 30 or 31.
     */
    int lastMonth;
    int lastDay;
    private NumericWheelAdapter yearAdapter;
    NumericWheelAdapter monthAdapter;
    /**
     * Fixed day ranges that updateDayAdapter swaps into the day wheel.
     */
    private NumericWheelAdapter dayAdapter31;
    private NumericWheelAdapter dayAdapter30;
    private NumericWheelAdapter dayAdapter28;
    /**
     * Month and day ranges that end at today's month and day. They are used while the year wheel
     * is on item 0.
     */
    NumericWheelAdapter monthToCurrentAdapter;
    NumericWheelAdapter dayToCurrentAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        Bundle bundle = getArguments();
        illName = bundle.getString("illName");
        pigType = bundle.getString("pigTypeLocal");
        immuneList = (ArrayList<ImmuneIllEntity>) bundle.getSerializable("listImmuneIll");
        // The view and its defaults are built on the first call only. A reused view is detached
        // from its old parent, because a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_immune_procedure, container, false);
            bindViews();
            initDefaults();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        titleLabel = (TextView) rootView.findViewById(R.id.txt_programme_title);
        unitLabel = (TextView) rootView.findViewById(R.id.txt_programme_unit);
        dateView = (TextView) rootView.findViewById(R.id.txt_immune_date);
        vaccineEdit = (EditText) rootView.findViewById(R.id.edit_vaccine);
        immuneDaysEdit = (EditText) rootView.findViewById(R.id.edit_immune_days);
        doseEdit = (EditText) rootView.findViewById(R.id.edit_dose);
        dividerView = rootView.findViewById(R.id.view_programme_divider);
        // The mode views are bound only for "2" or "MZ". For other types, immuneModeGroup,
        // normalRadio and antibodyRadio stay null, which is why both fillImmuneData and
        // buildRequestParams touch them only in the "MZ" case.
        if ("2".equals(pigType) || "MZ".equals(pigType)) {
            modeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_mode);
            modeLayout.setVisibility(View.VISIBLE);
            immuneModeGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
            normalRadio = (RadioButton) rootView.findViewById(R.id.radioNormal);
            antibodyRadio = (RadioButton) rootView.findViewById(R.id.radioAntibody);
            immuneModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radio = (RadioButton) group.findViewById(checkedId);
                    radio.setChecked(true);
                }
            });
        }
    }

    /**
     * 初始化默认数据
     */
    private void initDefaults() {
        dateView.setOnClickListener(clickListener);
        Calendar ca = Calendar.getInstance();
        currentYear = ca.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
        currentMonth = ca.get(Calendar.MONTH) + 1;
        currentDay = ca.get(Calendar.DAY_OF_MONTH);
        initYear = currentYear;
        initMonth = currentMonth;
        initDay = currentDay;
        lastMonth = currentMonth;
        lastDay = currentDay;
        // SPZ and HBZ records are entered as ages in days, and other types as months. Both go into
        // the same immuneDaysEdit field.
        if ("SPZ".equals(pigType) || "HBZ".equals(pigType)) {
            titleLabel.setText("免疫日龄:");
            unitLabel.setText("日");
            immuneDaysEdit.setHint("以空格分隔,如:3 10 30 60");
        } else {
            titleLabel.setText("免疫程序:");
            unitLabel.setText("月");
            immuneDaysEdit.setHint("以空格分隔,如:1 4 9 11");
        }

        //填入免疫数据
        if (immuneList != null && immuneList.size() > 0) {
            int illListCount = immuneList.size();
            for (int i = 0; i < illListCount; i++) {
                // Matching is by substring. The first record whose name contains illName is used,
                // and the search stops there even if that record has no pig entries.
                if (immuneList.get(i).getImmuneName().contains(illName)) {
                    ArrayList<ImmuneIllEntity.ImmunePigEntity> list = immuneList.get(i).getImmunePigs();
                    if (list != null && list.size() > 0) {
                        fillImmuneData(list);
                    }
                    break;
                }
            }
        }
        // The maximum lengths passed are 10 for the dose and 50 each for the days and vaccine
        // fields.
        NetworkUtils.limitLength(doseEdit, 10);
        NetworkUtils.limitLength(immuneDaysEdit, 50);
        NetworkUtils.limitLength(vaccineEdit, 50);
    }

    /**
     * 循环填入免疫数据
     * @param data 各猪种的免疫数据
     */
    private void fillImmuneData(ArrayList<ImmuneIllEntity.ImmunePigEntity> data) {
        // Each value starts empty, and a field is only overwritten when the record supplies
        // non-empty text.
        String day = "";
        String month = "";
        String mode = "";
        String dose = "";
        String date = "";
        String vaccine = "";
        int pigTypeCount = data.size();
        for (int j = 0; j < pigTypeCount; j++) {
            String pigTypeTmp = data.get(j).getPigType();
            // Only entries whose pig type equals this fragment's pigType are read. SPZ and HBZ
            // supply a day value, MZ and GZ a month value from getImmuneMoth, and only MZ supplies
            // a mode.
            if (pigType.equals(pigTypeTmp)) {
                ImmuneIllEntity.ImmunePigEntity pigEntity = data.get(j);
                switch (pigType) {
                    case "SPZ":
                        day = pigEntity.getImmuneDay();
                        dose = pigEntity.getImmuneDose();
                        date = pigEntity.getImmuneTime();
                        vaccine = pigEntity.getVaccineInfo();
                        break;
                    case "MZ":
                        month = pigEntity.getImmuneMoth();
                        mode = pigEntity.getImmuneMode();
                        dose = pigEntity.getImmuneDose();
                        date = pigEntity.getImmuneTime();
                        vaccine = pigEntity.getVaccineInfo();
                        break;
                    case "GZ":
                        month = pigEntity.getImmuneMoth();
                        dose = pigEntity.getImmuneDose();
                        date = pigEntity.getImmuneTime();
                        vaccine = pigEntity.getVaccineInfo();
                        break;
                    case "HBZ":
                        day = pigEntity.getImmuneDay();
                        dose = pigEntity.getImmuneDose();
                        date = pigEntity.getImmuneTime();
                        vaccine = pigEntity.getVaccineInfo();
                        break;
                }
            }
            // These writes run on every pass, whether or not the entry matched. The fields
            // therefore end up holding the most recent non-empty values from matching entries, and
            // day and month both land in immuneDaysEdit.
            if (!TextUtils.isEmpty(day)) {
                immuneDaysEdit.setText(day);
            }
            if (!TextUtils.isEmpty(month)) {
                immuneDaysEdit.setText(month);
            }
            if (!TextUtils.isEmpty(mode)) {
                // A mode other than "普免" or "跟胎免" leaves both radio buttons as they were.
                if ("普免".equals(mode)) {
                    normalRadio.setChecked(true);
                } else if ("跟胎免".equals(mode)) {
                    antibodyRadio.setChecked(true);
                }
            }
            if (!TextUtils.isEmpty(dose)) {
                doseEdit.setText(dose);
            }
            if (!TextUtils.isEmpty(date)) {
                dateView.setText(date);
            }
            if (!TextUtils.isEmpty(vaccine)) {
                vaccineEdit.setText(vaccine);
            }
        }
    }

    /**
     * Handed this fragment at construction. The date field and the popup's confirm and cancel
     * views all route their clicks to it.
     */
    View.OnClickListener clickListener = new DatePopupClickListener(this);

    /* 显示日期选择器*/
    final void showDatePicker() {
        // The popup, its adapters and its wheels are built on the first call only. Later calls
        // just show it again, so the wheel positions persist between openings.
        if (datePopup == null) {
            datePopup = new PopupWindow(context);
            // Twelve years, from currentYear - 11 through currentYear.
            yearAdapter = new NumericWheelAdapter(context, currentYear - 11, currentYear);
            monthAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
            // The month and day wheels start on the ranges that end at today. This matches what
            // onScrollingFinished sets when the year wheel is on item 0.
            monthToCurrentAdapter = new NumericWheelAdapter(context, 1, currentMonth, "%02d");
            dayAdapter31 = new NumericWheelAdapter(context, 1, 31);
            dayAdapter30 = new NumericWheelAdapter(context, 1, 30);
            dayAdapter28 = new NumericWheelAdapter(context, 1, 28);
            dayToCurrentAdapter = new NumericWheelAdapter(context, 1, currentDay, "%02d");
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_date_selection, null);
            yearWheel = (WheelView) dialogView.findViewById(R.id.cwvYear);
            monthWheel = (WheelView) dialogView.findViewById(R.id.cwvMonth);
            dayWheel = (WheelView) dialogView.findViewById(R.id.cwvDay);
            popupConfirmView = (TextView) dialogView.findViewById(R.id.txt_confirm);
            popupCancelView = (TextView) dialogView.findViewById(R.id.txt_cancel);
            yearAdapter.setLabel("年");
            monthAdapter.setLabel("月");
            monthToCurrentAdapter.setLabel("月");
            dayAdapter31.setLabel("日");
            dayAdapter30.setLabel("日");
            dayAdapter28.setLabel("日");
            dayToCurrentAdapter.setLabel("日");
            yearWheel.setViewAdapter(yearAdapter);
            monthWheel.setViewAdapter(monthToCurrentAdapter);
            dayWheel.setViewAdapter(dayToCurrentAdapter);
            yearWheel.setCyclic(false);
            monthWheel.setCyclic(false);
            dayWheel.setCyclic(false);
            // Each wheel shows seven rows and does not wrap around past its ends.
            yearWheel.setVisibleItems(7);
            monthWheel.setVisibleItems(7);
            dayWheel.setVisibleItems(7);
            yearWheel.setCurrentItem(0);
            monthWheel.setCurrentItem(0);
            dayWheel.setCurrentItem(0);
            // Only the year and month wheels report scrolling, because the day range depends on
            // them and not the other way round.
            yearWheel.addScrollingListener(wheelListener);
            monthWheel.addScrollingListener(wheelListener);
            popupConfirmView.setOnClickListener(clickListener);
            // 设置取消事件监听
            popupCancelView.setOnClickListener(clickListener);
            datePopup.setContentView(dialogView);
            datePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            datePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            datePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_window_bg));
            datePopup.setFocusable(true);
            datePopup.setTouchable(true);
        }
        if (!datePopup.isShowing()) {
            // A layout is inflated once and cached as anchorView, but the popup is shown over this
            // fragment's root view, which is attached to the window.
            if (anchorView == null) {
                View mainView = LayoutInflater.from(context).inflate(R.layout.fragment_immune_record, null);
                anchorView = (ScrollView) mainView.findViewById(R.id.scrollView);
            }
            datePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    WheelScrollListener wheelListener = new WheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Year item 0 gets the month range that ends at currentMonth; any other year item gets
            // 1 to 12. Either way, the day range is then recomputed from the month wheel's current
            // item. A scroll on the month wheel only recomputes the days.
            if (wheel == yearWheel) {
                int selectedYear = yearWheel.getCurrentItem();
                if (selectedYear == 0) {
                    monthWheel.setViewAdapter(monthToCurrentAdapter);
                    // Month items count down from lastMonth, the last month the wheel offers.
                    lastMonth = currentMonth;
                    updateDayAdapter(monthWheel.getCurrentItem());
                } else {
                    monthWheel.setViewAdapter(monthAdapter);
                    lastMonth = 12;
                    updateDayAdapter(monthWheel.getCurrentItem());
                }
            } else {
                updateDayAdapter(monthWheel.getCurrentItem());
            }
        }
    };

    /**
     * 计算天数下拉框的个数
     */
    final void updateDayAdapter(int month) {
        // month is the month wheel's item, which counts down from lastMonth, so February is item
        // lastMonth - 2. February always gets 28 days; no leap-year check is made.
        if (month == lastMonth - 2) {
            // lastDay follows whichever day adapter is installed.
            lastDay = 28;
            dayWheel.setViewAdapter(dayAdapter28);
        } else if (month == lastMonth - 1 || month == lastMonth - 3 || month == lastMonth - 5 || month == lastMonth - 7 || month == lastMonth - 8 || month == lastMonth - 10 || month == lastMonth - 12) {
            lastDay = 31;
            dayWheel.setViewAdapter(dayAdapter31);
        } else {
            lastDay = 30;
            dayWheel.setViewAdapter(dayAdapter30);
        }
    }

    /**
     * 获取上报数据
     *
     * @return 提交参数；全部未填写时为空串，不完整时为 noComplete
     */
    public String buildRequestParams() {
        // Returns an empty string when all four fields are blank, and "noComplete" after showing a
        // tip when a required field is missing. Otherwise it returns the joined query string. For
        // example, vaccine "V", days "1 4", dose "2", date "D" and the default mode give
        // "vaccine=V&immuneInfo=1 4&immuneDose=2&dateLately=D&immuneModeStr=普免".
        String params;
        String vaccine = vaccineEdit.getText().toString();
        String immuneInfo = immuneDaysEdit.getText().toString();
        String immuneDose = doseEdit.getText().toString();
        String dateLately = dateView.getText().toString();
        // Defaults to "普免", and only MZ reads the radio group. If no button is checked,
        // getCheckedRadioButtonId returns -1, which matches neither case, so the default stays.
        String immuneMode = "普免";
        if ("MZ".equals(pigType)) {
            int modeId = immuneModeGroup.getCheckedRadioButtonId();
            switch (modeId) {
                case R.id.radioNormal:
                    immuneMode = "普免";
                    break;
                case R.id.radioAntibody:
                    immuneMode = "跟胎免";
                    break;
            }
        }
        // Vaccine and dose are never required. The days or program field is checked first and the
        // date second, so only the first missing one is reported in each call.
        if (TextUtils.isEmpty(vaccine) && TextUtils.isEmpty(immuneInfo) && TextUtils.isEmpty(immuneDose) && TextUtils.isEmpty(dateLately)) {
            //不进行录入任何免疫数据
            params = "";
        } else if (TextUtils.isEmpty(immuneInfo)) {
            //不完整提示
            if ("SPZ".equals(pigType) || "HBZ".equals(pigType)) {
                showIncompleteTip("免疫日龄");
            } else {
                showIncompleteTip("免疫程序");
            }
            params = "noComplete";
        } else if (TextUtils.isEmpty(dateLately)) {
            //不完整提示
            showIncompleteTip("最近免疫日期");
            params = "noComplete";
        } else {
            //正常提交
            params = "vaccine=" + vaccine + "&immuneInfo=" + immuneInfo + "&immuneDose=" + immuneDose + "&dateLately=" + dateLately + "&immuneModeStr=" + immuneMode;
        }
        return params;
    }

    /**
     * 显示数据不完整提示
     *
     * @param item 未填写的项目名称
     */
    private void showIncompleteTip(String item) {
        // The dialog is created once and reused. Its message and positive-button listener are set
        // again on every call.
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(context, false);
        }
        // Stays empty for codes other than the four listed, such as "2", and the message then
        // shows an empty type name.
        String pigTypeName = "";
        if ("SPZ".equals(pigType)) {
            pigTypeName = "商品猪";
        } else if ("MZ".equals(pigType)) {
            pigTypeName = "母猪";
        } else if ("GZ".equals(pigType)) {
            pigTypeName = "公猪";
        } else if ("HBZ".equals(pigType)) {
            pigTypeName = "后备猪";
        }
        tipDialog.setMessage("亲，‘" + illName + "’ 免疫中 ‘" + pigTypeName + "’ 的 ‘" + item + "’ 还没有完善哦!");
        tipDialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    @Override
    public void LazyLoad() {

    }

    public void setListener(ImmuneListener listener) {
        this.listener = listener;
    }
}
