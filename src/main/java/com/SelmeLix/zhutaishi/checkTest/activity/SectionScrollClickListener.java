package com.SelmeLix.zhutaishi.checkTest.activity;

import android.view.View;

/**
 * 类名: SectionScrollClickListener<br>
 * 包名: com.SelmeLix.zhutaishi.checkTest.activity<br>
 * 描述: 点击滑到对应的疾病分组的监听<br>
 */
class SectionScrollClickListener implements View.OnClickListener {
	/**
	 * Holds the disease name whose section this click scrolls to; it must equal one of the case
	 * labels below.
	 */
	final ImmuneProcedureActivity activity;
	final String section;

	/**
	 * The type string is matched exactly against the disease names; any other value makes the
	 * click do nothing after the dialog is dismissed.
	 */
	SectionScrollClickListener(ImmuneProcedureActivity immuneProcedureActivity, String type) {
		this.activity = immuneProcedureActivity;
		this.section = type;
	}

	@Override
	public void onClick(View v) {
		// The scroll offsets below are derived by subtracting the heights of the section layouts
		// from the total scroll view height, read at click time.
		int allHeight = activity.scrollView.getHeight();
		// Scrolling happens only when the loading dialog exists and is currently showing. In that
		// case it is dismissed first, then the scroll runs.
		if (activity.loadingDialog != null) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
				switch (section) {
					case "猪瘟":
						activity.scrollView.scrollTo(0, 0);
						break;
					case "圆环":
						// Example: with a height of 2000 and a pig section of 400, this scrolls to
						// 1600.
						int pigSection1 = allHeight - activity.pigSectionLayout.getHeight();
						activity.scrollView.scrollTo(0, pigSection1);
						break;
					case "口蹄疫":
						int mouthSection = allHeight - activity.pigSectionLayout.getHeight() - activity.ringSectionLayout.getHeight();
						activity.scrollView.scrollTo(0, mouthSection);
						break;
					case "伪狂犬":
						int madDogSection = allHeight - activity.pigSectionLayout.getHeight() - activity.ringSectionLayout.getHeight() - activity.mouthSectionLayout.getHeight();
						activity.scrollView.scrollTo(0, madDogSection);
						break;
					case "蓝耳":
						int blueSection = allHeight - activity.pigSectionLayout.getHeight() - activity.ringSectionLayout.getHeight() - activity.mouthSectionLayout.getHeight() - activity.madDogSectionLayout.getHeight();
						activity.scrollView.scrollTo(0, blueSection);
						break;
				}
			}
		}
	}
}
