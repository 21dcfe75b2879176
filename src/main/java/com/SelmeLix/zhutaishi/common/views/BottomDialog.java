/*
 * Builds a dialog from the bottom pop layout that sits at the bottom of the screen at full width,
 * with a confirm and a dismiss button. Callers pass listeners through the setters, and setupViews
 * reads them once during onCreate. They must therefore be set before the dialog is first shown,
 * because setting them later does not rewire the views. A tap on the root layout dismisses the
 * dialog through BottomDialogDismissListener unless a cancel click listener was supplied.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

/**
 * 自定义底部弹出框
 */
public class BottomDialog extends AlertDialog{
    
    private TextView confirmButton;
    private TextView dismissButton;
    private LinearLayout rootLayout;
    private static DialogInterface.OnCancelListener cancelListener;
    private View.OnClickListener clickListener;
    private View.OnClickListener cancelClickListener;

    
    public BottomDialog(Context context, boolean layout) {
        // The boolean goes to AlertDialog as the cancelable flag.
        super(context, layout, cancelListener);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_message_bottom_pop);
        setupViews();
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
    
    public void setCancelClickListener(View.OnClickListener listener) {
        this.cancelClickListener = listener;
    }

    /**
     * 初始化控件，并将窗口设置为底部全宽显示
     */
    private void setupViews() {
        this.confirmButton = (TextView) findViewById(R.id.bottom_view_confirm_button);
        this.dismissButton = (TextView) findViewById(R.id.bottom_view_dismiss_button);
        this.rootLayout = (LinearLayout) findViewById(R.id.bottom_view_linear);
        if(this.cancelClickListener == null ){
        	rootLayout.setOnClickListener(new BottomDialogDismissListener(this));
        }else{
        	rootLayout.setOnClickListener(cancelClickListener);
        }
        
        // Both buttons share one listener, so that listener has to tell them apart by the clicked
        // view's id.
        confirmButton.setOnClickListener(clickListener);
        dismissButton.setOnClickListener( clickListener);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.popupAnimation);
        // Clearing the decor view's padding, together with the MATCH_PARENT width below, lets the
        // content reach both screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.setBackgroundDrawableResource(R.color.transformation);
        
    }
}
