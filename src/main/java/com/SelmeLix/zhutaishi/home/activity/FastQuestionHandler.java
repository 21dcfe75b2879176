/*
 * Takes one uploaded picture's path from the activity and writes it into the activity's own
 * fields: either the grid's list or one of four slot paths. For a slot it also loads the picture
 * into that slot's image and swaps which of its two text views is visible. All state lives in the
 * activity, and rewardChoice is the only input besides the message code.
 */
package com.SelmeLix.zhutaishi.home.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An uploaded picture's server path (rewardChoice) reaches its place by msg.what (photoMode): 0 the
 * picture grid, 1 to 4 the four photo slots, which then show it and offer removal.
 */
class FastQuestionHandler implements Handler.Callback {

    final FastQuestionActivity activity;

    FastQuestionHandler(FastQuestionActivity a) {
        activity = a;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Read when the message is handled, not when it is sent, so rewardChoice must still hold
        // this upload's path at that moment.
        String path = activity.rewardChoice;
        // Any other what value changes nothing but is still reported as handled.
        switch (msg.what) {
            case 0:
                // The grid case only appends to photoUrls; no view is refreshed here.
                activity.photoUrls.add(path);
                break;
            case 1:
                activity.photoPath1 = path;
                showPhoto(activity.pigPhoto1, activity.pigTypeView1, activity.pigCountView1, path);
                break;
            case 2:
                activity.photoPath2 = path;
                showPhoto(activity.pigPhoto2, activity.pigTypeView2, activity.pigCountView2, path);
                break;
            case 3:
                activity.photoPath3 = path;
                showPhoto(activity.pigPhoto3, activity.pigTypeView3, activity.pigCountView3, path);
                break;
            case 4:
                activity.photoPath4 = path;
                showPhoto(activity.pigPhoto4, activity.pigTypeView4, activity.pigCountView4, path);
                break;
        }
        return true;
    }

    /**
     * Loads the picture from the CDN host plus the path, and makes the slot image unclickable so
     * it cannot be picked again. It then shows removeView and hides hintView.
     */
    private void showPhoto(ImageView photo, TextView removeView, TextView hintView, String path) {
        ImageLoader.getInstance().displayImage("http://static.pigclinic.example/" + path, photo);
        photo.setClickable(false);
        removeView.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.GONE);
    }
}
