/*
 * Edits one profile field whose title, column key, current value and hint arrive as intent extras.
 * The input is filled with the current value, with the cursor placed at its end. Only the
 * "real_name" column shows a hide-name checkbox, whose state comes from the isNameHide extra, and
 * it hides the clear button. Saving sends the column and new value to the server through
 * updateUserColumn with a progress dialog, and every button shares one click listener.
 */
package com.SelmeLix.zhutaishi.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.base.BaseEntity;
import com.SelmeLix.zhutaishi.common.net.HttpHelper;
import com.talmetec.agent.PageStatistics;

import java.util.HashMap;

public class MineInfoSingleItemEditerActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleText;
    private TextView reminderText;
    private TextView saveText;
    private ImageButton clearButton;
    private String titleValue;
    private String reminderValue;
    EditText inputEdit;
    CheckBox hideNameCheckBox;
    Context context;
    String columnKey;
    String columnValue;
    private int isNameHide;
    /**
     * Starts true; updateUserColumn sends nothing while it is false.
     */
    boolean editable = true;
    View.OnClickListener clickListener = new SingleItemEditerClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info_single_item_editer);
        context = this;
        initViews();
        // Extras are read before initInfo because initInfo fills the title, input, hint and
        // checkbox from them.
        readIntentExtras();
        initInfo();
    }

    private void readIntentExtras() {
        titleValue = getIntent().getStringExtra("title");
        columnKey = getIntent().getStringExtra("columnKey");
        columnValue = getIntent().getStringExtra("columnValue");
        reminderValue = getIntent().getStringExtra("wordsReminder");
        // A missing extra defaults to 0, which leaves the checkbox unchecked for real_name.
        isNameHide = getIntent().getIntExtra("isNameHide",0);
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.top_back_btn);
        titleText = (TextView) findViewById(R.id.top_back_title_text);
        inputEdit = (EditText) findViewById(R.id.single_item_editer_edit);
        clearButton = (ImageButton) findViewById(R.id.single_item_editer_clear);
        reminderText = (TextView) findViewById(R.id.single_item_editer_words_reminder);
        saveText = (TextView) findViewById(R.id.save_button);
        hideNameCheckBox = (CheckBox) findViewById(R.id.hide_name_check_box);
    }

    @Override
    public void initInfo() {
        titleText.setText(titleValue);
        backButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        hideNameCheckBox.setOnClickListener(clickListener);
        saveText.setOnClickListener(clickListener);
        if("real_name".equals(columnKey)){
            hideNameCheckBox.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
            // Values other than 0 or 1 leave the checkbox in its layout default state.
            if(isNameHide==0){
                hideNameCheckBox.setChecked(false);
            }else if(isNameHide==1){
                hideNameCheckBox.setChecked(true);
            }
        }
        // A null or empty value leaves the input as the layout defines it; otherwise the cursor is
        // placed after the last character.
        if (!TextUtils.isEmpty(columnValue)) {
            inputEdit.setText(columnValue);
            inputEdit.setSelection(inputEdit.length());
        }
        if (!TextUtils.isEmpty(reminderValue)) {
            reminderText.setText(reminderValue);
        }
    }

    /**
     * 更新个人信息
     */
    final void updateUserColumn(String columnName,String newValue) {
        if (editable) {
            HashMap<String, String> params = new HashMap<>();
            params.put("column", columnName);
            params.put("value", newValue);
            // PUT with "column" and "value", the same pair the profile screen sends; the save and
            // error listeners receive the reply.
            HttpHelper.requestWithDialog(context, "put", "https://api.server.example/", "admin_api/user/v1/updateUserByColum", params, BaseEntity.class, new SingleItemSaveResponseListener(this), new SingleItemErrorListener(this));
        }
    }

    @Override
    protected void onPause() {
        // Statistics are reported before super.onPause here; the page name matches the one in
        // onResume.
        PageStatistics.onPageEnd("单条信息填写页");
        PageStatistics.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        PageStatistics.onPageStart("单条信息填写页");
        PageStatistics.onResume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
