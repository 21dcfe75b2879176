/*
 * Edits the vaccine and batch for one disease. Intent extras prefill the text, and a GET request
 * loads the vaccines that match the disease name. readIntentExtras runs between initViews and
 * initInfo. A picker result with request code 3 replaces the vaccine text with the chosen company
 * and vaccine names.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.checkTest.entity.GetVaccineListEntity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class VaccineInfoEditActivity extends BaseActivity {
    private ImageButton backButton;            //返回按钮
    private TextView titleText;                //标题
    private TextView saveText;                 //保存按钮

    TextView companyVaccineText;       //疫苗公司和名称
    EditText batchEdit;                //批次编辑窗

    Context context;
    Intent intent;
    ArrayList<GetVaccineListEntity.CompanyVaccine> vaccineList;

    /**
     * Set only by the picker result in onActivityResult.
     */
    String companyNameChoosed;
    String vaccineNameChoosed;
    String companyVaccineName;
    String illName;
    String batch;

    //点击事件
    View.OnClickListener clickListener = new VaccineInfoEditClickListener(this);

    /**
     * Extras must be read before initInfo, which uses companyVaccineName and batch to prefill the
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccine_info_edit);

        context = this;
        initViews();
        readIntentExtras();
        initInfo();
    }

    /**
     * Any missing extra stays null. initInfo then leaves that field empty, and illName is sent
     * as-is as vaccineType.
     */
    private void readIntentExtras() {
        intent = getIntent();
        companyVaccineName = intent.getStringExtra("companyNameAndVaccineName");
        illName = intent.getStringExtra("illName");
        batch = intent.getStringExtra("batch");
    }

    //初始化控件
    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.actionBar_back);
        titleText = (TextView) findViewById(R.id.titleText);
        companyVaccineText = (TextView) findViewById(R.id.llt_companyOfVaccine);
        saveText = (TextView) findViewById(R.id.btn_editVaccineInfo); //保存按钮
        batchEdit = (EditText) findViewById(R.id.batchEdit); //批次编辑框
    }

    //初始化数据
    @Override
    public void initInfo() {
        titleText.setText("疫苗信息填写");
        //监听事件
        backButton.setOnClickListener(clickListener);
        companyVaccineText.setOnClickListener(clickListener);
        saveText.setOnClickListener(clickListener);

        // Prefilled text is shown only when the extra is non-empty, so the layout's own text stays
        // otherwise.
        if (!TextUtils.isEmpty(companyVaccineName)){
            companyVaccineText.setText(companyVaccineName);
        }

        if (!TextUtils.isEmpty(batch)){
            batchEdit.setText(batch);
        }

        // The list starts empty before the request is sent.
        vaccineList = new ArrayList<>();
        loadVaccineList();
    }

    private void loadVaccineList() {
        HashMap<String, String> params = new HashMap<>();
        // The disease name filters the vaccine list on the server.
        params.put("vaccineType", illName);

        String baseUrl = "https://api.service.example/";
        String requestUrl = "app_api/farmImmune/v1/getVaccineList";
        String requestType = "get";

        // The response is parsed into GetVaccineListEntity and handed to the list callback or the
        // error callback.
        HttpHelper.requestWithDialog(context, requestType, baseUrl,
                requestUrl, params, GetVaccineListEntity.class,
                new VaccineInfoEditVaccineListCallback(this),
                new VaccineInfoEditErrorCallback(this));
    }

    //获取列表的回调方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                // The two names are joined with no separator, so "A" and "B" give "AB". A missing
                // extra shows as "null" in the text.
                case 3:     //疫苗名称
                    companyNameChoosed = data.getStringExtra("companyNameChoosed");
                    vaccineNameChoosed = data.getStringExtra("vaccineNameChoosed");
                    companyVaccineText.setText(companyNameChoosed + vaccineNameChoosed);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
