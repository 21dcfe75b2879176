/*
 * Handles the result of a photo upload request. On a response, the body is parsed into an
 * UpLoadPicReturnEntity, its data is stored in rewardChoice, and a message whose what is photoMode
 * is sent through httpHelper. The local photoDir is deleted after a network failure, after an
 * unparseable body, and after a handled response.
 */
package com.SelmeLix.zhutaishi.home.activity;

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

class FastQuestionUploadCallback implements Callback {

    final FastQuestionActivity activity;

    FastQuestionUploadCallback(FastQuestionActivity a) {
        activity = a;
    }

    @Override
    public void onFailure(Call c, IOException e) {
        Log.e("123", (new StringBuilder()).append("uploadFile() error= ").append(e).toString());
        StorageUtils.deleteDir(activity.photoDir);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // OkHttp's string() reads and closes the body, so it can be read only once.
        String resultStr = response.body().string();
        Log.i("123", (new StringBuilder()).append("uploadFile() response= ").append(resultStr).toString());
        UpLoadPicReturnEntity entity2 = JsonUtils.fromJsonOrNull(resultStr, com.SelmeLix.zhutaishi.mine.entity.UpLoadPicReturnEntity.class);
        // A body that does not parse gives null, so the directory is deleted and no state changes.
        if (entity2 == null) {
            StorageUtils.deleteDir(activity.photoDir);
            return;
        }
        activity.rewardChoice = entity2.getData();
        // rewardChoice is overwritten even when the data is empty, but only non-empty data sends
        // the message.
        if (!TextUtils.isEmpty(activity.rewardChoice)) {
            Message msg = new Message();
            msg.what = activity.photoMode;
            activity.httpHelper.sendMessage(msg);
        }
        StorageUtils.deleteDir(activity.photoDir);
    }

}
