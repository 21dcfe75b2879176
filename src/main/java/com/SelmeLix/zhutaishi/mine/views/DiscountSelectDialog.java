/*
 * Shows a list of discount names for picking. The constructor only stores the names and callback;
 * onCreate, run when the dialog is first shown, builds the list and wires the tap and cancel
 * handlers, which both close the dialog.
 */
package com.SelmeLix.zhutaishi.mine.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.SelmeLix.zhutaishi.R;

import java.util.ArrayList;

/**
 * 选择折扣类型的对话框：列出折扣名称，点选一项即关闭并告诉 listener 选中的位置和名称
 */
public class DiscountSelectDialog extends Dialog {

	/** 选中一种折扣 */
	public interface OnDiscountSelectListener {
		void onDiscountSelected(int position, String name);
	}

	/**
	 * Package-private so the listener classes can read it; the adapter shows this same list, so
	 * each row's position is its index here.
	 */
	final ArrayList<String> names;
	final OnDiscountSelectListener listener;

	public DiscountSelectDialog(Context context, ArrayList<String> names,
			OnDiscountSelectListener listener) {
		super(context);
		this.names = names;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_discount_select);
		ListView listView = (ListView) findViewById(R.id.lv_discount_select);
		listView.setAdapter(new ArrayAdapter<String>(getContext(),
				R.layout.item_discount_select, names));
		// Passing this dialog lets the handler both dismiss it and reach its names and listener.
		listView.setOnItemClickListener(new DiscountItemSelectListener(this));
		findViewById(R.id.tv_discount_select_cancel).setOnClickListener(
				new DiscountSelectCancelListener(this));
	}
}
