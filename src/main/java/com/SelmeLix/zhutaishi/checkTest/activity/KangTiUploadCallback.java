package com.SelmeLix.zhutaishi.checkTest.activity;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.mine.entity.UpLoadPicReturnEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * okhttp callback for a picture upload; it runs off the main thread, so the list changes on the
 * main thread and the grid refresh goes through the dataLoader handler as message 11.
 */
class KangTiUploadCallback implements Callback {
        final SamplingDetailKangTiActivity activity;

        KangTiUploadCallback(SamplingDetailKangTiActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onFailure(Call call, IOException e) {
            // 上传失败
            Log.e("123", "uploadFile() error= " + e);
            // The head cache directory is removed whether the upload fails or succeeds.
            StorageUtils.deleteDir(activity.headDir);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // 上传图片成功，得到图片url，加载显示
            String jsonResp = response.body().string();
            Log.i("123", "uploadFile() response= " + jsonResp);
            UpLoadPicReturnEntity entity = JsonUtils.fromJsonOrNull(jsonResp, UpLoadPicReturnEntity.class);

            final String picPath = entity != null ? entity.getData() : null;
            if (!TextUtils.isEmpty(picPath)) {
                // The grid's list changes on the main thread, where its adapter reads it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Takes the "addLogo" placeholder off so the new path goes in before it,
                        // then adds it back while fewer than 6 pictures exist; after the sixth the
                        // add button is gone.
                        activity.picPaths.remove("addLogo");
                        activity.picPaths.add(picPath);
                        activity.picCount++;

                        if (activity.picCount < 6) {
                            activity.picPaths.add("addLogo");
                        }
                    }
                });
                Message msg = new Message();
                msg.what = 11;
                activity.dataLoader.sendMessage(msg);
            }
            // 上传后删除头像缓存文件夹
            StorageUtils.deleteDir(activity.headDir);
        }
    }
