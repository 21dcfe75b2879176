/*
 * A bottom-anchored, full-width payment dialog that shows a price and four pay options. The
 * constructor stores the context, listener and price. onCreate inflates the layout, finds the
 * views, wires every clickable row to one shared PayModeClickListener and formats the price with
 * its last two characters styled apart. The checkboxes and listener are package-visible so the
 * click listener can flip the checkboxes and forward choices.
 */
package com.SelmeLix.zhutaishi.checkTest.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.UrlParamParser;

public class PayModeDialog extends AlertDialog
{

    private Context context;
    /**
     * Static with no setter in this class; the constructor passes its current value to AlertDialog
     * as the cancel listener.
     */
    private static DialogInterface.OnCancelListener cancelListener;
    
    private TextView titleText;
    
    private TextView cancelText;
    
    private RelativeLayout option1Layout;
    
    private RelativeLayout option2Layout;
    
    private RelativeLayout option3Layout;
    
    private RelativeLayout option4Layout;
    
    private TextView priceText;
    
    private TextView confirmText;
    
    CheckBox option1CheckBox;
    
    CheckBox option2CheckBox;
    
    CheckBox option3CheckBox;
    
    CheckBox option4CheckBox;
    
    PayModeListener listener;
    
    /**
     * Built during field initialisation with this dialog, but it reads the checkboxes and listener
     * only on a click, after onCreate has assigned them.
     */
    View.OnClickListener clickListener = new PayModeClickListener(this);
    
    private float price;
    
    public PayModeDialog(final Context context, final boolean cancelable, final PayModeListener listener, final float price)
    {
        // The cancelable flag decides whether back or an outside tap cancels the dialog.
        super(context, cancelable, cancelListener);
        this.context = context;
        this.listener = listener;
        this.price = price;
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pay_mode);
        // initViews must come first, since setupView attaches listeners to the views it looks up.
        initViews();
        setupView();
    }
    
    private void initViews()
    {
        titleText = (TextView)findViewById(R.id.pay_title);
        cancelText = (TextView)findViewById(R.id.cancel_pay);
        priceText = (TextView)findViewById(R.id.pay_price);
        confirmText = (TextView)findViewById(R.id.pay_confirm);
        
        option1Layout = (RelativeLayout)findViewById(R.id.pay_option_1);
        option2Layout = (RelativeLayout)findViewById(R.id.pay_option_2);
        option3Layout = (RelativeLayout)findViewById(R.id.pay_option_3);
        option4Layout = (RelativeLayout)findViewById(R.id.pay_option_4);
        
        option1CheckBox = (CheckBox)findViewById(R.id.pay_opt_1_checkbox);
        option2CheckBox = (CheckBox)findViewById(R.id.pay_opt_2_checkbox);
        option3CheckBox = (CheckBox)findViewById(R.id.pay_opt_3_checkbox);
        option4CheckBox = (CheckBox)findViewById(R.id.pay_opt_4_checkbox);
    }
    
    private void setupView()
    {
        option1Layout.setOnClickListener(clickListener);
        option2Layout.setOnClickListener(clickListener);
        option3Layout.setOnClickListener(clickListener);
        option4Layout.setOnClickListener(clickListener);
        
        cancelText.setOnClickListener(clickListener);
        confirmText.setOnClickListener(clickListener);
        
        // 格式化显示金额
        String priceStr = UrlParamParser.formatDecimal(price, 2);
        // 没有小数点追加小数点金额
        if (!priceStr.contains("."))
        {
            // Only this branch adds the "¥ " prefix; a formatted value that already contains a
            // point is shown without it. Example: "12" becomes "¥ 12.00".
            priceStr = "¥ " + priceStr + ".00";
        }
        
        // The span covers the last two characters. Example: "¥ 12.00" has length 7, so positions 5
        // to 7, the "00", get the select_sample_tips style.
        int len = priceStr.length();
        SpannableString spStr = new SpannableString(priceStr);
        spStr.setSpan(new TextAppearanceSpan(context, R.style.select_sample_tips), len - 2, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(spStr, TextView.BufferType.SPANNABLE);
        
        // The window is set up after setContentView: docked to the bottom, with decor padding
        // removed and width stretched to match the parent.
        Window w = getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.InputDialogStyle);
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        w.setBackgroundDrawableResource(R.drawable.bg_dialog_single);
    }
}
