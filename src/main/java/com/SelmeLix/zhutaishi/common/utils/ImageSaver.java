/*
 * Starts a SaveImageTask that downloads the image at url in the background and reports the outcome
 * by toast.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.content.Context;

/**
 * 保存网络图片到本地
 *
 */
public class ImageSaver {

    public static String lastSavedPath = "";

    public static void saveImage(Context context, String url) {
        new SaveImageTask(url, context).execute(new String[0]);
    }

}
