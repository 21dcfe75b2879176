/*
 * Routes each click on the personal-center screen, and on the call dialog's buttons, by view id.
 * Many rows open their screen only when the session holds a user id and send anyone else to the
 * login screen. Others, such as notifications, help and feedback, open for everyone. Web pages
 * open through WebviewActivity with "url" and "title" extras. Each new intent is stored in the
 * fragment's shared intent field before it starts. The call and clear-cache rows build a
 * ConfirmDialog kept on the fragment, so the dialog listeners can dismiss it later.
 */
package com.SelmeLix.zhutaishi.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.activity.WebviewActivity;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.mine.activity.CouponManagerActivity;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;
import com.SelmeLix.zhutaishi.mine.activity.MineInfoEditerActivity;
import com.SelmeLix.zhutaishi.mine.activity.MyAnswerActivity;
import com.SelmeLix.zhutaishi.mine.activity.MyCouponListActivity;
import com.SelmeLix.zhutaishi.mine.activity.MyForumPostsActivity;
import com.SelmeLix.zhutaishi.mine.activity.MyIntegralActivity;
import com.SelmeLix.zhutaishi.mine.activity.MyQuestionActivity;

class MineCenterClickListener implements View.OnClickListener {
	final MineCenterFragment fragment;
	MineCenterClickListener(MineCenterFragment mcf){
		fragment = mcf;
	}

