/*
 * Dispatches clicks in the picture viewer by view id. The confirm button returns the current list
 * as the result. The delete button opens a confirmation dialog wired back to this same listener.
 * The dialog's buttons either just close it or remove the current picture and update the counter,
 * working directly on the activity's fields.
 */
package com.SelmeLix.zhutaishi.common.activity;

import android.content.Intent;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;

class PicDetailClickListener implements View.OnClickListener {
    final PicDetailActivity activity;

    PicDetailClickListener(PicDetailActivity picdetailactivity) {
        activity = picdetailactivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_pic_detail_confirm:
                Intent intent = new Intent();
                intent.putStringArrayListExtra("listPic", activity.picList);
                activity.setResult(PicDetailActivity.RESULT_OK, intent);
                activity.finish();
                break;
            case R.id.activity_pic_detail_delete:
                activity.confirmDialog = new ConfirmDialog(activity.context, true);
                activity.confirmDialog.setMessage("亲，您确定要删除这张照片吗?");
                activity.confirmDialog.setPositiveColor("#3a3e3b");
                activity.confirmDialog.setNegativeColor("#38ad68");
                // Reusing the activity's listener routes the dialog's positive and negative button
                // ids back into this switch.
                activity.confirmDialog.setClickListener(activity.clickListener);
                activity.confirmDialog.show();
                break;
            case R.id.confirm_view_button_negative:
                if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.dismiss();
                }
                break;
            case R.id.confirm_view_button_positive:
                if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
                    activity.confirmDialog.dismiss();
                }
                // An empty list has nothing to remove, so the counter and the adapter are left
                // unchanged.
                int totalCount = activity.picList.size();
                if (totalCount == 0) {
                    break;
                }
                // deleting the last page moves the counter back one page
                if (activity.pageNumber == totalCount) {
                    // For example, on page 3 of 3, pageNumber becomes 2 and the counter reads 2/2.
                    activity.pageNumber--;
                    activity.pageCounter.setText(activity.pageNumber + "/" + (totalCount - 1));
                } else {
                    // Otherwise the next picture takes over the same page number; for example,
                    // page 2 of 3 reads 2/2.
                    activity.pageCounter.setText(activity.pageNumber + "/" + (totalCount - 1));
                }
                // The counter above was computed from the size before removal. The index removed
                // is position, last set by the page listener or by initInfo.
                activity.picList.remove(activity.position);
                // Tells the adapter that the list changed, so the pager redraws its pages.
                activity.pagerAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
