/*
 * Shows the user's available points above a radio group of point options. The caller sets the
 * title, listens to option changes and handles the confirm button, because the dialog keeps no
 * choice of its own.
 */
package com.SelmeLix.zhutaishi.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

/**
 * 悬赏积分：可用积分和积分选项，确定按钮交给页面的点击监听
 */
public class OptionDialog extends Dialog {

    private final TextView titleView;
    private final TextView confirmView;
    private final RadioGroup radioGroup;

    public OptionDialog(Context context, int availablePoints) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_option);
        titleView = (TextView) findViewById(R.id.option_title);
        confirmView = (TextView) findViewById(R.id.btn_to_reward);
        radioGroup = (RadioGroup) findViewById(R.id.option_group);
        ((TextView) findViewById(R.id.option_points)).setText("可用积分：" + availablePoints);
        // A touch outside closes the dialog without calling the confirm listener.
        setCanceledOnTouchOutside(true);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setClickListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public void setCheckChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        radioGroup.setOnCheckedChangeListener(listener);
    }
}
