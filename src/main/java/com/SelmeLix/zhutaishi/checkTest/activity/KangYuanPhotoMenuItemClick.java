/*
 * Item click listener for the photo source menu of SamplingDetailKangYuanActivity: position 0 uses
 * the camera and position 1 the gallery. On API 23 and up it passes the permissions and a request
 * code to requestPermissionsOrRun. On older versions, which have no runtime permission requests,
 * it opens the source directly.
 */
package com.SelmeLix.zhutaishi.checkTest.activity;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

 class KangYuanPhotoMenuItemClick implements AdapterView.OnItemClickListener {
        final SamplingDetailKangYuanActivity activity;
        KangYuanPhotoMenuItemClick(SamplingDetailKangYuanActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    // 拍照
                    // 申请拍照及存储权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Request code 66 is used for the camera, which needs both storage and
                        // camera permission.
                        String pM[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                        activity.requestPermissionsOrRun(pM, 66);
                    } else {
                        activity.openCamera();
                    }
                    break;
                case 1:
                    // 从相册中选择
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Request code 55 is used for the gallery, which needs storage permission
                        // only.
                        String pM[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        activity.requestPermissionsOrRun(pM, 55);
                    } else {
                        activity.openGallery();
                    }
                    break;
            }
            // itemDialog is closed after every tap, also for positions other than 0 and 1, which
            // otherwise do nothing.
            if (activity.itemDialog != null && activity.itemDialog.isShowing()) {
                activity.itemDialog.dismiss();
            }
        }
    }
