/*
 * Hides the centre letter hint with GONE. LetterChangeHandler posts this task 1500 ms after a
 * letter change.
 */
package com.SelmeLix.zhutaishi.cityList.activity;

class HideLetterRunnable implements Runnable {
    final CityListActivity activity;

    HideLetterRunnable(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.letterHint.setVisibility(8);
    }
}
