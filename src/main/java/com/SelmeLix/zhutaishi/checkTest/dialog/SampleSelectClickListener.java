/*
 * Handles the two buttons of SampleSelectDialog. Cancel dismisses it. Submit passes the adapter's
 * selected items to the dialog's SampleSelectListener and dismisses it, or shows a toast when
 * nothing is selected.
 */
package com.SelmeLix.zhutaishi.checkTest.dialog;

import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;

import java.util.ArrayList;

class SampleSelectClickListener implements View.OnClickListener
{
    final SampleSelectDialog dialog;
    
    SampleSelectClickListener(final SampleSelectDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View v)
    {
        switch (v.getId())
        {
            case R.id.select_cancel:
                dialog.dismiss();
                break;
            case R.id.select_submit:
                ArrayList<String> selected = dialog.adapter.getSelectedItems();
                if (selected != null && selected.size() > 0)
                {
                    // selectListener must have been set through setOnSureButtonClickListener
                    // before submit is tapped; the selection is fetched again from the adapter
                    // here.
                    dialog.selectListener.onSelected(dialog.adapter.getSelectedItems());
                    dialog.dismiss();
                }
                else
                {
                    ToastUtils.show(dialog.context, "请先选择样本");
                }
                break;
            
            default:
                break;
        }
    }
}
