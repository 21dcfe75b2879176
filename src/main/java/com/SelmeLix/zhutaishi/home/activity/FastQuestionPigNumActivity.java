/*
 * Shows three text fields that are prefilled from intent extras, plus a back button and a submit
 * control. Clicks go to a FastQuestionPigNumClickListener and touches on the fields go to a
 * FastQuestionPigNumTouchListener. onCreate reads the extras first, then looks up the views, then
 * wires listeners and fills the fields, so initInfo can rely on both earlier steps. The fields,
 * the keyboard view and keyboardListener are package-private, so classes in this package can reach
 * them.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.base.BaseActivity;
import com.SelmeLix.zhutaishi.common.utils.KeyboardListener;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.talmetec.agent.PageStatistics;

public class FastQuestionPigNumActivity extends BaseActivity {

    Context context;
    private Activity activity;
    private ImageButton backBtn;
    private TextView tvTitle, tvSubmit;

    EditText pigHeadNumEdit, illRateEdit, dieRateEdit;
    private String pigHeadNum, illRate, dieRate;
    KeyboardView keyboardView;
    /**
     * Not assigned within this class; onKeyDown checks it for null before calling it.
     */
    KeyboardListener keyboardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(R.layout.activity_fast_question_pignum);
        // Must run before initInfo, which copies these extras into the edit fields.
        readIntentExtras();
        initViews();
        initInfo();
    }

    @Override
    public void initViews() {
        backBtn = (ImageButton) findViewById(R.id.ib_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_title_title);

        pigHeadNumEdit = (EditText) findViewById(R.id.et_pighead_num);
        illRateEdit = (EditText) findViewById(R.id.et_ill_rate);
        dieRateEdit = (EditText) findViewById(R.id.et_die_rate);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);

        keyboardView = (KeyboardView) findViewById(R.id.kv_keyboard);
    }

    private void readIntentExtras() {
        pigHeadNum = getIntent().getStringExtra("pigHeadNumStr");
        illRate = getIntent().getStringExtra("illRateStr");
        dieRate = getIntent().getStringExtra("dieRateStr");
    }

    @Override
    public void initInfo() {
        tvTitle.setText("发病与死亡");
        backBtn.setOnClickListener(clickListener);
        tvSubmit.setOnClickListener(clickListener);

        pigHeadNumEdit.setOnTouchListener(touchListener);
        illRateEdit.setOnTouchListener(touchListener);
        dieRateEdit.setOnTouchListener(touchListener);

        NetworkUtils.hideKeyboard(activity, pigHeadNumEdit);
        NetworkUtils.hideKeyboard(activity, illRateEdit);
        NetworkUtils.hideKeyboard(activity, dieRateEdit);

        // TextUtils.isEmpty is true for null as well as "", so an absent or empty extra leaves the
        // field with its layout text.
        if (!TextUtils.isEmpty(pigHeadNum)) {
            pigHeadNumEdit.setText(pigHeadNum);
        }
        if (!TextUtils.isEmpty(illRate)) {
            illRateEdit.setText(illRate);
        }
        if (!TextUtils.isEmpty(dieRate)) {
            dieRateEdit.setText(dieRate);
        }
    }

    /**
     * Both listeners are built during construction, before onCreate runs, and each holds this
     * activity; they are attached to views only in initInfo.
     */
    View.OnClickListener clickListener = new FastQuestionPigNumClickListener(this);
    View.OnTouchListener touchListener = new FastQuestionPigNumTouchListener(this);

    @Override
    protected void onPause() {
        super.onPause();
        // The page name passed here matches the one in onResume, so each start is paired with an
        // end.
        PageStatistics.onPageEnd("问猪病-猪病头数页");
        PageStatistics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onPageStart("问猪病-猪病头数页");
        PageStatistics.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the keyboard view is visible, every key press, Back included, is consumed. It
        // hides the keyboard through keyboardListener when one is set and returns true, so the
        // activity does not finish.
        if (keyboardView.getVisibility() == View.VISIBLE) {
            if (keyboardListener != null) {
                keyboardListener.hide();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