	@Override
	public void onClick(View v) {
		// The user id is read once per click, and TextUtils.isEmpty treats both null and empty as
		// logged out in every gated branch below.
		String userId=UserSession.getInstance().getUserId();
		int id = v.getId();
		// The call dialog is given this same listener, so its confirm_view buttons arrive here
		// too; both buttons close the dialog, and only the positive one then places the call.
		if(id==R.id.confirm_view_button_negative){
			if(fragment.callDialog != null && fragment.callDialog.isShowing()){
				fragment.callDialog.dismiss();
			}			
		}else if(id==R.id.confirm_view_button_positive){
			if(fragment.callDialog != null && fragment.callDialog.isShowing()){
				fragment.callDialog.dismiss();
			}
			NetworkUtils.callPhone(fragment.context, "01055550100");
		}else if(id==R.id.message_layout){
			// Request code 3 is passed, but the fragment's onActivityResult acts only on code 5,
			// so returning from this page triggers no reload.
			fragment.intent=new Intent(fragment.context, WebviewActivity.class);
			fragment.intent.putExtra("url", "http://farmers.app.example/html/msgList.html");
			fragment.intent.putExtra("title", "通知");
			fragment.startActivityForResult(fragment.intent, 3);
		}else if(id==R.id.mine_avatar_layout){
			// A logged-in user edits the profile with request code 5, and a RESULT_OK return makes
			// the fragment reload user info; anyone else goes to login with no result expected.
			if(!TextUtils.isEmpty(userId)){//已登录
				fragment.intent=new Intent(fragment.context, MineInfoEditerActivity.class);
				fragment.startActivityForResult(fragment.intent, 5);
			}else{
				fragment.intent=new Intent(fragment.context, LoginNormalActivity.class);
				fragment.startActivity(fragment.intent);
			}
		}else if(id==R.id.mine_myService_layout){
			//无操作
		}else if(id==R.id.mine_myHelpings_layout){
			//无操作
		}else if(id==R.id.mine_myIntegral_layout){
			if(!TextUtils.isEmpty(userId)){//已登录
				
				fragment.intent=new Intent(fragment.context, MyIntegralActivity.class);
				fragment.startActivity(fragment.intent);
			}else{
				fragment.intent=new Intent(fragment.context, LoginNormalActivity.class);
				fragment.startActivity(fragment.intent);
			}
		}else if(id==R.id.mine_myQuestions_layout){
			if(!TextUtils.isEmpty(userId)){//已登录
				fragment.intent=new Intent(fragment.context, MyQuestionActivity.class);
				fragment.startActivity(fragment.intent);
			}else{
				fragment.intent=new Intent(fragment.context, LoginNormalActivity.class);
				fragment.startActivity(fragment.intent);
			}
		}else if(id==R.id.mine_myAnswer_layout){
			if(!TextUtils.isEmpty(userId)){//已登录
				fragment.intent=new Intent(fragment.context, MyAnswerActivity.class);
				fragment.startActivity(fragment.intent);
			}else{
				fragment.intent=new Intent(fragment.context, LoginNormalActivity.class);
				fragment.startActivity(fragment.intent);
			}
		}else if(id==R.id.mine_myForum_layout){
			if(!TextUtils.isEmpty(userId)){//已登录
				fragment.intent=new Intent(fragment.context, MyForumPostsActivity.class);
				fragment.startActivity(fragment.intent);
			}else{
				fragment.intent=new Intent(fragment.context, LoginNormalActivity.class);
				fragment.startActivity(fragment.intent);
			}
		}else if(id==R.id.mine_attention_layout){
			if(!TextUtils.isEmpty(userId)){//已登录
				// Attention, detection and password pages are web pages, yet they still go through
				// the same login check as the native screens.
				fragment.intent=new Intent(fragment.context, WebviewActivity.class);
				fragment.intent.putExtra("url", "http://farmers.app.example/html/myAttention.html");
				fragment.intent.putExtra("title", "我的关注");
				fragment.startActivity(fragment.intent);
			}else{
				fragment.intent=new Intent(fragment.context, LoginNormalActivity.class);
				fragment.startActivity(fragment.intent);
			}
		}else if(id==R.id.mine_detection_layout){
			if(!TextUtils.isEmpty(userId)){//已登录
				fragment.intent=new Intent(fragment.context, WebviewActivity.class);
				fragment.intent.putExtra("url", "http://farmers.app.example/html/mydetection.html");
				fragment.intent.putExtra("title", "我的检测");
				fragment.startActivity(fragment.intent);
			}else{
				fragment.intent=new Intent(fragment.context, LoginNormalActivity.class);
				fragment.startActivity(fragment.intent);
			}
		}else if(id==R.id.mine_voucher_layout){
			if(!TextUtils.isEmpty(userId)){//已登录
				fragment.intent=new Intent(fragment.context, MyCouponListActivity.class);
				fragment.startActivity(fragment.intent);
			}else{
				fragment.intent=new Intent(fragment.context, LoginNormalActivity.class);
				fragment.startActivity(fragment.intent);
			}
		}else if(id==R.id.mine_vip_badge_layout){
			fragment.intent = new Intent(fragment.context,
					CouponManagerActivity.class);
			fragment.startActivity(fragment.intent);
		}else if(id==R.id.mine_changingPassword_layout){
			if(!TextUtils.isEmpty(userId)){//已登录
				fragment.intent=new Intent(fragment.context, WebviewActivity.class);
				fragment.intent.putExtra("url", "http://farmers.app.example/html/changepassword.html");
				fragment.intent.putExtra("title", "修改密码");
				fragment.startActivity(fragment.intent);
			}else{
				fragment.intent=new Intent(fragment.context, LoginNormalActivity.class);
				fragment.startActivity(fragment.intent);
			}
		}else if(id==R.id.mine_version_layout){
			fragment.intent=new Intent(fragment.context, WebviewActivity.class);
			fragment.intent.putExtra("url", "http://farmers.app.example/html/setting.html");
			fragment.intent.putExtra("title", "帮助");
			fragment.startActivity(fragment.intent);
		}else if(id==R.id.mine_feedback_layout){
			fragment.intent=new Intent(fragment.context, WebviewActivity.class);
			fragment.intent.putExtra("url", "http://farmers.app.example/html/feedback.html");
			fragment.intent.putExtra("title", "意见与反馈");
			fragment.startActivity(fragment.intent);
		}else if(id==R.id.mine_call_layout){
			// A new dialog is built on every click and replaces the stored reference; its buttons
			// come back to this same listener through fragment.menuClickListener.
			fragment.callDialog = new ConfirmDialog(fragment.context, true);
			fragment.callDialog.setMessage("010-55550100");
			fragment.callDialog.setPositiveText("呼叫");
			fragment.callDialog.setClickListener(fragment.menuClickListener);
			fragment.callDialog.show();
		}else if(id==R.id.mine_clearCache_layout){
			// This dialog gets ClearCacheClickListener instead, because its confirm_view button
			// ids are the same as the call dialog's and would otherwise be handled as a phone
			// call.
			fragment.clearCacheDialog = new ConfirmDialog(fragment.context, true);
			fragment.clearCacheDialog.setMessage("将清除聊天记录和缓存内容");
			fragment.clearCacheDialog.setClickListener(fragment.clearCacheClickListener);
			fragment.clearCacheDialog.show();
		}else if(id==R.id.mine_exit_text){
			// Logout resets the views and session and asks the host activity to switch to index 4.
			fragment.logout();
		}
	}

}
