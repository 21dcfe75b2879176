/*
 * Drives the five disease sections of the immune procedure screen from radio-group changes,
 * writing directly into fields of the owning ImmuneProcedureActivity. Each disease has a yes/no
 * group and an extra group. The yes/no group shows or hides the disease's extra layout and sets
 * its sectionFlag. The extra group picks one of four pig types (SPZ, MZ, GZ, HBZ). A pig-type
 * choice opens one fragment transaction and passes it to the disease's hideGroup method. It then
 * adds a new ImmuneProcedureFragment if the matching activity field is null, or shows the one held
 * there, and commits.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.SelmeLix.zhutaishi.R;
import com.SelmeLix.zhutaishi.checkTest.fragments.ImmuneProcedureFragment;

/**
 * 类名: ImmuneProcedureCheckedListener<br>
 * 包名: com.SelmeLix.zhutaishi.checkTest.activity<br>
 * 描述: 免疫过程中的各单选按钮的监听<br>
 */
class ImmuneProcedureCheckedListener implements RadioGroup.OnCheckedChangeListener {
	/**
	 * The activity whose views, flags and twenty fragment fields this listener reads and assigns;
	 * it is also set as each new fragment's listener.
	 */
	final ImmuneProcedureActivity activity;

	/**
	 * Keeps the activity reference only; every view lookup happens later, at event time.
	 */
	ImmuneProcedureCheckedListener(ImmuneProcedureActivity immuneProcedureActivity) {
		this.activity = immuneProcedureActivity;
	}

