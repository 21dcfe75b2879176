/*
 * Item click listener for the photo source menu of SamplingDetailKangTiActivity: position 0 takes
 * a picture and position 1 picks from the album. On API 23 and above it hands the permissions and
 * a request code to checkPermissionThen. On older versions, which have no runtime permission
 * requests, it opens the source directly.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

class KangTiPhotoMenuItemClick implements AdapterView.OnItemClickListener {
    final SamplingDetailKangTiActivity activity;

    KangTiPhotoMenuItemClick(SamplingDetailKangTiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // 拍照
                // 申请拍照及存储权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Request code 66 marks the camera path, which needs storage as well as camera
                    // permission.
                    String pM[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    activity.checkPermissionThen(pM, 66);
                } else {
                    activity.openCamera();
                }
                break;
            case 1:
                // 从相册中选择
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String pM[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Request code 55 marks the album path, which asks only for storage
                    // permission.
                    activity.checkPermissionThen(pM, 55);
                } else {
                    activity.openAlbum();
                }
                break;
        }
        // The menu is dismissed after every tap, including positions other than 0 and 1, which
        // otherwise do nothing.
        if (activity.photoMenu != null && activity.photoMenu.isShowing()) {
            activity.photoMenu.dismiss();
        }
    }
}
