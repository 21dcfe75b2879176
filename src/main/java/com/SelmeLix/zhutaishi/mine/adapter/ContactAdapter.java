/*
 * Binds a list of strings to contact rows and handles the clicks from a row's share and chat areas
 * and from its confirm dialog, all in one onClick switch. Each row shows its own string as the
 * name, and a nested grid lists the whole list. A share click opens a reusable ConfirmDialog
 * showing the phone field. That dialog's two buttons come back to this same listener, which either
 * closes the dialog or closes it and dials. A chat click opens the login screen when no user id is
 * stored, and otherwise builds an intent for the chat activity.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.NetworkUtils;
import com.SelmeLix.zhutaishi.common.utils.UserSession;
import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.common.views.ConfirmDialog;
import com.SelmeLix.zhutaishi.common.views.SuitSelfGridView;
import com.SelmeLix.zhutaishi.message.activity.IMchatActivity;
import com.SelmeLix.zhutaishi.mine.activity.LoginNormalActivity;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter implements OnClickListener {

	private Context context;
	private ArrayList<String> items;
	/**
	 * Created on the first share click and reused after that, so later clicks only change its
	 * message before showing it again.
	 */
	private ConfirmDialog dialog;
	private Intent intent;

	/**
	 * Number shown as the dialog message and passed to NetworkUtils.callPhone when the dialog's OK
	 * button is pressed.
	 */
	private String phone;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactHolder contactHolder = null;
		if (convertView == null) {
			contactHolder = new ContactHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_contact, null);

			contactHolder.avatar = (CircleImageView) convertView
					.findViewById(R.id.civ_avatar);
			contactHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_bill_gone);
			contactHolder.gridView = (SuitSelfGridView) convertView
					.findViewById(R.id.gv_property);
			contactHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_essay_name);
			contactHolder.subtitleText = (TextView) convertView
					.findViewById(R.id.tv_essay_title);
			contactHolder.detailText = (TextView) convertView
					.findViewById(R.id.tv_essay_detail);
			contactHolder.tagText = (TextView) convertView
					.findViewById(R.id.tv_touch);
			contactHolder.shareLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_share);
			contactHolder.chatLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_evaluate);
			contactHolder.rootView = convertView
					.findViewById(R.id.evaluation_rl);
			convertView.setTag(contactHolder);
		} else {
			contactHolder = (ContactHolder) convertView.getTag();
		}
		// A new StringAdapter is built on every bind over the full items list, so each row's grid
		// shows every string, not only this row's.
		contactHolder.gridAdapter = new StringAdapter(context, items);
		contactHolder.gridView.setAdapter(contactHolder.gridAdapter);

		// A null entry skips setText, so a recycled row keeps the name it showed before.
		if (items.get(position) != null) {
			contactHolder.nameText.setText(items.get(position));
		}

		// Rewritten on every bind because a recycled view can now stand for a different position.
		contactHolder.shareLayout.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_share:

			if (dialog == null) {
				dialog = new ConfirmDialog(context, true);
			}

			dialog.setMessage(phone);
			// Sending the dialog's clicks to this adapter is what makes the btn_no and btn_ok
			// cases below reachable.
			dialog.setClickListener(this);
			dialog.show();
			break;

		case R.id.ll_evaluate:
			String userId = UserSession.getInstance().getUserId();
			// A null or empty user id means no logged-in session, so the user goes to the login
			// screen instead of the chat screen.
			if (TextUtils.isEmpty(userId)) {
				intent = new Intent(context, LoginNormalActivity.class);
				context.startActivity(intent);
			} else {
				intent = new Intent(context, IMchatActivity.class);

				int bossId = Integer.parseInt("");
				String relation;

				// the underscore goes on the side of the smaller id
				if (Integer.parseInt(userId) > bossId) {
					relation = "_" + userId;
				} else {
					relation = userId + "_";
				}
				intent.putExtra("relation", relation);
				intent.putExtra("title", "");
				intent.putExtra("toUserId", "");
				intent.putExtra("fromUserPic", "");
				intent.putExtra("fromNickName", "");
				context.startActivity(intent);
			}

			break;

		// Cancel closes the dialog without dialling. The isShowing check makes a repeated click do
		// nothing.
		case R.id.btn_no:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;

		// Confirm closes the dialog first and then dials the same number that was shown in it.
		case R.id.btn_ok:

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			NetworkUtils.callPhone(context, phone);
			break;
		}

	}

}
