/*
 * Receives the result of a picture upload made with OkHttp. On a non-empty body it parses the JSON
 * into UpLoadPicReturnEntity and appends the returned data path to activity.uploadedPaths; an
 * unparsable body, a null entity or an empty path adds nothing. Both success and failure end by
 * deleting activity.headDir.
 */
package com.SelmeLix.zhutaishi.forum.activity;

import android.text.TextUtils;
import android.util.Log;

import com.SelmeLix.zhutaishi.common.utils.JsonUtils;
import com.SelmeLix.zhutaishi.common.utils.StorageUtils;
import com.SelmeLix.zhutaishi.mine.entity.UpLoadPicReturnEntity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class PublishUploadCallback implements Callback {
    final ForumPublishActivity activity;

    PublishUploadCallback(ForumPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {

        Log.e("123", "uploadFile() error= " + e);
        StorageUtils.deleteDir(activity.headDir);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An OkHttp body can be read only once, so it is kept in responseStr for both logging and
        // parsing.
        String responseStr = response.body().string();
        Log.i("123", "uploadFile() response= " + responseStr);
        if (!TextUtils.isEmpty(responseStr)) {
            UpLoadPicReturnEntity upLoadPicReturnEntity = JsonUtils.fromJsonOrNull(responseStr, UpLoadPicReturnEntity.class);
            String path = upLoadPicReturnEntity != null ? upLoadPicReturnEntity.getData() : null;
            if (!TextUtils.isEmpty(path)) {
                activity.uploadedPaths.add(path);
            }
        }
        StorageUtils.deleteDir(activity.headDir);
    }
}
