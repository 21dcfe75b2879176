/*
 * Lets the user pick a vaccine maker and then a vaccine name for one illness, with makers in one
 * list and vaccines in a second list. The maker list comes from the launching intent. When that
 * extra is missing or empty, it is requested from the server using the illness name. onCreate
 * binds the views, then reads the extras, then wires the adapters and listeners: initInfo needs
 * both the views and companyVaccines. Click and item handling goes to listener objects that are
 * given this activity and share its package-visible fields.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.checkTest.adapter.VaccineCompanyAdapter;
import com.SelmeLix.zhutaishi.checkTest.adapter.VaccineInfoAdapter;
import com.SelmeLix.zhutaishi.checkTest.entity.GetVaccineListEntity;
import com.SelmeLix.zhutaishi.checkTest.entity.GetVaccineListEntity.CompanyVaccine;
import com.SelmeLix.zhutaishi.checkTest.entity.GetVaccineListEntity.CompanyVaccine.VaccineInfo;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择疫苗厂家和疫苗名称
 * */
public class ChooseVaccineCompanyAndNameActivity extends BaseActivity {

	private ImageButton backButton;
	private TextView titleView;
	/**
	 * Package-visible, like selectedCompany, selectedVaccine and the adapters, so the listener
	 * objects built with this activity can reach them.
	 */
	ListView companyListView,nameListView;
	private TextView companyTabView,nameTabView;

	Context context;

	private String illName;
	String selectedCompany;
	String selectedVaccine;

	private VaccineCompanyAdapter companyAdapter;

	ArrayList<CompanyVaccine> companyVaccines;
	VaccineInfoAdapter nameAdapter;
	/**
	 * Starts empty and is handed to nameAdapter, so the vaccine list shows no rows until this list
	 * is filled and the adapter is refreshed.
	 */
	ArrayList<VaccineInfo> vaccineInfos = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_choose_vaccine_company_and_name);

		// Set before readIntentExtras, because loadVaccineList passes context to the request
		// helper.
		context = this;
		initViews();
		readIntentExtras();
		initInfo();

	}


	@Override
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibtn_back);
		titleView = (TextView) findViewById(R.id.title_common);
		companyListView = (ListView) findViewById(R.id.lv_company);
		nameListView = (ListView) findViewById(R.id.lv_vaccine_name);
		companyTabView = (TextView) findViewById(R.id.btn_cancel_choose);
		nameTabView = (TextView) findViewById(R.id.btn_confirm_choose);
	}

	private void readIntentExtras(){
		illName = getIntent().getStringExtra("illName");
		// Unchecked cast: the extra must have been stored as an ArrayList of CompanyVaccine, or a
		// ClassCastException is thrown here.
		companyVaccines = (ArrayList<CompanyVaccine>) getIntent().getSerializableExtra("listVaccineCompanyInfo");
		// A null list and an empty list both lead to a network load. That load sends illName, so
		// illName is read first.
		if(companyVaccines == null || companyVaccines.size() < 1){
			loadVaccineList();
		}
	}

	@Override
	public void initInfo() {
		titleView.setText("");
		backButton.setOnClickListener(clickListener);
		companyTabView.setOnClickListener(clickListener);
		nameTabView.setOnClickListener(clickListener);

		companyAdapter = new VaccineCompanyAdapter(context,companyVaccines);
		companyListView.setAdapter(companyAdapter);
		// One item listener serves both lists and receives the AdapterView that was tapped.
		companyListView.setOnItemClickListener(itemClickListener);
		nameAdapter = new VaccineInfoAdapter(context,vaccineInfos);
		nameListView.setAdapter(nameAdapter);
		nameListView.setOnItemClickListener(itemClickListener);

	}


	private void loadVaccineList(){
		HashMap<String,String> params = new HashMap<>();
		params.put("vaccineType",illName);
		// The response is parsed as GetVaccineListEntity, and separate callback objects holding
		// this activity handle success and failure.
		HttpHelper.requestWithDialog(context, "get", "http://api.service.example/",
				"app_api/farmImmune/v1/getVaccineList",params,GetVaccineListEntity.class,new ChooseVaccineListCallback(this),new ChooseVaccineErrorCallback(this));
	}


	/****************************事件处理*************************************/
	View.OnClickListener clickListener = new VaccineChooseClickListener(this);

	/**
	 * Field initializers run before onCreate, so both listeners exist before any view is bound.
	 */
	AdapterView.OnItemClickListener itemClickListener = new VaccineListClickListener(this);

	@Override
	protected void onPause() {
		com.b.a.b.b("服务区域选择页");
		com.b.a.b.a(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		com.b.a.b.a("服务区域选择页");
		com.b.a.b.b(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
