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
 * Upload callback that runs off the main thread; the list changes on the main thread, and it posts
 * message 11 to requestExecutor so the grid is refreshed on the handler.
 */
class    KangYuanUploadCallback implements Callback {
        final SamplingDetailKangYuanActivity activity;
        KangYuanUploadCallback(SamplingDetailKangYuanActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onFailure(Call call, IOException e) {
            // 上传失败
            Log.e("123", "uploadFile() error= " + e);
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
                        activity.picCount++;
                        // For the first picture the list is cleared completely, dropping whatever
                        // it held at the start, before the path is added.
                        if (activity.picCount == 1) {
                            // 第一次添加图片，清空list，重头开始
                            activity.picPaths.clear();
                        } else {
                            // 图片数量大于1，移除添加图片按钮
                            activity.picPaths.remove("addLogo");
                        }
                        // 加入图片Url
                        activity.picPaths.add(picPath);
                        // listPics添加按钮，小于6张，添加按钮在结尾
                        if (activity.picCount < 6) {
                            activity.picPaths.add("addLogo");
                        }
                    }
                });
                Message msg = new Message();
                msg.what = 11;
                activity.requestExecutor.sendMessage(msg);
            }
            // 上传后删除头像缓存文件夹
            StorageUtils.deleteDir(activity.headDir);
        }
    }
