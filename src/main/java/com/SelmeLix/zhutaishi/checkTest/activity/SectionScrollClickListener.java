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
		// Each scroll offset below is the sum of the heights of the section layouts above the
		// target section, read at click time.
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
						// Example: with a pig section of 400, this scrolls to 400.
						int pigSection1 = activity.pigSectionLayout.getHeight();
						activity.scrollView.scrollTo(0, pigSection1);
						break;
					case "口蹄疫":
						int mouthSection = activity.pigSectionLayout.getHeight() + activity.ringSectionLayout.getHeight();
						activity.scrollView.scrollTo(0, mouthSection);
						break;
					case "伪狂犬":
						int madDogSection = activity.pigSectionLayout.getHeight() + activity.ringSectionLayout.getHeight() + activity.mouthSectionLayout.getHeight();
						activity.scrollView.scrollTo(0, madDogSection);
						break;
					case "蓝耳":
						int blueSection = activity.pigSectionLayout.getHeight() + activity.ringSectionLayout.getHeight() + activity.mouthSectionLayout.getHeight() + activity.madDogSectionLayout.getHeight();
						activity.scrollView.scrollTo(0, blueSection);
						break;
				}
			}
		}
	}
}
