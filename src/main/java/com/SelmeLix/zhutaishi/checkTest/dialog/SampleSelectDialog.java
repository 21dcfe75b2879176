/*
 * A cancelable grid dialog for picking sample items from a list of strings, optionally with a
 * default item passed to the adapter. The title must be set before the dialog is shown, because
 * onCreate reads it once while building the views. The chosen items reach the SampleSelectListener
 * through SampleSelectClickListener.
 */
package com.SelmeLix.zhutaishi.checkTest.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.adapter.SampleGridAdapter;

import java.util.ArrayList;

public class SampleSelectDialog extends AlertDialog
{
    
    private ArrayList<String> items;
    
    private String defaultItem;
    
    Context context;
    
    /**
     * Static and shared by every instance; setCancelListener must be called before the
     * constructor, which hands the current value to AlertDialog.
     */
    private static DialogInterface.OnCancelListener cancelListener;
    
    private TextView titleText;
    
    private TextView cancelText;
    
    private TextView confirmText;
    
    private String title;
    
    SampleGridAdapter adapter;
    
    private GridView gridView;
    
    SampleSelectListener selectListener;
    
    View.OnClickListener clickListener = new SampleSelectClickListener(this);
    
    public SampleSelectDialog(final Context context, final ArrayList<String> items, final String defaultItem)
    {
        super(context, true, cancelListener);
        this.context = context;
        this.items = items;
        this.defaultItem = defaultItem;
    }
    
    public static void setCancelListener(final DialogInterface.OnCancelListener cancelListener)
    {
        SampleSelectDialog.cancelListener = cancelListener;
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        initViews();
    }
    
    public void setDialogTitle(final String title)
    {
        this.title = title;
    }
    
    public void setOnSureButtonClickListener(final SampleSelectListener selectListener)
    {
        this.selectListener = selectListener;
    }
    
    private void initViews()
    {
        titleText = (TextView)findViewById(R.id.sample_select_title);
        cancelText = (TextView)findViewById(R.id.select_cancel);
        confirmText = (TextView)findViewById(R.id.select_submit);
        
        // An empty or null title keeps the layout's own title text.
        if (!TextUtils.isEmpty(title))
        {
            titleText.setText(title);
        }
        
        gridView = (GridView)findViewById(R.id.annual_sample_gridview);
        // With no default item the two-argument adapter constructor is used; otherwise the default
        // is passed along as well.
        if (TextUtils.isEmpty(defaultItem))
        {
            adapter = new SampleGridAdapter(context, items);
        }
        else
        {
            adapter = new SampleGridAdapter(context, items, defaultItem);
        }
        gridView.setAdapter(adapter);
        
        confirmText.setOnClickListener(clickListener);
        cancelText.setOnClickListener(clickListener);
    }
    
}
