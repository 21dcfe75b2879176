/*
 * Shows a two-option radio dialog that fills the window, with a cancel control. setupViews reads
 * the listeners once during onCreate, so they must be set before the dialog is first shown. Both
 * radio buttons share one click listener, and the cancel view dismisses the dialog unless a cancel
 * listener was given.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

/**
 * 
 *@功能描述  单选设置弹出框
 */
public class RadioDialog extends AlertDialog {

    private RadioButton radioOne;
    private RadioButton radioTwo;
    private TextView cancelView;
    private static DialogInterface.OnCancelListener cancelListener;
    private View.OnClickListener clickListener;
    private View.OnClickListener cancelClickListener;

    public RadioDialog(Context context, boolean layout) {
        super(context, layout, cancelListener);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_message_bottom_radio_pop);
        // Set after setContentView so the window spans the full screen in both directions;
        // FILL_PARENT is the older name for MATCH_PARENT.
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT);
        setupViews();
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
    public void setCancelListenre(View.OnClickListener listener){
    	this.cancelClickListener = listener;
    }

    /**
     * 设置控件
     */
    private void setupViews() {
    	
    	radioOne = (RadioButton) findViewById(R.id.confirm_view_radioButton_one);
    	radioTwo = (RadioButton) findViewById(R.id.confirm_view_radioButton_two);
    	this.cancelView = (TextView) findViewById(R.id.confirm_view_cancel);
    	
    	if(this.cancelClickListener == null){
    		cancelView.setOnClickListener(new RadioDialogDismissListener(this));
    	}else{
    		cancelView.setOnClickListener(cancelClickListener);
    	}
    	
    	// The shared listener must tell the two options apart by the clicked view's id.
    	radioOne.setOnClickListener(clickListener);
    	radioTwo.setOnClickListener(clickListener);
    }

}
