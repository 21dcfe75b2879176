/*
 * Maps the checked radio button in the reward group to one entry of the activity's rewardOptions
 * array and stores that entry in rewardValue.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.widget.RadioGroup;

import com.SelmeLix.zhutaishi.R;

class FastQuestionRadioListener implements RadioGroup.OnCheckedChangeListener {

    final FastQuestionActivity activity;

    FastQuestionRadioListener(FastQuestionActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i) {
        // The eight button ids map in order to indices 0 to 7, so rewardOptions needs at least
        // eight entries. For example, p20 picks index 2. Any other id, such as -1 when the check
        // is cleared, leaves rewardValue unchanged.
        if (i == R.id.p5_1) {
            activity.rewardValue = activity.rewardOptions[0];
        } else if (i == R.id.p10_5) {
            activity.rewardValue = activity.rewardOptions[1];
        } else if (i == R.id.p20) {
            activity.rewardValue = activity.rewardOptions[2];
        } else if (i == R.id.p30_10) {
            activity.rewardValue = activity.rewardOptions[3];
        } else if (i == R.id.p50_15) {
            activity.rewardValue = activity.rewardOptions[4];
        } else if (i == R.id.p100_3) {
            activity.rewardValue = activity.rewardOptions[5];
        } else if (i == R.id.p200_1) {
            activity.rewardValue = activity.rewardOptions[6];
        } else if (i == R.id.p500) {
            activity.rewardValue = activity.rewardOptions[7];
        }
    }
}
