/*
 * Routes clicks on FastQuestionActivity and its dialogs, by view id, to the matching action. The
 * actions are: picking or clearing one of four photos, opening selection dialogs and the camera
 * popup, sharing after a submit, choosing a reward, and validating and then submitting the
 * question. It holds no state of its own and reads and writes activity fields only. The share
 * branches use the choice fields that SubmitQuestionCallback fills after a successful submit.
 * firstLoad, reset by the submit callbacks on failure, keeps the question from being sent twice.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.home.dialog.InviteFriendsDialog;
import com.SelmeLix.zhutaishi.wxapi.ShareBean;
import com.SelmeLix.zhutaishi.wxapi.WXShareManager;

import java.util.ArrayList;

class FastQuestionClickListener implements android.view.View.OnClickListener {
    final FastQuestionActivity activity;

    FastQuestionClickListener(FastQuestionActivity fastquestionactivity) {
        super();
        activity = fastquestionactivity;
    }

    @SuppressLint("ResourceAsColor")
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back_button) {
            activity.finish();
        } else if(id == R.id.iv_pig_photo1) {
            // photoMode (1 to 4) marks which slot the image is for. It is set before pickImage is
            // called, so the pick flow can read it.
            activity.photoMode = 1;
            activity.pickImage();
        } else if(id == R.id.iv_pig_photo2) {
            activity.photoMode = 2;
            activity.pickImage();
        } else if(id == R.id.iv_pig_photo3) {
            activity.photoMode = 3;
            activity.pickImage();
        } else if(id == R.id.iv_pig_photo4) {
            activity.photoMode = 4;
            activity.pickImage();
        } else if(id == R.id.tv_pig_type1) {
            // Tapping a type label resets its slot: the photo becomes clickable again, its path is
            // emptied, the placeholder drawable is shown, and the label is swapped for the count
            // view. Slots 2 to 4 below repeat this with their own fields.
            activity.pigPhoto1.setClickable(true);
            activity.photoPath1 = "";
            activity.pigPhoto1.setImageBitmap(BitmapFactory.decodeResource(activity.context.getResources(), R.drawable.ic_a_test));
            activity.pigTypeView1.setVisibility(View.GONE);
            activity.pigCountView1.setVisibility(View.VISIBLE);
        } else if(id == R.id.tv_pig_type2) {
            activity.pigPhoto2.setClickable(true);
            activity.photoPath2 = "";
            activity.pigPhoto2.setImageBitmap(BitmapFactory.decodeResource(activity.context.getResources(), R.drawable.ic_a_test));
            activity.pigTypeView2.setVisibility(View.GONE);
            activity.pigCountView2.setVisibility(View.VISIBLE);
        } else if(id == R.id.tv_pig_type3) {
            activity.pigPhoto3.setClickable(true);
            activity.photoPath3 = "";
            activity.pigPhoto3.setImageBitmap(BitmapFactory.decodeResource(activity.context.getResources(), R.drawable.ic_a_test));
            activity.pigTypeView3.setVisibility(View.GONE);
            activity.pigCountView3.setVisibility(View.VISIBLE);
        } else if(id == R.id.tv_pig_type4) {
            activity.pigPhoto4.setClickable(true);
            activity.photoPath4 = "";
            activity.pigPhoto4.setImageBitmap(BitmapFactory.decodeResource(activity.context.getResources(), R.drawable.ic_a_test));
            activity.pigTypeView4.setVisibility(View.GONE);
            activity.pigCountView4.setVisibility(View.VISIBLE);
        } else if(id == R.id.confirm_view_radioButton_one) {
            // Each share button builds a ShareBean from the four choice fields; the first argument
            // is 0 here and 1 for the other button. needFinish is set after the bean is handed to
            // WXShareManager.
            activity.shareBean = new ShareBean(0, activity.pigTypeChoice, activity.sourceChoice, activity.farmTypeChoice, activity.pigCountChoice);
            WXShareManager.getInstance().share(activity.context, activity.shareBean);
            activity.needFinish = true;
        } else if(id == R.id.confirm_view_radioButton_two) {
            activity.shareBean = new ShareBean(1, activity.pigTypeChoice, activity.sourceChoice, activity.farmTypeChoice, activity.pigCountChoice);
            WXShareManager.getInstance().share(activity.context, activity.shareBean);
            activity.needFinish = true;
        } else if(id == R.id.confirm_view_cancel) {
            // Cancel closes the dialog if it is showing, then finishes with result -1 (RESULT_OK).
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
                activity.loadingDialog.dismiss();
            activity.setResult(-1);
            activity.finish();
        } else if(id == R.id.tv_immune) {
            activity.showFarmTypeDialog();
        } else if(id == R.id.tv_medication) {
            activity.showFarmScaleDialog();
        } else if(id == R.id.btn_open_camera) {
            // The popup is built on the first tap, 180dp wide with wrap-content height (-2), and
            // reused after that. Its dismiss listener makes photoView invisible again.
            if(activity.popupWindow == null) {
                activity.popupWindow = new PopupWindow(activity.popupView, NetworkUtils.dip2px(activity.context, 180F), -2);
                activity.popupWindow.setFocusable(true);
                activity.popupWindow.setTouchable(true);
                activity.popupWindow.setOutsideTouchable(true);
                activity.popupWindow.setOnDismissListener(new PopupDismissListener(this));
                activity.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pop_up_bg));
            }

            // A tap while the popup is showing closes it, so the button toggles it. It opens below
            // photoView, shifted 130dp to the left.
            if(!activity.popupWindow.isShowing()) {
                activity.popupWindow.showAsDropDown(activity.photoView, -NetworkUtils.dip2px(activity.context, 130F), 0);
                activity.photoView.setVisibility(View.VISIBLE);
            } else {
                activity.popupWindow.dismiss();
            }
        } else if(id == R.id.layout_farm_type) {
            // The invite dialog is created once with invitedUsers, the list
            // FastQuestionInviteFriendsCallback appends to, and then reused.
            // InviteFriendsSelectListener receives the chosen friends.
            if (activity.problemDialog == null) {
                activity.problemDialog = new InviteFriendsDialog(activity.context, true, activity.invitedUsers);
                activity.problemDialog.setSelectionCallback(new InviteFriendsSelectListener(this));
            }

            activity.problemDialog.show();
        } else if(id == R.id.btn_to_reward) {
            // A reward is accepted only when rewardPoints is at least rewardValue. For example, 50
            // points with a value of 30 hides farmTypeView and shows 30 with the points label. 20
            // points gives the not-enough toast and leaves the dialog open.
            if (activity.rewardPoints >= activity.rewardValue) {
                activity.farmTypeView.setVisibility(View.GONE);
                activity.daysView.setText(activity.rewardValue + " 积分");

                if (activity.rewardDialog != null && activity.rewardDialog.isShowing())
                    activity.rewardDialog.dismiss();
            } else {
                ToastUtils.show(activity.context, "对不起，您的可用积分不足");
            }
        } else if(id == R.id.layout_pig_type) {
            activity.showPigTypeDialog();
        } else if(id == R.id.multi_select_ok) {
            // Joins the chosen items with commas and no trailing comma: [A, B, C] becomes "A,B,C",
            // and an empty selection gives "".
            ArrayList<String> listData = activity.pigTypeDialog.getSelectedItems();
            int size = listData.size();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    stringBuffer.append(listData.get(i));
                } else {
                    stringBuffer.append(listData.get(i)).append(",");
                }
            }

            activity.stageView.setText(stringBuffer.toString());
            if (activity.pigTypeDialog != null && activity.pigTypeDialog.isShowing())
                activity.pigTypeDialog.dismiss();
        } else if(id == R.id.layout_pig_count) {
            // Opens the head-count screen with request code 7 and passes only the previously
            // entered values that are non-empty.
            Intent intent = new Intent(activity.context, FastQuestionPigNumActivity.class);
            if (!TextUtils.isEmpty(activity.pigHeadNum)) {
                intent.putExtra("pigHeadNumStr", activity.pigHeadNum);
            }
            if (!TextUtils.isEmpty(activity.illRate)) {
                intent.putExtra("illRateStr", activity.illRate);
            }
            if (!TextUtils.isEmpty(activity.dieRate)) {
                intent.putExtra("dieRateStr", activity.dieRate);
            }

            activity.startActivityForResult(intent, 7);
        } else if(id == R.id.tv_vaccine_drug) {
            Intent intent = new Intent(activity.context, FastQuestionVaccineDrugActivity.class);
            activity.startActivityForResult(intent, 8);
        } else if(id == R.id.layout_reward) {
            // Points are requested again only while rewardPoints is still 0. The dialog is shown
            // at once, without waiting for AvailableIntegralCallback to update the value.
            if (activity.rewardPoints == 0) {
                activity.loadMyPoints();
            }

            activity.showRewardDialog();
        } else if(id == R.id.tv_question_submit) {
            // stageView is made non-focusable before the fields are read. It becomes focusable
            // again only when the stage is missing, so focus can be moved to it.
            activity.stageView.setFocusable(false);

            activity.illStage = activity.stageView.getText().toString();
            activity.symptomDetail = activity.illSituationView.getText().toString();
            activity.symptomText = activity.descEdit.getText().toString();
            activity.farmType = activity.vaccineView.getText().toString();
            activity.farmScale = activity.medicineView.getText().toString();
            activity.daysNumber = activity.symptomEdit.getText().toString();

            // Checks run in the order stage, head count, description. The first empty one shows a
            // toast and stops the submission. Farm type, scale and days are read but not checked.
            if(TextUtils.isEmpty(activity.illStage)) {
                activity.showPigTypeDialog();
                ToastUtils.show(activity.context, "请先选择病猪种群");
                activity.stageView.setFocusable(true);
                activity.stageView.setFocusableInTouchMode(true);
                activity.stageView.requestFocus();
            } else if(TextUtils.isEmpty(activity.symptomDetail)) {
                ToastUtils.show(activity.context, "请先填写发病头数");
            } else if(TextUtils.isEmpty(activity.symptomText)) {
                ToastUtils.show(activity.context, "请先填写症状描述及用药情况");
                activity.descEdit.requestFocus();
            } else if(activity.firstLoad) {
                activity.submitQuestion();
                activity.firstLoad = false;
            }
        }
    }
}
