/*
 * Fills invite-list rows from FriendsInfo entries, showing a checkbox, name, job, help count,
 * optional area and avatar, with a fixed fallback for each missing text field. Selection is kept
 * in two places: the friend's isSelect flag, which decides the checkbox state on each bind, and
 * the selectedFriends list. Only a tap on a row's container changes them, through
 * SelectClickListener, which keeps at most five picks and reports each change to the
 * OnSelectionChangedListener.
 */
package com.SelmeLix.zhutaishi.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.common.utils.ToastUtils;
import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.home.entity.InviteFriendsEntity.FriendsInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class InviteFriendsAdapter extends BaseAdapter {

	Context context;
	private ArrayList<FriendsInfo> friends;
	OnSelectionChangedListener listener;
	/**
	 * Filled and emptied only by SelectClickListener, so friends that arrive with isSelect already
	 * set are not in it until they are tapped.
	 */
	ArrayList<FriendsInfo> selectedFriends = new ArrayList<FriendsInfo>();

	public InviteFriendsAdapter(Context context, ArrayList<FriendsInfo> friends, OnSelectionChangedListener listener) {
		this.context = context;
		this.friends = friends;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final FriendsInfo friend = (FriendsInfo) getItem(position);
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_invite_friend, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.invite_friend_container);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.invite_friend_checkBox);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.invite_friend_avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.invite_friend_nameText);
			holder.jobText = (TextView) convertView.findViewById(R.id.invite_friend_job);
			holder.helpNumText = (TextView) convertView.findViewById(R.id.invite_friend_helpNum);
			holder.areaText = (TextView) convertView.findViewById(R.id.invite_friend_area);
			convertView.setTag(holder);
			holder.checkBox.setTag(friend);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.checkBox.setTag(friend);
		}

		// A flag of "1" checks the box; "0", an empty string or null leaves it unchecked.
		if (!TextUtils.isEmpty(friend.getIsSelect()) && !"0".equals(friend.getIsSelect())) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		if (!TextUtils.isEmpty(friend.getUserName())) {
			holder.nameText.setText(friend.getUserName());
		} else {
			// With no name, a random number from 0 to 999 is added to the prefix, so the same row
			// can show a different name each time it is bound.
			holder.nameText.setText("zzl" + (int) (Math.random() * 1000));
		}

		if (!TextUtils.isEmpty(friend.getUserJob())) {
			holder.jobText.setText(friend.getUserJob());
		} else {
			holder.jobText.setText("技术服务");
		}

		if (!TextUtils.isEmpty(friend.getHelpNum())) {
			holder.helpNumText.setText("帮助人数 " + friend.getHelpNum());
		} else {
			holder.helpNumText.setText("帮助人数 0");
		}

		if (!TextUtils.isEmpty(friend.getUserArea())) {
			holder.areaText.setVisibility(View.VISIBLE);
			holder.areaText.setText(friend.getUserArea());
		} else {
			holder.areaText.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(friend.getUserAvatar())) {
			// WeChat avatars are full URLs, others are paths on the static server
			if (friend.getUserAvatar().contains("wx.")) {
				ImageLoader.getInstance().displayImage(friend.getUserAvatar(), holder.avatar);
			} else {
				ImageLoader.getInstance().displayImage("http://static.example/" + friend.getUserAvatar(), holder.avatar);
			}
		} else {
			holder.avatar.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar_92));
		}

		// New listeners are created on every bind so that a reused row acts on the friend it shows
		// now, not on the friend it was first inflated for.
		holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener());
		holder.container.setOnClickListener(new SelectClickListener(holder, friend));

		return convertView;
	}

	/**
	 * Has an empty body, so toggling the checkbox directly changes neither isSelect nor
	 * selectedFriends.
	 */
	class CheckChangeListener implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		}
	}

	class SelectClickListener implements OnClickListener {
		final ViewHolder holder;
		final FriendsInfo friend;

		SelectClickListener(ViewHolder holder, FriendsInfo f) {
			this.holder = holder;
			this.friend = f;
		}

		@Override
		public void onClick(View v) {
			// The toggle direction follows the checkbox state rather than isSelect; both are set
			// together on every tap.
			if (holder.checkBox.isChecked()) {
				holder.checkBox.setChecked(false);
				friend.setIsSelect("0");
				selectedFriends.remove(friend);
				// The listener from the constructor is called without a null check, so it must be
				// non-null.
				listener.onSelectionChanged(selectedFriends.size(), selectedFriends);
			} else {
				// The size check comes before the add, so five is the maximum: with five already
				// selected, a sixth tap only shows the toast and changes nothing.
				if (selectedFriends.size() < 5) {
					holder.checkBox.setChecked(true);
					friend.setIsSelect("1");
					selectedFriends.add(friend);
					listener.onSelectionChanged(selectedFriends.size(), selectedFriends);
				} else {
					ToastUtils.show(context, "最多选取5人");
				}
			}
		}
	}

	class ViewHolder {
		LinearLayout container;
		CheckBox checkBox;
		CircleImageView avatar;
		TextView nameText;
		TextView jobText;
		TextView helpNumText;
		TextView areaText;
	}

}