	/**
	 * The checked id argument is not used. Each branch instead reads getCheckedRadioButtonId from
	 * the activity's own field for that group, so those fields must refer to the same groups that
	 * were registered with this listener.
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		// Ten group ids are handled, a yes/no group and an extra group for each disease. Events
		// from any other group fall through and do nothing.
		switch (radioGroup.getId()) {
			// Yes/no pattern: yes shows the extra layout and sets the flag to true, no hides it
			// with GONE and sets the flag to false.
			case R.id.pigPlagueGroup:
				int rb0 = activity.pigPlagueGroup.getCheckedRadioButtonId();
				if (rb0 == R.id.yes0) {
					activity.pigExtraLayout.setVisibility(View.VISIBLE);
					activity.sectionFlag0 = true;
				} else if (rb0 == R.id.no0) {
					activity.pigExtraLayout.setVisibility(View.GONE);
					activity.sectionFlag0 = false;
				}
				break;
			// Pig-type pattern for the first disease; indices 0 to 4 in field and method names tie
			// each extra group to its own fragments, hideGroup method and container.
			case R.id.pigPlagueExtraGroup:
				// A fresh transaction is opened on each change; it is committed inside the
				// matching case only.
				FragmentManager manager0 = activity.getSupportFragmentManager();
				FragmentTransaction transaction0 = manager0.beginTransaction();
				// hideGroup0 receives the same transaction before the add or show is queued.
				// Whatever it queues is committed together with the new selection, in that order.
				activity.hideGroup0(transaction0);
				// If this id matches none of the four cases, no commit is reached and the
				// transaction, including anything hideGroup0 queued, is simply dropped.
				int rb01 = activity.pigPlagueExtraGroup.getCheckedRadioButtonId();
				// all pig types of one disease share the same fragment container
				switch (rb01) {
					// Lazy creation: the fragment and its arguments are built only on the first
					// selection while pig0SpzFragment is null. Later selections just show the
					// existing instance.
					case R.id.piglingPlagueRadio:
						if (activity.pig0SpzFragment == null) {
							activity.pig0SpzFragment = new ImmuneProcedureFragment();
							// The activity is set as listener before the fragment is added, so it
							// is in place when the commit runs.
							activity.pig0SpzFragment.setListener(activity);
							Bundle bundleGoodsPig = new Bundle();
							// The arguments are illName, fixed per disease, pigTypeLocal, fixed
							// per radio button, and listImmuneIll. All twenty fragments use these
							// three keys.
							bundleGoodsPig.putString("illName", "猪瘟");
							bundleGoodsPig.putString("pigTypeLocal", "SPZ");
							// The list is read from activity.immuneIllList at creation time only.
							// A fragment created before the info response arrives keeps whatever
							// list the field held then.
							bundleGoodsPig.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig0SpzFragment.setArguments(bundleGoodsPig);
							// Each fragment goes into the disease's shared container under its own
							// tag, so the four pig-type fragments of one disease coexist there.
							transaction0.add(2131559437, activity.pig0SpzFragment, "zhuWenGoodsPig");
						} else {
							// An already created fragment gets only a show. Its arguments are not
							// rebuilt, so later changes to immuneIllList do not reach it through
							// here.
							transaction0.show(activity.pig0SpzFragment);
						}
						// Commit is called once per handled pig-type selection, after either the
						// add or the show has been queued.
						transaction0.commit();
						break;
					// Same lazy pattern for MZ, cached in pig0MzFragment under the tag
					// "zhuWenSow".
					case R.id.sowPlagueRadio:
						if (activity.pig0MzFragment == null) {
							activity.pig0MzFragment = new ImmuneProcedureFragment();
							activity.pig0MzFragment.setListener(activity);
							Bundle bundleSow = new Bundle();
							bundleSow.putString("illName", "猪瘟");
							bundleSow.putString("pigTypeLocal", "MZ");
							bundleSow.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig0MzFragment.setArguments(bundleSow);
							transaction0.add(2131559437, activity.pig0MzFragment, "zhuWenSow");
						} else {
							transaction0.show(activity.pig0MzFragment);
						}
						transaction0.commit();
						break;
					// Same lazy pattern for GZ, cached in pig0GzFragment.
					case R.id.boarPlagueRadio:
						if (activity.pig0GzFragment == null) {
							activity.pig0GzFragment = new ImmuneProcedureFragment();
							activity.pig0GzFragment.setListener(activity);
							Bundle boarSow = new Bundle();
							boarSow.putString("illName", "猪瘟");
							boarSow.putString("pigTypeLocal", "GZ");
							boarSow.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig0GzFragment.setArguments(boarSow);
							transaction0.add(2131559437, activity.pig0GzFragment, "zhuWenBoar");
						} else {
							transaction0.show(activity.pig0GzFragment);
						}
						transaction0.commit();
						break;
					// Same lazy pattern for HBZ, cached in pig0HbzFragment.
					case R.id.reservePlagueRadio:
						if (activity.pig0HbzFragment == null) {
							activity.pig0HbzFragment = new ImmuneProcedureFragment();
							activity.pig0HbzFragment.setListener(activity);
							Bundle reserveBundle = new Bundle();
							reserveBundle.putString("illName", "猪瘟");
							reserveBundle.putString("pigTypeLocal", "HBZ");
							reserveBundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig0HbzFragment.setArguments(reserveBundle);
							transaction0.add(2131559437, activity.pig0HbzFragment, "zhuWenReserve");
						} else {
							transaction0.show(activity.pig0HbzFragment);
						}
						transaction0.commit();
						break;
				}
				break;
			// Index 1 section: yes1 and no1 drive ringExtraLayout and sectionFlag1 exactly as the
			// first section does.
			case R.id.ringGroup:
				int rb1 = activity.ringGroup.getCheckedRadioButtonId();
				if (rb1 == R.id.yes1) {
					activity.ringExtraLayout.setVisibility(View.VISIBLE);
					activity.sectionFlag1 = true;
				} else if (rb1 == R.id.no1) {
					activity.ringExtraLayout.setVisibility(View.GONE);
					activity.sectionFlag1 = false;
				}
				break;
			// Index 1 pig-type choice: hideGroup1 shares the transaction, and the pig1 fragments
			// are created with illName "圆环".
			case R.id.ringExtraGroup:
				FragmentManager manager1 = activity.getSupportFragmentManager();
				FragmentTransaction transaction1 = manager1.beginTransaction();
				activity.hideGroup1(transaction1);
				int rb11 = activity.ringExtraGroup.getCheckedRadioButtonId();
				switch (rb11) {
					case R.id.ringGoodsPigRadio:
						if (activity.pig1SpzFragment == null) {
							activity.pig1SpzFragment = new ImmuneProcedureFragment();
							activity.pig1SpzFragment.setListener(activity);
							Bundle LocalPig0Bundle = new Bundle();
							LocalPig0Bundle.putString("illName", "圆环");
							LocalPig0Bundle.putString("pigTypeLocal", "SPZ");
							LocalPig0Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig1SpzFragment.setArguments(LocalPig0Bundle);
							// All four index 1 fragments use this one container literal, which is
							// distinct from the other sections' literals.
							transaction1.add(2131559426, activity.pig1SpzFragment, "yuanHuanGoodsPig");
						} else {
							transaction1.show(activity.pig1SpzFragment);
						}
						transaction1.commit();
						break;
					case R.id.ringSowRadio:
						if (activity.pig1MzFragment == null) {
							activity.pig1MzFragment = new ImmuneProcedureFragment();
							activity.pig1MzFragment.setListener(activity);
							Bundle LocalPig1Bundle = new Bundle();
							LocalPig1Bundle.putString("illName", "圆环");
							LocalPig1Bundle.putString("pigTypeLocal", "MZ");
							LocalPig1Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig1MzFragment.setArguments(LocalPig1Bundle);
							transaction1.add(2131559426, activity.pig1MzFragment, "yuanHuanSow");
						} else {
							transaction1.show(activity.pig1MzFragment);
						}
						transaction1.commit();
						break;
					case R.id.ringBoarRadio:
						if (activity.pig1GzFragment == null) {
							activity.pig1GzFragment = new ImmuneProcedureFragment();
							activity.pig1GzFragment.setListener(activity);
							Bundle LocalPig2Bundle = new Bundle();
							LocalPig2Bundle.putString("illName", "圆环");
							LocalPig2Bundle.putString("pigTypeLocal", "GZ");
							LocalPig2Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig1GzFragment.setArguments(LocalPig2Bundle);
							transaction1.add(2131559426, activity.pig1GzFragment, "yuanHuanBoar");
						} else {
							transaction1.show(activity.pig1GzFragment);
						}
						transaction1.commit();
						break;
					case R.id.ringReserveRadio:
						if (activity.pig1HbzFragment == null) {
							activity.pig1HbzFragment = new ImmuneProcedureFragment();
							activity.pig1HbzFragment.setListener(activity);
							Bundle LocalPig3Bundle = new Bundle();
							LocalPig3Bundle.putString("illName", "圆环");
							LocalPig3Bundle.putString("pigTypeLocal", "HBZ");
							LocalPig3Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig1HbzFragment.setArguments(LocalPig3Bundle);
							transaction1.add(2131559426, activity.pig1HbzFragment, "yuanHuanReserve");
						} else {
							transaction1.show(activity.pig1HbzFragment);
						}
						transaction1.commit();
						break;
				}
				break;
			// Index 3 section: yes3 and no3 drive madDogExtraLayout and sectionFlag3.
			case R.id.madDogGroup:
				int rb3 = activity.madDogGroup.getCheckedRadioButtonId();
				if (rb3 == R.id.yes3) {
					activity.madDogExtraLayout.setVisibility(View.VISIBLE);
					activity.sectionFlag3 = true;
				} else if (rb3 == R.id.no3) {
					activity.madDogExtraLayout.setVisibility(View.GONE);
					activity.sectionFlag3 = false;
				}
				break;
			// Index 3 pig-type choice: hideGroup3 shares the transaction, and the pig3 fragments
			// get illName "伪狂犬".
			case R.id.madDogExtraGroup:
				FragmentManager manager3 = activity.getSupportFragmentManager();
				FragmentTransaction transaction3 = manager3.beginTransaction();
				activity.hideGroup3(transaction3);
				int rb33 = activity.madDogExtraGroup.getCheckedRadioButtonId();
				switch (rb33) {
					case R.id.madDogGoodsPigRadio:
						if (activity.pig3SpzFragment == null) {
							activity.pig3SpzFragment = new ImmuneProcedureFragment();
							activity.pig3SpzFragment.setListener(activity);
							Bundle madDogLocalPig0Bundle = new Bundle();
							madDogLocalPig0Bundle.putString("illName", "伪狂犬");
							madDogLocalPig0Bundle.putString("pigTypeLocal", "SPZ");
							madDogLocalPig0Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig3SpzFragment.setArguments(madDogLocalPig0Bundle);
							transaction3.add(2131559415, activity.pig3SpzFragment, "weiKuangQuanGoodsPig");
						} else {
							transaction3.show(activity.pig3SpzFragment);
						}
						transaction3.commit();
						break;
					case R.id.madDogSowRadio:
						if (activity.pig3MzFragment == null) {
							activity.pig3MzFragment = new ImmuneProcedureFragment();
							activity.pig3MzFragment.setListener(activity);
							Bundle madDogLocalPig1Bundle = new Bundle();
							madDogLocalPig1Bundle.putString("illName", "伪狂犬");
							madDogLocalPig1Bundle.putString("pigTypeLocal", "MZ");
							madDogLocalPig1Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig3MzFragment.setArguments(madDogLocalPig1Bundle);
							transaction3.add(2131559415, activity.pig3MzFragment, "weiKuangQuanSow");
						} else {
							transaction3.show(activity.pig3MzFragment);
						}
						transaction3.commit();
						break;
					case R.id.madDogBoarRadio:
						if (activity.pig3GzFragment == null) {
							activity.pig3GzFragment = new ImmuneProcedureFragment();
							activity.pig3GzFragment.setListener(activity);
							Bundle madDogLocalPig2Bundle = new Bundle();
							madDogLocalPig2Bundle.putString("illName", "伪狂犬");
							// The put calls here are in a different order from the other cases;
							// Bundle keys are independent, so the resulting arguments are the
							// same.
							madDogLocalPig2Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							madDogLocalPig2Bundle.putString("pigTypeLocal", "GZ");
							activity.pig3GzFragment.setArguments(madDogLocalPig2Bundle);
							transaction3.add(2131559415, activity.pig3GzFragment, "weiKuangQuanBoar");
						} else {
							transaction3.show(activity.pig3GzFragment);
						}
						transaction3.commit();
						break;
					case R.id.madDogReserveRadio:
						if (activity.pig3HbzFragment == null) {
							activity.pig3HbzFragment = new ImmuneProcedureFragment();
							activity.pig3HbzFragment.setListener(activity);
							Bundle madDogLocalPig3Bundle = new Bundle();
							madDogLocalPig3Bundle.putString("illName", "伪狂犬");
							madDogLocalPig3Bundle.putString("pigTypeLocal", "HBZ");
							madDogLocalPig3Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig3HbzFragment.setArguments(madDogLocalPig3Bundle);
							transaction3.add(2131559415, activity.pig3HbzFragment, "weiKuangQuanReserve");
						} else {
							transaction3.show(activity.pig3HbzFragment);
						}
						transaction3.commit();
						break;
				}
				break;
			// Index 4 section: yes4 and no4 drive blueEarExtraLayout and sectionFlag4.
			case R.id.blueEarGroup:
				int rb4 = activity.blueEarGroup.getCheckedRadioButtonId();
				if (rb4 == R.id.yes4) {
					activity.blueEarExtraLayout.setVisibility(View.VISIBLE);
					activity.sectionFlag4 = true;
				} else if (rb4 == R.id.no4) {
					activity.blueEarExtraLayout.setVisibility(View.GONE);
					activity.sectionFlag4 = false;
				}
				break;
			// Index 4 pig-type choice: hideGroup4 shares the transaction, and the pig4 fragments
			// get illName "蓝耳".
			case R.id.blueEarExtraGroup:
				FragmentManager manager4 = activity.getSupportFragmentManager();
				FragmentTransaction transaction4 = manager4.beginTransaction();
				activity.hideGroup4(transaction4);
				int rb44 = activity.blueEarExtraGroup.getCheckedRadioButtonId();
				switch (rb44) {
					case R.id.blueEarGoodsPigRadio:
						if (activity.pig4SpzFragment == null) {
							activity.pig4SpzFragment = new ImmuneProcedureFragment();
							activity.pig4SpzFragment.setListener(activity);
							Bundle blueEarPig0Bundle = new Bundle();
							blueEarPig0Bundle.putString("illName", "蓝耳");
							blueEarPig0Bundle.putString("pigTypeLocal", "SPZ");
							blueEarPig0Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig4SpzFragment.setArguments(blueEarPig0Bundle);
							transaction4.add(2131559404, activity.pig4SpzFragment, "lanErGoodsPig");
						} else {
							transaction4.show(activity.pig4SpzFragment);
						}
						transaction4.commit();
						break;
					case R.id.blueEarSowRadio:
						if (activity.pig4MzFragment == null) {
							activity.pig4MzFragment = new ImmuneProcedureFragment();
							activity.pig4MzFragment.setListener(activity);
							Bundle blueEarPig1Bundle = new Bundle();
							blueEarPig1Bundle.putString("illName", "蓝耳");
							blueEarPig1Bundle.putString("pigTypeLocal", "MZ");
							blueEarPig1Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig4MzFragment.setArguments(blueEarPig1Bundle);
							transaction4.add(2131559404, activity.pig4MzFragment, "lanErSow");
						} else {
							transaction4.show(activity.pig4MzFragment);
						}
						transaction4.commit();
						break;
					case R.id.blueEarBoarRadio:
						if (activity.pig4GzFragment == null) {
							activity.pig4GzFragment = new ImmuneProcedureFragment();
							activity.pig4GzFragment.setListener(activity);
							Bundle blueEarPig2Bundle = new Bundle();
							blueEarPig2Bundle.putString("illName", "蓝耳");
							blueEarPig2Bundle.putString("pigTypeLocal", "GZ");
							blueEarPig2Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig4GzFragment.setArguments(blueEarPig2Bundle);
							transaction4.add(2131559404, activity.pig4GzFragment, "lanErBoar");
						} else {
							transaction4.show(activity.pig4GzFragment);
						}
						transaction4.commit();
						break;
					case R.id.blueEarReserveRadio:
						if (activity.pig4HbzFragment == null) {
							activity.pig4HbzFragment = new ImmuneProcedureFragment();
							activity.pig4HbzFragment.setListener(activity);
							Bundle blueEarPig3Bundle = new Bundle();
							blueEarPig3Bundle.putString("illName", "蓝耳");
							blueEarPig3Bundle.putString("pigTypeLocal", "HBZ");
							blueEarPig3Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig4HbzFragment.setArguments(blueEarPig3Bundle);
							transaction4.add(2131559404, activity.pig4HbzFragment, "lanErReserve");
						} else {
							transaction4.show(activity.pig4HbzFragment);
						}
						transaction4.commit();
						break;
				}
				break;
			// This section is handled last in the switch but uses index 2 throughout: yes2, no2,
			// sectionFlag2, hideGroup2 and the pig2 fragment fields.
			case R.id.mouthGroup:
				int mouthRb = activity.mouthGroup.getCheckedRadioButtonId();
				if (mouthRb == R.id.yes2) {
					activity.mouthExtraLayout.setVisibility(View.VISIBLE);
					activity.sectionFlag2 = true;
				} else if (mouthRb == R.id.no2) {
					activity.mouthExtraLayout.setVisibility(View.GONE);
					activity.sectionFlag2 = false;
				}
				break;
			// Index 2 pig-type choice: hideGroup2 shares the transaction, and the pig2 fragments
			// get illName "口蹄疫".
			case R.id.mouthExtraGroup:
				FragmentManager manager2 = activity.getSupportFragmentManager();
				FragmentTransaction transaction2 = manager2.beginTransaction();
				activity.hideGroup2(transaction2);
				int mouthRb1 = activity.mouthExtraGroup.getCheckedRadioButtonId();
				switch (mouthRb1) {
					case R.id.mouthGoodsPigRadio:
						if (activity.pig2SpzFragment == null) {
							activity.pig2SpzFragment = new ImmuneProcedureFragment();
							activity.pig2SpzFragment.setListener(activity);
							Bundle mouthPig0Bundle = new Bundle();
							mouthPig0Bundle.putString("illName", "口蹄疫");
							mouthPig0Bundle.putString("pigTypeLocal", "SPZ");
							mouthPig0Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig2SpzFragment.setArguments(mouthPig0Bundle);
							// Tags in this section start with an upper-case letter, unlike the
							// other sections; any lookup by tag must use this exact spelling.
							transaction2.add(2131559393, activity.pig2SpzFragment, "KouTiYiGoodsPig");
						} else {
							transaction2.show(activity.pig2SpzFragment);
						}
						transaction2.commit();
						break;
					case R.id.mouthSowRadio:
						if (activity.pig2MzFragment == null) {
							activity.pig2MzFragment = new ImmuneProcedureFragment();
							activity.pig2MzFragment.setListener(activity);
							Bundle mouthPig1Bundle = new Bundle();
							mouthPig1Bundle.putString("illName", "口蹄疫");
							mouthPig1Bundle.putString("pigTypeLocal", "MZ");
							mouthPig1Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig2MzFragment.setArguments(mouthPig1Bundle);
							transaction2.add(2131559393, activity.pig2MzFragment, "KouTiYiSow");
						} else {
							transaction2.show(activity.pig2MzFragment);
						}
						transaction2.commit();
						break;
					case R.id.mouthBoarRadio:
						if (activity.pig2GzFragment == null) {
							activity.pig2GzFragment = new ImmuneProcedureFragment();
							activity.pig2GzFragment.setListener(activity);
							Bundle mouthPig2Bundle = new Bundle();
							mouthPig2Bundle.putString("illName", "口蹄疫");
							mouthPig2Bundle.putString("pigTypeLocal", "GZ");
							mouthPig2Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig2GzFragment.setArguments(mouthPig2Bundle);
							transaction2.add(2131559393, activity.pig2GzFragment, "KouTiYiBoar");
						} else {
							transaction2.show(activity.pig2GzFragment);
						}
						transaction2.commit();
						break;
					case R.id.mouthReserveRadio:
						if (activity.pig2HbzFragment == null) {
							activity.pig2HbzFragment = new ImmuneProcedureFragment();
							activity.pig2HbzFragment.setListener(activity);
							Bundle mouthPig3Bundle = new Bundle();
							mouthPig3Bundle.putString("illName", "口蹄疫");
							mouthPig3Bundle.putString("pigTypeLocal", "HBZ");
							mouthPig3Bundle.putSerializable("listImmuneIll", activity.immuneIllList);
							activity.pig2HbzFragment.setArguments(mouthPig3Bundle);
							transaction2.add(2131559393, activity.pig2HbzFragment, "KouTiYiReserve");
						} else {
							transaction2.show(activity.pig2HbzFragment);
						}
						transaction2.commit();
						break;
				}
				break;
		}
	}
}
