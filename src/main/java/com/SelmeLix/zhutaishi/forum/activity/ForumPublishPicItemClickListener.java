/*
 * Reacts to taps on the publish screen's picture grid by recording the tapped cell in
 * currentPicIndex, then either handing off to checkStoragePermission or, below API level 23,
 * opening the image picker directly.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.SelmeLix.zhutaishi.R;

class ForumPublishPicItemClickListener implements AdapterView.OnItemClickListener {
    final ForumPublishActivity activity;

    ForumPublishPicItemClickListener(ForumPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.addImgGridView:
                activity.currentPicIndex = position;
                //判断系统版本号
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.checkStoragePermission();
                } else {
                    // Only the last cell opens the picker: the empty add cell, or the last picture
                    // while fewer than 8 are picked.
                    if (position == activity.picPaths.size() - 1 && (activity.picPaths.size() < 8 || TextUtils.isEmpty(activity.picPaths.get(position)))) {
                        activity.pickImage();
                    }
                }
                break;
        }
    }
}
