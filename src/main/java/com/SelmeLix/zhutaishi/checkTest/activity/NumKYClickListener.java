/*
 * Routes clicks on NumForKYActivity's controls. Back closes the screen. Minus and plus change the
 * test count of the currently selected project and grow or shrink its sample list to match. Submit
 * requires a sampling time and a type on every counted sample before it submits. The time row
 * opens the sampling-detail screen, and the expiry banner's close button hides the banner and
 * stores the close time. All state lives on the activity, and selectedIndex chooses which entry of
 * selectedItems the count buttons edit.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.entity.SampleInfoKYuanEntity;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;

import java.util.Calendar;

class NumKYClickListener implements View.OnClickListener
{
    final NumForKYActivity activity;
    
    NumKYClickListener(final NumForKYActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v)
    {
        switch (v.getId())
        {
            case R.id.back_btn:
                activity.finish();
                break;
            case R.id.sample_minus_text:
                // The starting count is read back from the edit text, so a typed value is used; an
                // empty field counts as 0.
                String sampleCountStr = activity.countEdit.getText().toString();
                int sampleCount = 0;
                if (!TextUtils.isEmpty(sampleCountStr))
                {
                    sampleCount = Integer.parseInt(sampleCountStr);
                }
                
                // Only decrements above 0, so minus at 0 does nothing. Example: the field shows 3,
                // so it becomes 2, the test count is set to 2, the last sample entry is removed
                // and the activity's total sampleCount drops by one.
                if (sampleCount > 0)
                {
                    --sampleCount;
                    --(activity.sampleCount);
                    activity.countEdit.setText(sampleCount + "");
                    activity.selectedItems.get(activity.selectedIndex).setTestCount(sampleCount);
                    // The sample list is trimmed from the end, and the summary and adapter
                    // refreshed, only when that list exists; if it is null only the count changes.
                    if (activity.selectedItems.get(activity.selectedIndex).getSampleDetails() != null)
                    {
                        if (activity.selectedItems.get(activity.selectedIndex).getSampleDetails().size() > 0)
                        {
                            activity.selectedItems.get(activity.selectedIndex).getSampleDetails().remove(activity.selectedItems.get(activity.selectedIndex).getSampleDetails().size() - 1);
                        }
                        activity.updateSummary();
                        activity.sampleAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.sample_plus_text:
                String sampleCountStr2 = activity.countEdit.getText().toString();
                int sampleCount2 = 0;
                if (!TextUtils.isEmpty(sampleCountStr2))
                {
                    sampleCount2 = Integer.parseInt(sampleCountStr2);
                }
                // Plus has no upper bound. Example: the field shows 2, so it becomes 3 and a
                // sample named 样品3 with an empty type is appended; submit rejects it until a type
                // is filled in.
                ++sampleCount2;
                ++(activity.sampleCount);
                activity.countEdit.setText(sampleCount2 + "");
                activity.selectedItems.get(activity.selectedIndex).setTestCount(sampleCount2);
                
                SampleInfoKYuanEntity sample = new SampleInfoKYuanEntity();
                sample.setId("样品" + sampleCount2);
                sample.setSampleType("");
                // Requires the selected entry's sample list to be non-null here.
                activity.selectedItems.get(activity.selectedIndex).getSampleDetails().add(sample);
                activity.sampleAdapter.notifyDataSetChanged();
                activity.updateSummary();
                break;
            case R.id.submit_btn:
                // 判断是否填写的有采样时间
                if (TextUtils.isEmpty(activity.samplingTime))
                {
                    // The dialog is created once and reused; its positive button goes to
                    // SamplingDialogClickListener, which dismisses it and opens the
                    // sampling-detail screen.
                    if (activity.dialog == null)
                    {
                        activity.dialog = new ConfirmDialog(activity.context, true);
                        activity.dialog.setMessage("亲，您还没有填写采样时间哦！");
                        activity.dialog.setPositiveClickListener(new SamplingDialogClickListener(this));
                    }
                    activity.dialog.show();
                }
                else
                {
                    // 检查是否有空的采样类型
                    boolean sampleTypeEmpty = false;
                    // Only entries with a positive test count are checked, so samples under a
                    // count of 0 are ignored; the scan stops at the first empty type.
                    for (int i = 0, size = activity.selectedItems.size(); i < size; i++)
                    {
                        // 当为有检测数量的时候才需要填写
                        if (activity.selectedItems.get(i).getTestCount() > 0)
                        {
                            int subSize = activity.selectedItems.get(i).getSampleDetails().size();
                            for (int j = 0; j < subSize; j++)
                            {
                                String typeName = activity.selectedItems.get(i).getSampleDetails().get(j).getSampleType();
                                if (TextUtils.isEmpty(typeName))
                                {
                                    sampleTypeEmpty = true;
                                    break;
                                }
                            }
                        }
                        // Also breaks the outer loop, since the inner break only leaves the sample
                        // loop.
                        if (sampleTypeEmpty)
                        {
                            break;
                        }
                    }
                    
                    if (sampleTypeEmpty)
                    {
                        ToastUtils.show(activity.context, "送检的样本不能为空哦!");
                    }
                    else
                    {
                        // Reached only when a sampling time is set and no counted sample has an
                        // empty type.
                        activity.submitOrder();
                    }
                }
                break;
            case R.id.time_layout:
                // The time and health description are added only when non-empty. The result
                // returns under request code 3, the same code the dialog listener uses.
                Intent intent = new Intent(activity.context, SamplingDetailKangYuanActivity.class);
                intent.putExtra("instId", activity.instId);
                if (!TextUtils.isEmpty(activity.samplingTime))
                {
                    intent.putExtra("samplingTimeStr", activity.samplingTime);
                }
                if (!TextUtils.isEmpty(activity.healthDescribe))
                {
                    intent.putExtra("healthDescribe", activity.healthDescribe);
                }
                activity.startActivityForResult(intent, 3);
                break;
            case R.id.expired_close:
                activity.expiredLayout.setVisibility(View.GONE);
                // Stores the current time in milliseconds as the banner's close time.
                final Calendar calendar = Calendar.getInstance();
                final long value = calendar.getTimeInMillis();
                UserSession.getInstance().saveCloseTime(value);
                break;

            default:
                break;
        }
    }
}
