/*
 * Shows a grid of checkable names and two text inputs. initInfo fills the list with eleven
 * entries, all unchecked, and hands it to VaccineObjectAdapter together with a
 * FastQuestionVaccineItemListener bound to this activity. Back and confirm clicks go to a
 * FastQuestionVaccineClickListener created at construction time. The inputs and selectedValue are
 * package-private so classes in this package can read or set them.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.home.adapter.VaccineObjectAdapter;
import com.SelmeLix.zhutaishi.home.entity.VaccineObjectEntity;

import java.util.ArrayList;

public class FastQuestionVaccineDrugActivity extends BaseActivity {

    private Context context;
    private ImageButton backBtn;
    private TextView tvTitle, tvConfirm;
    private GridView gridView;
    private VaccineObjectAdapter adapter;
    /**
     * Starts empty and is filled only by initInfo; the adapter receives this same list object.
     */
    private ArrayList<VaccineObjectEntity> vaccineObjects = new ArrayList<>();
    EditText etFirstInput, etSecondInput;
    String selectedValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_fast_question_drug_vaccine);

        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backBtn = (ImageButton) findViewById(R.id.ib_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_title_title);
        tvConfirm = (TextView) findViewById(R.id.btn_save);
        etFirstInput = (EditText) findViewById(R.id.et_first_input);
        etSecondInput = (EditText) findViewById(R.id.et_second_input);

        gridView = (GridView) findViewById(R.id.gv_vaccine_object);
    }

    @Override
    public void initInfo() {
        tvTitle.setText("疫苗与用药");
        backBtn.setOnClickListener(clickListener);
        tvConfirm.setOnClickListener(clickListener);


        // The order here is the order the adapter receives, and each string becomes one
        // VaccineObjectEntity with checked set to false.
        String[] objects = {"猪瘟", "口蹄疫", "圆环", "蓝耳", "伪狂犬", "细小", "乙脑", "腹泻", "链球菌", "副猪", "未使用"};
        for (String object : objects) {
            VaccineObjectEntity entity = new VaccineObjectEntity();
            entity.setChecked(false);
            entity.setName(object);
            vaccineObjects.add(entity);
        }

        // Created only after the loop, so the adapter starts with all eleven entries.
        adapter = new VaccineObjectAdapter(context, vaccineObjects, new FastQuestionVaccineItemListener(this));
        gridView.setAdapter(adapter);

    }

    /**
     * Built while the activity is being constructed, so it already exists when initInfo attaches
     * it.
     */
    View.OnClickListener clickListener = new FastQuestionVaccineClickListener(this);

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
