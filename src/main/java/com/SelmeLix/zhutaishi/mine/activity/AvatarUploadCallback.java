package com.SelmeLix.zhutaishi.mine.activity;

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
 * OkHttp callback for the avatar upload. Both paths empty the temporary avatar folder; only a non-empty
 * body updates the activity.
 */
class AvatarUploadCallback implements Callback {
    final MineInfoEditerActivity activity;

    AvatarUploadCallback(MineInfoEditerActivity mineInfoEditerActivity) {
        this.activity = mineInfoEditerActivity;
    }

    @Override
    public void onFailure(Call call, IOException error) {
        // A failed upload only logs and empties the temporary folder, leaving the activity's fields
        // unchanged.
        Log.e("123", "uploadFile() error= " + error);
        StorageUtils.deleteDir(this.activity.headImageDir);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is kept in a string for logging and parsing.
        String bodyString = response.body().string();
        Log.i("123", "uploadFile() response= " + bodyString);
        if (!TextUtils.isEmpty(bodyString)) {
            UpLoadPicReturnEntity returnEntity = JsonUtils.fromJsonOrNull(bodyString, UpLoadPicReturnEntity.class);
            // The value returned by the upload is stored into selectedJob and marked as changed;
            // message 1 tells the activity's handler to act on it.
            this.activity.selectedJob = returnEntity != null ? returnEntity.getData() : null;
            this.activity.infoChanged = true;
            Message msg = Message.obtain();
            msg.what = 1;
            this.activity.requestHelper.sendMessage(msg);
        }
        StorageUtils.deleteDir(this.activity.headImageDir);
    }
}
