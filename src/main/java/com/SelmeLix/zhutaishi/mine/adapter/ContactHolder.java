/*
 * Keeps the views looked up once per inflated contact row, plus that row's grid adapter, so
 * ContactAdapter.getView can rebind a recycled row without searching its layout again.
 */
package com.SelmeLix.zhutaishi.mine.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelmeLix.zhutaishi.common.views.CircleImageView;
import com.SelmeLix.zhutaishi.common.views.SuitSelfGridView;

public class ContactHolder {
	CircleImageView avatar;
	CheckBox checkBox;
	SuitSelfGridView gridView;
	TextView nameText;
	TextView subtitleText;
	TextView detailText;
	TextView tagText;
	LinearLayout shareLayout;
	LinearLayout chatLayout;
	View rootView;
	StringAdapter gridAdapter;
	final ContactAdapter owner;

	public ContactHolder(ContactAdapter adapter) {
		this.owner = adapter;
	}
}
