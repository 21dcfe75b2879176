/*
 * Downloads an image over HTTP on a background thread into the DCIM/Camera folder. Back on the
 * main thread it shows a toast and asks the media scanner to index the file. downloadImage returns
 * a message string, which showResult tells apart by its success or failure wording. targetFile
 * carries the saved file from the background step to the broadcast.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * 保存图片异步任务
 *
 */
class SaveImageTask extends AsyncTask {

    final String url;
    final Context context;

    SaveImageTask(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    /**
     * Written in the background step and read in onPostExecute; its final value is the downloaded
     * file, not the folder.
     */
    File targetFile;

    @Override
    protected Object doInBackground(Object[] params) {
        // The runtime array is the String[] that ImageSaver passes to execute, so the cast holds.
        // downloadImage ignores it and uses the url field.
        return downloadImage((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String)result);
    }

    protected String downloadImage(String... arg) {
        String result = "";

        try {
            String defaultPath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getPath();

            // 系统相册路径
            defaultPath = defaultPath + "/" + "Camera";

            targetFile = new File(defaultPath);
            Log.i("123", "file路径=" + targetFile.toString());

            if (!targetFile.exists()) {
                targetFile.mkdirs();// 创建文件夹
            }

            // The extension is everything from the last dot after the last slash of the URL, e.g.
            // "a/b.jpg" gives ".jpg"; with no such dot the extension is empty.
            int index = url.lastIndexOf(".");
            String type = index > url.lastIndexOf("/") ? url.substring(index) : "";

            // The name is the current time in milliseconds plus the extension, so each save gets a
            // new name unless two saves fall in the same millisecond.
            targetFile = new File(defaultPath + "/" + new Date().getTime()
                    + type);

            URL myURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)myURL.openConnection();
            conn.setRequestMethod("GET");
            // Connecting may take at most 20 seconds.
            conn.setConnectTimeout(20000);

            InputStream is = null;
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
            }

            byte[] bs = new byte[1024 * 4];
            int len;
            FileOutputStream os = new FileOutputStream(targetFile);
            while ((len = is.read(bs)) != -1) {
                os.write(bs, 0, len);
            }

            os.close();

            // The success text contains 成功 and the failure text contains 失败; showResult chooses
            // its toast by matching on these words.
            result = "保存成功至：" + targetFile.getAbsolutePath();
        } catch (Exception e) {
            result = "保存失败！" + e.getLocalizedMessage();
            Log.i("123", "result=" + result);
        }

        return result;
    }

    protected void showResult(String result) {
        if (result.contains("成功")) {
            ToastUtils.show(context, "保存成功");

            // 更新图库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // Scanning the new file makes it appear in the gallery.
            Uri uri = Uri.fromFile(targetFile);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } else if (result.contains("失败")) {
            ToastUtils.show(context, "保存失败");
        }
    }

}
