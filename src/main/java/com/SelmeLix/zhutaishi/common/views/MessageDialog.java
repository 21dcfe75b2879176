/*
 * Shows a cancelable message dialog with an optional title, a message, an optional secondary row
 * and a cancel button. onCreate inflates the layout, then initViews looks up the views and
 * bindData fills them from the stored fields. That order matters because bindData reads the views.
 * setMessage only stores text, so a change made after the first show appears only when bindData
 * runs again.
 */
package com.SelmeLix.zhutaishi.common.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;

/**
 * 自定义提示框
 * 功能：提供提示内容框
 */
public class MessageDialog extends AlertDialog{

    private String messageText;
    private TextView messageView;
    private TextView cancelButton;
    private static DialogInterface.OnCancelListener cancelListener;
    private View.OnClickListener clickListener;
    private String secondaryText;
    private LinearLayout secondaryLayout;
    private TextView titleView;
    private String titleText;
    private Context context;
    
    public MessageDialog(Context context) {
        // Always cancelable, unlike the other dialogs here, which take the flag from the caller.
        super(context, true, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_message_dialog);
        initViews();
        bindData();
    }

    public void setMessage(String messageText) {
        this.messageText = messageText;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        // A dialog shown before (and reused) takes the new listener at once.
        if (messageView != null) {
            messageView.setOnClickListener(listener);
        }
    }

    private void initViews() {
        this.titleView = (TextView) findViewById(R.id.view_message_title);
        this.secondaryLayout = (LinearLayout) findViewById(R.id.view_message_secondariry_linear);
        this.messageView = (TextView) findViewById(R.id.view_message_message_title);
        this.cancelButton = (TextView) findViewById(R.id.view_message_canel_button);
    }

    /**
     * Public, but usable only after onCreate, since every view it touches is looked up in
     * initViews.
     */
    public void bindData() {
        messageView.setText(messageText);
        if (clickListener != null) {
            messageView.setOnClickListener(clickListener);
        }
        // The secondary row appears only when secondaryText is non-empty, and it shares the
        // message's click listener; otherwise GONE removes it from the layout.
        if (!TextUtils.isEmpty(secondaryText)) {
            secondaryLayout.setVisibility(View.VISIBLE);
            secondaryLayout.setOnClickListener(clickListener);
        } else {
            secondaryLayout.setVisibility(View.GONE);
        }
        // An empty title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        // The cancel button always dismisses, and no setter replaces this.
        cancelButton.setOnClickListener(new MessageDialogDismissListener(this));
        Window win = getWindow();
        win.setAttributes(win.getAttributes());
        win.setBackgroundDrawableResource(R.color.transformation);
    }
}
